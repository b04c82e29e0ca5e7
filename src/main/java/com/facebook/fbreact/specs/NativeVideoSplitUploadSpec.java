/*
 * Abstract bridge spec for the VideoSplitUpload native module: JavaScript adds upload tasks,
 * compresses video and cancels the current compression or upload. Each call sends a body map and
 * gets its outcome through one Callback invocation.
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

public abstract class NativeVideoSplitUploadSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "VideoSplitUpload";

  public NativeVideoSplitUploadSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void addVideoUploadTask(ReadableMap body, Callback cb);

  /**
   * The cancel call has its own cb, separate from the callback of the task it cancels, so
   * JavaScript may receive a reply from each.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void cancelCurrentVideoCompress(ReadableMap body, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void cancelCurrentVideoUpload(ReadableMap body, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void compressVideo(ReadableMap body, Callback cb);
}
