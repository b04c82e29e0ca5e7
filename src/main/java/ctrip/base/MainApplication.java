/*
 * Bootstraps the app process. onCreate registers the application in FoundationContextHolder, sets
 * the locale and pre-initialises UBT in every process; other processes only get a per-process
 * WebView data directory and return. The main process then installs the crash handler, runs the
 * doInit sequence only when the boot agreement has been accepted, and finally initialises the
 * security firewall. doInit wraps each setup step in a named VBKTick start/end pair, and some
 * steps depend on earlier ones, such as login restore before the DorleVio connection and client-ID
 * retrieval before config and push. A lifecycle callback shares the static activity counter and
 * boot timestamp to log foreground usage, uploads the device profile once, and pads H5 and CRN
 * screens for Android 15 targets.
 */
package ctrip.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.multidex.MultiDex;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.boot.AppBootUtils;
import com.example.vbookingk.screenshot.IbuScreenActivityLifecycle;
import com.example.vbookingk.util.CookieM;
import com.example.vbookingk.util.HomeContainerABTestConfig;
import com.example.vbookingk.util.NoticeSoundFileUtil;
import com.example.vbookingk.util.VBKTick;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.bundle.hotfix.HotfixEngineV2;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.pkg.PackageCacheManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.imlib.nodb.sdk.communication.http.ClientIDManager;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.tools.usecrash.LastPageChecker;
import ctrip.android.tools.usecrash.UserCrashInfoProvider;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.business.AppUsageTracker;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.orm.DbManage;
import ctrip.business.util.AppLifecycleUtil;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkCrashHandler;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.sotp.SOTPBusinessHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import l0.LocaleManager;

import v4.DBStorageUtil;

import ctrip.common.init.CrnBaseClassConfigInterface;
import ctrip.common.init.UIWatchInit;

import localization.LocaleHolder;

import app.common.ForegroundLogHelper;

public class MainApplication extends BaseApplication {

    /**
     * Set on the first onActivityResumed so the lifecycle callback uploads the device profile only
     * once per application instance.
     */
    private boolean hasUploadDeviceProfile;
    /**
     * Start of the current foreground session: first set when the Application object is built,
     * then reset each time the started-activity count goes from 0 to 1.
     */
    public static long APP_BOOT_TIMESTAMP;

    public MainApplication() {
        APP_BOOT_TIMESTAMP = System.currentTimeMillis();
    }

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void doBaseInitIfNeed() {
        // When the agreement check fails, none of the SDKs in doInit are set up during onCreate.
        if (AppBootUtils.instance().checkAppBootAgreement()) {
            doInit();
        }
    }

    public void doInit() {
        // The privacy agreement is given to the Baidu map SDK and LocationClient first, before
        // anything else in this sequence runs.
        VBKTick.start("mainapplication_doInit - setAgreePrivacy");
        SDKInitializer.setAgreePrivacy(FoundationContextHolder.getApplication(), true);
        LocationClient.setAgreePrivacy(true);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - install MultiDex");
        MultiDex.install(this);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - BaseLibInit");
        AppLifecycleUtil.init();
        BaseLibInit.init(this);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - setupBootInstallStatus");
        // Records whether this is the first boot for this package; isFirstBootForThisPackage is
        // read later in this method for the hybrid workspace upgrade and for clearUselessPatch.
        AppBootUtil.setupBootInstallStatus(BaseApplication.mainApplication);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - initLastPageChecker");
        initLastPageChecker();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - initUIWatcher");
        initUIWatcher();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - init DBManager");
        DbManage.setContext(this);
        DBStorageUtil.init(this);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - refreshClientIDIfNeed");
        // Requests a client ID if none is stored; the AB-test, mobile-config, UBT and push setup
        // are started from there once an ID exists.
        refreshClientIDIfNeed();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - sendFetchClientRequest");
        sendFetchClientRequest();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - releaseChangeEnv");
        releaseChangeEnv();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - PackageDbManage & PackageCacheManager");
        PackageCacheManager.upgradeHybridWorkspaceForAppStart(AppBootUtil.isFirstBootForThisPackage());
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - requestAndDownloadNewestPackagesIfNeed");
        PackageManager.requestAndDownloadNewestPackagesIfNeed();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - uploadDeviceProfile");
        uploadDeviceProfile();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - fetchSeverIPConfigFromServer");
        ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - getUserAgent");
        CookieM.getUserAgent();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - restoreLoginStatus");
        initLoginSenderInterface();
        restoreLoginStatus();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - initCookie");
        CookieM.initCookie(this);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - vbk/h5up");
        upgradeHybridPackageForVBK();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - initDorleVio");
        // Runs after restoreLoginStatus, which fills the VbkSession user that the C-side fallback
        // in initDorleVio reads.
        initDorleVio();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - registerActivityLifecycleCallbacks");
        registerActivityLifecycleCallbacks(lifecycleCallback);
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - registPushToken");
        String token = registPushToken();
        // The client ID, push token and B-login user ID are written to the log only in the FAT
        // environment.
        if (Env.isFAT()) {//debug 输出信息，方便排查问题
            String buid = CtripBLoginManager.getInstance().getBLoginUserID();
            Log.e("TAG", "Application onCreate clientID=: " + ClientID.getClientID());
            Log.e("TAG", "Application onCreate token=: " + token);
            Log.e("TAG", "onCreate: buid=" + buid);
        }
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - getNoticeSoundFileList");
        NoticeSoundFileUtil.Companion.getNoticeSoundFileList();
        VBKTick.end();

        VBKTick.start("mainapplication_doInit - ForegroundLogHelper & clearUselessPatch");
        ForegroundLogHelper.init(FoundationContextHolder.getContext());

        clearUselessPatch();

        VBKTick.end();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The holders are filled before any other step because later code, such as doInit's
        // privacy call, reads the application from FoundationContextHolder.
        FoundationContextHolder.setContext(this);
        FoundationContextHolder.setApplication(this);
        LocaleHolder.INSTANCE.setLocale(LocaleManager.getInstance().getLocale(this));

        UBTMobileAgent.getInstance().pre_init(getApplicationContext());

        VBKTick.start("mainapplication_oncreate");
        VBKTick.start("mainapplication_oncreate - isMainProcess");
        // Non-main processes stop here. Only the context holders, the locale, the UBT pre-init
        // and the WebView data directory suffix run in them.
        if (!AppInfoUtil.isMainProcess(this)) {//非主进程不进行初始化
            fixWebView();
            return;
        }
        VBKTick.end();

        // 下面方法必须在 WebView 实例化前调用
        VBKTick.start("mainapplication_oncreate - fixWebView");
        fixWebView();
        VBKTick.end();

        // Set up before doInit, so the screenshot lifecycle hook is installed even when the boot
        // agreement has not been accepted.
        IbuScreenActivityLifecycle.init(this);

        VBKTick.start("mainapplication_oncreate - init CrashSDK");
        collectCrashTOSdCard();
        VBKTick.end();

        VBKTick.start("mainapplication_oncreate - init BaseFrameWork");
        doBaseInitIfNeed();
        VBKTick.end();

        VBKTick.start("mainapplication_oncreate - init SecurityFireWall");
        BaseLibInit.initSecurityFireWall(getApplicationContext());
        VBKTick.end();

        VBKTick.end();
    }

    /**
     * From Android P on, a non-main process gets its own WebView data directory by calling
     * WebView.setDataDirectorySuffix through reflection with the process name as suffix. Android
     * does not let several processes share one WebView data directory. In the main process, and
     * below P, nothing is changed. Any Throwable, such as the method being absent, is logged and
     * swallowed, so startup goes on.
     */
    private void fixWebView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (AppInfoUtil.isMainProcess(this)) {
                    return;
                }
                String suffix = AppInfoUtil.getProcessName(this);
                Class webViewClass = Class.forName("android.webkit.WebView");
                Method dataSuffixFunc = webViewClass.getMethod("setDataDirectorySuffix", String.class);
                dataSuffixFunc.invoke(null, suffix);
            }
        } catch (Throwable throwable) {
            LogUtil.e("error when setDataDirectorySuffix", throwable);
        }
    }


    public void releaseChangeEnv() {
        // Non-debuggable builds are always forced to the PRD environment. Debuggable builds keep
        // whatever environment was saved.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        }
    }

    /**
     * 收集crash日志到sdk卡中
     */
    private void collectCrashTOSdCard() {
        VbkCrashHandler.getInstance().init(this);
    }

    /**
     * 获取ClientID
     */
    private void refreshClientIDIfNeed() {
        String clientID = ClientID.getClientID();
        // An empty stored ID, or one equal to the fixed string tested here, counts as missing and
        // triggers a create request with app ID 1001. If that request fails, only a log line is
        // written: the config requests and push registration are not started in this launch.
        if (TextUtils.isEmpty(clientID) || TextUtils.equals(clientID, "00000000000000000000")) {
            ClientIDManager.sendCreateClientID(this, "1001", new ClientIDManager.OnGetClientResult() {

                @Override
                public void onFailed() {
                    LogUtil.d("clientId failed");
                }

                @Override
                public void onSuccess(String clientId) {
                    LogUtil.d("clientId success");
                    ClientID.saveClientID(clientId);
                    sendConfigServiceAfterFetchClientId();
                    registerCtripPushService();
                }
            });
        } else {
            sendConfigServiceAfterFetchClientId();
            registerCtripPushService();
        }
    }

    private void sendFetchClientRequest() {
    }

    /**
     * Sends the AB-test and mobile-config requests and then initialises UBT if needed; the
     * mobile-config result is ignored.
     */
    private void sendConfigServiceAfterFetchClientId() {
        // abtest
        CtripABTestingManager.getInstance().sendGetABTestModels();

        // request ubt abtest mobile config
        CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {

            @Override
            public void mobileConfigCallback(boolean isSuccess) {
            }
        });

        BaseLibInit.initUBTIfNeed(this);
    }

    /**
     * Any exception from the checker setup is swallowed so the rest of doInit still runs.
     */
    private void initLastPageChecker() {
        try {
            LastPageChecker.init(this, new UserCrashInfoProvider());
        } catch (Exception exception) {
        }
    }

    /**
     * Fire-and-forget upload of the device profile with app ID 1001; both outcomes only log.
     */
    private void uploadDeviceProfile() {
        DeviceProfileManager.uploadDeviceProfile(this, "1001", null, new DeviceProfileManager.OnSendDeviceInfoResult() {

            @Override
            public void onFailed() {
                LogUtil.d("device profile failed");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("device profile success");
            }
        });
    }

    /**
     * init login SDK
     */
    private void initLoginSenderInterface() {
        // Routes every request the login SDK sends through SOTPBusinessHandler. doInit installs
        // this sender just before restoreLoginStatus.
        BusinessLogin.getInstance()
                .setLoginSenderInterface(new ISendServerByLogin() {
                    @Override
                    public BusinessResponseEntity sendServer(BusinessRequestEntity requestEntity, Class<?> responseClass) {
                        return SOTPBusinessHandler.sendBusinessRequest(requestEntity, responseClass);
                    }
                });
    }

    private void upgradeHybridPackageForVBK() {
    }

    private void initUIWatcher() {
        Set<Class> whiteActivities = new HashSet<Class>();
        whiteActivities.add(VbkWebViewActivity.class);
        // Supplies the home activity class chosen by HomeContainerABTestConfig as the custom CRN
        // base class for UI watching.
        UIWatchInit.initUIWatch(this, new CrnBaseClassConfigInterface() {

            @Override
            public Class<?> getCustomCrnBaseClass() {
                return HomeContainerABTestConfig.getHomeActivityClass();
            }
        });
    }

    /**
     * 从本地读取userinfo和loginstyle，恢复登录状态
     */
    private void restoreLoginStatus() {
        // The SDK login state is restored first, then the VBK session is rebuilt from the
        // serialized user and the stored login style.
        LoginSender.getInstance().restoreLoginStatus(new Handler());

        VbkUserModel userModel = (VbkUserModel) VbkStorageUtil.readSerializedPref(this, "userinfo");
        if (userModel != null) {
            VbkSession.getInstance().setUserModel(userModel);
        }

        //查看整体的登陆状态
        int loginStatus = VbkSharedPrefs.getInt(this, "loginstyle");
        // The stored style is kept only when it is non-zero and a user model was read; e.g. a
        // stored style of 2 with no saved userinfo gives session status 0 and rewrites the
        // preference to 0.
        if (loginStatus == 0 || userModel == null) {
            VbkSession.getInstance().setLoginStatus(0);
            VbkSharedPrefs.putInt(this, "loginstyle", 0);
        } else {
            VbkSession.getInstance().setLoginStatus(loginStatus);
        }
    }

    private String registPushToken() {
        // Falls back to the Google push token when the primary one is empty; the token is posted
        // on the Bus either way, even if both are empty, and returned for the FAT debug log.
        String token = StorageUtil.getPushToken(this);
        if (StringUtil.isEmpty(token)) {
            token = StorageUtil.getGooglePushToken(this);
        }
        Bus.callData(getInstance(), "vbk/registerPushToken", token);
        return token;
    }

    /**
     * 注册ctrip推送服务
     */
    private void registerCtripPushService() {
        // Push stays off in other processes. The environment defaults to PRO, and FAT is checked
        // before UAT, so a FAT environment always selects FAT.
        if (AppInfoUtil.isMainProcess(this)) {//判断是否是主进程
            PushSDKConfig.PushEnv env = PushSDKConfig.PushEnv.PRO;
            if (Env.isFAT()) {
                env = PushSDKConfig.PushEnv.FAT;
            } else if (Env.isUAT()) {
                env = PushSDKConfig.PushEnv.UAT;
            }
            PushSDKConfig config = PushSDKConfig.builder().setAppId("1001").setClientId(ClientID.getClientID()).setContext(this.getApplicationContext()).setDebugable(true).setPushEnv(env).build();
            ctrip.android.pushsdk.PushSDK.getInstance().init(config);
            PushSDK.getInstance().startPush();
        }
    }

    /**
     * Connects DorleVio with B-side login credentials when both the B user ID and ticket are
     * present. Otherwise it uses the C-side uid from the current VbkSession user plus the
     * auth_ticket login session value. If neither pair is complete, nothing is initialised or
     * connected.
     */
    private void initDorleVio() {
        String uid = CtripBLoginManager.getInstance().getBLoginUserID();
        String ticket = CtripBLoginManager.getInstance().getBLoginTicket();
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(ticket)) {
            Bus.callData(this, "dorlevio/init", uid, ticket, "B");
            Bus.callData(this, "dorlevio/connect");
            return;
        }

        uid = "";
        ticket = "";
        if (VbkSession.getInstance().getCurrentUser() != null) {
            uid = VbkSession.getInstance().getCurrentUser().getCtripUid();
        }
        ticket = CtripLoginManager.getLoginSessionForKey("auth_ticket");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(ticket)) {
            Bus.callData(this, "dorlevio/init", uid, ticket, "C");
            Bus.callData(this, "dorlevio/connect");
            return;
        }
    }

    /**
     * Starts and stops update the static activityCounts. The first start of a session stamps
     * APP_BOOT_TIMESTAMP, and the stop that brings the count back to zero logs the duration since
     * that stamp.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallback = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only H5 and CRN containers get the inset padding; other activities are left
            // unchanged.
            if (activity instanceof H5Container || activity instanceof CRNBaseActivity || activity instanceof CRNBaseActivityV2) {
                target35StatusBarPadding(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCounts++;
            // E.g. starting A makes the count 1 and resets the timestamp; moving to B starts B (2)
            // before A stops (1), so no new session begins. Stopping B gives 0 and logs usage.
            if (activityCounts == 1) {
                APP_BOOT_TIMESTAMP = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!hasUploadDeviceProfile) {
                // Repeats the device profile upload from doInit on the first resume. The flag is
                // set right after the call is issued, whatever its result, so a failed upload is
                // not retried.
                DeviceProfileManager.uploadDeviceProfile(MainApplication.this, "1001", null, new DeviceProfileManager.OnSendDeviceInfoResult() {

                    @Override
                    public void onFailed() {
                        LogUtil.d("device profile failed");
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("device profile success");
                    }
                });
                hasUploadDeviceProfile = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCounts--;
            if (activityCounts == 0) {
                AppUsageTracker.getInstance().logAppUsageDuration(APP_BOOT_TIMESTAMP, System.currentTimeMillis(), "", false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Applies only when both the app's targetSdkVersion and the device are at API 35 or higher.
     * The content view, or the decor view if it is missing, gets a top padding equal to the
     * status-bar inset and a bottom padding equal to the navigation-bar inset, keeping its left
     * and right padding. E.g. insets of 72 and 48 give padding top 72, bottom 48.
     */
    private void target35StatusBarPadding(Activity activity) {
        try {
            if (FoundationContextHolder.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (rootView == null) {
                    rootView = activity.getWindow().getDecorView();
                }
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                        Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        v.setPadding(v.getPaddingLeft(), statusBarInsets.top, v.getPaddingRight(), navigationBarInsets.bottom);
                        // Returning CONSUMED stops the insets from reaching child views, so they
                        // are not padded a second time.
                        return WindowInsetsCompat.CONSUMED;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除过时的补丁，只在首装的时候搞
     */
    private void clearUselessPatch() {
        // Uses the same first-boot flag that doInit passes to the hybrid workspace upgrade.
        if (AppBootUtil.isFirstBootForThisPackage()) {
            HotfixEngineV2.getInstance().clearObsoletePatches();
        }
    }

    /**
     * Static, so the count spans every activity started in this process; it is changed only by
     * lifecycleCallback.
     */
    private static int activityCounts = 0;

    public static long getApp_boot_timestamp() {
        return APP_BOOT_TIMESTAMP;
    }
}
