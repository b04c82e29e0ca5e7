/*
 * Declares the contract for the native module named "PlatHomeModule", which exposes one blocking
 * synchronous method that returns a map.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePlatHomeModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "PlatHomeModule";

    public NativePlatHomeModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The JavaScript caller blocks until the map is returned, and that map is the call's direct
     * value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getContextInfo();
}
