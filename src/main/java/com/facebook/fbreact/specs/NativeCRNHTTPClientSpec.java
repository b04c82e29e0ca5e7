/*
 * Abstract React Native module spec named CRNHTTPClient that mixes blocking methods returning
 * maps, a string or a boolean with asynchronous ones that settle a Promise or return nothing.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeCRNHTTPClientSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CRNHTTPClient";

  public NativeCRNHTTPClientSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking methods such as this run on the JavaScript thread and return directly; JavaScript
   * waits for their result.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getFetchResponse(ReadableMap key);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getCacheResponse(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void removeCache(ReadableMap key);

  @ReactMethod
  @DoNotStrip
  public abstract void cancelFetch(String url, ReadableMap key);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getCacheResponseString(ReadableMap key);

  /**
   * Promise-based: the subclass must resolve or reject the Promise, and on the JavaScript side the
   * call returns a promise instead of taking a callback.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void fetch(String url, ReadableMap key, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void sendPBRequest(String url, ReadableMap param, ReadableMap key, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getPBCacheResponse(ReadableMap key, Promise promise);

  /**
   * Returns a primitive boolean synchronously, so JavaScript receives true or false rather than a
   * map.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isSameRequestOnRoad(ReadableMap key);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getRequestHeader();
}
