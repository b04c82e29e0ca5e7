// Stand-in for the okhttputils-style built call of android.common.lib.network.okhttp (maker's code,
// not served): execute() enqueues it and calls back on the main thread.
package android.common.lib.network.okhttp.request;

import android.common.lib.network.okhttp.OkHttpUtils;
import android.common.lib.network.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && callback != null) utils.post(() -> callback.onError(call, e, 0));
            }

            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled() || callback == null) return;
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response's code is : " + response.code());
                        utils.post(() -> callback.onError(call, e, 0));
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    utils.post(() -> callback.onResponse((Object) body, 0));
                } catch (IOException e) {
                    utils.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
