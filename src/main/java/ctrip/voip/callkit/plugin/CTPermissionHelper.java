// Stand-in for the maker's ctrip.voip.callkit.plugin.CTPermissionHelper (not in the first commit), written by this project.
package ctrip.voip.callkit.plugin;

/**
 * Types of the call kit's runtime-permission requests (microphone, notifications, overlay).
 */
public class CTPermissionHelper {

    /** One permission's outcome: the grant result and whether a rationale should be shown. */
    public static class PermissionResult {
        public final int grantResult;
        public final boolean showRequestPermissionRationale;

        public PermissionResult(int grantResult, boolean showRequestPermissionRationale) {
            this.grantResult = grantResult;
            this.showRequestPermissionRationale = showRequestPermissionRationale;
        }
    }

    public interface PermissionResultCallback {
        void onResult(String[] permissions, PermissionResult[] results);
    }

    public interface OverlayPermissionListener {
        void onResult(boolean granted);
    }
}
