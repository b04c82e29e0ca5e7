/*
 * Exposes location-permission and location-accuracy checks to React Native JavaScript. Each method
 * hands the current activity and an anonymous listener to the LocationPermissionHandlerImpl
 * singleton. The handler later calls one listener method, which writes a string "granted" code
 * into a result map and passes it to the JavaScript callback along with a success map. The code
 * chosen for the same kind of outcome differs between methods, so callers must read the codes per
 * method. showSwitchCityDialogIfNeeded does nothing and never calls its callback.
 */
package ctrip.base.crn.model;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeAlertDialogSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.common.location.LocationPermissionHandler;
import ctrip.common.location.LocationPermissionHandlerImpl;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONObject;

/**
 * Module for AlertDialog.
 *
 * 弹窗相关 RN 方法
 *
 */
@ReactModule(name = NativeAlertDialogModule.NAME)
public class NativeAlertDialogModule extends NativeAlertDialogSpec {
    public static final String NAME = "AlertDialog";
    public static ChangeQuickRedirect changeQuickRedirect;

    public NativeAlertDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    /**
     * No-op on this platform.
     */
    @Override
    public void showSwitchCityDialogIfNeeded(ReadableMap params, Callback callback) {

    }

    /**
     * 检查定位权限（含时间限制）
     */
    @Override
    public void checkLocationPermissionTimeRestrict(ReadableMap params, Callback callback) {

        // A supported PatchProxy result ends the call here, before any permission check or
        // callback.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 28026, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }

        // One result map is shared by all four listener methods. Each puts its own code just
        // before replying, and exactly one reply is expected per check.
        WritableMap writableMap = new WritableNativeMap();

        if (params != null && params.hasKey("customerAlertMessage")) {
            params.getString("customerAlertMessage");
        }

        // Four outcomes are possible here: granted "1", within the time restriction "2", handled
        // "3" and canceled "0".
        LocationPermissionHandlerImpl.getInstance().checkLocationPermission(getCurrentActivity(), true, 1, new LocationPermissionHandler.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28032, new Class[0]).isSupported) {
                    return;
                }

                // Any exception while filling or sending the reply is dropped. If it happens
                // before gotoCallback, JavaScript receives no reply.
                try {
                    writableMap.putString("granted", "1");
                    // The success map goes in the second slot and the result map in the third, the
                    // same layout used by every reply in this module.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onHandled() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28034, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Here the handled outcome is "3", not "2" as in checkLocationPermission,
                    // because "2" is taken by the time-restriction outcome below.
                    writableMap.putString("granted", "3");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCanceled() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28035, new Class[0]).isSupported) {
                    return;
                }

                try {
                    writableMap.putString("granted", "0");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onWithinTimeRestrict() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28033, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Code "2" means the check fell within the time restriction. Because handled
                    // uses "3" in this method, JavaScript can tell the two cases apart.
                    writableMap.putString("granted", "2");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 检查定位权限
     */
    @Override
    public void checkLocationPermission(ReadableMap params, Callback callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 28025, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        // Same shared-map pattern as the time-restricted check, but with three outcomes: granted
        // "1", handled "2" and canceled "0".
        WritableMap writableMap = new WritableNativeMap();

        if (params != null && params.hasKey("customerAlertMessage")) {
            params.getString("customerAlertMessage");
        }

        // This uses the LocationCallback listener, which has no time-restriction method, so this
        // check never produces code "3".
        LocationPermissionHandlerImpl.getInstance().checkLocationPermissionWithCallback(getCurrentActivity(), true, new LocationPermissionHandler.LocationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28029, new Class[0]).isSupported) {
                    return;
                }

                try {
                    writableMap.putString("granted", "1");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onHandled() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28030, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // For this method, "2" means handled, not within the time restriction as in
                    // checkLocationPermissionTimeRestrict.
                    writableMap.putString("granted", "2");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCanceled() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28031, new Class[0]).isSupported) {
                    return;
                }

                try {
                    writableMap.putString("granted", "0");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 检查位置权限精度，结果并入传入参数返回
     */
    @Override
    public void checkLocationPermissionIsAccuracy(ReadableMap params, Callback callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 28028, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }

        if (params != null && params.hasKey("customerAlertMessage")) {
            params.getString("customerAlertMessage");
        }
        // The request params are converted to JSON so that the reply carries every key the caller
        // sent, with "granted" added or overwritten. For example, params {"scene":"home"} with no
        // Wi-Fi needed reply {"scene":"home","granted":"1"}.
        final JSONObject paramObj = ReactNativeJson.convertMapToJson(params);

        LocationPermissionHandlerImpl.getInstance().checkWifiPrecision(getCurrentActivity(), new LocationPermissionHandler.WifiCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noNeedOpenWifi() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28039, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Code "1" when the handler finds that Wi-Fi does not need to be turned on.
                    // convertJsonToMap builds the reply map from paramObj at send time.
                    paramObj.put("granted", "1");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(paramObj));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onHandled() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28040, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Handled and canceled both reply "0" in this method, so callers cannot tell
                    // them apart here. checkLocationAccuracy reports handled as "2".
                    paramObj.put("granted", "0");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(paramObj));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCanceled() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28041, new Class[0]).isSupported) {
                    return;
                }

                try {
                    paramObj.put("granted", "0");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(paramObj));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 检查位置权限精度
     */
    @Override
    public void checkLocationAccuracy(ReadableMap params, Callback callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 28027, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }

        // Unlike checkLocationPermissionIsAccuracy, the reply holds only "granted" and none of the
        // caller's params. It uses the same Wi-Fi precision check on the handler.
        final WritableMap writableMap = new WritableNativeMap();

        if (params != null && params.hasKey("customerAlertMessage")) {
            params.getString("customerAlertMessage");
        }

        LocationPermissionHandlerImpl.getInstance().checkWifiPrecision(getCurrentActivity(), new LocationPermissionHandler.WifiCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noNeedOpenWifi() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28036, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Code "1" when the handler finds that Wi-Fi does not need to be turned on.
                    writableMap.putString("granted", "1");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onHandled() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28037, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Code "2" marks the handled outcome, which checkLocationPermissionIsAccuracy
                    // reports as "0".
                    writableMap.putString("granted", "2");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCanceled() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28038, new Class[0]).isSupported) {
                    return;
                }

                try {
                    // Code "0" when the user cancels, the same value every method in this module
                    // uses for cancellation.
                    writableMap.putString("granted", "0");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
