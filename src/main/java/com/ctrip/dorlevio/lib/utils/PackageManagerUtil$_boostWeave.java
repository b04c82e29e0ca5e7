/*
 * Puts a permission check in front of two ActivityManager queries, getRunningAppProcesses and
 * getRunningTasks. Each static method asks ActionGuard for a verdict, passing FirewallCallerInfo's
 * caller info plus the class and method name. It forwards to the real ActivityManager only when
 * the verdict equals ActionType.listen. Otherwise it returns a new empty ArrayList.
 * PackageManagerUtil calls these methods instead of calling ActivityManager directly, so its
 * results depend on that verdict.
 */
package com.ctrip.dorlevio.lib.utils;

import android.app.ActivityManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class PackageManagerUtil$_boostWeave {
    private PackageManagerUtil$_boostWeave() {}

    /**
     * The negative lookahead matches every class path except those under the firewall package, so
     * the proxy is applied everywhere outside that package.
     */
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @Proxy
    @TargetClass("android.app.ActivityManager")
    static List com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses(ActivityManager activityManager) {
        ActionType processResult =
                ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCallerInfo(), "android.app.ActivityManager", "getRunningAppProcesses");
        if (ActionType.listen.equals(processResult)) {
            return activityManager.getRunningAppProcesses();
        }
        // A denied call yields an empty list rather than null, so a caller's loop simply runs zero
        // times.
        return new ArrayList();
    }

    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @Proxy
    @TargetClass("android.app.ActivityManager")
    static List com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningTasks(ActivityManager activityManager,
                                                                                                      int maxNum) throws SecurityException {
        ActionType processResult =
                ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCallerInfo(), "android.app.ActivityManager", "getRunningTasks");
        if (ActionType.listen.equals(processResult)) {
            // maxNum is passed through unchanged; the verdict is requested before the real call is
            // made.
            return activityManager.getRunningTasks(maxNum);
        }
        return new ArrayList();
    }
}
