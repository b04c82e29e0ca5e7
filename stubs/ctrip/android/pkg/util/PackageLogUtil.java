// Stand-in for the maker's package (offline bundle) SDK, not in the first commit: called members only.
package ctrip.android.pkg.util;

import android.util.Log;

import java.util.Map;

public class PackageLogUtil {
    /** A WebView error code as shown to the user, e.g. -2 gives "E-2". */
    public static String formatNetworkErrorCode(int code) {
        return "E" + code;
    }

    public static void logH5MetricsForURL(String url, String metric, Object value, Map<String, ?> tags) {
        Log.d("PackageLogUtil", metric + "=" + value + " url=" + url);
    }
}
