/*
 * Abstract React Native module contract matching the two NativeModuleMaterialDatePickerSpec
 * signatures: open with an options map, and dismiss, each settling a Promise. The bridge finds the
 * subclass by its own NAME.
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

public abstract class NativeModuleMaterialTimePickerSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNCMaterialTimePicker";

    @ReactMethod
    @DoNotStrip
    public abstract void dismiss(Promise promise);

    /**
     * The ReadableMap carries the open options; the result returns to JavaScript only through the
     * Promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void open(ReadableMap readableMap, Promise promise);

    public NativeModuleMaterialTimePickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
