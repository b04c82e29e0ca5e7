/*
 * Abstract bridge spec for the TripHome native module: a subclass built with the React application
 * context implements getHomeCityInfo, which JavaScript calls synchronously to receive a map.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeTripHomeSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "TripHome";

  public NativeTripHomeSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking synchronous method, so the JavaScript thread waits until the map is returned and any
   * slow work here stalls it.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getHomeCityInfo();
}
