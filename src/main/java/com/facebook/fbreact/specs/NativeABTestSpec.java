/*
 * Declares the abstract React Native module registered under the JavaScript name ABTest; a
 * concrete subclass supplies each method, and getName returns NAME so the bridge can look the
 * module up.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeABTestSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ABTest";

  public NativeABTestSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking synchronous method: it runs on the JavaScript thread and returns its map straight to
   * the caller, which waits until it returns.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getABTestingInfoSync(String param, ReadableMap key);

  /**
   * Asynchronous with no return value, so any result must travel back through the callback.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getABTestingInfo(String k, ReadableMap p, Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getMultiABTestingInfoSync(ReadableArray key);

  @ReactMethod
  @DoNotStrip
  public abstract void getMultiABTestingInfo(ReadableArray k, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void doManualABTestExpr(String k, String p, Callback callback);
}
