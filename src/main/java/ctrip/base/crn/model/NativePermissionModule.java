// Stand-in for the maker's ctrip.base.crn.model.NativePermissionModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.fbreact.specs.NativePermissionSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "Permission". The feature behind it needs the device or an SDK that is not here, so the permission checks answer that they are not available; the settings page opens. */
public class NativePermissionModule extends NativePermissionSpec {
    public NativePermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void checkPermissions(ReadableMap types, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "checkPermissions is not available on this device"));
    }

    @Override
    public void requestPermissions(ReadableMap types, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "requestPermissions is not available on this device"));
    }

    @Override
    public void gotoSystemSetting(Callback callback) {
        ReactApplicationContext context = getReactApplicationContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("gotoSystemSetting"));
    }
}
