// Stand-in for the maker's gateway helper (ctrip.android.http.SOAHTTPHelperV2): posts a
// BaseHTTPRequest as JSON (with the SOA "head") through CtripHTTPClientV2's OkHttp client, parses
// the reply with fastjson into the class asked for, and calls back on the main thread.
package ctrip.android.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class SOAHTTPHelperV2 {
    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();
    private Handler main;

    public interface HttpCallback<T> {
        void onSuccess(T response);

        void onFailed(BaseHTTPRequest request, Exception e);
    }

    private synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    public String sendRequest(BaseHTTPRequest request, HttpCallback<JSONObject> callback) {
        return sendRequest(request, JSONObject.class, callback);
    }

    public <T> String sendRequest(final BaseHTTPRequest request, final Class<T> responseClass, final HttpCallback<T> callback) {
        String url = request.getUrl() != null && !request.getUrl().isEmpty() ? request.getUrl()
                : HttpConfig.getOptions().getUrlPolicy().getUrl(request.getPath(), request.isHttps());
        JSONObject body = request.toJSONBody();
        if (!body.containsKey("head")) body.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(body.toJSONString(), CtripHTTPClientV2.JSON_TYPE));
        return CtripHTTPClientV2.getInstance().send(builder, new CtripHTTPCallbackV2() {
            public void onFailure(final CtripHttpFailure failure) {
                post(() -> { if (callback != null) callback.onFailed(request, failure.getException()); });
            }

            public void onResponse(CtripHttpResponse response) {
                final T bean;
                try {
                    bean = JSON.parseObject(response.getResponseString(), responseClass);
                } catch (final RuntimeException e) {
                    onFailure(CtripHttpFailure.of(response.getCall(), new IOException("Bad reply: " + e.getMessage(), e)));
                    return;
                }
                post(() -> { if (callback != null) callback.onSuccess(bean); });
            }
        }, request.getTimeout(), HttpConfig.getOptions().getCustomerHeader());
    }
}
