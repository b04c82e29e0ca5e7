// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.modules;

import com.facebook.fbreact.specs.NativeUserSpec;
import com.facebook.react.bridge.ReactApplicationContext;

/** CRN's base of the "User" module; the app's module fills in the spec's methods. */
public abstract class NativeUserBaseModule extends NativeUserSpec {
    public NativeUserBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
