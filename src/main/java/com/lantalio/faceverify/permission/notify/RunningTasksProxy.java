/*
 * Stands in for ActivityManager.getRunningTasks behind a policy check: the real call runs only
 * when ActionGuard reports the listen action type for the current caller, and an empty list is
 * returned otherwise. PermsNotifyView uses it to find the top task on focus loss and treats the
 * empty list as a reason to keep its views.
 */
package com.lantalio.faceverify.permission.notify;

import android.app.ActivityManager;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import java.util.ArrayList;
import java.util.List;

class RunningTasksProxy {
    private RunningTasksProxy(){};

    /**
     * 仅在防火墙允许时调用 getRunningTasks，否则返回空列表
     */
    @Proxy
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @TargetClass("android.app.ActivityManager")
    static List getRunningTasks(ActivityManager ctx, int maxNum) throws SecurityException {
        // Asks the guard which action applies to this caller for ActivityManager.getRunningTasks.
        final ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.app.ActivityManager", "getRunningTasks");
        // Calling equals on the constant also covers a null action type, which takes the
        // empty-list path.
        if(ActionType.listen.equals(actionType)) {
            return ctx.getRunningTasks(maxNum);
        } else {
            return new ArrayList();
        }
    }
}
