/*
 * Intercepts calls to InetAddress.getHostAddress through the @Proxy and @TargetClass weaving
 * annotations, and lets ActionGuard's verdict for the caller choose the result. A listen verdict
 * returns the real address. An inject verdict returns an address cached per InetAddress instance
 * with an expiry of 60. Any other verdict returns an empty string.
 */
package ctrip.android.webdav.http;

import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.net.InetAddress;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class InetAddressHook {

    private InetAddressHook() {

    }

    @Proxy
    @TargetClass("java.net.InetAddress")
    static String getHostAddress(InetAddress inetAddress) {
        // ActionGuard decides whether the call is passed through, cached or blocked
        String methodName = "getHostAddress";
        String methodSig = "java.net.InetAddress";
        // Including the identity hash gives each InetAddress object its own cache entry, so equal
        // addresses held in distinct objects do not share one.
        String methodId = methodSig + ":" + methodName + ":" + System.identityHashCode(inetAddress);
        ActionType type = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), methodSig, methodName);
        if (ActionType.listen.equals(type)) {
            return inetAddress.getHostAddress();
        } else if (ActionType.inject.equals(type)) {
            String cacheString = ExpiringStringCache.getInstance().get(methodId);
            String address = "";

            // On a cache miss the real address is fetched. If that throws, the empty string is
            // cached and returned, so later calls get "" until the entry expires.
            if (cacheString == null) {
                try {
                    address = inetAddress.getHostAddress();
                } catch (Exception e) {
                    Log.e("InetAddressHook",e.toString());
                }
                ExpiringStringCache.getInstance().put(methodId, address, 60);
                return address;
            } else {
                return cacheString;
            }

        }
        // Reached for any verdict other than listen or inject, including null, without ever
        // reading the address.
        return "";
    }
}
