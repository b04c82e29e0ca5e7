/*
 * Abstract React Native module spec exposed to JavaScript as AlertDialog; all five methods take a
 * ReadableMap of arguments and a Callback, and none blocks the JavaScript thread.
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

public abstract class NativeAlertDialogSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "AlertDialog";

  /**
   * Passes the context to ReactContextBaseJavaModule, which keeps it for the subclass to reach
   * through getReactApplicationContext.
   */
  public NativeAlertDialogSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * The returned name must stay equal to the JavaScript module name, or lookups from JavaScript
   * stop finding this module.
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void checkLocationPermission(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void checkLocationAccuracy(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void checkLocationPermissionIsAccuracy(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void checkLocationPermissionTimeRestrict(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void showSwitchCityDialogIfNeeded(ReadableMap key, Callback callback);
}
