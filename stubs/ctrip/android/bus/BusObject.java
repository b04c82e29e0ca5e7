// Stand-in for the maker's SDK class ctrip.android.bus.BusObject: one module on the bus, named by its host.
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {
    /** Answer of an asynchronous bus call. */
    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... results);
    }

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Called once, after the bus has created this object. */
    public void onBundleCreate() {
    }

    public abstract Object doDataJob(Context context, String bizName, Object... params);

    public abstract void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener);
}
