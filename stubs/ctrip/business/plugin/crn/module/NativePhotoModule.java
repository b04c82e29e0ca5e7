// Stand-in for the maker's CRN business modules (ctrip.business.plugin.crn.module), not in the first commit: its native feature does not run here.
package ctrip.business.plugin.crn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "Photo". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativePhotoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Photo";

    public NativePhotoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
