/*
 * Declares the contract for the native module named "ScreenshotFeedback", which has one
 * asynchronous method taking a data map and a Callback.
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

public abstract class NativeScreenshotFeedbackSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ScreenshotFeedback";

    public NativeScreenshotFeedbackSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The callback may be invoked at most once, so the implementation gets a single reply per
     * call.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void disableScreenshotFeedback(ReadableMap data, Callback callback);
}
