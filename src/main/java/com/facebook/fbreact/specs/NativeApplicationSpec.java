/*
 * Abstract React Native module spec named Application, mixing two blocking methods that return
 * maps directly with one asynchronous callback method.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeApplicationSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Application";

  public NativeApplicationSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Takes no arguments and runs synchronously, so JavaScript reads the map in the same call
   * without awaiting a callback.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getConstantsV2();

  /**
   * Same empty parameter list as getApplicationInfoSync, but the result can come back only through
   * the callback.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getApplicationInfo(Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getApplicationInfoSync();
}
