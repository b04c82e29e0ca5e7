/*
 * Abstract React Native module spec named CRNNativeCall with two blocking methods sharing the same
 * three parameter types and one asynchronous form that adds a Callback.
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

public abstract class NativeCRNNativeCallSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CRNNativeCall";

  public NativeCRNNativeCallSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Though it has no Sync suffix, callNative is annotated as blocking, so it returns its map
   * directly just like callNativeSync.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap callNative(String type, String method, ReadableMap key);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap callNativeSync(String type, String method, ReadableMap key);

  /**
   * Void, so any result returns to JavaScript only through the callback.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void callNativeWithCallback(String t, String url, ReadableMap key, Callback callback);
}
