/*
 * Stands in for NetworkInfo.getType behind an ActionGuard policy check. A listen verdict calls
 * through, inject answers from a short-lived string cache, and any other verdict yields -1 without
 * touching the NetworkInfo.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.net.NetworkInfo;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

/**
 * desc   : 拦截 NetworkInfo.getType 获取网络类型结果
 */
class NetworkInfoHook {

    private NetworkInfoHook() {
    }

    /**
     * Annotated for the lancet weaver as a proxy for NetworkInfo.getType calls.
     */
    @TargetClass("android.net.NetworkInfo")
    static @Proxy
    int getType(android.net.NetworkInfo networkInfo) {
        ActionType strategy = ActionGuard.getInstance().checkAction(
            FirewallCallerInfo.current(), "android.net.NetworkInfo", "getType");
        if (ActionType.listen.equals(strategy)) {
            return networkInfo.getType();
        } else if (ActionType.inject.equals(strategy)) {
            // The key is the same for every NetworkInfo, so while the entry lives, a type cached
            // from one network is returned for any other; a failed lookup caches -1 the same way.
            String cacheKey = "android.net.NetworkInfo:getType";
            String result = ExpiringStringCache.getInstance().get(cacheKey);
            if (result == null) {
                try {
                    result = String.valueOf(networkInfo.getType());
                } catch (Exception e) {
                    Log.e("NetworkInfoHook", e.toString());
                    result = "-1"; // 对于异常信息，用默认值替换
                }
                String finalResult = result;
                ExpiringStringCache.getInstance().put(cacheKey, finalResult, 60);
            }
            return Integer.parseInt(result);
        }
        return -1;
    }
}
