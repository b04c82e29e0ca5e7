/*
 * Declares the contract for the native module named "ReplayCollectModule". start, end and the
 * three trace methods are asynchronous and return nothing. getNetworkId, getAndIncreaseSequence,
 * getIsReplay and getCustom are blocking synchronous methods whose results reach JavaScript as the
 * call's return value.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeReplayCollectModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ReplayCollectModule";

    public NativeReplayCollectModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void start(String scene, @Nullable ReadableMap data);

    @ReactMethod
    @DoNotStrip
    public abstract void end();

    @ReactMethod
    @DoNotStrip
    public abstract void traceNetwork(ReadableMap data);

    @ReactMethod
    @DoNotStrip
    public abstract void traceEvent(ReadableMap data);

    @ReactMethod
    @DoNotStrip
    public abstract void traceCustom(ReadableMap data);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getNetworkId(ReadableMap data);

    /**
     * The result is a double because that is how JavaScript numbers cross the bridge. Being
     * synchronous, the returned value can be used by the caller at once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double getAndIncreaseSequence();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean getIsReplay();

    /**
     * This is a synchronous lookup that returns a String for the given key.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getCustom(String key);
}
