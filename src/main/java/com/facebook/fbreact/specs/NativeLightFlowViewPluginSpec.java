/*
 * Abstract React Native module contract with one blocking synchronous method that turns a
 * ReadableMap into a double for JavaScript; a subclass provides it and the bridge finds it by
 * NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeLightFlowViewPluginSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "LightFlowViewPlugin";

    /**
     * The JavaScript thread waits for this value and receives it as an ordinary number.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double getComponentHeight(ReadableMap readableMap);

    public NativeLightFlowViewPluginSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
