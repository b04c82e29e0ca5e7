/*
 * Exposes login operations to React Native pages through the CRN plugin named "Login". Each plugin
 * method reads named entries from the JS params map, copies them into a fastjson JSONObject and
 * sends it over the bus under a "loginlib/..." key. The anonymous listener takes the first result
 * value and, when it is a JSONObject, converts it to a map and hands it to the JS callback
 * together with a success map built from the function name. The plugin keeps no state of its own;
 * activity, function and callback reach the listener by capture. Only sliderCheck posts its bus
 * call to the UI thread.
 */
package ctrip.android.ctbloginlib.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CRNLoginPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        // CRN exposes the annotated methods below under this name, so changing it changes the name
        // JS code must use.
        return "Login";
    }

    /**
     * Patch hook shared by the outer class's methods; each anonymous listener and runnable below
     * declares its own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @CRNPluginMethod("modifyPasswordLogin")
    public void modifyPasswordLogin(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        // When a patch handles the call, the method returns at once without reading params or
        // invoking the callback.
        if (PatchProxy.proxy(new Object[]{activity, function, params, callback}, this, changeQuickRedirect, false, 12831, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        String token = params.getString("token");
        String accessCode = params.getString("accessCode");
        String modifyType = params.getString("modifyType");
        String newPassword = params.getString("newPassword");

        // The JSON keys mirror the JS param keys one to one, so the bus receiver sees the same
        // names the page sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("accessCode", accessCode);
        jsonObject.put("modifyType", modifyType);
        jsonObject.put("newPassword", newPassword);

        // The result arrives asynchronously through the listener; the JS callback is invoked only
        // from there, never directly by this method.
        Bus.asyncCallData(activity, "loginlib/modifyPasswordLogin", new BusObject.AsyncCallResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void asyncCallResult(String eventCode, Object... object) {
                if (PatchProxy.proxy(new Object[]{eventCode, object}, this, changeQuickRedirect, false, 12838, new Class[]{String.class, Object[].class}).isSupported) {
                    return;
                }
                // Only the first result value is read. When it is not a JSONObject the callback is
                // never invoked, so the JS side gets no reply at all.
                Object data = object[0];
                if (data instanceof JSONObject) {
                    // The success map is always used, whatever the returned JSON says; success or
                    // failure inside that data is left for the JS side to read.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap((JSONObject)data));
                }
            }
        }, jsonObject);
    }

    @CRNPluginMethod("sendVerifyCodeByEmail")
    public void sendVerifyCodeByEmail(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, function, params, callback}, this, changeQuickRedirect, false, 12833, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        String channel = params.getString("channel");
        String scene = params.getString("scene");
        String accessCode = params.getString("accessCode");
        // The nested risk info is read as a map and flattened by toJsonFrontRiskInfo, so a missing
        // map still yields an empty object under "frontRiskInfo".
        ReadableMap frontRiskInfoMap = params.getMap("frontRiskInfo");
        String email = params.getString("email");
        JSONObject frontRiskInfo = toJsonFrontRiskInfo(frontRiskInfoMap);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        jsonObject.put("scene", scene);
        jsonObject.put("accessCode", accessCode);
        jsonObject.put("frontRiskInfo", frontRiskInfo);
        jsonObject.put("email", email);
        // Same request-and-reply path as modifyPasswordLogin, under the email-code key.
        Bus.asyncCallData(activity, "loginlib/sendVerifyCodeByEmail", new BusObject.AsyncCallResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void asyncCallResult(String eventCode, Object... object) {
                if (PatchProxy.proxy(new Object[]{eventCode, object}, this, changeQuickRedirect, false, 12840, new Class[]{String.class, Object[].class}).isSupported) {
                    return;
                }
                // Non-JSONObject results leave the callback uninvoked.
                Object data = object[0];
                if (data instanceof JSONObject) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap((JSONObject)data));
                }
            }
        }, jsonObject);
    }

    @CRNPluginMethod("sendVerifyCodeByMobilePhone")
    public void sendVerifyCodeByMobilePhone(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, function, params, callback}, this, changeQuickRedirect, false, 12832, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        String channel = params.getString("channel");
        String scene = params.getString("scene");
        String accessCode = params.getString("accessCode");
        ReadableMap frontRiskInfoMap = params.getMap("frontRiskInfo");
        String countryCode = params.getString("countryCode");
        String mobilePhone = params.getString("mobilePhone");
        // Risk info is converted the same way as for email, so both code-sending methods send the
        // same four-key frontRiskInfo shape.
        JSONObject frontRiskInfo = toJsonFrontRiskInfo(frontRiskInfoMap);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        jsonObject.put("scene", scene);
        jsonObject.put("accessCode", accessCode);
        jsonObject.put("frontRiskInfo", frontRiskInfo);
        jsonObject.put("countryCode", countryCode);
        jsonObject.put("mobilePhone", mobilePhone);
        // The bus key differs from the email method, but the reply handling is identical.
        Bus.asyncCallData(activity, "loginlib/sendVerifyCodeByMobilePhone", new BusObject.AsyncCallResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void asyncCallResult(String eventCode, Object... object) {
                if (PatchProxy.proxy(new Object[]{eventCode, object}, this, changeQuickRedirect, false, 12839, new Class[]{String.class, Object[].class}).isSupported) {
                    return;
                }
                Object data = object[0];
                if (data instanceof JSONObject) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap((JSONObject)data));
                }
            }
        }, jsonObject);
    }

    @CRNPluginMethod("sliderCheck")
    public void sliderCheck(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, function, params, callback}, this, changeQuickRedirect, false, 12830, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        String channel = params.getString("channel");
        String appId = params.getString("appid");
        String businessSite = params.getString("businessSite");
        // isShowLoading is read as a boolean and put into the JSON as a boolean, not as a string
        // like the other fields.
        boolean isShowLoading = params.getBoolean("isShowLoading");

        // Declared final because the Runnable below captures it.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        jsonObject.put("appid", appId);
        jsonObject.put("businessSite", businessSite);
        jsonObject.put("isShowLoading", isShowLoading);
        // Unlike the other plugin methods, the bus call is made from inside a Runnable handed to
        // ThreadUtils.runOnUiThread rather than directly on the calling thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12836, new Class[0]).isSupported) {
                    return;
                }
                Bus.asyncCallData(activity, "loginlib/sliderCheck", new BusObject.AsyncCallResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void asyncCallResult(String eventCode, Object... object) {
                        if (PatchProxy.proxy(new Object[]{eventCode, object}, this, changeQuickRedirect, false, 12837, new Class[]{String.class, Object[].class}).isSupported) {
                            return;
                        }
                        // As in the other listeners, only a JSONObject in the first slot produces
                        // a callback.
                        Object data = object[0];
                        if (data instanceof JSONObject) {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap((JSONObject)data));
                        }
                    }
                }, jsonObject);

            }
        });


    }

    /**
     * Copies exactly four keys (businessSite, rid, token, sliderVersion) from the JS map into a
     * new JSONObject; any other keys in the map are dropped. A null map returns an empty
     * JSONObject rather than null. For example, a map holding only rid "r1" gives {"rid":"r1"}
     * plus the other three keys with whatever getString returns for them.
     */
    public JSONObject toJsonFrontRiskInfo(ReadableMap frontRiskInfoMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontRiskInfoMap}, this, changeQuickRedirect, false, 12835, new Class[]{ReadableMap.class});
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject frontRiskInfo = new JSONObject();
        if (frontRiskInfoMap != null) {
            frontRiskInfo.put("businessSite", frontRiskInfoMap.getString("businessSite"));
            frontRiskInfo.put("rid", frontRiskInfoMap.getString("rid"));
            frontRiskInfo.put("token", frontRiskInfoMap.getString("token"));
            frontRiskInfo.put("sliderVersion", frontRiskInfoMap.getString("sliderVersion"));
        }
        return frontRiskInfo;
    }

    /**
     * Passes channel, access code, config ID, the data string and the code to the bus unchanged;
     * data is forwarded as a string, not parsed.
     */
    @CRNPluginMethod("verifyCodeLogin")
    public void verifyCodeLogin(final Activity activity, final String function, final ReadableMap params, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, function, params, callback}, this, changeQuickRedirect, false, 12834, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        String channel = params.getString("channel");
        String accessCode = params.getString("accessCode");
        String verifyCodeConfigId = params.getString("verifyCodeConfigId");
        String data = params.getString("data");
        String code = params.getString("code");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        jsonObject.put("accessCode", accessCode);
        jsonObject.put("verifyCodeConfigId", verifyCodeConfigId);
        jsonObject.put("data", data);
        jsonObject.put("code", code);
        Bus.asyncCallData(activity, "loginlib/verifyCodeLogin", new BusObject.AsyncCallResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void asyncCallResult(String eventCode, Object... object) {
                if (PatchProxy.proxy(new Object[]{eventCode, object}, this, changeQuickRedirect, false, 12841, new Class[]{String.class, Object[].class}).isSupported) {
                    return;
                }
                // This local named data shadows the outer String data: here it is the bus result,
                // not the request's "data" parameter.
                Object data = object[0];
                if (data instanceof JSONObject) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap((JSONObject)data));
                }
            }
        }, jsonObject);
    }
}
