/*
 * Serves two native requests from a web page: a liveness check run through the bus, and a location
 * fix through CTLocationManager. Both take a Base64 string, decode it to text (JSON options for
 * locate), and answer through a WVJBResponseCallback with Base64-encoded text. locate asks for the
 * two location permissions when it has an activity, then starts locating whatever the permission
 * outcome. The location listener turns each result into a JSON reply, either through
 * locateCallBackV2 or as a failure reply worded by locateFailure. One shared instance is created
 * by the holder class on the first call to getInstance.
 */
package com.example.vbookingk.h5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PluginHandle {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String tag = "H5PluginHandle";

    public static class H5PluginHandleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the holder class is first initialized, which the JVM does once,
         * thread-safely, on first access from getInstance.
         */
        private static H5PluginHandle INSTANCE = new H5PluginHandle();

        private H5PluginHandleHolder() {
        }
    }


    /**
     * 获取实例
     */
    public static H5PluginHandle getInstance() {
        // When changeQuickRedirect supplies this method, its result replaces the shared instance;
        // each instance method below starts with the same check and returns early when it applies.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6901, new Class[0]);
        return proxy.isSupported ? (H5PluginHandle) proxy.result : H5PluginHandleHolder.INSTANCE;
    }

    public void startLiveNess(Object data, final WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback, final Activity activity) {

        if (PatchProxy.proxy(new Object[]{data, wVJBResponseCallback, activity}, this, changeQuickRedirect, false, 6902, new Class[]{Object.class, WVJBWebViewClient.WVJBResponseCallback.class, Activity.class}).isSupported) {
            return;
        }
        // data must be null or a String; the cast sits outside the try, so any other type throws
        // to the caller.
        String base64Data = (String) data;
        // A null or empty payload returns at once without calling the callback, so the page gets
        // no answer.
        if (TextUtils.isEmpty(base64Data)) {
            return;
        }

        try {
            // The decoded bytes become a String in the platform default
            // charset before going to the bus.
            String params = new String(Base64.decode(base64Data.getBytes(), Base64.DEFAULT));


            // Hands the decoded text to the bus target "livenessUnderlying/start"; the page is
            // answered only when the bus calls back.
            Bus.asyncCallData(activity, "livenessUnderlying/start", new BusObject.AsyncCallResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void asyncCallResult(String resultCode, Object... results) {
                    if (PatchProxy.proxy(new Object[]{resultCode, results}, this, changeQuickRedirect, false, 6909, new Class[]{String.class, Object[].class}).isSupported) {
                        return;
                    }
                    // No results means no reply at all; a first result that is not a String is
                    // answered with an empty string.
                    if (results == null || results.length <= 0) {
                        return;
                    }
                    Object result = results[0];
                    if (wVJBResponseCallback != null) {
                        if (!(result instanceof String)) {
                            wVJBResponseCallback.callback("");
                            return;
                        }
                        // Base64.DEFAULT wraps the encoded text with line breaks, so a long result
                        // reaches the page as multi-line Base64.
                        wVJBResponseCallback.callback(Base64.encodeToString(((String) result).getBytes(), Base64.DEFAULT));
                    }
                }
            }, params);

        } catch (Exception e) {
            // A malformed payload makes Base64.decode throw IllegalArgumentException, which lands
            // here, and the page gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    public void locate(Object data, final WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{data, wVJBResponseCallback, activity}, this, changeQuickRedirect, false, 6903, new Class[]{Object.class, WVJBWebViewClient.WVJBResponseCallback.class, Activity.class}).isSupported) {
            return;
        }
        // Same precondition as startLiveNess: data must be null or a String, and an empty payload
        // gets no reply.
        String base64Data = (String) data;
        if (TextUtils.isEmpty(base64Data)) {
            return;
        }
        try {
            String params = new String(Base64.decode(base64Data.getBytes(), Base64.DEFAULT));
            // Invalid JSON throws JSONException, which is caught below and answered as "location
            // error," followed by the parser's message.
            final JSONObject jSONObject = new JSONObject(params);
            if (activity != null) {
                // Asks for fine and coarse location first. Both callbacks below go on to
                // startLocate, so locating starts whether the user grants, refuses or the request
                // fails.
                String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                CTPermissionHelper.requestPermissions(activity, strArr, true, new CTPermissionHelper.CTPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResultArr) {
                        if (PatchProxy.proxy(new Object[]{permissions, permissionResultArr}, this, changeQuickRedirect, false, 6910, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        startLocate(jSONObject, activity, wVJBResponseCallback);
                    }

                    @Override
                    public void onPermissionsError(String errorDes, String[] permissions, CTPermissionHelper.PermissionResult[] permissionResultArr) {
                        if (PatchProxy.proxy(new Object[]{errorDes, permissions, permissionResultArr}, this, changeQuickRedirect, false, 6911, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        startLocate(jSONObject, activity, wVJBResponseCallback);
                    }
                });
            } else {
                // Without an activity there is nothing to prompt from, so locating starts straight
                // away.
                startLocate(jSONObject, activity, wVJBResponseCallback);
            }
        } catch (Exception e) {
            locationErrorCallback(wVJBResponseCallback, "location error," + e.getMessage());
        }

    }


    private void startLocate(JSONObject jSONObject, Activity activity, WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback) {
        if (PatchProxy.proxy(new Object[]{jSONObject, activity, wVJBResponseCallback}, this, changeQuickRedirect, false, 6904, new Class[]{JSONObject.class, Activity.class, WVJBWebViewClient.WVJBResponseCallback.class}).isSupported) {
            return;
        }
        // A null options object gets an error reply instead of a locating run.
        if (jSONObject == null) {
            locationErrorCallback(wVJBResponseCallback, "location params is invalid");
            return;
        }

        try {
            // A missing sequenceId gives null, and JSONObject.put with a null value removes the
            // key, so replies then carry no sequenceId.
            final String optString = jSONObject.optString("sequenceId", null);
            startLocating(jSONObject, activity, new CTLocationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCoordinateSuccess(CTCoordinate2D cTCoordinate2D) {

                    if (PatchProxy.proxy(new Object[]{cTCoordinate2D}, this, changeQuickRedirect, false, 6912, new Class[]{CTCoordinate2D.class}).isSupported) {
                        return;
                    }
                    // A bare coordinate is reported with the Geo type.
                    locateCallBackV2(optString, cTCoordinate2D, null, null, ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_Geo, wVJBResponseCallback);
                }

                @Override
                public void onGeoAddressSuccess(CTGeoAddress cTGeoAddress) {


                    if (PatchProxy.proxy(new Object[]{cTGeoAddress}, this, changeQuickRedirect, false, 6913, new Class[]{CTGeoAddress.class}).isSupported) {
                        return;
                    }
                    // An address on its own is passed with the Address type, which
                    // locateCallBackV2 drops without replying.
                    locateCallBackV2(optString, cTGeoAddress.coordinate, cTGeoAddress, null, ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_Address, wVJBResponseCallback);
                }

                @Override
                public void onLocationCtripCity(CTCtripCity cTCtripCity) {
                    if (PatchProxy.proxy(new Object[]{cTCtripCity}, this, changeQuickRedirect, false, 6914, new Class[]{CTCtripCity.class}).isSupported) {
                        return;
                    }
                    // The city result is logged and passed on with the cached coordinate and
                    // address, but the CtripCity type is also dropped by locateCallBackV2.
                    LogUtil.d("Location", cTCtripCity.toJSONObject().toString());
                    //补偿定位无address和coordinate
                    locateCallBackV2(optString, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(), cTCtripCity, ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_CtripCity, wVJBResponseCallback);
                }

                @Override
                public void onLocationFail(CTLocation.CTLocationFailType cTLocationFailType) {
                    if (PatchProxy.proxy(new Object[]{cTLocationFailType}, this, changeQuickRedirect, false, 6916, new Class[]{CTLocation.CTLocationFailType.class}).isSupported) {
                        return;
                    }
                    // Failure replies hold only sequenceId and desc, with no type or value, for
                    // example {"sequenceId":"7","desc":"(-201)定位未开启"} before encoding.
                    String desc = locateFailure(cTLocationFailType);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("sequenceId", optString);
                        jSONObject.put("desc", desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (wVJBResponseCallback != null) {
                        String reply = new String(Base64.encodeToString(jSONObject.toString().getBytes(), Base64.DEFAULT));
                        wVJBResponseCallback.callback(reply);
                    }
                }

                @Override
                public void onLocationGeoAddressAndCtripCity(CTGeoAddress cTGeoAddress, CTCtripCity cTCtripCity) {
                    if (PatchProxy.proxy(new Object[]{cTGeoAddress, cTCtripCity}, this, changeQuickRedirect, false, 6915, new Class[]{CTGeoAddress.class, CTCtripCity.class}).isSupported) {
                        return;
                    }
                    // An address together with a city is reported with both parts under one value.
                    locateCallBackV2(optString, cTGeoAddress.coordinate, cTGeoAddress, cTCtripCity, ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_Address_CtripCity, wVJBResponseCallback);
                }
            });
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    /**
     * Starts one locating run with a page's options (an H5 page's here, an RN page's in NativeLocateModule); the
     * page asks for the phone's current fix, not a kept one, and the listener hears the result.
     */
    public static Object startLocating(JSONObject jSONObject, Activity activity, CTLocationListener listener) {
        int optInt = jSONObject.optInt("timeout", 0);
        boolean optBoolean = jSONObject.optBoolean("isForceLocate");
        String optString2 = jSONObject.optString("customerAlertMessage", "");
        String optString3 = jSONObject.optString("bizType", "");
        String optString4 = jSONObject.optString("locationType", "0");
        // timeout is given in seconds, and only 2 through 59 are used: 10 becomes 10000 ms, while
        // 0 (missing), 1 or 60 fall back to 15000 ms.
        int i = 15000;
        if (optInt > 1 && optInt < 60) {
            i = optInt * 1000;
        }
        boolean optBoolean2 = jSONObject.optBoolean("isNeedCtripCity", false);
        // isForceLocate feeds both the location type parsing and the locating call; locationType
        // defaults to "0" when absent.
        CTLocationType parseLocationType = CTLocationManager.getInstance().parseLocationType(optString4, optBoolean);
        // Returns whatever CTLocationManager.startLocating returns, typed as Object; startLocate
        // ignores it.
        return CTLocationManager.getInstance(activity).startLocating(optString3, i, optBoolean, listener, optBoolean2, false, null, optString2, parseLocationType);
    }

    /** A failed locating's code and words for the page, as "(-203)定位超时". */
    public static String locateFailure(CTLocation.CTLocationFailType cTLocationFailType) {
        String desc = "定位失败";
        // Types not listed keep the generic "定位失败"; a null type throws NullPointerException at the
        // switch.
        switch (cTLocationFailType) {
            case CTLocationFailTypeNotEnabled:
                desc = "(-201)定位未开启";
                break;
            case CTLocationFailTypeCoordinate:
                desc = "(-202)获取经纬度失败";
                break;
            case CTLocationFailTypeTimeout:
                desc = "(-203)定位超时";
                break;
            case CTLocationFailTypeGeoAddress:
                desc = "(-204)逆地址解析失败";
                break;
            case CTLocationFailTypeCtripCity:
                desc = "(-205)获取Ctrip城市信息失败";
                break;
            case CTLocationFailTypeManualTypeNotAllow:
                desc = "(-207)Manual类型biztype不对";
                break;
            case CTLocationFailTypePrivacyRestrictedMode:
                desc = "(-208)隐私限制模式";
                break;
            case CTLocationFailTypeAuthorizationNotStart:
                desc = "(-209)无权限";
                break;
        }
        return desc;
    }

    private void locationErrorCallback(WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{wVJBResponseCallback, errorMessage}, this, changeQuickRedirect, false, 6906, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class, String.class}).isSupported) {
            return;
        }
        // The reply is {"errorMessage": ...} encoded as Base64; with a null callback the error
        // goes nowhere.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (wVJBResponseCallback != null) {
            wVJBResponseCallback.callback(Base64.encodeToString(jSONObject.toString().getBytes(), Base64.DEFAULT));
        }
    }

    private void locateCallBackV2(String sequenceId, CTCoordinate2D cTCoordinate2D, CTGeoAddress cTGeoAddress, CTCtripCity cTCtripCity, H5BaseLocatePlugin.CTLocateCallbackType cTLocateCallbackType, WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback) {
        if (PatchProxy.proxy(new Object[]{sequenceId, cTCoordinate2D, cTGeoAddress, cTCtripCity, cTLocateCallbackType, wVJBResponseCallback}, this, changeQuickRedirect, false, 6905, new Class[]{String.class, CTCoordinate2D.class, CTGeoAddress.class, CTCtripCity.class, H5BaseLocatePlugin.CTLocateCallbackType.class, WVJBWebViewClient.WVJBResponseCallback.class}).isSupported) {
            return;
        }
        // address-only and city-only results are not reported
        if (cTLocateCallbackType == H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_Address || cTLocateCallbackType == H5BaseLocatePlugin.CTLocateCallbackType.LocateCallbackType_CtripCity) {
            return;
        }
        // Only Geo and Address_CtripCity reach here. For Geo, a null coordinate leaves value null,
        // which put removes, so the reply then holds just type and sequenceId.
        JSONObject jSONObject = null;
        switch (cTLocateCallbackType) {
            case LocateCallbackType_Geo:
                if (cTCoordinate2D != null) {
                    jSONObject = cTCoordinate2D.toJSONObjectForHybrid();
                    break;
                }
                break;
            case LocateCallbackType_Address:
                if (cTGeoAddress != null) {
                    jSONObject = cTGeoAddress.toJSONObjectForHybrid();
                    break;
                }
                break;
            case LocateCallbackType_CtripCity:
                if (cTCtripCity != null) {
                    jSONObject = cTCtripCity.toJSONObjectForHybrid();
                    break;
                }
                break;
            case LocateCallbackType_Address_CtripCity:
                try {
                    // Either part may be missing; with neither, value is an empty object {}.
                    jSONObject = new JSONObject();
                    if (cTGeoAddress != null) {
                        jSONObject.put("address", cTGeoAddress.toJSONObjectForHybrid());
                    }
                    if (cTCtripCity != null) {
                        jSONObject.put("ctripCity", cTCtripCity.toJSONObjectForHybrid());
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
        }
        JSONObject reply = new JSONObject();
        String errorCode = null;
        try {
            reply.put("type", cTLocateCallbackType.name);
            reply.put("value", jSONObject);
            reply.put("sequenceId", sequenceId);
        } catch (JSONException e2) {
            // If a put fails, its message is kept and added under errorCode, so the page still
            // gets a reply with the reason; TextUtils.isEmpty skips a null message.
            errorCode = e2.getLocalizedMessage();
            e2.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(errorCode)) {
                reply.put("errorCode", errorCode);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        if (wVJBResponseCallback != null) {
            // Before encoding, the reply reads {"type": ..., "value": {...}, "sequenceId": ...},
            // and it is wrapped by Base64.DEFAULT like the other replies.
            wVJBResponseCallback.callback(Base64.encodeToString(reply.toString().getBytes(), Base64.DEFAULT));
        }
    }

}
