// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the CRN plugins by name and calls their CRNPluginMethod methods ("Plugin.method"). */
public class CRNPluginManager {
    private static final CRNPluginManager INSTANCE = new CRNPluginManager();
    private final Map<String, Object[]> functions = new ConcurrentHashMap<>();

    public static CRNPluginManager get() {
        return INSTANCE;
    }

    public void registCorePulgins(List<CRNPlugin> plugins) {
        registFunctions(plugins);
    }

    public void registFunctions(List<CRNPlugin> plugins) {
        if (plugins == null) return;
        for (CRNPlugin plugin : plugins) {
            if (plugin == null) continue;
            for (Method m : plugin.getClass().getMethods()) {
                CRNPluginMethod a = m.getAnnotation(CRNPluginMethod.class);
                if (a != null) functions.put(plugin.getPluginName() + "." + a.value(), new Object[]{plugin, m});
            }
        }
    }

    /** Runs "Plugin.method" with (activity, name, params, callback); false when none is registered. */
    public boolean callFunction(Activity activity, String functionName, ReadableMap params, Callback callback) {
        Object[] f = functions.get(functionName);
        if (f == null) return false;
        try {
            ((Method) f[1]).invoke(f[0], activity, functionName, params, callback);
            return true;
        } catch (Exception e) {
            gotoCallback(callback, buildFailedMap(-1, String.valueOf(e.getCause() != null ? e.getCause() : e)));
            return false;
        }
    }

    public static WritableNativeMap buildSuccessMap() {
        return buildSuccessMap("");
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", 0);
        map.putString("function", functionName);
        map.putString("errorDesc", "(0)");
        return map;
    }

    public static WritableNativeMap buildFailedMap(int code, String message) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", code);
        map.putString("errorDesc", message);
        return map;
    }

    public static WritableNativeMap buildFailedMap(String functionName, String message) {
        WritableNativeMap map = buildFailedMap(-1, message);
        map.putString("function", functionName);
        return map;
    }

    public static void gotoCallback(Callback callback, Object... args) {
        if (callback == null) return;
        try {
            callback.invoke(args);
        } catch (RuntimeException e) {
            // a callback may be invoked only once; a second call is dropped
        }
    }

    public static String checkValidString(ReadableMap params, String key) {
        if (params == null || TextUtils.isEmpty(key) || !params.hasKey(key) || params.isNull(key)) return "";
        String v = params.getString(key);
        return v == null ? "" : v;
    }

    public static WritableMap emptyMap() {
        return new WritableNativeMap();
    }
}
