// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.util;

/** Process-wide H5 state: the data a popped page hands back, and the visible CRN page. */
public class H5Global {
    public static String h5WebViewCallbackString = "";
    private static String globalVisiableCRNViewURL = "";

    public static void setH5CallbackOnReceiveData(String data) {
        h5WebViewCallbackString = data == null ? "" : data;
    }

    public static String getGlobalVisiableCRNViewURL() {
        return globalVisiableCRNViewURL;
    }

    public static void setGlobalVisiableCRNViewURL(String url) {
        globalVisiableCRNViewURL = url == null ? "" : url;
    }
}
