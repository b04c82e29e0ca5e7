/*
 * Declares the contract for the native module named "Page". It covers page registration, page
 * lifecycle notices, navigation steps, back-gesture and back-event switches, and render checks.
 * Most methods are asynchronous and fire-and-forget. registerPage and getRegisteredPageList answer
 * through a Callback. getRegisteredPageListSync and createPageViewIdentity are blocking
 * synchronous methods that hand their value back as the call's return. The base class holds the
 * React context passed to the constructor.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativePageModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Page";

    public NativePageModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * A React Native Callback may be invoked at most once, so registerPage can send only one reply
     * for each call.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void registerPage(String name, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void enableNativeDragBack();

    @ReactMethod
    @DoNotStrip
    public abstract void disableNativeDragBack();

    @ReactMethod
    @DoNotStrip
    public abstract void enableJSHandleBackEvent(boolean enable);

    @ReactMethod
    @DoNotStrip
    public abstract void disableDefaultBack();

    @ReactMethod
    @DoNotStrip
    public abstract void pageDidMount(ReadableMap map);

    @ReactMethod
    @DoNotStrip
    public abstract void setPageName(ReadableMap map);

    @ReactMethod
    @DoNotStrip
    public abstract void pageWillUnmount(ReadableMap map);

    @ReactMethod
    @DoNotStrip
    public abstract void pageDidDisappear(@Nullable ReadableMap map);

    @ReactMethod
    @DoNotStrip
    public abstract void pop();

    @ReactMethod
    @DoNotStrip
    public abstract void goHome();

    @ReactMethod
    @DoNotStrip
    public abstract void back(ReadableMap map);

    /**
     * popToPage takes the target page by name plus a map, unlike back, which takes only a map.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void popToPage(String name, ReadableMap map);

    /**
     * The JavaScript caller blocks until this returns, so the work must stay short. The array is
     * delivered as the call's direct result rather than through a callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableArray getRegisteredPageListSync();

    @ReactMethod
    @DoNotStrip
    public abstract void getRegisteredPageList(Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void startCheckPageRender(ReadableMap map);

    @ReactMethod
    @DoNotStrip
    public abstract void disableRenderCheck();

    @ReactMethod
    @DoNotStrip
    public abstract void stopRenderCheck(ReadableMap map);

    /**
     * This is also synchronous: the map returned here reaches JavaScript as the immediate value of
     * the call.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap createPageViewIdentity();

    @ReactMethod
    @DoNotStrip
    public abstract void reload(ReadableMap map);

    /**
     * The outcome arrives as a boolean flag alongside a map of details.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void finishCustomRenderCheck(boolean success, ReadableMap map);
}
