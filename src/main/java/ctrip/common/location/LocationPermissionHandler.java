/*
 * Declares the checks for location permission and Wi‑Fi precision, each reporting its outcome
 * through one of the callback interfaces below.
 */
package ctrip.common.location;

import android.app.Activity;

public interface LocationPermissionHandler {

    // 检测定位权限
    void checkLocationPermission(Activity activity, boolean showDialog, int scene, PermissionCallback callback);

    void checkLocationPermissionWithCallback(Activity activity, boolean showDialog, LocationCallback callback);

    // 校验定位精度
    void checkWifiPrecision(Activity activity, WifiCallback callback);

    interface LocationCallback {
        void onHandled();
        void onCanceled();
        void onPermissionGranted();
    }

    interface WifiCallback {
        void onHandled();
        void onCanceled();
        void noNeedOpenWifi();
    }

    /**
     * onWithinTimeRestrict is called by the scene-1 check when the suppression window is still
     * active, in place of showing a dialog.
     */
    interface PermissionCallback extends LocationCallback {
        void onWithinTimeRestrict();
    }
}
