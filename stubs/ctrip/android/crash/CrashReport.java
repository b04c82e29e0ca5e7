// Stand-in for the maker's crash SDK reporter (ctrip.android.crash.CrashReport, not in the tree): a saved
// crash file is reported through UBT tracking and then deleted.
package ctrip.android.crash;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final CrashReport INSTANCE = new CrashReport();

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    /** Reports the crash saved at path, then deletes the file; a missing file reports nothing. */
    public void reportCrashNow(String path) {
        File f = path != null ? new File(path) : null;
        if (f == null || !f.isFile()) {
            return;
        }
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("file", f.getName());
            data.put("content", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            UBTMobileAgent.getInstance().trace("o_crash_report", data);
            f.delete();
        } catch (Exception ignored) {
        }
    }

    /** Later reporting of crashes saved without a path: none are kept by this stand-in. */
    public void reportCrashDelay() {
    }
}
