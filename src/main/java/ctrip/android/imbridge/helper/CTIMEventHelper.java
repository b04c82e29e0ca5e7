// Stand-in for the maker's ctrip.android.imbridge.helper.CTIMEventHelper (not in the first commit), written by this project.
package ctrip.android.imbridge.helper;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.imbridge.callback.CTIMRNEventCallback;

/** Events of the IM library: EventBus for native listeners, a named registry for React Native pages. */
public class CTIMEventHelper {

    /** rnEventName -> (owner -> callback). */
    private final Map<String, Map<Object, CTIMRNEventCallback>> rnEvents = new ConcurrentHashMap<>();

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postOnUiThread(final Object event) {
        // On the main thread the event is delivered before this call returns. From any other
        // thread it is queued on the main looper and delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> post(event));
        }
    }

    public void register(Object subscriber) {
        // The isRegistered check lets repeated register calls for the same subscriber pass quietly
        // instead of registering it twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // The matching check makes unregistering an unknown subscriber a no-op.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public boolean registerRNEvent(Object owner, String rnEventName, CTIMRNEventCallback callback) {
        // Any null argument is refused with false, because ConcurrentHashMap accepts no null keys
        // or values.
        if (owner == null || rnEventName == null || callback == null) {
            return false;
        }
        // The inner map is created on first use of a name. A second put from the same owner
        // replaces its callback, so an owner holds at most one callback per event name.
        rnEvents.computeIfAbsent(rnEventName, k -> new ConcurrentHashMap<>()).put(owner, callback);
        return true;
    }

    public void unregisterRNEvent(Object owner, String rnEventName) {
        Map<Object, CTIMRNEventCallback> owners = rnEventName == null ? null : rnEvents.get(rnEventName);
        // A null name or owner, or a name never registered, leaves everything unchanged. An
        // emptied inner map stays in rnEvents.
        if (owners != null && owner != null) {
            owners.remove(owner);
        }
    }

    public void sendRNEventMsg(String eventName, JSONObject params) {
        Map<Object, CTIMRNEventCallback> owners = eventName == null ? null : rnEvents.get(eventName);
        if (owners != null) {
            // Callbacks run on the calling thread in no fixed order. Iteration over a
            // ConcurrentHashMap view tolerates owners unregistering during the loop.
            for (CTIMRNEventCallback callback : owners.values()) {
                callback.onEvent(eventName, params);
            }
        }
    }
}
