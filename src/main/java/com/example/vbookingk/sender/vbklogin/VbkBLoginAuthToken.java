/*
 * Exchanges the current B-login ticket for an auth token at the "authToken" gateway endpoint and
 * reports the outcome to an AdvisorHomeHttpCallback. A single lazily created instance serves all
 * callers, and Send picks the transport: when the "VacBizTcpProxy" mobile config turns on
 * authTokenSwitch it hands off to SendV2, which uses CTHTTPClient with a map body, and otherwise
 * it posts a JSON string through CtripHTTPClientV2. Both paths pass the Set-Cookie values to
 * setAdvisorInfo and parse the body into BVbkAuthData. On success they refresh UBT user vars and
 * then call setAdvisorNotification; otherwise they call onError with a server or localized
 * message.
 */
package com.example.vbookingk.sender.vbklogin;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.advisor.BVbkAuthData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.sender.TourServerSenderManager;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.UbtLogger;

public class VbkBLoginAuthToken extends BaseSender {
    /**
     * Shared by the PatchProxy.proxy checks in this class: each passes its own method index, and
     * when the result reports isSupported the method returns that result (or just returns) instead
     * of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed object.
     */
    private static volatile VbkBLoginAuthToken instance = null;
    /**
     * Reassigned on every legacy-path Send call to the client's shared instance.
     */
    private CtripHTTPClientV2 mHttpClient;
    /**
     * Overwritten by each SendV2 call; the request passed to sendRequest is the one built in that
     * same call.
     */
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;

    public static VbkBLoginAuthToken getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7348, new Class[0]);
        if (result.isSupported) {
            return (VbkBLoginAuthToken) result.result;
        }
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VbkBLoginAuthToken.class) {
                if (instance == null) {
                    instance = new VbkBLoginAuthToken();
                }
            }
        }
        return instance;
    }


    /**
     * Body for the legacy path, serialized as a string, with the request head built explicitly. If
     * a put throws, the later keys are skipped and whatever was added so far is still sent.
     */
    private String buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jsonObject.put("clientType", "android");
            jsonObject.put("tokenType", "bticket");
            jsonObject.put("token", CtripBLoginManager.getInstance().getBLoginTicket());
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    /**
     * Same fields as buildRequest but without "head"; SendV2 instead enables
     * setUseCommonHead(true) on the request.
     */
    private Map<String, Object> buildAuthTokenRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0]);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> dataMap = new HashMap<>();
        try {
            dataMap.put("clientType", "android");
            dataMap.put("tokenType", "bticket");
            dataMap.put("token", CtripBLoginManager.getInstance().getBLoginTicket());
        } catch (Exception e) {

        }
        return dataMap;
    }


    /**
     * Parses the text into a generic JSON object, re-serializes it, then maps it onto
     * BVbkAuthData. Any exception, including bad JSON, yields null, and both send paths treat null
     * as a failed login.
     */
    private BVbkAuthData parseX(String xString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xString}, this, changeQuickRedirect, false, 7350, new Class[]{String.class});
        if (result.isSupported) {
            return (BVbkAuthData) result.result;
        }
        BVbkAuthData model = null;
        try {
            model = JSON.parseObject(JSON.parseObject(xString).toString(), BVbkAuthData.class);
        } catch (Exception e) {

        }
        return model;
    }

    public void Send(final AdvisorHomeHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7351, new Class[]{AdvisorHomeHttpCallback.class}).isSupported) {
            return;
        }
        // The config switch is read on every call, so it can change between logins.
        if (isNeedTCPProxy()) {
            SendV2(callback);
            return;
        }
        mHttpClient = CtripHTTPClientV2.getInstance();
        String url = Env.getGetWayUrl("authToken");
        // The timeout is 20 * 1000 = 20000 ms, matching SendV2.
        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, url, buildRequest(), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(TourHttpFailure error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7364, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    // Only the message of the underlying exception reaches the caller; no server
                    // error parsing is done on this path.
                    callback.onError(error.ctripHttpFailure.getException().getMessage());
                }
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7362, new Class[]{CtripHttpResponse.class}).isSupported) {
                    return;
                }
                // 把Set-Cookie存到callback里
                callback.setAdvisorInfo(response.getResponse().headers().values("Set-Cookie"));
                super.onResponse(response);
            }

            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7363, new Class[]{String.class}).isSupported) {
                    return;
                }
                try {
                    // Success is decided only by whether parseX returns a model. UBT vars are
                    // refreshed before setAdvisorNotification so they are current when the caller
                    // reacts.
                    BVbkAuthData authToken = parseX(responseString);
                    if (authToken != null) {
                        // 接口请求成功，更新UBT登录信息
                        updateUBTLoginInfo();
                        callback.setAdvisorNotification(authToken);
                    } else {
                        // A body that does not map to BVbkAuthData may still carry server errors,
                        // so the message is pulled from it.
                        callback.onError(getServerErrorMessage(responseString));
                    }
                } catch (Exception e) {
                    callback.onError(getServerErrorMessage(responseString));
                }
            }
        }, 20 * 1000);
    }

    /**
     * 从响应报文的ResponseStatus.Errors中取第一条错误的Message
     *
     * @param xString 响应报文
     * @return 解析失败或没有错误信息时返回默认提示
     */
    @NonNull
    private String getServerErrorMessage(String xString) {
        // Example: {"ResponseStatus":{"Errors":[{"Message":"X"}]}} gives "X". A missing
        // ResponseStatus, missing or empty Errors, or non-JSON input gives the default, while a
        // first error whose Message is present but empty gives "", which SendV2's onError replaces
        // with its own fallback.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xString}, this, changeQuickRedirect, false, 7353, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String serverMessage = "登录失败";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(xString);
            org.json.JSONObject status = jsonObject.optJSONObject("ResponseStatus");
            if (status != null) {
                JSONArray array = status.optJSONArray("Errors");
                if (array != null && array.length() > 0) {
                    serverMessage = array.getJSONObject(0).optString("Message", "登录失败");
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return serverMessage;
    }


    public void SendV2(final AdvisorHomeHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7355, new Class[]{AdvisorHomeHttpCallback.class}).isSupported) {
            return;
        }
        // The response is typed as a fastjson JSONObject; it is later re-serialized and parsed
        // again by parseX.
        mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(Env.getGetWayUrl("authToken"), buildAuthTokenRequest(), JSONObject.class);
        mCTHTTPRequest.timeout(20 * 1000L);
        mCTHTTPRequest.isSOA(true);
        mCTHTTPRequest.disableSOTPProxy(false);
        // badNetworkConfig returns null here, so the request keeps its default unless a subclass
        // overrides the hook.
        BadNetworkConfig badNetworkConfig = badNetworkConfig();
        if (badNetworkConfig != null) {
            mCTHTTPRequest.setBadNetworkConfig(badNetworkConfig);
        }
        mCTHTTPRequest.setUseCommonHead(true);

        // The localized text, or the fixed fallback when the lookup is empty, prefixes every error
        // in onResponse; the suffixes (100) to (103) tell which step failed.
        String errMsg = Shark.getStringWithAppid("YOUR_SHARK_APP_ID", "key.baccount.signin.comerror", new Object[0]);
        final String finalErrMsg = StringUtil.emptyOrNull(errMsg) ? "登录失败，请稍后重试" : errMsg;

        CTHTTPClient.getInstance().sendRequest(mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7366, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                // 回调登录失败
                if (callback != null) {
                    // The exception message is parsed in case it holds a server response body. The
                    // fallback order is server Message, then the localized account error, then the
                    // fixed network-error text.
                    String serverMsg = getServerErrorMessage(error.exception.getMessage());
                    if (StringUtil.emptyOrNull(serverMsg)) {
                        serverMsg = Shark.getStringWithAppid("YOUR_SHARK_APP_ID", "key.baccount.account.error1", new Object[0]);
                    }
                    String message = StringUtil.emptyOrNull(serverMsg) ? "网络错误，请稍后重试" : serverMsg;
                    callback.onError(message);
                }
            }

            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7365, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // Parsing and callbacks run on a background thread, so callback methods here are
                // not called on the thread that delivered the response.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7367, new Class[0]).isSupported) {
                            return;
                        }
                        try {
                            // (100) is a null response, (101) an empty serialized body, (102) a
                            // body that parseX could not map, and (103) any exception thrown along
                            // the way.
                            if (null == response && null != callback) {
                                callback.onError(finalErrMsg + "(100)");
                                return;
                            }
                            if (callback != null) {
                                Map responseHeaders = response.headers;
                                if (responseHeaders != null) {
                                    // The header map's value may be a list, a string or another
                                    // object; normalizeSetCookie turns each into a list for
                                    // setAdvisorInfo.
                                    callback.setAdvisorInfo(normalizeSetCookie(responseHeaders.get("Set-Cookie")));
                                }
                            }
                            String responseString = response.responseBean.toJSONString();
                            if (StringUtil.emptyOrNull(responseString) && null != callback) {
                                callback.onError(finalErrMsg + "(101)");
                                return;
                            }
                            BVbkAuthData authToken = parseX(responseString);
                            if (authToken != null) {
                                // 接口请求成功，更新UBT登录信息
                                updateUBTLoginInfo();
                                if (callback != null) {
                                    callback.setAdvisorNotification(authToken);
                                }
                            } else {
                                if (null != callback) {
                                    callback.onError(finalErrMsg + "(102)");
                                }
                            }
                        } catch (Exception e) {
                            if (null != callback) {
                                callback.onError(finalErrMsg + "(103)");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Overridable hook; returning null leaves SendV2's request without a custom bad-network
     * config.
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }

    /**
     * Example: config content {"authTokenSwitch":true} gives true. A missing config, empty
     * content, a missing key or invalid JSON gives false, and invalid JSON is also logged.
     */
    private boolean isNeedTCPProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel tcpProxyConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("VacBizTcpProxy");
        String jsonString = tcpProxyConfig == null ? null : tcpProxyConfig.configContent;
        if (StringUtil.emptyOrNull(jsonString)) {
            return false;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonString);
            return jsonObject.optBoolean("authTokenSwitch", false);
        } catch (Exception e) {
            LogUtil.e("error in json", e);
        }
        return false;
    }

    /**
     * Never returns null. Examples: null gives [], ["a=1", null, ""] gives ["a=1"], "a=1" gives
     * ["a=1"], and any other object is added via toString unless that is empty.
     */
    private List<String> normalizeSetCookie(Object setCookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{setCookie}, this, changeQuickRedirect, false, 7357, new Class[]{Object.class});
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> advisorInfo = new ArrayList<>();
        if (setCookie == null) {
            return advisorInfo;
        }
        if (setCookie instanceof List) {
            List listValue = (List) setCookie;
            for (Object item : listValue) {
                if (item != null && !StringUtil.emptyOrNull(item.toString())) {
                    advisorInfo.add(item.toString());
                }
            }
        } else if (setCookie instanceof String) {
            String stringValue = (String) setCookie;
            if (!StringUtil.emptyOrNull(stringValue)) {
                advisorInfo.add(stringValue);
            }
        } else {
            String stringValue = setCookie.toString();
            if (!StringUtil.emptyOrNull(stringValue)) {
                advisorInfo.add(stringValue);
            }
        }
        return advisorInfo;
    }

    private void updateUBTLoginInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7352, new Class[0]).isSupported) {
            return;
        }
        // 更新UBT登录信息
        try {
            // Exceptions are swallowed so a failed UBT refresh cannot reach the callers' catch
            // blocks and turn an already parsed token into an onError.
            UbtLogger.refreshUserVars(FoundationContextHolder.getContext());
        } catch (Exception e) {

        }
    }
}
