/*
 * Abstract React Native module contract with the same open and dismiss Promise signatures as
 * NativeModuleDatePickerSpec, registered under a different NAME so JavaScript can address each one
 * separately.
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

public abstract class NativeModuleMaterialDatePickerSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNCMaterialDatePicker";

    /**
     * dismiss takes only a Promise, so its outcome reaches JavaScript only by resolving or
     * rejecting it.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void dismiss(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void open(ReadableMap readableMap, Promise promise);

    public NativeModuleMaterialDatePickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
