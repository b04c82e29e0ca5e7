/*
 * Stores and reads app settings in a single private SharedPreferences file named by FILE_NAME. The
 * Context-taking methods (put, get, remove, clear, contains, getAll) and the CP methods, which
 * reach the file through the BaseApplication singleton, all see the same keys. Every public method
 * first asks the Robust PatchProxy whether a hot patch replaces it; only when none does, its own
 * body runs. Writes go through SharedPreferencesCompat, which uses the asynchronous apply when
 * reflection finds it and the synchronous commit otherwise.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * Every method opens this one file, so a value written with put can be read back with
     * getCPString or getCPBoolean and the reverse; renaming it leaves earlier data behind in the
     * old file.
     */
    public static final String FILE_NAME = "my_data";
    /**
     * Robust patch hook: when it is set and PatchProxy reports isSupported, each method returns at
     * once (with the patch's result where it returns a value) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void put(Context context, String key, Object object) {
        // Context.MODE_PRIVATE below makes the file readable only by this app.
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 7517, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Edits made on this editor stay invisible to readers until SharedPreferencesCompat.apply
        // below writes them.
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            edit.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            edit.putLong(key, ((Long) object).longValue());
        } else {
            // Any other type is stored as its toString text; for example a Double 1.5 is stored as
            // the String "1.5", so it can only be read back by passing a String default to get.
            edit.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(edit);
    }

    /**
     * The runtime class of defaultObject picks the typed getter, and the caller must cast the
     * returned Object. A missing key gives back the default. Android's getters throw
     * ClassCastException when the stored type differs, e.g. put(ctx, "n", 5) followed by get(ctx,
     * "n", "0").
     */
    public static Object get(Context context, String key, Object defaultObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultObject}, null, changeQuickRedirect, true, 7518, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultObject).longValue()));
        }
        // A null default, or one of a type not listed above such as Double, returns null without
        // reading the file.
        return null;
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 7519, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        SharedPreferencesCompat.apply(edit);
    }

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7520, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Wipes every key in the file, including those written through the CP methods.
        edit.clear();
        SharedPreferencesCompat.apply(edit);
    }

    public static boolean contains(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 7521, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7522, new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map holds every entry with the type it was stored as, including Strings written by
        // the toString fallback in put.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Uses the BaseApplication singleton instead of a caller's Context, so it works where no
     * Context is at hand. The boolean is packed as a Byte 1 or 0 only for the patch-proxy argument
     * array.
     */
    public static void putCPBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7523, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        // Calls apply directly instead of going through SharedPreferencesCompat.
        edit.apply();
    }

    public static boolean getCPBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7524, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same file as get, so a key stored as a non-boolean here throws ClassCastException.
        return BaseApplication.getInstance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putCPStringApply(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 7525, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes through the application context, which opens the same file that putCPBoolean
        // reaches through the singleton.
        SharedPreferences.Editor edit = BaseApplication.getInstance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getCPString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 7526, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseApplication.getInstance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Chooses between apply and commit at runtime; it has only static members, and its constructor
     * is private so it is never instantiated.
     */
    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up once, when the class is first loaded; null means Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private SharedPreferencesCompat() {
        }

        public static void apply(SharedPreferences.Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 7528, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Method method = sApplyMethod;
                // apply queues the write to disk and returns without waiting.
                if (method != null) {
                    method.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException unused) {
            }
            // Reached when apply was not found or its invocation threw; commit writes
            // synchronously on the calling thread, and its boolean result is ignored.
            editor.commit();
        }

        private static Method findApplyMethod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7527, new Class[0], Method.class);
            if (result.isSupported) {
                return (Method) result.result;
            }
            try {
                // A NoSuchMethodException here makes apply fall back to commit for every later
                // write.
                return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }
    }
}
