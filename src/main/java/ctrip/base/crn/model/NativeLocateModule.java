// Stand-in for the maker's ctrip.base.crn.model.NativeLocateModule (not in the first commit), written by this project.
package ctrip.base.crn.model;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.location.CtripBaiduMapUtil;
import com.ctrip.dorlevio.kit.location.LocationShowActivity;
import com.ctrip.dorlevio.kit.location.LocationSuccessReceiver;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.example.vbookingk.h5.H5PluginHandle;
import com.facebook.fbreact.specs.NativeLocationSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.navigation.CTMapNavigationManager;
import ctrip.android.map.navigation.model.CTMapNavigationLatLng;
import ctrip.android.map.navigation.model.CTMapNavigationModel;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONObject;

/**
 * CRN module "Location": locates as an H5 page does (its options, the start's guard), in Baidu's coordinates for
 * bdlocate; shows a place on the kit's map page or hands it to the map apps; reports the cached coordinate and the
 * permission state.
 */
public class NativeLocateModule extends NativeLocationSpec {
    /**
     * The context goes straight to the spec's constructor; getCurrentActivity and
     * getReactApplicationContext, which the methods below rely on, are read through it.
     */
    public NativeLocateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void bdlocate(Callback callback) {
        // bdlocate passes an empty option object, so the page sets no options at all, and it
        // builds the answer with baidu true, so the page receives Baidu coordinates rather than
        // the raw fix.
        H5PluginHandle.startLocating(new JSONObject(), getCurrentActivity(), answer(callback, "bdlocate", true));
    }

    /** Answers the page once: the fix (latitude, longitude, accuracy; Baidu's coordinates when baidu) or the failure's code and words. */
    private static CTLocationListener answer(final Callback callback, final String function, final boolean baidu) {
        // The listener turns a fix into a success map plus a coordinate map, and a failure into a
        // failed map alone; the function name given here labels both, so bdlocate and locate share
        // this code.
        return new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D fix) {
                // With baidu set, the raw fix is first formatted by
                // LocationSuccessReceiver.getFormatCtripLatlng and then converted to Baidu's
                // system; otherwise latitude and longitude pass through unchanged.
                LatLng point = baidu ? CtripBaiduMapUtil.convertCtripLatLngToBaidu(LocationSuccessReceiver.getFormatCtripLatlng(fix.latitude, fix.longitude))
                        : new LatLng(fix.latitude, fix.longitude);
                WritableMap map = Arguments.createMap();
                map.putDouble("latitude", point.latitude);
                map.putDouble("longitude", point.longitude);
                // Accuracy always comes from the raw fix, not from the converted point, since the
                // conversion yields only a LatLng.
                map.putDouble("accuracy", fix.accuracy);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), map);
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                // A failure sends no coordinate map, only the function name and the words
                // H5PluginHandle.locateFailure gives for the fail type.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, H5PluginHandle.locateFailure(failType)));
            }
        };
    }

    @Override
    public void getCachedLocationData(Callback callback) {
        // The async form reuses getCachedLocationDataSync, so both return the same map; it reports
        // success even when nothing is cached and the map is empty.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getCachedLocationData"), getCachedLocationDataSync());
    }

    @Override
    public WritableMap getCachedLocationDataSync() {
        WritableMap map = Arguments.createMap();
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        // With no cached coordinate the map stays empty rather than holding zeros, so the page
        // must test for the keys before reading them.
        if (coordinate != null) {
            map.putDouble("latitude", coordinate.latitude);
            map.putDouble("longitude", coordinate.longitude);
        }
        return map;
    }

    @Override
    public void hasLocationPermission(Callback callback) {
        // Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant reports false; the check
        // uses the application context and needs no page, and the answer is a bare boolean after
        // the success map.
        boolean granted = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("hasLocationPermission"), granted);
    }

    @Override
    public void locate(ReadableMap readableMap, Callback callback) {
        // locate forwards the page's own options as JSON and answers with baidu false, so the
        // coordinates come back as the fix gave them, unlike bdlocate.
        H5PluginHandle.startLocating(ReactNativeJson.convertMapToJson(readableMap), getCurrentActivity(), answer(callback, "locate", false));
    }

    /** A drive from where the user is to the page's place (latitude, longitude, address, country), as the kit's map page's navigate button offers it. */
    @Override
    public void showMapNavigation(ReadableMap readableMap, final Callback callback) {
        JSONObject place = ReactNativeJson.convertMapToJson(readableMap);
        Activity page = getCurrentActivity();
        // The system is chosen by comparing the page's country with the kit's localized
        // key_dorlevio_china text: an exact match gives GCJ02, anything else, including a missing
        // country (optString gives ""), gives WGS84.
        String system = I18NStringManager.getInstance().getI18NString(page, R.string.key_dorlevio_china).equals(place.optString("country")) ? "GCJ02" : "WGS84";
        // A missing latitude or longitude becomes 0; the start point is null with the label
        // "当前位置", and the mode is "driving".
        CTMapNavigationModel model = new CTMapNavigationModel(null, new CTMapNavigationLatLng(system, place.optDouble("latitude", 0), place.optDouble("longitude", 0)), "当前位置", place.optString("address"), "driving", true);
        // The callback fires only when the dialog reports back: opened true gives success, false
        // gives a failure with "no map app".
        CTMapNavigationManager.popMapNavigationDialog(page, model, opened -> CRNPluginManager.gotoCallback(callback, opened
                ? CRNPluginManager.buildSuccessMap("showMapNavigation") : CRNPluginManager.buildFailedMap("showMapNavigation", "no map app")));
    }

    /** The kit's map page on the page's place (latitude, longitude, address, country). */
    @Override
    public void showMapPoi(ReadableMap readableMap, Callback callback) {
        JSONObject place = ReactNativeJson.convertMapToJson(readableMap);
        Activity page = getCurrentActivity();
        // Unlike showMapNavigation, a missing activity is answered with a failure before anything
        // starts, because the Intent needs a context to launch from.
        if (page == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("showMapPoi", "no page"));
            return;
        }
        // A missing latitude or longitude is sent as 0, and a missing address or country is sent
        // as "".
        page.startActivity(new Intent(page, LocationShowActivity.class)
                .putExtra(LocationShowActivity.LATITUDE, place.optDouble("latitude", 0))
                .putExtra(LocationShowActivity.LONGITUDE, place.optDouble("longitude", 0))
                .putExtra(LocationShowActivity.ADDRESS, place.optString("address"))
                .putExtra(LocationShowActivity.COUNTRY, place.optString("country")));
        // Success is reported as soon as the map page is started, not when the user leaves it.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("showMapPoi"));
    }
}
