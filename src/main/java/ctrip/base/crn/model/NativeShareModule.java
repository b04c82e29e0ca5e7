// Stand-in for the maker's ctrip.base.crn.model.NativeShareModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import com.facebook.fbreact.specs.NativeShareSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "Share". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeShareModule extends NativeShareSpec {
    public NativeShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void oneShare(ReadableMap data, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "oneShare is not available on this device"));
    }

    @Override
    public void customShare(ReadableMap data, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "customShare is not available on this device"));
    }
}
