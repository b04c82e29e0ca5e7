/*
 * Answers Settings.Secure.getString according to the firewall verdict for the caller. A listen
 * verdict reads the real setting. An inject verdict serves android_id from an expiring cache that
 * is filled from the real setting. Every other verdict, and every other name, gets an empty
 * string.
 */
package ctrip.android.debug.activity;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

/** Firewall hook woven in place of Settings.Secure.getString; caches the injected android_id. */
class SettingsSecureHook {
    private SettingsSecureHook() {
    }

    @Proxy
    @TargetClass("android.provider.Settings$Secure")
    static String getString(ContentResolver contentResolver, String name) {
        ActionType check = ActionGuard.getInstance().check(FirewallCallerInfo.getCaller(), "android.provider.Settings$Secure", "getString");
        if (ActionType.listen.equals(check)) {
            return Settings.Secure.getString(contentResolver, name);
        }
        // For example, inject with android_id reaches the cache, while inject with any other name,
        // or a verdict other than listen or inject, yields "".
        if (!ActionType.inject.equals(check) || !"android_id".equals(name)) {
            return "";
        }
        // The cache key names only the method, which is enough because only android_id gets this
        // far. A failed read caches "" until the entry expires.
        String value = ExpiringStringCache.getInstance().get("android.provider.Settings$Secure:getString");
        if (value == null) {
            value = "";
            try {
                value = Settings.Secure.getString(contentResolver, name);
            } catch (Exception e) {
                Log.e("SettingsHook", e.toString());
            }
            ExpiringStringCache.getInstance().put("android.provider.Settings$Secure:getString", value, 60);
        }
        return value;
    }
}
