// Stands in for the maker's foundation SDK class ctrip.foundation.storage.CTKVStorage: a key-value
// store with one SharedPreferences file per domain.
package ctrip.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import ctrip.foundation.FoundationContextHolder;

public class CTKVStorage {
    private static final CTKVStorage INSTANCE = new CTKVStorage();
    private static final String EXPIRE_SUFFIX = "__expireAt";

    public static CTKVStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String domain) {
        return FoundationContextHolder.getContext().getSharedPreferences(domain, Context.MODE_PRIVATE);
    }

    public String getString(String domain, String key, String defValue) {
        try {
            return sp(domain).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Like getString, but a value whose lifetime (set with setString's expireSeconds) has run out reads as defValue. */
    public String getString(String domain, String key, String defValue, boolean isInterProcess) {
        long expireAt = getLong(domain, key + EXPIRE_SUFFIX, 0);
        if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
            sp(domain).edit().remove(key).remove(key + EXPIRE_SUFFIX).commit();
            return defValue;
        }
        return getString(domain, key, defValue);
    }

    public boolean getBoolean(String domain, String key, boolean defValue) {
        try {
            return sp(domain).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String domain, String key, int defValue) {
        try {
            return sp(domain).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getLong(String domain, String key, long defValue) {
        try {
            return sp(domain).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public float getFloat(String domain, String key, float defValue) {
        try {
            return sp(domain).getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** A copy of the stored set (callers may change it), or defValue. */
    public Set<String> getStringSet(String domain, String key, Set<String> defValue) {
        try {
            Set<String> set = sp(domain).getStringSet(key, null);
            return set == null ? defValue : new HashSet<>(set);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean setString(String domain, String key, String value) {
        return sp(domain).edit().putString(key, value).commit();
    }

    /** Stores value for expireSeconds (0 or less: no time limit). */
    public boolean setString(String domain, String key, String value, long expireSeconds, boolean isInterProcess, boolean isAsyncCommit) {
        SharedPreferences.Editor editor = sp(domain).edit().putString(key, value);
        if (expireSeconds > 0) {
            editor.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireSeconds * 1000);
        } else {
            editor.remove(key + EXPIRE_SUFFIX);
        }
        if (isAsyncCommit) {
            editor.apply();
            return true;
        }
        return editor.commit();
    }

    public boolean setBoolean(String domain, String key, boolean value) {
        return sp(domain).edit().putBoolean(key, value).commit();
    }

    public boolean setInt(String domain, String key, int value) {
        return sp(domain).edit().putInt(key, value).commit();
    }

    public boolean setLong(String domain, String key, long value) {
        return sp(domain).edit().putLong(key, value).commit();
    }

    public boolean setFloat(String domain, String key, float value) {
        return sp(domain).edit().putFloat(key, value).commit();
    }

    public boolean setStringSet(String domain, String key, Set<String> value) {
        return sp(domain).edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
    }

    public boolean remove(String domain, String key) {
        return sp(domain).edit().remove(key).commit();
    }

    public boolean contains(String domain, String key) {
        return sp(domain).contains(key);
    }
}
