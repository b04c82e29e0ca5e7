// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

/** The container's "Util_a" JS plugin base; the app's plugin adds the calls. */
public class H5BaseUtilPlugin extends H5Plugin {
    public static final String TAG = "Util_a";

    /** Runs the liveness check for a page call; the check needs the camera SDK. */
    public void startLiveNessFromCallback(H5URLCommand urlCommand, boolean allowCameraAction) {
        callBackToH5(urlCommand.getCallbackTagName(), null);
    }

    /** Places the phone call once the permission is granted. */
    public void callPhoneAfterPermission(H5URLCommand command) {
        callBackToH5(command.getCallbackTagName(), null);
    }
}
