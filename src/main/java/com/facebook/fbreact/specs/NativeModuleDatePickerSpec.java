/*
 * Abstract React Native module contract whose open and dismiss methods settle a Promise instead of
 * invoking a Callback, so JavaScript can await them; the bridge finds the subclass by NAME.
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

public abstract class NativeModuleDatePickerSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNCDatePicker";

    @ReactMethod
    @DoNotStrip
    public abstract void dismiss(Promise promise);

    /**
     * The Promise should be resolved or rejected exactly once; leaving it unsettled keeps the
     * JavaScript await pending.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void open(ReadableMap readableMap, Promise promise);

    public NativeModuleDatePickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
