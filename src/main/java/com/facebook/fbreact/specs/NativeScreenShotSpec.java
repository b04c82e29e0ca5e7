/*
 * Declares the contract for the native module named "ScreenShot". All three methods are
 * asynchronous and report only through a Callback, which can be invoked at most once per call.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeScreenShotSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ScreenShot";

    public NativeScreenShotSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void captureScreenShot(Callback callback);

    /**
     * The tag arrives as a double because JavaScript numbers cross the bridge that way. Code that
     * needs an integer must convert it, so 42.0 becomes 42.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void captureComponentShot(double tag, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void captureLongScroolView(Callback callback);
}
