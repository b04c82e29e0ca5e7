/*
 * Fetches the signed-in user's home info from the gateway, then makes a second request for advisor
 * details, copies the advisor id and in-China flag into the user record, and hands the result to a
 * VbkHomeHttpCallback. Send picks the transport. When the "VacBizTcpProxy" switch is on, it goes
 * through SendV2, which uses CTHTTPClient with Map bodies, parses replies on a background thread
 * and chains sendGetLoginAdvisorOpenInfo. Otherwise it posts JSON strings through
 * CtripHTTPClientV2 and nests the advisor post inside the first response callback. Both paths
 * decode the first reply with parseX and report failures through callBack.onError. The singleton
 * keeps the last SendV2 request and the string-path client in fields, and each call replaces them.
 */
package com.example.vbookingk.sender.vbkhome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.model.home.UserModel2;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeCurrentUserInfoSender extends BaseSender {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever the returned result reports
     * isSupported, the method returns result.result (or simply returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile HomeCurrentUserInfoSender instance;
    /**
     * Overwritten by every SendV2 call and read back only within that call.
     * sendGetLoginAdvisorOpenInfo keeps its request in a local, so it never touches this field.
     */
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;

    /**
     * Assigned in Send's string path before the first post, and read again by the nested response
     * callback to post the advisor request.
     */
    private CtripHTTPClientV2 mHttpClient;

    /**
     * Lazily creates one shared sender. The first null check avoids locking once the instance
     * exists, and the second, inside the lock, stops two threads that both saw null from each
     * building one.
     */
    public static HomeCurrentUserInfoSender getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7310, new Class[0]);
        if (result.isSupported) {
            return (HomeCurrentUserInfoSender) result.result;
        }
        if (instance == null) {
            synchronized (HomeCurrentUserInfoSender.class) {
                if (instance == null) {
                    instance = new HomeCurrentUserInfoSender();
                }
            }
        }
        return instance;
    }

    /**
     * JSON string body for Send's string path. Unlike the Map builders, it embeds a "head" object
     * from buildRequestHead(null). An exception part-way is swallowed, so the fields added up to
     * that point are still returned as a string.
     */
    private String buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            org.json.JSONObject requestHeader = new org.json.JSONObject();
            requestHeader.put("from", "app");
            requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
            jsonObject.put("requestHeader", requestHeader);
            jsonObject.put("applicationCode", "vbk_online");
            jsonObject.put("needUserInfo", true);
            jsonObject.put("needAdvisorInfo", true);
        } catch (Exception e) {

        }

        return jsonObject.toString();
    }

    /**
     * Same user-info fields as buildRequest but as a Map for CTHTTPRequest, with no "head" entry;
     * SendV2 calls setUseCommonHead(true) on the request instead. requestHeader goes into the map
     * as an org.json object, not a Map.
     */
    private Map<String, Object> buildCurrentUserInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7313, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> postJsonObject = new HashMap<>();
        try {

            org.json.JSONObject requestHeader = new org.json.JSONObject();
            requestHeader.put("from", "app");
            requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
            postJsonObject.put("requestHeader", requestHeader);
            postJsonObject.put("applicationCode", "vbk_online");
            postJsonObject.put("needUserInfo", true);
            postJsonObject.put("needAdvisorInfo", true);
        } catch (Exception unused) {

        }
        return postJsonObject;
    }

    /**
     * Advisor-info body: requestHeader plus sourceFrom "VBK", the same fields Send builds inline
     * for its nested advisor post, minus "head".
     */
    private Map<String, Object> buildGetAdvisorInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7316, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> postJsonObject = new HashMap<>();
        try {

            org.json.JSONObject requestHeader = new org.json.JSONObject();
            requestHeader.put("from", "app");
            requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
            postJsonObject.put("requestHeader", requestHeader);
            postJsonObject.put("sourceFrom", "VBK");
        } catch (Exception unused) {

        }
        return postJsonObject;
    }

    /**
     * Throws a RuntimeException when json is not a JSON object or does not map onto
     * HomeCurrentUserInfo; both callers report it through onError.
     */
    private HomeCurrentUserInfo parseX(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7312, new Class[]{String.class});
        if (result.isSupported) {
            return (HomeCurrentUserInfo) result.result;
        }
        HomeCurrentUserInfo homeCurrentUserInfo = null;
        try {
            homeCurrentUserInfo = JSON.parseObject(JSON.parseObject(json).toString(), HomeCurrentUserInfo.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return homeCurrentUserInfo;
    }

    /**
     * Entry for the CTHTTPClient path, chosen by Send when isNeedTCPProxy is true.
     * callBack.setHomeCurrentUserInfo is never reached from here directly; only the chained
     * advisor step delivers data.
     */
    public void SendV2(final HashMap<String, String> headers, final VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{headers, callBack}, this, changeQuickRedirect, false, 7314, new Class[]{HashMap.class, VbkHomeHttpCallback.class}).isSupported) {
            return;
        }
        // Replaces any request left by an earlier call before configuring it, so the settings
        // below apply to this call's request only.
        mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(Env.getGetWayUrl("vbkNewCurrentUserInfo"), buildCurrentUserInfoRequest(), JSONObject.class);
        CTHTTPRequest<JSONObject> request = this.mCTHTTPRequest;
        // Same 20000 timeout value used by the advisor request and by both string-path posts.
        request.timeout((long) 20000);
        this.mCTHTTPRequest.isSOA(true);
        this.mCTHTTPRequest.disableSOTPProxy(false);
        // With null headers the request keeps no caller-supplied headers; the same map is later
        // handed to the advisor request.
        if (headers != null) {
            this.mCTHTTPRequest.httpHeaders(headers);
        }
        // badNetworkConfig() returns null in this class, so setBadNetworkConfig runs only when a
        // subclass overrides that method.
        BadNetworkConfig badNetworkConfig = badNetworkConfig();
        if (badNetworkConfig != null) {
            this.mCTHTTPRequest.setBadNetworkConfig(badNetworkConfig);
        }

        this.mCTHTTPRequest.setUseCommonHead(true);
        CTHTTPClient.getInstance().sendRequest(this.mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(final CTHTTPResponse<JSONObject> response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7321, new Class[]{CTHTTPResponse.class}).isSupported) {
                    // Parsing and the follow-up request run off the HTTP callback's thread, so
                    // callBack methods are invoked from a background thread.
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            String strInfo;
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0]).isSupported) {
                                try {
                                    // A null responseBean throws here and lands in the outer
                                    // catch, which reports it through onError.
                                    strInfo = response.responseBean.toJSONString();
                                    // When the bean serializes to null or empty text, nothing
                                    // further happens: neither setHomeCurrentUserInfo nor onError
                                    // is called.
                                    if (!StringUtil.emptyOrNull(strInfo)) {
                                        // A RuntimeException from parseX skips the advisor request
                                        // and is reported by the outer catch.
                                        HomeCurrentUserInfo data = HomeCurrentUserInfoSender.this.parseX(strInfo);
                                        try {
                                            // Fill in the advisor details before handing the user info back
                                            HomeCurrentUserInfoSender.this.sendGetLoginAdvisorOpenInfo(headers, data, callBack);
                                        } catch (Exception e) {
                                            if (callBack != null) {
                                                callBack.onError(e);
                                            }
                                        }
                                    }
                                } catch (Exception e2) {
                                    if (callBack != null) {
                                        callBack.onError(e2);
                                    }
                                }
                            }
                        }
                    });
                }

            }

            public void onError(CTHTTPError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7322, new Class[]{CTHTTPError.class}).isSupported) {
                    if (callBack != null) {
                        // A null error is reported as an empty string rather than an exception.
                        callBack.onError(error != null ? error.exception : "");
                    }
                }

            }
        });
    }

    /**
     * headers are passed on so both requests carry the same HTTP headers.
     */
    private void sendGetLoginAdvisorOpenInfo(HashMap<String, String> headers, final HomeCurrentUserInfo data, final VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{headers, data, callBack}, this, changeQuickRedirect, false, 7317, new Class[]{HashMap.class, HomeCurrentUserInfo.class, VbkHomeHttpCallback.class}).isSupported) {
            return;
        }
        // Configured like SendV2's request (same timeout, SOA flag, headers, common head) but kept
        // local, so mCTHTTPRequest still refers to the user-info request.
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequest(Env.getGetWayUrl("getLoginAdvisorOpenInfo"), buildGetAdvisorInfoRequest(), JSONObject.class);
        request.timeout((long) 20000);
        request.isSOA(true);
        request.disableSOTPProxy(false);
        if (headers != null) {
            request.httpHeaders(headers);
        }
        BadNetworkConfig badNetworkConfig = badNetworkConfig();
        if (badNetworkConfig != null) {
            request.setBadNetworkConfig(badNetworkConfig);
        }

        request.setUseCommonHead(true);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(final CTHTTPResponse<JSONObject> response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7324, new Class[]{CTHTTPResponse.class}).isSupported) {
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            String strInfo1;
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0]).isSupported) {
                                try {
                                    // Same null and empty rules as the first reply: a null bean is
                                    // reported through onError, while empty text skips the merge
                                    // but still delivers data below.
                                    strInfo1 = response.responseBean.toJSONString();
                                    if (!StringUtil.emptyOrNull(strInfo1)) {
                                        UserModel2 userModel2HomeUserInfo = JSON.parseObject(strInfo1, UserModel2.class);
                                        // Fields are copied only when the reply has advisor.basic
                                        // and data has a user. For example, a reply without
                                        // "advisor" leaves advisorId and inChina as parseX
                                        // produced them.
                                        if (!(userModel2HomeUserInfo == null || userModel2HomeUserInfo.getAdvisor() == null || userModel2HomeUserInfo.getAdvisor().getBasic() == null || data == null || data.getUser() == null)) {
                                            data.getUser().setAdvisorId(userModel2HomeUserInfo.getAdvisor().getBasic().getAdvisorId());
                                            data.getUser().setInChina(userModel2HomeUserInfo.getAdvisor().getBasic().isCitizensInChina());
                                        }
                                    }
                                    // The user info reaches callBack even when the advisor reply
                                    // was empty or had no advisor fields.
                                    if (data != null) {
                                        callBack.setHomeCurrentUserInfo(data);
                                    }
                                } catch (Exception e) {
                                    // Exceptions from parsing UserModel2 or from
                                    // setHomeCurrentUserInfo end here, and the user info is then
                                    // not delivered.
                                    if (callBack != null) {
                                        callBack.onError(e);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            public void onError(CTHTTPError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7325, new Class[]{CTHTTPError.class}).isSupported) {
                    if (callBack != null) {
                        callBack.onError(error != null ? error.exception : "");
                    }
                }

            }
        });
    }

    /**
     * Reads the "VacBizTcpProxy" mobile config to decide whether the user info is fetched through CTHTTPClient.
     */
    private boolean isNeedTCPProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7315, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Missing config or empty content means the string path. Content such as
        // {"userinfoSwitch":true} selects SendV2, while unparseable content is logged and also
        // falls back to false.
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("VacBizTcpProxy");
        if (config == null || StringUtil.emptyOrNull(config.configContent)) {
            return false;
        }
        try {
            return new org.json.JSONObject(config.configContent).optBoolean("userinfoSwitch", false);
        } catch (Exception e) {
            LogUtil.e("error in json", e);
            return false;
        }
    }

    /**
     * Public entry point. Both branches need the same headers and callback and end in
     * setHomeCurrentUserInfo or onError.
     */
    public void Send(final HashMap<String, String> headers, final VbkHomeHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{headers, callBack}, this, changeQuickRedirect, false, 7318, new Class[]{HashMap.class, VbkHomeHttpCallback.class}).isSupported) {
            return;
        } else if (isNeedTCPProxy()) {
            SendV2(headers, callBack);
        } else {
            // Kept in mHttpClient because the anonymous callback below posts the advisor request
            // through the same client.
            mHttpClient = CtripHTTPClientV2.getInstance();
            mHttpClient.asyncPostWithTimeout(Env.getGetWayUrl("vbkNewCurrentUserInfo"), buildRequest(), new TourHttpCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7328, new Class[]{String.class}).isSupported) {
                        // A null response body ends the call silently, with no result and no
                        // error.
                        if (response != null) {
                            try {
                                // parseX failures jump to the outer catch and are reported there;
                                // the advisor request is not sent.
                                final HomeCurrentUserInfo data = HomeCurrentUserInfoSender.this.parseX(response);
                                try {
                                    // Inline advisor body: "head" and requestHeader as in
                                    // buildRequest, but sourceFrom "VBK" instead of
                                    // applicationCode and the need flags.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
                                    org.json.JSONObject requestHeader = new org.json.JSONObject();
                                    requestHeader.put("from", "app");
                                    requestHeader.put("locale", AndroidUtil.getDeviceSharkLocal());
                                    jsonObject.put("requestHeader", requestHeader);
                                    jsonObject.put("sourceFrom", "VBK");
                                    // Posted with the same headers and 20000 timeout as the first
                                    // request; exceptions thrown while building or posting are
                                    // swallowed by the catch that follows.
                                    mHttpClient.asyncPostWithTimeout(
                                            Env.getGetWayUrl("getLoginAdvisorOpenInfo"),
                                            jsonObject.toString(), new TourHttpCallBack() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                // If the advisor request fails, only the error is
                                                // reported.
                                                public void onFailure(TourHttpFailure tourHttpFailure) {
                                                    if (callBack != null) {
                                                        callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                                                    }
                                                }

                                                public void onResponse(String response) {
                                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7329, new Class[]{String.class}).isSupported) {
                                                        if (response != null) {
                                                            UserModel2 userModel2 = (UserModel2) JSON.parseObject(response, UserModel2.class);
                                                            if (!(userModel2 == null || userModel2.getAdvisor() == null || userModel2.getAdvisor().getBasic() == null || data == null || data.getUser() == null)) {
                                                                data.getUser().setAdvisorId(userModel2.getAdvisor().getBasic().getAdvisorId());
                                                                data.getUser().setInChina(userModel2.getAdvisor().getBasic().isCitizensInChina());
                                                            }
                                                        }
                                                        // Unlike SendV2, a null advisor reply here still
                                                        // delivers the unmerged user info.
                                                        if (data != null) {
                                                            callBack.setHomeCurrentUserInfo(data);
                                                        }
                                                    }

                                                }
                                            }, 20000, headers);
                                } catch (Exception e) {
                                }
                            } catch (Exception e2) {
                                callBack.onError(e2);
                            }
                        }
                    }
                }

                // A transport failure of the user-info post is reported with the wrapped
                // exception, and the advisor request is never made.
                public void onFailure(TourHttpFailure tourHttpFailure) {
                    if (!PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7327, new Class[]{TourHttpFailure.class}).isSupported) {
                        if (callBack != null) {
                            callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                        }
                    }
                }
            }, 20000, headers);
        }
    }

    /**
     * Returning null makes both CTHTTPRequest builders skip setBadNetworkConfig; a subclass
     * overriding this supplies the config they attach.
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }

}
