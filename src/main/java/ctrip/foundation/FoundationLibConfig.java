// Stand-in for the maker's ctrip.foundation.FoundationLibConfig (not in the first commit), written by this project.
package ctrip.foundation;

import android.app.Application;
import android.content.Context;

/** The app's identity and its BaseInfoProvider, set once at start by FoundationLibConfig.init. */
public class FoundationLibConfig {
    /**
     * Keeps the app's identity strings and its BaseInfoProvider in static fields that init fills
     * and the getters read. init also seeds FoundationContextHolder with the application context
     * and, when no Application is registered there yet, registers it so activity lifecycle
     * tracking starts. Before init, the string getters return empty strings and
     * getBaseInfoProvider lazily creates a provider that has only the BaseInfoProvider defaults.
     */
    private static BaseInfoProvider baseInfoProvider;
    /**
     * These default to empty strings, but init copies its arguments unchecked, so after init any
     * of them may be null.
     */
    static String appId = "";
    static String appScheme = "";
    static String versionName = "";
    static String innerVersion = "";
    static String systemCode = "";
    static String appName = "";
    static String sourceId = "";

    public interface DialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface PrivacyDialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }

    public static void init(Context context, String appId, String appScheme, String versionName, String innerVersion,
                            String systemCode, String appName, String sourceId, BaseInfoProvider provider) {
        if (context != null) {
            FoundationContextHolder.setContext(context.getApplicationContext());
            // Checking getApplication first keeps an Application that was set earlier.
            // setApplication itself also skips registering callbacks a second time for the same
            // app.
            if (context.getApplicationContext() instanceof Application && FoundationContextHolder.getApplication() == null) {
                FoundationContextHolder.setApplication((Application) context.getApplicationContext());
            }
        }
        FoundationLibConfig.appId = appId;
        FoundationLibConfig.appScheme = appScheme;
        FoundationLibConfig.versionName = versionName;
        FoundationLibConfig.innerVersion = innerVersion;
        FoundationLibConfig.systemCode = systemCode;
        FoundationLibConfig.appName = appName;
        FoundationLibConfig.sourceId = sourceId;
        // A null provider is accepted here; getBaseInfoProvider then falls back to a default one.
        baseInfoProvider = provider;
    }

    /** The provider given to init; before init a provider with the defaults. */
    public static BaseInfoProvider getBaseInfoProvider() {
        // The fallback is stored, so later calls return the same default instance until init
        // replaces it.
        if (baseInfoProvider == null) {
            baseInfoProvider = new BaseInfoProvider() {
            };
        }
        return baseInfoProvider;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppScheme() {
        return appScheme;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getInnerVersion() {
        return innerVersion;
    }

    public static String getSystemCode() {
        return systemCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getSourceId() {
        return sourceId;
    }
}
