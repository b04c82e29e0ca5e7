// Stand-in for the maker's ctrip.base.crn.model.NativeLocationGuideModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import com.facebook.fbreact.specs.NativeLocationGuideSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "LocationGuide". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeLocationGuideModule extends NativeLocationGuideSpec {
    public NativeLocationGuideModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void closeLocationGuide(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "closeLocationGuide is not available on this device"));
    }

    @Override
    public void openLocationGuide(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "openLocationGuide is not available on this device"));
    }
}
