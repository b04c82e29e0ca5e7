/*
 * Abstract bridge spec for the User native module, which exposes login, logout, account binding,
 * checks and user-info reads and writes to JavaScript. Ten of its methods answer asynchronously
 * through a Callback. getClientInfo, getOwnershipVerifyInfo, getUserInfoSync and isTask instead
 * block and return a WritableMap, and the remaining four return nothing. A subclass built with the
 * React application context supplies every method.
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

public abstract class NativeUserSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "User";

  public NativeUserSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void bindThirdParty(ReadableMap map, Callback success);

  @DoNotStrip
  @ReactMethod
  public abstract void bindWechat(ReadableMap map, Callback success);

  @DoNotStrip
  @ReactMethod
  public abstract void callNative(ReadableMap params, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void checkRealName(ReadableMap params, Callback callBack);

  @DoNotStrip
  @ReactMethod
  public abstract void deeplinkWithCallback(ReadableMap params, Callback cb);

  /**
   * Takes no callback and returns no value, so JavaScript learns nothing of the outcome;
   * logOutByLoginCheck, taskHandler and writeUserInfo have the same shape.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void finishedLogin(ReadableMap userInfo);

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getClientInfo();

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getOwnershipVerifyInfo(ReadableMap params);

  /**
   * forceRefresh is declared as a ReadableMap, so the JavaScript caller passes an object. The
   * answer arrives through cb, while getUserInfoSync blocks and returns directly.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void getUserInfo(ReadableMap forceRefresh, Callback cb);

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getUserInfoSync();

  /**
   * Synchronous and returning a map rather than a boolean, whereas taskHandler takes the same kind
   * of task map without any reply.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap isTask(ReadableMap task);

  @DoNotStrip
  @ReactMethod
  public abstract void logOutByLoginCheck(ReadableMap params);

  @DoNotStrip
  @ReactMethod
  public abstract void nonMemberUserLogin(ReadableMap params, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void slideCheck(ReadableMap params, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void taskHandler(ReadableMap task);

  @DoNotStrip
  @ReactMethod
  public abstract void userLogin(ReadableMap params, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void verifyBindPhone(ReadableMap map, Callback cb);

  @DoNotStrip
  @ReactMethod
  public abstract void writeUserInfo(ReadableMap userInfo);
}
