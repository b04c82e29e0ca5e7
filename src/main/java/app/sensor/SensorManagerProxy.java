/*
 * Routes the two SensorManager calls through an ActionGuard check first. Each call asks for the
 * action recorded for the current caller and that method, and forwards only when it is listen. Any
 * other answer returns null or false. To callers, a refusal looks the same as a missing sensor or
 * a failed registration.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

class SensorManagerProxy {

    @Proxy
    @TargetClass("android.hardware.SensorManager")
    static Sensor getDefaultSensor(SensorManager context, int type) {
        ActionType lastAction = ActionGuard.getInstance().getAction(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "getDefaultSensor");
        // A null or non-listen action yields null, so ReanimatedSensor.register reports failure.
        if (ActionType.listen.equals(lastAction)) {
            return context.getDefaultSensor(type);
        }
        return null;
    }

    @Proxy
    @TargetClass("android.hardware.SensorManager")
    static boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int sensorDelay) {
        ActionType lastAction = ActionGuard.getInstance().getAction(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "registerListener");
        if (ActionType.listen.equals(lastAction)) {
            return sensorManager.registerListener(listener, sensor, sensorDelay);
        }
        return false;
    }
}
