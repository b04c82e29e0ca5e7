/*
 * Abstract bridge spec for the VideoPlayer native module. Each method takes one ReadableMap from
 * JavaScript and reports back through a Callback, and the subclass supplies all player, preload
 * and frame-fetch behavior.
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

public abstract class NativeVideoPlayerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "VideoPlayer";

  public NativeVideoPlayerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void audioSessionActive(ReadableMap status, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void cancelAllPreload(ReadableMap unused, Callback cb);

  /**
   * The vid argument here and in fetchVideoMute is declared as a map, so JavaScript must send an
   * object rather than a plain string.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void fetchVideoFristFrameImage(ReadableMap vid, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void fetchVideoMute(ReadableMap vid, Callback cb);

  /**
   * cb can be invoked only once, so it cannot carry repeated player events back to JavaScript.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void showVideoPlayer(ReadableMap data, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void startPreload(ReadableMap data, Callback cb);
}
