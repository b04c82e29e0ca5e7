/*
 * Static helpers that read the app's own package data (manifest meta-data, version code and name)
 * and device or UI state (current process name, foreground task, activity lifecycle, keyguard,
 * screen, launcher). Every method first calls PatchProxy.proxy with its arguments, its parameter
 * classes and a per-method integer, and returns that result when isSupported is set. Only
 * otherwise does the method run its own body. Process and task lookups go through
 * PackageManagerUtil$_boostWeave rather than ActivityManager, so a denied check leaves them with
 * an empty list.
 */
package com.ctrip.dorlevio.lib.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerUtil {
    /**
     * Passed to each PatchProxy.proxy call below; every method's own body runs only when the proxy
     * result does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取manifest中的meta-data
     *
     * @return value
     */
    public static String getMetaDataFromManifest(Context context, String metaKey) {
        // The Object array and Class array mirror this method's signature; the integer is
        // different for each method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, metaKey}, null, changeQuickRedirect, true, 5877, new Class[]{Context.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data entries at all yields null here rather than an empty
            // bundle.
            if (info.metaData == null) {
                return null;
            }
            // Bundle.getString returns null both for a missing key and for a key holding a
            // non-string value.
            return info.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached only when the app's own package name cannot be found; the exception is
        // swallowed.
        return null;
    }

    /**
     * 获取当前app版本号
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5883, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays 0 if the package lookup throws, so callers cannot tell a failure apart from a real
        // code of 0.
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前app的版本名
     */
    public static String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5884, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // The empty string is returned if the lookup throws.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5882, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the guarded process list for the entry whose pid equals this process's pid. For
        // example, with pid 4321 the entry whose pid is 4321 supplies processName. An empty list
        // from a denied check, or no match, gives null.
        for (ActivityManager.RunningAppProcessInfo appProcess : (List<ActivityManager.RunningAppProcessInfo>) PackageManagerUtil$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses(mActivityManager)) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     *判断应用否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5875, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, so only the most recent task is examined.
        List<ActivityManager.RunningTaskInfo> runningTasks = PackageManagerUtil$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningTasks(mActivityManager, 1);
        // A denied check yields an empty list, which falls through to false here.
        if (runningTasks == null || runningTasks.isEmpty()) {
            return false;
        }
        // Compares the top activity's package with this app's package. If both are the same
        // package name, the result is true; a launcher package on top gives false.
        String componentName = runningTasks.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(componentName) && componentName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 判断该页面是否处于前台（至少为RESUMED状态）
     */
    public static boolean isTopActivity(FragmentActivity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5876, new Class[]{FragmentActivity.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isTopActivity = false;
        // A null activity gives false without touching the lifecycle.
        if (context != null) {
            try {
                // RESUMED is the highest Lifecycle.State, so isAtLeast(RESUMED) holds only while
                // the activity is resumed. Any exception from the lookup also yields false.
                isTopActivity = context.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
            } catch (Exception e) {
                isTopActivity = false;
            }
        }
        return isTopActivity;
    }

    /**
     * 检查屏幕是否锁屏
     *
     * @return true 锁屏
     */
    public static boolean isScreenLocked(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5879, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which is how this method reports the screen as
        // locked.
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 检查屏幕是否亮屏
     *
     * @return true 亮屏
     */
    public static boolean isScreenOn(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5878, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is in an interactive state, which is used here
        // as "screen on".
        return pm.isInteractive();
    }

    /**
     * 获得所有桌面(Launcher)应用的包名
     */
    private static List<String> getHomes(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5880, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that also declare CATEGORY_DEFAULT, so a
        // launcher lacking it is left out.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            // A package with several home activities is added once per activity; isHome only calls
            // contains, so duplicates do not change its answer.
            names.add(ri.activityInfo.packageName);
            // Each launcher package name is also printed to standard output.
            System.out.println(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 判断当前界面是否是桌面
     */
    public static boolean isHome(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5881, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Like isRunningForeground, this reads only the single most recent task through the
        // guarded call, and an empty list means false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = PackageManagerUtil$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningTasks(mActivityManager, 1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        // True when the top task's package is one of the installed launcher packages, for example
        // when the user is on the home screen.
        return getHomes(context).contains(runningTaskInfos.get(0).topActivity.getPackageName());
    }
}
