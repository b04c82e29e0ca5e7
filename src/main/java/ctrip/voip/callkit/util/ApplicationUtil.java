/*
 * Locates the process's Application object through reflection and turns its activity lifecycle
 * callbacks into foreground, background, pause and resume notifications for a single listener.
 * registerListener stores the listener, builds one callback object on first use, seeds the tracked
 * top-activity name and then registers the callbacks with the Application under lock. The tracked
 * name is the shared state. It is empty while the app counts as backgrounded. A start that finds
 * it empty reports entering the foreground. Stopping the activity whose simple name matches it
 * reports entering the background.
 */
package ctrip.voip.callkit.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;

import java.lang.reflect.Method;

import app.ui.SystemHelper;

public class ApplicationUtil {
    /**
     * Filled lazily by getApplication; while reflection fails it stays null and is looked up again
     * on the next call.
     */
    public static Application application;
    public static final Object lock = new Object();
    /**
     * Guarded by lock so the callbacks are added to the Application at most once, however often
     * registerListener runs.
     */
    private static boolean registered;
    /**
     * An empty string means the app counts as backgrounded; otherwise it holds the simple class
     * name of the last started activity.
     */
    private static String topActivityName = "";
    private static ForegroundListener listener;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static Application getApplication() {
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

    /**
     * Calls the hidden ActivityThread.currentActivityThread() and then currentApplication() on its
     * result by reflection; any failure is printed and yields null.
     */
    public static Application findApplication() {
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method_currentActivityThread = clz.getDeclaredMethod("currentActivityThread");
            Object currentActivityThread = method_currentActivityThread.invoke(null);
            Method method_currentApplication = clz.getDeclaredMethod("currentApplication");
            return (Application) method_currentApplication.invoke(currentActivityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void registerListener(ForegroundListener listener) {
        // Each call replaces the previous listener, and the callbacks read this field when each
        // event fires, so a later registration redirects events without registering again.
        ApplicationUtil.listener = listener;
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    String activityName = activity.getClass().getSimpleName();
                    // Example: A starts with an empty name, so foreground is true and the name
                    // becomes A. B then starts, finds A, reports nothing and sets B. A stopping
                    // does not match B. B stopping matches, clears the name and reports
                    // background.
                    boolean foreground = TextUtils.isEmpty(getTopActivityName());
                    LogWriter.i("ApplicationUtil: onActivityStarted, background to foreground: "
                            + foreground + ", current activity: " + activityName
                            + ", topActivityName: " + getTopActivityName());
                    if (foreground && ApplicationUtil.listener != null) {
                        ApplicationUtil.listener.onEnterForeground(activity);
                    }
                    // Assigned after the check so the comparison above sees the name from before
                    // this start.
                    topActivityName = activityName;
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    if (ApplicationUtil.listener != null) {
                        ApplicationUtil.listener.onActivityResumed(activity);
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    if (ApplicationUtil.listener != null) {
                        ApplicationUtil.listener.onActivityPaused(activity);
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    String activityName = activity.getClass().getSimpleName();
                    // Only the most recently started activity can trigger the background report;
                    // stopping an older activity underneath it is ignored.
                    boolean background = activityName.equals(getTopActivityName());
                    LogWriter.i("ApplicationUtil: onActivityStopped, foreground to background: "
                            + background + " ,current activity: " + activityName
                            + ", topActivityName: " + getTopActivityName());
                    if (background) {
                        topActivityName = "";
                        if (ApplicationUtil.listener != null) {
                            ApplicationUtil.listener.onEnterBackground(activity);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            };
        }
        // Without an Application nothing is registered and registered stays false, so a later call
        // can retry.
        if (getApplication() == null) {
            return;
        }
        synchronized (lock) {
            if (!registered) {
                // Seeding the name from an already visible activity keeps the next activity start
                // from being reported as a new foreground entry.
                Activity topActivity = SystemHelper.getTopActivity();
                if (topActivity != null) {
                    topActivityName = topActivity.getClass().getSimpleName();
                } else {
                    topActivityName = "";
                }
                getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                registered = true;
            }
        }
    }

    static String getTopActivityName() {
        return topActivityName;
    }

    public interface ForegroundListener {
        void onEnterForeground(Activity activity);

        void onEnterBackground(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }
}
