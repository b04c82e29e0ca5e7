/*
 * Wraps platform calls that read the running processes, the network type, the Wi-Fi MAC address,
 * the Wi-Fi connection info and the device ID. Each wrapper asks ActionGuard for an ActionType for
 * the caller and the platform method. A listen answer calls straight through to the platform.
 * Where handled, an inject answer returns a value cached in ExpiringStringCache under a
 * "class:method" key, reading and caching the real value when the cache is empty; any other answer
 * returns a fixed fallback. AndroidUtil routes its device and network lookups through these
 * methods, so the guard decides what it sees.
 */
package com.example.vbookingk.util;

import android.app.ActivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.util.ArrayList;
import java.util.List;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class AndroidUtilHooks {
    private AndroidUtilHooks() {
    }

    /**
     * Only listen yields the real process list; any other answer gives an empty list, which
     * AndroidUtil.isAppOnForeground reads as not in the foreground. The name pattern leaves out
     * classes under the firewall SDK's own path.
     */
    @TargetClass("android.app.ActivityManager")
    @Proxy
    @NameRegex("(?!com/ctrip/infosec/firewall/).*")
    static List activityManagerGetRunningAppProcesses(ActivityManager activityManager) {
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.app.ActivityManager", "getRunningAppProcesses");
        if (ActionType.listen.equals(action)) {
            return activityManager.getRunningAppProcesses();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Inject caches the type as a string with lifetime argument 60 and parses it back, and a
     * failed read is logged and cached as "-1". Other answers return -1, which matches neither
     * Wi-Fi (1) nor mobile (0) in AndroidUtil.
     */
    @TargetClass("android.net.NetworkInfo")
    @Proxy
    static int networkInfoGetType(NetworkInfo networkInfo) {
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.NetworkInfo", "getType");
        if (ActionType.listen.equals(action)) {
            return networkInfo.getType();
        } else if (ActionType.inject.equals(action)) {
            String result = ExpiringStringCache.getInstance().get("android.net.NetworkInfo:getType");
            if (result == null) {
                try {
                    result = String.valueOf(networkInfo.getType());
                } catch (Exception e) {
                    Log.e("NetworkInfoHook", e.toString());
                    result = "-1";
                }
                ExpiringStringCache.getInstance().put("android.net.NetworkInfo:getType", result, 60);
            }
            return Integer.parseInt(result);
        } else {
            return -1;
        }
    }

    /**
     * Inject caches the address with lifetime argument 300 and stores "" when the read throws; any
     * answer besides listen and inject returns "".
     */
    @TargetClass("android.net.wifi.WifiInfo")
    @Proxy
    static String wifiInfoGetMacAddress(WifiInfo wifiInfo) {
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.wifi.WifiInfo", "getMacAddress");
        if (ActionType.listen.equals(action)) {
            return wifiInfo.getMacAddress();
        } else if (ActionType.inject.equals(action)) {
            String result = ExpiringStringCache.getInstance().get("android.net.wifi.WifiInfo:getMacAddress");
            if (result == null) {
                try {
                    result = wifiInfo.getMacAddress();
                } catch (Exception e) {
                    Log.e("WifiInfoHook", e.toString());
                    result = "";
                }
                ExpiringStringCache.getInstance().put("android.net.wifi.WifiInfo:getMacAddress", result, 300);
            }
            return result;
        } else {
            return "";
        }
    }

    /**
     * There is no cached path here: any answer other than listen returns a null WifiInfo.
     */
    @TargetClass("android.net.wifi.WifiManager")
    @Proxy
    static WifiInfo wifiManagerGetConnectionInfo(WifiManager wifiManager) {
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.net.wifi.WifiManager", "getConnectionInfo");
        if (ActionType.listen.equals(action)) {
            return wifiManager.getConnectionInfo();
        } else {
            return null;
        }
    }

    /**
     * Follows the MAC hook's pattern with lifetime argument 900: a thrown exception is logged and
     * cached as "", and an answer other than listen or inject returns "".
     */
    @TargetClass("android.telephony.TelephonyManager")
    @Proxy
    static String telephonyManagerGetDeviceId(TelephonyManager telephonyManager) {
        ActionType action = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.telephony.TelephonyManager", "getDeviceId");
        if (ActionType.listen.equals(action)) {
            return telephonyManager.getDeviceId();
        } else if (ActionType.inject.equals(action)) {
            String result = ExpiringStringCache.getInstance().get("android.telephony.TelephonyManager:getDeviceId");
            if (result == null) {
                try {
                    result = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    Log.e("TelephonyManagerHook", e.toString());
                    result = "";
                }
                ExpiringStringCache.getInstance().put("android.telephony.TelephonyManager:getDeviceId", result, 900);
            }
            return result;
        } else {
            return "";
        }
    }


}
