/*
 * Abstract React Native module spec exposed as Business, declaring many asynchronous methods
 * alongside three blocking ones, all implemented by a concrete subclass. Asynchronous methods
 * return nothing, so each answers, if at all, through its Callback, and those taking only a
 * ReadableMap have no return channel. The blocking methods run on the JavaScript thread and hand
 * back a map or a string directly.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeBusinessSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Business";

  public NativeBusinessSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * getWakeUpData and getWakeUpDataSync share an empty parameter list; this one delivers through
   * the callback, the Sync one by direct return.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getWakeUpData(Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getWakeUpDataSync();

  @ReactMethod
  @DoNotStrip
  public abstract void getCurrentCityMapping(ReadableMap key, Callback callback);

  /**
   * No callback parameter, so JavaScript receives no result or completion signal; the other
   * map-only methods below share this shape.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void pullMessageBoxUnreadMessage(ReadableMap key);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getCurrentCityMappingSync(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void chooseRegion(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void setCityMapping(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void preDownloadPackage(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void openAlipay(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void doBusinessJob(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void getCurrentServerTime(Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void showAccountBindAlertIfNeed(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void checkUpdate(Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void showRateView(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void logGoogleRemarking(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void doFeedback(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void checkPackageFeature(ReadableMap key, Callback callback);

  /**
   * Returns a String rather than a map and blocks the JavaScript thread until the subclass
   * finishes, so slow work here stalls JavaScript.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String preloadRunCRNApplication(String targetCRNUrl, ReadableMap paramJSONMap);
}
