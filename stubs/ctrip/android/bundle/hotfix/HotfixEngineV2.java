// Stand-in for the maker's hotfix SDK, not in the first commit: called members only.
package ctrip.android.bundle.hotfix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Runs downloaded patches. No patch server is reached here, so there are never patches to run. */
public class HotfixEngineV2 {
    private static final HotfixEngineV2 INSTANCE = new HotfixEngineV2();
    private PatchSupplier supplier;

    public interface PatchSupplier {
        IPatch get(String targetManufacturer, File jar, InputStream patchJarInputStream) throws IOException;
    }

    public static HotfixEngineV2 getInstance() {
        return INSTANCE;
    }

    public void setup(PatchSupplier supplier) {
        this.supplier = supplier;
    }

    public void runAllPatches() {
    }

    /** Hands one patch stream to the supplier; 0 when it applied, -1 otherwise. */
    public int runPatch(String target, String name, InputStream stream) {
        if (supplier == null || stream == null) return -1;
        try {
            IPatch patch = supplier.get(target, new File(name), stream);
            return patch != null && patch.apply() ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public void clearObsoletePatches() {
    }
}
