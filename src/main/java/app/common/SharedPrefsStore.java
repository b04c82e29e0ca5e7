/*
 * Static helpers that read and write one private preferences file, "my_data". The Context-taking
 * methods choose a typed getter or setter from the runtime type of the value passed in. The
 * context-free methods reach the same file through BaseApplication.getInstance(). Writes go
 * through apply(), called either directly or via EditorApplier, which falls back to commit().
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.common.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsStore {
    
    /**
     * True for a key of any stored type, so a key saved as an int also counts.
     */
    public static boolean hasKey(Context context, String key) {
        return context.getSharedPreferences("my_data", Context.MODE_PRIVATE).contains(key);
    }
    
    /**
     * The default's runtime type picks the getter: getPreference(ctx, "n", 0) reads an int. Any
     * other default type, null included, returns null without reading. If the stored value's type
     * differs from the default's, the typed getter throws ClassCastException.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("my_data", Context.MODE_PRIVATE);
        
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return null;
    }
    
    // A missing key yields the passed default.
    public static boolean getBoolean(String key, boolean defaultValue) {
        // No caller context is needed, but this relies on BaseApplication.getInstance() being
        // available.
        return BaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences("my_data", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
    
    // A missing key yields the passed default.
    public static String getString(String key, String defaultValue) {
        return BaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences("my_data", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
    
    /**
     * Values of other types are stored as their toString() text, so they read back only with a
     * String default. A null value reaches value.toString() and throws NullPointerException.
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("my_data", Context.MODE_PRIVATE).edit();
        
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        
        // Goes through EditorApplier here, whereas putBoolean and putString call apply() directly.
        EditorApplier.applyOrCommit(editor);
    }
    
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("my_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so later
        // reads see the value immediately.
        editor.apply();
    }
    
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences("my_data", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    
    // Uses Editor.apply() through reflection when present, otherwise commit().
    public static class EditorApplier {
        /**
         * Looked up once, when the class is initialised; null means Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();
        
        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
        
        /**
         * Commits synchronously when apply is absent or when invoke fails. An exception thrown
         * inside apply itself arrives wrapped in InvocationTargetException and also leads to
         * commit().
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
                // Fall through to commit
            }
            editor.commit();
        }
    }
}
