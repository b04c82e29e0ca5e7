// Stand-in for an obfuscated one-word helper of the maker's SDK (common./helper.VoipStringResolver; no copy in the tree): called members only.
package common;

import android.Manifest;
import android.content.pm.PackageManager;

import ctrip.foundation.FoundationContextHolder;

/** The permissions taking a photo needs, and whether they are all held. */
public class VoipStringResolver {
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean allGranted(String[] permissions) {
        if (permissions == null) return false;
        for (String p : permissions) {
            if (FoundationContextHolder.getContext().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
