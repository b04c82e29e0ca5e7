/*
 * Abstract React Native module spec exposed to JavaScript as Ad; every method is asynchronous, and
 * a concrete subclass must implement all five.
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

public abstract class NativeADSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Ad";

  public NativeADSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * DoNotStrip keeps these methods through code shrinking, which could otherwise drop methods
   * reached only from the bridge.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getPluginName(ReadableMap obj, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void getAdDeviceInfo(ReadableMap obj, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void adDownLoad(ReadableMap param, Callback callback);

  /**
   * Takes no callback, so JavaScript gets no result or completion signal from this call.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void adMonitor(ReadableMap url);

  @ReactMethod
  @DoNotStrip
  public abstract void adJumpScheme(ReadableMap url, Callback callback);
}
