// Stand-in for the maker's hotfix SDK, not in the first commit: called members only.
package ctrip.android.bundle.hotfix;

import java.io.File;
import java.io.InputStream;

/** A Java patch jar for one target. Loading patch code is not done here, so apply reports false. */
public class JavaLoaderPatchItem implements IPatch {
    private final String target;
    private final File jar;

    public JavaLoaderPatchItem(String target, File jar, InputStream patchJarInputStream) {
        this.target = target;
        this.jar = jar;
    }

    @Override
    public String getTarget() {
        return target;
    }

    public File getJar() {
        return jar;
    }

    @Override
    public boolean apply() {
        return false;
    }
}
