/*
 * Abstract React Native module contract with three void methods, each taking two strings and
 * returning nothing to JavaScript; a subclass implements them and the bridge locates it by NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeLocalLogSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "LocalLog";

    /**
     * All three share the same two-String signature, so they differ only in which method
     * JavaScript picks.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void LogError(String str, String str2);

    @ReactMethod
    @DoNotStrip
    public abstract void LogInfo(String str, String str2);

    @ReactMethod
    @DoNotStrip
    public abstract void LogWarning(String str, String str2);

    public NativeLocalLogSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
