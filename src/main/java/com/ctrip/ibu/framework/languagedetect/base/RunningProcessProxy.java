/*
 * Puts the running-process lookup behind a firewall policy check and returns the real list only
 * when the policy allows it.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.app.ActivityManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

class RunningProcessProxy {
    /**
     * The annotations mark this as a proxy for ActivityManager.getRunningAppProcesses calls from
     * classes outside the firewall package. Any action type other than listen yields an empty
     * list, which isAppInForeground reads as not in the foreground.
     */
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @Proxy("getRunningAppProcesses")
    @TargetClass("android.app.ActivityManager")
    static List getRunningProcesses(ActivityManager target) {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.getCaller(), "android.app.ActivityManager", "getRunningAppProcesses");
        if (ActionType.listen.equals(actionType)) {
            return target.getRunningAppProcesses();
        }
        return new ArrayList();
    }
}
