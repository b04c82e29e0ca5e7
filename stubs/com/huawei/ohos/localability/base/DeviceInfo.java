// Stand-in for the HarmonyOS local-ability SDK's DeviceInfo (Huawei, not served): device type and API level.
package com.huawei.ohos.localability.base;

public class DeviceInfo {
    public final String deviceType;
    public final int apiVersion;

    public DeviceInfo(String deviceType, int apiVersion) {
        this.deviceType = deviceType;
        this.apiVersion = apiVersion;
    }
}
