package ctrip.android.baseqrcodelib.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ctrip.ibu.localization.Shark;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

/**
 * SHARK Manager for QR Scan module
 * Provides localized string resources with fallback support
 */
public final class QRScanSharkManager {

    /**
     * Mobile config category read on every lookup; its JSON decides whether SHARK is consulted at
     * all.
     */
    private static final String MOBILE_CONFIG_CATEGORY = "QRScanLocaleSwitchConfig";
    /**
     * Boolean flag inside that category. A missing category, a missing key or an unreadable config
     * all count as off.
     */
    private static final String MOBILE_CONFIG_KEY_ENABLE_SHARK_LOCALE = "enableSharkLocale";
    private static final String QRCODE_SHARK_APP_ID = "88806002";
    public static ChangeQuickRedirect changeQuickRedirect;

    private QRScanSharkManager() {
    }

    public static String getDefaultSharkAppId() {
        return QRCODE_SHARK_APP_ID;
    }

    /**
     * Get string from SHARK with default app id
     */
    public static String getString(@NonNull String key) {
        // If a hot-patch redirect claims this call, its result replaces the body below. The same
        // guard opens every method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 11413,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(null, key);
    }

    /**
     * Get string from SHARK with custom app id
     *
     * @param appId SHARK app id, null if use default
     * @param key   string key
     * @return localized string
     */
    public static String getString(@Nullable String appId, @NonNull String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, key}, null, changeQuickRedirect, true, 11414,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // With the switch off, SHARK is skipped entirely and the result is "", never null.
        if (!isEnableSharkLocale()) {
            return "";
        }
        String value = fetchSharkText(appId, key);
        // A null or empty lookup is normalized to "", so callers of this overload never receive
        // null.
        return StringUtil.emptyOrNull(value) ? "" : value;
    }

    /**
     * Get string with fallback when SHARK fetch fails (uses default app id)
     *
     * @param key      string key
     * @param fallback fallback value when SHARK fetch fails
     * @return SHARK string or fallback
     */
    public static String getStringWithFallback(@NonNull String key, @Nullable String fallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, fallback}, null, changeQuickRedirect, true, 11407,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getStringWithFallback(null, key, fallback);
    }

    /**
     * Get string with fallback when SHARK fetch fails
     *
     * @param appId    SHARK app id, null if use default
     * @param key      string key
     * @param fallback fallback value when SHARK fetch fails
     * @return SHARK string or fallback
     */
    public static String getStringWithFallback(@Nullable String appId, @NonNull String key, @Nullable String fallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, key, fallback}, null, changeQuickRedirect, true,
                11408, new Class[]{String.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!isEnableSharkLocale()) {
            // A null fallback becomes "", so this overload never returns null from its own body.
            return fallback == null ? "" : fallback;
        }
        String value = fetchSharkText(appId, key);
        if (!StringUtil.emptyOrNull(value)) {
            return value;
        }
        return fallback == null ? "" : fallback;
    }

    /**
     * Get string with Android resource fallback (uses default app id)
     *
     * @param context       Android context for resource fallback
     * @param sharkKey      SHARK string key
     * @param androidResId  Android string resource id as fallback
     * @return SHARK string or Android resource string
     */
    public static String getStringWithFallback(@NonNull Context context, @NonNull String sharkKey,
                                               @StringRes int androidResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sharkKey, new Integer(androidResId)}, null,
                changeQuickRedirect, true, 11409, new Class[]{Context.class, String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getStringWithFallback(null, context, sharkKey, androidResId);
    }

    /**
     * Get string with Android resource fallback
     *
     * @param appId         SHARK app id, null if use default
     * @param context       Android context for resource fallback
     * @param sharkKey      SHARK string key
     * @param androidResId  Android string resource id as fallback
     * @return SHARK string or Android resource string
     */
    public static String getStringWithFallback(@Nullable String appId, @NonNull Context context,
                                               @NonNull String sharkKey, @StringRes int androidResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, context, sharkKey, new Integer(androidResId)},
                null, changeQuickRedirect, true, 11410,
                new Class[]{String.class, Context.class, String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The resource is read before the switch or SHARK is checked. An invalid id therefore
        // throws here even when SHARK would have supplied the text.
        String fallback = context.getString(androidResId);
        return getStringWithFallback(appId, sharkKey, fallback);
    }

    /**
     * Get string with static context fallback
     * Automatically tries Android resource fallback using static context
     *
     * @param key           SHARK string key
     * @param androidResId  Android string resource id as fallback
     * @return SHARK string or Android resource string, or empty if both fail
     */
    public static String getStringWithFallback(@NonNull String key, @StringRes int androidResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(androidResId)}, null,
                changeQuickRedirect, true, 11411, new Class[]{String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty app id is treated like null by resolveSharkAppId, so this still ends up using
        // the default app id.
        return getStringWithFallback("", key, androidResId);
    }

    /**
     * Get string with static context fallback and custom app id
     * Automatically tries Android resource fallback using static context
     *
     * @param appId        SHARK app id, null if use default
     * @param key          SHARK string key
     * @param androidResId Android string resource id as fallback
     * @return SHARK string or Android resource string, or empty if both fail
     */
    public static String getStringWithFallback(@Nullable String appId, @NonNull String key,
                                               @StringRes int androidResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, key, new Integer(androidResId)}, null,
                changeQuickRedirect, true, 11412, new Class[]{String.class, String.class, int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = FoundationContextHolder.getContext();
        // Without a global context no resource fallback is possible. The result is then the SHARK
        // text or "".
        if (context == null) {
            return getStringWithFallback(appId, key, "");
        }
        return getStringWithFallback(appId, context, key, androidResId);
    }

    /**
     * Check if SHARK locale feature is enabled
     */
    public static boolean isEnableSharkLocale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11406, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel configModel =
                CtripMobileConfigManager.getMobileConfigModelByCategory(MOBILE_CONFIG_CATEGORY);
        // No config for the category means the feature is off.
        if (configModel == null) {
            return false;
        }
        try {
            JSONObject configJson = configModel.configJSON();
            if (configJson != null) {
                // optBoolean yields false when the key is absent, so only an explicit true enables
                // SHARK.
                return configJson.optBoolean(MOBILE_CONFIG_KEY_ENABLE_SHARK_LOCALE, false);
            }
        } catch (Exception e) {
            LogUtil.e("QRScanSharkManager", e);
        }
        return false;
    }

    @NonNull
    private static String resolveSharkAppId(@Nullable String appId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 11415,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" both select the default app id. Any other value is passed through unchanged.
        return StringUtil.emptyOrNull(appId) ? QRCODE_SHARK_APP_ID : appId;
    }

    private static String fetchSharkText(@Nullable String appId, @NonNull String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, key}, null, changeQuickRedirect, true, 11416,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty key short-circuits to "" without querying SHARK.
        if (StringUtil.emptyOrNull(key)) {
            return "";
        }
        String effectiveAppId = resolveSharkAppId(appId);
        // The lookup without an app id runs first. The app-specific table is queried only when
        // that yields null or empty. So an entry found this way wins over whatever app id was
        // passed in.
        String value = Shark.getString(key);
        if (StringUtil.emptyOrNull(value)) {
            value = Shark.getStringWithAppid(effectiveAppId, key);
        }
        return value;
    }
}
