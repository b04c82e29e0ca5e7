/*
 * Stands in for calls to InetAddress.getHostAddress through the Lancet @Proxy and @TargetClass
 * annotations. The answer is gated by the action type that ActionGuard reports for the current
 * caller.
 */
package ctrip.business.comm;

import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.net.InetAddress;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

class InetAddressHook {
    @Proxy
    @TargetClass("java.net.InetAddress")
    static String getHostAddressHooked(InetAddress iNetAddress) {
        // listen passes the real address through, inject serves a cached value, and any other
        // action type yields an empty string.
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.obtain(), "java.net.InetAddress", "getHostAddress");
        if (ActionType.listen.equals(actionType)){
            return iNetAddress.getHostAddress();
        }
        if (ActionType.inject.equals(actionType)){
            // The cache key is per InetAddress object identity, not per address. On a miss the
            // real value is stored with an expiry argument of 60, or an empty string if reading it
            // throws, and later calls inside that window reuse it.
            String cached = ExpiringStringCache.getInstance().get("java.net.InetAddress:getHostAddress:" + System.identityHashCode(iNetAddress));
            if (cached == null) {
                String realValue = "";
                try {
                    realValue = iNetAddress.getHostAddress();
                } catch (Exception e) {
                    Log.e("InetAddressHook", e.toString());
                }
                ExpiringStringCache.getInstance().put("java.net.InetAddress:getHostAddress:" + System.identityHashCode(iNetAddress), realValue, 60);
                cached = realValue;
            }
            return cached;
        }
        return "";
    }
}
