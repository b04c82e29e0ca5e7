/*
 * Declares the contract for the native module named "Screen". getScreenBrightness and
 * setScreenBrightness reply through a Callback, getScreenBrightnessSync returns a double directly
 * as a blocking call, and resetScreenBrightness and adjustScreenBrightnessForQRCode return
 * nothing.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeScreenSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Screen";

    public NativeScreenSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void getScreenBrightness(Callback callback);

    /**
     * The value arrives as a double from JavaScript, and the callback may be invoked at most once.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setScreenBrightness(double value, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void resetScreenBrightness();

    /**
     * The JavaScript caller blocks until this returns, and the double is the call's immediate
     * result.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double getScreenBrightnessSync();

    @ReactMethod
    @DoNotStrip
    public abstract void adjustScreenBrightnessForQRCode();
}
