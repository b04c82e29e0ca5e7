// Stand-in for the maker's own TCP push client (ctrip.android.pushsdk.PushSDK): keeps the config, hands it
// to the vendor push client (pushsdkv2.PushClient, which picks the device's vendor channel) and starts
// PushService (the server connection itself does not run here).
package ctrip.android.pushsdk;

import android.content.Intent;

public class PushSDK {
    private static final PushSDK INSTANCE = new PushSDK();
    private volatile PushSDKConfig config;

    public static PushSDK getInstance() {
        return INSTANCE;
    }

    public void init(PushSDKConfig config) {
        if (config == null) {
            throw new NullPointerException("config == null");
        }
        this.config = config;
        ctrip.android.pushsdkv2.PushClient.Instance.init(config);
    }

    public PushSDKConfig getConfig() {
        return config;
    }

    public void startPush() {
        PushSDKConfig c = config;
        if (c == null || c.context == null) {
            return;
        }
        try {
            c.context.startService(new Intent(c.context, PushService.class));
        } catch (RuntimeException e) {
            PushLog.e("PushSDK", "startPush: " + e);
        }
    }
}
