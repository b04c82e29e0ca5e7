// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: traces of the task calls. UBT has no server here: debug log only.
package ctrip.android.dynamic.util;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

public class DynamicTraceUtil {
    private static void trace(String key, String sdkName, String name, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("sdkName", sdkName);
        if (name != null) {
            map.put(name, value);
        }
        UBTLogUtil.logDevTrace(key, map);
    }

    public static void traceAddDynamicLoadTaskMethodCall(String sdkName) {
        trace("o_dynamic_add_load_task", sdkName, null, null);
    }

    public static void traceDynamicLoadTaskExist(String sdkName) {
        trace("o_dynamic_load_task_exist", sdkName, null, null);
    }

    public static void traceAddDynamicDownloadTaskMethodCall(String sdkName, String abiName) {
        trace("o_dynamic_add_download_task", sdkName, "abiName", abiName);
    }

    public static void traceDynamicDownloadTaskExist(String sdkName, String abiName) {
        trace("o_dynamic_download_task_exist", sdkName, "abiName", abiName);
    }

    public static void traceCancelDynamicLoadTaskMethodCall(String sdkName) {
        trace("o_dynamic_cancel_load_task", sdkName, null, null);
    }

    public static void traceDynamicFrontLoadStart(String sdkName, boolean showLoadingPage) {
        trace("o_dynamic_front_load_start", sdkName, "showLoadingPage", showLoadingPage);
    }

    public static void traceDynamicFrontLoadResult(String sdkName, boolean showLoadingPage, boolean success) {
        trace("o_dynamic_front_load_result", sdkName, "result", (showLoadingPage ? "page_" : "") + success);
    }
}
