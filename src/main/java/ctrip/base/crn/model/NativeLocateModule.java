// Stand-in for the maker's ctrip.base.crn.model.NativeLocateModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.facebook.fbreact.specs.NativeLocationSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "Location". The feature behind it needs the device or an SDK that is not here, so locating answers that it is not available; the cached coordinate and the permission state are reported. */
public class NativeLocateModule extends NativeLocationSpec {
    public NativeLocateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void bdlocate(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "bdlocate is not available on this device"));
    }

    @Override
    public void getCachedLocationData(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getCachedLocationData"), getCachedLocationDataSync());
    }

    @Override
    public WritableMap getCachedLocationDataSync() {
        WritableMap map = Arguments.createMap();
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        if (coordinate != null) {
            map.putDouble("latitude", coordinate.latitude);
            map.putDouble("longitude", coordinate.longitude);
        }
        return map;
    }

    @Override
    public void hasLocationPermission(Callback callback) {
        boolean granted = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("hasLocationPermission"), granted);
    }

    @Override
    public void locate(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "locate is not available on this device"));
    }

    @Override
    public void showMapNavigation(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "showMapNavigation is not available on this device"));
    }

    @Override
    public void showMapPoi(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "showMapPoi is not available on this device"));
    }
}
