/*
 * Base class for the login service requests: a subclass supplies the request map, the URL or path
 * and the response parser, and this class sends the request, checks the response and reports the
 * outcome on the UI thread. sendRequestV2 optionally waits for a location fix first, and
 * sendRequestInner then builds and sends the HTTP request. The response is unwrapped and checked
 * on a background thread before parseResponse runs. notifySuccess and notifyFailed route results
 * through deliverOnSuccess and deliverOnFailed, which post to the UI thread. The current HTTP
 * request and location token are kept in fields so that cancel can stop whichever is pending.
 */
package ctrip.android.login.network.serverapi.manager;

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
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.manager.LoginConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class LoginHttpServiceManager<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "LoginHttpServiceManager";

    /**
     * 默认请求超时时间
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 5 * 1000;
    /**
     * 请求定位超时时间
     */
    private static final int DEFAULT_LOCATION_TIMEOUT = 3 * 1000;

    private boolean mNeedCoordinate = false;//是否需要使用坐标定位
    /**
     * Replaced on every sendRequestInner call, so cancel only reaches the most recent request.
     */
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;//访问网络请求
    private Object mLocationRequestToken;//定位请求

    public LoginHttpServiceManager() {

    }

    /**
     * Static bridges that the anonymous callbacks in sendRequestInner use to reach the private
     * delivery methods of the given manager.
     */
    static <T> void notifyFailed(LoginHttpServiceManager<T> manager, CallBack<T> callBack) {
        manager.deliverOnFailed(callBack);
    }

    static <T> void notifySuccess(LoginHttpServiceManager<T> manager, CallBack<T> callBack, T data) {
        manager.deliverOnSuccess(callBack, data);
    }

    /**
     * Does nothing for a step that was never started, since both fields stay null until
     * sendRequestV2 or sendRequestInner sets them; the fields are not cleared afterwards.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17113, new Class[0]).isSupported) {
            return;
        }
        if (mCTHTTPRequest != null) {
            CTHTTPClient.getInstance().cancelRequest(mCTHTTPRequest);
        }
        if (mLocationRequestToken != null) {
            CTLocationManager.getInstance().cancelLocating(mLocationRequestToken);
        }
    }

    /**
     * Chooses the gateway prefix by environment: UAT and FAT have their own cases and every other
     * type falls to production. In each case the LoginConfig prefix is used when the TCP send flag
     * is on, otherwise a fixed HTTPS prefix; subclasses append their service segment to the
     * result.
     */
    public String getGateWayPrefixPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17114, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        switch (Env.getNetworkEnvType()) {
            case UAT:
                url = LoginConfig.isSendServiceSupportTCPByLogin() ?
                        LoginConfig.UAT_GATEWAY_PREFIX_PATH : "https://passport-uat.example/gateway/api/soa2/";
                break;
            case FAT:
                url = LoginConfig.isSendServiceSupportTCPByLogin() ?
                        LoginConfig.FAT_GATEWAY_PREFIX_PATH : "https://passport-fat.example/gateway/api/soa2/";
                break;
            default: // Production
                url = LoginConfig.isSendServiceSupportTCPByLogin() ?
                        LoginConfig.PRO_GATEWAY_PREFIX_PATH : "https://passport.example/gateway/api/soa2/";
                break;
        }
        return url;
    }

    /**
     * Retry policy of 10 retries spaced 1000 ms apart; sendRequestInner applies a policy only when
     * badNetworkConfig returns a non-null one.
     */
    public static BadNetworkConfig defaultBadNetworkConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17115, new Class[0]);
        if (result.isSupported) {
            return (BadNetworkConfig) result.result;
        }
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.retryCount = 10;
        badNetworkConfig.retryDelay = 1000L;
        return badNetworkConfig;
    }

    /**
     * Returning null here means requests are sent without a bad-network retry policy unless a
     * subclass overrides this.
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }

    /**
     * 构建请求参数
     */
    public abstract Map<String, Object> buildRequest();

    public abstract String getUrl();

    public abstract String getPath();

    public abstract T parseResponse(String response) throws JSONException;

    /**
     * Posts onFailed to the UI thread, so the callback runs there whether the failure came from
     * the network callback or the background parsing thread.
     */
    private void deliverOnFailed(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 17111, new Class[]{CallBack.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17121, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }
        });
    }

    private void deliverOnSuccess(final CallBack<T> callBack, final T data) {
        if (PatchProxy.proxy(new Object[]{callBack, data}, this, changeQuickRedirect, false, 17112, new Class[]{CallBack.class, Object.class}).isSupported) {
            return;
        }
        LogUtil.d(TAG, getPath() + " onSuccess");
        // The data is captured in the posted Runnable and handed to onSuccess on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17122, new Class[0]).isSupported) {
                    return;
                }
                callBack.onSuccess(data);
            }
        });
    }

    public void sendRequestV2(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 17109, new Class[]{CallBack.class}).isSupported) {
            return;
        }
        // A fresh location is requested only when coordinates are wanted and none is cached, and
        // the request then waits up to 3000 ms for it.
        if (mNeedCoordinate && CTLocationUtil.getCachedCoordinate() == null) {
            mLocationRequestToken = CTLocationManager.getInstance().startLocating(DEFAULT_LOCATION_TIMEOUT, new CTLocationListener() {
                @Override
                public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                    if (PatchProxy.proxy(new Object[]{ctLocationFailType}, this, changeQuickRedirect, false, 17116, new Class[]{CTLocation.CTLocationFailType.class}).isSupported) {
                        return;
                    }

                    // A location failure does not stop the request: it is sent anyway, just
                    // without a fresh coordinate.
                    sendRequestInner(callBack);
                }

                @Override
                public void onLocationGeoAddressAndCtripCity(CTGeoAddress ctGeoAddress, CTCtripCity ctCtripCity) {
                    if (PatchProxy.proxy(new Object[]{ctGeoAddress, ctCtripCity}, this, changeQuickRedirect, false, 17117, new Class[]{CTGeoAddress.class, CTCtripCity.class}).isSupported) {
                        return;
                    }

                    sendRequestInner(callBack);
                }
            }, true);
        } else {
            sendRequestInner(callBack);
        }
    }

    public void sendRequestInner(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 17110, new Class[]{CallBack.class}).isSupported) {
            return;
        }
        // An empty or null getPath selects getUrl as the address; a non-empty path takes
        // precedence over the URL.
        mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(StringUtil.emptyOrNull(getPath()) ? getUrl() : getPath(), buildRequest(), JSONObject.class);
        // The 5000 ms timeout and SOA mode are fixed for every request built here.
        mCTHTTPRequest.timeout(DEFAULT_HTTP_TIMEOUT);
        mCTHTTPRequest.isSOA(true);
        BadNetworkConfig config = badNetworkConfig();
        if (config != null) {
            mCTHTTPRequest.setBadNetworkConfig(config);
        }
        CTHTTPClient.getInstance().sendRequest(mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17118, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // Response handling moves off the callback thread to a background thread before
                // any JSON work.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0]).isSupported) {
                            return;
                        }
                        try {
                            // The fastjson bean is serialized again and reparsed with org.json, so
                            // the code below can use optString and optJSONObject.
                            String json = ((JSONObject) response.responseBean).toJSONString();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                            String result = jsonObject.optString("Result");
                            // optString yields "" when the wrapper is absent
                            if (result != null && !result.isEmpty()) {
                                // When the gateway wraps the body, Result holds it as a JSON
                                // string. For example, {"Result":"{...ResponseStatus...}"} is
                                // replaced by the inner object and json by its text, so the
                                // subclass parser sees the unwrapped body.
                                jsonObject = new org.json.JSONObject(result);
                                json = result;
                            }
                            // Ack stays empty when ResponseStatus is missing, which the check
                            // below treats as a failure.
                            String ack = "";
                            org.json.JSONObject responseStatus = jsonObject.optJSONObject("ResponseStatus");
                            if (responseStatus != null) {
                                ack = responseStatus.optString("Ack");
                            }

                            // The comparison ignores case, so SUCCESS or success also pass; any
                            // other value, including Failure or an empty string, ends with
                            // onFailed.
                            if (!"Success".equalsIgnoreCase(ack)) {
                                LogUtil.e(TAG, getPath() + " onFailed ack: " + ack);
                                notifyFailed(LoginHttpServiceManager.this, callBack);
                                return;
                            }

                            T parsedResponse = parseResponse(json);
                            // A parser that returns null is reported as a failure rather than
                            // passing null to onSuccess.
                            if (parsedResponse != null) {
                                notifySuccess(LoginHttpServiceManager.this, callBack, parsedResponse);
                            } else {
                                LogUtil.e(TAG, getPath() + " onFailed parsed data is null");
                                notifyFailed(LoginHttpServiceManager.this, callBack);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, unwrapping or the subclass parser ends
                            // here and reaches the caller only as onFailed.
                            LogUtil.e(TAG, getPath() + " unknown exception", e);
                            Map<String, String> errorMsg = new HashMap<>();
                            errorMsg.put("type", "network");
                            errorMsg.put("error", "unknown exception");
                            errorMsg.put("path", getPath());
                            errorMsg.put("message", e.getMessage());
                            notifyFailed(LoginHttpServiceManager.this, callBack);
                        }
                    }
                });
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17119, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                // Transport errors are logged with the status code and exception; the callback
                // receives onFailed with no details.
                LogUtil.e(TAG, getPath() + " network error code " + error.statusCode, error.exception);
                notifyFailed(LoginHttpServiceManager.this, callBack);
            }

        });
    }

    /**
     * Must be set before sendRequestV2, which reads it to decide whether to wait for a location
     * fix.
     */
    public void setNeedCoordinate(boolean needCoordinate) {
        mNeedCoordinate = needCoordinate;
    }

    /**
     * Both methods are invoked on the UI thread through the deliver methods; onFailed carries no
     * error detail, which is only logged.
     */
    public interface CallBack<T> {

        void onFailed();

        void onSuccess(T t);

    }
}
