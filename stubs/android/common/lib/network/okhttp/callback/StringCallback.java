// Stand-in for the okhttputils-style callback of android.common.lib.network.okhttp (maker's code,
// not served). The reply text arrives in onResponse(Object, int), which by default hands it on
// to onResponse(String, int); callers override either.
package android.common.lib.network.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
