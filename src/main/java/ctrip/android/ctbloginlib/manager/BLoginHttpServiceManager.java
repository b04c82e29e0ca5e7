/*
 * Base class for SOA-style HTTP calls: subclasses supply the path or URL, the request body map and
 * a parser, and this class builds, sends and unwraps the request. sendRequestInner configures one
 * CTHTTPRequest with the timeout, optional SOA extensions and an optional bad-network config, then
 * sends it. The response is parsed on a background thread, and the outcome is always handed to the
 * caller's CallBack on the UI thread. The last built request is kept so that cancel can abort it.
 * Timeout and extensions must be set before sending to take effect.
 */
package ctrip.android.ctbloginlib.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.env.Env;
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

public abstract class BLoginHttpServiceManager<T> {

    protected static final String TAG = BLoginHttpServiceManager.class.getSimpleName();

    private static final int DEFAULT_LOCATION_TIMEOUT = 3 * 1000;
    private static final int DEFAULT_HTTP_TIMEOUT = 15 * 1000;

    private boolean mNeedCoordinate = false;
    private CTHTTPRequest<JSONObject> mCTHTTPRequest;
    /**
     * Per-request timeout in milliseconds, 15 s unless setTimeout changes it; it is read when the
     * request is built.
     */
    private int mTimeout = DEFAULT_HTTP_TIMEOUT;
    private List<CTHTTPRequest.SOAExtension> extentions;
    private Object mLocationRequestToken;

    /**
     * Builds a retry config with 10 retries spaced 1000 ms apart; it is applied only if a subclass
     * returns it from badNetworkConfig.
     */
    public static BadNetworkConfig defaultBadNetworkConfig() {
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.retryCount = 10;
        badNetworkConfig.retryDelay = 1000;
        return badNetworkConfig;
    }

    /**
     * Cancels only the most recently built request and does nothing before the first send.
     */
    public void cancel() {
        if (mCTHTTPRequest != null) {
            CTHTTPClient.getInstance().cancelRequest(mCTHTTPRequest);
        }
    }

    /**
     * 发送请求，校验并解析返回结果后在UI线程回调调用方
     *
     * @param callBack 结果回调
     */
    public void sendRequestInner(final CallBack<T> callBack) {
        // A non-empty path takes precedence; getUrl is used only when getPath returns null or
        // empty.
        String path = !StringUtil.emptyOrNull(getPath()) ? getPath() : getUrl();
        mCTHTTPRequest = CTHTTPRequest.buildHTTPRequest(
                path,
                buildRequest(),
                JSONObject.class);
        mCTHTTPRequest.timeout(mTimeout);
        mCTHTTPRequest.isSOA(true);

        // A null or empty extension list is skipped.
        if (extentions != null && extentions.size() > 0) {
            mCTHTTPRequest.setSOAExtensions(extentions);
        }

        BadNetworkConfig badNetworkConfig = badNetworkConfig();
        if (badNetworkConfig != null) {
            mCTHTTPRequest.setBadNetworkConfig(badNetworkConfig);
        }

        // The SOTP proxy is left enabled only in the production network environment; every other
        // environment disables it.
        if (Env.getNetworkEnvType() == Env.eNetworkEnvType.PRD) {
            mCTHTTPRequest.disableSOTPProxy(false);
        } else {
            mCTHTTPRequest.disableSOTPProxy(true);
        }
        CTHTTPClient.getInstance().sendRequest(mCTHTTPRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onError(CTHTTPError ctHTTPError) {
                LogUtil.e(TAG, getPath() + " network error code " + ctHTTPError.statusCode, ctHTTPError.exception);
                deliverOnFailed(callBack);
            }

            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> responseBean) {
                // Parsing runs on a background thread, and results are posted back to the UI
                // thread by the deliver methods.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = responseBean.responseBean.toJSONString();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            // Some responses wrap the payload as a JSON string under Result. When
                            // that string is non-empty, the inner object replaces the outer one
                            // for both the Ack check and parseResponse. For example,
                            // {"Result":"{\"ResponseStatus\":{\"Ack\":\"Success\"}}"} is checked
                            // on the inner object.
                            String dataResultStr = jsonObject.optString("Result");
                            if (!StringUtil.emptyOrNull(dataResultStr)) {
                                jsonObject = new org.json.JSONObject(dataResultStr);
                                result = dataResultStr;
                            }
                            // Ack stays empty when ResponseStatus is missing, which falls through
                            // to the failure branch.
                            String ack = "";
                            org.json.JSONObject responseStatus = jsonObject.optJSONObject("ResponseStatus");
                            if (responseStatus != null) {
                                ack = responseStatus.optString("Ack");
                            }
                            // Ack is matched case-insensitively, so SUCCESS also passes; any other
                            // value, including empty, fails.
                            if ("Success".equalsIgnoreCase(ack)) {
                                T parseResponse = parseResponse(result);
                                // A null from parseResponse counts as failure, so a subclass can
                                // reject a payload by returning null.
                                if (parseResponse != null) {
                                    deliverOnSuccess(callBack, parseResponse);
                                } else {
                                    LogUtil.e(TAG, getPath() + " onFailed parsed data is null");
                                    deliverOnFailed(callBack);
                                }
                            } else {
                                LogUtil.e(TAG, getPath() + " onFailed ack: " + ack);
                                deliverOnFailed(callBack);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, getPath() + " unknown exception", e);
                            Map<String, String> loadMsg = new HashMap<>();
                            loadMsg.put("type", "network");
                            loadMsg.put("error", "unknown exception");
                            loadMsg.put("path", getPath());
                            loadMsg.put("message", e.getMessage());
                            deliverOnFailed(callBack);
                        }
                    }
                });
            }
        });
    }

    public void sendRequestV2(final CallBack<T> callBack) {
        sendRequestInner(callBack);
    }

    public void setNeedCoordinate(boolean needCoordinate) {
        this.mNeedCoordinate = needCoordinate;
    }

    public void setSOAExtensions(List<CTHTTPRequest.SOAExtension> extentions) {
        this.extentions = extentions;
    }

    /**
     * 服务处理完成以后的回调接口，需要调用方主动设置
     */
    public interface CallBack<T> {
        /**
         * 回调解析后的结果，执行于UI线程
         *
         * @param data 解析后的结果
         */
        void onSuccess(T data);

        /**
         * 请求失败时的回调，执行于UI线程
         */
        void onFailed();
    }

    public void setTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
    }

    /**
     * Posts onSuccess to the UI thread, as the CallBack contract states.
     */
    private void deliverOnSuccess(final CallBack<T> callBack, final T data) {
        LogUtil.d(TAG, getPath() + " onSuccess");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(data);
            }
        });
    }

    private void deliverOnFailed(final CallBack<T> callBack) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed();
            }
        });
    }

    public abstract String getUrl();

    public abstract String getPath();

    public abstract Map<String, Object> buildRequest();

    /**
     * Receives the JSON string after any Result unwrapping; returning null or throwing both lead
     * to onFailed.
     */
    public abstract T parseResponse(String response) throws JSONException;

    /**
     * The default returns no retry config; a subclass can override it to return one, for example
     * defaultBadNetworkConfig().
     */
    public BadNetworkConfig badNetworkConfig() {
        return null;
    }
}
