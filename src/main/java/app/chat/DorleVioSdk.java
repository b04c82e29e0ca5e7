/*
 * Process-wide entry point of the chat SDK: a lazily created singleton that configures shared
 * singletons, builds the HTTP client, storage and logging, and hands out API implementations by
 * interface. initWithAccount or initWithConfig must run first; connect is refused until the
 * initialized flag is set, and then binds an account, opens its database and reconnects.
 * getService reads the services map, which initServices fills with manager singletons and destroy
 * empties, and creates a ServiceProxyHandler proxy for any interface not in it. disconnect2 and
 * destroy drop the flags so an init can run again.
 */
package app.chat;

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
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.logtrace.UBTModeType;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;

import app.chat2.AccountInfoHolder;
import app.chat2.AgentService;
import app.chat2.ConversationListRefresher;
import app.chat2.ConversationManager;
import app.chat2.GroupMemberManager;
import app.chat2.DorleVioChatManager;
import app.chat2.ImChannelRegistry;
import app.chat2.ImConnectionManager;
import app.chat2.ChatConfig;
import app.chat2.ServiceProxyHandler;
import app.database.DatabaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class DorleVioSdk {
    /**
     * Created on the first getInstance call and never set back to null, so destroy keeps the same
     * object for a later re-init.
     */
    private static DorleVioSdk instance;
    /**
     * Interface-to-implementation table read by getService; created lazily by getService or
     * initServices, and every read or change of its contents is done while holding a lock on the
     * map itself.
     */
    private Map<Class<?>, Object> services = null;
    /**
     * Set true at the end of either init path and back to false by disconnect2 and destroy; the
     * flag object also serves as the init lock.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by connect right after reconnect is invoked, whatever outcome is later reported to the
     * callback.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Guards initImageLoader; only destroy resets it, so disconnect2 leaves the image loader
     * configured.
     */
    private final AtomicBoolean imageLoaderReady = new AtomicBoolean(false);

    private DorleVioSdk() {

    }

    /**
     * The method-level synchronized already holds the class monitor, the same one the inner block
     * takes.
     */
    public static synchronized DorleVioSdk getInstance() {
        if (instance == null) {
            synchronized (DorleVioSdk.class) {
                if (instance == null) {
                    instance = new DorleVioSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 获取API
     *
     * @param clazz interface name
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (instance == null) {
            instance = getInstance();
        }
        if (instance.services == null) {
            instance.services = new HashMap<>();
        }

        // Classes are rejected before the map is touched, so a concrete class never gets a proxy
        // or a map entry.
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + clazz);
        }
        Object proxy;
        synchronized (instance.services) {
            try {
                // A manager placed by initServices is returned as is; otherwise a proxy is built
                // once and cached, so later calls for the same interface return that object until
                // initServices or destroy clears the map.
                proxy = instance.services.get(clazz);
                if (proxy == null) {
                    proxy = new ServiceProxyHandler<>(clazz).createProxy();
                    instance.services.put(clazz, proxy);
                }
            } catch (Exception e) {
                // Any failure while building the proxy surfaces as this exception, without the
                // original exception attached as its cause.
                throw new IllegalArgumentException("unRegister interface: " + clazz);
            }
        }
        // The cast relies on each stored object implementing the interface it is keyed under.
        return (T) proxy;
    }

    private void initAccount(LoginInfo loginInfo) {
        // the token is masked so that it does not end up in the trace
        ImLogTrace.logBusEvent("dorlevio/initAccount", null == loginInfo ? null : new Object[]{loginInfo.getUid(),
                TextUtils.isEmpty(loginInfo.getToken()) ? "" : "***",
                null == loginInfo.getAccountType() ? null : loginInfo.getAccountType().toString(),
                loginInfo.getTicketName()});
        // Precondition: loginInfo is non-null; the null check above covers only the trace call.
        // getToken is stored as the session id and getTicketName as the token.
        AccountInfoHolder.getInstance().setAccountId(loginInfo.getUid());
        AccountInfoHolder.getInstance().setSessionId(loginInfo.getToken());
        AccountInfoHolder.getInstance().setToken(loginInfo.getTicketName());
        AccountInfoHolder.getInstance().setExtraJson(loginInfo.getExtension());
        // A null account type leaves whatever type AccountInfoHolder already holds.
        if (null != loginInfo.getAccountType()) {
            AccountInfoHolder.getInstance().setAccountType(loginInfo.getAccountType());
        }
    }

    private void initCallbacks() {
        // initWithAccount and connect each call this; any agent-info result, whatever its status
        // code, ends in onConnectionChanged.
        AgentService.getInstance().getAgentInfo((code, info, message) -> DorleVioSdk.onConnectionChanged(code, info, message));
    }

    /**
     * code, info and message are ignored: success and failure alike clear unread counts for all
     * types (null) and force an immediate list refresh.
     */
    private static void onConnectionChanged(ResultCallBack.StatusCode code, AgentInfo info, String message) {
        ConversationManager.getInstance().clearUnread(null);
        ConversationListRefresher.getInstance().refreshNow();
    }

    private void initStorage() {
        // The database name is per account, e.g. uid "1001" gives "dorlevio_1001". initAccount must
        // run first or the previous account's id is used.
        DatabaseManager.getInstance().setup(ContextHolder.getContext(), "dorlevio_" + AccountInfoHolder.getInstance().getAccountId());
    }


    private void initUbt(){
        // Keeps a mode already stored, such as one set by initWithConfig, and supplies USEUBT_APP
        // only when it is null; LogTraceAgent is initialised again on every call.
        if (null == ChatConfig.getInstance().getUbtMode()) {
            ChatConfig.getInstance().setUbtMode(UBTModeType.USEUBT_APP);
        }
        LogTraceAgent.getInstance().init();
    }

    private void initUbtMode(@NonNull ConfigInfo configInfo) {
        // Unlike initUbt, the config always wins and overwrites any earlier mode; only a null mode
        // in the config falls back to USEUBT_APP.
        UBTModeType ubtMode = UBTModeType.USEUBT_APP;
        if (null != configInfo.getUbtModeType()) {
            ubtMode = configInfo.getUbtModeType();
        }
        ChatConfig.getInstance().setUbtMode(ubtMode);
        LogTraceAgent.getInstance().init();
    }

    private void initLogger() {
        L.setTag("DorleVio");
        L.setContext(ContextHolder.getContext());
        // Debug logging follows configInfo.isDebug, so in both init paths initLogger has to run
        // after DorleVioEnvUtils.setDebugEnable.
        L.setEnableDebug(DorleVioEnvUtils.isDebugEnable());
    }

    private void initHttpClient() {
        // 15 s connect and read timeouts; the 25 s ping interval applies to HTTP/2 and web-socket
        // connections made with this client. Each init replaces the shared OkHttpUtils client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null, true))
                .pingInterval(25000L, TimeUnit.MILLISECONDS).build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void createNotificationChannel(@NonNull Context context) {
        // A channel is created only when message notifications are enabled (isCloseable holds
        // configInfo.isEnableMsgNotify) and on Android 8.0 or later, where notification channels
        // exist.
        if (ChatConfig.getInstance().isCloseable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("channel_im", "IM咨询消息", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("您有新消息啦，快去看看吧。");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(Color.RED);
                // Uses the system default notification sound with default audio attributes.
                channel.setSound(Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString()), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void initServices() {
        L.d("enter initService method");
        if (instance == null) {
            return;
        }
        if (instance.services == null) {
            instance.services = new HashMap<>();
        }

        synchronized (instance.services) {
            // Clearing first drops any proxies getService has cached, so each of the five
            // interfaces maps to its manager singleton; each manager is reset or rewired right
            // after it is registered.
            instance.services.clear();
            instance.services.put(ConnectionService.class, ImConnectionManager.getInstance());
            ImConnectionManager.getInstance().attachListener();

            instance.services.put(AgentApi.class, AgentService.getInstance());
            AgentService.getInstance().reset();

            instance.services.put(ConversationService.class, ConversationManager.getInstance());
            ConversationManager.getInstance().registerListener();

            instance.services.put(ChatApi.class, DorleVioChatManager.getInstance());
            DorleVioChatManager.getInstance().init();

            instance.services.put(ContactService.class, GroupMemberManager.getInstance());
            GroupMemberManager.getInstance().release();
        }
    }

    /**
     * @param configInfo sdk的配置参数
     * @param loginInfo  账号登录信息
     */
    public void initWithAccount(@NonNull Context context, @NonNull LoginInfo loginInfo, @NonNull ConfigInfo configInfo) {
        // Unlocked fast path; the check is repeated under the lock so two concurrent callers
        // cannot both run the initialisation.
        if (initialized.get()) {
            ImLogTrace.logBusEvent("implus/initReturn1", null);
            return;
        }
        synchronized (initialized) {
            if (!initialized.get()) {
                // Validation runs inside the lock before any global state changes, so an empty uid
                // or token throws, leaves the SDK uninitialised, and init can be retried.
                if (TextUtils.isEmpty(loginInfo.getUid())) {
                    throw new IllegalArgumentException("empty uid");
                }
                if (TextUtils.isEmpty(loginInfo.getToken())) {
                    throw new IllegalArgumentException("empty token");
                }

                // The context must be stored first, because initLogger, initStorage and
                // initImageLoader all read it from ContextHolder.
                ContextHolder.setContext(context);
                DorleVioEnvUtils.setDebugEnable(configInfo.isDebug());
                DorleVioEnvUtils.setEnvType(configInfo.getEnvironment());
                ChatConfig.getInstance().setGroupId(configInfo.getSubEnv());
                ChatConfig.getInstance().setCloseable(configInfo.isEnableMsgNotify());
                ChatConfig.getInstance().setAppId(configInfo.getAppId());
                // Field mapping to keep in mind: app version goes to sessionId, client id to
                // ownerId, channel to visitorId, and sub-environment to groupId.
                ChatConfig.getInstance().setSessionId(configInfo.getAppVersion());
                ChatConfig.getInstance().setOwnerId(configInfo.getClientId());
                ChatConfig.getInstance().setVisitorId(configInfo.getChannel());
                ChatConfig.getInstance().setContractorFlag(configInfo.isNeedI18N());
                initLogger();
                // Order matters: initAccount precedes initStorage so the database is named after
                // this uid, and initServices precedes initCallbacks so AgentService is reset
                // before the agent-info request.
                initAccount(loginInfo);
                initHttpClient();
                ImChannelRegistry.getInstance().initChannels();
                initImageLoader();
                initStorage();
                initServices();
                initUbtMode(configInfo);
                createNotificationChannel(context);
                // initialized is set before initCallbacks, so a callback that arrives immediately
                // already sees the SDK as initialised.
                initialized.set(true);
                initCallbacks();
                ImLogTrace.logBusEvent("dorlevio/initSuccess", null);
            } else {
                // Reached when another thread finished init while this one waited for the lock.
                ImLogTrace.logBusEvent("implus/initReturn2", null);
            }
        }

    }

    /**
     * Account-less initialisation: unlike initWithAccount it skips initAccount, channel
     * registration, initStorage, initUbtMode and initCallbacks, and connect performs those steps
     * later.
     */
    public void initWithConfig(@NonNull Context context, @NonNull ConfigInfo configInfo) {
        if (initialized.get()) {
            L.d("dorlevio sdk is already inited");
            return;
        }
        synchronized (initialized) {
            if (!initialized.get()) {
                ContextHolder.setContext(context);
                DorleVioEnvUtils.setDebugEnable(configInfo.isDebug());
                DorleVioEnvUtils.setEnvType(configInfo.getEnvironment());
                ChatConfig.getInstance().setGroupId(configInfo.getSubEnv());
                ChatConfig.getInstance().setCloseable(configInfo.isEnableMsgNotify());
                ChatConfig.getInstance().setAppId(configInfo.getAppId());
                ChatConfig.getInstance().setSessionId(configInfo.getAppVersion());
                ChatConfig.getInstance().setOwnerId(configInfo.getClientId());
                ChatConfig.getInstance().setVisitorId(configInfo.getChannel());
                ChatConfig.getInstance().setContractorFlag(configInfo.isNeedI18N());
                // Stores the config's mode as is, possibly null; initUbt, called by connect, then
                // supplies USEUBT_APP in that case.
                ChatConfig.getInstance().setUbtMode(configInfo.getUbtModeType());
                initLogger();
                initHttpClient();
                initImageLoader();
                initServices();
                createNotificationChannel(context);
                initialized.set(true);
            } else {
                L.d("dorlevio sdk is already inited");
            }
        }


    }

    public void initImageLoader() {
        if (imageLoaderReady.get()) {
            return;
        }
        // Rechecked under the lock so the Fresco-backed loader is configured once, using the
        // context stored by init.
        synchronized (imageLoaderReady) {
            if (!imageLoaderReady.get()) {
                ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder().setLoaderEngine(ImageLoaderOptions.LoaderEngine.FRESCO).build();
                ImageLoaderManager.getInstance().init(ContextHolder.getContext(), imageLoaderOptions);
                imageLoaderReady.set(true);
            }
        }
    }

    public boolean isConnected() {
        return connected.get();
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Disconnects and then applies the same state reset as destroy, but keeps the services map and
     * the image-loader flag, so getService still returns the registered managers. Both flags drop,
     * so an init must run again before connect.
     */
    public void disconnect2() {
        ImLogTrace.logBusEvent("dorlevio/disconnect2", null);
        ImConnectionManager.getInstance().disconnect();
        //清空一些配置信息
        ChatConfig.getInstance().clearConfigOptionInfo();
        AgentService.getInstance().clearListeners();
        DorleVioChatManager.getInstance().release();
        ConversationManager.getInstance().clearListeners();
        ImConnectionManager.getInstance().clearListeners();
        ConversationListRefresher.getInstance().reset();
        AccountInfoHolder.getInstance().reset();
        com.ctrip.dorlevio.lib.logtrace.LogTraceAgent.getInstance().onAppTerminated();
        connected.set(false);
        initialized.set(false);
    }

    /**
     * Unlike disconnect2, this does not call ImConnectionManager.disconnect, and it additionally
     * resets imageLoaderReady and empties the services map.
     */
    public void destroy() {
        ImLogTrace.logBusEvent("dorlevio/destroy", null);
        //清空一些配置信息
        ChatConfig.getInstance().clearConfigOptionInfo();
        AgentService.getInstance().clearListeners();
        DorleVioChatManager.getInstance().release();
        ConversationManager.getInstance().clearListeners();
        ImConnectionManager.getInstance().clearListeners();
        ConversationListRefresher.getInstance().reset();
        AccountInfoHolder.getInstance().reset();
        com.ctrip.dorlevio.lib.logtrace.LogTraceAgent.getInstance().onAppTerminated();
        initialized.set(false);
        connected.set(false);
        imageLoaderReady.set(false);
        // services is still null if neither getService nor an init has run. Afterwards getService
        // hands out fresh proxies.
        if (instance.services != null) {
            synchronized (instance.services) {
                instance.services.clear();
            }
        }
    }

    /**
     * callBack may be null. The early returns report FAILED when not initialised and SUCCESS when
     * already connected, without touching the account.
     */
    public void connect(LoginInfo loginInfo, ResultCallBack<Object> callBack) {
        if (!initialized.get()) {
            if (null != callBack) {
                callBack.onResult(ResultCallBack.StatusCode.FAILED, "", "please init first");
            }
            return;
        }
        if (connected.get()) {
            L.d("dorlevio sdk is already connected");
            if (null != callBack) {
                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, "", "success");
            }
            return;
        }
        synchronized (connected) {
            if (!connected.get()) {
                // loginInfo must be non-null. It replaces the account set by initWithAccount, and
                // storage is set up for it (another account's file is opened; the same account's stays open).
                initAccount(loginInfo);
                ImChannelRegistry.getInstance().initChannels();
                initStorage();
                // Keeps a mode already stored by either init path and initialises LogTraceAgent
                // again.
                initUbt();
                // callBack is passed on, so on this path the caller's result comes from reconnect.
                ImConnectionManager.getInstance().reconnect(callBack);
                connected.set(true);
                initCallbacks();
            } else {
                L.d("dorlevio sdk is already connected");
            }
        }

    }

}
