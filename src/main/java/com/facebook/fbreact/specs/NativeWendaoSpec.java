/*
 * Abstract bridge spec for the Wendao native module, which lets JavaScript add black list entries,
 * add or remove white list entries, and ask synchronously whether Wendao can be shown.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeWendaoSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Wendao";

  public NativeWendaoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Despite the Sync suffix, this and the other list methods are asynchronous bridge calls with no
   * return value or callback, so JavaScript cannot wait for them to finish.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void addBlackListSync(ReadableMap params);

  @DoNotStrip
  @ReactMethod
  public abstract void addNextPageToWhiteListSync();

  @DoNotStrip
  @ReactMethod
  public abstract void addWhiteListSync(ReadableMap params);

  /**
   * The only blocking method here; it returns a boolean directly to the JavaScript caller.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract boolean canShowWendaoSync();

  @DoNotStrip
  @ReactMethod
  public abstract void removeWhiteListSync(ReadableMap params);
}
