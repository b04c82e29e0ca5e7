// Stand-in for the maker's HTTP client (ctrip.android.httpv2.CTHTTPClient), which no registry
// serves. It sends a CTHTTPRequest through CtripHTTPClientV2's OkHttp client (so the "gateway.base"
// setting of CtripHTTPClientV2.resolveUrl() applies), as JSON with the SOA "head" for gateway
// requests, parses the reply with fastjson into the request's class and calls back on the main
// thread (or on OkHttp's thread after setCallbackToMainThread(false)).
package ctrip.android.httpv2;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.SOABodyHeadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CTHTTPClient {
    private static final CTHTTPClient INSTANCE = new CTHTTPClient();
    private static final SerializeConfig FIELDS = new SerializeConfig(true);
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final ScheduledExecutorService RETRY = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "CTHTTPClient-retry");
        t.setDaemon(true);
        return t;
    });
    private Handler main;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    /** Extra tries after a network failure, each with the timeout raised by increaseTimeOut ms. */
    public static class RetryConfig {
        public int maxRetryCount;
        public long increaseTimeOut;
    }

    public static CTHTTPClient getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> String sendRequest(CTHTTPRequest<?> req, final CTHTTPCallback<T> callback) {
        final CTHTTPRequest<T> request = (CTHTTPRequest<T>) req;
        final Request okRequest;
        try {
            okRequest = buildRequest(request);
        } catch (RuntimeException e) {
            fail(request, callback, -1, new CTHTTPException(-105, "Request body not serializable", e));
            return request.tag;
        }
        int retries = 0;
        long delay = 0;
        if (request.badNetworkConfig != null && request.badNetworkConfig.enable) {
            retries = request.badNetworkConfig.retryCount;
            delay = request.badNetworkConfig.retryDelay;
        }
        if (request.retryConfig != null) retries = Math.max(retries, request.retryConfig.maxRetryCount);
        send(request, okRequest, callback, retries, delay, request.timeout);
        return request.tag;
    }

    public void cancelRequest(CTHTTPRequest<?> request) {
        if (request != null) cancelRequest(request.tag);
    }

    public void cancelRequest(String tag) {
        Call call = tag == null ? null : calls.remove(tag);
        if (call != null) call.cancel();
    }

    private <T> void send(final CTHTTPRequest<T> request, final Request okRequest, final CTHTTPCallback<T> callback,
                          final int retriesLeft, final long delay, final long timeout) {
        Call call = CtripHTTPClientV2.getInstance().getOkHttpClient().newBuilder()
                .callTimeout(timeout, TimeUnit.MILLISECONDS).build().newCall(okRequest);
        calls.put(request.tag, call);
        call.enqueue(new Callback() {
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                if (retriesLeft > 0) {
                    long next = timeout + (request.retryConfig == null ? 0 : request.retryConfig.increaseTimeOut);
                    RETRY.schedule(() -> send(request, okRequest, callback, retriesLeft - 1, delay, next), delay, TimeUnit.MILLISECONDS);
                    return;
                }
                calls.remove(request.tag);
                fail(request, callback, -1, new CTHTTPException(-101, e.getMessage(), e));
            }

            public void onResponse(Call c, Response r) throws IOException {
                calls.remove(request.tag);
                String text;
                try {
                    text = r.body() == null ? "" : r.body().string();
                } finally {
                    r.close();
                }
                if (c.isCanceled()) return;
                if (!r.isSuccessful()) {
                    fail(request, callback, r.code(), new CTHTTPException(-102, "HTTP " + r.code(), null).withBody(text));
                    return;
                }
                final CTHTTPResponse<T> response = new CTHTTPResponse<>();
                response.statusCode = r.code();
                response.request = request;
                response.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : r.headers().names()) response.headers.put(name, r.headers(name));
                try {
                    if (request.soa && isAckFailure(text)) {
                        fail(request, callback, r.code(), new CTHTTPException(-107, text, null).withBody(text));
                        return;
                    }
                    response.responseBean = parse(text, request.responseClass);
                } catch (RuntimeException e) {
                    fail(request, callback, r.code(), new CTHTTPException(-106, "Reply not parseable", e));
                    return;
                }
                deliver(request, () -> { if (callback != null) callback.onResponse(response); });
            }
        });
    }

    private static boolean isAckFailure(String text) {
        Object json = text.trim().startsWith("{") ? JSON.parse(text) : null;
        JSONObject status = json instanceof JSONObject ? ((JSONObject) json).getJSONObject("ResponseStatus") : null;
        return status != null && "Failure".equalsIgnoreCase(status.getString("Ack"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> cls) {
        if (cls == null || cls == String.class) return (T) text;
        if (text.isEmpty()) return null;
        return JSON.parseObject(text, cls);
    }

    private <T> void fail(CTHTTPRequest<T> request, final CTHTTPCallback<T> callback, int status, CTHTTPException e) {
        final CTHTTPError<CTHTTPRequest<T>> error = new CTHTTPError<>();
        error.statusCode = status;
        error.exception = e;
        error.request = request;
        deliver(request, () -> { if (callback != null) callback.onError(error); });
    }

    private void deliver(CTHTTPRequest<?> request, Runnable r) {
        if (!request.callbackToMainThread) { r.run(); return; }
        synchronized (this) { if (main == null) main = new Handler(Looper.getMainLooper()); }
        main.post(r);
    }

    private static Request buildRequest(CTHTTPRequest<?> request) {
        String url = HttpConfig.getOptions().getUrlPolicy().getUrl(request.url, true);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : HttpConfig.getOptions().getCustomerHeader().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : request.headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        MediaType type = request.mediaType != null ? request.mediaType : JSON_TYPE;
        Object body = request.body;
        if (body instanceof byte[]) return builder.url(url).post(RequestBody.create((byte[]) body, type)).build();
        if (body instanceof String) return builder.url(url).post(RequestBody.create((String) body, type)).build();
        JSONObject json;
        if (body == null) json = new JSONObject();
        else if (body instanceof BaseHTTPRequest) json = ((BaseHTTPRequest) body).toJSONBody();
        else if (body instanceof org.json.JSONObject) json = JSON.parseObject(body.toString());
        else {
            json = (JSONObject) JSON.toJSON(body, FIELDS); // fields too: the login requests keep theirs private, no getters
            json.putAll((JSONObject) JSON.toJSON(body));    // what getters give wins, as before
        }
        if (request.method == CTHTTPRequest.HTTPMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getValue() != null) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            return builder.url(u.build()).get().build();
        }
        if (request.soa && request.useCommonHead && !json.containsKey("head")) {
            json.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
        }
        JSONObject head = request.soa ? json.getJSONObject("head") : null;
        if (head != null && !request.extensions.isEmpty()) {
            JSONArray list = head.getJSONArray("extension");
            if (list == null) head.put("extension", list = new JSONArray());
            for (CTHTTPRequest.SOAExtension x : request.extensions) {
                JSONObject item = new JSONObject();
                item.put("name", x.name);
                item.put("value", x.value);
                list.add(item);
            }
        }
        return builder.url(url).post(RequestBody.create(json.toJSONString(), type)).build();
    }
}
