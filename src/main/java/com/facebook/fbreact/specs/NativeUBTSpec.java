/*
 * Abstract bridge spec for the UBT native module, registered under NAME, which offers current page
 * info in two forms: through a callback or as a synchronous return value, with a subclass
 * supplying both.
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

public abstract class NativeUBTSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "UBT";

  public NativeUBTSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Asynchronous form: JavaScript receives the result only when the implementation invokes
   * success, which React Native allows at most once.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void getCurrentPageInfo(Callback success);

  /**
   * Synchronous form: it blocks the JavaScript thread until the map is returned.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getCurrentPageInfoSync();
}
