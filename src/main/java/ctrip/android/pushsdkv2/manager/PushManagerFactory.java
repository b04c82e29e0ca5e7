// Stand-in for the maker's ctrip.android.pushsdkv2.manager.PushManagerFactory (not in the first commit), written by this project.
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.utils.DeviceUtil;

/**
 * Picks the vendor push channel for this device: Honor, Huawei (with HMS), Xiaomi, OPPO, vivo;
 * null when the device has none of them.
 */
public class PushManagerFactory {
    public static BasePushManager createPushManager(PushSDKConfig config) {
        Context context = config.context;
        if (context == null) {
            return null;
        }
        if (DeviceUtil.isHonorDevice(context)) {
            return new HonorPushManager(context);
        }
        if (DeviceUtil.isHWDevice(context) && DeviceUtil.isHMSDevice(context)) {
            return new HWPushManager(context);
        }
        if (DeviceUtil.isXMDevice(context)) {
            return new XiaoMiPushManager(context);
        }
        if (DeviceUtil.isOppoDevice(context)) {
            return new OppoPushManager(context);
        }
        if (DeviceUtil.isViVoDevice(context)) {
            return new ViVoPushManager(context);
        }
        return null;
    }
}
