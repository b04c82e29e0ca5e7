/*
 * Abstract React Native module contract registered with JavaScript under NAME; a concrete subclass
 * implements both event methods, and the bridge calls getName to find it and dispatches calls to
 * it asynchronously.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeCollectorSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Collector";

    /**
     * Void with no Callback, so the JavaScript caller receives nothing back, not even a failure.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void collectEvent(ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void collectEventV2(ReadableMap readableMap);

    public NativeCollectorSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
