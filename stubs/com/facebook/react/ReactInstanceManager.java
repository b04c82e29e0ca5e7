// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One page's React instance. No JS engine runs here: the native modules of the packages it is
 * given (and the TurboModules its lookup finds) answer calls made as the page's JS would make them.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final Function<String, NativeModule> turboModules;

    /** As in React Native: starts SoLoader once; no native library is loaded here. */
    public static void initializeSoLoaderIfNecessary(Context applicationContext) {
        SoLoader.init(applicationContext, false);
    }

    public ReactInstanceManager(ReactApplicationContext context, List<ReactPackage> packages, Function<String, NativeModule> turboModules) {
        this.context = context;
        this.turboModules = turboModules;
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) modules.put(m.getName(), m);
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    public void onHostResume(Activity activity) {
        context.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        context.onHostPause();
    }

    public void onHostDestroy() {
        context.onHostDestroy();
    }

    /** The module JS reaches as NativeModules[name] (TurboModules are made on first use), or null. */
    public synchronized NativeModule getNativeModule(String name) {
        NativeModule m = modules.get(name);
        if (m == null && turboModules != null && (m = turboModules.apply(name)) != null) modules.put(name, m);
        return m;
    }

    /** JS's NativeModules[module][method](...args): runs the module's @ReactMethod of that name. */
    public Object callNativeMethod(String module, String method, Object... args) throws Exception {
        NativeModule m = getNativeModule(module);
        if (m == null) throw new IllegalArgumentException("no native module " + module);
        for (Class<?> c = m.getClass(); c != null; c = c.getSuperclass()) {
            for (Method d : c.getDeclaredMethods()) {
                if (d.getName().equals(method) && d.getParameterCount() == args.length && d.isAnnotationPresent(ReactMethod.class)) {
                    try {
                        return m.getClass().getMethod(method, d.getParameterTypes()).invoke(m, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                }
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }
}
