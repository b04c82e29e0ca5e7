// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.util, not in the first commit): the traces of
// the dynamic-load tasks, written to the log.
package ctrip.android.dynamic.util;

import android.util.Log;

public class DynamicTraceUtil {
    private static final String TAG = "DynamicLoad";

    public static void traceAddDynamicLoadTaskMethodCall(String sdkName) {
        Log.d(TAG, "add load task " + sdkName);
    }

    public static void traceDynamicLoadTaskExist(String sdkName) {
        Log.d(TAG, "load task exists " + sdkName);
    }

    public static void traceAddDynamicDownloadTaskMethodCall(String sdkName, String abiName) {
        Log.d(TAG, "add download task " + sdkName + " " + abiName);
    }

    public static void traceDynamicDownloadTaskExist(String sdkName, String abiName) {
        Log.d(TAG, "download task exists " + sdkName + " " + abiName);
    }

    public static void traceCancelDynamicLoadTaskMethodCall(String sdkName) {
        Log.d(TAG, "cancel load task " + sdkName);
    }

    public static void traceDynamicFrontLoadStart(String sdkName, boolean showLoadingPage) {
        Log.d(TAG, "front load " + sdkName + " loadingPage=" + showLoadingPage);
    }

    public static void traceDynamicFrontLoadResult(String sdkName, boolean showLoadingPage, boolean success) {
        Log.d(TAG, "front load " + sdkName + " loadingPage=" + showLoadingPage + " success=" + success);
    }
}
