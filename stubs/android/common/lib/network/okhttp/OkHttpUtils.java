// Stand-in for the okhttputils-style wrapper the maker shipped as android.common.lib.network.okhttp
// (not served by any registry): builders over one OkHttp client, callbacks on the main thread,
// calls cancelled by tag. The client always carries the gateway rewrite of CtripHTTPClientV2.resolveUrl().
package android.common.lib.network.okhttp;

import android.common.lib.network.okhttp.builder.PostStringBuilder;
import android.os.Handler;
import android.os.Looper;

import ctrip.android.http.CtripHTTPClientV2;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;
    private Handler main;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? CtripHTTPClientV2.getInstance().getOkHttpClient()
                : client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(CtripHTTPClientV2.resolveUrl(chain.request().url().toString())).build())).build();
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) synchronized (OkHttpUtils.class) {
            if (instance == null) instance = new OkHttpUtils(null);
        }
        return instance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }
}
