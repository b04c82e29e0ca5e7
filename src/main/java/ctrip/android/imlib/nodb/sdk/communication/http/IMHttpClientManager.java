/*
 * Sends IM HTTP traffic: file downloads through the OkHttp client inside the shared
 * CtripHTTPClientV2, and JSON POSTs through SOAHTTPHelperV2. Every POST body gets a "head" object
 * from getFastJsonHead, built from login info, IMSDKConfig values, the device ID and a stored
 * "sauth" preference. Outcomes reach callers as IMResultCallBack error codes, and timing metrics
 * are keyed on the last segment of the URL path. The public map-based POST moves its callbacks
 * onto a ThreadUtil worker, while the string-body variant behind sendRequest calls back straight
 * from the helper's callback. The class is a singleton reached through instance().
 */
package ctrip.android.imlib.nodb.sdk.communication.http;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.DeviceUtil;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: http 客户端管理类
 */
public class IMHttpClientManager extends IMManager {

    /**
     * Created during class initialisation. It comes before the static httpClient field in the
     * source, so the constructor runs while httpClient is still null and must not use it.
     */
    private static IMHttpClientManager inst = new IMHttpClientManager();
    private IMLogger logger = IMLogger.getLogger(IMHttpClientManager.class);

    private IMHttpClientManager() {
        logger.d("IMHttpClientManager in ... ");
        // initHtpClient is called only outside the main app, and its body is empty, so the check
        // has no effect for now.
        if (!IMSDKConfig.isMainApp()) {
            initHtpClient();
        }
    }

    public static IMHttpClientManager instance() {
        return inst;
    }

    /**
     * The one shared client used for both downloads and cancellation.
     */
    private static CtripHTTPClientV2 httpClient = CtripHTTPClientV2.getInstance();

    public CtripHTTPClientV2 getHttpClient() {
        logger.d("getHttpClient in ... and httpClient = " + httpClient);
        return httpClient;
    }

    private void initHtpClient() {
    }

    /**
     * Builds a plain GET through OkHttp's default builder and enqueues it, so the method returns
     * at once. The callback gets the live Response, but its body is closed as soon as onResult
     * returns, so the body must be read inside onResult.
     */
    public void excuteDownload(String url, IMResultCallBack<Response> callback) {
        logger.d("excuteDownload", "url:" + url);
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.getOkHttpClient().newCall(request);
        call.enqueue(wrapCallback(call, request, callback));
    }

    /**
     * Returns null only when call or request is null. excuteDownload always passes freshly built
     * objects.
     */
    private Callback wrapCallback(Call call, final Request request, final IMResultCallBack<Response> resultCallBack) {
        if (call == null || request == null) {
            return null;
        }
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is only logged, and the caller gets no callback at all.
                if (call.isCanceled()) {
                    logger.d("Request cancel : " + request.toString());
                } else {
                    logger.d("Request error : " + request.toString() + ", exception = " + e.toString());
                    if (resultCallBack != null) {
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A cancelled call or a null response produces no callback. The finally block
                    // still runs.
                    if (!call.isCanceled() && response != null) {
                        if (response.isSuccessful()) {
                            logger.d("Response success : " + response.toString());
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                            }
                        } else {
                            // A non-2xx status gives FAILED with a made-up IOException, and the
                            // Response is not passed on.
                            logger.d("Response error : " + response.toString());
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null,
                                        new IOException("response is failed"));
                            }
                        }
                    }
                } finally {
                    // Closing the body releases the connection. This runs after resultCallBack
                    // returns, which is why callers must finish reading inside onResult.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        };
    }

    /**
     * String-body variant used by sendRequest. It parses jsonBody with org.json, adds the head,
     * re-serialises it and re-parses it into a fastjson map, because buildReqeust takes a map. On
     * any exception before the helper accepts the request, it reports FAILED with that exception
     * and returns null.
     */
    private String asyncPostRequest(final String urlPath, String jsonBody,
                                    final IMResultCallBack<JSONObject> resultCallBack, int
                                            timeOut) {
        try {
            final long startTime = System.currentTimeMillis();
            // Malformed JSON throws a JSONException here, which ends in the catch at the bottom as
            // FAILED.
            JSONObject jsonObject = new JSONObject(jsonBody);
            // put replaces any existing "head", including one set on the request object in
            // sendRequest, with a fresh head built with no extension.
            jsonObject.put("head", this.getFastJsonHead(null));
            logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + urlPath);
            String requestBodyStr = jsonObject.toString();
            logger.d("IMHTTPClientManager: asyncPostRequest & request body = " + requestBodyStr);
            Map<String, Object> params = JSON.parseObject(requestBodyStr);
            BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(urlPath, params);
            request.setTimeout(timeOut);
            // Unlike the public variant, these callbacks run directly in the helper's callback
            // with no ThreadUtil hop.
            return SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject jsonResult) {
                    logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + urlPath);
                    long endTime = System.currentTimeMillis();
                    try {
                        String responseBody = jsonResult.toString();
                        final JSONObject responseJson = new JSONObject(responseBody);
                        logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + responseBody);
                        // isSoaAckSuccess decides the outcome. A readable but unacknowledged
                        // response gives FAILED with both result and exception null.
                        if (IMLibUtil.isSoaAckSuccess(responseBody)) {
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, responseJson, null);
                            }
                        } else {
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultCallBack != null) {
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    } finally {
                        // Sits in finally, so the "_success" metric is logged even when the ack
                        // check or JSON parsing failed. For example, urlPath "x/getMessages"
                        // taking 1500 ms logs "o_im_getMessages_success" with 1.5.
                        if (!TextUtils.isEmpty(urlPath) && urlPath.lastIndexOf("/") != -1) {
                            double time = (endTime - startTime) / 1000.0;
                            // If the path ends in "/", the segment is empty and the name becomes
                            // "o_im__success".
                            String requestResult = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
                            CtripActionLogUtil.logMonitor("o_im_" + requestResult + "_success", time, null);
                        }
                    }
                }

                @Override
                public void onFailed(BaseHTTPRequest baseRequest, Exception exception) {
                    // endTime is taken first, so the time excludes the callback's work.
                    long endTime = System.currentTimeMillis();
                    logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + urlPath);
                    logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (exception != null ? exception.getMessage() : ""));
                    if (resultCallBack != null) {
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                    }
                    // Same naming rule as on success, with a "_fail" suffix.
                    if (!TextUtils.isEmpty(urlPath) && urlPath.lastIndexOf("/") != -1) {
                        double time = (endTime - startTime) / 1000.0;
                        String requestResult = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
                        CtripActionLogUtil.logMonitor("o_im_" + requestResult + "_fail", time, null);
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
            }
        }
        return null;
    }

    /**
     * 发送IM请求
     *
     * @param urlPath        url地址  ,
     * @param params         参数
     * @param resultCallBack 结果回调
     * @param timeOut        超时时间
     * @return SOAHTTPHelperV2.sendRequest 的返回值
     */
    public String asyncPostRequest(final String urlPath, Map<String, Object> params,
                                   final IMResultCallBack<JSONObject> resultCallBack, int timeOut) {
        // Taken before the head is built, so the metric also covers head building and cookie
        // setup.
        final long startTime = System.currentTimeMillis();
        // A null map is replaced. Otherwise the caller's own map is changed by the "head" put
        // below, and an unmodifiable map would throw there.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("head", this.getFastJsonHead(null));

        // The map is serialised here only for logging, so the cost is paid only when logging is
        // enabled.
        if (IMSDK.getSDKOptions().enableLog) {

            String jsonBody = JSON.toJSONString(params);
            logger.d("IMHTTPClientManager: asyncPostRequest & request body = " + jsonBody);
        }
        // For biz accounts, the login token is stored as a "bticket" cookie for urlPath in the
        // WebView CookieManager. With no login info the cookie is "bticket=".
        if (IMSDKConfig.isCtripBizAccount()) {
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            String bticket = imLoginInfo != null ? imLoginInfo.getToken() : "";
            Map<String, String> cookies = new HashMap<>();
            cookies.put("bticket", bticket);
            String cookieHeaders = buildCookieHeader(cookies);
            logger.d("IMHTTPClientManager: cookieHeaders set, keys = " + cookies.keySet());
            CookieManager.getInstance().setCookie(urlPath, cookieHeaders);
        }
        logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + urlPath);
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust(urlPath, params);
        request.setTimeout(timeOut);
        // Also matches "https". urlPath must be non-null here, since startsWith dereferences it.
        if (urlPath.startsWith("http")) {
            request.fullUrl(urlPath);
        }
        String requestCode = SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(final com.alibaba.fastjson.JSONObject jsonResult) {

                //回调放到工作线程处理
                ThreadUtil.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + urlPath);
                        try {
                            // jsonResult is converted from fastjson to org.json by text, so
                            // callers get the org.json type that IMResultCallBack<JSONObject>
                            // declares.
                            String responseBody = jsonResult.toString();
                            JSONObject responseJson = new JSONObject(responseBody);
                            logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + responseJson.toString());
                            if (IMLibUtil.isSoaAckSuccess(responseBody)) {
                                if (resultCallBack != null) {
                                    resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, responseJson, null);
                                }

                            } else {
                                if (resultCallBack != null) {
                                    resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                            }
                        } finally {
                            // All endpoints share the metric name "o_im_httpRequest_success", and
                            // the endpoint is told apart by its "interfaceName" tag. For example,
                            // ".../getMessages" tags "getMessages".
                            if (!TextUtils.isEmpty(urlPath) && urlPath.lastIndexOf("/") != -1) {
                                double time = (endTime - startTime) / 1000.0;
                                String requestResult = urlPath.substring(urlPath.lastIndexOf("/") + 1);
                                HashMap<String, String> logTags = new HashMap<>();
                                logTags.put("interfaceName", requestResult);
                                CtripActionLogUtil.logMetrics("o_im_httpRequest_success", time, logTags);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final BaseHTTPRequest baseRequest, final Exception exception) {
                //回调放到工作线程处理
                ThreadUtil.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        long endTime = System.currentTimeMillis();

                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + urlPath);
                        logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (exception != null ? exception.getMessage() : ""));
                        // The exception from the helper is passed through unchanged and may be
                        // null.
                        if (resultCallBack != null) {
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                        }
                        // Same tagging as on success, under "o_im_httpRequest_fail".
                        if (!TextUtils.isEmpty(urlPath) && urlPath.lastIndexOf("/") != -1) {
                            double time = (endTime - startTime) / 1000.0;
                            String requestResult = urlPath.substring(urlPath.lastIndexOf("/") + 1);
                            HashMap<String, String> logTags = new HashMap<>();
                            logTags.put("interfaceName", requestResult);
                            CtripActionLogUtil.logMetrics("o_im_httpRequest_fail", time, logTags);
                        }
                    }
                });
            }
        });
        return requestCode;
    }

    /**
     * 取消一个请求
     *
     * @param tag 请求标识
     */
    public void cancelRequest(final String tag) {
        logger.d("IMHTTPClientManager: cancelRequest & tag = " + tag);
        // Null and empty tags are ignored, so nothing is posted to the worker.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Cancellation runs later on a worker, so this method returns before the request is
        // actually cancelled.
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                IMHttpClientManager.httpClient.cancelRequest(tag);
            }
        });
    }


    /**
     * Empty lifecycle hook; starting the manager does nothing here.
     */
    @Override
    public void doOnStart() {

    }


    /**
     * Empty; reset keeps no state to clear.
     */
    @Override
    public void reset() {

    }

    /**
     * Builds the common request head. "auth" starts empty and becomes the login token only for
     * customer accounts. The extension map becomes an array of name/value objects, for example
     * [{"name":"isNewIMVersion","value":"1"}]. An exception part-way through is only printed, so a
     * partly filled head is returned.
     */
    public com.alibaba.fastjson.JSONObject getFastJsonHead(Map<String, Object> extension) {
        SharedPreferences sharePrefer = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
        com.alibaba.fastjson.JSONObject headJson = new com.alibaba.fastjson.JSONObject();
        try {
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            headJson.put("syscode", IMSDKConfig.currentSystemCode());
            headJson.put("lang", "01");
            headJson.put("cid", ClientIDManager.getClientId());
            headJson.put("ctok", DeviceUtil.getAndroidID());
            headJson.put("cver", IMSDKConfig.currentHttpVersion());
            headJson.put("sid", IMSDKConfig.currentSourceID());
            headJson.put("appid", IMSDKConfig.getChatAppID());
            headJson.put("auth", "");
            headJson.put("sauth", sharePrefer.getString("sauth", ""));
            // A null or empty map is swapped for a new one, so a caller's empty map stays
            // unchanged. A non-empty caller map does receive the added keys.
            if (extension == null || extension.keySet().size() == 0) {
                extension = new HashMap<>();
            }
            extension.put("isNewIMVersion", "1");
            // 判断 open im 账号类型
            if (IMSDKConfig.isOpenIMAccount()) {
                // Open IM accounts carry their token in the extension array, with an empty string
                // when there is no login info.
                extension.put("openimtoken", imLoginInfo != null ? imLoginInfo.getToken() : "");
            }
            // 判断 携程代客 账号类型
            if (IMSDKConfig.isCtripCustomerAccount()) {
                headJson.put("auth", imLoginInfo != null ? imLoginInfo.getToken() : "");
            }

            // Unless an exception was thrown earlier, the map now holds at least isNewIMVersion,
            // so "extension" is written.
            if (extension != null && extension.keySet().size() > 0) {

                JSONArray extensionArray = new JSONArray();
                // Iterates a HashMap when one was created above, so entry order in the array is
                // not fixed.
                for (String key : extension.keySet()) {
                    com.alibaba.fastjson.JSONObject extensionJson = new com.alibaba.fastjson.JSONObject();
                    extensionJson.put("name", key);
                    extensionJson.put("value", extension.get(key));
                    extensionArray.add(extensionJson);
                }
                headJson.put("extension", extensionArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headJson;
    }

    /**
     * Joins entries with "; ", for example {a=1, b=2} gives "a=1; b=2" in map order. A null map
     * gives "", and values are not encoded.
     */
    private String buildCookieHeader(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        if (cookies != null) {
            for (String key : cookies.keySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(key).append("=").append(cookies.get(key));
            }
        }
        return sb.toString();
    }

    /** Posts as soon as possible; the app being in the background does not hold the request back here. */
    public String asyncPostRequestUtilForeground(String urlPath, Map<String, Object> params,
                                                 IMResultCallBack<JSONObject> resultCallBack, int timeOut) {
        // Calls the map-based post with the same arguments, so params gains a "head" key.
        return asyncPostRequest(urlPath, params, resultCallBack, timeOut);
    }

    /** Posts a request object of the sdk variant as JSON and reads the answer into responseClass. */
    public <T> String sendRequest(final ctrip.android.imlib.sdk.communication.http.IMHttpRequest request,
                                  final Class<T> responseClass, final IMResultCallBack resultCallBack) {
        if (request.getHead() == null) {
            request.setHead(getFastJsonHead(null));
        }
        String body = com.alibaba.fastjson.JSON.toJSONString(request);
        return asyncPostRequest(request.url(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception e) {
                // With no callback, the response is never parsed.
                if (resultCallBack == null) {
                    return;
                }
                Object response = null;
                // Only a SUCCESS with a result is parsed into responseClass. A parse error is
                // reported as EXCEPTION with that error instead of the original code.
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    try {
                        response = com.alibaba.fastjson.JSON.parseObject(result.toString(), responseClass);
                    } catch (Exception parseError) {
                        resultCallBack.onResult(ErrorCode.EXCEPTION, null, parseError);
                        return;
                    }
                }
                // Non-success codes pass through with a null response and the original exception,
                // which may be null.
                resultCallBack.onResult(errorCode, response, e);
            }
        }, 15000);
    }
}
