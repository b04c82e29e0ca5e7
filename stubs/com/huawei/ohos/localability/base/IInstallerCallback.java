// Stand-in for the HarmonyOS local-ability SDK's IInstallerCallback (Huawei, not served): the binder
// callback that receives install and uninstall results.
package com.huawei.ohos.localability.base;

import android.os.IInterface;

public interface IInstallerCallback extends IInterface {
}
