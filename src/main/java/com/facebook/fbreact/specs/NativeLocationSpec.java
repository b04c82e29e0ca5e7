/*
 * Abstract React Native module contract that mixes argument-free Callback calls, options-map
 * Callback calls and one blocking synchronous getter returning a WritableMap directly; a subclass
 * implements every method and the bridge finds the module by NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeLocationSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Location";

    @ReactMethod
    @DoNotStrip
    public abstract void bdlocate(Callback callback);

    /**
     * Asynchronous twin of getCachedLocationDataSync; the result comes through the Callback
     * instead of a return value.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getCachedLocationData(Callback callback);

    /**
     * Blocking synchronous, so the JavaScript thread waits until the map is returned.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getCachedLocationDataSync();

    @ReactMethod
    @DoNotStrip
    public abstract void hasLocationPermission(Callback callback);

    /**
     * Takes an options map before the Callback, unlike bdlocate, which takes only the Callback.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void locate(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void showMapNavigation(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void showMapPoi(ReadableMap readableMap, Callback callback);

    public NativeLocationSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
