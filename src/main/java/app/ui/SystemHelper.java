/*
 * Collects static helpers for calling UI code. Process-wide settings live in static fields with
 * plain setters and getters. Permission checks also throttle how often the user is asked. Further
 * helpers style activity windows and system bars, with vendor-specific calls made by reflection,
 * and query screen, power, notification and accessibility state. Most methods with logic first
 * call PatchProxy.proxy with changeQuickRedirect and return the patch's result when it reports
 * itself supported. Both request throttles store the time of the last request, in milliseconds, in
 * one private SharedPreferences file. The float-window check writes its own timestamp, while the
 * notification check only reads it and relies on recordNotificationPermissionRequest to write it.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.image.callback.ImageLoadRequester;
import ctrip.voip.uikit.plugin.AppContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SystemHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses the icon style in setTransparentSystemBars: true keeps light status-bar icons, false
     * asks for dark ones.
     */
    private static boolean darkStatusBar;
    /**
     * Host app name; isTripApp tests it against a fixed name.
     */
    private static String appName;
    /**
     * The three support and enable flags start as true and change only through their setters;
     * within this class they are read only by their getters.
     */
    private static boolean statusBarSupport = true;
    private static boolean navigationBarSupport = true;
    private static boolean floatingWindowEnabled = true;
    /**
     * Retry count, 30 until setMaxRetries stores another positive value.
     */
    private static int maxRetries = 30;
    /**
     * Value exposed by getFontScaleLimit; isLargeFontScale uses its own 1.1 threshold, not this
     * value.
     */
    private static float fontScaleLimit = 1.3f;
    private static ImageLoadRequester imageLoader;
    /**
     * Gate for the accessibility and font-scale checks: while it is false,
     * isAccessibilityTouchEnabled and isLargeFontScale return false without looking at the device.
     */
    private static boolean accessibilityCheckEnabled = false;
    /**
     * Right-to-left flag, false by default; ToastUtils2 reads it to decide whether its cached
     * toast can be reused.
     */
    private static boolean rtlLayout;

    public static void setAppName(String appName) {
        SystemHelper.appName = appName;
    }

    public static void setFloatingWindowEnabled(boolean floatingWindowEnabled) {
        SystemHelper.floatingWindowEnabled = floatingWindowEnabled;
    }

    public static void setImageLoader(ImageLoadRequester imageLoader) {
        // A patch that handles the call replaces the whole body, including the null check below.
        if(PatchProxy.proxy(new Object[]{imageLoader},null,changeQuickRedirect,true,44066,new Class[]{ImageLoadRequester.class}).isSupported) {
            return;
        } else if(imageLoader == null) {
            // Null is refused with IllegalArgumentException, so this setter never replaces a
            // stored loader with null.
            throw new IllegalArgumentException("Params VoipImageLoader can't be Null");
        } else {
            SystemHelper.imageLoader = imageLoader;
        }
    }

    public static boolean shouldRequestFloatPermission() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44071,new Class[0]);
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            try {
                // Uses the application context from AppContextHolder, not a caller context. If
                // that context is null, the resulting exception is caught and the method answers
                // false.
                SharedPreferences sharedPreferences = AppContextHolder.appContext.getSharedPreferences("voip-shared-preference-data", Context.MODE_PRIVATE);
                long lastRequestTime = sharedPreferences.getLong("last-float-permission-time", 0);
                boolean isFloatPermissionGranted = hasOverlayPermission();
                // We've gotten permission already
                if(isFloatPermissionGranted) {
                    return false;
                }

                // Have not asked for 24h
                if(System.currentTimeMillis() - lastRequestTime > 24 * 60 * 60 * 1000) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("last-float-permission-time", System.currentTimeMillis());
                    editor.apply();
                    return true;
                }

                return false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public static boolean shouldRequestNotificationPermission(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44073,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            try {
                // This check runs first, so when notifications are on the preferences are never
                // read. isNotificationEnabled answers true for a null context or a missing
                // manager, which makes this method return false in those cases.
                if(isNotificationEnabled(context)) {
                    return false;
                }

                SharedPreferences sharedPreferences = context.getSharedPreferences("voip-shared-preference-data", Context.MODE_PRIVATE);
                long lastRequestTime = sharedPreferences.getLong("last-notification-permission-time", 0);

                // 20 * 24 * 60 * 60 * 1000 is 1,728,000,000 ms, twenty days, and still fits in an
                // int. Unlike the float-window check, this only reads the timestamp. Until
                // recordNotificationPermissionRequest is called the timestamp stays 0, and every
                // call returns true while notifications are off.
                return System.currentTimeMillis() - lastRequestTime > 20 * 24 * 60 * 60 * 1000;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public static boolean isTripApp() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44067,new Class[0]);
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            // The isEmpty test covers a null appName, so this stays false until setAppName stores
            // the matching name.
            return !TextUtils.isEmpty(appName) && appName.equals("trip");
        }
    }

    /**
     * Writes the timestamp that shouldRequestNotificationPermission compares against. The context
     * argument goes only to the patch hook; the write goes through AppContextHolder.appContext,
     * and a failure there is caught and printed.
     */
    public static void recordNotificationPermissionRequest(Context context) {
        if(PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44074,new Class[]{Context.class}).isSupported) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = AppContextHolder.appContext.getSharedPreferences("voip-shared-preference-data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("last-notification-permission-time", System.currentTimeMillis());
            // apply() commits to memory at once and writes to disk asynchronously, so the next
            // read in this process already sees the new time.
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acquire a screen-dim wake lock that also wakes the device, released after 15sec
     */
    public static void acquireWakeLock(Context context) {
        if(PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44081,new Class[]{Context.class}).isSupported) {
            return;
        } else {
            if(context == null) {
                return;
            }
            // Without WAKE_LOCK granted, the method does nothing and reports nothing.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                try {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if(powerManager == null) {
                        return;
                    }

                    PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.SCREEN_DIM_WAKE_LOCK, "voip:com.example.voip.incall");
                    if(mWakeLock == null) {
                        return;
                    }
                    // The lock object is not kept anywhere, so nothing in this class releases it
                    // early; only the timeout ends it.
                    mWakeLock.acquire(15 * 1000L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static boolean hasOverlayPermission() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44068,new Class[0]);
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            // Reads the global application context, so callers need no context of their own; the
            // answer is false while that context is not set.
            Context context = AppContextHolder.appContext;
            if(context != null) {
                return checkOverlayPermission(context);
            } else {
                return false;
            }
        }
    }

    public static boolean checkOverlayPermission(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44069,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            if (context != null) {
                // Delegates to the platform overlay check; a null context falls through to the
                // final return false.
                return Settings.canDrawOverlays(context);
            }
        }
        return false;
    }

    /**
     * 设置状态栏字体图标颜色 魅族
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{window,new Byte(dark?(byte)1:0)},null,changeQuickRedirect,true,44076,new Class[]{Window.class,Boolean.TYPE});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            boolean result = false;
            if (window != null) {
                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Both fields exist only on some vendor builds. On other devices
                    // getDeclaredField throws, the empty catch swallows the exception, and the
                    // method returns false.
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // The flag is a static field, hence the null target; the second read takes the
                    // per-window flags from this window's attributes.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    // Only the flag bit changes. For example, flags 0b0101 with bit 0b0100 become
                    // 0b0001 when clearing, and all other bits are kept.
                    if (dark) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    // Writing back through setAttributes applies the edited parameters to the
                    // window; result becomes true only after that call returns without an
                    // exception.
                    window.setAttributes(lp);
                    result = true;
                } catch (Exception ignored) {
                }
            }
            return result;
        }
    }

    public static Activity getTopActivity() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,44070,new Class[0]);
        if(patchResult.isSupported) {
            return (Activity) patchResult.result;
        } else {
            try {
                // Uses reflection on the hidden ActivityThread to read its map of activity
                // records.
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                Object activityThread = currentActivityThreadMethod.invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map) activitiesField.get(activityThread);
                // Returns the first record whose paused field is false, in the map's iteration
                // order. When every record is paused, the loop ends and null is returned.
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Activity activity = (Activity) activityField.get(activityRecord);
                        return activity;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static float getFontScaleLimit() {
        return fontScaleLimit;
    }

    public static String getAppName() {
        return appName;
    }

    public static ImageLoadRequester getImageLoader() {
        return imageLoader;
    }

    public static boolean isAccessibilityTouchEnabled(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44083,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else if(!accessibilityCheckEnabled) {
            return false;
        } else if(context == null) {
            return false;
        } else {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // True only when accessibility is on and touch exploration is also active.
            return accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
        }
    }

    public static boolean isDarkStatusBar() {
        return darkStatusBar;
    }

    public static boolean isNotificationEnabled(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44072,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else if(context == null) {
            // A null context or a missing NotificationManager counts as enabled, so
            // shouldRequestNotificationPermission does not prompt in those cases.
            return true;
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                return notificationManager.areNotificationsEnabled();
            } else {
                return true;
            }
        }
    }

    public static boolean isStatusBarSupported() {
        return statusBarSupport;
    }

    public static boolean isRtlLayout() {
        return rtlLayout;
    }

    public static boolean isLargeFontScale(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44084,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else if(!accessibilityCheckEnabled) {
            return  false;
        } else if(context == null) {
            return false;
        } else {
            // Example: a system font scale of 1.15 passes this 1.1 test, while 1.0 does not;
            // fontScaleLimit plays no part here.
            return context.getResources().getConfiguration().fontScale > 1.1F;
        }
    }

    public static boolean isScreenInteractive(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,44082,new Class[]{Context.class});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else if(context == null) {
            return false;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(powerManager == null) {
                return false;
            }
            return powerManager.isInteractive();
        }
    }

    public static boolean isNavigationBarSupported() {
        return navigationBarSupport;
    }

    public static boolean isFloatingWindowEnabled() {
        return floatingWindowEnabled;
    }

    /**
     * 设置状态栏黑色字体图标，MIUI
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{window,new Byte(dark?(byte)1:0)},null,changeQuickRedirect,true,44077,new Class[]{Window.class,Boolean.TYPE});
        if(patchResult.isSupported) {
            return (boolean) patchResult.result;
        } else {
            boolean result = false;
            if (window != null) {
                final Class<? extends Window> clazz = window.getClass();
                try {
                    // This vendor layout-params class exists only on that vendor's builds.
                    // Elsewhere Class.forName throws, and the method returns false.
                    final Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    // The flag is read from a static field, and setExtraFlags is looked up on the
                    // window's runtime class.
                    final int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                    final Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    // Both branches pass the flag as the second argument; the first argument is
                    // the flag to set it, or 0 to clear it.
                    if (dark) {
                        //状态栏亮色且黑色字体
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    }
                    else {
                        //清除黑色字体
                        extraFlagField.invoke(window, 0, darkModeFlag);
                    }
                    result = true;
                } catch (Exception ignored) {
                }
            }
            return result;
        }
    }

    public static void setMaxRetries(int maxRetries) {
        if(maxRetries > 0) {
            SystemHelper.maxRetries = maxRetries;
        }
    }

    public static void setDarkStatusBar(boolean darkStatusBar) {
        SystemHelper.darkStatusBar = darkStatusBar;
    }

    public static void setShowOnLockScreen(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,44080,new Class[]{Activity.class}).isSupported) {
            return;
        } else {
            Window window = activity.getWindow();
            if (window != null) {
                // Combines four window flags that keep the screen on, dismiss the keyguard, show
                // over the lock screen and turn the screen on.
                int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
                window.addFlags(flags);
            }
            // Above O_MR1 means API 28 or newer; there setShowWhenLocked is called in addition to
            // the window flags.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(true);
            }
        }
    }

    public static void setTransparentNavigationBar(Activity activity, @ColorInt int bgColor) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(bgColor)},null,changeQuickRedirect,true,44079,new Class[]{Activity.class,Integer.TYPE}).isSupported) {
            return;
        } else if(activity == null) {
            return;
        } else {
            Window window = activity.getWindow();
            if (window != null) {
                // For setNavigationBarColor to take effect, system bar backgrounds must be drawn
                // and translucent status must be off. The status bar colour is left untouched
                // here.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setNavigationBarColor(bgColor);
            }
        }
    }

    public static void setStatusBarSupport(boolean supported) {
        statusBarSupport = supported;
    }

    public static void setNavigationBarSupport(boolean supported) {
        navigationBarSupport = supported;
    }

    public static void setTransparentSystemBars(Activity activity, @ColorInt int bgColor) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(bgColor)},null,changeQuickRedirect,true,44078,new Class[]{Activity.class, int.class}).isSupported) {
            return;
        } else if(activity == null) {
            return;
        } else {
            Window window = activity.getWindow();
            if(window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // setSystemUiVisibility replaces all visibility flags. With darkStatusBar true the
                // value is SYSTEM_UI_FLAG_VISIBLE (0), which keeps light icons; otherwise
                // LIGHT_STATUS_BAR requests dark icons on the transparent bar.
                window.getDecorView().setSystemUiVisibility(isDarkStatusBar() ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(bgColor);
            }
        }
    }

    public static void setupStatusBar(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,44075,new Class[]{Activity.class}).isSupported) {
            return;
        } else if(activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // Uses the same flag pair as the other bar setters, needed before setStatusBarColor below
        // takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // The vendor calls run after the platform flags, and their boolean results are ignored.
        // Each one returns false without error on devices that lack its vendor API.
        setMiuiStatusBarDark(activity.getWindow(), true);
        setMeizuStatusBarDark(activity.getWindow(), true);
    }
}
