/*
 * Decides whether the app runs under level 33 (TIRAMISU) rules, which holds only when both the
 * device's SDK level and the app's targetSdkVersion are 33 or higher. The target level comes from
 * the application info and falls back to 0 on any failure, so an unreadable target counts as below
 * 33.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel.actions;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

/**
 * android 13 适配
 */
public class CTComponentTargetSDKAdapterUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断sdk和targetSdkVersion是否大于或等于 33。
     */
    public static boolean isSDKAndTargetSdkVersionAbove33() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4169, new Class[]{});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A level 34 device running an app that targets 31 returns false, as does a level 31
        // device with a target of 34.
        return isSDKVersionAbove33() && isTargetSdkVersionAbove33();
    }

    /**
     * 判断sdk版本是否大于或等于33
     */
    public static boolean isSDKVersionAbove33() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return result;
    }

    /**
     * 判断targetSdkVersion是否大于或等于33
     */
    public static boolean isTargetSdkVersionAbove33() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4170, new Class[]{});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        if (getTargetSdkVersion() >= 33) {
            return true;
        }
        return result;
    }

    /**
     * 获取targetSdkVersion，失败时返回0
     */
    private static int getTargetSdkVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4171, new Class[]{});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int result = 0;
        try {
            // Any exception, such as a missing application, is swallowed and leaves 0.
            result = FoundationContextHolder.getApplication().getApplicationInfo().targetSdkVersion;
        } catch (Exception ignored) {
        }
        return result;
    }
}
