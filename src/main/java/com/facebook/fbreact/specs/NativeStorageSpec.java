/*
 * Declares the contract for the native module named "Storage". Every method takes a data map. save
 * and remove return nothing, load and getAllKeyValues reply through a Callback, and loadSync
 * returns a map directly as a blocking synchronous call.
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

public abstract class NativeStorageSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Storage";

    public NativeStorageSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void save(ReadableMap data);

    /**
     * The callback can be invoked at most once, so all loaded values go back in that single call.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void load(ReadableMap data, Callback callback);

    /**
     * The JavaScript caller blocks until the map is returned, so this method suits callers that
     * need the value before continuing.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap loadSync(ReadableMap data);

    @ReactMethod
    @DoNotStrip
    public abstract void remove(ReadableMap data);

    @ReactMethod
    @DoNotStrip
    public abstract void getAllKeyValues(ReadableMap data, Callback callback);
}
