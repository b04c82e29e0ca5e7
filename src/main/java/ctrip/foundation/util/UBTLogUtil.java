// Stand-in for the maker's ctrip.foundation.util.UBTLogUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.util.Log;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UBT (analytics) log calls, handed on to the UBT agent (UBTMobileAgent); with the debug log on they
 * also go to the debug log.
 */
public class UBTLogUtil {
    private static final String TAG = "UBTLog";
    private static final AtomicInteger pageviewId = new AtomicInteger();

    private static void log(String type, String key, Object value, Map<String, ?> data) {
        if (LogUtil.xlgEnabled()) {
            Log.d(TAG, type + " " + key + (value != null ? " " + value : "") + (data != null ? " " + data : ""));
        }
    }

    public static void logAction(String code, Map<String, ?> data) {
        log("action", code, null, data);
        UBTMobileAgent.getInstance().sendEvent(code, "control", "click", data);
    }

    public static void logTrace(String key, Map<String, ?> data) {
        log("trace", key, null, data);
        UBTMobileAgent.getInstance().trace(key, data);
    }

    /** A trace whose data is a single value or a map given as an Object. */
    public static void logTrace(String key, Object value) {
        log("trace", key, value, null);
        UBTMobileAgent.getInstance().trace(key, value);
    }

    public static void logTraceWithOption(String key, Map<String, ?> data, Map<String, ?> option) {
        log("trace", key, null, data);
        UBTMobileAgent.getInstance().trace(key, data, option);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        log("devtrace", key, null, data);
        UBTMobileAgent.getInstance().debugTrace(key, data, null);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        log("metric", key, value, data);
        UBTMobileAgent.getInstance().sendMetric(key, value, data);
    }

    public static void logPageView(String pageCode, Map<String, ?> data) {
        log("pageview", pageCode, null, data);
    }

    public static void endPageView() {
        log("endpageview", "", null, null);
    }

    /** A new page-view id, unique in this process. */
    public static int createPageviewIdentify() {
        return pageviewId.incrementAndGet();
    }

    /** keys[i] -> values[i], for the pairs present in both arrays. */
    public static Map<String, String> getCustomerAggregateMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<>();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }
}
