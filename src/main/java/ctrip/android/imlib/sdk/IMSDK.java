/*
 * Holds the process-wide IM SDK singleton. init builds it once, stores the application context,
 * login info and options, and starts the connection manager; for a valid login it also starts the
 * other managers, registers them in serviceMap and logs in. getService hands out managers by
 * interface from serviceMap, creates proxies for interfaces that are not registered, and runs a
 * default init when the SDK is not ready. A broadcast receiver and an application lifecycle
 * listener check the connection and resync conversations on screen-on, network return and
 * foreground. Init-status listeners wait in a shared list until notifyInitStatusListener calls
 * them once.
 */
package ctrip.android.imlib.sdk;


import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.nodb.sdk.callback.LifecycleManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.nodb.sdk.constant.EnvType;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.nodb.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.manager.IMMobileConfigManager;
import ctrip.android.imlib.nodb.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.nodb.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IMSDK {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result, or nothing, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CHAT_LIST_LISTENER_KEY = "chat_list_key";
    public static final String CHAT_TAB_LIST_LISTENER_KEY = "chat_tab_list_key";
    public static final String DEFAULT_LISTENER_KEY = "default_key";
    /**
     * Stays true until the first foreground event. That event makes the initial connection instead
     * of a reconnect check. The flag is public and static, so it is shared across the whole
     * process.
     */
    public static boolean firstConnect = true;
    @SuppressLint("StaticFieldLeak")
    private static volatile IMSDK imsdk = null;
    /**
     * Listeners waiting for init to complete; add and notify both synchronize on this list itself.
     */
    private static List<IMSDKInitStatusListener> imsdkInitStatusListeners = new ArrayList();
    private static IMLogger logger = IMLogger.getLogger(IMSDK.class);
    private Context context = null;
    private IMLoginInfo loginInfo = null;
    private IMSDKOptions imsdkOptions = null;
    /**
     * A non-null map marks the SDK as initialised for isInited and getService, and maps each
     * service interface to its implementation.
     */
    private Map<Class<?>, Object> serviceMap = null;
    /**
     * Created lazily by registerSyncReceiver and cleared by unRegisterSyncReceiver.
     */
    private IMSyncReceiver mSyncReceiver;

    public static class IMSyncReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IMSyncReceiver() {
        }

        /**
         * Does nothing until the user is logged in. On screen-on it has the XMPP manager check
         * whether it was reset, then resyncs with code 5. A connectivity change acts only when the
         * network is available: it checks the connection and resyncs with code 4.
         */
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14234, new Class[]{Context.class, Intent.class}).isSupported || intent == null || !IMLoginManager.instance().isLogined()) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, "android.intent.action.SCREEN_ON")) {
                IMXMPPManager.instance().checkXmppManagerHasReset();
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
            } else if (TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE") && NetworkUtil.isNetworkAvailable(context)) {
                IMXMPPManager.instance().checkConnection("netChange");
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
            }
        }
    }

    private IMSDK() {
    }

    /**
     * If the login manager already reports init complete, the listener is called at once with true
     * and is not stored; otherwise it is queued for notifyInitStatusListener. Null listeners are
     * ignored. Holding the list lock serializes this with notify's loop and clear.
     */
    public static void addIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 14228, new Class[]{IMSDKInitStatusListener.class}).isSupported) {
            synchronized (imsdkInitStatusListeners) {
                if (IMLoginManager.instance().isCompletedInited() && listener != null) {
                    listener.finishInited(true);
                } else if (listener != null && imsdkInitStatusListeners != null) {
                    imsdkInitStatusListeners.add(listener);
                }
            }
        }
    }

    /**
     * Casts getContext() to Application, so the stored context must be the Application object.
     * init calls this last, and only on the first successful init.
     */
    private static void addLifecycleListener() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14220, new Class[0]).isSupported) {
            LifecycleManager.init((Application) getContext()).addListener(new LifecycleManager.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBecameBackground() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0]).isSupported) {
                        IMSDK.logger.d("ApplicationStateonBecameBackground----");
                    }
                }

                @Override
                public void onBecameForeground() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14232, new Class[0]).isSupported) {
                        IMSDK.logger.d("LifecycleCallback onBecameForeground----");
                        // The first foreground event makes the initial connection and clears the
                        // flag. Each later event checks the existing connection and resyncs with
                        // code 6.
                        if (IMSDK.firstConnect) {
                            IMConnectManager.instance().mayBeInitConnnect(null);
                            IMSDK.firstConnect = false;
                            return;
                        }
                        IMXMPPManager.instance().checkConnection("became_foreground");
                        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(6, null);
                    }
                }
            });
        }
    }

    /**
     * Starts each manager with the stored context, the connection manager first together with its
     * service, then registers six managers under their service interfaces. It reads imsdk.context
     * before the null check below, so imsdk must already be set.
     */
    private static void doOnStartIMManagers() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14221, new Class[0]).isSupported) {
            logger.d("doOnStartIMManagers in...");
            IMConnectManager.instance().onStartIMManager(imsdk.context);
            IMConnectManager.instance().startIMService();
            IMConversationManager.instance().onStartIMManager(imsdk.context);
            IMChatManager.instance().onStartIMManager(imsdk.context);
            IMConversationSyncManager.instance().onStartIMManager(imsdk.context);
            IMGroupManager.instance().onStartIMManager(imsdk.context);
            IMUserManager.instance().onStartIMManager(imsdk.context);
            IMSendMessageManager.instance().onStartIMManager(imsdk.context);
            IMLoginManager.instance().onStartIMManager(imsdk.context);
            IMSDK instance = imsdk;
            if (instance != null) {
                // The map is created only if absent, then filled under its own lock; getService
                // locks the same map, so a lookup waits until the fill has finished.
                if (instance.serviceMap == null) {
                    imsdk.serviceMap = new HashMap();
                }
                synchronized (imsdk.serviceMap) {
                    imsdk.serviceMap.put(IMConversationService.class, IMConversationManager.instance());
                    imsdk.serviceMap.put(IMChatService.class, IMChatManager.instance());
                    imsdk.serviceMap.put(IMGroupService.class, IMGroupManager.instance());
                    imsdk.serviceMap.put(IMUserService.class, IMUserManager.instance());
                    imsdk.serviceMap.put(IMLoginService.class, IMLoginManager.instance());
                    imsdk.serviceMap.put(IMConnectionService.class, IMConnectManager.instance());
                }
            }
        }
    }

    /**
     * Falls back to BaseContextUtil's application context before init, or when the stored context
     * is null.
     */
    public static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14223, new Class[0]);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        IMSDK instance = imsdk;
        return (instance == null || instance.context == null) ? BaseContextUtil.getApplicationContext() : imsdk.context;
    }

    /**
     * Returns null before init and when no login info was passed to init.
     */
    public static IMLoginInfo getLoginInfo() {
        IMSDK instance = imsdk;
        return (instance == null || instance.loginInfo == null) ? null : imsdk.loginInfo;
    }

    /**
     * Before init, or when init got null options, each call returns a new default IMSDKOptions, so
     * changes made to the returned object are not kept.
     */
    public static IMSDKOptions getSDKOptions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14226, new Class[0]);
        if (proxy.isSupported) {
            return (IMSDKOptions) proxy.result;
        }
        IMSDK instance = imsdk;
        return (instance == null || instance.imsdkOptions == null) ? new IMSDKOptions() : imsdk.imsdkOptions;
    }

    /**
     * Only interfaces are accepted; any other class throws IllegalArgumentException. Registered
     * managers come from serviceMap, and a missing entry is filled with a proxy.
     */
    public static <T> T getService(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 14222, new Class[]{Class.class});
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        IMSDK instance = imsdk;
        if (instance == null || instance.serviceMap == null) {
            // not initialised yet: initialise with the default app id and the current login, then retry
            synchronized (IMSDK.class) {
                // Drops an instance that has no map, so that init's null check builds a new one.
                if (imsdk != null && imsdk.serviceMap == null) {
                    imsdk = null;
                }
            }
            init(BaseContextUtil.getApplicationContext(), getSDKOptions(), "99999999", CTIMHelperHolder.getUserHelper().getLoginInfo());
            // Retries the lookup now that init has run.
            return getService(cls);
        } else if (cls.isInterface()) {
            synchronized (imsdk.serviceMap) {
                try {
                    Object service = imsdk.serviceMap.get(cls);
                    // An interface without a registered implementation gets an IMInvocationHandler
                    // proxy. If that proxy is an IMManager it is started, and it is cached so
                    // later calls return the same object. Any exception here is rethrown as
                    // IllegalArgumentException naming the interface.
                    if (service == null) {
                        service = new IMInvocationHandler(cls).getProxy();
                        if (service instanceof IMManager) {
                            ((IMManager) service).setContext(getContext());
                            ((IMManager) service).doOnStart();
                        }
                        LogUtils.d("IMSDK getService", "currentManager = " + service.getClass());
                        imsdk.serviceMap.put(cls, service);
                    }
                    return (T) service;
                } catch (Exception unused) {
                    throw new IllegalArgumentException("unRegister interface: " + cls);
                }
            }
        } else {
            throw new IllegalArgumentException("Only accept interface: " + cls);
        }
    }

    /**
     * Initialisation runs once, guarded by double-checked locking on the volatile imsdk. A null
     * or empty chatAppId keeps the current IMSDKConfig value. With a null or
     * invalid loginInfo, only the connection manager starts; the other managers and login wait.
     */
    public static void init(Context context, IMSDKOptions options, String chatAppId, IMLoginInfo loginInfo) {
        // The mobile-config helper is replaced on every call, even when the SDK is already
        // initialised.
        if (!PatchProxy.proxy(new Object[]{context, options, chatAppId, loginInfo}, null, changeQuickRedirect, true, 14217, new Class[]{Context.class, IMSDKOptions.class, String.class, IMLoginInfo.class}).isSupported) {
            CTIMHelperHolder.setMobileConfigHelper(new IMMobileConfigManager());
            if (imsdk == null) {
                synchronized (IMSDK.class) {
                    if (imsdk == null) {
                        IMSDK instance = new IMSDK();
                        // The receiver is registered with the caller's context, before the
                        // application context is stored.
                        instance.registerSyncReceiver(context);
                        logger.d("IM SDK init start");
                        Context applicationContext = context.getApplicationContext();
                        instance.context = applicationContext;
                        BaseContextUtil.setAppContext(applicationContext);
                        FoundationContextHolder.setContext(applicationContext);
                        // This cast requires getApplicationContext to return the Application
                        // object.
                        FoundationContextHolder.setApplication((Application) applicationContext);
                        instance.loginInfo = loginInfo;
                        instance.serviceMap = new HashMap();
                        // Published before the options are applied, because setSDKOptions writes
                        // through imsdk and would otherwise find it null.
                        imsdk = instance;
                        // With null options, imsdkOptions stays null and getSDKOptions keeps
                        // returning defaults.
                        if (options != null) {
                            setSDKOptions(options);
                        }
                        if (!TextUtils.isEmpty(chatAppId)) {
                            IMSDKConfig.setChatAppId(chatAppId);
                        }
                        logger.e("start im service + is main thread : %b", Boolean.valueOf(ThreadUtils.isMainThread()));
                        IMConnectManager.instance().onStartIMManager(imsdk.context);
                        IMConnectManager.instance().startIMService();
                        logger.e("end im service + is main thread : %b", Boolean.valueOf(ThreadUtils.isMainThread()));
                        // Without a valid login only the connection manager is running, so
                        // serviceMap stays empty until getService fills it or doOnStartIMManagers
                        // runs.
                        if (!(imsdk == null || imsdk.loginInfo == null || !imsdk.loginInfo.valid())) {
                            doOnStartIMManagers();
                            IMLoginManager.instance().login(imsdk.loginInfo, null);
                        }
                        addLifecycleListener();
                    }
                }
            }
        }
    }

    /**
     * True once an instance with a service map exists; this does not depend on login having
     * finished.
     */
    public static boolean isInited() {
        IMSDK instance = imsdk;
        return (instance == null || instance.serviceMap == null) ? false : true;
    }

    /**
     * Reads the open_log key from the IM core config's JSON content and returns true only when it
     * equals 1. Example: {"open_log":1} gives true, while {"open_log":0}, a missing key, a null
     * config or content that is not JSON gives false.
     */
    private static boolean isOpenDebugLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14224, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            ConfigModel imCoreConfig = IMCoreConfigManager.instance().getIMCoreConfig();
            if (imCoreConfig != null && new JSONObject(imCoreConfig.configContent).optInt("open_log", 0) == 1) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * Any environment other than PRD counts as test. It goes through getSDKOptions, so before init
     * the default options decide.
     */
    public static boolean isTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14227, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getSDKOptions().envType != EnvType.PRD;
    }

    /**
     * Calls every queued listener with true, then empties the list, so each listener is notified
     * once. Listeners added later are either called at once by addIMSDKInitStatusListener or wait
     * for the next notify.
     */
    public static void notifyInitStatusListener() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14230, new Class[0]).isSupported) {
            if (imsdkInitStatusListeners != null) {
                synchronized (imsdkInitStatusListeners) {
                    for (int i = 0; i < imsdkInitStatusListeners.size(); i++) {
                        imsdkInitStatusListeners.get(i).finishInited(true);
                    }
                    imsdkInitStatusListeners.clear();
                }
            }
        }
    }

    /**
     * Ignores null; it removes the listener without taking the list lock.
     */
    public static void removeIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 14229, new Class[]{IMSDKInitStatusListener.class}).isSupported && listener != null && imsdkInitStatusListeners != null) {
            imsdkInitStatusListeners.remove(listener);
        }
    }

    /**
     * Writes straight to IMSDKConfig, so it needs no instance.
     */
    public static void setBCookie(String bCookie) {
        if (!PatchProxy.proxy(new Object[]{bCookie}, null, changeQuickRedirect, true, 14231, new Class[]{String.class}).isSupported) {
            IMSDKConfig.setBCookieString(bCookie);
        }
    }

    /**
     * Requires imsdk to be non-null, because it stores the options on the instance. It copies the
     * account type, the service code and the three OpenIM host values into IMSDKConfig.
     */
    public static void setSDKOptions(IMSDKOptions options) {
        if (!PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 14225, new Class[]{IMSDKOptions.class}).isSupported) {
            imsdk.imsdkOptions = options;
            IMSDKConfig.setAccountType(options.accountType);
            IMSDKConfig.setServiceCode(options.serviceCode);
            IMSDKConfig.setEnvHostFatForOpenim(options.ENV_HOST_FAT_FOR_OPENIM);
            IMSDKConfig.setEnvHostUatForOpenim(options.ENV_HOST_UAT_FOR_OPENIM);
            IMSDKConfig.setEnvHostPrdForOpenim(options.ENV_HOST_PRD_FOR_OPENIM);
            // a marker file on external storage also switches on debug logging
            boolean exists = new File("/sdcard/d.x").exists();
            // A remote open_log of 1 also writes enableLog = true into the caller's options
            // object, so the flag stays on in getSDKOptions.
            if (isOpenDebugLog()) {
                options.enableLog = true;
            }
            // Logging is on when any of the option flag, the remote flag or the marker file is
            // set. Example: enableLog false, open_log 0 and the file present still turns logging
            // on.
            LogUtils.setIsDebug(options.enableLog || exists);
            IMLogger imLogger = logger;
            // Computes the same condition for the IMLogger.
            boolean enableLog = false;
            if (options.enableLog || exists) {
                enableLog = true;
            }
            imLogger.setEnableLog(enableLog);
        }
    }

    /**
     * Creates the receiver once per instance and registers it for screen-on and connectivity
     * broadcasts. Registration errors are swallowed, so init continues.
     */
    public void registerSyncReceiver(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14218, new Class[]{Context.class}).isSupported) {
            if (this.mSyncReceiver == null) {
                this.mSyncReceiver = new IMSyncReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                context.registerReceiver(this.mSyncReceiver, intentFilter);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unregisters the receiver if there is one and clears the field, so that a later register
     * creates a new receiver. If unregistering throws, the exception is swallowed and the field
     * keeps the old receiver.
     */
    public void unRegisterSyncReceiver(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14219, new Class[]{Context.class}).isSupported) {
            try {
                if (this.mSyncReceiver != null) {
                    context.unregisterReceiver(this.mSyncReceiver);
                }
                this.mSyncReceiver = null;
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Takes arguments but sets nothing; init builds instances through the no-argument constructor.
     */
    private IMSDK(Context context, IMLoginInfo loginInfo, String chatAppId, IMSDKOptions options) {
    }
}
