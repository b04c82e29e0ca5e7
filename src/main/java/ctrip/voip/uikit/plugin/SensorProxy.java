/*
 * Wraps two SensorManager calls behind an ActionGuard check. Each method asks the guard about the
 * calling code and the named SensorManager method, and it calls through only when the answer is
 * ActionType.listen. Any other answer gives null for the sensor lookup and false for registration,
 * without touching the manager.
 */
package ctrip.voip.uikit.plugin;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

class SensorProxy {

    @Proxy("getDefaultSensor")
    @TargetClass("android.hardware.SensorManager")
    static Sensor getDefaultSensorGuarded(SensorManager sensorManager, int type) {
        ActionType actionType = ActionGuard.getInstance()
                .check(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "getDefaultSensor");
        // The constant comes first in equals, so a null guard answer counts as denied instead of
        // throwing.
        if (ActionType.listen.equals(actionType)) {
            return sensorManager.getDefaultSensor(type);
        }
        return null;
    }

    @Proxy("registerListener")
    @TargetClass("android.hardware.SensorManager")
    static boolean registerListenerGuarded(SensorManager sensorManager, SensorEventListener listener,
                                           Sensor sensor, int samplingPeriodUs) {
        ActionType actionType = ActionGuard.getInstance()
                .check(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "registerListener");
        // As in the lookup, a null or non-listen answer skips registration and returns false.
        if (ActionType.listen.equals(actionType)) {
            return sensorManager.registerListener(listener, sensor, samplingPeriodUs);
        } else {
            return false;
        }
    }
}
