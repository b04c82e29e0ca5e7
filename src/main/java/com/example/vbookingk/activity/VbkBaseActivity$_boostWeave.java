/*
 * Routes calls to ActivityManager.getRunningAppProcesses through a permission guard, so a caller
 * gets the real process list only when the guard allows it.
 */
package com.example.vbookingk.activity;

import android.app.ActivityManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class VbkBaseActivity$_boostWeave {
    private VbkBaseActivity$_boostWeave() {
    }

    /**
     * These Lancet annotations mark the method as a proxy for that call when it is made from
     * classes outside com/ctrip/infosec/firewall/.
     */
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @Proxy("getRunningAppProcesses")
    @TargetClass("android.app.ActivityManager")
    static java.util.List com_ctrip_infosec_firewall_v2_sdk_aop_android_app_ActivityManagerHook_getRunningAppProcesses(ActivityManager target) {
        // The guard is asked about the current caller. Only ActionType.listen forwards to the real
        // call; any other answer yields an empty list rather than null.
        ActionType isAvailable = ActionGuard.getInstance().getActionType(FirewallCallerInfo.currentCaller(), "android.app.ActivityManager", "getRunningAppProcesses");
        if  (ActionType.listen.equals(isAvailable)) {
            return target.getRunningAppProcesses();
        } else {
            return new ArrayList<>();
        }
    }
}
