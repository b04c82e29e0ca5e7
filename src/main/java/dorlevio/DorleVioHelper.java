/*
 * Gathers app, client, build and environment values into a ConfigInfo, reads feature switches from
 * one remote mobile-config category, and sends user-token, extend-panel and session-URL API
 * requests. Every patched method first calls PatchProxy.proxy with its own id; when the returned
 * result is marked isSupported, that result is returned and the body is skipped. The request
 * methods build a parameter map, attach a callback that reduces the reply to SUCCESS with typed
 * data or FAILED, then call send(). loadExtendPanel defers requestExtendPanel to a background
 * thread and forwards only successful results. Shared state is the lazily created singleton and
 * the static changeQuickRedirect fields.
 */
package dorlevio;

import android.common.lib.logcat.L;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.ctrip.dorlevio.vendor.network.model.ExtendPanelInfo;
import com.ctrip.dorlevio.vendor.network.model.SessionUrlInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;

import im.request.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import app.im.request.ExtendPanelRequest;
import app.im.request.SessionUrlRequest;
import app.im.request.UserTokenRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class DorleVioHelper {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static DorleVioHelper instance;
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous callbacks declare their
     * own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DorleVioHelper getInstance() {
        // When the proxy reports isSupported, its result is returned in place of the singleton and
        // the lazy creation below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6019, new Class[0]);
        if (result.isSupported) {
            return (DorleVioHelper) result.result;
        }
        // The null check is repeated inside the class lock so that two threads racing on the first
        // call cannot both construct an instance.
        if (instance == null) {
            synchronized (DorleVioHelper.class) {
                if (instance == null) {
                    instance = new DorleVioHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a raw list reply onto the caller's callback: SUCCESS is passed on only when the list is
     * also non-null, so SUCCESS with a null list becomes FAILED with null data; a null callback
     * makes this a no-op.
     */
    private static void dispatchResult(ResultCallBack resultCallback, ResultCallBack.StatusCode statusCode,
            List list, String extendData) {
        if (PatchProxy.proxy(new Object[]{resultCallback, statusCode, list, extendData}, null, changeQuickRedirect,
                true, 6034, new Class[]{ResultCallBack.class, ResultCallBack.StatusCode.class, List.class,
                        String.class}).isSupported) {
            return;
        }
        if (statusCode == ResultCallBack.StatusCode.SUCCESS && list != null) {
            if (resultCallback != null) {
                resultCallback.onResult(ResultCallBack.StatusCode.SUCCESS, list, null);
            }
        } else {
            if (resultCallback != null) {
                resultCallback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
            }
        }
    }

    /**
     * Always false, with no proxy check, so buildConfigInfo always passes false for the sandbox
     * flag.
     */
    public boolean isSandboxEnabled() {
        return false;
    }

    /**
     * The orderId is sent under the "uid" key; the callback receives the token string on success
     * and an empty string, not null, on any failure.
     */
    public void requestUserToken(String orderId, final ResultCallBack<String> callback) {
        if (PatchProxy.proxy(new Object[]{orderId, callback}, this, changeQuickRedirect, false, 6032,
                new Class[]{String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ApiRequest apiRequest = new UserTokenRequest();
        Map<String, Object> map = new HashMap<>();
        // The loginState object is added only for account type B; if building it throws, the
        // exception is logged and the request still goes out without it.
        if (AccountInfoHolder.getInstance().getAccountType() == AccountType.B) {
            try {
                JSONObject loginState = new JSONObject();
                loginState.put("source", "vbk");
                map.put("loginState", loginState);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        map.put("uid", orderId);
        apiRequest.setParameters(map);
        apiRequest.setCallback(new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String extendData) {
                if (PatchProxy.proxy(new Object[]{statusCode, data, extendData}, this, changeQuickRedirect, false,
                        6039, new Class[]{ResultCallBack.StatusCode.class, Object.class,
                                String.class}).isSupported) {
                    return;
                }
                // A SUCCESS status whose data is not a String is treated as a failure.
                if (ResultCallBack.StatusCode.SUCCESS == statusCode && data instanceof String) {
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.SUCCESS, (String) data, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.FAILED, "", null);
                    }
                }
            }
        });
        apiRequest.send();
    }

    public String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6023, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoConfig.getAppId();
    }

    /**
     * Turns a dotted version name into a digit string with each minor part padded to two digits,
     * e.g. "8.5.2" gives "8"+"05"+"02" = "80502" and "8.12.10" gives "81210".
     */
    public String getAppVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String appVersionCode = AppInfoConfig.getAppVersionName();
        if (!TextUtils.isEmpty(appVersionCode)) {
            String[] strAppVersionCodes = appVersionCode.split("\\.");
            if (strAppVersionCodes.length == 3) {
                appVersionCode = "";
                appVersionCode += strAppVersionCodes[0];
                // 补位操作
                if (strAppVersionCodes[1].length() == 1) {
                    // A part longer than two digits is appended unchanged, so "8.123.4" gives
                    // "812304".
                    appVersionCode += "0" + strAppVersionCodes[1];
                } else {
                    appVersionCode += strAppVersionCodes[1];
                }
                if (strAppVersionCodes[2].length() == 1) {
                    appVersionCode += "0" + strAppVersionCodes[2];
                } else {
                    appVersionCode += strAppVersionCodes[2];
                }
            } else {
                appVersionCode = "";
            }
        } else {
            appVersionCode = "";
        }
        return appVersionCode;
    }

    public String getSdkName() {
        return "QuavaNix";
    }

    public String getClientId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6024, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ClientID.getClientID();
    }

    /**
     * Combines the other getters into one ConfigInfo; each getter goes through its own proxy
     * check, so a patched getter changes the value used here.
     */
    public ConfigInfo buildConfigInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6020,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (ConfigInfo) result.result;
        }
        String appId = getAppId();
        String clientId = getClientId();
        String appVersionCode = getAppVersionCode();
        DorleVioEnv env = getEnvironment();
        boolean isDebug = isDebugBuild(context);
        boolean isSandboxEnabled = isSandboxEnabled();
        String sdkName = getSdkName();
        ConfigInfo configInfo = new ConfigInfo(appId, clientId, appVersionCode,
                env, isDebug, isSandboxEnabled, sdkName);
        // Internationalisation is always switched on for the built configuration.
        configInfo.setIsNeedI18N(true);
        return configInfo;
    }

    /**
     * FAT is checked before UAT, so if both report true the result is FAT; anything else falls
     * back to PRO.
     */
    public DorleVioEnv getEnvironment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6026, new Class[0]);
        if (result.isSupported) {
            return (DorleVioEnv) result.result;
        }
        if (Env.isFAT()) {
            return DorleVioEnv.FAT;
        } else if (Env.isUAT()) {
            return DorleVioEnv.UAT;
        } else {
            return DorleVioEnv.PRO;
        }
    }

    /**
     * Returns false only when the customerUid appears in the "disable_getsessionurl" array of the
     * remote config; a missing model, missing array, unparsable JSON or thrown exception all leave
     * the answer true.
     */
    public boolean isSessionUrlAllowed(String customerUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customerUid}, this, changeQuickRedirect, false, 6029,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("BIMPlusSDK");
            if (model != null) {
                JSONObject configJson = new JSONObject(model.configContent);
                JSONArray uidArray = configJson.optJSONArray("disable_getsessionurl");
                if (uidArray != null && uidArray.length() > 0) {
                    for (int i = 0; i < uidArray.length(); i++) {
                        // Array entries are compared with String.equals, so a numeric entry never
                        // matches; a null customerUid throws here and is caught, giving true.
                        if (customerUid.equals(uidArray.get(i))) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isDebugBuild(Context context) {
        int debugCheck = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6027,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context != null) {
            // Masks the application flags with FLAG_DEBUGGABLE; a null context leaves debugCheck
            // at 0, so the result is false.
            debugCheck = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        }
        return debugCheck != 0;
    }

    /**
     * Read support defaults to true and stays true unless the config holds "read" equal to "0".
     */
    public boolean isReadEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isEnabled = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("BIMPlusSDK");
            if (model != null) {
                JSONObject readJson = new JSONObject(model.configContent);
                // optString returns "" for a missing key, so an absent "read" entry keeps reading
                // enabled.
                isEnabled = !"0".equals(readJson.optString("read"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * Unlike isReadEnabled this switch defaults to false and is turned on only by
     * "show_voip_entrance" equal to "1".
     */
    public boolean isVoipEntranceEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6022, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isEnabled = false;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("BIMPlusSDK");
            if (model != null) {
                JSONObject readJson = new JSONObject(model.configContent);
                // Any other value, including a missing key or "true", leaves the entrance hidden.
                isEnabled = "1".equals(readJson.optString("show_voip_entrance"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * Writes through LogUtil with the fixed tag "DorleVio".
     */
    public void logDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6033, new Class[]{String.class}).isSupported) {
            return;
        }
        LogUtil.d("DorleVio", msg);
    }

    /**
     * 延迟加载扩展面板
     */
    public void loadExtendPanel(final Conversation conversation, final ExtendPanelCallback callback) {
        // Posts the panel request to a background thread with a delay argument of 500, so the
        // calling thread is not blocked; the callback is invoked only on SUCCESS and never hears
        // about failures.
        if (PatchProxy.proxy(new Object[]{conversation, callback}, this, changeQuickRedirect, false, 6030,
                new Class[]{Conversation.class, ExtendPanelCallback.class}).isSupported) {
            return;
        }

        // 延迟获取扩展面板
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6036, new Class[0]).isSupported) {
                    return;
                }
                // Checked when the runnable executes rather than at call time, so an SDK not yet
                // initialized when the delay ends drops the request silently.
                if (!DorleVioSdk.getInstance().isInitialized() || conversation == null) {
                    return;
                }
                // The ext object is always sent empty from this path; the locale is read at run
                // time.
                JSONObject extJson = new JSONObject();
                String locale = OSUtils.getCurrentLocale();
                // The anonymous callback relays through handleExtendPanelResult, which casts the
                // untyped data to a list before forwarding.
                requestExtendPanel(conversation, locale, extJson, new ResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleExtendPanelResult(ResultCallBack.StatusCode statusCode,
                            List<ExtendPanelInfo> data, String extendData) {
                        if (PatchProxy.proxy(
                                new Object[]{statusCode, data, extendData},
                                this,
                                changeQuickRedirect, false, 6037, new Class[]{StatusCode.class, List.class,
                                        String.class}).isSupported) {
                            return;
                        }
                        // Any non-SUCCESS status is dropped here, and a null list from
                        // dispatchResult cannot arrive because dispatchResult turns it into
                        // FAILED.
                        if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onResult(ResultCallBack.StatusCode statusCode, Object data, String extendData) {
                        if (PatchProxy.proxy(
                                new Object[]{statusCode, data, extendData},
                                this,
                                changeQuickRedirect, false, 6038, new Class[]{StatusCode.class, Object.class,
                                        String.class}).isSupported) {
                            return;
                        }
                        handleExtendPanelResult(statusCode, (List<ExtendPanelInfo>) data, extendData);
                    }
                });
            }
        }, 500);
    }

    /**
     * 请求扩展面板数据
     */
    public void requestExtendPanel(Conversation conversation, String locale, JSONObject extJson,
            ResultCallBack<List<ExtendPanelInfo>> callback) {
        // Builds the panel request from the conversation's partner id, session id and biz type;
        // the raw reply is routed through dispatchResult.
        if (PatchProxy.proxy(new Object[]{conversation, locale, extJson, callback}, this, changeQuickRedirect,
                false, 6031, new Class[]{Conversation.class, String.class, JSONObject.class,
                        ResultCallBack.class}).isSupported) {
            return;
        }
        ApiRequest apiRequest = new ExtendPanelRequest();
        Map<String, Object> map = new HashMap<>();
        // The scene is fixed to "PLUS" for every panel request.
        map.put("scene", "PLUS");
        map.put("groupId", conversation.getPartnerId());
        map.put("sessionId", conversation.getSessionId());
        // bizType must parse as an int; otherwise parseInt throws NumberFormatException before
        // send() and the callback is never called.
        map.put("bizType", Integer.parseInt(conversation.getBizType()));
        map.put("locale", locale);
        map.put("ext", extJson);
        apiRequest.setParameters(map);
        // The lambda passes the reply to dispatchResult unchanged, so only a SUCCESS reply with a
        // non-null list reaches the caller as SUCCESS.
        apiRequest.setCallback((ResultCallBack<List>) (statusCode, data, extendData) -> dispatchResult(callback, statusCode, data, extendData));
        apiRequest.send();
    }

    /**
     * Builds the session-URL request and reports SUCCESS with a SessionUrlInfo, or FAILED with
     * null for any other status or data type.
     */
    public void requestSessionUrl(String sessionId, ConversationType conversationType, String bizType,
            String partnerId,
            String customerUid, final ResultCallBack<SessionUrlInfo> callback) {
        if (PatchProxy.proxy(
                new Object[]{sessionId, conversationType, bizType, partnerId, customerUid, callback},
                this,
                changeQuickRedirect, false, 6028, new Class[]{String.class, ConversationType.class, String.class,
                        String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ApiRequest apiRequest = new SessionUrlRequest();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("customerUid", customerUid);
        // The source value 2 is sent on every session-URL request.
        parameters.put("source", 2);

        // The "gid" key is omitted entirely when partnerId is null or empty rather than sent
        // blank.
        if (!TextUtils.isEmpty(partnerId)) {
            parameters.put("gid", partnerId);
        }

        // Same rule as in requestUserToken: loginState is attached only for type B accounts, and a
        // failure building it is logged without aborting the request.
        if (AccountInfoHolder.getInstance().getAccountType() == AccountType.B) {
            try {
                JSONObject loginState = new JSONObject();
                loginState.put("source", "vbk");
                parameters.put("loginState", loginState);
            } catch (Exception e) {
                L.exception(e);
            }
        }

        // Picks chatType from the conversation type: GROUP with bizType "1105" gives "1105group",
        // other GROUP values give "groupchat", SINGLE gives "single", and any other type,
        // including null, gives "others".
        if (ConversationType.GROUP == conversationType) {
            // StringUtils.isEquals is used here, so the bizType check does not dereference bizType
            // directly.
            if (StringUtils.isEquals("1105", bizType)) {
                parameters.put("chatType", "1105group");
            } else {
                String chatType = "groupchat";
                parameters.put("chatType", chatType);
            }
        } else if (ConversationType.SINGLE == conversationType) {
            String chatType = "single";
            parameters.put("chatType", chatType);
        } else {
            String chatType = "others";
            parameters.put("chatType", chatType);
        }
        // sessionId is set last and is included even when it is null.
        parameters.put("sessionId", sessionId);
        apiRequest.setParameters(parameters);
        apiRequest.setCallback(new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object data, String extendData) {
                if (PatchProxy.proxy(new Object[]{statusCode, data, extendData}, this, changeQuickRedirect, false,
                        6035, new Class[]{ResultCallBack.StatusCode.class, Object.class,
                                String.class}).isSupported) {
                    return;
                }
                // Data of any other type is reported as FAILED even when the status is SUCCESS.
                if (ResultCallBack.StatusCode.SUCCESS == statusCode && data instanceof SessionUrlInfo) {
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.SUCCESS, (SessionUrlInfo) data, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        apiRequest.send();
    }

}
