// Stand-in for the Honor push SDK's HonorPushClient (not served): no Honor push service here, so a
// token request fails with an error code, as the SDK does on a device without the service.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private volatile boolean initialized;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        initialized = true;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(initialized ? 8002 : 8001, "Honor push service not available");
        }
    }
}
