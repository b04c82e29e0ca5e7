/*
 * Abstract bridge spec for the URL native module: JavaScript passes URL strings in, and the
 * subclass decides how to open them. Variants add an optional title, a completion callback, a
 * default-browser route, an extra option map or a preload key.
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
import javax.annotation.Nullable;

public abstract class NativeURLSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JavaScript finds this module by this name and getName returns it, so renaming it breaks the
   * lookup from JavaScript.
   */
  public static final String NAME = "URL";

  public NativeURLSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The method is asynchronous, so the answer comes back through callback rather than as a return
   * value.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void canOpenURL(String url, Callback callback);

  /**
   * title is nullable, so implementations must handle a call without one; the same holds for the
   * two title variants below.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void openURL(String url, @Nullable String title);

  @DoNotStrip
  @ReactMethod
  public abstract void openURLWithCallback(String url, @Nullable String title, Callback callback);

  @DoNotStrip
  @ReactMethod
  public abstract void openURLWithDefaultBrowser(String url);

  @DoNotStrip
  @ReactMethod
  public abstract void openURLWithExtend(String url, ReadableMap extend);

  @DoNotStrip
  @ReactMethod
  public abstract void openURLWithPreloadKey(String url, @Nullable String title, String preloadKey);
}
