// Stand-in for the maker's ctrip.android.imlib.sdk.ubt.IMActionLogUtil (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.ubt;

import java.util.Map;

import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;

/** Logs of the sdk variant; they go the way of CtripActionLogUtil. */
public class IMActionLogUtil {

    public static void logDevTrace(String key, Map<String, ?> data) {
        CtripActionLogUtil.logDevTrace(key, data);
    }

    public static void logMetrics(String key, double value, Map<String, String> tags) {
        CtripActionLogUtil.logMetrics(key, value, tags);
    }

    public static void logMonitor(String key, double value, Map<String, String> tags) {
        CtripActionLogUtil.logMonitor(key, value, tags);
    }
}
