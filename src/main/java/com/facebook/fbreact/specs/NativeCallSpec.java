/*
 * Abstract React Native module spec named Call with two asynchronous methods that each take only a
 * ReadableMap.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeCallSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Call";

  public NativeCallSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Neither method has a Callback or Promise, so JavaScript receives no result or completion from
   * either call.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void consultWidget(ReadableMap params);

  @ReactMethod
  @DoNotStrip
  public abstract void makeCall(ReadableMap key);
}
