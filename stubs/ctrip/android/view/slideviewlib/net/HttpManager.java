// Stand-in for the captcha library's HTTP client (ctrip.android.view.slideviewlib.net, no file of that
// package in the first commit): a JSON POST through OkHttp. The captcha service's host is never
// called: the request goes to the "gateway.base" system property (scheme, host, port) with the
// code's path; without that setting the call fails at once with code -1.
package ctrip.android.view.slideviewlib.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void jsonPost(String url, String json, final HttpCallback<String> callback) {
        String base = System.getProperty("gateway.base");
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        HttpUrl b = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (u == null || b == null) {
            callback.onResponse(null, -1, "no captcha service configured", null);
            return;
        }
        HttpUrl target = u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        Request request = new Request.Builder().url(target)
                .post(RequestBody.create(json == null ? "" : json, MediaType.get("application/json; charset=utf-8")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(null, -1, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                if (response.isSuccessful()) {
                    callback.onResponse(body, 0, response.message(), null);
                } else {
                    callback.onResponse(body, response.code(), response.message(), null);
                }
            }
        });
    }
}
