/*
 * Abstract React Native module spec named Calendar whose methods are all asynchronous and
 * implemented by a concrete subclass. Every method but setTab takes a ReadableMap of arguments
 * plus a Callback, so results reach JavaScript only through that callback, while setTab takes only
 * the map and returns nothing to JavaScript.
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

public abstract class NativeCalendarSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Calendar";

  public NativeCalendarSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Because none of these methods blocks, they run off the JavaScript thread, and JavaScript
   * continues before the callback fires.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void showCalendar(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void abroadHolidaysRequest(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void addEvent(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void addEventByURL(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void showSelectTips(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void updateConfirmTopInfo(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void updateConfirmDescribeInfo(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void updateTimeSelectInfo(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void updateConfirmButtonText(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void refreshCalendarWithParas(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void removeEventByURL(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void coverCalendarPageAction(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void updateEvent(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void removeEvent(ReadableMap key, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void dismissCalendar(ReadableMap key, Callback callback);

  /**
   * Like the rest, isEventExist is void, so JavaScript must read its answer from the callback
   * rather than a return value.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void isEventExist(ReadableMap key, Callback callback);

  /**
   * The only method here without a Callback, so JavaScript cannot learn when or whether it
   * completed.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setTab(ReadableMap key);
}
