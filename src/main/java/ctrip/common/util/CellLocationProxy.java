/*
 * Guards TelephonyManager.getCellLocation behind a firewall check. The Proxy and TargetClass
 * annotations tie the static method to that target method.
 */
package ctrip.common.util;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class CellLocationProxy {
    CellLocationProxy() {
    }

    // Returns the cell location only when the privacy firewall allows the call.
    @Proxy("getCellLocation")
    @TargetClass("android.telephony.TelephonyManager")
    static CellLocation getSafeCellLocation(TelephonyManager cellLocation) {
        CellLocation cellLocation2;
        // The guard is asked with the caller info. Only a listen result lets the real call
        // through, and any other result yields null.
        if (ActionType.listen.equals(ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.telephony.TelephonyManager", "getCellLocation"))) {
            cellLocation2 = cellLocation.getCellLocation();
        } else {
            cellLocation2 = null;
        }
        return cellLocation2;
    }
}
