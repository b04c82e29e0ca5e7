package com.huawei.ohos.localability;

import a.a.a.a.a.e;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

/**
 * Util for starting, stopping and connecting abilities.
 *
 */
public class AbilityUtils {
    /**
     * Intent extra key for installing on demand.
     */
    public static String PARAM_KEY_INSTALL_ON_DEMAND = "ohos.extra.param.key.INSTALL_ON_DEMAND";

    /**
     * Starts a simple ability.
     *
     * @param context the context
     * @param intent the ability which to start
     */
    public static void startAbility(Context context, Intent intent) {
        // The start, stop and connect methods pass their arguments straight through, with no check
        // on context or intent here.
        e.a_5.a(context, intent);
    }

    /**
     * Starts a simple ability for a result.
     *
     * @param context the context which is passed to system
     * @param intent the ability which to start
     * @param requestCode the int number to identify specific request
     */
    public static void startAbilityForResult(Context context, Intent intent, int requestCode) {
        e.a_5.a(context, intent, requestCode);
    }

    /**
     * Starts an ability in foreground.
     *
     * @param context the context which is passed to system
     * @param intent the ability which to start
     */
    public static void startForegroundAbility(Context context, Intent intent) {
        e.a_5.b(context, intent);
    }

    /**
     * Stops an ability.
     *
     * @param context the context which is passed to system
     * @param intent the ability which to stop
     * @return true when ability stop success, false when ability stop failed
     */
    public static boolean stopAbility(Context context, Intent intent) {
        return e.a_5.c(context, intent);
    }

    /**
     * Connects an ability.
     *
     * @param context the context which is passed to system
     * @param intent the ability which to connect
     * @param conn callback for connect result
     * @return true when ability connect success, false when ability connect failed
     */
    public static boolean connectAbility(Context context, Intent intent, ServiceConnection conn) {
        return e.a_5.a(context, intent, conn);
    }

    /**
     * Disconnects an ability.
     *
     * @param context the context which is passed to system
     * @param conn callback for result
     */
    public static void disconnectAbility(Context context, ServiceConnection conn) {
        // Only this method checks context itself. A null context is logged and rejected with
        // IllegalArgumentException instead of returning quietly, so callers must be ready for that
        // exception.
        if (context != null) {
            // Android throws IllegalArgumentException from unbindService when conn is not
            // currently bound through this context, so conn must be the connection that is still
            // registered.
            context.unbindService(conn);
        } else {
            Log.e("AbilityProxy", "AbilityProxy::disconnectAbility context is null!");
            throw new IllegalArgumentException("context is null, can't disconnect ability");
        }
    }
}
