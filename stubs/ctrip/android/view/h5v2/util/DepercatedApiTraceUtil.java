// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import android.util.Log;

/** Notes a call to a deprecated bridge API. */
public class DepercatedApiTraceUtil {
    public static void devTrace(String plugin, String method) {
        Log.i("DeprecatedApi", plugin + "." + method);
    }
}
