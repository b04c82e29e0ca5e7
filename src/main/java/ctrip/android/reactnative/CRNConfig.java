// Stand-in for the maker's ctrip.android.reactnative.CRNConfig (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.manager.CRNReactHostCacheManager;
import ctrip.android.reactnative.modules.NativeCRNHTTPClientModule;
import ctrip.android.reactnative.modules.NativeChannelModule;
import ctrip.android.reactnative.modules.NativeLoadingModule;
import ctrip.android.reactnative.plugins.CRNPlugin;

import java.util.List;
import java.util.Map;

/** The app's answers to CRN: context, UI texts and layouts, and routing. Set once by init. */
public class CRNConfig {
    /**
     * Process-wide static state, null until init; callers such as CRNBaseActivity and
     * CRNBaseFragment check getContextConfig for null before using it.
     */
    private static CRNContextConfig contextConfig;
    private static CRNUIConfig uiConfig;
    private static CRNRouterConfig routerConfig;

    /**
     * Every call replaces all three configs, with null ones included, so a later call can clear an
     * earlier setup.
     */
    public static void init(CRNContextConfig context, CRNUIConfig ui, CRNRouterConfig router) {
        contextConfig = context;
        uiConfig = ui;
        routerConfig = router;
        // the business TurboModules (CRNTurboModuleInit) join the ones the RN host serves
        if (context != null) {
            // Runs after the fields are assigned, so an implementation can already read
            // CRNConfig.getContextConfig() while registering.
            context.registerBusinessTurboModule();
        }
    }

    public static CRNContextConfig getContextConfig() {
        return contextConfig;
    }

    public static CRNUIConfig getUiConfig() {
        return uiConfig;
    }

    public static CRNRouterConfig getRouterConfig() {
        return routerConfig;
    }

    public interface CRNContextConfig {
        Application getApplication();

        Activity getCurrentActivity();

        boolean disableDebugIconForAutoTest(Activity activity);

        void correctCurrentActivity(CtripBaseActivity activity);

        boolean needHookResource();

        boolean isAutoTestConfig();

        /**
         * May return null; CRNBaseFragment then skips its onStart and onStop hooks.
         */
        CRNFragmentShadow getCRNFragmentShadow();

        /**
         * May return null; CRNBaseActivity then skips its onResume and onActivityResult hooks.
         */
        CRNActivityShadow getCRNActivityShadow();

        boolean ignoreSoLibLoadFailed();

        void logMarketPagePerformance(String pageName, String pageUrl, Map<String, String> marketPerformTimeInMap);

        boolean blockUBTLogByProductName(Map<String, ?> logCode);

        String renderABType();

        Map<String, String> getDeviceInfo();

        void sendLoadFailFeedback(String errorCode, String url, String desc, String feedbackSign, String crnVersion);

        NativeCRNHTTPClientModule.CRNNetworkHook getCRNNetworkHook();

        List<CRNPlugin> getExtCRNPlugins();

        /**
         * Receives the ReactApplicationContext so the extra modules can be built for that React
         * instance; getExtViewManagers below works the same way.
         */
        List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext);

        List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext);

        List<ReactPackage> getExtReactPackages();

        CRNReactHostCacheManager.ReuseInstanceConfig getReuseInstanceConfig();

        boolean hasResumedActivity();

        boolean isMemberLogin();

        NativeChannelModule.ChannelInfo getChannelInfo();

        void checkToSetCookie();

        Bundle getExtInitParams(String name);

        boolean syncLoadScript();

        String getSubEnv();

        boolean isCRNConfigReady();

        void uploadFiles(String faultId);

        /**
         * Called by CRNConfig.init, and only when a non-null context config is passed.
         */
        void registerBusinessTurboModule();
    }

    public interface CRNUIConfig {
        /**
         * The show methods take ProgressParams and a back-press callback, while the hide methods
         * below name their target by id and answer through a React Callback.
         */
        void showIconicLoadingV2(Activity activity, NativeLoadingModule.ProgressParams progressView, NativeLoadingModule.OnMaskBackCallback backCallback);

        void showMaskView(Activity activity, NativeLoadingModule.ProgressParams progressView, NativeLoadingModule.OnMaskBackCallback backCallback);

        void hideIconicLoadingV2(Activity activity, String id, ReadableMap options, Callback callback);

        void hideMaskView(Activity activity, String id, ReadableMap options, Callback callback);

        void showIconView(Activity activity, String id, ReadableMap options, Callback callback);

        void hideIconView(Activity activity, String id, ReadableMap options, Callback callback);

        /**
         * This and the next two methods return Android resource ids for the loading view, fragment
         * and activity layouts.
         */
        int getCRNLoadingViewResId();

        int getCRNFragmentLayoutResId();

        int getCRNActivityLayoutResId();

        void clearMaskAndDialogs(Activity activity);

        String getLoadingText();

        String getLoadingFailedText();

        String getLoadingFailFeedbackText();

        String getToastPermissionMsg();

        String getRetryText();

        String getCRNKeyboardInputFinishText();

        void onShowError(Context context);
    }

    public interface CRNRouterConfig {
        void logCRNPage(String crnPageName);

        /**
         * Gets the calling page's name along with the URL; the boolean result goes back to the
         * caller.
         */
        boolean openUrl(Context context, String url, String sourcePageName);

        IPageManager getPageManager();

        void gotoHome(Activity launchActivity);

        void handleCRNProfile(Activity launchActivity);
    }
}
