/*
 * Abstract React Native module contract whose two methods are both blocking synchronous calls, so
 * JavaScript receives their return values directly instead of through callbacks.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeCtripHomeSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "CtripHome";

    /**
     * The JavaScript caller's thread waits until this returns, so a slow implementation stalls
     * script execution.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getABTestVersionSync(String str);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getHomeCityInfoSync();

    /**
     * The context goes to the base class, which keeps it for getReactApplicationContext in
     * subclasses.
     */
    public NativeCtripHomeSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
