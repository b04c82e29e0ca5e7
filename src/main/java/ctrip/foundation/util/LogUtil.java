// Stand-in for the maker's ctrip.foundation.util.LogUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Debug log to android.util.Log (on while xlg is enabled: off on a user's phone until the H5 sgDAV call turns it on); the UBT forms go to UBTLogUtil. */
public class LogUtil {
    private static final String TAG = "CtripLog";
    private static boolean xlgEnable = false;
    private static boolean debugFile;
    private static boolean networkDebugFile;
    private static final CopyOnWriteArrayList<Object> pageViewListeners = new CopyOnWriteArrayList<>();

    public interface DebugLogProvider {
        String getLogStr();
    }

    public static boolean xlgEnabled() {
        return xlgEnable;
    }

    public static void setxlgEnable(boolean enable) {
        xlgEnable = enable;
    }

    public static void makeDebugFile(boolean enable) {
        debugFile = enable;
    }

    public static void makeNetworkDebugFile(boolean enable) {
        networkDebugFile = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (xlgEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable t) {
        if (xlgEnable) {
            Log.d(tag, "", t);
            Log.d(tag, String.valueOf(t), t);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (xlgEnable) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (xlgEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (xlgEnable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable t) {
        if (xlgEnable) {
            Log.e(tag, "", t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (xlgEnable) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    /** Logs the error and reports it as a dev trace. */
    public static void eWithUBT(String msg, Throwable t) {
        e(TAG, msg, t);
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("message", msg);
        map.put("error", Log.getStackTraceString(t));
        UBTLogUtil.logDevTrace("o_log_error", map);
    }

    public static void obj(String tag, String msg, Object obj) {
        d(tag, msg + String.valueOf(obj));
    }

    public static void logCode(String code) {
        UBTLogUtil.logAction(code, null);
    }

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        UBTLogUtil.logMetric(key, value, data);
    }

    /** Page-view listeners of the UBT SDK; no page views are tracked here, so none is called. */
    public static void addUBTPageViewListener(Object listener) {
        pageViewListeners.addIfAbsent(listener);
    }

    public static void addUBTPageViewChangeListener(Object listener) {
        pageViewListeners.addIfAbsent(listener);
    }
}
