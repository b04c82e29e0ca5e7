// Stands in for the maker's foundation SDK class ctrip.foundation.remote.NoBlockingRemotePackageLoadTraceManager:
// traces non-blocking remote package loads. UBT has no server here: debug log only.
package ctrip.foundation.remote;

public class NoBlockingRemotePackageLoadTraceManager {

    public static void traceNoBlockingRemotePackageCheckStart(long traceId, String sdkName, String mode) {
        RemotePackageEffectiveTraceManager.trace("o_noblocking_package_check_start", traceId, sdkName, "mode", mode);
    }

    public static void traceNoBlockingRemotePackageStatus(long traceId, String sdkName, String mode, String status) {
        RemotePackageEffectiveTraceManager.trace("o_noblocking_package_status", traceId, sdkName, mode, status);
    }

    public static void traceNoBlockingRemotePackageLoadFail(long traceId, String sdkName, String mode, String data) {
        RemotePackageEffectiveTraceManager.trace("o_noblocking_package_load_fail", traceId, sdkName, mode, data);
    }
}
