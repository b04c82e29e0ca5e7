/*
 * Abstract React Native module contract mixing three kinds of methods: void commands,
 * Callback-based calls, and blocking synchronous variants that return values directly. A subclass
 * implements every method, and the bridge locates it by NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDeviceSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Device";

    @ReactMethod
    @DoNotStrip
    public abstract void forceLandscape();

    /**
     * Asynchronous twin of getAppsInstallStatusSync, with the same array input, but the result
     * must go through the Callback, which the bridge allows to be invoked only once.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getAppsInstallStatus(ReadableArray readableArray, Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getAppsInstallStatusSync(ReadableArray readableArray);

    /**
     * Blocking synchronous and argument-free, so the JavaScript thread waits for the whole map to
     * be built on every call.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getConstantsV2();

    @ReactMethod
    @DoNotStrip
    public abstract void getCurrentWifiInfo(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getCurrentWifiInfoSync();

    @ReactMethod
    @DoNotStrip
    public abstract void isRemoteNotificationEnabled(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isRemoteNotificationEnabledSync();

    /**
     * The void methods without a Callback, from here through setStatusBarStyle, give JavaScript no
     * result or error.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void logInstalledAppList();

    @ReactMethod
    @DoNotStrip
    public abstract void resetOrientation();

    @ReactMethod
    @DoNotStrip
    public abstract void setStatusBarStyle(String str);

    public NativeDeviceSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
