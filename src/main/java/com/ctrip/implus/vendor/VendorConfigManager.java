/*
 * Supplies the settings that depend on environment and two network helpers the vendor layer needs.
 * getConfigInfo gathers app id, client id, a compacted app version, SDK environment, debug flag,
 * notification switch and channel into a ConfigInfo, which DorleVioVendor uses when it retries
 * initialization. requestSessionUrls and encryptUserId build parameter maps, mark B accounts with
 * a login state, send the request and narrow the untyped reply to a typed callback result.
 */
package com.ctrip.implus.vendor;

import android.common.lib.logcat.L;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.vendor.network.model.SessionUrlInfo;
import com.ctrip.implus.vendor.network.request.EncryptUserIdRequest;
import com.ctrip.implus.vendor.network.request.GetSessionUrlsRequest;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VendorConfigManager {

    /**
     * Created on the first getInstance call under the class lock.
     */
    private static VendorConfigManager mInstance;

    public static VendorConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (VendorConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new VendorConfigManager();
                }
            }
        }
        return mInstance;
    }


    public ConfigInfo getConfigInfo(Context context) {

        String appId = getAppId();

        String clientId = getClientId();

        String appVersion = getAppVersion();

        DorleVioEnv env = getEnvironment();

        boolean isDebug = isDebug(context);

        boolean isEnableMsgNotify = enableMsgNotify();

        String channel = getChannel();

        ConfigInfo configInfo = new ConfigInfo(appId, clientId, appVersion, env, isDebug, isEnableMsgNotify, channel);

        // I18N support is switched on for every ConfigInfo built here.
        configInfo.setIsNeedI18N(true);

        return configInfo;
    }

    public String getAppId() {
        return AppInfoConfig.getAppId();
    }

    public String getClientId() {
        return ClientID.getClientID();
    }

    /**
     * Turns a three-part version name into digits, padding the second and third parts to two
     * digits: 5.3.0 becomes 5 + 03 + 00 = 50300, and 8.35.2 becomes 83502. Parts longer than two
     * digits are appended as they are, and any name without exactly three dot-separated parts
     * gives an empty string.
     */
    public String getAppVersion() {
        String appVersion = AppInfoConfig.getAppVersionName();
        if (StringUtils.isNotEmpty(appVersion)) {
            String[] split = appVersion.split("\\.");
            if (split.length == 3) {
                String version = "";
                version += split[0];
                if (split[1].length() == 1) {
                    version += "0" + split[1];
                } else {
                    version += split[1];
                }
                if (split[2].length() == 1) {
                    version += "0" + split[2];
                } else {
                    version += split[2];
                }
                return version;
            }
        }
        return "";
    }

    /**
     * SDK的运行环境
     */
    public DorleVioEnv getEnvironment() {
        // FAT is checked before UAT, and any other environment, production included, maps to PRO.
        if (Env.isFAT()) {
            return DorleVioEnv.FAT;
        } else if (Env.isUAT()) {
            return DorleVioEnv.UAT;
        } else {
            return DorleVioEnv.PRO;
        }

    }

    /**
     * 是否调试模式
     */
    public boolean isDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application info; a null context counts as not
        // debuggable.
        return context != null && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

    }

    /**
     * Builds the GetSessionUrlsRequest parameters from the conversation and target, sends it, and
     * reports either SUCCESS with a SessionUrlInfo or FAILED with null data.
     */
    public void requestSessionUrls(ConversationType conversationType, String appId, String imSessionId,
                                   String targetUid, final ResultCallBack<SessionUrlInfo> callBack) {

        final GetSessionUrlsRequest request = new GetSessionUrlsRequest();
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("customerUid", targetUid);
        requestParam.put("source", 2);
        // gid is added only for a non-empty session id; an empty one leaves the key out rather
        // than sending an empty value.
        if (StringUtils.isNotEmpty(imSessionId)) {
            requestParam.put("gid", imSessionId);
        }

        // B accounts carry a loginState object whose source is vbk; put in org.json declares a
        // checked exception, hence the catch, which logs and lets the request go out without
        // loginState.
        if (DorleVioAccountManager.getInstance().getAccountType() == AccountType.B) {
            try {
                JSONObject json = new JSONObject();
                json.put("source", "vbk");
                requestParam.put("loginState", json);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        // GROUP with app id 1105 gives 1105group, other groups give groupchat, SINGLE gives
        // single, and any other type, null included, gives others.
        if (ConversationType.GROUP == conversationType) {
            if (StringUtils.isEquals("1105", appId)) {
                requestParam.put("chatType", "1105group");
            } else {
                requestParam.put("chatType", "groupchat");
            }
        } else if (ConversationType.SINGLE == conversationType) {
            requestParam.put("chatType", "single");
        } else {
            requestParam.put("chatType", "others");
        }
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String errMsg) {
                // A status other than success, or a payload of another type (null included),
                // reaches the caller as FAILED with null data and no message.
                if (statusCode == StatusCode.SUCCESS && data instanceof SessionUrlInfo) {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, (SessionUrlInfo) data, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    public void encryptUserId(String userId, final ResultCallBack<String> callBack) {
        final EncryptUserIdRequest request = new EncryptUserIdRequest();
        Map<String, Object> requestParam = new HashMap<>();

        // Same B-account loginState marker as in requestSessionUrls.
        if (DorleVioAccountManager.getInstance().getAccountType() == AccountType.B) {
            try {
                JSONObject json = new JSONObject();
                json.put("source", "vbk");
                requestParam.put("loginState", json);
            } catch (Exception e) {
                L.exception(e);
            }
        }
        requestParam.put("uid", userId);
        request.setRequestParams(requestParam);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String errMsg) {
                // Only a String payload with SUCCESS counts; every other outcome reaches the
                // caller as FAILED with an empty string, not null.
                if (statusCode == StatusCode.SUCCESS && data instanceof String) {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, (String) data, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, "", null);
                    }
                }
            }
        });
        request.makeRequest();
    }

    public void logMessage(String message) {
        LogUtil.d("DorleVio", message);
    }


    /**
     * Fixed to false, so every ConfigInfo from getConfigInfo has message notification turned off.
     */
    public boolean enableMsgNotify(){
        return false;
    }

    public String getChannel(){
        return "QuavaNix";
    }
}
