// Stand-in for the maker's ctrip.foundation.FoundationContextHolder (not in the first commit), written by this project.
package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the application context and of the activity in front. The front activity
 * and the foreground state are tracked through ActivityLifecycleCallbacks from setApplication on.
 */
public class FoundationContextHolder {
    public static Context context;
    /** Same as getCurrentActivity(); kept for Kotlin callers that read it as a property. */
    public static Activity currentActivity;
    private static Application application;
    private static WeakReference<Activity> currentRef;
    private static int startedCount;
    private static long appOnBackgroundTime;
    private static Application callbacksApp; // the application whose lifecycle is tracked
    private static final List<ActivityPageIDProvider> pageIDProviders = new CopyOnWriteArrayList<>();
    private static final List<OnAppEnterBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();

    public interface ActivityPageIDProvider {
        String getPageIDForActivity(Activity activity);
    }

    public interface OnAppEnterBackgroundListener {
        void onAppEnterBackground();
    }

    public static Context getContext() {
        if (context == null && application != null) {
            return application;
        }
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized void setApplication(Application app) {
        application = app;
        if (context == null) {
            context = app;
        }
        if (app == null || callbacksApp == app) {
            return;
        }
        callbacksApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setCurrent(activity);
            }

            public void onActivityStarted(Activity activity) {
                startedCount++;
                appOnBackgroundTime = 0;
            }

            public void onActivityResumed(Activity activity) {
                setCurrent(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(0, startedCount - 1);
                if (startedCount == 0) {
                    appOnBackgroundTime = System.currentTimeMillis();
                    for (OnAppEnterBackgroundListener l : backgroundListeners) {
                        l.onAppEnterBackground();
                    }
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    setCurrent(null);
                }
            }
        });
    }

    private static void setCurrent(Activity activity) {
        currentRef = activity == null ? null : new WeakReference<>(activity);
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentRef == null ? null : currentRef.get();
    }

    /** Lets a caller that knows better (a container page) set the front activity. */
    public static void correctCurrentActivity(Activity activity) {
        if (activity != null) {
            setCurrent(activity);
        }
    }

    public static boolean isAppOnForeground() {
        return startedCount > 0;
    }

    /** Time (ms) the app went to the background, 0 while it is in the foreground. */
    public static long getAppOnBackgroundTime() {
        return appOnBackgroundTime;
    }

    public static void registerOnAppEnterBackgroundListener(OnAppEnterBackgroundListener listener) {
        if (listener != null) {
            backgroundListeners.add(listener);
        }
    }

    public static void setActivityPageIDProviders(ActivityPageIDProvider provider) {
        if (provider != null) {
            pageIDProviders.add(provider);
        }
    }

    /** The page ID the first provider gives for the activity, or null. */
    public static String getPageIDForActivity(Activity activity) {
        for (ActivityPageIDProvider p : pageIDProviders) {
            String id = p.getPageIDForActivity(activity);
            if (id != null) {
                return id;
            }
        }
        return null;
    }
}
