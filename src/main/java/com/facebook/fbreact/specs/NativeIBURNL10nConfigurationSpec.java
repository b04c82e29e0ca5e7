/*
 * Abstract React Native module contract with three asynchronous configuration calls, one
 * Callback-based and two void, plus a single blocking synchronous getter that returns a map and
 * takes no arguments.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeIBURNL10nConfigurationSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "IBURNL10nConfiguration";

    @ReactMethod
    @DoNotStrip
    public abstract void getConfigurationInfo(ReadableMap readableMap, Callback callback);

    /**
     * Void without a Callback, so JavaScript cannot learn whether the array was accepted; the same
     * holds for syncEnableBatchSearch despite its prefix.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setDataSources(ReadableArray readableArray);

    @ReactMethod
    @DoNotStrip
    public abstract void syncEnableBatchSearch(boolean isOpen);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap syncGetConfigurationInfo();

    /**
     * Passes the context up so subclasses can reach it through getReactApplicationContext.
     */
    public NativeIBURNL10nConfigurationSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
