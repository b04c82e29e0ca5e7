/*
 * Replaces calls to Settings.Secure.getString with a firewall-checked version. A listen verdict
 * passes the call through; an inject verdict for android_id is answered from an expiring cache,
 * filled by one real lookup on a miss; every other verdict or name returns an empty string.
 */
package app.common;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;
import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

class SettingsHookProxy {
    @Proxy("getString")
    @TargetClass("android.provider.Settings$Secure")
    static String getSecureString(ContentResolver contentResolver, String name) {
        ActionType at = ActionGuard.getInstance().checkAction(FirewallCallerInfo.current(), "android.provider.Settings$Secure", "getString");
        if (ActionType.listen.equals(at))
            return Settings.Secure.getString(contentResolver, name);
        else if (ActionType.inject.equals(at) && "android_id".equals(name)) {
            ExpiringStringCache expiringStringCache = ExpiringStringCache.getInstance();
            // The cache key names the method rather than the setting; only android_id reaches this
            // branch, so it is the only value stored under it.
            String result = expiringStringCache.get("android.provider.Settings$Secure:getString");
            if (result == null) {
                // If the real lookup throws, the empty string stays and is still cached with
                // expiry value 60, so the lookup is not repeated until the entry expires.
                result = "";
                try {
                    result = Settings.Secure.getString(contentResolver, name);
                } catch (Exception e) {
                    Log.e("SettingsHook",e.toString());
                }
                expiringStringCache.put("android.provider.Settings$Secure:getString", result, 60);
            }
            return result;
        }
        return "";

    }
}
