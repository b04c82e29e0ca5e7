/*
 * Stands in for calls to NetworkInfo.getType, as declared by the Lancet @Proxy and @TargetClass
 * annotations. The firewall SDK decides per caller whether the real type, a cached type or -1 is
 * returned.
 */
package ctrip.android.qrcode.util;

import android.net.NetworkInfo;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class NetworkInfoProxy {

    private NetworkInfoProxy() {

    }

    @Proxy("getType")
    @TargetClass("android.net.NetworkInfo")
    static int getNetworkType(NetworkInfo networkInfo) {
        String functionName = "getType";
        String className = "android.net.NetworkInfo";
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.get(), className, functionName);
        if (ActionType.listen.equals(actionType)) {
            return networkInfo.getType();
        } else if (ActionType.inject.equals(actionType)) {
            // The key names only the class and method. Within the cache lifetime, every
            // NetworkInfo instance therefore gets the same cached type.
            String cacheKey = className + ":" + functionName;
            int type = -1;
            String tmp = ExpiringStringCache.getInstance().get(cacheKey);
            if (tmp == null) {
                try {
                    type = networkInfo.getType();
                } catch (Exception e) {
                    // A failed real call leaves type at -1, and that -1 is cached as well.
                    Log.e("NetworkInfoHook", e.toString());
                }
                ExpiringStringCache.getInstance().put(cacheKey, String.valueOf(type), 60);
            } else {
                type = Integer.parseInt(tmp);
            }
            return type;
        } else {
            return -1;
        }
    }
}
