package ctrip.android.pushsdkv2.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reports whether this app may post notifications. It errs toward true whenever the state cannot
 * be read.
 */
public class NotificationPermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String ARE_NOTIFICATIONS_ENABLED = "areNotificationsEnabled";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * get notifications enabled status
     * @param context
     * @return
     */
    public static boolean areNotificationsEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21605,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null context is treated as enabled, so callers never block on an unknown state.
        if (context == null) {
            return true;
        }
        return areNotificationsEnabledIn24(context);
    }

    /**
     * get notifications enabled status by calling the
     * areNotificationsEnabled method of NotificationManager through reflection
     *
     * @param context Context
     * @return true if enabled or the method can't be called, false else
     */
    private static boolean areNotificationsEnabledIn24(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21606,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.
                NOTIFICATION_SERVICE);
        try {
            // Calls the method reflectively on the manager instance.
            Method sEnabledMethod = NotificationManager.class.getMethod(ARE_NOTIFICATIONS_ENABLED);
            boolean sEnabled = (Boolean) sEnabledMethod.invoke(mNotificationManager);
            return sEnabled;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached when the method is missing or cannot be called, so these cases report enabled.
        return true;
    }

    /**
     * get notifications enabled status through the hidden AppOpsManager
     * checkOpNoThrow method and OP_POST_NOTIFICATION field
     *
     * @param context Context
     * @return true if enabled, false else
     */
    @TargetApi(19)
    private static boolean areNotificationsEnabledInKitKat(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21607,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        boolean isOpen = true;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);
            int resultMode = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
            return (resultMode == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (NoSuchFieldException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (RuntimeException e) {
        }
        return isOpen;
    }

    /**
     * no way to get the enabled status here
     *
     * @return true
     */
    private static boolean areNotificationsEnabledInBase() {
        return true;
    }
}
