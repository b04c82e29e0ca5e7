/*
 * Abstract React Native module spec named CRNSSEClient with one blocking method returning a map
 * and two asynchronous ones that have no callback or promise.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeCRNSSEClientSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CRNSSEClient";

  public NativeCRNSSEClientSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap callNativeSSESync(ReadableMap key);

  /**
   * With no Callback or Promise, JavaScript gets nothing back from callNativeSSE or createSSE when
   * they are invoked.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void callNativeSSE(ReadableMap param);

  @ReactMethod
  @DoNotStrip
  public abstract void createSSE(String method, ReadableMap key);
}
