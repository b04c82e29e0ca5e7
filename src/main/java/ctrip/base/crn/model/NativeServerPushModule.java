// Stand-in for the maker's ctrip.base.crn.model.NativeServerPushModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import com.facebook.fbreact.specs.NativeServerPushSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "ServerPush". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeServerPushModule extends NativeServerPushSpec {
    public NativeServerPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public WritableMap getConnectionStatusSync() {
        return Arguments.createMap();
    }

    @Override
    public void getConnectionStatus(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "getConnectionStatus is not available on this device"));
    }

    @Override
    public void checkConnection() {
    }
}
