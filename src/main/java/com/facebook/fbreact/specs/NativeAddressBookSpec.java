// Stand-in for the maker's com.facebook.fbreact.specs.NativeAddressBookSpec (not in the first commit), written by this project.
package com.facebook.fbreact.specs;

import androidx.annotation.NonNull;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import java.util.HashMap;
import java.util.Map;

/** React Native codegen spec of the "AddressBook" module: the methods JS may call. */
public abstract class NativeAddressBookSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "AddressBook";

  public NativeAddressBookSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void selectContact(Callback readContactCallback);

}
