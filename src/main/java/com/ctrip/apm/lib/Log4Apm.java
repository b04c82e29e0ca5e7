// Stand-in for the maker's com.ctrip.apm.lib.Log4Apm (not in the first commit), written by this project.
package com.ctrip.apm.lib;

import android.util.Log;

import java.util.Map;

/**
 * The APM library's log and trace outlet (the Android log), and the Logger/Tracer types a host
 * hands in through CTApmConfig.
 */
public class Log4Apm {
    private static final String TAG = "CTApm";

    public interface Logger {
        void d(String msg);
    }

    public interface Tracer {
        void trace(String key, Map<String, Object> values);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void trace(String key, Map<String, Object> values) {
        Log.d(TAG, key + " " + values);
    }
}
