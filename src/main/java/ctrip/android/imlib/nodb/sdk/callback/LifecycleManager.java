// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.LifecycleManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners when the app goes to the background (no started activity) or comes back. */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * The instance and the registered flag are guarded by the class lock in init and getInstance.
     * started is changed only by the lifecycle callbacks.
     */
    private static LifecycleManager instance;
    private static boolean registered;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    /**
     * Registers the callbacks once per process. Later calls return the same instance without
     * registering it with another Application.
     */
    public static synchronized LifecycleManager init(Application application) {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        if (!registered) {
            application.registerActivityLifecycleCallbacks(instance);
            registered = true;
        }
        return instance;
    }

    /**
     * An instance created here receives no activity events until init is called, so isForeground
     * stays false until then.
     */
    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public void addListener(Listener listener) {
        // Duplicates are ignored. The copy-on-write list lets a listener remove itself while being
        // notified.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment fires only on the 0 to 1 step. With activities A and B: start A (0→1)
        // reports foreground, start B (1→2) stays silent, stop A (2→1) stays silent, stop B (1→0)
        // reports background.
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going negative when a stop arrives without a
        // counted start, for example for an activity started before init.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    /**
     * The remaining callbacks are empty: only start and stop change the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
