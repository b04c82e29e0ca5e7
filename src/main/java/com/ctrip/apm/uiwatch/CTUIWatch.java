// Stand-in for the maker's com.ctrip.apm.uiwatch.CTUIWatch (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The page-load watcher: keeps one WatchEntry per watched activity (CRN or H5 container, not on
 * the black list) and reports each finished entry to the callback.
 */
public class CTUIWatch {
    /**
     * Created eagerly as the single instance, so every page shares its entry table, config and
     * callback.
     */
    private static final CTUIWatch INSTANCE = new CTUIWatch();
    /**
     * Entries are keyed by the activity's hashCode, the same key used on open, lookup and destroy.
     */
    private final WatchEntryCollector entries = new WatchEntryCollector();
    /**
     * Null until init runs, and while it is null shouldWatch answers false for every activity.
     */
    private CTUIWatchConfig config;
    /**
     * Holds the wrapper built in init, not the host's callback itself.
     */
    private WatchCallback callback;
    private WebviewWatchExecutor.UIWatchJSProvider jsProvider;

    public interface StartWatchCallback {
        void startWatch();
    }

    public interface WatchStartListener {
        void startWatch();
    }

    /** Takes the memory use of the page when its render log is written. */
    public static class MemoryCollector {
        private final WatchEntry entry;

        public MemoryCollector(WatchEntry entry) {
            this.entry = entry;
        }

        public void collect() {
            UIWatchManager.getInstance().recordMemory(entry);
        }
    }

    public static CTUIWatch getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the config, wraps the host callback, hands that wrapper to UIWatchManager and hooks
     * activity creation and destruction; each call registers one more lifecycle listener on the
     * application.
     */
    public void init(Application application, CTUIWatchConfig cfg, final WatchCallback cb) {
        this.config = cfg;
        this.callback = new WatchCallback() {
            public void startCheck() {
                if (cb != null) cb.startCheck();
            }

            public void callback(WatchEntry entry) {
                // The metric is logged before the host sees the entry, so it is logged even if the
                // host callback throws.
                report(entry);
                if (cb != null) cb.callback(entry);
            }
        };
        UIWatchManager.getInstance().setCallback(callback);
        // A null config turns Watch debugging off.
        Watch.DEBUG = cfg != null && cfg.debug;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                // Only creation starts a watch; the started, resumed, paused, stopped and
                // save-state events do nothing here.
                if (shouldWatch(a)) startWatch(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                // Uses the same hashCode key, so the destroyed activity's entry leaves the table.
                entries.delete(a.hashCode());
            }
        });
    }

    /** Each finished watch goes to UBT as "o_ui_watch": load seconds, page and error ("" = shown). */
    private static void report(WatchEntry entry) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("pageType", entry.getPageType());
        tags.put("className", entry.getClassName());
        tags.put("url", entry.getUrl());
        // A null error type is sent as "", the same value as a page that was shown.
        tags.put("errorType", entry.getErrorType() == null ? "" : entry.getErrorType());
        tags.put("checkTimes", entry.getCheckTimes());
        // Load time is finish minus start in milliseconds over 1000; for example, a start of 10000
        // and a finish of 12500 give 2.5 seconds.
        UBTLogUtil.logMetric("o_ui_watch", (entry.getFinishTime() - entry.getStartTime()) / 1000f, tags);
    }

    boolean shouldWatch(Activity activity) {
        // The black list is checked first by exact class name, so a listed subclass of a CRN or H5
        // base is still skipped.
        if (config == null || config.watchBlackList.contains(activity.getClass().getName())) return false;
        // Otherwise the activity must be an instance of some configured base class, with the CRN
        // list tried before the H5 list.
        for (Class<?> c : config.crnBaseClasses) if (c != null && c.isInstance(activity)) return true;
        for (Class<?> c : config.h5BaseClasses) if (c != null && c.isInstance(activity)) return true;
        return false;
    }

    public void setUIWatchJsProvider(WebviewWatchExecutor.UIWatchJSProvider provider) {
        jsProvider = provider;
    }

    public WebviewWatchExecutor.UIWatchJSProvider getUIWatchJsProvider() {
        return jsProvider;
    }

    /** The entry of a watched activity, or null when it is not watched. */
    public synchronized WatchEntry getWatchEntry(Activity activity) {
        // A null activity gives null without a lookup.
        return activity == null ? null : entries.get(activity.hashCode());
    }

    public synchronized WatchEntry startWatch(Activity activity) {
        // The activity is both key owner and host, so its own CTUIWatchInfoProvider edge shares
        // apply when it implements that interface.
        WatchEntry entry = openEntry(activity, activity, activity.getClass().getName());
        // startCheck is called on every call, even when an existing entry was reused.
        if (callback != null) callback.startCheck();
        return entry;
    }

    private WatchEntry openEntry(Activity activity, Object host, String className) {
        // An existing entry is reused, so its start time stays that of the first open, while the
        // class name and edge shares are overwritten by each later open; a fragment opened after
        // its activity therefore renames the entry to the fragment's class.
        WatchEntry entry = entries.get(activity.hashCode());
        if (entry == null) {
            entry = new WatchEntry();
            entry.setCurrentActivity(activity);
            entry.setStartTime(System.currentTimeMillis());
            entries.put(activity.hashCode(), entry);
        }
        // the page (the activity, or the fragment hosted in it) tells which screen edges to leave out
        if (host instanceof CTUIWatchInfoProvider) {
            CTUIWatchInfoProvider provider = (CTUIWatchInfoProvider) host;
            entry.setEdgeIgnore(provider.getWatchEdgeTopIgnore(), provider.getWatchEdgeBottomIgnore());
        }
        entry.setClassName(className);
        return entry;
    }

    /** A page (activity, or a fragment in it) was created: opens its entry and starts the render scan. */
    public void onHostCreated(Activity activity, Object host, String className, boolean postVisualEnable, boolean checkDraw) {
        if (activity == null) return;
        synchronized (this) {
            // Only the table update is under the lock; the scan is started outside it.
            openEntry(activity, host, className);
        }
        UIWatchManager.getInstance().startWatch(activity, host, false, postVisualEnable, checkDraw, false, null);
    }

    /** The user left the page before it finished: the watch ends as "user-leave-page". */
    public void cancelWatch(Activity activity) {
        UIWatchManager.getInstance().onUserLeave(activity);
    }

    public void onHostStop(Activity activity, Object host, String className) {
        UIWatchManager.getInstance().onUserLeave(activity);
    }

    public void onHostDestory(Activity activity, Object host, String className) {
        if (activity == null) return;
        // The watch is ended as a user leave first, and only then is removeWatchEntry called with
        // the same hashCode key.
        UIWatchManager.getInstance().onUserLeave(activity);
        UIWatchManager.getInstance().removeWatchEntry(activity.hashCode());
    }

    /** Ends the watch of an activity and reports its entry. */
    public void finishWatch(Activity activity, String errorType) {
        WatchEntry entry = getWatchEntry(activity);
        // An activity without an entry is ignored; a finished entry stays in the table until
        // onActivityDestroyed removes it.
        if (entry == null) return;
        entry.setFinishTime(System.currentTimeMillis());
        entry.setErrorType(errorType);
        // Before init the callback is null, so nothing is reported.
        if (callback != null) callback.callback(entry);
    }

    public static class CTUIWatchConfig {
        /**
         * These fields are package-private and are filled in this code only through the builder.
         */
        final List<Class<?>> crnBaseClasses = new ArrayList<>();
        final List<Class<?>> h5BaseClasses = new ArrayList<>();
        final Set<String> watchBlackList = new HashSet<>();
        boolean debug;
    }

    public static class CTUIWatchConfigBuilder {
        /**
         * build returns this same object, so builder calls made after build still change a config
         * that was already handed out.
         */
        private final CTUIWatchConfig config = new CTUIWatchConfig();

        public CTUIWatchConfigBuilder addCrnBaseClass(Class<?> c) {
            // Null classes are dropped here.
            if (c != null) config.crnBaseClasses.add(c);
            return this;
        }

        public CTUIWatchConfigBuilder addH5BaseClass(Class<?> c) {
            if (c != null) config.h5BaseClasses.add(c);
            return this;
        }

        public CTUIWatchConfigBuilder setDEBUG(boolean debug) {
            config.debug = debug;
            return this;
        }

        public CTUIWatchConfigBuilder setWatchBlackList(Set<String> list) {
            // Adds to the black list instead of replacing it; a null set changes nothing.
            if (list != null) config.watchBlackList.addAll(list);
            return this;
        }

        public CTUIWatchConfig build() {
            return config;
        }
    }
}
