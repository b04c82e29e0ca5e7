/*
 * Declares the contract for the native module named "RNSVGImageModule", which has one asynchronous
 * method answering through a Promise.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeSvgImageModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNSVGImageModule";

    public NativeSvgImageModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * The url is given as a String, and the JavaScript caller receives the result only when the
     * implementation resolves or rejects the promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getBase64String(String url, Promise promise);
}
