/*
 * Keeps process-wide handles to the running application and to the current activity. It records on
 * the first launch whether this is a fresh install, and tracks two separate groups of activities
 * through weak references so that each group can be finished in one call. attachBaseContext stores
 * the singleton and flips a persisted flag, so only the first launch after install sees
 * firstInstall as true. Subclasses supply doInit.
 */
package ctrip.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseApplication extends Application {
    public static final String APPLICATION_BECOME_ACTIVE = "APPLICATION_BECOME_ACTIVE";
    /**
     * Not assigned anywhere in this class; getCurrentActivity returns whatever other code last
     * stored here, or null.
     */
    public static Activity currentActivity;
    public static BaseApplication mainApplication;
    public boolean isHomeActivityLive;
    private Activity mActivitiesFromWeb = new Activity();
    /**
     * Weak references let finished activities be garbage-collected while still listed. Entries are
     * never removed here, so cleared references build up and are skipped when killing.
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList();
    private ArrayList<WeakReference<Activity>> activitiesVbk = new ArrayList();
    public boolean firstInstall = false;
    /**
     * Captured in milliseconds when the instance is constructed, which is before attachBaseContext
     * runs.
     */
    public final long APP_BIRTH_TIME = System.currentTimeMillis();

    // Build-time app identifiers shared across the common library
    static {
        AppInfoConstants.appId = "1001";
        AppInfoConstants.appVersion = "6.12.0";
        AppInfoConstants.platformId = "852.000";
        AppInfoConstants.sourceId = "32";
        AppInfoConstants.vendorId = "8892";
        AppInfoConstants.clientId = "481001";
        AppInfoConstants.ipAddress = "10.2.29.231";
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static BaseApplication getInstance() {
        return mainApplication;
    }

    public void addActivity(Activity activity) {
        this.activities.add(new WeakReference(activity));
    }

    public void addActivityVbk(Activity activity) {
        this.activitiesVbk.add(new WeakReference(activity));
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Set during attachBaseContext, which Android calls before onCreate, so getInstance works
        // from the earliest point the application has a context.
        mainApplication = this;
        SharedPreferences sharedPreferences = getSharedPreferences("install", Context.MODE_PRIVATE);
        // A missing key defaults to true, so the first read after install returns true. Writing
        // false then makes every later launch read false. apply persists asynchronously, but the
        // in-memory preferences already hold the new value.
        this.firstInstall = sharedPreferences.getBoolean("isFirstInstall", true);
        if (this.firstInstall) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isFirstInstall", false);
            edit.apply();
        }
    }

    public abstract void doInit();

    public long getAPP_BIRTH_TIME() {
        return this.APP_BIRTH_TIME;
    }

    public Activity getActivityFromWeb() {
        return this.mActivitiesFromWeb;
    }

    public boolean isFirstInstall() {
        return this.firstInstall;
    }

    public void killAllActivity() {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            // Both the reference and its referent are checked, because collected activities leave
            // empty references in the list.
            Activity activity = weakReference == null ? null : (Activity) weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Works like killAllActivity but only on activities registered through addActivityVbk. The two
     * lists are independent, so neither kill call touches the other group.
     */
    public void killVbkAllActivity() {
        Iterator it = this.activitiesVbk.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            Activity activity = weakReference == null ? null : (Activity) weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setActivityFromWeb(Activity activity) {
        this.mActivitiesFromWeb = activity;
    }
}
