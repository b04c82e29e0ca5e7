// Stands in for the maker's foundation SDK class ctrip.foundation.remote.RemotePackageEffectiveTraceManager:
// traces the steps of loading a remote (dynamic) package. UBT has no server here: debug log only.
package ctrip.foundation.remote;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

public class RemotePackageEffectiveTraceManager {

    static void trace(String key, long traceId, String sdkName, String name, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("sdkName", sdkName);
        if (name != null) {
            map.put(name, value);
        }
        UBTLogUtil.logDevTrace(key, map);
    }

    public static void traceNativeRemotePackageCheckStart(long traceId, String sdkName) {
        trace("o_remote_package_check_start", traceId, sdkName, null, null);
    }

    public static void traceNativePageRemotePackageStatus(long traceId, String sdkName, String status) {
        trace("o_remote_package_status", traceId, sdkName, "status", status);
    }

    public static void traceNativeRemotePackageEffectiveSuccess(long traceId, String sdkName, String version) {
        trace("o_remote_package_effective_success", traceId, sdkName, "version", version);
    }
}
