/*
 * Declares the contract for the native module named "Share". Its two asynchronous methods each
 * take a data map and reply through a Callback.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeShareSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Share";

    public NativeShareSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The callback may be invoked at most once, so each share call gets one reply.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void oneShare(ReadableMap data, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void customShare(ReadableMap data, Callback callback);
}
