// Stand-in for the maker's CRN (Ctrip React Native) SDK "Page" module, not in the first commit: called members only.
package ctrip.android.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;

/** CRN's page module; JS tells it when a page disappears. The engine-side page bookkeeping is not rebuilt. */
public class NativePageModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Page";

    public NativePageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public String getName() {
        return NAME;
    }

    public void pageDidDisappear(ReadableMap params) {
    }
}
