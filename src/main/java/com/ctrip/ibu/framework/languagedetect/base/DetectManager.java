/*
 * Coordinates on-screen language detection for the app. init stores the application, starts ML
 * Kit, applies the Config and registers activity lifecycle callbacks. A paused native activity, an
 * RN page through detectFromJs, or a manual debug request then hands the activity to the shared
 * PageTracker. applyConfig fills that tracker's detector list with the AI dispatcher, the rule
 * checker and any added listeners. An optional locale override picks the language texts are judged
 * against, falling back to the app's current locale. init must run before the detect methods,
 * which read config.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.framework.languagedetect.aidetect.AiDetectDispatcher;
import com.ctrip.ibu.framework.languagedetect.aidetect.AiLanguageDetector;
import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;
import com.ctrip.ibu.framework.languagedetect.provider.Config;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import ctrip.android.dynamic.manager.CTSDKLoadManager;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import langdetect.LanguageSource;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import zaldatix.ZaldaTixChecker;

public class DetectManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static DetectManager instance;

    public static DetectManager getInstance() {
        if (instance == null) {
            instance = new DetectManager();
        }
        return instance;
    }

    /**
     * Every listener change in this class edits this tracker's detector list, so add, remove and
     * applyConfig all work on one shared set.
     */
    private final PageTracker aiDetector = new PageTracker();
    private final AiDetectDispatcher aiListener = new AiDetectDispatcher();

    private final ZaldaTixChecker ruleDetector = new ZaldaTixChecker();

    public Application application;
    public Config config;
    private boolean preloadEnabled;

    /**
     * Override set by setLocale; volatile so a write on one thread is seen by readers on another.
     * Null means follow IBULocaleManager's current locale.
     */
    @Nullable
    private volatile IBULocale locale;

    static boolean isForeground(Context context) {
        return isAppInForeground(context);
    }

    private static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // With no activity service or package name the app is reported as not in the foreground.
        if (activityManager != null && !TextUtils.isEmpty(packageName)) {
            List appProcessList = com.ctrip.ibu.framework.languagedetect.base.RunningProcessProxy.getRunningProcesses(activityManager);
            if (appProcessList == null) {
                return false;
            } else {
                Iterator iterator = appProcessList.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningProcesses =
                            (ActivityManager.RunningAppProcessInfo) iterator.next();
                    // Only the process whose name equals the package name counts, and only at
                    // IMPORTANCE_FOREGROUND. An empty list from the proxy yields false.
                    if (runningProcesses != null && packageName.equals(runningProcesses.processName) &&
                            runningProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    private void preloadLanguageLibs() {
        // Runs only when init's preLoadDetectPlugin flag was true; both plugin names are passed to
        // CTSDKLoadManager as they stand.
        if (!isPreloadEnabled()) return;

        CTSDKLoadManager.preLoad(application, "CtripHermes");
        CTSDKLoadManager.preLoad(application, "aiLanguage");
    }

    public void addListener(DetectListener listener) {
        // Duplicates are ignored. New listeners go to index 0, ahead of the built-in dispatcher
        // and rule checker. applyConfig with AI disabled clears the whole list, so these are
        // removed too.
        if (aiDetector.getDetectors().contains(listener)) return;
        aiDetector.getDetectors().add(0, listener);
    }

    public void resetLocale() {
        locale = null;
    }

    public PageTracker getAiDetector() {
        return aiDetector;
    }

    @NonNull
    public IBULocale getLocale() {
        // The volatile field is read once so the null check and the return see the same value.
        final IBULocale l = locale;
        return l != null ? l : IBULocaleManager.getInstance().getCurrentLocale();
    }

    @Nullable
    public String getLocaleCode() {
        final IBULocale l = locale;
        // Unlike getLocale there is no fallback: null means no override is set.
        return l == null ? null : l.getLocale();
    }

    public void init(Application application, Config config, boolean preLoadDetectPlugin, LanguageSource pageIdProvider) {
        this.application = application;
        // Set before applyConfig, because applyConfig ends with preloadLanguageLibs, which checks
        // this flag.
        preloadEnabled = preLoadDetectPlugin;
        MlKitContext.initializeIfNeeded(application);
        // A null config skips the overlay here; applyConfig below replaces it with a default
        // Config.
        if (config != null && config.enableDebug) {
            com.ctrip.ibu.framework.languagedetect.tools.DebugOverlayManager.getInstance().applyConfig(config);
        }
        applyConfig(config);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (DetectManager.this.isDebug()) {
                    // A float view already attached to an earlier activity is moved onto the
                    // resumed one, then shown again if the last stop hid it.
                    if (com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().isAttached()) {
                        com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().attach(activity);
                    }

                    if (com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().isHidden()) {
                        com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().show();
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // RN activities are skipped here; their pages report through detectFromJs instead.
                if (!(activity instanceof CRNBaseActivity) && !(activity instanceof CRNBaseActivityV2)) {
                    DetectManager.this.detectOnPause(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (DetectManager.this.isDebug()) {
                    com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().setDebugEnabled(false);
                    // The float view is hidden only once the whole app has left the foreground,
                    // not on every switch between activities.
                    if (!DetectManager.isForeground(application)) {
                        com.ctrip.ibu.framework.languagedetect.tools.SharkFloatView.getInstance().hide();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        aiDetector.setPageIdProvider(pageIdProvider);
    }

    public boolean isDebug() {
        // A config that was never set counts as non-debug.
        return config != null && config.enableDebug;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void removeListener(DetectListener listener) {
        aiDetector.getDetectors().remove(listener);
    }

    public boolean setLocale(@Nullable String localeCode) {
        // Null or empty input clears the override and returns false. The method returns true only
        // when an override is stored.
        if (TextUtils.isEmpty(localeCode)) {
            locale = null;
            return false;
        }

        // Example: "en-us" becomes "en_us", and "EN-XX" becomes "en_XX" below, so the
        // pseudo-locale reaches the lookup in one spelling.
        localeCode = localeCode.replace('-', '_');
        if ("en_XX".equalsIgnoreCase(localeCode)) {
            localeCode = "en_XX";
        }

        final IBULocaleManager manager = IBULocaleManager.getInstance();

        {
            final IBULocale l = manager.getIBULocale(localeCode);
            if (l != null) {
                locale = l;
                return true;
            }
        }

        // If the manager has no en_XX entry, a bare IBULocale carrying only that code is stored
        // instead.
        if ("en_XX".equalsIgnoreCase(localeCode)) {
            final IBULocale l = new IBULocale();
            l.setLocale("en_XX");
            locale = l;
            return true;
        }

        // Any other unknown code also clears an earlier override.
        locale = null;
        return false;
    }

    /**
     * 页面暂停时（跳转到新页面）检测语言
     * 此处兼容了 RN 检测，防止混合栈页面检测两次，重复检测
     */
    public void detectOnPause(Activity activity) {
        // Debug mode skips automatic detection and leaves it to detectInDebug.
        if (isDebug() || !config.enableAi) return;

        Map<String, Object> extraInfo = new HashMap<>();
        // The extra-info map goes to PageTracker.onPageView; fromJs is false on the native path.
        extraInfo.put("fromJs", false);

        aiDetector.onPageView(activity, extraInfo);
    }

    /**
     * RN 页面暂停时检测语言
     *
     * @param activity
     */
    public void detectFromJs(Activity activity, String targetPageRef) {
        if (isDebug() || !config.enableAi) return;

        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("fromJs", true);
        // targetPageRef is passed through unchanged, including null.
        extraInfo.put("targetPageRef", targetPageRef);
        aiDetector.onPageView(activity, extraInfo);
    }

    /**
     * 调试模式下检测当前页面语言
     *
     * @param activity Activity
     */
    public void detectInDebug(Activity activity) {
        // Runs whatever enableAi is set to, unlike the other two detect methods.
        if (!isDebug()) return;

        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("fromJs", false);
        aiDetector.onPageView(activity, extraInfo);
    }

    public void applyConfig(Config config) {
        if (config == null) {
            // A default Config replaces null, so this.config is non-null after this call.
            config = new Config();
        }
        this.config = config;

        // Re-initialised on every call, even when AI is disabled.
        AiLanguageDetector.getInstance().init(config);

        if (!config.enableAi) {
            // Removes every detector, including listeners from addListener, and skips preloading.
            aiDetector.getDetectors().clear();
            return;
        }

        // The contains checks stop repeated applyConfig calls from adding duplicates; these go to
        // the end, after any addListener entries.
        if (!aiDetector.getDetectors().contains(aiListener)) {
            aiDetector.getDetectors().add(aiListener);
        }

        if (config.enableRule) {
            if (!aiDetector.getDetectors().contains(ruleDetector)) {
                aiDetector.getDetectors().add(ruleDetector);
            }
        } else {
            // Turning rules off in a later call removes the checker again.
            aiDetector.getDetectors().remove(ruleDetector);
        }

        preloadLanguageLibs();
    }
}
