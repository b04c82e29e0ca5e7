/*
 * Proxies each InetAddress.getHostAddress call: the firewall guard picks an action for the calling
 * site, and the call returns the real address, a value cached per InetAddress instance with expiry
 * 60, or an empty string.
 */
package ctrip.business.ipstrategyv2;

import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.net.InetAddress;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

/**
 * 拦截 InetAddress.getHostAddress，按防火墙策略直接调用、使用缓存值或返回空串
 */
class InetAddressHook {

    @Proxy("getHostAddress")
    @TargetClass("java.net.InetAddress")
    static String proxyGetHostAddress(InetAddress inetAddress) {
        // The action is looked up on every call for the current caller, so different call sites
        // can be treated differently.
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.getCaller(), "java.net.InetAddress", "getHostAddress");
        if (ActionType.listen.equals(actionType)) {
            return inetAddress.getHostAddress();
        } else if (ActionType.inject.equals(actionType)) {
            // Keyed by identity hash, not by address, so two separate objects for the same host
            // get separate cache entries.
            String cacheValue = ExpiringStringCache.getInstance().get("java.net.InetAddress:getHostAddress:" + System.identityHashCode(inetAddress));
            if (cacheValue != null) {
                return cacheValue;
            } else {
                String realValue = "";
                try {
                    // An exception from the real lookup is logged, and the empty string stays as
                    // the result.
                    realValue = inetAddress.getHostAddress();
                } catch (Exception e) {
                    Log.e("InetAddressHook", e.toString());
                }
                // The key is per InetAddress instance, so within the 60 window each address gets
                // its own value. A failed lookup caches "" as well.
                ExpiringStringCache.getInstance().put("java.net.InetAddress:getHostAddress:" + System.identityHashCode(inetAddress), realValue, 60);
                return realValue;
            }
        } else {
            // Any other action, including null, returns "" without calling the real method.
            return "";
        }
    }

}
