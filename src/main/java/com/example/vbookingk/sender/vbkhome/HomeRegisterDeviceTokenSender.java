/*
 * Registers this device's push token with the gateway ("vbkRegisterDeviceToken"), sending device,
 * app and current-user details, and records a dev trace of the exact body posted. Send builds the
 * body once with buildRequest, posts it through CtripHTTPClientV2, then immediately calls
 * trackReportToken without waiting for a reply. It also offers an empty-bodied WeChat unbind post.
 */
package com.example.vbookingk.sender.vbkhome;

import android.text.TextUtils;

import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.BaseApplication;
import ctrip.common.AppInfoConstants;
import ctrip.common.myadd.VbkSession;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class HomeRegisterDeviceTokenSender extends BaseSender {
    /**
     * Passed to every PatchProxy.proxy call here. When the result reports isSupported, the method
     * returns that result, or just returns, without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the registration JSON. deviceToken is chosen in order: stored push token, then Google
     * push token, then client id. For example, an empty push token and a Google token "g1" give
     * deviceToken "g1".
     */
    private String buildRequest(boolean isActive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7330, new Class[]{Boolean.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject requestJson = new JSONObject();
        try {
            String pushToken = StorageUtil.getPushToken(BaseApplication.getInstance());
            // The Google token is consulted only when the regular push token is empty.
            if (TextUtils.isEmpty(pushToken)) {
                pushToken = StorageUtil.getGooglePushToken(BaseApplication.getInstance());
            }
            requestJson.put("head", CtripHTTPClientV2.buildRequestHead(null));
            // Fall back to the client id when no push token is available
            if (TextUtils.isEmpty(pushToken)) {
                pushToken = ClientID.getClientID();
            }
            requestJson.put("deviceToken", pushToken);
            requestJson.put("appType", "VBK");
            requestJson.put("deviceVersion", DeviceUtil.getAppVersion());
            // Carries Send's isActive flag unchanged as a JSON boolean.
            requestJson.put("active", isActive);
            requestJson.put("platform", 1);
            requestJson.put("pushPlatform", "ctrip");
            requestJson.put("imChannel", "ctrip");
            requestJson.put("mobileModel", AndroidUtil.getSystemModel());
            requestJson.put("systemVersion", AndroidUtil.getSystemVersion());
            requestJson.put("network", AndroidUtil.GetNetworkType());
            requestJson.put("appVersion", AndroidUtil.getVersionName(BaseApplication.getInstance()));
            requestJson.put("noticeStatus", "enable");
            requestJson.put("appId", AppInfoConstants.appId);
            requestJson.put("ctripCid", ClientID.getClientID());
            // Without a current user, ctripUid is omitted entirely. Otherwise a non-empty
            // CtripBUid takes precedence over CtripUid.
            if (VbkSession.getInstance().getCurrentUser()!=null) {
                if (TextUtils.isEmpty(VbkSession.getInstance().getCurrentUser().getCtripBUid())) {
                    requestJson.put("ctripUid", VbkSession.getInstance().getCurrentUser().getCtripUid());
                } else {
                    requestJson.put("ctripUid", VbkSession.getInstance().getCurrentUser().getCtripBUid());
                }
            }
        } catch (Exception unused) {

        }

        // An exception above stops filling at that field, but a string is still returned, so Send
        // always posts a body.
        return requestJson.toString();
    }

    /**
     * from only fills the trace's "from" field and is never sent. A successful response is only
     * logged, so callBack hears about failures alone.
     */
    public void Send(HashMap<String, String> headers, final VbkHomeHttpCallback callBack, boolean isActive, String from) {
        if (PatchProxy.proxy(new Object[]{headers, callBack, new Byte(isActive ? (byte) 1 : 0), from}, this, changeQuickRedirect, false, 7331, new Class[]{HashMap.class, VbkHomeHttpCallback.class, Boolean.TYPE, String.class}).isSupported) {
            return;
        }
        // Built once, so the posted body and the traced "json" value are the same string.
        String requestBody = buildRequest(isActive);
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(Env.getGetWayUrl("vbkRegisterDeviceToken"), requestBody, new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (!PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7334, new Class[]{TourHttpFailure.class}).isSupported) {
                    // On transport failure the exception message is logged before being forwarded
                    // to a non-null callBack.
                    com.example.vbookingk.util.LogUtil.d(HomeRegisterDeviceTokenSender.class.getSimpleName(), "failure: " + tourHttpFailure.ctripHttpFailure.getException().getMessage());
                    if (callBack != null) {
                        callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                        return;
                    }
                    return;
                }
            }

            public void onResponse(String response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7335, new Class[]{String.class}).isSupported) {
                    if (response != null) {
                        // A successful reply is only logged; a null reply produces no log line.
                        com.example.vbookingk.util.LogUtil.d(HomeRegisterDeviceTokenSender.class.getSimpleName(), "response: " + response);
                    }
                }
            }
        }, 20000, headers);
        // Runs right after the post is queued, before any reply, so the trace is recorded whether
        // or not registration succeeds.
        trackReportToken(requestBody, from);
    }

    public void sendUnBindWeChat(HashMap<String, String> headers, VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{headers, callBack}, this, changeQuickRedirect, false, 7332, new Class[]{HashMap.class, VbkHomeHttpCallback.class}).isSupported) {
            return;
        }
        // Posts an empty string body with the caller's headers and 20000 timeout; both the reply
        // and any failure are ignored by the empty handlers.
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(Env.getGetWayUrl("vbkunbindWeChat"), "", new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(TourHttpFailure tourHttpFailure) {
            }

            public void onResponse(String response) {
            }
        }, 20000, headers);
    }

    /**
     * Logs the "o_home_register_token" dev trace with push_token, the request json and from. Any
     * exception is logged and swallowed so tracing never affects Send.
     */
    private void trackReportToken(String json, String from) {
        if (PatchProxy.proxy(new Object[]{json, from}, this, changeQuickRedirect, false, 7333, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        try {
            HashMap hashMap = new HashMap();
            String pushToken = StorageUtil.getPushToken(BaseApplication.getInstance());
            // push_token follows the channel: on the Google channel it is the Google token even
            // when a regular one exists. This can differ from the deviceToken inside json, which
            // uses the Google token only as a fallback.
            if (CTMarketManager.INSTANCE.isGoogleChannel()) {
                pushToken = StorageUtil.getGooglePushToken(BaseApplication.getInstance());
            }
            hashMap.put("push_token", pushToken);
            hashMap.put("json", json);
            hashMap.put("from", from);
            UBTLogUtil.logDevTrace("o_home_register_token", hashMap);
        } catch (Exception e) {
            LogUtil.e("HomeRegisterDeviceTokenSender", "trackReportToken exception", e);
        }
    }
}
