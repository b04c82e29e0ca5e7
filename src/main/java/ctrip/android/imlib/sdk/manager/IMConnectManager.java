/*
 * Singleton manager that binds the app to IMService, takes the XMPP manager from it, and drives
 * login, disconnect and reconnect over that connection. doOnStart binds the service, registers for
 * bus events and creates the listener list, and reset undoes all three and drops the cached XMPP
 * manager. connect sends doConnect to a background worker when called on the main thread.
 * doConnect blocks overlapping attempts through the shared isConnecting flag, logs in with the
 * current login info and reports through the callback. Connection events from the event bus are
 * mapped to integer statuses and passed to the registered listeners.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.nodb.sdk.manager.IMManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.nodb.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * IM连接管理
 */
@Keep
public class IMConnectManager extends IMManager implements IMConnectionService {
    /**
     * Eagerly created singleton returned by instance().
     */
    private static IMConnectManager inst = new IMConnectManager();
    private IMService imService;
    /**
     * Static and shared by every instance; doConnect and disconnect refresh it from imService, and
     * reset sets it back to null.
     */
    private static IMXMPPManager imxmppManager = null;
    private IMLogger logger = IMLogger.getLogger(IMConnectManager.class);
    /**
     * Created only in doOnStart, so before that addConnectionListener and removeConnectionListener
     * do nothing and onEvent notifies nobody. Copy-on-write lets onEvent iterate while listeners
     * are added or removed on other threads.
     */
    private static List<IMConnectionStatusListener> imConnectionStatusListeners;

    /**
     * Written only by imServiceConnection: true after onServiceDisconnected, false again after
     * onServiceConnected.
     */
    private boolean isDisConnected = false;// 是否处于断开连接的状态

    // 是否正在连接中，用于避免重复连接
    private static volatile boolean isConnecting = false;

    public static IMConnectManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // Clears a flag that may be left over from before a reset, so the first connect after a
        // restart is not rejected as a repeat.
        isConnecting = false;

        bindIMService();

        CTIMHelperHolder.getEventHelper().register(this);

        // A fresh list on each start, so listeners registered before an earlier reset are not
        // carried over.
        imConnectionStatusListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void reset() {
        isConnecting = false;

        unbindIMService();

        imxmppManager = null;

        CTIMHelperHolder.getEventHelper().unregister(this);

        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.clear();
        }
    }

    public IMService getIMService() {
        return imService;
    }

    /**
     * Binding completes asynchronously, so even with autoStartService the returned manager may
     * still be null or the one cached earlier.
     */
    public IMXMPPManager getXmppManager(boolean autoStartService) {
        if (autoStartService) startIMService();
        return imxmppManager;
    }

    @Override
    public boolean isConnected(){
        // All three must hold: the manager exists, is initialised, and reports a live connection.
        if (imxmppManager != null && imxmppManager.isInited() && imxmppManager.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isConnectionInited() {
        if (imxmppManager != null && imxmppManager.isInited()) {
            return true;
        }
        return false;
    }

    /**
     * imService是否已连接
     */
    public boolean isServiceConnected() {
        // Unlike isConnected, this checks that the service binding has not been lost rather than
        // that the XMPP link is up.
        if (imxmppManager != null && !isDisConnected && imxmppManager.isInited()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化连接
     */
    public void mayBeInitConnnect(IMResultCallBack callBack) {
        // forcePullMessage false reaches doConnect as isReconnect false, so the sync runs from
        // doConnect's login path instead of from connect.
        connect(false, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorcaode, Object o, Exception exception) {
                if (callBack != null) {
                    callBack.onResult(errorcaode, o, exception);
                }
            }
        });
    }

    public void startIMService() {
        // Rebinds only when the service was lost or never delivered; imService itself is filled
        // later, in onServiceConnected.
        if (isDisConnected || imService == null) {
            reportDoConnectUbtlog("process", "startIMService");
            bindIMService();
        }
    }

    private void doConnect(boolean isReconnect, IMResultCallBack resultCallBack) {
        //主动申请发起连接的时，如果在连接或者登录中
        boolean rejected;
        // Check and set happen under the class lock so two threads cannot both see isConnecting
        // false and start together; IMXmppConfig can allow overlapping attempts.
        synchronized (IMConnectManager.class) {
            rejected = isConnecting && !IMXmppConfig.couldConnectRepeatedly();
            if (!rejected) isConnecting = true;
        }
        // A rejected call returns before the try block, so it leaves isConnecting to the attempt
        // that is already running.
        if(rejected){
            if(resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("Could Not Connect Repeatedly"));
            }
            return;
        }
        logger.e("doConnect in");
        // If onServiceConnected has not yet delivered imService, the next line throws and the
        // catch reports EXCEPTION to the callback.
        startIMService();
        try {
            imxmppManager = imService.getImxmppManager();
            // Logs in only when not already connected; a connected or null manager takes the else
            // branch.
            if (imxmppManager != null && !imxmppManager.isConnected()) {
                logger.e("doConnect in： try to connect");
                IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
                if (loginInfo != null) {
                    // The account is lower-cased before it is used as the XMPP user id.
                    String userID = StringUtil.toLowerCase(loginInfo.getAccount());
                    reportDoConnectUbtlog("process", "start xmpp login");
                    boolean xmppLoginSucess = imxmppManager.xmppLogin(userID, loginInfo.getToken());
                    if (resultCallBack != null) {
                        logger.e("doConnect in： xmppLogin finish");
                        // xmppLogin's boolean becomes SUCCESS or FAILED; neither case passes an
                        // exception.
                        resultCallBack.onResult(xmppLoginSucess ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                    // Runs after every login attempt, successful or not, unless the caller asked
                    // for a forced pull.
                    if (!isReconnect)IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                    reportDoConnectUbtlog("done", String.format("xmpp_login %b", xmppLoginSucess));
                } else {
                    reportDoConnectUbtlog("exception", "empty login_info");
                    if (null != resultCallBack) {
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("empty login_info"));
                    }
                }
            } else {
                // Reached both when already connected and when the service gave no XMPP manager;
                // the callback gets SUCCESS either way, and only the log detail tells them apart.
                if (null != resultCallBack) {
                    resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                }
                if (null != imxmppManager) {
                    imxmppManager.checkConnection("doConnect");
                }
                reportDoConnectUbtlog("done", null != imxmppManager ? String.format("xmpp_login & connect is %b", imxmppManager.isConnected()) : "xmpp_login & xmpp manger is null");
            }
        } catch (Exception e) {
            logger.e("doConnect out : exception is %s", e.getMessage());
            if (null != resultCallBack) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, e);
            }
            reportDoConnectUbtlog("exception", e.getMessage());
        } finally {
            // Clears the flag on every path past the guard, including thrown exceptions, so a
            // failed attempt does not block later ones.
            isConnecting = false;
        }
    }

    @Override
    public void connect(final boolean forcePullMessage, final IMResultCallBack resultCallBack) {
        // On the main thread the work is queued with tcpWork. On any other thread it runs inline,
        // so the callback fires before connect returns.
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.tcpWork(new Runnable() {
                @Override
                public void run() {
                    doConnect(forcePullMessage, resultCallBack);
                }
            });
        } else {
            doConnect(forcePullMessage, resultCallBack);
        }

        // Runs at once on the caller's thread, not after doConnect, so from the main thread this
        // sync can start before the login. With true, doConnect skips its own sync.
        if(forcePullMessage)IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
    }

    /**
     * detail may be null; HashMap stores null values.
     */
    private void reportDoConnectUbtlog(String status, String detail) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("detail", detail);
        IMActionLogUtil.logDevTrace("dev_im_doConnect", params);
    }

    /**
     * 绑定服务
     */
    private boolean bindIMService() {
        logger.d("im#bindService");

        // Without a context nothing is bound and imService stays as it was.
        if (ctx == null) return false;

        Intent intent = new Intent();
        intent.setClass(ctx, IMService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The retry's result is not
        // checked, so false is returned even if the second bind succeeds.
        if (!ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE)) {
            logger.e("im#bindService(imService) failed");
            // 绑定失败时再尝试一次
            ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
            return false;
        }

        logger.i("im#bindService(imService) ok");
        return true;
    }

    // 断开
    @Override
    public void disconnect() {
        disconnect(null);
    }

    private void disconnect(final IMResultCallBack callBack) {
        // Taken before queuing, so the logged duration includes time spent waiting for the worker.
        final long beginTime = System.currentTimeMillis();
        ThreadUtils.tcpWork(new Runnable() {
            @Override
            public void run() {
                try {
                    // If imService is null this throws; the catch only logs, and the callback
                    // below still runs.
                    imxmppManager = imService.getImxmppManager();
                    if (null != imxmppManager) {
                        imxmppManager.reset();
                        CTChatLogWriteUtil.logSDKApiPerformance("disconnect", beginTime, 1);
                    }
                } catch (Exception e) {
                    CTChatLogWriteUtil.logExceptionMessage(e, "disconnect");
                    LogUtils.e("disconnect error; message = " + e.getMessage());
                }

                // The callback always gets SUCCESS, even when reset threw or no manager existed.
                if (callBack != null) callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
        });
    }

    /**
     * 断开重连
     */
    public void resetXMPPAndReconnect(final String where) {
        // ubt
        final Map<String, Object> map = new HashMap<>();
        // The same map is changed and logged again at each step: source stays, step is
        // overwritten, and the connect step adds errorCode and exception.
        map.put("source", where);
        map.put("step", "resetAndReconnect");
        IMActionLogUtil.logDevTrace("dev_im_reset_reconnect", map);

        // The reconnect is started inside disconnect's callback, so connect begins only after
        // reset has run on the worker.
        disconnect(new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode errorcaode, Object message, Exception exception) {
                // ubt
                map.put("step", "disConnect");
                IMActionLogUtil.logDevTrace("dev_im_reset_reconnect", map);

                connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorcaode, Object message, Exception exception) {
                        // ubt
                        map.put("step", "connect");
                        map.put("errorCode", errorcaode);
                        map.put("exception", exception != null ? exception.getMessage() : "null E");
                        IMActionLogUtil.logDevTrace("dev_im_reset_reconnect", map);
                    }
                });
            }
        });
    }

    /**
     * Caches the first IMService it receives; later binds reuse it and only update isDisConnected.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.i("im#onService(imService)Connected");
            isDisConnected = false;
            // An imService from an earlier bind is kept and the new binder is not read.
            if (imService == null) {
                if (service instanceof IMService.IMServiceBinder) {
                    IMService.IMServiceBinder imServiceBinder = (IMService.IMServiceBinder) service;
                    imService = imServiceBinder.getService();

                    // The success log is skipped, but the binder is kept, so the next connection
                    // callback tries again.
                    if (imService == null) {
                        logger.e("im#get imService failed");
                        return;
                    }

                    logger.d("im#get imService ok");
                }
            }
            // ubt
            Map<String, Object> map = new HashMap<>();
            map.put("step", "service_connect");
            IMActionLogUtil.logDevTrace("dev_imtcp_process", map);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.i("onService(imService)Disconnected");
            // imService is not cleared here; startIMService checks this flag to decide whether to
            // rebind.
            isDisConnected = true;
            // ubt
            Map<String, Object> map = new HashMap<>();
            map.put("step", "service_diconnect");
            IMActionLogUtil.logDevTrace("dev_imtcp_process", map);
        }

    };

    /**
     * 解绑服务
     */
    private void unbindIMService() {
        Context context = ctx;
        if (context == null) return;
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // only logged. The success line below is logged in both cases, and imService is kept.
            context.unbindService(imServiceConnection);
        } catch (IllegalArgumentException e) {
            logger.w("im#got exception becuase of unmatched bind/unbind, we sould place to onStop next version.e:%s", e.getMessage());
        }
        logger.i("unbindservice ok");
    }

    // 连接状态事件：1 连接中，2 已连接，3 失败，其他为 0
    @Subscribe
    public void onEvent(IMConnectionEvent event) {
        // 0 is the fallback for any event not listed below.
        int connectionStatus = 0;

        switch (event.getEvent()) {
            case CONNECTING_MSG_SERVER:
            case RECONNECTING_MSG_SERVER:
                connectionStatus = 1;
                break;

            case CONNECT_MSG_SERVER_SUCCESS :
                // Falls through: a first connect success also starts a sync before reporting 2,
                // while a reconnect success only reports 2.
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
            case RECONNECTING_MSG_SERVER_SUCCESS:
                connectionStatus = 2;
                break;

            case CONNECT_MSG_SERVER_FAILED:
            case RECONNECTING_MSG_SERVER_FAILED:
            case MSG_SERVER_DISCONNECT:
            case MSG_SERVER_ERR:
                connectionStatus = 3;
                break;

            default:
                connectionStatus = 0;
                break;
        }

        // Null before doOnStart, so events that arrive earlier notify no one.
        if(imConnectionStatusListeners != null) {
            for (IMConnectionStatusListener listener : imConnectionStatusListeners) {
                listener.onChanged(connectionStatus);
            }
        }
    }

    //发送推送事件
    public void triggerConnectionEvent(IMConnectionEvent.Event event) {
        // Posted on the shared event bus; while this manager is registered it comes back through
        // onEvent.
        IMConnectionEvent imConnectionEvent = new IMConnectionEvent(event);
        CTIMHelperHolder.getEventHelper().post(imConnectionEvent);

    }

    // 添加连接状态监听器
    @Override
    public void addConnectionListener(IMConnectionStatusListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice, and each remove
        // drops one copy.
        if (listener == null) return;
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.add(listener);
        }
    }

    // 移除连接状态监听器
    @Override
    public void removeConnectionListener(IMConnectionStatusListener listener) {
        if (listener == null) return;
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.remove(listener);
        }
    }

}
