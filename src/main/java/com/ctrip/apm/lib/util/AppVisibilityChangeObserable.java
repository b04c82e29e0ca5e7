/*
 * Tracks whether any activity of the application is started and tells registered observers when
 * that foreground state flips. init hooks the activity lifecycle callbacks so each start raises a
 * counter and each stop lowers it. markVisibility then notifies observers only on a real change.
 * The single instance lives in InstanceHolder and is reached through get, and no change is seen
 * until init has been called.
 */
package com.ctrip.apm.lib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppVisibilityChangeObserable {
    public static final String TAG = "ibu.app.visibility";

    private List<AppVisibilityChangeObserver> mAppVisibilityChangeObservers = new ArrayList<>();

    private final Object mMutexForObserver = new Object();
    private final Object mMutexForVisibility = new Object();

    /**
     * volatile so isVisible can read it from any thread without taking the visibility lock.
     */
    private volatile boolean mIsVisible;

    private int mActivityCount = 0;


    private AppVisibilityChangeObserable() {
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStart();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStop();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void register(AppVisibilityChangeObserver appVisibilityChangeObserver) {
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.add(appVisibilityChangeObserver);
        }
    }

    public void unregister(AppVisibilityChangeObserver appVisibilityChangeObserver) {
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.remove(appVisibilityChangeObserver);
        }
    }

    public static AppVisibilityChangeObserable get() {
        return InstanceHolder.sInstance;
    }

    public interface AppVisibilityChangeObserver {
        void onAppVisibilityChange(boolean visibility);
    }

    public boolean isVisible(){
        return mIsVisible;
    }

    /**
     * The first block decides under its own lock whether the value changes. Observers are notified
     * afterwards under the observer lock, so listeners run without holding the visibility lock,
     * and register and unregister wait while a notification loop runs.
     */
    private void markVisibility(boolean isVisible) {
        synchronized (mMutexForVisibility){
            if (this.mIsVisible && isVisible) {
                return;
            } else if (!this.mIsVisible && !isVisible) {
                return;
            }
            this.mIsVisible = isVisible;
        }
        synchronized (mMutexForObserver) {
            for (AppVisibilityChangeObserver listener : mAppVisibilityChangeObservers) {
                listener.onAppVisibilityChange(isVisible);
            }
        }
    }

    private void onStart() {
        mActivityCount += 1;
        markVisibility(true);
    }

    /**
     * Visibility follows the started count: start A gives 1 and true, start B gives 2 with no
     * notification, stop A gives 1 and stays true, stop B gives 0 and false.
     */
    private void onStop() {
        mActivityCount -= 1;
        markVisibility(mActivityCount > 0);
    }

    public static class InstanceHolder {
        private static AppVisibilityChangeObserable sInstance = new AppVisibilityChangeObserable();

        private InstanceHolder() {
        }
    }
}
