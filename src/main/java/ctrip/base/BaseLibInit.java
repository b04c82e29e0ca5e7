/*
 * Sets up the app's shared libraries at startup. The init method runs a fixed sequence of steps,
 * and each step is timed between VBKTick.start and VBKTick.end. Most steps hand an anonymous
 * provider or callback object to a library's config. The library then pulls app data such as
 * client ID, user ID, locale, environment and strings from that object when it needs it, not at
 * registration. The static constants and the static block publish the app's identity values, which
 * several of these providers read back later. The public methods initSecurityFireWall and
 * initUBTIfNeed are never called from init and stand on their own. Two nested shadow classes
 * record page URLs for React Native activity and fragment lifecycles.
 */
package ctrip.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.dorlevio.kit.plugin.DorleVioCRNPlugin;
import com.example.vbookingk.boot.AppBootUtils;
import com.example.vbookingk.component.ForegroundCallbacks;
import com.example.vbookingk.plugin.CRNBusinessPlugin;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.ThirdAppJumpUtils;
import com.example.vbookingk.util.VBKTick;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;
import com.facebook.react.internal.featureflags.ReactNativeNewArchitectureFeatureFlagsDefaults;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.account.login.internal.common.util.Languages;
import ctrip.android.basebusiness.BaseBusinessConfig;
import ctrip.android.basebusiness.BaseImageLoader;
import ctrip.android.basebusiness.BaseImageLoaderProxy;
import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.market.CTMarketDataProvider;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.basebusiness.permission.dialog.CTPermissionTipInfoMode;
import ctrip.android.basebusiness.remote.triptools.TripToolsManager;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.bundle.hotfix.HotfixEngineV2;
import ctrip.android.bundle.hotfix.IPatch;
import ctrip.android.bundle.hotfix.JavaLoaderPatchItem;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.CtripCrashConfig;
import ctrip.android.crash.CtripCrashManager;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.config.LoginLibInit;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.android.ctbloginlib.plugin.CRNLoginPlugin;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationConfig;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.login.provider.CTLoginSOTPProvider;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.ShareUtil;
import ctrip.android.loginbase.init.AccountSDKInit;
import ctrip.android.pkg.InstallProvider;
import ctrip.android.pkg.PackageConfig;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNFragmentShadow;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.manager.CRNReactHostCacheManager;
import ctrip.android.reactnative.modules.NativeCRNHTTPClientModule;
import ctrip.android.reactnative.modules.NativeChannelModule;
import ctrip.android.reactnative.modules.NativeLoadingModule;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.preloadv2.CRNBaseFragmentV2;
import ctrip.android.service.abtest.ABTestFilter;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.tools.usecrash.LastPageChecker;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.base.block.CTApmInit;
import ctrip.base.business.extra.crn.plugin.CRNCountryCodePlugin;
import ctrip.base.business.extra.crn.plugin.CRNUserPlugin;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.base.crouter.CtripRouterManager;
import ctrip.business.LoginServiceHolder;
import ctrip.business.basecomponent.BaseComponent;
import ctrip.business.basecomponent.BaseComponentConfig;
import ctrip.business.crn.newmap.CRNMapPopupViewManager;
import ctrip.business.crn.newmap.CRNMapProxyViewManager;
import ctrip.business.crn.newmap.CRNMapProxyViewStyleHelperPlugin;
import ctrip.business.crn.newmap.CRNMapV3StyleHelperPlugin;
import ctrip.business.crn.newmap.CRNMapViewManager;
import ctrip.business.crn.newmap.CRNMapViewV3BizTypePlugin;
import ctrip.business.crnviews.calendar.CRNCtripCalendarManager;
import ctrip.business.crnwebview.CRNWebViewPackage;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.common.AppInfoConstants;
import ctrip.common.BaseApplication;
import ctrip.common.CommonLibInit;
import ctrip.common.crn.CRNURLPlugin;
import ctrip.common.location.LocationPermissionHandlerImpl;
import ctrip.common.sotp.SOTPBusinessHandler;
import ctrip.crn.image.CRNAssetResourceHandler;
import ctrip.crn.image.CRNImageSizeCheckHandler;
import ctrip.crn.image.CRNImageUrlHandler;
import ctrip.crn.image.CRNResourceUriHelper;
import ctrip.crn.image.CRNStatusContentChangeHandler;
import ctrip.crn.utils.CRNActionLogger;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.R;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.bus.BusImpl;
import app.common.ForegroundLogHelper;
import app.common.ImageLoaderInitializer;
import app.common.UbtLogger;
import app.scheme.UrlSchemeHandler;
import app.usercontext.DefaultUserInfoProvider;
import app.usercontext.ShareConfigBridge;
import com.ctrip.infosec.firewall.v2.sdk.FirewallCallback;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import langdetect.LanguageUtils;
import language.AppLanguageHelper;
import com.ctrip.ibu.localization.site.IBULocaleManager;

/**
 * A static-only holder that nothing instantiates. init is the entry point, and most of the other
 * static methods are its steps, each guarded the same way by PatchProxy.
 */
public class BaseLibInit {
    /**
     * Passed to each PatchProxy.proxy guard in the outer class. When the returned result reports
     * isSupported, the method returns that result (or simply returns) instead of running its own
     * body. The nested shadow classes have their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed from the same text as SOURCEID, so the int and string forms of the source ID start
     * out equal. If one literal is edited without the other, getConstantCode and the string-based
     * providers report different IDs.
     */
    public static final int SID_SELF = Integer.parseInt("8892");
    /**
     * Published next to SOURCEID_INT by getConstantCode in initBaseBusinessUI, under the key
     * "SID_JINLI".
     */
    public static final int SID_JINLI = 8081;
    /**
     * Not final. getConstantCode reads it on every call, so any later assignment shows up in the
     * maps it builds after that point.
     */
    public static int SOURCEID_INT = SID_SELF;
    public static String USER_ID = "";
    /**
     * Read at call time by getParamsJson and by the crash provider's getSourceId.
     * FoundationLibConfig.init, by contrast, receives the value once during initFoundation, so a
     * later reassignment only reaches the first two.
     */
    public static String SOURCEID = "8892";
    public static final int SHORT_HOT_PORT = 8080;
    /**
     * These identity constants go to FoundationLibConfig.init and getParamsJson. The static block
     * copies the same literals into AppInfoConstants separately, so changing a version here
     * without changing it there leaves the two sources disagreeing.
     */
    public static final String INNER_VERSION = "852.000";
    public static final String VERSION_NAME = "6.12.0";
    public static final String APP_ID = "1001";
    public static final String SYSTEMCODE = "32";
    public static final String LANGUAGE = "01";
    /**
     * Sent as the "ctok" field by getParamsJson. Because it is final and empty, that field is
     * always the empty string.
     */
    public static final String AUTH = "";
    public static final String SAUTH = "";
    public static final String SYSTEM_PARAMETER_FILE = "SystemParams";
    public static final String SERVERSUBENV = "server_sub_env";
    /**
     * Used as the app ID for both UbtLogger.initUbt and the "payment/init" bus call.
     */
    public static final String UBT_APPID = "1001";
    public static ArrayList<Integer> shortPorts = new ArrayList<>(Arrays.asList(8080, 443));
    public static int PORT = 443;
    public static String SERVER_IP_TEST = "10.2.29.231";
    public static int PORT_TEST = 443;
    public static String PAYMENT_IP_TEST = "10.3.2.86";
    public static int PAYMENT_PORT_TEST = 443;
    public static String ServerSubEnvValue = "";
    public static final String SERVER_IP_DNS = "MobileAP.acme.example";

    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int MAIN_PORT_SPECIAL_PRODUCT = 443;
    public static final String PAYMENT_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int PAYMENT_PORT_SPECIAL_PRODUCT = 443;

    /**
     * One-shot guard for overrideReactNativeFlag. 0 means the React Native feature flags have not
     * yet been overridden; it becomes 1 right after a successful override. The field is volatile,
     * so other threads see the update.
     */
    static volatile int isFlagSet = 0;

    static {
        // Runs once when the class is loaded. AppInfoConstants therefore holds these values before
        // any static method runs, including initSecurityFireWall, whose firewall callback reads
        // appId, innerVersion and sourceId from it. The literals duplicate the constants above
        // rather than referencing them.
        AppInfoConstants.appId = "1001";
        AppInfoConstants.versionName = "6.12.0";
        AppInfoConstants.innerVersion = "852.000";
        AppInfoConstants.systemCode = "32";
        AppInfoConstants.sourceId = "8892";
        AppInfoConstants.extraId = "481001";
        AppInfoConstants.serverIpTest = "10.2.29.231";
    }

    /**
     * Steps run one after another on the calling thread, each bracketed by its own tick. The outer
     * "BaseLib start init" tick stays open until the final VBKTick.end at the bottom, so step
     * timings nest inside it. Order matters in places. hotfixInit installs the patch supplier that
     * initPackage's installHotfix later relies on. initBus installs the bus implementation before
     * initPay, which calls Bus.callData immediately. initCRN's last step performs the one-time
     * React Native flag override.
     */
    public static void init(final Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27571, new Class[]{Context.class}).isSupported) {
            return;
        }
        VBKTick.start("BaseLib start init");
        VBKTick.start("BaseLib - initFoundation");
        // Runs first so the base info provider is registered before anything else. It also logs a
        // launch metric measured as the current time minus APP_BIRTH_TIME. Moving it later makes
        // that timeCost include the duration of the other steps.
        initFoundation(applicationContext);
        VBKTick.end();
        VBKTick.start("BaseLib - initMarketManager");
        // Installs the market provider that openThirdApp, registered in initFoundation, consults
        // each time it runs.
        initMarketManager();
        VBKTick.end();
        VBKTick.start("BaseLib - initBaseBusiness");
        initBaseBusiness();
        VBKTick.end();
        VBKTick.start("BaseLib - initBaseBusinessUI");
        initBaseBusinessUI();
        VBKTick.end();
        VBKTick.start("BaseLib - initNetwork");
        CTNetworkInitializer.initNetwork();
        VBKTick.end();
        VBKTick.start("BaseLib - HotfixEngineV2 runAllPatches");
        // Sets the patch supplier and then runs every stored patch. Everything after this point
        // runs with those patches applied.
        hotfixInit();
        VBKTick.end();
        VBKTick.start("BaseLib - setupAppLanguage");
        AppLanguageHelper.setup();
        VBKTick.end();
        VBKTick.start("BaseLib - startSharkIncrementTask");
        // Called with the application instance, but the method only starts the localization lazy
        // task.
        startSharkIncrementTask(BaseApplication.getInstance());
        VBKTick.end();
        VBKTick.start("BaseLib - initBus");
        // Must precede initPay below, which issues a bus call as soon as it runs. Other
        // Bus.callData uses in this class only fire later, from callbacks.
        initBus();
        VBKTick.end();
        VBKTick.start("BaseLib - initABTest");
        initABTest(applicationContext);
        VBKTick.end();
        VBKTick.start("BaseLib - initLogin");
        // Configures the login libraries and account SDK, then registers the SOTP, device-info and
        // login-page providers.
        initLogin(applicationContext);
        VBKTick.end();
        VBKTick.start("BaseLib - initCommonAndBaseUI");
        initCommonAndBaseUI(applicationContext);
        VBKTick.end();
        VBKTick.start("BaseLib - initCRN");
        // The library load runs before initCRN inside the same tick. The view hooker is added
        // immediately after initCRN returns.
        CRNLoadLibraryTask.loadLibrary();
        initCRN(applicationContext);

        // Registers the extend-info view hook for React Native views, using the application held
        // by FoundationContextHolder rather than the context passed in.
        crnBaseViewHook(FoundationContextHolder.getApplication());
        VBKTick.end();

        VBKTick.start("BaseLib - initHybrid");
        HybridInit.initHybrid();
        VBKTick.end();

        VBKTick.start("BaseLib - initHybridV2");
        HybridInitV2.initHybrid();
        VBKTick.end();

        // This tick reuses the "BaseLib - initCRN" label. Timing output therefore shows two
        // entries under that name, and this second one covers only enabling the permission tip
        // dialog.
        VBKTick.start("BaseLib - initCRN");
        CTPermissionHelper.setPermissionTipDialogEnable(true);
        VBKTick.end();

        VBKTick.start("BaseLib - init permisssion info ");
        // Six tip entries are built, one per permission type: location, storage, device info,
        // phone call, camera and audio recording. Each pairs its type with a usage description.
        CTPermissionTipInfoMode mode1 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.LOCATION, "展示行中信息、发送定位等功能");
        CTPermissionTipInfoMode mode2 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.STORAGE, "添加存储的图片或视频来丰富内容");
        CTPermissionTipInfoMode mode3 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.DEVICE_INFO, "实现信息推送、保障账户和交易安全、排障等");
        CTPermissionTipInfoMode mode4 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.CALL_PHONE, "直接拨打电话，方便联系商家或客服");
        CTPermissionTipInfoMode mode5 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.CAMERA, "实现拍摄、拍照、二维码扫描等");
        CTPermissionTipInfoMode mode6 = new CTPermissionTipInfoMode(CTPermissionTipInfoMode.PermissionTypeEnum.RECORD_AUDIO, "使用IM聊天工具时向对方发语音消息");

        // The list keeps the order location, storage, device info, call phone, camera, record
        // audio. It is handed over whole to CTPermissionHelper.
        List<CTPermissionTipInfoMode> fff = new ArrayList<>();
        fff.add(mode1);
        fff.add(mode2);
        fff.add(mode3);
        fff.add(mode4);
        fff.add(mode5);
        fff.add(mode6);

        CTPermissionHelper.setCTPermissionTipInfoMode(fff);

        VBKTick.end();


        VBKTick.start("BaseLib - init router manager ");
        CtripRouterManager.init();
        VBKTick.end();

        VBKTick.start("BaseLib - initPackage");
        // installHotfix in the provider registered here delegates to HotfixEngineV2. That engine
        // already has its patch supplier from hotfixInit, which ran earlier in init.
        initPackage();
        VBKTick.end();

        VBKTick.start("BaseLib - initImageLoader");
        initImageLoader(applicationContext);
        VBKTick.end();

        VBKTick.start("BaseLib - initCrashCollection");
        // Picks the crash key by environment and registers a provider that reports foreground
        // state, source ID, user ID, build ID and client ID on demand.
        initCrashCollection(applicationContext);
        VBKTick.end();

        VBKTick.start("BaseLib - initPay");
        // Sends the "payment/init" bus call with the logging app ID and the WeChat app ID from
        // ShareUtil.
        initPay(applicationContext);
        VBKTick.end();

        VBKTick.start("BaseLib - initMap");
        initMap(applicationContext);
        VBKTick.end();

        VBKTick.start("BaseLib - initBaseComponent");
        initBaseComponent();
        // Runs inside the initBaseComponent tick, so its time is counted together with component
        // setup.
        CTMediaToolsInit.init();
        VBKTick.end();

        VBKTick.start("BaseLib - initCTApm");
        // Passes BaseApplication.mainApplication, not the applicationContext parameter.
        CTApmInit.initCTApm(BaseApplication.mainApplication);
        VBKTick.end();

        VBKTick.start("BaseLib - initLocation");
        // Builds the city-lookup parameters from getParamsJson, so it depends on ClientID being
        // available at this point.
        initLocation();
        VBKTick.end();


        VBKTick.start("BaseLib - init ForegroundCallbacks");
        // init must come before get(); the listener below is added to the instance that init sets
        // up.
        ForegroundCallbacks.init(BaseApplication.getInstance());
        // Each foreground transition logs "o_enter_foreground" and notifies ForegroundLogHelper
        // with the current context. Each background transition only logs "o_enter_background".
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27601, new Class[0]).isSupported) {
                    return;
                }
                UBTLogUtil.logTrace("o_enter_foreground", null);
                ForegroundLogHelper.onForeground(FoundationContextHolder.getContext());
            }

            @Override
            public void onBecameBackground() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27602, new Class[0]).isSupported) {
                    return;
                }
                UBTLogUtil.logTrace("o_enter_background", null);
            }
        });
        VBKTick.end();

        VBKTick.start("BaseLib - init CommonLib");
        // Both CommonLibInit calls receive the application from FoundationContextHolder, not the
        // applicationContext parameter.
        CommonLibInit.initCommonLib(FoundationContextHolder.getApplication());
        VBKTick.end();

        VBKTick.start("BaseLib - init LanguageDetect");
        CommonLibInit.initLanguageDetect(FoundationContextHolder.getApplication());
        VBKTick.end();

        VBKTick.start("BaseLib - init TripToolsManager");
        TripToolsManager.tryStartTripTools();
        VBKTick.end();

        // Closes the outer "BaseLib start init" tick opened at the top of the method.
        VBKTick.end();
    }

    /**
     * Installs the patch supplier and then runs all patches. The supplier has to be set first,
     * because runAllPatches needs it to turn each patch jar into an IPatch. This runAllPatches
     * call is timed with Tick, a separate timer from the surrounding VBKTick brackets.
     */
    private static void hotfixInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27600, new Class[0]).isSupported) {
            return;
        }
        HotfixEngineV2.getInstance().setup(new HotfixEngineV2.PatchSupplier() {
            @Override
            public IPatch get(String targetManufacturer, File jar, InputStream patchJarInputStream) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetManufacturer, jar, patchJarInputStream}, this, changeQuickRedirect, false, 27669, new Class[]{String.class, File.class, InputStream.class});
                if (proxyResult.isSupported) {
                    return (IPatch) proxyResult.result;
                }
                // Each patch becomes a JavaLoaderPatchItem built from the target manufacturer, the
                // jar file and its open stream, all passed through unchanged.
                return new JavaLoaderPatchItem(targetManufacturer, jar, patchJarInputStream);
            }
        });
        Tick.start("runAllPatches");
        HotfixEngineV2.getInstance().runAllPatches();
        Tick.end();
    }

    private static void initABTest(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27588, new Class[]{Context.class}).isSupported) {
            return;
        }
        // The filter returns null for every experiment code and parameter map, so it never
        // supplies an A/B result of its own.
        CtripABTestingManager.getInstance().init(new ABTestFilter() {
            @Override
            public CtripABTestingManager.CtripABTestResultModel extABTestfilter(String expCode, Map<String, Object> requestParams) {
                return null;
            }
        });
    }

    /**
     * Registers the default user-info provider and a permission-guide dialog with
     * BaseBusinessConfig, then installs the location permission handler.
     */
    private static void initBaseBusiness() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27584, new Class[0]).isSupported) {
            return;
        }
        BaseBusinessConfig.instance().config(DefaultUserInfoProvider.getInstance(),
                new PermissionConfig.PermissionConfigInterface() {// 弹dialog 引导用户开启权限
                    @Override
                    public void showPermissionDialog(String tip, Activity activity, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
                        if (PatchProxy.proxy(new Object[]{tip, activity, cancelListener, okListener}, this, changeQuickRedirect, false, 27614, new Class[]{String.class, Activity.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}).isSupported) {
                            return;
                        }
                        // Any exception while building or showing the dialog is printed and
                        // swallowed. In that case neither listener is ever invoked, and the caller
                        // gets no signal that the dialog did not appear.
                        try {
                            // AppCompat's AlertDialog requires an AppCompat theme. Wrapping the
                            // activity in the AppCompat light alert theme lets the dialog build
                            // even when the activity's own theme is not AppCompat.
                            Context wrapper = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
                            builder.setMessage(tip);
                            // Listeners are bound by button slot: cancelListener sits on the
                            // positive button and okListener on the negative one. Swapping these
                            // lines changes which callback each label triggers.
                            builder.setPositiveButton("取消", cancelListener);
                            builder.setNegativeButton("设置", okListener);
                            Dialog dialog = builder.create();
                            // The window type has to be set before show(), because it only applies
                            // to a window that has not been added yet.
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        LocationPermissionHandlerImpl.install();
    }

    /**
     * Connects BaseUIConfig to the app in two ways. A log adapter forwards clicks, page views and
     * traces to UbtLogger. A business adapter forwards payment navigation through string-addressed
     * bus calls and exposes the source-ID constants.
     */
    private static void initBaseBusinessUI() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27585, new Class[0]).isSupported) {
            return;
        }

        BaseUIConfig.init(new BaseUIConfig.BaseUILogConfig() {
            @Override
            public void logCode(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 27616, new Class[]{String.class}).isSupported) {
                    return;
                }
                // Click codes are recorded through UbtLogger.trackClick.
                UbtLogger.trackClick(s);
            }

            @Override
            public void logPage(String s, Map<String, Object> map) {
                if (PatchProxy.proxy(new Object[]{s, map}, this, changeQuickRedirect, false, 27617, new Class[]{String.class, Map.class}).isSupported) {
                    return;
                }
                UbtLogger.logPage(s, map);
            }

            @Override
            public void logPage(String s, Map<String, Object> map, Map<String, String> map1) {
                if (PatchProxy.proxy(new Object[]{s, map, map1}, this, changeQuickRedirect, false, 27618, new Class[]{String.class, Map.class, Map.class}).isSupported) {
                    return;
                }
                // The overload that takes a second map goes to logPageView, not logPage.
                UbtLogger.logPageView(s, map, map1);
            }

            @Override
            public void logTrace(String s, Map<String, Object> map) {
                if (PatchProxy.proxy(new Object[]{s, map}, this, changeQuickRedirect, false, 27619, new Class[]{String.class, Map.class}).isSupported) {
                    return;
                }
                UbtLogger.trace(s, map);
            }

            @Override
            public void logTrace(String s, Object o, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{s, o, map}, this, changeQuickRedirect, false, 27620, new Class[]{String.class, Object.class, Map.class}).isSupported) {
                    return;
                }
                UbtLogger.trace(s, o, map);
            }

            @Override
            public int createPageviewIdentify() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27615, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Page-view identifiers come from UbtLogger, so this adapter and the logger share
                // a single ID sequence.
                return UbtLogger.createPageviewId();
            }
        }, new BaseUIConfig.BaseUIBusinessConfig() {
            @Override
            public void goNext(Class next, CacheBean bean, CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity) {
                if (PatchProxy.proxy(new Object[]{next, bean, model, fragment, activity}, this, changeQuickRedirect, false, 27622, new Class[]{Class.class, CacheBean.class, CtripBussinessExchangeModel.class, Fragment.class, FragmentActivity.class}).isSupported) {
                    return;
                }
                // All five arguments pass positionally to the "payment/goNext" bus entry with a
                // null context. The receiving module must expect them in the order next, bean,
                // model, fragment, activity.
                Bus.callData(null, "payment/goNext", next, bean, model, fragment, activity);
            }

            @Override
            public void getTargetNow(CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity) {
                if (PatchProxy.proxy(new Object[]{model, fragment, activity}, this, changeQuickRedirect, false, 27623, new Class[]{CtripBussinessExchangeModel.class, Fragment.class, FragmentActivity.class}).isSupported) {
                    return;
                }
                Bus.callData(null, "payment/getTargetNow", model, fragment, activity);
            }

            @Override
            public Map<String, Integer> getConstantCode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27621, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }

                // Builds a new map on every call from the current static values. With the
                // defaults, the result is {"SOURCEID_INT": 8892, "SID_JINLI": 8081}.
                Map<String, Integer> map = new HashMap<>();
                map.put("SOURCEID_INT", SOURCEID_INT);
                map.put("SID_JINLI", SID_JINLI);
                return map;
            }
        });
    }

    private static void initBaseComponent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27591, new Class[0]).isSupported) {
            return;
        }
        // Uses a default BaseComponentConfig built with no options set.
        BaseComponent.init(new BaseComponentConfig.Builder().build());
    }

    private static void initBus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27581, new Class[0]).isSupported) {
            return;
        }
        // Installs BusImpl as the bus implementation. The Bus.callData calls in this class are
        // routed through it.
        BusManager.init(new BusImpl());
    }

    /**
     * Registers three React Native configs in one CRNConfig.init call: context/runtime, loading UI
     * and routing. It then sets the action logger and core plugins, and finishes with the
     * status-bar handler, image URL handler, image inspection config and the one-time feature-flag
     * override.
     */
    private static void initCRN(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27587, new Class[]{Context.class}).isSupported) {
            return;
        }
        CRNConfig.init(new CRNConfig.CRNContextConfig() {
            @Override
            public Application getApplication() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27633, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Application) proxyResult.result;
                }
                // Most hooks in this context config return fixed values (false, null, "" or true).
                // Only the ones with a PatchProxy guard delegate to app services.
                return BaseApplication.getInstance();
            }

            @Override
            public Activity getCurrentActivity() {
                // Reads BaseApplication.currentActivity directly on each call. Unlike most
                // methods, it has no redirect guard.
                return BaseApplication.currentActivity;
            }

            @Override
            public boolean disableDebugIconForAutoTest(Activity activity) {
                return false;
            }

            @Override
            public void correctCurrentActivity(CtripBaseActivity activity) {
            }

            @Override
            public boolean needHookResource() {
                return false;
            }

            @Override
            public boolean isAutoTestConfig() {
                return false;
            }

            @Override
            public CRNFragmentShadow getCRNFragmentShadow() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27627, new Class[0]);
                if (proxyResult.isSupported) {
                    return (CRNFragmentShadow) proxyResult.result;
                }
                // Returns a new shadow on every call. The private constructor is reachable here
                // because the shadow class is nested in this outer class.
                return new CtripCRNFragmentShadow();
            }

            @Override
            public CRNActivityShadow getCRNActivityShadow() {
                // No activity shadow is supplied. CtripCRNActivityShadow, defined below, is not
                // handed out here.
                return null;
            }

            @Override
            public boolean ignoreSoLibLoadFailed() {
                return false;
            }

            @Override
            public void logMarketPagePerformance(String pageName, String pageUrl, Map<String, String> marketPerformTimeInMap) {
            }

            @Override
            public boolean blockUBTLogByProductName(Map<String, ?> logCode) {
                return false;
            }

            @Override
            public String renderABType() {
                return null;
            }

            @Override
            public Map<String, String> getDeviceInfo() {
                return null;
            }

            @Override
            public void sendLoadFailFeedback(String errorCode, String url, String desc, String feedbackSign, String crnVersion) {
            }

            @Override
            public NativeCRNHTTPClientModule.CRNNetworkHook getCRNNetworkHook() {
                return null;
            }

            @Override
            public List<CRNPlugin> getExtCRNPlugins() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27626, new Class[0]);
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
                // Returns a new fixed-size list of nine plugin instances on every call.
                // Arrays.asList rejects add and remove, so any caller that wants to extend it must
                // copy it first.
                return Arrays.asList(
                        new CRNURLPlugin(),
                        new CRNUserPlugin(),
                        new CRNCountryCodePlugin(),
                        new CRNMapProxyViewStyleHelperPlugin(),
                        new CRNMapV3StyleHelperPlugin(),
                        new CRNMapViewV3BizTypePlugin(),
                        new CRNBusinessPlugin(),
                        new CRNLoginPlugin(),
                        new DorleVioCRNPlugin()
                );
            }

            @Override
            public List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 27628, new Class[]{ReactApplicationContext.class});
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
                // Arrays.asList with no arguments produces an empty fixed-size list, so no extra
                // native modules are contributed.
                return Arrays.asList(
                );
            }

            @Override
            public List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 27629, new Class[]{ReactApplicationContext.class});
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
                // Contributes four view managers: the calendar and three map views.
                return Arrays.asList(
                        new CRNCtripCalendarManager(),
                        new CRNMapProxyViewManager(),
                        new CRNMapViewManager(),
                        new CRNMapPopupViewManager()
                );
            }

            @Override
            public List<ReactPackage> getExtReactPackages() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27630, new Class[0]);
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
                // Contributes a single extra package, for the React Native web view.
                return Arrays.asList(
                        new CRNWebViewPackage()
                );
            }

            @Override
            public CRNReactHostCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27631, new Class[0]);
                if (proxyResult.isSupported) {
                    return (CRNReactHostCacheManager.ReuseInstanceConfig) proxyResult.result;
                }
                // Reads the "CRNReuseInstaceSwitch" mobile config (the spelling is the category
                // key) and parses its configContent as a ReuseInstanceConfig. Any throwable from
                // the lookup or the parse is swallowed. When the config is missing or fails to
                // parse, the method returns null.
                try {
                    CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNReuseInstaceSwitch");
                    if (mobileConfigModel != null) {
                        return JsonUtils.parse(mobileConfigModel.configContent, CRNReactHostCacheManager.ReuseInstanceConfig.class);
                    }
                } catch (Throwable ignored) {
                }
                return null;
            }

            @Override
            public boolean hasResumedActivity() {
                return false;
            }

            @Override
            public boolean isMemberLogin() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27636, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Both this and the LoginService registered in initCommonAndBaseUI answer login
                // state from CtripLoginManager.isMemberLogin, so the two always agree.
                return CtripLoginManager.isMemberLogin();
            }

            @Override
            public NativeChannelModule.ChannelInfo getChannelInfo() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27634, new Class[0]);
                if (proxyResult.isSupported) {
                    return (NativeChannelModule.ChannelInfo) proxyResult.result;
                }
                // A fresh default ChannelInfo on each call, with no fields set here.
                return new NativeChannelModule.ChannelInfo();
            }

            @Override
            public void checkToSetCookie() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27632, new Class[0]).isSupported) {
                    return;
                }
                CtripLoginManager.checkToSetCookie();
            }

            @Override
            public Bundle getExtInitParams(String name) {
                return null;
            }

            @Override
            public boolean syncLoadScript() {
                return false;
            }

            @Override
            public String getSubEnv() {
                return "";
            }

            @Override
            public boolean isCRNConfigReady() {
                // Always reports the config as ready, so nothing waits on a later readiness
                // signal.
                return true;
            }

            @Override
            public void uploadFiles(String faultId) {
            }

            @Override
            public void registerBusinessTurboModule() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27635, new Class[0]).isSupported) {
                    return;
                }
                // Business turbo modules are registered through CRNTurboModuleInit whenever the
                // runtime invokes this hook.
                CRNTurboModuleInit.registerCRNBusinessTurboModule();
            }
        }, new CRNConfig.CRNUIConfig() {
            @Override
            public void showIconicLoadingV2(Activity activity, NativeLoadingModule.ProgressParams progressView, NativeLoadingModule.OnMaskBackCallback backCallback) {
            }

            @Override
            public void showMaskView(Activity activity, NativeLoadingModule.ProgressParams progressView, NativeLoadingModule.OnMaskBackCallback backCallback) {
            }

            @Override
            public void hideIconicLoadingV2(Activity activity, String id, ReadableMap options, Callback callback) {
            }

            @Override
            public void hideMaskView(Activity activity, String id, ReadableMap options, Callback callback) {
            }

            @Override
            public void showIconView(Activity activity, String id, ReadableMap options, Callback callback) {
            }

            @Override
            public void hideIconView(Activity activity, String id, ReadableMap options, Callback callback) {
            }

            @Override
            public int getCRNLoadingViewResId() {
                // The three layout IDs come from the chat module's resources, not from this
                // module's own R.
                return ctrip.android.chat.R.layout.loading_view_layout;
            }

            @Override
            public int getCRNFragmentLayoutResId() {
                return ctrip.android.chat.R.layout.crn_fragment_layout;
            }

            @Override
            public int getCRNActivityLayoutResId() {
                return ctrip.android.chat.R.layout.rn_activity_common;
            }

            @Override
            public void clearMaskAndDialogs(Activity activity) {
            }

            @Override
            public String getLoadingText() {
                return "";
            }

            @Override
            public String getLoadingFailedText() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27638, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Each call performs a fresh Shark lookup by key under the given app ID, with no
                // format arguments.
                return Shark.getStringWithAppid("37999", "key.common.network.error.try.again",
                        new Object[0]);
            }

            @Override
            public String getLoadingFailFeedbackText() {
                return "";
            }

            @Override
            public String getToastPermissionMsg() {
                return "";
            }

            @Override
            public String getRetryText() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27637, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return Shark.getStringWithAppid("37999", "key.retry", new Object[0]);
            }

            @Override
            public String getCRNKeyboardInputFinishText() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27639, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return Shark.getStringWithAppid("37999", "key.common.tip.hotelchat.done", new Object[0]);
            }

            @Override
            public void onShowError(Context context) {
            }
        }, new CRNConfig.CRNRouterConfig() {
            @Override
            public void logCRNPage(String crnPageName) {
            }

            @Override
            public boolean openUrl(Context context, String url, String sourcePageName) {
                return false;
            }

            // Every remaining routing hook is a no-op or returns false, so openUrl reports that it
            // handled nothing.
            @Override
            public IPageManager getPageManager() {
                // page manager that ignores every request
                return (ActivityStack.ActivityProxy activityProxy, String pageName, JSONObject params) -> {
                };
            }

            @Override
            public void gotoHome(Activity launchActivity) {
            }

            @Override
            public void handleCRNProfile(Activity launchActivity) {
            }
        });

        // Routes React Native action logging to UBTLogUtil. logMetrics records a value of 1 per
        // event, logNumberMetrics records the caller's value, and getUBTPageInfo reports the
        // current page from UBTLogPrivateUtil.
        CRNActionLogger.setCrnActionLoggerImpl(new CRNActionLogger.CRNActionLoggerImpl() {
            @Override
            public void logMetrics(String key, Map<String, Object> tagMap) {
                if (PatchProxy.proxy(new Object[]{key, tagMap}, this, changeQuickRedirect, false, 27640, new Class[]{String.class, Map.class}).isSupported) {
                    return;
                }
                // A counting metric: each logMetrics call is recorded with value 1 and the
                // caller's tag map.
                UBTLogUtil.logMetric(key, 1, tagMap);
            }

            @Override
            public void logDevTrace(String key, Map<String, Object> tagMap) {
                if (PatchProxy.proxy(new Object[]{key, tagMap}, this, changeQuickRedirect, false, 27641, new Class[]{String.class, Map.class}).isSupported) {
                    return;
                }
                UBTLogUtil.logDevTrace(key, tagMap);
            }

            @Override
            public void logNumberMetrics(String key, double value, Map<String, Object> tagMap) {
                if (PatchProxy.proxy(new Object[]{key, value, tagMap}, this, changeQuickRedirect, false, 27642, new Class[]{String.class, double.class, Map.class}).isSupported) {
                    return;
                }
                UBTLogUtil.logMetric(key, value, tagMap);
            }

            @Override
            public Map<String, String> getUBTPageInfo() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27643, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }
                return UBTLogPrivateUtil.getCurrentPageInfo();
            }
        });

        // Core plugins from CRNProvider are registered separately from the extra plugins returned
        // by getExtCRNPlugins.
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());

        setStatusbarContentHandleCallback();
        initCRNImageUrlHandler();
        CRNInspectImageConfig();
        // Last step of initCRN. Repeated calls are harmless because isFlagSet limits the override
        // to the first one.
        overrideReactNativeFlag();
    }

    /**
     * Installs an image URL handler that does nothing: the bundle hook is empty and both query
     * helpers return null.
     */
    private static void initCRNImageUrlHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27596, new Class[0]).isSupported) {
            return;
        }
        CRNResourceUriHelper.setCRNImageUrlHandler(new CRNImageUrlHandler() {
            @Override
            public void handleBundleResource(String resName, String bundleVersion, String bundleName) {
            }

            @Override
            public HashMap<String, String> getUrlUBTDataToHashMap(String urlString) {
                return null;
            }

            @Override
            public String deleteUBTQueryParamsInImageUrl(String url, Map<String, String> params) {
                return null;
            }
        });
    }

    /**
     * Reads the "ImageInspect" mobile config. When it is present, its "crn_open" flag (default
     * false) is applied. The ratio (default 2.0) and the size-check handler are installed only
     * when that flag is true. For example, {"crn_open":true,"ratio":1.5} sets inspection on with a
     * ratio of 1.5f, while {"crn_open":true} uses 2.0f. Exceptions are swallowed, so a failure
     * partway through can leave the open flag set without a ratio or handler.
     */
    private static void CRNInspectImageConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27597, new Class[0]).isSupported) {
            return;
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel1 = CtripMobileConfigManager.getMobileConfigModelByCategory("ImageInspect");
            if (mobileConfigModel1 == null) {
                return;
            }

            JSONObject configJSON = mobileConfigModel1.configJSON();
            if (configJSON == null) return;

            double configRation = configJSON.optDouble("ratio", 2.0);
            boolean openCRNImageInspect = configJSON.optBoolean("crn_open", false);
            CRNResourceUriHelper.setReactImageInspectOpen(openCRNImageInspect);
            if (openCRNImageInspect) {
                CRNResourceUriHelper.setMcdImageConfigRation((float) configRation);
                // The handler reports inspection as open, never asks for size-check logging, and
                // returns the captured ratio. The configRation parameter of isNeedToLogCheckSize
                // shadows the outer local only inside that method.
                CRNResourceUriHelper.setCRNImageSizeCheckHandler(new CRNImageSizeCheckHandler() {
                    @Override
                    public boolean isReactImageSizeInspectOpen() {
                        return true;
                    }

                    @Override
                    public boolean isNeedToLogCheckSize(String errorMessage, float configRation, String source, int width, int height, int servedWidth, int servedHeight) {
                        return false;
                    }

                    @Override
                    public float getMcdImageConfigRation() {
                        return (float) configRation;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a view hooker that reads JSON extend info on React Native views. Parsing uses fastjson.
     * A null result or a parse exception leaves the view untouched. Only the "ignoreTextCheck" and
     * "transitionName" keys have any effect. The application argument is not read.
     */
    public static void crnBaseViewHook(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 27599, new Class[]{Application.class}).isSupported) {
            return;
        }
        BaseViewManager.addViewHooker(new BaseViewManager.ViewHooker() {
            @Override
            public void onSetExtend(View view, String extendInfo) {
                if (PatchProxy.proxy(new Object[]{view, extendInfo}, this, changeQuickRedirect, false, 27667, new Class[]{View.class, String.class}).isSupported) {
                    return;
                }
                // The type is fastjson's JSONObject, named in full because org.json's JSONObject
                // is the one imported elsewhere in this file.
                com.alibaba.fastjson.JSONObject properties;
                try {
                    properties = JSON.parseObject(extendInfo);
                    if (properties == null) return;
                } catch (Exception e) {
                    return;
                }
                if (properties.containsKey("ignoreTextCheck")) {
                    // The value is read as a string and passed through Boolean.parseBoolean. For
                    // example, "TRUE" or true gives true, while "1", "yes" or a JSON null gives
                    // false.
                    LanguageUtils.setTextIgnored(view, Boolean.parseBoolean(properties.getString("ignoreTextCheck")));
                }
                if (properties.containsKey("transitionName")) {
                    // The key only needs to be present. If its value is JSON null, getString
                    // returns null and the view's transition name is cleared.
                    view.setTransitionName(properties.getString("transitionName"));
                }
            }
        });

    }

    /**
     * Configures city lookup and location caching. The extra parameters are getParamsJson(null),
     * which has the six base fields and no extension. The environment string is "FAT", "UAT", or
     * "" for anything else.
     */
    private static void initLocation() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27573, new Class[0]).isSupported) {
            return;
        }
        String extParams = getParamsJson(null).toString();
        CTLocationUtil.setCtripCityParams(Env.isFAT() ? "FAT" : Env.isUAT() ? "UAT" : "", "1001", extParams, BaseApplication.mainApplication);
        // Turns off the location manager's locate limit. getLocationRateDuration below also
        // returns 0.
        CTLocationManager.getInstance().setDisableLocateLimit(true);
        CTLocationConfig.init(new CTLocationConfig.LocationConfigProvider() {
            @Override
            public boolean isCompareToSystemLocationEnable() {
                return false;
            }

            @Override
            public boolean needSystemLocationBackup() {
                return false;
            }

            @Override
            public boolean disableForceDefaultLocation() {
                return false;
            }

            @Override
            public long getLocationRateDuration() {
                return 0;
            }

            @Override
            public long getCityCacheEffectiveTime() {
                // 10 × 60000 = 600000 ms of city cache. Coordinates below get 5 × 60000 = 300000
                // ms.
                return 10 * DateUtils.MINUTE_IN_MILLIS;
            }

            @Override
            public long getCoordinateCacheEffectiveTime() {
                return 5 * DateUtils.MINUTE_IN_MILLIS;
            }

            @Override
            public long getLocationConfigByKey(String key, long def) {
                return 0;
            }

            @Override
            public HashSet<String> getBizTypeList(String bizType) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 27668, new Class[]{String.class});
                if (proxyResult.isSupported) {
                    return (HashSet) proxyResult.result;
                }
                // Returns a new set containing only "vbk" for every bizType argument.
                HashSet<String> list = new HashSet<>();
                list.add("vbk");
                return list;
            }
        }, new CTLocationConfig.LocationBusinessProvider() {
            @Override
            public void uploadLocation(CTCoordinate2D result, CTLocationConfig.LocationUpLoadListener listener) {
            }
        });
    }

    /**
     * Builds the common request parameters as an org.json object: syscode, lang, cid, ctok, cver
     * and sid. A non-empty extension map adds an "extension" array of name/value objects, so
     * {"a":1} becomes [{"name":"a","value":1}]. Its order follows HashMap iteration and is not
     * fixed. On Android, putting a null value removes the key, so a null client ID leaves "cid"
     * out. A JSONException is printed, and the object built up to that point is still returned.
     */
    private static JSONObject getParamsJson(HashMap<String, Object> extensionMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extensionMap}, null, changeQuickRedirect, true, 27574, new Class[]{HashMap.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("syscode", SYSTEMCODE);
            result.put("lang", LANGUAGE);
            result.put("cid", ClientID.getClientID());
            result.put("ctok", AUTH);
            result.put("cver", VERSION_NAME);
            result.put("sid", SOURCEID);
            // Both null and empty maps skip this block, so the "extension" key appears only when
            // there is at least one entry.
            if (extensionMap != null && extensionMap.keySet().size() > 0) {
                JSONArray jsonArrayExtension = new JSONArray();
                for (String key : extensionMap.keySet()) {
                    JSONObject extensionTmp = new JSONObject();
                    extensionTmp.put("name", key);
                    extensionTmp.put("value", extensionMap.get(key));
                    jsonArrayExtension.put(extensionTmp);
                }
                result.put("extension", jsonArrayExtension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The login library config comes first, then the account SDK and LoginHelper setup. After
     * that, providers are registered for SOTP responses, device info and the login page.
     */
    private static void initLogin(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27577, new Class[]{Context.class}).isSupported) {
            return;
        }
        initLoginLib();
        initLoginNew(applicationContext);

        // Only the instance creation matters; the returned bridge is discarded.
        ShareConfigBridge.getInstance(applicationContext);
        CTLoginSOTPProvider.setICtripSOTPProvider(new CTLoginSOTPProvider.ICtripSOTPProvider() {
            @Override
            public ResponseModel getResponseModel(String taskID) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskID}, this, changeQuickRedirect, false, 27670, new Class[]{String.class});
                if (proxyResult.isSupported) {
                    return (ResponseModel) proxyResult.result;
                }
                // Responses are looked up by task ID through SOTPBusinessHandler.takeResponse.
                return SOTPBusinessHandler.takeResponse(taskID);
            }
        });
        CTDeviceInfoProvider.setIDeviceInfoProvider(new CTDeviceInfoProvider.IDeviceInfoProvider() {
            @Override
            public Map<String, String> getDeviceInfoMap() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27672, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }
                // A new map is built on each call. port, IP and wifiMac are always "". Coordinates
                // come from the cached location, or "" when there is none. IMEI is added only when
                // it is non-empty. If anything throws, the entries added so far are returned.
                Map<String, String> map = new HashMap<String, String>();
                try {
                    map.put("account", StringUtil.getUnNullString(User.getUserID()));
                    map.put("clientID", StringUtil.getUnNullString(ClientID.getClientID()));
                    map.put("port", "");
                    map.put("IP", "");
                    map.put("mac", StringUtil.getUnNullString(DeviceUtil.getMacAddress()));
                    CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
                    // The double is turned into text by string concatenation; for example, a
                    // latitude of 31.2 becomes "31.2".
                    map.put("latitude", coordinate2D != null ? StringUtil.getUnNullString("" + coordinate2D.latitude) : "");
                    map.put("longitude", coordinate2D != null ? StringUtil.getUnNullString("" + coordinate2D.longitude) : "");
                    // The cell location comes from the telephony service. GSM yields the cell ID
                    // and area code, and CDMA yields the base-station and network IDs. Any other
                    // type, or null, leaves both fields as "".
                    CellLocation location = BaseLibInit$6$_boostWeave.getCellLocation
                            ((TelephonyManager) FoundationContextHolder.getApplication()
                                    .getSystemService(Context.TELEPHONY_SERVICE));
                    String cellid = "";
                    String leastCode = "";
                    if (location != null) {
                        if (location instanceof GsmCellLocation) {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
                            cellid = Integer.toString(gsmCellLocation.getCid());
                            leastCode = Integer.toString(gsmCellLocation.getLac());
                        } else if (location instanceof CdmaCellLocation) {
                            CdmaCellLocation gsmCellLocation = (CdmaCellLocation) location;
                            cellid = Integer.toString(gsmCellLocation.getBaseStationId());
                            leastCode = Integer.toString(gsmCellLocation.getNetworkId());
                        }
                    }
                    // An unknown GSM value of -1 appears here as "-1", not as "".
                    map.put("areaCode", leastCode);
                    map.put("baseStation", cellid);
                    map.put("wifiMac", "");
                    map.put("OS", "安卓");
                    String imei = DeviceUtil.getTelePhoneIMEI();
                    // When the IMEI is empty, the "IMEI" key is absent altogether rather than
                    // present with an empty value.
                    if (!StringUtil.emptyOrNull(imei))
                        map.put("IMEI", imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }


            @Override
            public JSONObject getDeviceInfo() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27671, new Class[0]);
                if (proxyResult.isSupported) {
                    return (JSONObject) proxyResult.result;
                }
                // Copies the map from this provider's own getDeviceInfoMap into a JSON object, so
                // any redirect on that method also shapes this output. Key order follows HashMap
                // iteration.
                JSONObject json = new JSONObject();
                try {
                    Map<String, String> map = getDeviceInfoMap();
                    Iterator<String> iterator = map.keySet().iterator();
                    String key = "";
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        json.put(key, map.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return json;
            }
        });
        // Sets the policy pages, login artwork, button colour and strings for the login screen.
        // isForceMobileLogin is true and isNeedBack is false.
        BLoginConfig.config(new BLoginConfig.BLoginConfigProvider() {
            @Override
            public String configPrivacyPolicyUrl() {
                return "https://m.acme.example/webapp/vbk/privacyandcontract?pagetype=2&isHideNavBar=YES";
            }

            @Override
            public String configServicePolicyUrl() {
                return "https://m.acme.example/webapp/vbk/privacyandcontract?isHideNavBar=YES";
            }

            @Override
            public boolean isNeedBack() {
                return false;
            }

            @Override
            public int configLoginBGResource() {
                return ctrip.android.ctblogin.R.drawable.common_b_login_bg_vbk;
            }

            @Override
            public int configLoginLogoResource() {
                return ctrip.android.ctblogin.R.drawable.common_b_login_logo_vbk;
            }

            @Override
            public String configBelowLoginRightBtn(View btn) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 27676, new Class[]{View.class});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                // A null button is allowed; only the empty string is returned. The click handler
                // opens the quavanix home page for FAT, for any other test environment, or for
                // production.
                if (btn != null) {
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27677, new Class[]{View.class}).isSupported) {
                                return;
                            }

                            // The nested conditional picks FAT inside test environments, the other
                            // test host for any other test environment, and production otherwise.
                            String webUrl = Env.isTestEnv() ? Env.isFAT() ? "https://m.fat29.acme.example/webapp/quavanix/home" : "https://m.uat.acme.example/webapp/quavanix/home" : "https://m.acme.example/webapp/quavanix/home";
                            CtripH5Manager.openUrl(FoundationContextHolder.getContext(), webUrl, "");
                        }
                    });
                }
                return "";
            }


            @Override
            public int configLoginBtnBGColor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27673, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }

                // parseColor fills in full alpha for a six-digit colour, so this yields
                // 0xFF1658DC.
                int btnBGColor = Color.parseColor("#1658dc");
                return btnBGColor;
            }

            @Override
            public boolean isForceMobileLogin() {
                return true;
            }

            @Override
            public String getSharkStringWithAppid(String modeName, int resourceID) {
                // The int is boxed so it can travel in the redirect's Object array. Its declared
                // type stays Integer.TYPE.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modeName, new Integer(resourceID)}, this, changeQuickRedirect, false, 27674, new Class[]{String.class, Integer.TYPE});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                // The int and String overloads both delegate to Shark with the same module name
                // and no format arguments.
                return Shark.getStringWithAppid(modeName, resourceID, new Object[0]);
            }

            @Override
            public String getSharkStringWithAppid(String modeName, String resourceID) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modeName, resourceID}, this, changeQuickRedirect, false, 27675, new Class[]{String.class, String.class});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                return Shark.getStringWithAppid(modeName, resourceID, new Object[0]);
            }
        });

    }

    /**
     * Registers the account SDK's failure-message and locale provider, then runs four LoginHelper
     * steps in order: parameters, init, A/B experiment, legacy cache sync. Parameters are
     * initialised before init.
     */
    public static void initLoginNew(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27579, new Class[]{Context.class}).isSupported) {
            return;
        }
        AccountSDKInit.INSTANCE.initAccountSDK(new AccountSDKInit.IAccountSDKProvider() {
            @NotNull
            @Override
            public String getFailureCommonMessage() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27681, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                return Languages.INSTANCE.get(Languages.Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER);
            }

            @NotNull
            @Override
            public String getLocale() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27682, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }

                // The locale comes from AndroidUtil.getDeviceSharkLocal, the same source
                // initLoginLib's provider uses.
                return AndroidUtil.getDeviceSharkLocal();
            }
        });
        LoginHelper.initializeParameters();
        LoginHelper.init();
        LoginHelper.initLoginABExp();
        LoginHelper.syncLegacyCache();
    }

    public static void initLoginLib() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27578, new Class[0]).isSupported) {
            return;
        }
        LoginLibInit.config(new LoginLibInit.ConfigProvider() {
            @Override
            public String configSliderAppId() {
                // The slider app ID and version are fixed strings returned on every call.
                return "100032497";
            }

            @Override
            public String configSliderVersion() {
                return "2.2";
            }

            @Override
            @NonNull
            @NotNull
            public String getSharkStringWithAppId(@NonNull @NotNull String inPolicy, @NonNull @NotNull String resId, @NonNull @NotNull String defaultValue) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inPolicy, resId, defaultValue}, this, changeQuickRedirect, false, 27680, new Class[]{String.class, String.class, String.class});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // inPolicy is not used. The lookup uses only resId, with defaultValue as the
                // fallback.
                return LoginSharkUtil.getSharkStringWithSharkKey(resId, defaultValue);
            }

            @Override
            public String getLocale() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27679, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return AndroidUtil.getDeviceSharkLocal();
            }

            @Override
            public DialogFragment showConfigLoadingDialog() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27678, new Class[0]);
                if (proxyResult.isSupported) {
                    return (DialogFragment) proxyResult.result;
                }
                // A loading dialog is shown only when the current activity is a FragmentActivity.
                // In every other case the method returns null, so the login library must cope with
                // a null dialog.
                Activity currentActivity = FoundationContextHolder.getCurrentActivity();
                if (currentActivity != null && currentActivity instanceof FragmentActivity) {
                    FragmentManager manager = ((FragmentActivity) currentActivity).getSupportFragmentManager();
                    return LoadingProgressDialogFragment.showLoading(manager, "Loading", "");
                }
                return null;
            }
        });
    }

    /**
     * Registers the LoginService that lets H5 and other business code log in, read user identity,
     * and run real-name, bind and country-code flows. The flows are bus calls whose callbacks
     * report JSON results to the H5 listener.
     */
    private static void initCommonAndBaseUI(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27589, new Class[]{Context.class}).isSupported) {
            return;
        }
        LoginServiceHolder.setLoginService(new LoginServiceHolder.LoginService() {
            @Override
            public void doUserLogin(Activity activity, Uri uri) {
                if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 27645, new Class[]{Activity.class, Uri.class}).isSupported) {
                    return;
                }
                new CtripLoginModel.LoginModelBuilder(2, "");
                // Builds a login request that carries the incoming uri and has the extra-task flag
                // set, then starts login from the given activity.
                CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(1, "");
                builder.setBWithExtraTask(true).setUri(uri);
                CtripLoginManager.goLogin(builder.creat(), activity);
            }

            // Unlike its neighbours this method has no @Override. The session is looked up under
            // the fixed key "auth_ticket".
            public String getLoginSessionForKey() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27644, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return CtripLoginManager.getLoginSessionForKey("auth_ticket");
            }

            @Override
            public String getUserID() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27647, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return User.getUserID();
            }

            @Override
            public String getUserModelTelephone() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27648, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Returns "" when there is no user model. getUserModel is called twice, once for
                // the check and once for the read.
                return User.getUserModel() != null ? User.getUserModel().telephone : "";
            }

            @Override
            public boolean isMemberLogin() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27646, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                return CtripLoginManager.isMemberLogin();
            }

            @Override
            public void login_checkRealName(Activity activity, JSONObject params, H5BusinessJob.BusinessResultListener listener) {
                if (PatchProxy.proxy(new Object[]{activity, params, listener}, this, changeQuickRedirect, false, 27652, new Class[]{Activity.class, JSONObject.class, H5BusinessJob.BusinessResultListener.class}).isSupported) {
                    return;
                }
                // params must be non-null here. The three flags default to false, false and true
                // when absent. The bus call receives the callback followed by these three booleans
                // in that order.
                Bus.callData(activity, "login/checkRealName", new CtripLoginManager.CheckRealNameCallBack() {
                    @Override
                    public void onCheckResult(int statusCode, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message}, this, changeQuickRedirect, false, 27655, new Class[]{Integer.TYPE, String.class}).isSupported) {
                            return;
                        }
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("statusCode", statusCode);
                            resultJson.put("message", message);
                        } catch (Exception e) {
                            LogUtil.e("error when put data", e);
                        }
                        // The listener always gets the success code. The actual check result
                        // travels only in statusCode and message.
                        listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, resultJson, null);
                    }
                }, params.optBoolean("isSkipAuth", false), params.optBoolean("isHideSkipBtn", false), params.optBoolean("isShowLoading", true));
            }

            @Override
            public void login_qunarBind(Activity activity, JSONObject params, H5BusinessJob.BusinessResultListener listener) {
                if (PatchProxy.proxy(new Object[]{activity, params, listener}, this, changeQuickRedirect, false, 27650, new Class[]{Activity.class, JSONObject.class, H5BusinessJob.BusinessResultListener.class}).isSupported) {
                    return;
                }
                // Sends "" when params is null. optString also returns "" when the key is missing.
                Bus.callData(activity, "login/qunarBind", params != null ? params.optString("specifiedToken") : "", new CtripLoginManager.QunaerBindCallback() {
                    @Override
                    public void onResponse(CtripLoginManager.QunaerResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 27653, new Class[]{CtripLoginManager.QunaerResponse.class}).isSupported) {
                            return;
                        }
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("statusCode", response.statusCode);
                            resultJson.put("message", response.message);
                        } catch (Exception e) {
                            LogUtil.e("error when put data", e);
                        }
                        listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, resultJson, null);
                    }
                });
            }

            @Override
            public void login_selectCountryCode(Activity activity, JSONObject params, H5BusinessJob.BusinessResultListener listener) {
                if (PatchProxy.proxy(new Object[]{activity, params, listener}, this, changeQuickRedirect, false, 27651, new Class[]{Activity.class, JSONObject.class, H5BusinessJob.BusinessResultListener.class}).isSupported) {
                    return;
                }
                // Arguments travel as a two-element array: the prefilled model first, then the
                // selection callback. For example, countryCode "86" and needSMS "1" become code 86
                // and open 1 through StringUtil.toInt.
                Object[] callArgs = new Object[2];
                GetCountryCode.CountryCodeInfoModel model = new GetCountryCode.CountryCodeInfoModel();
                model.cn = params.optString("showName");
                model.code = StringUtil.toInt(params.optString("countryCode"));
                model.open = StringUtil.toInt(params.optString("needSMS"));
                callArgs[0] = model;
                callArgs[1] = new CtripLoginManager.CountryCodeSelCallBack() {
                    @Override
                    public void onItemClick(GetCountryCode.CountryCodeInfoModel selectedModel) {
                        if (PatchProxy.proxy(new Object[]{selectedModel}, this, changeQuickRedirect, false, 27654, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
                            return;
                        }
                        // The selected model is serialised to JSON and returned with the success
                        // code.
                        JSONObject resultJson = selectedModel.toJSONString(selectedModel);
                        listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, resultJson, null);
                    }
                };
                Bus.callData(activity, "login/selectCountryCode", callArgs);
            }

            @Override
            public void openCtripWeixinPage() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27649, new Class[0]).isSupported) {
                    return;
                }
                // Uses the applicationContext captured when initCommonAndBaseUI ran, not the
                // current activity.
                ShareUtil.getInstance(applicationContext).sendInfo2OfficalAccount();
            }
        });
    }

    private static void initMap(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27576, new Class[]{Context.class}).isSupported) {
            return;
        }
        // The map SDK is initialised with the context passed to init.
        SDKInitializer.initialize(applicationContext);
    }

    private static void initPay(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27575, new Class[]{Context.class}).isSupported) {
            return;
        }
        Bus.callData(applicationContext, "payment/init", UBT_APPID, ShareUtil.WEIXIN_APP_ID);
    }

    private static void initMarketManager() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27572, new Class[0]).isSupported) {
            return;
        }
        // isGoogleChannel is always false. As long as this provider is installed, openThirdApp in
        // initFoundation always takes the ThirdAppJumpUtils path.
        CTMarketManager.INSTANCE.setMarketDataProvider(new CTMarketDataProvider() {
            @Override
            public boolean isGoogleChannel() {
                return false;
            }
        });
    }

    private static void initPackage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27586, new Class[0]).isSupported) {
            return;
        }
        PackageConfig.init(new InstallProvider() {

            @Override
            public String getBootType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27625, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Boot type is "1" for a new install, "2" for the first boot of this package on an
                // existing install, and "3" otherwise. A new install therefore never reports "2".
                String bootTypeStatus = AppBootUtil.isNewInstall() ? "1" : AppBootUtil.isFirstBootForThisPackage() ? "2" : "3";
                return bootTypeStatus;
            }

            @Override
            public int installHotfix(String target, String name, InputStream stream) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, name, stream}, this, changeQuickRedirect, false, 27624, new Class[]{String.class, String.class, InputStream.class});
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Returns HotfixEngineV2's result code unchanged. This depends on the supplier
                // installed by hotfixInit earlier in init.
                return HotfixEngineV2.getInstance().runPatch(target, name, stream);
            }
        });
    }

    /**
     * Sets the activity shadow class, encoding info and URL scheme handler, then registers the app
     * identity with FoundationLibConfig. It finishes by logging how long the app took to reach
     * this point and storing that time with AppBootUtil.
     */
    private static void initFoundation(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27583, new Class[]{Context.class}).isSupported) {
            return;
        }
        CtripBaseActivity.setActivityShadowClz(CtripActivityShadow.class);
        EncodeUtil.setInfo(true, applicationContext);
        CtripSchemaUtil.addSchemaHandler(new UrlSchemeHandler());

        FoundationLibConfig.init(applicationContext, APP_ID, "acme.quavanix.link", VERSION_NAME, INNER_VERSION, SYSTEMCODE, "Acme", SOURCEID, new BaseInfoProvider() {
            @Override
            public String getClientID() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27610, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return ClientID.getClientID();
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public String getPushToken() {
                return null;
            }

            @Override
            public String getFcmPushToken() {
                return null;
            }

            @Override
            public String getLocale() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27611, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return IBULocaleManager.getInstance().getCurrentLocale().getLocale();
            }

            @Override
            public String getUserId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27608, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Prefers the B-login user ID, then the User ID, and otherwise returns "". For
                // example, B-login "" and User "42" gives "42".
                final String bLoginUserID = CtripBLoginManager.getInstance().getBLoginUserID();
                final String user_id = User.getUserID();
                if (!TextUtils.isEmpty(bLoginUserID)) {
                    return bLoginUserID;
                } else if (!TextUtils.isEmpty(user_id)) {
                    return user_id;
                }

                return "";
            }

            @Override
            public String getUserAuth() {
                return "";
            }

            @Override
            public String getUserSAuth() {
                return "";
            }

            @Override
            public String getUserAgentTag() {
                // The tag is the literal "_acmeVBKwireless_android".
                return "_acmeVBKwireless_" + "android";
            }

            @Override
            public String getDUID() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27609, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Returns the B-login DUID, or "" when it is null or empty, so callers never
                // receive null.
                String bduid = CtripBLoginManager.getInstance().getBDUID();
                if (!TextUtils.isEmpty(bduid)) {
                    return bduid;
                }

                return "";
            }

            @Override
            public boolean isMCDPackage() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27612, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // true only for a non-debuggable build
                final boolean releaseMode = !(applicationContext == null || (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                return releaseMode;
            }

            @Override
            public void openThirdApp(Context context, Intent intent, Map<String, String> pageInfoData, FoundationLibConfig.DialogCallback dialogCallback) {
                if (PatchProxy.proxy(new Object[]{context, intent, pageInfoData, dialogCallback}, this, changeQuickRedirect, false, 27613, new Class[]{Context.class, Intent.class, Map.class, FoundationLibConfig.DialogCallback.class}).isSupported) {
                    return;
                }

                // On the Google channel, the intent is never opened; the dialog callback's
                // positive action runs directly. Otherwise the jump is left to ThirdAppJumpUtils.
                if (CTMarketManager.INSTANCE.isGoogleChannel()) {
                    if (dialogCallback != null) {
                        dialogCallback.onPositiveClick();
                    }
                } else {
                    ThirdAppJumpUtils.openThirdApp(context, intent, pageInfoData, dialogCallback);
                }
            }
        });
        Map<String, Object> baseMetric = new HashMap<>();
        // Measured from the application's birth time. For example, a birth time of 1000 and a
        // current time of 1350 log "350". A separate currentTimeMillis read is stored below, so
        // the two timestamps can differ slightly.
        long timeCost = System.currentTimeMillis() - BaseApplication.getInstance().APP_BIRTH_TIME;
        baseMetric.put("version", "v2");
        baseMetric.put("timeCost", String.valueOf(timeCost));
        baseMetric.put("processName", AppInfoUtil.getProcessName(applicationContext));
        UBTLogUtil.logDevTrace("App_Launch_Status", baseMetric);
        AppBootUtil.setApplicationTimeInfo(timeCost, System.currentTimeMillis());
    }

    /**
     * Adapts BaseImageLoaderProxy to CtripImageLoader. Async loads forward every callback only
     * when the caller gave a listener, so a null listener is allowed. Sync loads pass straight
     * through. The app-level image loader is initialised afterwards.
     */
    private static void initImageLoader(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27582, new Class[]{Context.class}).isSupported) {
            return;
        }
        BaseImageLoaderProxy.getInstance().init(new BaseImageLoader() {
            @Override
            public void loadBitmap(String url, final BaseImageLoaderProxy.ImageLoadListener imageLoadListener) {
                if (PatchProxy.proxy(new Object[]{url, imageLoadListener}, this, changeQuickRedirect, false, 27603, new Class[]{String.class, BaseImageLoaderProxy.ImageLoadListener.class}).isSupported) {
                    return;
                }
                CtripImageLoader.getInstance().loadBitmap(url, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String url, ImageView imageView) {
                        if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 27605, new Class[]{String.class, ImageView.class}).isSupported) {
                            return;
                        }
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingStarted(url, imageView);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String url, ImageView imageView, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{url, imageView, t}, this, changeQuickRedirect, false, 27606, new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
                            return;
                        }
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingFailed(url, imageView, t);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String loadedImageURL, ImageView imageView, Bitmap loadedImage) {
                        if (PatchProxy.proxy(new Object[]{loadedImageURL, imageView, loadedImage}, this, changeQuickRedirect, false, 27607, new Class[]{String.class, ImageView.class, Bitmap.class}).isSupported) {
                            return;
                        }
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingComplete(loadedImageURL, imageView, loadedImage);
                        }
                    }
                });
            }


            @Override
            public Bitmap loadBitmapSync(String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27604, new Class[]{String.class});
                if (proxyResult.isSupported) {
                    return (Bitmap) proxyResult.result;
                }
                // The second argument is null, so no extra load options are passed.
                return CtripImageLoader.getInstance().loadBitmapSync(url, null);
            }
        });
        ImageLoaderInitializer.initImageLoader(applicationContext);

    }

    private static void initCrashCollection(Context applicationContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 27590, new Class[]{Context.class}).isSupported) {
            return;
        }
        // development is fixed at 20 and is the first argument of CtripCrashConfig. Five minutes
        // is 5 × 60000 = 300000 ms. The crash key is the FAT key under FAT, the production key in
        // production, and "" in any other environment.
        int development;
        development = 20;
        CtripCrashManager.init(applicationContext, Env.isFAT() ? "10012001" : (Env.isProductEnv() ? "10012000" : ""), new CtripCrashConfig(development, DateUtils.MINUTE_IN_MILLIS * 5, false, 4, 0), new CrashContextProvider() {
            @Override
            public boolean isAppOnForeground() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27659, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                return AppInfoUtil.isAppOnForeground();
            }

            @Override
            public String getSourceId() {
                // Reads SOURCEID on each call, so a reassignment after startup appears in later
                // crash reports.
                return SOURCEID;
            }

            @Override
            public String getUserId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27657, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return User.getUserID();
            }

            @Override
            public String getBuildId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27656, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return ctrip.android.basebusiness.env.Package.getPackageBuildID();
            }

            @Override
            public String getClientID() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27658, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return ClientID.getClientID();
            }
        });
    }


    /**
     * Registers the firewall callback and then starts the firewall. Any throwable from start is
     * printed and swallowed. The environment is "FAT", "UAT" or "PROD" here, whereas initLocation
     * uses "" for anything that is not FAT or UAT. The app-info getters read the AppInfoConstants
     * values set by the static block.
     */
    public static void initSecurityFireWall(Context appContext) {
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 27593, new Class[]{Context.class}).isSupported) {
            return;
        }
        FirewallCallerInfo.init(appContext, new FirewallCallback() {
            @Override
            public String getClientID() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27662, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return ClientID.getClientID();
            }

            @Override
            public String getEnv() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27663, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return Env.isFAT() ? "FAT" : (Env.isUAT() ? "UAT" : "PROD");
            }

            @Override
            public String getInnerVersion() {
                return AppInfoConstants.innerVersion;
            }

            @Override
            public String getAppId() {
                return AppInfoConstants.appId;
            }

            @Override
            public String getSid() {
                return AppInfoConstants.sourceId;
            }

            @Override
            public Boolean isPrivacyMode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27660, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Privacy mode stays on until the boot agreement has been accepted.
                return !AppBootUtils.instance().checkAppBootAgreement();
            }

            @Override
            public Boolean isOnForeground() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27661, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Always reports foreground, whatever the actual app state.
                return true;
            }
        });
        try{
            FirewallCallerInfo.start();
        }catch (Throwable thowable){
            thowable.printStackTrace();
        }

    }

    public static void initUBTIfNeed(Context mainApplication) {
        if (PatchProxy.proxy(new Object[]{mainApplication}, null, changeQuickRedirect, true, 27580, new Class[]{Context.class}).isSupported) {
            return;
        }
        // Starts UBT logging with UBT_APPID, the same ID used for payment init.
        UbtLogger.initUbt(mainApplication, UBT_APPID);
    }

    /**
     * Replaces the React Native feature-flag defaults with the new-architecture set. This turns on
     * bridgeless mode, the Fabric renderer, TurboModules, Fabric interop and event-emitter
     * retention during gestures. useTurboModuleInterop keeps the library default.
     */
    public static void overrideReactNativeFlag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27598, new Class[0]).isSupported) {
            return;
        }
        // The first call sees 0 and overrides. Any later call sees 1 and does nothing.
        if (isFlagSet == 0) {
            ReactNativeFeatureFlags.override(new ReactNativeNewArchitectureFeatureFlagsDefaults() {
                @Override
                public boolean enableEventEmitterRetentionDuringGesturesOnAndroid() {
                    return true;
                }

                @Override
                public boolean useFabricInterop() {
                    return true;
                }

                @Override
                public boolean useTurboModuleInterop() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27666, new Class[0]);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    return super.useTurboModuleInterop();
                }

                @Override
                public boolean enableBridgelessArchitecture() {
                    return true;
                }

                @Override
                public boolean enableFabricRenderer() {
                    return true;
                }

                @Override
                public boolean useTurboModules() {
                    return true;
                }
            });
            // Set only after override returns. If override throws, the flag stays 0 and a later
            // call tries again.
            isFlagSet = 1;
        }
    }

    private static void setLocalAssetsResourceHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27594, new Class[0]).isSupported) {
            return;
        }
        CRNResourceUriHelper.setCRNAssetResourceHandler(new CRNAssetResourceHandler() {
            @Override
            public Uri resolveResource(Context context, Uri originUri) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, originUri}, this, changeQuickRedirect, false, 27664, new Class[]{Context.class, Uri.class});
                if (proxyResult.isSupported) {
                    return (Uri) proxyResult.result;
                }
                String path = originUri.getPath();
                if (path != null && new File(path).exists())
                    return Uri.parse("file://" + path);
                else
                    return Uri.EMPTY;
            }
        });
    }

    /**
     * Applies React Native status-bar text colour changes only when called on the main thread.
     * Calls from other threads are ignored, not posted.
     */
    public static void setStatusbarContentHandleCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27595, new Class[0]).isSupported) {
            return;
        }
        CRNResourceUriHelper.setStatusContentHandled(new CRNStatusContentChangeHandler() {
            @Override
            public void handledCRNStatusContent(final boolean isContentDark) {
                // The boolean travels to the redirect as a Byte, 1 for true and 0 for false.
                if (PatchProxy.proxy(new Object[]{new Byte(isContentDark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27665, new Class[]{Boolean.TYPE}).isSupported) {
                    return;
                }
                if (ThreadUtils.isMainThread()) {
                    CtripStatusBarUtil.setStatusBarTextColorIsDark(isContentDark);
                }
            }
        });
    }

    private static void startSharkIncrementTask(Application mainApplication) {
        if (PatchProxy.proxy(new Object[]{mainApplication}, null, changeQuickRedirect, true, 27592, new Class[]{Application.class}).isSupported) {
            return;
        }
        Shark.startLazyTask();
    }

    /**
     * Activity shadow that, after the normal resume, fills in the UI watch entry with the page
     * URL, pre-render delays and, for URLs that are not online, the sandbox product name. Activity
     * results are forwarded to CtripActivityResultManager.
     */
    public static class CtripCRNActivityShadow extends CRNActivityShadow {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CtripCRNActivityShadow() {
        }

        @Override
        public void onResume(CtripBaseActivity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27683, new Class[]{CtripBaseActivity.class}).isSupported) {
                return;
            }
            // The base resume runs first. Returning early for activities without a watch entry
            // skips only the tracking.
            super.onResume(activity);
            WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(activity);
            if (watchEntry == null) {
                return;
            }

            CRNURL crnurl = null;
            if (activity instanceof CRNBaseActivity) {
                CRNBaseActivity crnActivity = (CRNBaseActivity) activity;
                crnurl = crnActivity.getCRNURL();

                // Negative delays are not written to the watch entry; only values of 0 or more are
                // recorded.
                long delayMS = crnActivity.getPreRenderDelayMS();
                if (delayMS >= 0) {
                    watchEntry.setPreRenderDelayMs(delayMS);
                }

                long realDelayMS = crnActivity.getRealPreRenderDelayMS();
                if (realDelayMS >= 0) {
                    watchEntry.setRealPreRenderDelayMs(realDelayMS);
                }

            }

            // "NULL-CRNURL" is recorded for non-CRN activities and for a missing URL. It then goes
            // through the same online check as a real URL.
            String pageUrl = crnurl == null ? "NULL-CRNURL" : crnurl.getUrl();
            watchEntry.setUrl(pageUrl);

            // Local or package pages get a product name derived from the sandbox name in their
            // URL. Online HTTP pages are left without one.
            if (!CtripURLUtil.isOnlineHTTPURL(pageUrl)) {
                watchEntry.setProductName(PackageFilePath.getSandboxNameByPageURL(pageUrl));
            }
        }

        @Override
        public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
            if (PatchProxy.proxy(new Object[]{activity, requestCode, resultCode, data}, this, changeQuickRedirect, false, 27684, new Class[]{CtripBaseActivity.class, Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
                return;
            }
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Runs after the base handler, so CtripActivityResultManager sees every result the
            // shadow receives.
            CtripActivityResultManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Fragment shadow for both CRN fragment generations. On start and stop it sets up the
     * last-page check with the lifecycle name. On start it also records the page URL and product
     * name in the host activity's watch entry.
     */
    public static class CtripCRNFragmentShadow extends CRNFragmentShadow {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CtripCRNFragmentShadow() {
        }

        @Override
        public void onStart(Fragment fragment) {
            if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 27685, new Class[]{Fragment.class}).isSupported) {
                return;
            }
            super.onStart(fragment);
            // CRNBaseFragment is checked before CRNBaseFragmentV2, so only one check is set up per
            // call.
            if (fragment instanceof CRNBaseFragment) {
                LastPageChecker.setupLastPageCheck((CRNBaseFragment) fragment, "onStart");
            } else if (fragment instanceof CRNBaseFragmentV2) {
                LastPageChecker.setupLastPageCheck((CRNBaseFragmentV2) fragment, "onStart");
            }


            FragmentActivity activity = fragment.getActivity();
            // A fragment that is not attached has no activity, and no watch entry is touched for
            // it.
            if (activity == null) return;
            WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(activity);
            if (watchEntry == null) {
                return;
            }

            CRNURL crnurl = null;
            if (fragment instanceof CRNBaseFragment) {
                crnurl = ((CRNBaseFragment) fragment).getCRNURL();
            } else if (fragment instanceof CRNBaseFragmentV2) {
                crnurl = ((CRNBaseFragmentV2) fragment).getCRNURL();
            }

            // Uses the same placeholder and online-URL rule as the activity shadow, so entries
            // from activities and fragments look alike.
            String pageUrl = crnurl == null ? "NULL-CRNURL" : crnurl.getUrl();
            watchEntry.setUrl(pageUrl);

            if (!CtripURLUtil.isOnlineHTTPURL(pageUrl)) {
                watchEntry.setProductName(PackageFilePath.getSandboxNameByPageURL(pageUrl));
            }
        }

        @Override
        public void onStop(Fragment fragment) {
            if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 27686, new Class[]{Fragment.class}).isSupported) {
                return;
            }
            // Unlike onStart, onStop leaves the watch entry untouched and only sets up the
            // last-page check.
            super.onStop(fragment);
            if (fragment instanceof CRNBaseFragment) {
                LastPageChecker.setupLastPageCheck((CRNBaseFragment) fragment, "onStop");
            } else if (fragment instanceof CRNBaseFragmentV2) {
                LastPageChecker.setupLastPageCheck((CRNBaseFragmentV2) fragment, "onStop");
            }
        }
    }
}
