// Stand-in for the Xiaomi push SDK's MiPushClient (not served): no Xiaomi push service here; the
// regId stays null until a registration result is delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static volatile String regId;
    private static volatile boolean paused;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void resumePush(Context context, String category) {
        paused = false;
    }
}
