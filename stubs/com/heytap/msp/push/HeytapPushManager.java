// Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager (not served): no HeyTap push service
// here, so isSupportPush is false and register reports an error to the callback.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static volatile String registerId = "";
    private static volatile boolean paused;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(-1, "HeyTap push service not available");
        }
    }

    public static String getRegister() {
        return registerId;
    }

    public static void pausePush() {
        paused = true;
    }

    public static void resumePush() {
        paused = false;
    }
}
