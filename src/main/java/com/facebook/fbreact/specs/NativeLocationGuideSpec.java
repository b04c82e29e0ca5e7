/*
 * Abstract React Native module contract with an open method and a close method, both asynchronous,
 * each taking an options map and answering through a Callback; a subclass implements them and the
 * bridge finds it by NAME.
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

public abstract class NativeLocationGuideSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "LocationGuide";

    /**
     * Each Callback may run only once, so that single invocation must carry whatever result the
     * call has.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void closeLocationGuide(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void openLocationGuide(ReadableMap readableMap, Callback callback);

    public NativeLocationGuideSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
