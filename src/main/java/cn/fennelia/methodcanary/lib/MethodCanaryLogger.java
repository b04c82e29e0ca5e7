/*
 * Package-private helper that sends debug messages to the Android log under a fixed tag.
 */
package cn.fennelia.methodcanary.lib;

import android.util.Log;

public class MethodCanaryLogger {
    private static final String TAG = "MethodCanary";

    MethodCanaryLogger() {
    }

    static void log(String msg) {
        Log.d(TAG,msg);
    }
}
