// Stand-in for the maker's SDK class ctrip.android.bus.Bus: routes "host/action" calls to the
// BusObject registered for the host (see BusManager and app.bus.BusImpl).
package ctrip.android.bus;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public final class Bus {
    private static final String TAG = "Bus";

    private Bus() {
    }

    static String hostOf(String bizName) {
        if (bizName == null) {
            return null;
        }
        int slash = bizName.indexOf('/');
        return slash > 0 ? bizName.substring(0, slash) : bizName;
    }

    private static BusObject find(String bizName) {
        BusObject busObject = BusManager.findBusObject(hostOf(bizName));
        if (busObject == null) {
            Log.w(TAG, "no BusObject for " + bizName);
        }
        return busObject;
    }

    public static Object callData(Context context, String bizName, Object... params) {
        BusObject busObject = find(bizName);
        return busObject == null ? null : busObject.doDataJob(context, bizName, params == null ? new Object[0] : params);
    }

    public static void asyncCallData(Context context, String bizName, BusObject.AsyncCallResultListener resultListener, Object... params) {
        BusObject busObject = find(bizName);
        if (busObject != null) {
            busObject.doAsyncDataJob(context, bizName, resultListener, params == null ? new Object[0] : params);
        }
    }

    public static Object callURL(Context context, String url) {
        BusObject busObject = url == null ? null : BusManager.findBusObject(Uri.parse(url).getHost());
        return busObject == null ? null : busObject.doURLJob(context, url);
    }

    public static void asyncCallURL(Context context, String url, BusObject.AsyncCallResultListener resultListener) {
        BusObject busObject = url == null ? null : BusManager.findBusObject(Uri.parse(url).getHost());
        if (busObject != null) {
            busObject.doAsyncURLJob(context, url, resultListener);
        }
    }
}
