/*
 * Guards three device-identity reads (the Wi-Fi MAC address, the Wi-Fi connection info and the
 * telephony device ID) behind a policy decision from ActionGuard. Each method passes the caller
 * information and the target class and method names to resolveAction. A listen decision passes the
 * real platform call through. An inject decision serves a value from ExpiringStringCache and fills
 * it from the real call on a miss. Any other decision yields an empty string or null. The Lancet
 * @Proxy and @TargetClass annotations mark each method as the replacement for calls to that
 * platform method, and CTLoginConfig also calls them directly.
 */
package ctrip.android.login.config;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class CTLoginConfig$_boostWeave {
    /**
     * Private constructor, since the class only offers static methods.
     */
    private CTLoginConfig$_boostWeave() {
    }

    @Proxy(
            "getMacAddress"
    )
    @TargetClass("android.net.wifi.WifiInfo")
    static String com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiInfoHook_getMacAddress(WifiInfo receiver) {
        ActionType strategy = ActionGuard.getInstance().resolveAction(FirewallCallerInfo.getCallerInfo(), "android.net.wifi.WifiInfo", "getMacAddress");
        if (ActionType.listen.equals(strategy)) {
            return receiver.getMacAddress();
        } else if (ActionType.inject.equals(strategy)) {
            // The cache key is "class:method", and a hit skips the platform call entirely.
            String result = ExpiringStringCache.getInstance().get("android.net.wifi.WifiInfo:getMacAddress");
            if (result == null) {
                try {
                    // Setting the empty string first means that if the platform call throws, "" is
                    // cached and returned.
                    result = "";
                    result = receiver.getMacAddress();
                } catch (Exception e) {
                    Log.e("WifiInfoHook", e.toString());
                }
                // Stored with a lifetime argument of 300, a third of the 900 used for the device
                // ID.
                ExpiringStringCache.getInstance().put("android.net.wifi.WifiInfo:getMacAddress", result, 300);
            }
            return result;
        } else {
            return "";
        }
    }

    @Proxy(
            "getConnectionInfo"
    )
    @TargetClass("android.net.wifi.WifiManager")
    static WifiInfo com_ctrip_infosec_firewall_v2_sdk_aop_android_net_wifi_WifiManagerHook_getConnectionInfo(WifiManager receiver) {
        ActionType strategy = ActionGuard.getInstance().resolveAction(FirewallCallerInfo.getCallerInfo(), "android.net.wifi.WifiManager", "getConnectionInfo");
        // Only listen returns the real connection info; inject and every other decision return
        // null, so callers must null-check, as getWifiInfo does.
        return ActionType.listen.equals(strategy) ? receiver.getConnectionInfo() : null;
    }

    @Proxy(
            "getDeviceId"
    )
    @TargetClass("android.telephony.TelephonyManager")
    static String com_ctrip_infosec_firewall_v2_sdk_aop_android_telephony_TelephonyManagerHook_getDeviceId(TelephonyManager receiver) {
        ActionType strategy = ActionGuard.getInstance().resolveAction(FirewallCallerInfo.getCallerInfo(), "android.telephony.TelephonyManager", "getDeviceId");
        if (ActionType.listen.equals(strategy)) {
            return receiver.getDeviceId();
        } else if (ActionType.inject.equals(strategy)) {
            String result = ExpiringStringCache.getInstance().get("android.telephony.TelephonyManager:getDeviceId");
            if (result == null) {
                // Set before the try, so a thrown exception leaves "" to be cached and returned.
                result = "";
                try {
                    result = receiver.getDeviceId();
                } catch (Exception e) {
                    Log.e("TelephonyManagerHook", e.toString());
                }

                // Cached with a lifetime argument of 900; until the entry expires, inject calls
                // never read the device again.
                ExpiringStringCache.getInstance().put("android.telephony.TelephonyManager:getDeviceId", result, 900);
            }

            return result;
        } else {
            return "";
        }
    }
}
