/*
 * Declares the contract for the native module named "SOTP". getCacheResponse answers synchronously
 * with a map. send settles a Promise. cancel takes both a Callback and a Promise. removeCache
 * returns nothing.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeSOTPSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "SOTP";

    public NativeSOTPSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The caller blocks until this returns, so the returned map is available to JavaScript
     * immediately.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getCacheResponse(ReadableMap request);

    @ReactMethod
    @DoNotStrip
    public abstract void send(ReadableMap request, Promise promise);

    /**
     * Because a Promise is the last parameter, the JavaScript call returns a promise, and the
     * callback is passed as an earlier argument.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void cancel(String requestId, Callback callback, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void removeCache(ReadableMap request);
}
