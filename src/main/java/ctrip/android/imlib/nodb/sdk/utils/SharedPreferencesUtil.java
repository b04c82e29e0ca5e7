/*
 * Reads and writes typed values in the private SharedPreferences file "chat_config", which every
 * method here opens. The methods that take a Context use the one the caller passes. The CP methods
 * instead fetch the application context from BaseContextUtil; when it is null they skip the write
 * or return the default. Nearly every method first hands its arguments to PatchProxy.proxy and,
 * when the result reports isSupported, returns that result instead of running its own body;
 * getCPInt is the only one without that check.
 */
package ctrip.android.imlib.nodb.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * Each method passes the literal "chat_config" rather than this constant, so changing the
     * constant alone would not move where they read or write.
     */
    public static final String FILE_NAME = "chat_config";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void put(Context context, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 8215, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        // The stored type follows the runtime class of value. String, Integer, Boolean, Float and
        // Long map to the matching editor call, and any other object is written as its toString().
        // So a Double 1.5 is stored as the String "1.5" and must be read back with a String
        // default.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            edit.putString(key, value.toString());
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // straight after sees the value, but no write failure reaches the caller.
        edit.apply();
    }

    /**
     * The getter is chosen from the type of defaultValue, not from what is stored. For example,
     * get(ctx, "k", 0) autoboxes 0 to Integer and calls getInt, returning the stored Integer or 0
     * when the key is absent. SharedPreferences throws ClassCastException when the stored type
     * differs, so the default must match the type that put wrote.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 8216, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Among the methods taking a Context, only this one checks it for null.
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("chat_config", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        // A null default, or one of an unlisted type such as Double, yields null even when the key
        // exists, because no typed getter is chosen.
        return null;
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 8217, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.apply();
    }

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8218, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        // Erases every key in "chat_config", including those written by the CP methods, since all
        // of them share the file.
        edit.clear();
        edit.apply();
    }

    public static boolean contains(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 8219, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context.getSharedPreferences("chat_config", Context.MODE_PRIVATE).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8220, new Class[]{Context.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Values come back with the type they were stored as, so an Integer written by put appears
        // as an Integer.
        return context.getSharedPreferences("chat_config", Context.MODE_PRIVATE).getAll();
    }

    public static void putCPString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8221, new Class[]{String.class, String.class}, Void.TYPE).isSupported || BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor edit = BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit() writes synchronously on the calling thread and returns a success flag that is
        // dropped here; putCPStringApply makes the same write through apply().
        edit.commit();
    }

    public static void putCPStringApply(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8222, new Class[]{String.class, String.class}, Void.TYPE).isSupported || BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor edit = BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Goes straight to storage with no PatchProxy check, unlike the other CP methods.
     */
    public static int getCPInt(String key, int defaultValue) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return defaultValue;
        }
        return BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String getCPString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 8223, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (BaseContextUtil.getApplicationContext() == null) {
            return defaultValue;
        }
        return BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putCPBoolean(String key, boolean value) {
        // The boolean reaches PatchProxy.proxy boxed as a Byte (1 for true, 0 for false), while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8224, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences.Editor edit = BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getCPBoolean(String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8225, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (BaseContextUtil.getApplicationContext() == null) {
            return defaultValue;
        }
        return BaseContextUtil.getApplicationContext().getSharedPreferences("chat_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
