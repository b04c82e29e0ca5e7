/*
 * Wraps two SensorManager calls behind an ActionGuard check, passing the caller found by
 * FirewallCallerInfo along with the class and method names. MotionHelper calls these wrappers
 * instead of the SensorManager methods themselves, so a denied check shows up there as a missing
 * sensor or a failed registration.
 */
package ctrip.android.sephone.apiutils.motion

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType
import com.knightboost.lancet.api.annotations.Proxy
import com.knightboost.lancet.api.annotations.TargetClass

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo

/**
 * Each wrapper makes the real SensorManager call only when ActionGuard.checkAction(...) returns
 * ActionType.listen for that class and method name.
 */
internal object MotionHelperBoostWeave {
    /**
     * The annotations bind this function to SensorManager.getDefaultSensor.
     */
    @JvmStatic
    @Proxy("getDefaultSensor")
    @TargetClass("android.hardware.SensorManager")
    fun com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(manager: SensorManager, type: Int): Sensor? {
        // A denied lookup returns null, which MotionHelper stores in its sensor field, so that
        // sensor is never registered or read.
        return if (ActionType.listen == ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "getDefaultSensor")) {
            manager.getDefaultSensor(type)
        } else null
    }

    /**
     * The annotations bind this function to SensorManager.registerListener.
     */
    @JvmStatic
    @Proxy("registerListener")
    @TargetClass("android.hardware.SensorManager")
    fun com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(manager: SensorManager, listener: SensorEventListener, sensor: Sensor, samplingPeriodUs: Int): Boolean {
        // Returns false without registering when denied; otherwise it passes on SensorManager's
        // own Boolean result for the given sampling period.
        return if (ActionType.listen == ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.hardware.SensorManager", "registerListener")) {
            manager.registerListener(listener, sensor, samplingPeriodUs)
        } else false
    }
}
