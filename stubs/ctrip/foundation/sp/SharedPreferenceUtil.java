// Stands in for the maker's foundation SDK class ctrip.foundation.sp.SharedPreferenceUtil: typed
// access to the app's default SharedPreferences file.
package ctrip.foundation.sp;

import android.content.Context;
import android.content.SharedPreferences;


import ctrip.foundation.FoundationContextHolder;

public class SharedPreferenceUtil {
    public static final String FILE_NAME = "ctrip_share_data";

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : FoundationContextHolder.getContext();
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the value by its type (String, Integer, Boolean, Float, Long; others as text). */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    /** The stored value of the default's type, or the default. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(String key, String defValue) {
        return (String) get(null, key, defValue);
    }

    public static void putString(String key, String value) {
        put(null, key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return (Boolean) get(null, key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(null, key, value);
    }
}
