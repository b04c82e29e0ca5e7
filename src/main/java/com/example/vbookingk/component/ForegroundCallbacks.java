// Stand-in for the maker's com.example.vbookingk.component.ForegroundCallbacks (not in the first commit), written by this project.
package com.example.vbookingk.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground (some activity started) or the background, from the
 * activity lifecycle, with listeners told of each change.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * The one shared instance, made and registered by the first init call.
     */
    private static ForegroundCallbacks instance;

    /**
     * A copy-on-write list, so a listener may add or remove listeners while a change is being
     * reported without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Activities started minus stopped; isForeground and isBackground read it directly.
     */
    private int started;

    /**
     * Registers with the application only on the first call; later calls, even with another
     * Application, return the same instance.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Application application) {
        return init(application);
    }

    /**
     * Throws if init has not run, rather than returning null.
     */
    public static synchronized ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised: call init(Application) first");
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isBackground() {
        return started == 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment fires only on the 0 to 1 step: a second activity starting while one is
        // started goes 1 to 2 and reports nothing.
        if (started++ == 0) {
            for (Listener l : listeners) l.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going below zero when a stop arrives with no
        // counted start; only the 1 to 0 step reports background.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) l.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
