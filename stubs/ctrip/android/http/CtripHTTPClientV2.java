// Stand-in for the maker's HTTP client (ctrip.android.http.CtripHTTPClientV2), which no registry
// serves. It hands every request to one shared OkHttp client; callbacks run on OkHttp's thread. A request
// without its own Cookie header also carries the cookies that the app's cookie store (CookieManager) holds
// for its url, as a device's HTTP stack sends them.
//
// Gateway base: the one place where the gateway host is chosen is resolveUrl(). When the system
// property "gateway.base" is set (e.g. http://127.0.0.1:8080), the scheme, host and port of every
// URL whose path holds /soa2/ (/restapi/soa2/, /gateway/api/soa2/) are replaced by it, so no host the code names is
// called; any other URL whose host is neither 127.0.0.1/localhost nor the setting's is refused (an
// IOException, as a failed call). The shared client applies it to every call (also for CTHTTPClient, SOAHTTPHelperV2 and
// code that takes getOkHttpClient()).
package ctrip.android.http;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CtripHTTPClientV2 {
    static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();
    private static volatile boolean autoSetCookie = true;
    private static final Map<String, List<Cookie>> cookies = new HashMap<>();

    private final OkHttpClient okHttpClient;
    private final Map<String, Call> calls = new HashMap<>();

    public static CtripHTTPClientV2 getInstance() {
        return INSTANCE;
    }

    private CtripHTTPClientV2() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        if (autoSetCookie) synchronized (cookies) { cookies.put(url.host(), new ArrayList<>(list)); }
                    }

                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookies) {
                            // with auto cookies off the caller sends its own Cookie header, which a list would replace
                            List<Cookie> list = autoSetCookie ? cookies.get(url.host()) : null;
                            return list == null ? new ArrayList<Cookie>() : new ArrayList<>(list);
                        }
                    }
                })
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(resolveUrl(chain.request().url().toString())).build()))
                .addNetworkInterceptor(chain -> { // a caller's own Cookie header is sent as set (the jar's list replaced it)
                    String own = chain.call().request().header("Cookie");
                    if (own == null) { // else the app's cookie store's cookies for the url, as a device's HTTP stack sends them
                        String jar = chain.request().header("Cookie");
                        String store = android.webkit.CookieManager.getInstance().getCookie(chain.call().request().url().toString());
                        own = store == null || store.isEmpty() ? jar : jar == null ? store : jar + "; " + store;
                    }
                    return chain.proceed(own == null ? chain.request() : chain.request().newBuilder().header("Cookie", own).build());
                })
                .build();
    }

    /** Replaces scheme+host of a gateway (…/soa2/…) URL by the "gateway.base" system property, if set; refuses a URL
     *  whose host is then neither this machine nor the setting's (no host that the code names is called). */
    public static String resolveUrl(String url) throws IOException {
        String base = System.getProperty("gateway.base");
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        HttpUrl b = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        String host = u == null ? null : b != null && u.encodedPath().contains("/soa2/") ? b.host() : u.host();
        if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost") && (b == null || !host.equals(b.host()))) {
            throw new IOException("refused: no setting points " + url + " at this machine");
        }
        if (u == null || b == null || !u.encodedPath().contains("/soa2/")) return url;
        return u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build().toString();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void setAutoSetCookie(boolean auto) {
        autoSetCookie = auto;
    }

    /** The SOA request head as org.json; see {@link SOABodyHeadHelper}. */
    public static JSONObject buildRequestHead(Map<String, Object> extension) {
        try {
            return new JSONObject(SOABodyHeadHelper.buildRequestHeadForFastjson(extension).toJSONString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static com.alibaba.fastjson.JSONObject buildRequestHeadForFastjson(Map<String, Object> extension) {
        return SOABodyHeadHelper.buildRequestHeadForFastjson(extension);
    }

    public String asyncPost(String url, String body, CtripHTTPCallbackV2 callback) {
        return asyncPostWithTimeout(url, body, callback, 0, null);
    }

    public String asyncPostWithTimeout(String url, String body, CtripHTTPCallbackV2 callback, int timeoutMs) {
        return asyncPostWithTimeout(url, body, callback, timeoutMs, null);
    }

    public String asyncPostWithTimeout(String url, String body, CtripHTTPCallbackV2 callback, int timeoutMs, Map<String, String> headers) {
        return send(new Request.Builder().url(url).post(RequestBody.create(body == null ? "" : body, JSON_TYPE)), callback, timeoutMs, headers);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeoutMs) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        return send(new Request.Builder().url(u.build()).get(), callback, timeoutMs, null);
    }

    public void cancelRequest(String tag) {
        Call call;
        synchronized (calls) { call = calls.remove(tag); }
        if (call != null) call.cancel();
    }

    String send(Request.Builder builder, final CtripHTTPCallbackV2 callback, int timeoutMs, Map<String, String> headers) {
        if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        final String tag = UUID.randomUUID().toString();
        OkHttpClient client = timeoutMs > 0 ? okHttpClient.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : okHttpClient;
        Call call = client.newCall(builder.tag(tag).build());
        synchronized (calls) { calls.put(tag, call); }
        call.enqueue(new Callback() {
            public void onFailure(Call c, IOException e) {
                synchronized (calls) { calls.remove(tag); }
                if (!c.isCanceled() && callback != null) callback.onFailure(CtripHttpFailure.of(c, e));
            }

            public void onResponse(Call c, Response r) throws IOException {
                synchronized (calls) { calls.remove(tag); }
                if (callback == null) { r.close(); return; }
                if (!r.isSuccessful()) {
                    r.close();
                    callback.onFailure(CtripHttpFailure.of(c, new SOAIOExceptionV2("Http Response error " + r.code(), r)));
                    return;
                }
                CtripHttpResponse response = new CtripHttpResponse();
                response.setCall(c);
                response.setResponse(r);
                response.getResponseString(); // buffers the body, so getResponse().body() stays readable
                callback.onResponse(response);
            }
        });
        return tag;
    }
}
