/*
 * Abstract base for one login HTTP interface per subclass. The subclass supplies the address, the
 * request body map and a parser, and sendRequestV2 turns them into a SOA request sent through
 * CTHTTPClient. Request options are read when the request is built, so the setters must run before
 * sending: timeout, SOA extensions, common head and bad-network config. A network error goes
 * straight to CallBack.onFailed. A response is unwrapped and checked on a background thread, and
 * only a "Success" ack with non-null parsed data reaches onResult. Both callbacks are posted to
 * the UI thread, and the last built request is kept so cancel can stop it.
 */
package ctrip.android.login.lib.m.base;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 一个接口的基类，一个接口一个类
 */
public abstract class LoginHttpServiceManager<T> {

    private static final int DEFAULT_LOCATION_TIMEOUT = 3000;
    /**
     * Default value passed to timeout() on each send until setTimeout changes it.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 15000;
    protected static final String TAG = "LoginHttpServiceManager";
    /**
     * Robust hot-fix hook: each method first calls PatchProxy.proxy with this field and a method
     * id. When the result reports isSupported, the patched result is returned and the rest of the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Object mLocationRequestToken;
    private boolean mNeedCoordinate = false;
    private List<CTHTTPRequest.SOAExtension> extentions;
    private boolean useCommonHead = true;
    private int mTimeout = DEFAULT_HTTP_TIMEOUT;
    /**
     * Replaced on every send, so cancel reaches only the most recent request. It is null until the
     * first send.
     */
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;

    /**
     * Ready-made retry policy for subclasses to return from badNetworkConfig: retryCount 10 and
     * retryDelay 1000. A new object is built on every call, so changing one returned config does
     * not affect another.
     */
    public static BadNetworkConfig defaultBadNetworkConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16441, new Class[0]);
        if (result.isSupported) {
            return (BadNetworkConfig) result.result;
        }
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.retryCount = 10;
        badNetworkConfig.retryDelay = 1000;
        return badNetworkConfig;
    }

    /**
     * Posts onFailed to the UI thread so the caller's handler can work with views.
     */
    private void deliverOnFailed(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 16438,
                new Class[]{CallBack.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16445, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }
        });
    }

    /**
     * Logs the path, then posts onResult with the parsed data to the UI thread.
     */
    private void deliverOnSuccess(final CallBack<T> callBack, final T data) {
        if (PatchProxy.proxy(new Object[]{callBack, data}, this, changeQuickRedirect, false, 16439,
                new Class[]{CallBack.class, Object.class}).isSupported) {
            return;
        }
        LogUtil.d(TAG, getPath() + " onSuccess");
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16446, new Class[0]).isSupported) {
                    return;
                }
                callBack.onResult(data);
            }
        });
    }

    /**
     * These static forwarders use raw types, which lets the anonymous callbacks below reach the
     * private deliver methods and pass the parsed data as a plain Object.
     */
    static void notifyFailed(LoginHttpServiceManager request, CallBack callBack) {
        request.deliverOnFailed(callBack);
    }

    static void notifySuccess(LoginHttpServiceManager request, CallBack callBack, Object data) {
        request.deliverOnSuccess(callBack, data);
    }

    /**
     * Stops the request built by the latest send. Before any send, mCTHTTPRequest is null and this
     * does nothing.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16440, new Class[0]).isSupported) {
            return;
        }
        if (mCTHTTPRequest != null) {
            CTHTTPClient.getInstance().cancelRequest(mCTHTTPRequest);
        }
    }

    /**
     * build http request
     */
    public abstract Map<String, Object> buildRequest();

    /**
     * Service path. When it is null or empty, the request falls back to getUrl.
     */
    public abstract String getPath();

    /**
     * parse string response
     */
    public abstract T parseResponse(String str) throws JSONException;

    /**
     * The default of null leaves the request's bad-network settings untouched. A subclass may
     * override it, for example by returning defaultBadNetworkConfig().
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }

    /**
     * Builds, configures and sends one request. Each call overwrites mCTHTTPRequest and calls
     * buildRequest again.
     */
    public void sendRequestInner(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 16437,
                new Class[]{CallBack.class}).isSupported) {
            return;
        }
        // Example: if getPath() returns "", getUrl() is used; a non-empty path always wins over
        // the URL.
        final String realPath = StringUtil.emptyOrNull(getPath()) ? getUrl() : getPath();
        // The response body is decoded as a fastjson JSONObject, which the background step below
        // re-serialises.
        mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(realPath, buildRequest(), JSONObject.class);

        mCTHTTPRequest.timeout(mTimeout);
        mCTHTTPRequest.isSOA(true);
        // When the list is null or empty, no SOA extensions are set on the request.
        if (this.extentions != null && this.extentions.size() > 0) {
            mCTHTTPRequest.setSOAExtensions(this.extentions);
        }
        BadNetworkConfig badNetworkConfig = badNetworkConfig();
        if (badNetworkConfig != null) {
            mCTHTTPRequest.setBadNetworkConfig(badNetworkConfig);
        }
        mCTHTTPRequest.setUseCommonHead(useCommonHead);
        CTHTTPClient.getInstance().sendRequest(mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16443,
                        new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                // Transport failures never reach parseResponse; the status code and exception are
                // only logged before failing.
                LogUtil.e(TAG, getPath() + " network error code " + error.statusCode, error.exception);
                notifyFailed(LoginHttpServiceManager.this, callBack);
            }

            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16442,
                        new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // Parsing runs off the HTTP callback, and results return to the UI thread through
                // the deliver methods.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16444, new Class[0]).isSupported) {
                            return;
                        }
                        try {
                            // The fastjson bean is re-serialised so that org.json and
                            // parseResponse work on plain text. A null bean throws and lands in
                            // the catch.
                            String rawJsonStr = response.responseBean.toJSONString();
                            org.json.JSONObject json = new org.json.JSONObject(rawJsonStr);
                            // Some replies wrap the payload as a JSON string under "Result". For
                            // example, {"Result":"{\"ResponseStatus\":{\"Ack\":\"Success\"}}"}
                            // makes both json and realStr the inner object, while a body without
                            // Result is used as is.
                            String result = json.optString("Result");
                            String realStr;
                            if (!StringUtil.emptyOrNull(result)) {
                                json = new org.json.JSONObject(result);
                                realStr = result;
                            } else {
                                realStr = rawJsonStr;
                            }
                            org.json.JSONObject responseStatus = json.optJSONObject("ResponseStatus");
                            // A missing ResponseStatus or Ack leaves ack empty, which counts as
                            // failure below.
                            String ack = "";
                            if (responseStatus != null) {
                                ack = responseStatus.optString("Ack");
                            }

                            //解析失败
                            if (!"Success".equalsIgnoreCase(ack)) {
                                // The comparison ignores case, so "SUCCESS" also passes. Any other
                                // value stops here, before parseResponse runs.
                                LogUtil.e(TAG, getPath() + " onFailed ack: " + ack);
                                notifyFailed(LoginHttpServiceManager.this, callBack);
                                return;
                            }
                            //过程中http 中没有异常，只用判断data是否为空。空的话表示解析数据有异常
                            T data = parseResponse(realStr);
                            // A parser that returns null is treated as failure, so onResult never
                            // receives null.
                            if (data != null) {
                                notifySuccess(LoginHttpServiceManager.this, callBack, data);
                                return;
                            }
                            LogUtil.e(TAG, getPath() + " onFailed parsed data is null");
                            notifyFailed(LoginHttpServiceManager.this, callBack);
                        } catch (Exception e) {
                            LogUtil.e(TAG, getPath() + " unknown exception", e);
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "network");
                            map.put("error", "unknown exception");
                            map.put("path", getPath());
                            map.put("message", e.getMessage());
                            notifyFailed(LoginHttpServiceManager.this, callBack);
                        }
                    }
                });
            }
        });
    }

    /**
     * For each response or network error, sendRequestInner delivers exactly one of these methods,
     * on the UI thread.
     */
    public interface CallBack<T> {
        void onFailed();

        void onResult(T model);
    }

    /**
     * Public entry point; it only forwards to sendRequestInner.
     */
    public void sendRequestV2(final CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 16436,
                new Class[]{CallBack.class}).isSupported) {
            return;
        }
        sendRequestInner(callBack);
    }

    public void setNeedCoordinate(boolean needCoordinate) {
        mNeedCoordinate = needCoordinate;
    }

    /**
     * Read at build time, so the list affects only sends made after this call.
     */
    public void setSOAExtensions(List<CTHTTPRequest.SOAExtension> extentions) {
        this.extentions = extentions;
    }

    /**
     * Read at build time, so the value affects only sends made after this call.
     */
    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    public void setUseCommonHead(boolean useCommonHead) {
        this.useCommonHead = useCommonHead;
    }

    /**
     * Full address, used only when getPath is null or empty.
     */
    public abstract String getUrl();
}
