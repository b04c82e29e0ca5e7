/*
 * Declares the contract for the native module named "NativeResource", which has a single blocking
 * synchronous method mapping a payload map to a result map.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeResourceSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "NativeResource";

    public NativeResourceSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The JavaScript thread waits for this call, and the map returned is the call's direct result
     * rather than being sent through a callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getConstantsV2(ReadableMap payload);
}
