// Stand-in for the maker's SDK class ctrip.android.basebusiness.eventbus.CtripEventCenter: named events
// with JSON payloads; listeners are kept per (owner, event name) and called on the main thread.
package ctrip.android.basebusiness.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtripEventCenter {
    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject message);
    }

    private static final CtripEventCenter INSTANCE = new CtripEventCenter();
    /** event name -> (owner -> listener) */
    private final Map<String, Map<Object, OnInvokeResponseCallback>> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CtripEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object owner, String eventName, OnInvokeResponseCallback callback) {
        if (owner == null || eventName == null || callback == null) {
            return;
        }
        Map<Object, OnInvokeResponseCallback> byOwner = listeners.get(eventName);
        if (byOwner == null) {
            byOwner = new LinkedHashMap<>();
            listeners.put(eventName, byOwner);
        }
        byOwner.put(owner, callback);
    }

    public synchronized void unregister(Object owner, String eventName) {
        Map<Object, OnInvokeResponseCallback> byOwner = listeners.get(eventName);
        if (byOwner != null) {
            byOwner.remove(owner);
            if (byOwner.isEmpty()) {
                listeners.remove(eventName);
            }
        }
    }

    /** Removes every listener that the owner registered. */
    public synchronized void unregisterAll(Object owner) {
        for (Map<Object, OnInvokeResponseCallback> byOwner : listeners.values()) {
            byOwner.remove(owner);
        }
    }

    public void sendMessage(final String eventName, final JSONObject message) {
        final List<OnInvokeResponseCallback> targets;
        synchronized (this) {
            Map<Object, OnInvokeResponseCallback> byOwner = listeners.get(eventName);
            targets = byOwner == null ? new ArrayList<OnInvokeResponseCallback>() : new ArrayList<>(byOwner.values());
        }
        for (final OnInvokeResponseCallback callback : targets) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.invokeResponseCallback(eventName, message);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invokeResponseCallback(eventName, message);
                    }
                });
            }
        }
    }
}
