// Stand-in for the maker's ctrip.business.comm.CommLogUtil (not in the first commit), written by this project.
package ctrip.business.comm;

import android.util.Log;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

/** SOTP logging: debug log lines, monitor metrics and traces (UBT), and a task's summary. */
public class CommLogUtil {
    public static boolean isLogOpen() {
        return LogUtil.xlgEnabled();
    }

    public static boolean isProductEnv() {
        return Env.isProductEnv();
    }

    public static void d(String tag, String message) {
        if (isLogOpen()) Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (isLogOpen()) Log.e(tag, message);
    }

    public static void logMonitor(String key, Number value, Map<String, ?> tags) {
        UBTLogUtil.logMetric(key, value, tags);
    }

    public static void logTrace(String key, Map<String, ?> tags) {
        UBTLogUtil.logTrace(key, tags);
    }

    public static void writeCommLog(Task task) {
        if (task != null) d("SOTP", task.getSerialNumberString() + " " + (task.isSuccess() ? "SUCCESS" : "FAIL"));
    }
}
