/*
 * Declares the contract for the native module named "ServerPush". getConnectionStatusSync returns
 * a map as a blocking synchronous call. getConnectionStatus replies through a Callback.
 * checkConnection returns nothing.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeServerPushSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ServerPush";

    public NativeServerPushSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The JavaScript caller blocks until this returns, and the map is delivered as the call's
     * direct value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getConnectionStatusSync();

    /**
     * The reply comes only through the callback, which may be invoked at most once.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getConnectionStatus(Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void checkConnection();
}
