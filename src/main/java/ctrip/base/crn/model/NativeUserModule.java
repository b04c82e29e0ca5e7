/*
 * Bridges the React Native "User" module to native login, identity-check, slide-verification,
 * WeChat-binding and client-info services. Most calls forward to string routes on Bus and turn the
 * native result into a JS callback of a status map plus a data map. Login is asynchronous across
 * two methods: userLogin stores the JS callback in a field and opens the login page, and onEvent
 * later answers it when a login event arrives. The module must be registered on CtripEventBus for
 * that to work, so the constructor registers it and invalidate unregisters it.
 */
package ctrip.base.crn.model;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.account.login.LoginTaskOrchestrator;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.android.loginbase.util.LoginClientInfo;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.modules.NativeUserBaseModule;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@ReactModule(name = "User")
public class NativeUserModule extends NativeUserBaseModule {
    /**
     * JS callback waiting for the outcome of a login started by userLogin. Only one is held, so a
     * second userLogin before the login event replaces the first, and that earlier callback is
     * never invoked.
     */
    private Callback loginCallBack = null;
    private String loginFunctionName = null;

    public NativeUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registration lets onEvent receive login events; without it a callback stored by
        // userLogin would never be answered.
        CtripEventBus.register(this);
    }

    @NonNull
    @Override
    public String getName() {
        return "User";
    }

    @Override
    public void invalidate() {
        // Unregisters before the base teardown so no login event reaches the module once the
        // bridge has released it.
        CtripEventBus.unregister(this);
        super.invalidate();
    }

    @Override
    public void getUserInfo(ReadableMap options, final Callback successCallback) {
        // Always reports success; the data map comes from getUserInfoSync, which delegates to the
        // private getUserInfo.
        CRNPluginManager.gotoCallback(successCallback, CRNPluginManager.buildSuccessMap(), getUserInfoSync());
    }

    @Override
    @Nullable
    public WritableMap getUserInfoSync() {
        return getUserInfo();
    }

    @Override
    public void userLogin(ReadableMap options, final Callback callback) {
        // An already logged-in member gets an immediate answer and the login page is not opened.
        if (CtripLoginManager.isMemberLogin()) {
            if (callback != null) callback.invoke(CRNPluginManager.buildSuccessMap(), getUserInfo());
        } else {
            loginCallBack = callback;
            loginFunctionName = "userLogin";
            // Tag value 1 is the default; it becomes 2 only when options.showNonMember is true.
            int showNonMemberTag = 1;
            boolean isNonMemberOrder = false;
            // Each flag is read in its own try. A missing or non-boolean value leaves that flag at
            // its default (tag 1, order flag false) without affecting the other.
            try {
                if (options.getBoolean("showNonMember")) {
                    showNonMemberTag = 2;
                }
            } catch (Exception e) {
                LogUtil.e("get login params error", e);
            }
            try {
                isNonMemberOrder = options.getBoolean("isNonMemberOrder");
            } catch (Exception e) {
                LogUtil.e("get login params error", e);
            }
            final boolean isNonMemberOrderFinal = isNonMemberOrder;
            final int showNonMemberTagFinal = showNonMemberTag;

            // The route receives the current activity plus both flags. The login result does not
            // come back through this call; it arrives later as a CtripLoginEvent handled by
            // onEvent.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    Bus.asyncCallData(null, "login/jumpToMemberLoginWithBlock", null,
                            FoundationContextHolder.getCurrentActivity(), isNonMemberOrderFinal,
                            showNonMemberTagFinal);
                }
            });
        }
    }

    @Override
    public void nonMemberUserLogin(ReadableMap options, Callback callback) {

    }

    @Override
    public void deeplinkWithCallback(ReadableMap options, Callback callback) {
    }

    @Override
    public void checkRealName(ReadableMap options, final Callback callback) {
        // Missing option keys default to isSkipAuth false, isHideSkipBtn false and isShowLoading
        // true. Unlike slideCheck, options must be non-null here.
        Bus.callData(getCurrentActivity(), "login/checkRealName", new CtripLoginManager.CheckRealNameCallBack() {

            @Override
            public void onCheckResult(int code, String message) {
                JSONObject result = new JSONObject();

                try {
                    result.put("code", code);
                    result.put("message", message);
                } catch (Exception e) {
                    LogUtil.e("error when put data", e);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(result));
            }
        }, options.hasKey("isSkipAuth") ? options.getBoolean("isSkipAuth") : false,
                options.hasKey("isHideSkipBtn") ? options.getBoolean("isHideSkipBtn") : false,
                options.hasKey("isShowLoading") ? options.getBoolean("isShowLoading") : true);
    }

    @Override
    public void slideCheck(ReadableMap options, final Callback callback) {
        Activity activity = getCurrentActivity();
        // Falls back to the app-wide current activity when the React context has none attached.
        if (activity == null) activity = FoundationContextHolder.getCurrentActivity();       
        // Loading stays off unless options is non-null, has the key and the key is true. The three
        // string options become null when missing.
        boolean isShowLoading = options != null && options.hasKey("isShowLoading") && options.getBoolean("isShowLoading");
        String appid = (options != null && options.hasKey("appid")) ? options.getString("appid") : null;
        String businessSite = (options != null && options.hasKey("businessSite")) ? options.getString("businessSite") : null;
        String route = (options != null && options.hasKey("route")) ? options.getString("route") : null;
        Bus.asyncCallData(activity, "accountUI/slideCheck", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String resultStatus, Object... result) {
                JSONObject data = new JSONObject();
                try {
                    data.put("result", resultStatus);
                    // Token and rid are preset to empty strings so both keys are present even on
                    // cancel or failure.
                    data.put("token", "");
                    data.put("rid", "");
                    // A null resultStatus throws here and lands in the catch below, which still
                    // lets the callback fire.
                    if (resultStatus.equalsIgnoreCase("success")) {
                        if (result.length > 0) {
                            /// token
                            data.put("token", result[0]);
                        }

                        if (result.length > 1) {
                            /// rid
                            data.put("rid", result[1]);
                        }
                        // Codes are written as strings: "0" for success, "-1205" for cancel, and
                        // otherwise a code taken from the error text or "-1206".
                        data.put("code", "0");// success
                    } else if (resultStatus.equalsIgnoreCase("cancel")) {
                        /// 取消
                        data.put("code", "-1205"); // cancel
                    } else {
                        /// 失败
                        String pattern = "\\((-?\\d+)\\)";
                        // Fallback code, used when there is no result value or its text has no
                        // parenthesised integer.
                        String code = "-1206"; // failure
                        if (result.length > 0) {
                            Pattern r = Pattern.compile(pattern);
                            Matcher m = r.matcher(result[0].toString());
                            // Takes the first parenthesised, optionally negative integer. For
                            // example "verify failed (-1001)" gives "-1001", while "timeout" keeps
                            // "-1206".
                            if (m.find()) {
                                /// 从错误信息里提取code
                                code = m.group(1);
                            }
                        }
                        data.put("code", code);
                    }
                } catch (Exception e) {
                    // A JSON failure is logged and sent as a dev trace with the status and
                    // exception message; the data built so far is still returned.
                    LogUtil.e("error when put data", e);
                    Map<String, Object> exception = new HashMap<>();
                    exception.put("errorCode", resultStatus);
                    exception.put("errorMessage", e.getMessage());
                    UBTLogUtil.logDevTrace("tds_slide_check_failure", exception);
                }
                // The status map is success for every outcome, so JS must tell success, cancel and
                // failure apart by data.code.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(data));
            }
        }, isShowLoading, appid, businessSite, route);
    }

    @Override
    public void callNative(ReadableMap params, Callback callback) {
        String method = params.getString("method");
        // A missing or empty method is answered with failure code -1 and an empty data map.
        if (TextUtils.isEmpty(method)) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "parameter 'method' is required."), new WritableNativeMap());
            return;
        }

        // Only "isTask" is handled; any other method value returns without invoking the callback.
        switch (method) {
            case "isTask":
                JSONObject json = ReactNativeJson.convertMapToJson(params.getMap("loginResp"));
                boolean isTask = false;
                if (json != null) {
                    // loginResp is turned into JSON and parsed as LoginData, and its returnCode
                    // decides the result. When conversion yields null, the result stays false.
                    LoginData loginData = JsonUtils.parse(json.toString(), LoginData.class);
                    isTask = LoginTaskOrchestrator.isTask(loginData.returnCode);
                }

                WritableMap routerAdditionalParams = Arguments.createMap();
                routerAdditionalParams.putBoolean("result", isTask);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), routerAdditionalParams);
                break;
        }
    }

    @Override
    public void writeUserInfo(ReadableMap options) {
        // A missing source is passed as null, and useCallBack defaults to true unless the key is
        // present and false.
        Bus.callData(null, "blogin/writeUserInfo", ReactNativeJson.convertMapToJson(options.getMap("loginResp")),
                options.hasKey("source") ? options.getString("source") : null,
                !options.hasKey("useCallBack") || options.getBoolean("useCallBack"));
    }

    @Override
    public void finishedLogin(ReadableMap options) {
    }

    @Override
    public void taskHandler(ReadableMap params) {
    }

    @Override
    public WritableMap isTask(ReadableMap params) {
        // Same check as the "isTask" branch of callNative, but the result map is returned
        // synchronously instead of being passed to a callback.
        JSONObject json = ReactNativeJson.convertMapToJson(params.getMap("loginResp"));
        boolean isTask = false;
        if (json != null) {
            LoginData loginData = JsonUtils.parse(json.toString(), LoginData.class);
            isTask = LoginTaskOrchestrator.isTask(loginData.returnCode);
        }

        WritableMap routerAdditionalParams = Arguments.createMap();
        routerAdditionalParams.putBoolean("result", isTask);
        return routerAdditionalParams;
    }

    @Override
    public void verifyBindPhone(ReadableMap options, Callback callback) {
    }

    @Override
    public void logOutByLoginCheck(ReadableMap options) {
        // Passes the fixed tag "crnlogout" to the logout route; options are not read.
        Bus.callData(getCurrentActivity(), "login/logOutByLoginCheck", "crnlogout");
    }

    @Override
    public void bindWechat(ReadableMap options, final Callback callback) {
        // Like checkRealName, the native code and message are wrapped in a data map under a
        // success status.
        Bus.callData(getCurrentActivity(), "login/bindWechat", new CtripLoginManager.BindWechatCallBack() {
            @Override
            public void onResponse(int code, String message) {
                JSONObject result = new JSONObject();

                try {
                    result.put("code", code);
                    result.put("message", message);
                } catch (Exception e) {
                    LogUtil.e("error when put data", e);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(result));
            }
        });
    }

    @Override
    public void bindThirdParty(ReadableMap options, Callback callback) {
    }

    @Override
    @Nullable
    public WritableMap getOwnershipVerifyInfo(ReadableMap reactParams) {
        return null;
    }

    /**
     * Runs on the main thread. The pending callback is read and the field cleared before invoking,
     * so each login request is answered at most once. An event with no pending callback, such as a
     * login not started here, invokes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CtripLoginManager.CtripLoginEvent event) {
        Callback callback = loginCallBack;
        loginCallBack = null;
        if (event.success) {
            if (callback != null)
                callback.invoke(CRNPluginManager.buildSuccessMap(), getUserInfo());
        } else {
            if (callback != null) {
                // On failure only the status map is sent, with code 1 and "cancel login"; no user
                // data is included.
                callback.invoke(CRNPluginManager.buildFailedMap(1, "cancel login"));
            }
        }
    }

    /**
     * Source of the user map for getUserInfo, getUserInfoSync, userLogin and onEvent.
     */
    @Nullable
    private WritableNativeMap getUserInfo() {
        return null;
    }

    /**
     * The primary key wins whenever present, even if its value is empty. For example, with key
     * "uid" and altKey "userId", {"uid":"","userId":"7"} yields "". If neither key is present the
     * result is "".
     */
    private String stringParserForUserObject(@NonNull JSONObject userObject, @NonNull String key, @NonNull String altKey) {
        return userObject.has(key) ? userObject.optString(key, "") : (userObject.has(altKey) ? userObject.optString(altKey, "") : "");
    }

    private int intParserForUserObject(@NonNull JSONObject userObject, @NonNull String key, @NonNull String altKey) {
        // Same key-then-altKey order; a missing key or a value that cannot be read as a number
        // gives 0.
        return userObject.has(key) ? userObject.optInt(key, 0) : (userObject.has(altKey) ? userObject.optInt(altKey, 0) : 0);
    }

    private static JSONArray arrayParserForUserObject(@NonNull JSONObject userObject, @NonNull String key, @NonNull String altKey) {
        // Returns null when neither key exists or the chosen value is not a JSON array.
        return userObject.has(key) ? userObject.optJSONArray(key) : (userObject.has(altKey) ? userObject.optJSONArray(altKey) : null);
    }

    @Override
    public WritableMap getClientInfo() {
        WritableNativeMap writableNativeMap = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // The client-info map is copied into a fastjson object so ReactNativeJson can convert
            // it. Any exception while doing so leaves the result null.
            jsonObject.putAll((Map) LoginClientInfo.INSTANCE.setupClientInfoByMap());
            writableNativeMap = ReactNativeJson.convertJsonToMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return writableNativeMap;
    }
}
