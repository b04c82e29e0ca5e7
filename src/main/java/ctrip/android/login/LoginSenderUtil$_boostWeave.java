/*
 * Wraps TelephonyManager.getCellLocation behind a firewall check. The caller and the target API
 * are passed to ActionGuard, and the platform call runs only for the verdict it returns.
 */
package ctrip.android.login;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class LoginSenderUtil$_boostWeave{
    private LoginSenderUtil$_boostWeave(){}
    // Only reads the cell location when the firewall allows the call
    @Proxy
    @TargetClass("android.telephony.TelephonyManager")
    static CellLocation com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getCellLocation(TelephonyManager manager) {
        ActionType type = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), "android.telephony.TelephonyManager", "getCellLocation");
        // Any verdict other than listen, including null, yields null, so callers must treat null
        // as no location rather than as a failure.
        return ActionType.listen.equals(type) ? manager.getCellLocation() : null;
    }
}
