/*
 * Declares the JavaScript-facing contract of the native module named "RNCTimePicker". Subclasses
 * implement open and dismiss. Each returns nothing directly and answers only by settling the
 * Promise passed in.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeModuleTimePickerSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * JavaScript finds the module by the string that getName returns, so changing this value
     * breaks callers that look it up by name.
     */
    public static final String NAME = "RNCTimePicker";

    public NativeModuleTimePickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The options map comes straight from JavaScript. The caller waits until the implementation
     * resolves or rejects the promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void open(ReadableMap options, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismiss(Promise promise);
}
