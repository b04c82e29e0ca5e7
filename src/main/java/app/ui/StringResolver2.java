// Stand-in for the maker's app.ui.StringResolver2 (not in the first commit), written by this project.
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import ctrip.voip.uikit.plugin.AppContextHolder;

/**
 * Static lookups of the VoIP kit's translated strings. A key resource holds the translation key;
 * the StringResolver registered here (by CallResultHolder.setLoggers) translates it, and the given
 * default is used when nothing is registered or nothing is found.
 */
public class StringResolver2 {
    private static volatile StringResolver resolver;

    public static void setResolver(StringResolver stringResolver) {
        resolver = stringResolver;
    }

    public static StringResolver getResolver() {
        return resolver;
    }

    public static String resolve(@StringRes int keyRes, String defaultValue) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return defaultValue;
        }
        String key;
        try {
            key = context.getString(keyRes);
        } catch (Exception e) {
            return defaultValue;
        }
        return resolveByKey(key, defaultValue);
    }

    public static String resolveByKey(String key, String defaultValue) {
        StringResolver resolver = StringResolver2.resolver;
        if (resolver == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value = resolver.resolveString(key, defaultValue);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getString(@StringRes int keyRes, String defaultValue) {
        return resolve(keyRes, defaultValue);
    }

    public static String resolveString(@StringRes int keyRes, String defaultValue) {
        return resolve(keyRes, defaultValue);
    }
}
