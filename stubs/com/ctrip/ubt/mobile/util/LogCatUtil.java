// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: debug log lines, written to logcat.
package com.ctrip.ubt.mobile.util;

import android.util.Log;

public class LogCatUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
