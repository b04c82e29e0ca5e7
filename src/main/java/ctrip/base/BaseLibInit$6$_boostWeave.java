/*
 * Guards TelephonyManager.getCellLocation through the firewall. ActionGuard is asked for an action
 * type for the caller and this API, and the real cell location comes back only when that type is
 * listen.
 */
package ctrip.base;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class BaseLibInit$6$_boostWeave {

    private BaseLibInit$6$_boostWeave() {
    }

    // Only lets the real call through when the firewall allows it
    @Proxy
    @TargetClass("android.telephony.TelephonyManager")
    static CellLocation getCellLocation(TelephonyManager tm) {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.getCallerInfo(), "android.telephony.TelephonyManager", "getCellLocation");
        if (ActionType.listen.equals(actionType)) {
            return tm.getCellLocation();
        } else {
            // Every other action type yields null, so callers must handle a null CellLocation.
            return null;
        }
    }
}
