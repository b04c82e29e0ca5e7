/*
 * Declares the contract for the native module named "Permission". All three methods are
 * asynchronous and report back only through a Callback. checkPermissions and requestPermissions
 * both take a map of types.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePermissionSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Permission";

    public NativePermissionSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The callback can be invoked at most once, so each check must deliver all of its results in a
     * single call.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void checkPermissions(ReadableMap types, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void requestPermissions(ReadableMap types, Callback callback);

    /**
     * gotoSystemSetting takes no arguments except the callback that receives its single reply.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void gotoSystemSetting(Callback callback);
}
