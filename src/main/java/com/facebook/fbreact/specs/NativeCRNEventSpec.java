/*
 * Abstract React Native module spec named CRNEvent with three asynchronous methods, only one of
 * which has a Callback to answer through.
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

public abstract class NativeCRNEventSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CRNEvent";

  public NativeCRNEventSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The Callback is the only channel back to JavaScript in this module, and a React Native
   * Callback may be invoked at most once.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addEventListener(String event, String monitorTag, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void removeEventListener(String param);

  @ReactMethod
  @DoNotStrip
  public abstract void sendEvent(String url, ReadableMap key);
}
