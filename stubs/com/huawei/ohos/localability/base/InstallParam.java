// Stand-in for the HarmonyOS local-ability SDK's InstallParam (Huawei, not served): install flags.
package com.huawei.ohos.localability.base;

public class InstallParam {
    public int installFlag;
}
