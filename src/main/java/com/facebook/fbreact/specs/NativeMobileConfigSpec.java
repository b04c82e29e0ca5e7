/*
 * Abstract React Native module contract offering one String-keyed lookup in two forms,
 * Callback-based and blocking synchronous; a subclass implements both and the bridge finds it by
 * NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeMobileConfigSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "MobileConfig";

    @ReactMethod
    @DoNotStrip
    public abstract void getMobileConfig(String str, Callback callback);

    /**
     * Same String input as getMobileConfig, but the result is returned directly while the
     * JavaScript thread waits.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getMobileConfigSync(String str);

    public NativeMobileConfigSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
