/*
 * Gates SensorManager.getSensorList behind a firewall check: the caller and the target class and
 * method names go to ActionGuard, and only a listen verdict returns the real sensor list. The
 * method is static and takes the manager as its first argument, so SensorCheck calls it in place
 * of the instance call.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.hardware.SensorManager;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

class SensorCheck$_boostWeave {
    private SensorCheck$_boostWeave() {
    }

    @Proxy("getSensorList")
    @TargetClass("android.hardware.SensorManager")
    static List com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getSensorList(SensorManager sensorManager, int type){
        // AppMethodBeat.i and AppMethodBeat.o bracket the body with the same id, and both run on
        // every path because there is no early return.
        AppMethodBeat.i(36589);
        List ret;
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "getSensorList");
        // Any verdict other than listen, including null, yields an empty ArrayList rather than
        // null, so callers can iterate the result without a null check.
        if (ActionType.listen.equals(action)) {
            ret = sensorManager.getSensorList(type);
        } else {
            ret = new ArrayList();
        }
        AppMethodBeat.o(36589);
        return ret;
    }
}
