// Stand-in for the maker's com.facebook.fbreact.specs.NativeHotelShareMemSpec (not in the first commit), written by this project.
package com.facebook.fbreact.specs;

import androidx.annotation.NonNull;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/** React Native codegen spec of the "HotelShareMem" module: the methods JS may call. */
public abstract class NativeHotelShareMemSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HotelShareMem";

  public NativeHotelShareMemSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract String getShareMemDataSync(String ignoreCache);

  @DoNotStrip
  @ReactMethod
  public abstract void getShareMemData(String ignoreCache, Callback callback);
}
