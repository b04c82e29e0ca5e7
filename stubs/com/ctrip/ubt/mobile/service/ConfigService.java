// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: the agent's small settings store (SharedPreferences "ubt_settings").
package com.ctrip.ubt.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ConfigService {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
    }

    public static String getSettings(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context).getString(key, defaultValue);
    }

    public static long getSettingsLongValue(Context context, String key, long defaultValue) {
        String value = getSettings(context, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void updateSettings(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void addInfoToSettings(Context context, Map<String, String> info) {
        if (context == null || info == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> e : info.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
