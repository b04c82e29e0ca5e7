/*
 * Puts two SensorManager calls behind ActionGuard's check for the current caller: each goes
 * through only when checkAction returns ActionType.listen, and otherwise registerListener returns
 * false and getDefaultSensor returns null.
 */
package com.ctrip.dorlevio.lib.manager;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

class SensorProxy {
    @Proxy
    @TargetClass("android.hardware.SensorManager")
    static boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int rate){
        // The check names the SensorManager class and the method, so each call is decided on its
        // own.
        ActionType auth = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), "android.hardware.SensorManager", "registerListener");
        if (ActionType.listen.equals(auth))
        {
            return sensorManager.registerListener(listener, sensor, rate);
        } else {
            return false;
        }
    }

    @Proxy
    @TargetClass("android.hardware.SensorManager")
    static Sensor getDefaultSensor(SensorManager sensorManager, int type){
        // When refused, DorleVioPlayerManager ends up with a null proximity sensor.
        ActionType auth = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), "android.hardware.SensorManager", "getDefaultSensor");
        if (ActionType.listen.equals(auth))
        {
            return sensorManager.getDefaultSensor(type);
        } else {
            return null;
        }
    }
}
