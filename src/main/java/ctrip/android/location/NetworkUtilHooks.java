/*
 * Returns network type codes for NetworkUtil while a firewall rule decides whether the real system
 * value is read. Each method asks FirewallRuleManager for an action for the resolved caller and
 * the platform method named in its @Proxy and @TargetClass annotations. With listen it reads the
 * value directly, with inject it reads it through ResultCache, and with any other action it
 * returns a fixed fallback. Both methods are static and package-private, and the private
 * constructor keeps the class from being instantiated.
 */
package ctrip.android.location;

import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.FirewallRuleManager;
import com.ctrip.infosec.firewall.v2.sdk.cache.ResultCache;
import com.ctrip.infosec.firewall.v2.sdk.caller.CallerResolver;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Privacy-firewall hooks that stand in for direct system network queries.
 */
class NetworkUtilHooks {
    private NetworkUtilHooks() {
    }

    @Proxy("getType")
    @TargetClass("android.net.NetworkInfo")
    static int getNetworkInfoType(NetworkInfo networkInfo) {
        int result;
        AppMethodBeat.i(36961);
        ActionType actionType = FirewallRuleManager.getInstance().getActionType(CallerResolver.getCaller(), "android.net.NetworkInfo", "getType");
        if (ActionType.listen.equals(actionType)) {
            result = networkInfo.getType();
        } else if (ActionType.inject.equals(actionType)) {
            // The cache key includes the NetworkInfo's identity hash, so each object gets its own
            // entry; on a miss the real value is read and stored as a string with a lifetime
            // argument of 60.
            String cached = ResultCache.getInstance().get("android.net.NetworkInfo:getType:" + System.identityHashCode(networkInfo));
            if (cached == null) {
                try {
                    cached = String.valueOf(networkInfo.getType());
                } catch (Exception e) {
                    Log.e("NetworkInfoHook", e.toString());
                    // A failed read is cached as -1 just like a real value; getSwitchedType passes
                    // -1 through unchanged, so NetworkUtil keeps its unknown label.
                    cached = "-1";
                }
                ResultCache.getInstance().put("android.net.NetworkInfo:getType:" + System.identityHashCode(networkInfo), cached, 60);
            }
            result = Integer.parseInt(cached);
        } else {
            // Any action other than listen or inject returns -1 without touching the NetworkInfo.
            result = -1;
        }
        AppMethodBeat.o(36961);
        return result;
    }

    @Proxy("getNetworkType")
    @TargetClass("android.telephony.TelephonyManager")
    static int getTelephonyNetworkType(TelephonyManager telephonyManager) {
        int result;
        AppMethodBeat.i(37890);
        ActionType actionType = FirewallRuleManager.getInstance().getActionType(CallerResolver.getCaller(), "android.telephony.TelephonyManager", "getNetworkType");
        if (ActionType.listen.equals(actionType)) {
            result = telephonyManager.getNetworkType();
        } else if (ActionType.inject.equals(actionType)) {
            // One fixed key is shared by all TelephonyManager instances, unlike the per-object key
            // used for NetworkInfo.
            String cached = ResultCache.getInstance().get("android.telephony.TelephonyManager:getNetworkType");
            if (cached == null) {
                try {
                    cached = String.valueOf(telephonyManager.getNetworkType());
                } catch (Exception e) {
                    Log.e("TelephonyManagerHook", e.toString());
                    // A failed read is cached as 0, which matches none of NetworkUtil's 2G, 3G or
                    // 4G cases.
                    cached = "0";
                }
                ResultCache.getInstance().put("android.telephony.TelephonyManager:getNetworkType", cached, 60);
            }
            result = Integer.parseInt(cached);
        } else {
            // Other actions return 0 without calling the TelephonyManager.
            result = 0;
        }
        AppMethodBeat.o(37890);
        return result;
    }
}
