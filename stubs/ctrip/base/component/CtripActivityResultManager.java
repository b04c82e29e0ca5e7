// Stand-in for the maker's SDK class ctrip.base.component.CtripActivityResultManager: hands activity
// results on to the listeners registered for a request code.
package ctrip.base.component;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CtripActivityResultManager {
    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static final CtripActivityResultManager INSTANCE = new CtripActivityResultManager();
    private final Map<Integer, OnActivityResultListener> listeners = new HashMap<>();

    public static CtripActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int requestCode, OnActivityResultListener listener) {
        listeners.put(requestCode, listener);
    }

    /** Calls and forgets the listener of the request code, if any. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OnActivityResultListener listener;
        synchronized (this) {
            listener = listeners.remove(requestCode);
        }
        if (listener != null) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
