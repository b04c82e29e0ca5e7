/*
 * Intercepts calls to ActivityManager.getRunningAppProcesses and routes each one through an
 * ActionGuard check before the real query runs. The Lancet annotations pick the target class, and
 * the negative-lookahead pattern excludes callers under com/ctrip/infosec/firewall/ from the
 * rewrite.
 */
package ctrip.voip.uikit.ui;

import android.app.ActivityManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class ActivityManagerProxy {
    // Only passes the call through when the firewall allows it; otherwise reports no processes
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    @Proxy
    @TargetClass("android.app.ActivityManager")
    static List getRunningAppProcesses(ActivityManager activityManager) {
        String className = "android.app.ActivityManager";
        // The decision is keyed on the current caller info together with the class and method
        // names, and only the listen result counts as allowed.
        ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), className, "getRunningAppProcesses");
        if (ActionType.listen.equals(actionType)) {
            return activityManager.getRunningAppProcesses();
        } else {
            // An empty list rather than null, so callers that iterate or size the result keep
            // working.
            return new ArrayList<ActivityManager.RunningAppProcessInfo>();
        }
    }
}
