/*
 * Lets calls to SensorManager's getDefaultSensor and registerListener through only when the
 * firewall ActionGuard permits them. Each method asks the guard for the action type of the current
 * caller on that method. It forwards to the real SensorManager only when the answer is listen;
 * otherwise it returns null or false and never touches the sensor.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class CTChatPlayerManager$_boostWeave {

    private CTChatPlayerManager$_boostWeave() {
    }

    /**
     * Callers such as CTChatPlayerManager's constructor get a null sensor when refused, so the
     * result must be null-checked.
     */
    @Proxy("getDefaultSensor")
    @TargetClass("android.hardware.SensorManager")
    static Sensor com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(SensorManager instance, int type) {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.hardware.SensorManager", "getDefaultSensor");
        if (ActionType.listen.equals(actionType)) {
            return instance.getDefaultSensor(type);
        }
        return null;
    }

    /**
     * A false return means no listener was registered, and no sensor events will arrive.
     */
    @Proxy("registerListener")
    @TargetClass("android.hardware.SensorManager")
    static boolean com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(SensorManager instance, SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.hardware.SensorManager", "registerListener");
        if (ActionType.listen.equals(actionType)) {
            return instance.registerListener(listener, sensor, samplingPeriodUs);
        }
        return false;
    }
}
