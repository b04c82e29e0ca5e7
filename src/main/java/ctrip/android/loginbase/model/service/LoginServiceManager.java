/*
 * Abstract base for login service calls: subclasses supply the endpoint (getPath, or getUrl as
 * fallback), the request body (buildRequest) and the parser (parseResponse). sendRequestInner
 * builds an SOA HTTP request from these, applies the timeout, extensions, bad-network config and
 * header choice, and sends it through the shared client. Responses are checked on a background
 * thread: the body may be unwrapped from a "Result" string, and ResponseStatus.Ack must be Success
 * before parsing. Network errors, failed acks and exceptions all deliver null to the caller's
 * ResultCallback on the UI thread through deliverOnResult. The last built request is kept so
 * cancel can abort it.
 */
package ctrip.android.loginbase.model.service;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.loginbase.model.service.data.FrontRiskInfo;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.android.loginbase.util.LoginClientInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public abstract class LoginServiceManager {
    private static final int DEFAULT_HTTP_TIMEOUT = 15000;
    protected static final String TAG = "LoginServiceManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by each send, so cancel only reaches the most recently started request.
     */
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;
    /**
     * Extensions attached to every request built while the list is non-empty; setAppIdSOAExtension
     * replaces the list, setExtension appends to it.
     */
    private List<CTHTTPRequest.SOAExtension> extentions;
    private boolean mUseCustomHead = false;
    /**
     * Timeout in milliseconds, applied to each request in sendRequestInner.
     */
    private int mTimeout = 15000;

    /**
     * Ready-made config for subclasses whose badNetworkConfig override returns it: retryCount 10
     * with a retryDelay of 1000 ms between attempts.
     */
    public static BadNetworkConfig defaultBadNetworkConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17487, new Class[0]);
        if (proxy.isSupported) {
            return (BadNetworkConfig) proxy.result;
        }
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.retryCount = 10;
        badNetworkConfig.retryDelay = 1000L;
        return badNetworkConfig;
    }

    /**
     * Posts the callback to the UI thread, so the caller always receives its result there whether
     * the outcome came from onError or from the background parser. The callback is not
     * null-checked.
     */
    private void deliverOnResult(final ResultCallback resultCallback, final LoginData loginData) {
        if (!PatchProxy.proxy(new Object[]{resultCallback, loginData}, this, changeQuickRedirect, false, 17484, new Class[]{ResultCallback.class, LoginData.class}).isSupported) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17495, new Class[0]).isSupported) {
                        resultCallback.onResult(loginData);
                    }
                }
            });
        }
    }

    public JSONObject buildClientInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17488, new Class[0]);
        return proxy.isSupported ? (JSONObject) proxy.result : LoginClientInfo.INSTANCE.setupClientInfoByJson();
    }

    /**
     * Mutable base body holding only clientInfo; subclasses can add their own fields to it inside
     * buildRequest.
     */
    public HashMap<String, Object> buildCommonRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17489, new Class[0]);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientInfo", buildClientInfo());
        return hashMap;
    }

    /**
     * A null FrontRiskInfo yields an empty JSON object rather than null, so callers can embed the
     * result without checking. Otherwise it copies token, rid, sliderVersion and businessSite.
     */
    public JSONObject buildFrontRiskInfo(FrontRiskInfo frontRiskInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frontRiskInfo}, this, changeQuickRedirect, false, 17490, new Class[]{FrontRiskInfo.class});
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject riskInfoJson = new JSONObject();
        if (frontRiskInfo != null) {
            riskInfoJson.put("token", frontRiskInfo.getToken());
            riskInfoJson.put("rid", frontRiskInfo.getRid());
            riskInfoJson.put("sliderVersion", frontRiskInfo.getSliderVersion());
            riskInfoJson.put("businessSite", frontRiskInfo.getBusinessSite());
        }
        return riskInfoJson;
    }

    /**
     * Called once per send, inside sendRequestInner, to produce the request body.
     */
    public abstract Map<String, Object> buildRequest();

    /**
     * Null means no bad-network config is set, and the request keeps the client's default
     * behaviour; subclasses override to opt in.
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }

    /**
     * Does nothing before the first send; afterwards only the latest request is cancelled.
     */
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17485, new Class[0]).isSupported && this.mCTHTTPRequest != null) {
            CTHTTPClient.getInstance().cancelRequest(this.mCTHTTPRequest);
        }
    }

    public abstract String getPath();

    public abstract String getUrl();

    /**
     * Chooses the passport gateway prefix by network environment: FAT and UAT each get their own
     * host, and any other environment falls to the production host.
     */
    public String getGateWayPrefixPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17486, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (Env.getNetworkEnvType()) {
            case FAT:
                return "https://gateway.fws.example/restapi/passport/gateway/";
            case UAT:
                return "https://gateway.uat.example/restapi/passport/gateway/";
            default:
                return "https://m.travel.example/restapi/passport/gateway/";
        }
    }

    /**
     * Receives the unwrapped text (the inner "Result" string when present), and only after Ack is
     * Success; any exception it throws is caught and turned into a null delivery.
     */
    public abstract LoginData parseResponse(String responseText) throws JSONException;

    public void sendRequestInner(ResultCallback resultCallback) {
        String url;
        if (!PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 17481, new Class[]{ResultCallback.class}).isSupported) {
            // A non-empty path wins; for example, if getPath returns "" or null, getUrl supplies
            // the address instead.
            if (!StringUtil.emptyOrNull(getPath())) {
                url = getPath();
            } else {
                url = getUrl();
            }
            this.mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(url, buildRequest(), JSONObject.class);
            this.mCTHTTPRequest.timeout(this.mTimeout);
            this.mCTHTTPRequest.isSOA(true);
            // An empty list is treated the same as no extensions.
            if (this.extentions != null && this.extentions.size() > 0) {
                this.mCTHTTPRequest.setSOAExtensions(this.extentions);
            }
            BadNetworkConfig badNetworkConfig = badNetworkConfig();
            if (badNetworkConfig != null) {
                this.mCTHTTPRequest.setBadNetworkConfig(badNetworkConfig);
            }
            // Only the opt-out is applied; when the flag is false, the request keeps its default
            // common-head setting. The flag is read at send time, so set it before sending.
            if (this.mUseCustomHead) {
                this.mCTHTTPRequest.setUseCommonHead(false);
            }
            CTHTTPClient.getInstance().sendRequest(this.mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(CTHTTPError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17493, new Class[]{CTHTTPError.class}).isSupported) {
                        // Logs the path and status code, then delivers null so the caller still
                        // gets an answer on failure.
                        LogUtil.e(LoginServiceManager.TAG, LoginServiceManager.this.getPath() + " network error code " + error.statusCode, error.exception);
                        LoginServiceManager.this.deliverOnResult(resultCallback, null);
                    }
                }

                public void onResponse(final CTHTTPResponse<JSONObject> response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17492, new Class[]{CTHTTPResponse.class}).isSupported) {
                        // The JSON conversion and parsing run on a background thread;
                        // deliverOnResult moves the outcome back to the UI thread.
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17494, new Class[0]).isSupported) {
                                    String responseText = null;
                                    try {
                                        // The bean is serialized back to text and reparsed with
                                        // org.json; a null responseBean throws here and ends in
                                        // the catch below with a null delivery.
                                        responseText = ((JSONObject) response.responseBean).toJSONString();
                                        org.json.JSONObject responseJson = new org.json.JSONObject(responseText);
                                        // the payload may be wrapped in a "Result" string
                                        String result = responseJson.optString("Result");
                                        // responseText is switched as well, so parseResponse sees
                                        // the inner payload. For example,
                                        // {"Result":"{\"ResponseStatus\":{\"Ack\":\"Success\"}}"}
                                        // is parsed from the inner object.
                                        if (!StringUtil.emptyOrNull(result)) {
                                            responseText = result;
                                            responseJson = new org.json.JSONObject(result);
                                        }
                                        org.json.JSONObject responseStatus = responseJson.optJSONObject("ResponseStatus");
                                        // A missing ResponseStatus gives an empty ack, which
                                        // counts as failure. The comparison ignores case, so
                                        // "success" is accepted.
                                        String ack = responseStatus != null ? responseStatus.optString("Ack") : "";
                                        if (!"Success".equalsIgnoreCase(ack)) {
                                            LogUtil.e(LoginServiceManager.TAG, LoginServiceManager.this.getPath() + " onFailed ack: " + ack);
                                            LoginServiceManager.this.deliverOnResult(resultCallback, null);
                                            return;
                                        }
                                        // parseResponse may return null itself, which reaches the
                                        // callback unchanged.
                                        LoginServiceManager.this.deliverOnResult(resultCallback, LoginServiceManager.this.parseResponse(responseText));
                                    } catch (Exception e) {
                                        LogUtil.e(LoginServiceManager.TAG, LoginServiceManager.this.getPath() + " unknown exception", e);
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("type", "network");
                                        hashMap.put("error", "unknown exception");
                                        hashMap.put("path", LoginServiceManager.this.getPath());
                                        hashMap.put("message", e.getMessage());
                                        // Every exception in the block, including a JSONException
                                        // from parsing, leads to a null result.
                                        LoginServiceManager.this.deliverOnResult(resultCallback, null);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Public entry point; it only delegates to sendRequestInner with the same callback.
     */
    public void sendRequestV2(ResultCallback resultCallback) {
        if (!PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 17480, new Class[]{ResultCallback.class}).isSupported) {
            sendRequestInner(resultCallback);
        }
    }

    /**
     * Replaces the whole list with a single appId entry, discarding anything added earlier by
     * setExtension. Call this first to keep both.
     */
    public void setAppIdSOAExtension(String appId) {
        if (!PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 17482, new Class[]{String.class}).isSupported) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new CTHTTPRequest.SOAExtension("appId", appId));
            this.extentions = arrayList;
        }
    }

    /**
     * Appends one entry and creates the list on first use; repeated keys are not merged, so each
     * call adds another extension.
     */
    public void setExtension(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 17483, new Class[]{String.class, String.class}).isSupported) {
            if (this.extentions == null) {
                this.extentions = new ArrayList();
            }
            this.extentions.add(new CTHTTPRequest.SOAExtension(key, value));
        }
    }

    public void setUseCustomHead(boolean useCustomHead) {
        this.mUseCustomHead = useCustomHead;
    }
}
