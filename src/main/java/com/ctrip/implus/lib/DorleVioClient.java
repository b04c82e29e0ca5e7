/*
 * Starts and stops the SDK and hands out its service objects. init applies the config, then sets
 * up logging, account, HTTP client, IM channel, image loader, per-user database, service managers,
 * log tracing and the notification channel in that order, marks itself initialised and fetches
 * agent info, whose callback starts conversation sync. init2 does a smaller setup with no account,
 * channel, database, tracing or data fetch. connect2 needs a prior init; it swaps in a new
 * account, channel, database and tracing, then connects and fetches data. disconnect2 undoes the
 * connection but keeps the client initialised, while destroy also clears both flags and the
 * service map. getService reads serviceMap, which initService fills with the manager singletons,
 * and falls back to a cached proxy for any other interface.
 */
package com.ctrip.implus.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.ImageLoaderOptions;
import android.common.lib.logcat.L;
import android.common.lib.network.okhttp.OkHttpUtils;

import android.common.lib.network.okhttp.log.LoggerInterceptor;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.database.DatabaseManager;
import com.ctrip.dorlevio.lib.logtrace.LogTraceManager;
import com.ctrip.dorlevio.lib.logtrace.UBTModeType;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.implus.lib.manager.DorleVioAgentManager;
import com.ctrip.implus.lib.manager.DorleVioChannelManager;
import com.ctrip.implus.lib.manager.DorleVioChatManager;
import com.ctrip.implus.lib.manager.DorleVioConManager;
import com.ctrip.implus.lib.manager.DorleVioConSyncManager;
import com.ctrip.implus.lib.manager.DorleVioConnManager;
import com.ctrip.implus.lib.manager.DorleVioContactManager;
import com.ctrip.implus.lib.manager.DorleVioInvocationHandler;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

/**
 * @Description: 启动入口
 */
public class DorleVioClient {

    /**
     * Created lazily by getInstance; getService and destroy read it directly rather than through
     * this.
     */
    private static DorleVioClient mInstance = null;

    private DorleVioClient() {
    }

    /**
     * Besides the flag, this object is the lock that serialises init and init2, so two threads
     * cannot run the setup twice.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Also the lock for connect2; disconnect2 and destroy reset it so a later connect2 can run
     * again.
     */
    private AtomicBoolean isConnect = new AtomicBoolean(false);

    public static synchronized DorleVioClient getInstance() {
        if (mInstance == null) {
            synchronized (DorleVioClient.class) {
                if (mInstance == null) {
                    mInstance = new DorleVioClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * go sdk
     */
    public void init(final Context context, final LoginInfo loginInfo, final ConfigInfo configInfo) {
        // Fast path without locking; the same check is repeated inside the lock because another
        // thread may have finished init in between.
        if (isInit.get()) {
            L.d("dorlevio sdk is already inited");
            return;
        }
        synchronized (isInit) {
            if (isInit.get()) {
                L.d("dorlevio sdk is already inited");
                return;
            }

            // These checks throw inside the lock before isInit is set, so a failed call leaves the
            // client uninitialised and init can be retried.
            if (context == null)
                throw new IllegalArgumentException("context is null");

            if (loginInfo == null || StringUtils.isEmpty(loginInfo.getUid()) || StringUtils.isEmpty(loginInfo.getToken()))
                throw new IllegalArgumentException("loginInfo is null");

            ContextHolder.setContext(context);

            // Config goes in before initLogcat because the logger reads the debug flag set here;
            // with a null config the earlier environment values stay.
            if (configInfo != null) {
                DorleVioEnvUtils.setDebugEnable(configInfo.isDebug());
                DorleVioEnvUtils.setEnvType(configInfo.getEnvironment());
                DorleVioSettingManager.getInstance().setSubEnv(configInfo.getSubEnv());
                DorleVioSettingManager.getInstance().setEnableMsgNotify(configInfo.isEnableMsgNotify());
                DorleVioSettingManager.getInstance().setAppId(configInfo.getAppId());
                DorleVioSettingManager.getInstance().setAppVersion(configInfo.getAppVersion());
                DorleVioSettingManager.getInstance().setClientId(configInfo.getClientId());
                DorleVioSettingManager.getInstance().setChannel(configInfo.getChannel());
                DorleVioSettingManager.getInstance().setNeedI18N(configInfo.isNeedI18N());
            }

            // From here the order matters: initDatabase builds its name from the uid stored by
            // initAccount, so the account must be set first.
            initLogcat();

            // 1.login info
            initAccount(loginInfo);

            // 2.network init
            initNetwork();

            // 3.channel
            DorleVioChannelManager.getInstance().initIMChannel();

            // 4.imageloader
            initImageLoader();

            // 5.database
            initDatabase();

            // 6.manager
            initService();

            // 7.logtrace
            initLogtrace(configInfo);

            // 8.notification channel
            initNotificationChannelIfNeed(context);

            // Set before initData so anything its callback triggers already sees the client as
            // initialised.
            isInit.set(true);

            // 9.data init
            initData();
        }
    }

    /**
     * java sdk
     */
    public void init2(final Context context, final ConfigInfo configInfo) {
        // Same double-checked guard as init, sharing the isInit lock, so whichever of init or
        // init2 runs first wins.
        if (isInit.get()) {
            L.d("dorlevio sdk is already inited");
            return;
        }
        synchronized (isInit) {
            if (isInit.get()) {
                L.d("dorlevio sdk is already inited");
                return;
            }

            if (context == null)
                throw new IllegalArgumentException("context is null");

            ContextHolder.setContext(context);

            if (configInfo != null) {
                DorleVioEnvUtils.setDebugEnable(configInfo.isDebug());
                DorleVioEnvUtils.setEnvType(configInfo.getEnvironment());
                DorleVioSettingManager.getInstance().setSubEnv(configInfo.getSubEnv());
                DorleVioSettingManager.getInstance().setEnableMsgNotify(configInfo.isEnableMsgNotify());
                DorleVioSettingManager.getInstance().setAppId(configInfo.getAppId());
                DorleVioSettingManager.getInstance().setAppVersion(configInfo.getAppVersion());
                DorleVioSettingManager.getInstance().setClientId(configInfo.getClientId());
                DorleVioSettingManager.getInstance().setChannel(configInfo.getChannel());
                DorleVioSettingManager.getInstance().setNeedI18N(configInfo.isNeedI18N());
                // Copied as is, even when null; the no-argument initLogtrace used by connect2
                // later falls back to USEUBT_APP in that case.
                DorleVioSettingManager.getInstance().setUbtModeType(configInfo.getUbtModeType());
            }

            initLogcat();

            // 2.network init
            initNetwork();

            // 3.imageloader
            initImageLoader();

            // 4.manager
            initService();

            // 5.notification channel
            initNotificationChannelIfNeed(context);
            isInit.set(true);
        }
    }

    private void initData() {
        // The callback ignores the status code and AgentInfo, so conversation sync and list sync
        // start even when the agent request fails.
        DorleVioAgentManager.instance().requestAgentInfo(new ResultCallBack<AgentInfo>() {
            @Override
            public void onResult(StatusCode code, AgentInfo info, String message) {
                DorleVioConManager.instance().syncConsByConType(null);
                // 启动列表同步
                DorleVioConSyncManager.instance().startConSync();
            }
        });
    }

    /**
     * 当初始化sdk时的用户信息和重新链接的用户信息不同时，需要重新初始化数据
     */
    public void connect2(final LoginInfo loginInfo, final ResultCallBack back) {
        // Only this early exit reports back through the callback; the already-connected exits
        // below return without calling back at all.
        if (!isInit.get()) {
            if (back != null)
                back.onResult(ResultCallBack.StatusCode.FAILED, "", "please init first");
            return;
        }

        if (isConnect.get()) {
            L.d("dorlevio sdk is already connected");
            return;
        }

        synchronized (isConnect) {
            if (isConnect.get()) {
                L.d("dorlevio sdk is already connected");
                return;
            }

            // 2.user changed
            initAccount(loginInfo);

            // 3.channel
            DorleVioChannelManager.getInstance().initIMChannel();

            // 4.database changed
            initDatabase();

            // 5.manager can not be changed

            // 6.logtrace changed
            initLogtrace();

            // Connection is started after account, channel, database and tracing are replaced, so
            // it runs against the new user's state.
            DorleVioConnManager.instance().connect(back);

            isConnect.set(true);

            initData();
        }
    }

    public void disconnect2() {
        // Managers are released but serviceMap is kept, so services obtained earlier still point
        // at the same singletons after reconnecting.
        DorleVioConnManager.instance().disconnect();

        DorleVioAgentManager.instance().release();
        DorleVioChatManager.instance().release();
        DorleVioConManager.instance().release();
        DorleVioConnManager.instance().release();
        DorleVioConSyncManager.instance().release();
        DorleVioAccountManager.getInstance().release();
        LogTraceManager.getInstance().freeUBTEnv();

        // isInit stays true, which lets connect2 be called again without repeating init.
        isConnect.set(false);
    }

    private void initAccount(final LoginInfo loginInfo) {
        DorleVioAccountManager.getInstance().setUid(loginInfo.getUid());
        DorleVioAccountManager.getInstance().setToken(loginInfo.getToken());
        // A null account type leaves whatever type was stored before, so a reconnect without one
        // keeps the previous user's type.
        if (loginInfo.getAccountType() != null)
            DorleVioAccountManager.getInstance().setAccountType(loginInfo.getAccountType());
    }

    private void initLogcat() {
        L.setTag("DorleVio");
        L.setContext(ContextHolder.getContext());
        if (DorleVioEnvUtils.isDebugEnable()) {
            L.setEnableDebug(true);
        } else {
            L.setEnableDebug(false);
        }
    }

    private void initLogtrace(final ConfigInfo configInfo) {
        // USEUBT_APP is the default when the config is missing or names no mode; a given mode
        // always overrides the stored one.
        UBTModeType type = UBTModeType.USEUBT_APP;
        if (configInfo != null && configInfo.getUbtModeType() != null)
            type = configInfo.getUbtModeType();
        DorleVioSettingManager.getInstance().setUbtModeType(type);
        LogTraceManager.getInstance().init();
    }

    private void initLogtrace() {
        // Keeps the mode set by init or init2 and only fills in USEUBT_APP when none was ever
        // stored.
        if (DorleVioSettingManager.getInstance().getUbtModeType() == null)
            DorleVioSettingManager.getInstance().setUbtModeType(UBTModeType.USEUBT_APP);
        LogTraceManager.getInstance().init();
    }

    /**
     * 推送消息的通道
     */
    private void initNotificationChannelIfNeed(final Context context) {
        // NotificationChannel exists only from Android 8.0 (API 26), and the channel is only
        // needed when message notifications are enabled.
        if (DorleVioSettingManager.getInstance().isEnableMsgNotify() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mManager == null) return;
            NotificationChannel mChannel = new NotificationChannel("channel_im", "IM咨询消息", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            mChannel.setDescription("您有新消息啦，快去看看吧。");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.RED);

            Uri defaultSoundUri = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());

            mChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // Creating a channel whose id already exists does not add a second one, so repeated
            // calls are harmless to the system list.
            mManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 初始化网络框架
     */
    private void initNetwork() {
        // 15 s connect and read timeouts, a logging interceptor, and a 25 s ping interval that
        // keeps HTTP/2 and web-socket connections alive.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null, true))
                //其他配置
                .pingInterval(25000L, TimeUnit.MILLISECONDS)
                .build();
        // Installs this client as the shared one, so every OkHttpUtils request made after init
        // uses these timeouts.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 初始化加载框架
     */
    private void initImageLoader() {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setLoaderEngine(ImageLoaderOptions.LoaderEngine.FRESCO)
                .build();
        ImageLoaderManager.getInstance().init(ContextHolder.getContext(), options);
    }

    /**
     * 初始化数据库框架
     */
    private void initDatabase() {
        // One database per user, e.g. uid "1001" opens "dorlevio_1001".
        DatabaseManager.getInstance().setupDatabase(ContextHolder.getContext(), "dorlevio_" + DorleVioAccountManager.getInstance().getUid());
    }

    /**
     * 初始化service(通过反射调用的service在这里初始化)
     */
    private void initService() {
        L.d("enter initService method");

        // Clearing the map drops any proxies getService cached before init, so later lookups
        // return the real managers.
        if (mInstance != null) {
            if (mInstance.serviceMap == null) {
                mInstance.serviceMap = new HashMap<>();
            }
            synchronized (mInstance.serviceMap) {
                mInstance.serviceMap.clear();

                // Each manager is registered under its interface before its initialize call, in
                // the fixed order connection, agent, conversation, chat, contact.
                mInstance.serviceMap.put(DorleVioConnectionService.class, DorleVioConnManager.instance());

                DorleVioConnManager.instance().initialize();
                mInstance.serviceMap.put(DorleVioAgentService.class, DorleVioAgentManager.instance());

                DorleVioAgentManager.instance().initialize();
                mInstance.serviceMap.put(DorleVioConversationService.class, DorleVioConManager.instance());

                DorleVioConManager.instance().initialize();
                mInstance.serviceMap.put(DorleVioChatService.class, DorleVioChatManager.instance());

                DorleVioChatManager.instance().initialize();
                mInstance.serviceMap.put(DorleVioContactService.class, DorleVioContactManager.instance());

                DorleVioContactManager.instance().initialize();
            }
        }
    }

    public boolean isInit() {
        return isInit.get();
    }

    public boolean isConnect() {
        return isConnect.get();
    }

    private Map<Class<?>, Object> serviceMap = null;

    /**
     * 获取接口回调入口
     *
     * @param service
     * @param <T>
     */
    public static <T> T getService(final Class<T> service) {
        // Called before init, this still creates the singleton and map, so a caller gets a proxy
        // rather than an exception.
        if (mInstance == null) {
            mInstance = DorleVioClient.getInstance();
        }
        if (mInstance.serviceMap == null) {
            mInstance.serviceMap = new HashMap<>();
        }

        // Only interfaces are accepted because unregistered ones are served by a dynamic proxy,
        // which Java can build only for interfaces.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + service);
        }

        T serviceManager = null;

        synchronized (mInstance.serviceMap) {
            try {
                Object object = mInstance.serviceMap.get(service);
                if (object == null) {
                    // The proxy is cached, so repeated calls for the same interface return the
                    // same object until initService or destroy clears the map.
                    object = new DorleVioInvocationHandler<T>(service).getProxy();
                    mInstance.serviceMap.put(service, object);
                }
                serviceManager = (T) object;
            } catch (Exception e) {
                // Any failure while looking up or building the proxy is reported as this
                // unregistered-interface error.
                throw new IllegalArgumentException("unRegister interface: " + service);
            }
        }

        return serviceManager;
    }

    /**
     * 获取当前实现版本名
     */
    public String getDorleVioVersion() {
        return DorleVioSettingManager.getInstance().getDorleVioVersion();
    }

    /**
     * 释放
     */
    public void destroy() {
        // Releases the same managers as disconnect2, then also resets isInit and empties
        // serviceMap, so a full init is needed before the managers are served again.
        DorleVioAgentManager.instance().release();
        DorleVioChatManager.instance().release();
        DorleVioConManager.instance().release();
        DorleVioConnManager.instance().release();
        DorleVioConSyncManager.instance().release();
        DorleVioAccountManager.getInstance().release();
        LogTraceManager.getInstance().freeUBTEnv();

        isInit.set(false);
        isConnect.set(false);
        if (mInstance.serviceMap != null) {
            synchronized (mInstance.serviceMap) {
                mInstance.serviceMap.clear();
            }
        }
    }
}
