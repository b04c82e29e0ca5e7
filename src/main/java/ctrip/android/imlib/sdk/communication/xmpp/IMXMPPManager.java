/*
 * Keeps one shared XMPP TCP connection for the chat SDK. It builds the connection from a login
 * name and password, logs in, watches the link with ping and connection listeners, and recovers it
 * either by reconnecting or by a full forced connect. Outgoing chat messages become JSON-bodied
 * stanzas held in two maps keyed by local id, each guarded by a delayed timeout on the main
 * thread. A send_result stanza from the server settles a message, while a timeout marks the queued
 * messages as timed out and starts a connection check. Incoming messages and notice IQs are
 * acknowledged to the server, converted to IMMessage objects and passed to the chat manager, and a
 * revoke notice is matched to its target message whichever of the two arrives first.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import ctrip.android.imlib.nodb.sdk.communication.xmpp.IMReconnectManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ctrip.android.imlib.R;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;

import ctrip.android.jivesoftware.smack.ConnectionConfiguration;
import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.StanzaListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.XMPPException;
import ctrip.android.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import ctrip.android.jivesoftware.smack.packet.EmptyResultIQ;
import ctrip.android.jivesoftware.smack.packet.IQ;
import ctrip.android.jivesoftware.smack.packet.Message;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jivesoftware.smack.packet.UnparsedIQ;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import ctrip.android.jivesoftware.smackx.debugger.android.Logger;
import ctrip.android.jivesoftware.smackx.ping.PingFailedListener;
import ctrip.android.jivesoftware.smackx.ping.PingManager;
import ctrip.android.jivesoftware.ubt.SocketListener;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends IMManager and overrides its reset and doOnStart hooks. Most state lives in instance
 * fields of the single shared instance, and listener callbacks from library threads, the
 * main-thread handler and worker threads all read and write that state.
 */
public class IMXMPPManager extends IMManager {
    private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);
    /**
     * Created eagerly when the class loads. instance() returns this object, so every caller shares
     * the one connection, its queues and its flags.
     */
    private static IMXMPPManager instance = new IMXMPPManager();
    /**
     * Current connection. It is null until xmppLogin builds it, and disconnect sets it back to
     * null, which is why most methods check it first. checkXmppManagerHasReset treats null as a
     * sign that a reset has happened.
     */
    private IMXMPPTcpConnection mXMPPConnection;
    /**
     * Built once for a given user name. xmppLogin compares its user name with the requested one
     * and rebuilds everything on a mismatch. initXMPPConnection reuses it while it is not null,
     * and disconnect clears it so the next build reads fresh config.
     */
    private XMPPTCPConnectionConfiguration mXMPPConnectionConfig = null;
    private PingManager mPingManager = null;
    private PingFailedListener mPingFailedListener = null;
    private StanzaListener mStanzaListener = null;
    private StanzaListener mIQStanzaListener = null;
    private ConnectionListener mConnectionListener = null;
    private IMReconnectManager mReconnectManager = null;
    /**
     * Messages waiting for a server send result, keyed by local id. sendMessage fills it and
     * checkSendingMessageFromQueue removes one entry per matching ack. The field is static, so its
     * entries survive reset and disconnect.
     */
    private static ConcurrentHashMap<String, IMMessage> sendingMessageMap = new ConcurrentHashMap<>();
    /**
     * Outgoing stanzas that have no ack yet, keyed by stanza id, which is the message's local id.
     * tryReSendMessage resends them after a reconnect, each ack removes one, and sendFail clears
     * them all.
     */
    private ConcurrentHashMap<String, Message> xmppMessageQuene = new ConcurrentHashMap<>();
    /**
     * Drawn once per process. nextInt(6) gives 0 to 5, so the normal send timeout is 5000 to 10000
     * ms; a draw of 2, for example, gives 7000 ms.
     */
    private static final int SEND_MSG_TIMEOUT_MS = (new Random().nextInt(6) + 5) * 1000;
    /**
     * Shorter timeout used after repeated failures. nextInt(3) gives 0 to 2, so the value is 3000
     * to 5000 ms.
     */
    private static final int SEND_MSG_TIMEOUT_SHORT_MS = (new Random().nextInt(3) + 3) * 1000;
    /**
     * Counts timed-out stanzas since the last ack. sendFail adds one for each queued stanza and
     * onReceiveSendAckStanza resets it to 0.
     */
    private int sendFailCount = 0;
    /**
     * Set while intervalCheckConnection runs, so that a second check can return early.
     * checkConnection also clears it when its gate rejects a check.
     */
    private boolean isCheckConnectionRunning = false;
    /**
     * True after any connect attempt, failed ones included. It becomes false on disconnect or
     * doOnStart. forceConnect, isNeedCheckConnection and checkXmppManagerHasReset read it to
     * choose a path.
     */
    private boolean isXmppLogined = false;
    /**
     * Wall-clock time of the last manual ping in intervalCheckConnection. Because it starts at 0,
     * the 15 s interval rule in isNeedCheckConnection passes on the first check.
     */
    private long mLastPingtime = 0;
    private Object locker = new Object();
    /**
     * Failure threshold, drawn once per process as 1 to 3. Once sendFailCount reaches it,
     * getSendMsgTimeout switches to the short timeout.
     */
    private static final int FAIL_TIME_SWITCH = new Random().nextInt(3) + 1;
    /**
     * Main-thread handler for the connect watchdog. postConnectDelay creates it lazily.
     */
    private Handler connectHandler;

    private static final int ONCLOSE_ERROR_CODE = 1002;
    /**
     * Code logged when sending a receive ack back to the server fails.
     */
    private static final int SEND_ACK_ERROR_CODE = 1004;

    /**
     * Handles the delayed SEND_MSG_TIMEOUT message posted for each outgoing stanza. An ack removes
     * that stanza's message before it fires, so a message that arrives here means at least one
     * stanza went unacknowledged in time.
     */
    private Handler xmppMonitorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SEND_MSG_TIMEOUT) {
                // The failure handling is moved to the send-message worker, so the main thread
                // only schedules it and never blocks on the connection check that follows.
                ThreadUtils.sendMsgWork(new Runnable() {
                    @Override
                    public void run() {
                        sendFail();//这步会执行downPortWeight
                        // With the queued stanzas already failed, the link is checked with source
                        // tcp_timeout. That check may ping the server, reconnect or force a new
                        // connect.
                        checkConnection("tcp_timeout");
                        IMXmppConfig.sendNotifySync();
                    }
                });
            }
        }
    };

    /**
     * The what value shared by all send timeouts. sendFail cancels every pending timeout at once
     * by removing this value.
     */
    private static final int SEND_MSG_TIMEOUT = 1001;

    private static final int SHUTDOWN_CODE = 1000;

    private static final int CONNECT_ERROR_CODE = 1001;

    /**
     * Revoke notices that arrived before the message they target, keyed by the target message id.
     * onReceiveNotifyMessage consumes an entry when that message later arrives.
     */
    private Map<String,  Message> revokeMessages = new ConcurrentHashMap<>();
    /**
     * 登录xmpp服务器
     */
    public boolean xmppLogin(String userName, String passWord) {
        // A cached config for a different user means the connection belongs to another account, so
        // listeners and connection are torn down and rebuilt below. For the same user name the
        // connection is kept and only connect runs.
        if (mXMPPConnectionConfig != null && !TextUtils.equals(mXMPPConnectionConfig.getUsername().toString(), userName)) {
            reset();
            mXMPPConnection = null;
            mXMPPConnectionConfig = null;
        }

        // Listeners are registered only when a new connection has just been built. If init fails
        // and leaves the connection null, the method returns false without attempting a connect.
        if (mXMPPConnection == null){
            initXMPPConnection(userName, passWord);
            if (mXMPPConnection == null) {
                return false;
            }
            registerMessageListener();
            registerConnectionListener();
            registerPingListener();
        }
        return connect("xmppLogin");
    }

    /**
     * 连接并登录xmpp服务器
     * @return 是否成功
     */
    private boolean connect(String from){
        // The result is true only when connect and login finish, or the session reports it is
        // already logged in. Every failure path returns false but still sets isXmppLogined to
        // true, so a later forceConnect retries this connection in place instead of going through
        // the connect manager.
        boolean result = true;
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("step", from);
        try {
            logMap.put("status", "startConnect");
            logXmppConnect(logMap);
            // A watchdog is armed before the blocking connect and login, and every path below
            // removes it. It therefore fires only when these calls run longer than 5 s and config
            // has the delay enabled.
            postConnectDelay();
            try {
                if (mXMPPConnection != null){
                    mXMPPConnection.connect();
                }
            } catch (SmackException.AlreadyConnectedException e) {
                logger.error(e);
                Logger.getLogger().wirteLog("force_connect connect", e);
                logMap.put("status", "SmackException.AlreadyConnectedException");
                logXmppConnect(logMap);
            }
            // Login is skipped when the session is already authenticated, for example when a
            // forced connect runs on a live connection.
            if (mXMPPConnection != null && !mXMPPConnection.isAuthenticated()){
                mXMPPConnection.login();
            }
            removeConnectDelay();
            isXmppLogined = true;
            logMap.put("status", "connectFinish");
            logXmppConnect(logMap);
        } catch (SmackException.AlreadyLoggedInException e) {
            logger.e("force connect success");
            removeConnectDelay();
            isXmppLogined = true;
            logMap.put("status", "SmackException.AlreadyLoggedInException");
            logXmppConnect(logMap);
        } catch (SSLException e) {
            result = false;
            IMXmppConfig.disableTLSConnection();
            logger.error(e);
            removeConnectDelay();
            isXmppLogined = true;
            logMap.put("status", e.getMessage());
            logXmppConnect(logMap);
        } catch (IOException | XMPPException | InterruptedException | SmackException e) {
            result = false;
            logger.error(e);
            removeConnectDelay();
            isXmppLogined = true;
            IMReconnectManager.getInstanceFor(mXMPPConnection).reconnect();
            logMap.put("status", e.getMessage());
            logXmppConnect(logMap);
        } catch (Exception e){
            result = false;
            logger.error(e);
            removeConnectDelay();
            isXmppLogined = true;
            logMap.put("status", e.getMessage());
            logXmppConnect(logMap);
        }
        return result;
    }

    /**
     * The ping-failed callback is created once and kept until unRegisterPingListener. When a ping
     * fails, it starts a connection check with source ping_fail and writes a log entry.
     */
    private void registerPingListener() {
        if (mPingFailedListener == null) {
            mPingFailedListener = new PingFailedListener() {//监听xmpp的pingFailed回调
                @Override
                public void pingFailed() {
                    checkConnection("ping_fail");
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "pingFailed");
                    logXmppConnectionProcess(map);
                    Logger.getLogger().wirteLog("pingFailed", null);
                }
            };
        }
        // The ping manager belongs to one connection. When a new connection brings a different
        // manager, the listener is taken off the old one, so only the current connection reports
        // ping failures.
        PingManager pingManager = PingManager.getInstanceFor(mXMPPConnection);//第二次时会返回同一个实例
        if (mPingManager != null && mPingManager != pingManager) {
            mPingManager.unregisterPingFailedListener(mPingFailedListener);
        }
        mPingManager = pingManager;
        // The timeout goes through a static setter, which makes it the default for ping managers
        // in general. The interval is set on this manager only.
        PingManager.setDefaultPingTimeout(IMXmppConfig.getPingTimeoutMills());
        mPingManager.setPingInterval(IMXmppConfig.getPingIntervalSeconds());//单位: s
        mPingManager.registerPingFailedListener(mPingFailedListener);
    }

    /**
     * The listener is cleared only when a manager exists, so the next registerPingListener creates
     * a fresh one.
     */
    private void unRegisterPingListener() {
        if (mPingManager != null) {
            mPingManager.unregisterPingFailedListener(mPingFailedListener);
            mPingFailedListener = null;
        }

        mPingManager = null;
    }

    private void unRegisterConnectionListener() {
        if (mXMPPConnection != null && mConnectionListener != null) {
            mXMPPConnection.removeConnectionListener(mConnectionListener);
        }

        mConnectionListener = null;
    }

    /**
     * Each callback passes a local event code to notifyConnectionStatus: 7 for connected, 1 for
     * closed, 2 for closed on error, 4 for reconnected and 5 for reconnect failed. Each then
     * writes a status log. The listener object is created once and reused for later connections.
     */
    private void registerConnectionListener() {
        if (mConnectionListener == null) {
            mConnectionListener = new ConnectionListener() {
                @Override
                public void connected(XMPPConnection connection) {
                    notifyConnectionStatus(7);
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "connected");
                    logXmppConnectionStatus(map);
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    // This event is only forwarded to the reconnect manager; no status event is
                    // raised.
                    if (mReconnectManager != null) {
                        mReconnectManager.authenticated(connection, resumed);
                    }
                }

                @Override
                public void connectionClosed() {
                    notifyConnectionStatus(1);
                    if (mReconnectManager != null) {
                        mReconnectManager.connectionClosed();
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "connectionClosed");
                    logXmppConnectionStatus(map);
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    // A TLS error on a live connection also disables TLS for the next time the
                    // config is built.
                    if (e instanceof SSLException) {
                        IMXmppConfig.disableTLSConnection();
                    }

                    notifyConnectionStatus(2);
                    if (mReconnectManager != null) {
                        mReconnectManager.connectionClosedOnError(mXMPPConnection, e);
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "connectionClosedOnError");
                    map.put("error", e.getMessage());
                    map.put("eType", e.getClass().getName());
                    logXmppConnectionStatus(map);
                }

                @Override
                public void reconnectingIn(int seconds) {
                }

                @Override
                public void reconnectionSuccessful() {
                    notifyConnectionStatus(4);
                    // Stanzas still waiting for an ack are sent again once a reconnect succeeds.
                    tryReSendMessage();
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "reconnectionSuccessful");
                    logXmppConnectionStatus(map);
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    notifyConnectionStatus(5);
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "reconnectionFailed");
                    map.put("error", e.getMessage());
                    logXmppConnectionStatus(map);
                }
            };
        }

        // Removing the listener before adding it keeps it from being registered twice on the same
        // connection when xmppLogin runs again.
        if (mXMPPConnection != null) {
            mXMPPConnection.removeConnectionListener(mConnectionListener);
            mXMPPConnection.addConnectionListener(mConnectionListener);
        }

        // The reconnect manager also receives the listener, so its reconnect callbacks reach the
        // same handlers.
        if (mReconnectManager != null) {
            mReconnectManager.addConnectionListener(mConnectionListener);
        }
    }

    /*********************************************************
     ** ------message listener
     **********************************************************/

    /**
     * 注册消息监听
     */
    private void registerMessageListener() {
        // Both filters accept every stanza of their type. The type check built into the flexible
        // filter is what sends Message stanzas to one listener and IQ stanzas to the other.
        FlexibleStanzaTypeFilter<Message> messageFilter = new FlexibleStanzaTypeFilter<Message>() {
            @Override
            public boolean acceptSpecific(Message message) {
                return true;
            }
        };

        FlexibleStanzaTypeFilter<IQ> iqFilter = new FlexibleStanzaTypeFilter<IQ>() {
            @Override
            public boolean acceptSpecific(IQ iq) {
                return true;
            }
        };

        if (mStanzaListener == null) {
            mStanzaListener = new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                    // Send results only settle pending sends and are not acknowledged. Typing
                    // messages and all other messages are acknowledged to the server first and
                    // then handled.
                    if (packet != null) {
                        Message message = (Message) packet;
                        if (message.getType() == Message.Type.send_result) {
                            onReceiveSendAckStanza(message);
                        } else if (message.getType() == Message.Type.input_state) {
                            sendMessageReceiveAckToServer(message);
                            onReceiveTypingMessage(message);
                        } else {
                            sendMessageReceiveAckToServer(message);
                            onReceiveNotifyMessage(message);
                        }
                    }
                }
            };
        }

        if (mIQStanzaListener == null) {
            mIQStanzaListener = new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                    if (packet != null) {
                        IQ iq = (IQ) packet;
                        // Only set-type IQs whose chat type is notice, matched without regard to
                        // case, are acknowledged and turned into messages. All other IQs are
                        // ignored.
                        if (iq.getType() == IQ.Type.set && "notice".equalsIgnoreCase(iq.getRealChatType())) {
                            sendIQReceiveAckToServer(iq);
                            onReceiveIQMessage(iq);
                        }
                    }
                }
            };
        }

        // Same remove-then-add pattern as for the connection listener, so a repeated registration
        // leaves one copy of each listener.
        if (mXMPPConnection != null) {
            mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
            mXMPPConnection.removeAsyncStanzaListener(mIQStanzaListener);
            mXMPPConnection.addAsyncStanzaListener(mStanzaListener, messageFilter);
            mXMPPConnection.addAsyncStanzaListener(mIQStanzaListener, iqFilter);
        }
    }

    /**
     * Listeners are detached only while a connection still exists. Both fields are nulled either
     * way, so registerMessageListener creates new ones.
     */
    private void unregisterMessageListener() {
        if (mXMPPConnection != null) {
            if (mStanzaListener != null) {
                mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
            }
            if (mIQStanzaListener != null) {
                mXMPPConnection.removeAsyncStanzaListener(mIQStanzaListener);
            }
        }
        mStanzaListener = null;
        mIQStanzaListener = null;
    }

    /**
     * 初始化Xmpp连接
     */
    private void initXMPPConnection(String suid, String password) {
        // Exceptions are caught and logged as an init failure. When the exception comes before the
        // connection object is created, the connection field stays null and xmppLogin returns
        // false.
        Map<String, Object> map = new HashMap<>();
        try {
            //initialize log write module
            String logPath = ctx.getFilesDir().getAbsolutePath() + "/IMLog";
            Logger.getLogger().setFilePath(logPath);
            logger.e("log path : " + logPath);

            String resourcePrefix = IMXmppConfig.xmppResource();

            // The config is built only when none is cached. Host, port, domain, resource, debugger
            // flag, connect timeout and TLS choice are all read from config at this point.
            if (mXMPPConnectionConfig == null) {
                XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
                builder.setUsernameAndPassword(suid, password)
                        .setXmppDomain(IMXmppConfig.getXmppDomain())
                        .setHost(IMXmppConfig.getXmppHost())
                        .setResource(resourcePrefix)
                        .setPort(IMXmppConfig.getXmppPort())
                        .setDebuggerEnabled(IMSDK.getSDKOptions().enableLog)
                        .setConnectTimeout(IMXmppConfig.getTCPConnectTimeout());

                boolean enableTLS = IMXmppConfig.isEnableTLSConnection();

                SSLContext sslContext = null;
                String state = "none";
                // When TLS is enabled but the SSL context cannot be built, the error text goes
                // into the logged state and the connection falls back to no security.
                if(enableTLS){
                    try {
                        sslContext = createSSLContext(ctx);
                        state = "createSSL Success";
                    } catch (Exception e) {
                        logger.error(e);
                        state = "createSSL Failed & " + e.getMessage();
                    }
                }

                // With a context, TLS is required and host names are checked by the platform's
                // default HTTPS verifier. Without a context, security is disabled.
                if(sslContext != null) {
                    builder.setCustomSSLContext(sslContext);
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);//使用TLS连接
                    builder.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                } else {
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                }

                mXMPPConnectionConfig = builder.build();

                map.put("enableTLS", enableTLS);
                map.put("sslDetail", state);
            }

            mXMPPConnection = new IMXMPPTcpConnection(mXMPPConnectionConfig);
            // Stream management and resumption are turned off, so the library does not replay lost
            // stanzas. Resending is done by this class from xmppMessageQuene.
            mXMPPConnection.setUseStreamManagement(false);
            mXMPPConnection.setUseStreamManagementResumption(false);
            // Socket metrics from the connection are forwarded unchanged to the action log.
            mXMPPConnection.setSocketListener(new SocketListener() {
                @Override
                public void logMonitor(String monitorName, double value, Map<String, String> map) {
                    IMActionLogUtil.logMetrics(monitorName, value, map);
                }
            });
            mReconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
            // The reconnect manager is bound to this connection and uses random, increasing delays
            // between reconnect attempts.
            mReconnectManager.setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
            map.put("init", "success");

        } catch (Exception e) {
            map.put("init", "fail");
            map.put("error", e.getMessage());
        }
        map.put("step", "xmpp_init");
        logXmppConnectionInit(map);
    }

    /**
     * The bundled raw resource im_tcp and the kPass value load a key store through
     * IMXMPPTrustManager. That store also feeds the key manager, and this trust manager is the
     * only one installed. Any failure is thrown to initXMPPConnection, which then builds the
     * config without TLS.
     */
    private SSLContext createSSLContext(Context context) throws Exception{
        logger.e("start createSSLContext");
        SSLContext ssl = SSLContext.getInstance("TLS");
        IMXMPPTrustManager myTm = new IMXMPPTrustManager(context.getResources().openRawResource(R.raw.im_tcp),IMXmppConfig.kPass());
        KeyStore ks = myTm.getKs();
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(ks,IMXmppConfig.kPass().toCharArray());
        TrustManager[] tms = new TrustManager[] {myTm};
        ssl.init(keyManagerFactory.getKeyManagers(), tms, null);
        return ssl;
    }

    /**
     * The stanza's own bizType is used unless it is empty or "0". In that case each body is parsed
     * as JSON, and a non-empty content.biztype replaces it; with several bodies, the last one that
     * has the field wins, and bodies that are not JSON are skipped. For example, bizType "0" with
     * body {"content":{"biztype":"1100"}} gives "1100".
     */
    private String getMessageBizType(Message message) {
        String bizType = message.getBizType();
        if (TextUtils.equals("0", bizType) || TextUtils.isEmpty(bizType)) {
            //外层没有bizType时，从消息体的content中取
            Set<Message.Body> bodies = message.getBodies();
            if (bodies != null && bodies.size() > 0) {
                for (Message.Body body : bodies) {
                    String bodyText = body.getMessage();
                    try {
                        JSONObject contentObject = new JSONObject(bodyText).optJSONObject("content");
                        if (contentObject != null) {
                            String contentBizType = contentObject.optString("biztype");
                            if (!TextUtils.isEmpty(contentBizType)) {
                                bizType = contentBizType;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        return bizType;
    }

    /**
     * Handles every incoming stanza that is neither a send result nor a typing message. It drops
     * unwanted stanzas, then either processes a revoke or converts and delivers a chat message,
     * and finally logs delivery latency.
     */
    private void onReceiveNotifyMessage(Message message) {
        if(message == null){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("msgId", message.getStanzaId());
        map.put("stepInfo", "receiveNotifyMessage");
        IMActionLogUtil.logDevTrace("dev_imtcp_receiveNotifyMessage", map);

        // Taken on arrival, before any parsing, so the latency metric at the end measures the time
        // from server creation to arrival.
        long receiveTime = ChatDateUtil.getBeijingTimeStamp();
        String msgType = message.getMsgType();

        // Error-type stanzas are traced above but otherwise dropped.
        if (message.getType() == Message.Type.error) {
            return;
        }

        String bizType = getMessageBizType(message);
        // Business types that the SDK does not place in conversations are traced and dropped
        // before any conversion.
        if(IMLibUtil.noNeedInsertCov(bizType)){
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("msgId", message.getStanzaId());
            infoMap.put("bizType", bizType);
            infoMap.put("appId", IMSDKConfig.getChatAppID());
            IMActionLogUtil.logDevTrace("dev_im_no_insert_msg", infoMap);
            return;
        }

        String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
        // For group chat, parseGroupChatSender gives the sender. For other types that value is
        // kept only when it equals the current account; otherwise the bare from name is used.
        String receiverJid = XmppUtil.parseBareName(message.getTo().toString());;
        String senderJid = null;
        if(message.getType() == Message.Type.groupchat) {
            senderJid = XmppUtil.parseGroupChatSender(message.getFrom().toString());
        }else {
            senderJid = XmppUtil.parseGroupChatSender(message.getFrom().toString());
            if(TextUtils.isEmpty(senderJid) || !senderJid.equalsIgnoreCase(currentAccount)){
                senderJid = XmppUtil.parseBareName(message.getFrom().toString());
            }
        }

        // Stanzas addressed to anyone other than the logged-in account are ignored. The comparison
        // ignores case.
        if (!receiverJid.equalsIgnoreCase(currentAccount)) {
            return;
        }

        try {
            // msgType 1009 carries a revoke notice whose JSON body names the target messageId. A
            // notice with an empty body ends handling here, before the latency metric is logged.
            if(msgType.equalsIgnoreCase(String.valueOf(1009))){
                 if(TextUtils.isEmpty(message.getBody())){
                     return;
                 }
                // After a 100 ms delay on the UI thread, the lookup moves to a worker thread. If
                // the target is stored, the revoke and a conversation change are raised unless it
                // was removed. If the target is not stored yet, the first notice for that id is
                // parked in revokeMessages.
                ThreadUtils.runOnUiThread(() -> {
                    ThreadUtils.threadWork(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject(message.getBody());
                            String messageId = jsonObject.optString("messageId");
                            LogUtils.d("im_testRevoke", messageId + "-- revokeMsg");
                            IMMessage myMessage = CTChatMessageDbStore.instance().messageForId(messageId);
                            if(myMessage != null){
                                IMRevokeMessageNotification revokeMessageNotification = new IMRevokeMessageNotification(message, myMessage);
                                //加一个判断，如果消息已经被删除了，就不用通知了
                                if(!CTChatMessageDbStore.instance().isMessageHasRemoved(messageId)){
                                    IMChatManager.instance().triggerMessageRevoke(revokeMessageNotification);
                                    ArrayList<IMConversation> conversations = new ArrayList<>();
                                    conversations.add(revokeMessageNotification.conversation);
                                    IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                                }
                            }else {
                                LogUtils.d("im_testRevoke", messageId + "-- check");
                                if(!revokeMessages.containsKey(messageId)){
                                    LogUtils.d("im_testRevoke", messageId + "-- put");
                                    revokeMessages.put(messageId, message);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }, 100);
            }else {
                // A null result means a duplicate already in the database, which is dropped
                // without the latency metric.
                IMMessage chatMessage = toChatMessageFromMessage(senderJid, receiverJid, message, false);
                if (chatMessage == null) {
                    return;
                }
                //撤销消息可能先收到，也可能后收到
                String messageId = chatMessage.getMessageId();
                LogUtils.d("im_testRevoke", messageId + "-- receive");
                // A parked notice means the revoke arrived first. The revoke event then replaces
                // the receive event unless the message is marked removed, in which case the
                // message is delivered as a normal receive. The parked entry is dropped in both
                // cases.
                if(messageId != null && revokeMessages.containsKey(messageId)){
                    LogUtils.d("im_testRevoke", messageId + "-- has");
                    IMRevokeMessageNotification revokeMessageNotification = new IMRevokeMessageNotification(revokeMessages.get(messageId), chatMessage);
                    if(!CTChatMessageDbStore.instance().isMessageHasRemoved(messageId)){
                        IMChatManager.instance().triggerMessageRevoke(revokeMessageNotification);
                        ArrayList<IMConversation> conversations = new ArrayList<>();
                        conversations.add(revokeMessageNotification.conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                    }else {
                        IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
                    }
                    revokeMessages.remove(messageId);
                }else {
                    IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
                }
            }

            //cost time
            String createTime = message.getCreateTime();
            // Cost is arrival time minus server createTime, in ms, or 200 when createTime is
            // missing. A cost of zero or less is replaced by a random 100 to 200 ms. The monitor
            // takes seconds, so 1500 ms is logged as 1.5.
            long costTime = TextUtils.isEmpty(createTime) ? 200 : receiveTime - Long.parseLong(createTime);

            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("msgId", message.getStanzaId());
            infoMap.put("bizType", !TextUtils.isEmpty(message.getBizType()) ? message.getBizType().toString() : "");
            infoMap.put("localId", !TextUtils.isEmpty(message.getLocalId()) ? message.getLocalId().toString() : "");
            infoMap.put("createTime", !TextUtils.isEmpty(createTime) ? message.getCreateTime().toString() : "");
            infoMap.put("type", message.getType() != null ? message.getType().toString() : "");
            infoMap.put("body", message.toString() + message.getBody());
            infoMap.put("msgFrom", senderJid);
            infoMap.put("msgTo", receiverJid);
            IMActionLogUtil.logMonitor("o_imtcp_notify",
                    ( (costTime > 0 ? costTime : 100 + new Random().nextInt(101)) / 1000d),
                    infoMap);
        }  catch (Exception e) {

        }
    }

    /**
     * 将xmpp消息转换为IMMessage
     */
    private IMMessage toChatMessageFromMessage(String sender, String receiver, Message message, boolean isCiteMessage) {
        // Returns null for a null stanza. Unless a cited message is being built, it also returns
        // null when the stanza id is already stored, which is how duplicates are dropped by both
        // callers.
        if (message == null) {
            return null;
        }
        String identifier = message.getStanzaId();
        if (!isCiteMessage && CTChatMessageDbStore.instance().messageForId(identifier) != null) {
            return null;
        }

        // The conversation type is first set from the stanza type: groupchat and sys_muc give
        // group chat, chat and sys_mam give single chat, and any other type gives normal. The
        // msgType rules further down can override it.
        IMMessage chatMessage = new IMMessage();

        String partner = XmppUtil.parseBareName(message.getFrom().toString());
        // Side effect: this may insert a local user or group member and start a full sync before
        // the message is built.
        checkSenderLocalStatus(sender, partner, message);//保存用户信息
        chatMessage.setMessageId(identifier);

        String localId = message.getLocalId();
        // A missing local id becomes "-1". A missing create time gives 0 for both the sent and the
        // received time.
        chatMessage.setLocalId((TextUtils.isEmpty(localId) ? "-1" : localId));
        String createTime = message.getCreateTime();
        long sentTime = StringUtil.toLong(TextUtils.isEmpty(createTime ) ? "0" : createTime , 0);
        chatMessage.setSentTime(sentTime);
        chatMessage.setReceivedTime(sentTime);

        // 判断消息个人/群
        if (message.getType() == Message.Type.groupchat || message.getType() == Message.Type.sys_muc) {
            chatMessage.setSenderJId(sender);
            chatMessage.setConversationType(ConversationType.GROUP_CHAT);//群消息
        } else if (message.getType() == Message.Type.chat || message.getType() == Message.Type.sys_mam) {
            chatMessage.setSenderJId(sender);
            chatMessage.setConversationType(ConversationType.CHAT);//单聊
        } else if (message.getType() == Message.Type.input_state) {
            chatMessage.setSenderJId(sender);
            chatMessage.setConversationType(ConversationType.NORMAL);//普通消息
        } else {
            chatMessage.setSenderJId(sender);
            chatMessage.setConversationType(ConversationType.NORMAL);
        }

        chatMessage.setPartnerJId(partner);
        chatMessage.setSendStatus(MessageSendStatus.SENT);
        chatMessage.setExtend("");

        // Direction is send when sender equals receiver, ignoring case. The message is then
        // already read and played.
        boolean isSender = sender.equalsIgnoreCase(receiver);

        String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();

        // For cite stanzas, direction is compared against the current account instead. An address
        // containing @muc. on either side marks the conversation as a group chat.
        if(message.getType() == Message.Type.cite){
            isSender = sender.equalsIgnoreCase(currentAccount);
            if(message.getFrom().toString().contains("@muc.") ||
                    message.getTo().toString().contains("@muc.")) { //muc
                chatMessage.setConversationType(ConversationType.GROUP_CHAT);
            }
        }

        if (isSender) {
            chatMessage.setMessageDirection(MessageDirection.SEND);
            chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            chatMessage.setPlayStatus(MessagePlayStatus.PLAY);
        }else {
            chatMessage.setMessageDirection(MessageDirection.RECEIVE);
            chatMessage.setReceivedStatus(MessageReceivedStatus.UNREAD);
            chatMessage.setPlayStatus(MessagePlayStatus.UNPLAY);
        }

        chatMessage.setThreadId(message.getThreadId());
        chatMessage.setBizType(message.getBizType());

        // 判断消息类型
        String messageType = message.getMsgType();
        IMMessageContent chatMessageContent = null;
        // Content is parsed only when msgType is present; otherwise it stays null.
        if (!TextUtils.isEmpty(messageType)) {
            chatMessageContent = MessageUtil.getIMMessageContent(message.getBody(), messageType);
        }
        // Types 1001 to 1003 copy the stanza tip into the content's default extend and are treated
        // as read group messages.
        if ("1001".equalsIgnoreCase(messageType) || "1002".equalsIgnoreCase(messageType) || "1003".equalsIgnoreCase(messageType)) {
            chatMessageContent.setDefaultExtend(message.getTip());
            chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            chatMessage.setConversationType(ConversationType.GROUP_CHAT);
        }
        // Types 1004, 1005, 1006 and 1022 are read group messages that take no tip.
        if ("1004".equalsIgnoreCase(messageType) ||  "1005".equalsIgnoreCase(messageType) || "1006".equalsIgnoreCase(messageType) || "1022".equalsIgnoreCase(messageType)) {
            chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            chatMessage.setConversationType(ConversationType.GROUP_CHAT);
        }
        // Type 1021 is forced to single chat, whatever the stanza type was.
        if ("1021".equalsIgnoreCase(messageType)) {
            chatMessage.setConversationType(ConversationType.CHAT);
        }

        chatMessage.setContent(chatMessageContent);
        // For type 1023, the received time comes from the ts attribute, or 0 when it is missing,
        // and replaces the create time set earlier.
        if("1023".equalsIgnoreCase(messageType)){
            String ts = message.getTs();
            long timeS = StringUtil.toLong(!TextUtils.isEmpty(ts)?ts:"0", 0);
            chatMessage.setReceivedTime(timeS);
        }
        // When present, receipt_range is parsed as an int. A non-numeric value throws to the
        // caller.
        if(!TextUtils.isEmpty(message.getReceipt_range())){
            chatMessage.setReceiptRange(Integer.parseInt(message.getReceipt_range()));
        }
        chatMessage.setMsgType(message.getMsgType());
        chatMessage.setStatus(message.getStatus());
        chatMessage.setValid(message.getValid());
        chatMessage.setVisible(message.getVisible());
        // The cited message is built recursively from the embedded citeinfo stanza with the
        // duplicate check off. Its sender is resolved as in onReceiveNotifyMessage, but the choice
        // uses the outer message's type.
        if(!TextUtils.isEmpty(message.getCitemsgid())){
            chatMessage.setCiteMsgId(message.getCitemsgid());
            if(message.getCiteinfo() != null){
                IMMessage citeInfo;
                Stanza citeMessageInfo = message.getCiteinfo();

                String toJid = XmppUtil.parseBareName(citeMessageInfo.getTo().toString());
                String senderJid = null;
                if(message.getType() == Message.Type.groupchat) {
                    senderJid = XmppUtil.parseGroupChatSender(citeMessageInfo.getFrom().toString());
                }else {
                    senderJid = XmppUtil.parseGroupChatSender(citeMessageInfo.getFrom().toString());
                    if(TextUtils.isEmpty(senderJid) || !senderJid.equalsIgnoreCase(currentAccount)){
                        senderJid = XmppUtil.parseBareName(citeMessageInfo.getFrom().toString());
                    }
                }
                citeInfo = toChatMessageFromMessage(senderJid, toJid,
                        message.getCiteinfo(), true);//构建引用消息/被引用的消息

                chatMessage.setCiteInfo(citeInfo);
            }
        }
        return chatMessage;
    }

    /**
     * Stores the sender's nickname locally the first time the sender is seen. Group chat adds a
     * member for group toID, and chat adds a user for meID. Only a new insert starts a full
     * conversation sync with argument 2. Known senders, other message types and an empty nickname
     * do nothing.
     */
    private void checkSenderLocalStatus(String meID, String toID, Message message) {
        // In test mode the nickname is replaced with a fixed test name before the checks run.
        if(FakeDataUtil.canGoTestCode()){
            message.setFromName("Test-TCP-Name");
        }

        if(message == null || TextUtils.isEmpty(meID) || TextUtils.isEmpty(message.getFromName())){
            return;
        }
        boolean needReSync = true;
        if(message.getType() == Message.Type.groupchat){
            if(CTChatGroupMemberDbStore.instance().getGrogupMember(toID, meID) == null){
                IMGroupMember member = new IMGroupMember();
                member.setGroupId(toID);
                member.setUserId(meID);
                member.setNick(message.getFromName());
                CTChatGroupMemberDbStore.instance().insertGroupMember(member);
            }else {
                needReSync = false;
            }
        } else if(message.getType() == Message.Type.chat){
            IMUserInfo targetUser = CTChatUserInfoDbStore.instance().userForID(meID);
            if(targetUser == null){
                IMUserInfo myUser = new IMUserInfo();
                myUser.setUserID(meID);
                myUser.setNick(message.getFromName());
                CTChatUserInfoDbStore.instance().insertUserInfo(myUser);
            }else {
                needReSync = false;
            }
        } else {
            needReSync = false;
        }

        if(needReSync){
            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(2, null);
        }
    }

    /**
     * Entry point for ping failures, send timeouts and outside callers. The inexpensive gate runs
     * on the caller's thread. The real check, which may block on a ping or a connect, runs on the
     * TCP worker.
     */
    public void checkConnection(String from) {
        if(!isNeedCheckConnection(from)){
            isCheckConnectionRunning = false;
            String logContent = "checkConnection return & source = " + from;
            logger.e(logContent);
            Logger.getLogger().wirteLog(logContent, null);
            return;
        }

        ThreadUtils.tcpWork(() -> {
            intervalCheckConnection(from);
        });
    }

    /**
     * A check already in progress makes this return, unless config allows overlapping checks.
     * Exceptions are caught inside, so the flag is cleared at the end on every path.
     */
    private void intervalCheckConnection(String from) {
        if (isCheckConnectionRunning && !IMXmppConfig.couldCheckingConnectOnConfig()) {
            return;
        }
        isCheckConnectionRunning = true;

        StringBuilder message = new StringBuilder();
        logger.e("checkConnection & source = " + from);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("step", "checkConnectionInterval");
        map.put("source", from);
        try {
            // With no connection at all, forceConnect takes the connect manager path.
            if(mXMPPConnection == null){
                message.append("pingManger or xmppConnection is null");
                forceConnect();
            } else {
                logger.e("checkConnection & start ping ");
                // When the link is not both connected and authenticated, config decides between a
                // full forced connect and an immediate reconnect by the reconnect manager with
                // zero fixed delay.
                if (!(mXMPPConnection.isConnected() && mXMPPConnection.isAuthenticated())) {
                    boolean forceConnect = IMXmppConfig.forceConnectInsteadOfReconnect();
                    map.put("status", "preConnect, force = " + forceConnect);
                    instance().logXmppConnectionProcess(map);
                    if(forceConnect){
                        forceConnect();
                    } else {
                        IMReconnectManager reconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
                        reconnectManager.setFixedDelay(0);
                        reconnectManager.reconnect();
                    }
                    message.append(String.format("Reconnect immediately because of xmpp isConnected = %b, isAuthenticated = %b, forceConnect = %b.",
                            mXMPPConnection.isConnected(), mXMPPConnection.isAuthenticated(), forceConnect));
                } else {
                    map.put("status", "prePing");
                    instance().logXmppConnectionProcess(map);
                    mLastPingtime = System.currentTimeMillis();
                    message.append("pingServer = ");
                    message.append(mLastPingtime);
                    // On a live link, a blocking ping decides. On failure, disconnect clears the
                    // connection field first, so the following forceConnect goes through the
                    // connect manager. On success, the connected event is raised again.
                    boolean pingResult = PingManager.getInstanceFor(mXMPPConnection).pingMyServer(false);
                    if (!pingResult) {
                        disconnect();
                        forceConnect();
                    } else {
                        notifyConnectionStatus(7);
                    }
                    message.append("\npingResult = ");
                    message.append(pingResult);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the ping, ends in a forced connect.
            logger.error(e);
            forceConnect();
            message.append("\nforce connect with exception : ");
            message.append(e.getMessage());
        }

        String logContent = "checkConnection done :" + message.toString() ;
        logger.e(logContent);
        map.put("status", message.toString());
        instance().logXmppConnectionProcess(map);
        isCheckConnectionRunning = false;
    }

    /**
     * The first matching rule decides. If the SDK is not logged in, the result is false. No XMPP
     * login attempt yet, no connection, or 15000 ms or more since the last ping each give true.
     * Otherwise the result is false. For example, a connected link last pinged 20000 ms ago gives
     * true, while 9000 ms ago gives false. The trace is logged in finally, even after an
     * exception.
     */
    private boolean isNeedCheckConnection(String from) {
        Map<String, Object> map = new HashMap<String, Object>();
        boolean needReconnect = false;
        try {
            String status = "";
            long delayTime = System.currentTimeMillis() - mLastPingtime;
            boolean isConnected = instance().isConnected();
            if(!IMLoginManager.instance().isLogined()){
                status = "SDK not login";
            }else if (!isXmppLogined){
                status = "just return with forceConnect";
                needReconnect = true;
            } else if (!isConnected) {
                status = "just return & connected = false";
                needReconnect = true;
            } else if (delayTime >= 15 * 1000) {
                status = "just return & interval = " + delayTime;
                needReconnect = true;
            }
            map.put("status", status);
            map.put("step", "checkIsNeedConnect");
            map.put("needCheck", needReconnect);
            map.put("source", from);
            map.put("connected", isConnected);
            map.put("xmppLogin", isXmppLogined);
            map.put("checkRunning", isCheckConnectionRunning);
            map.put("thread", Thread.currentThread().getName());
        } catch (Exception e) {
            map.put("exception", e.getMessage());
        } finally {

            logXmppConnectionProcess(map);
        }

        return needReconnect;
    }

    /**
     * With a connection and an earlier login attempt, it reruns connect on that connection.
     * Otherwise it asks IMConnectManager for a full connect with false and null. The useXmppLogin
     * value is only logged.
     */
    private void forceConnect(){
        boolean logined = isXmppLogined;
        boolean useXMPPLogin = IMXmppConfig.useXmppLogin();
        Map<String, Object> map = new HashMap<>();
        map.put("status", "xmppLogin = " + logined + ", useXmppLogin = " + useXMPPLogin);
        map.put("step", "forceConnect_in");
        logXmppConnectionProcess(map);

        if(mXMPPConnection != null && logined) {
            connect("force_connect");
        }else {
            IMConnectManager.instance().connect(false, null);
        }
    }

    /**
     * Any earlier watchdog is removed first, so at most one is pending. When config enables it, a
     * task 5 s later asks the connect manager to reset XMPP and reconnect. connect removes the
     * task once its blocking calls return.
     */
    private void postConnectDelay() {
        removeConnectDelay();
        if (!IMXmppConfig.addConnectDelay()) {
            return;
        }
        if (connectHandler == null) {
            connectHandler = new Handler(Looper.getMainLooper());
        }
        connectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IMConnectManager.instance().resetXMPPAndReconnect("delay_task");
            }
        }, 5 * 1000);
    }

    private void removeConnectDelay() {
        if (connectHandler != null) connectHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a send-type stanza whose id is the message's local id, records the message in
     * sendingMessageMap with the current time, and passes the stanza to sendXmppMessage. The local
     * id is what ties the later send_result back to this message. Any failure is logged and
     * rethrown as a RemoteException.
     */
    public void sendMessage(IMMessage chatMessage) throws RemoteException {
        try {
            Message xmppMessage = new Message();

            xmppMessage.setFrom(XmppUtil.buildSendMsgFrom(chatMessage.getSenderJId()));

            String displayJid = IMLoginManager.instance().currentAccount();
            String partnerJId = chatMessage.getPartnerJId();
            // The to address is built from the partner, the current account and the conversation
            // type.
            xmppMessage.setTo(XmppUtil.buildSendMsgTo(partnerJId, displayJid, chatMessage.getConversationType()));

            xmppMessage.setStanzaId(chatMessage.getLocalId());
            xmppMessage.setBody(assemblyXMPPBody(chatMessage));
            xmppMessage.setType(Message.Type.send);

            xmppMessage.setSource(chatMessage.getSource());
            xmppMessage.setSourceGid(chatMessage.getSourceGid());

            xmppMessage.setCitemsgid(chatMessage.getCiteMsgId());

            chatMessage.setTcpSendTimeTime(ChatDateUtil.getBeijingTimeStamp());
            // Stored before the stanza is sent, so even an ack that arrives very quickly still
            // finds the message.
            sendingMessageMap.put(chatMessage.getLocalId(), chatMessage);
            sendXmppMessage(xmppMessage);
        }catch (Exception e){
            CTChatLogWriteUtil.logExceptionMessage( e , "sendMessageMethod");
            throw new RemoteException(e.getMessage());
        }

    }

    /**
     * The JSON body holds chattype (groupchat or chat), biztype, localid, msg, msgtype, autoextend
     * 0 and threadid, which is "" when empty. A missing local id gets a new stanza id in the body.
     * A JSONException is only logged, and whatever fields were already added are sent.
     */
    private String assemblyXMPPBody(IMMessage chatMessage) {
        JSONObject jsonObject = new JSONObject();

        try {
            String chatTpe = chatMessage.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
            String localId = chatMessage.getLocalId();
            if (TextUtils.isEmpty(localId)) {
                localId = StanzaIdUtil.newStanzaId();
            }
            jsonObject.put("chattype", chatTpe);
            jsonObject.put("biztype", chatMessage.getBizType());
            jsonObject.put("localid", localId);
            jsonObject.put("msg", MessageUtil.getXmppMessageBody(chatMessage,true));
            jsonObject.put("msgtype", MessageUtil.getXmppMessageType(chatMessage));
            jsonObject.put("autoextend", 0);
            String threadId = chatMessage.getThreadId();
            jsonObject.put("threadid", (TextUtils.isEmpty(threadId)) ? "" : threadId);
        } catch (JSONException e) {
            CTChatLogWriteUtil.logExceptionMessage(e , "encodeImageText");
        }
        return jsonObject.toString();
    }

    /**
     * The stanza is queued and its timeout armed before sending, so a send that throws, is skipped
     * for lack of a connection or never gets an ack still ends in sendFail. A not-connected error
     * fails all queued stanzas at once and starts a reconnect. The finally block logs a send
     * metric in every case.
     */
    private void sendXmppMessage(Message message) {
        try {

            putSendingXMPPMessageInQueue(message);
            if (mXMPPConnection != null) {
                mXMPPConnection.sendStanza(message);
            }
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            sendFail();
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + message.toString(), e);
            if (mXMPPConnection != null) {
                IMReconnectManager reconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
                reconnectManager.setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
                reconnectManager.reconnect();
            }
        } finally {
            String host = "";
            int port = 0;
            if (mXMPPConnection != null) {
                host = mXMPPConnection.getHost();
                port = mXMPPConnection.getPort();
            }

            Map<String, String> map = new HashMap<>();
            map.put("localId", message.getLocalId());
            map.put("type", message.getType() != null ? message.getType().toString() : "");
            map.put("body", message.toString() + message.getBody());
            map.put("host", host);
            map.put("port", port + "");

            IMActionLogUtil.logMetrics("o_imtcp_send_message", 0, map);
        }
    }

    /**
     * The first send time is kept when already set, so the cost logged in sendFail counts from the
     * first attempt.
     */
    private void putSendingXMPPMessageInQueue(Message message) {
        if (message.messageSendTime == 0) {
            message.messageSendTime = ChatDateUtil.getBeijingTimeStamp();
        }

        xmppMessageQuene.put(message.getStanzaId(), message);
        android.os.Message dMessage = android.os.Message.obtain();
        dMessage.what = SEND_MSG_TIMEOUT;
        dMessage.obj = message;
        // One delayed timeout is posted per stanza, with the stanza attached, so an ack can cancel
        // only its own timeout.
        xmppMonitorHandler.sendMessageDelayed(dMessage, getSendMsgTimeout());
    }

    /**
     * Example: with a threshold of 2 and two timed-out stanzas since the last ack, the next send
     * waits 3000 to 5000 ms instead of 5000 to 10000 ms. The guard returns 5000 if the value is
     * not positive.
     */
    private int getSendMsgTimeout() {
        int timeout = (sendFailCount >= FAIL_TIME_SWITCH) ? SEND_MSG_TIMEOUT_SHORT_MS : SEND_MSG_TIMEOUT_MS;
        return timeout > 0 ? timeout : 5 * 1000;
    }

    /**
     * Cancels all pending timeouts, lowers the port weight, reports each queued stanza that has a
     * sending record as TIMEOUT with its first send time, then clears the queue. Entries in
     * sendingMessageMap are left in place, so a late ack can still settle them. Synchronized
     * together with tryReSendMessage.
     */
    private synchronized void sendFail() {
        xmppMonitorHandler.removeMessages(SEND_MSG_TIMEOUT);

        if(mXMPPConnection != null){
            mXMPPConnection.downPortWeight();
        }

        if (xmppMessageQuene.size() > 0) {
            for (Map.Entry<String, Message> entry : xmppMessageQuene.entrySet()) {
                Message message = entry.getValue();
                IMMessage chatMessage = sendingMessageMap.get(message.getStanzaId());
                if (chatMessage != null) {
                    chatMessage.setTcpSendTimeTime(message.messageSendTime);
                    chatMessage.setSendStatus(MessageSendStatus.TIMEOUT);
                    IMChatManager.instance().triggerSendMessageAckEvent(chatMessage);
                }
                // Counted once per queued stanza rather than once per call, so three stanzas
                // failing together add three.
                sendFailCount++;

                Map<String, String> map = new HashMap<>();
                map.put("type", "sendfail");
                map.put("msgId", message.getStanzaId());
                map.put("isRetry", "0");

                map.put("msgType", message.getType() != null ? message.getType().toString() : "");
                map.put("body", message.toString() + message.getBody());

                if (mXMPPConnection != null) {
                    map.put("port", mXMPPConnection.getPort() + "");
                    map.put("host", mXMPPConnection.getHost());
                }

                long costTime = ChatDateUtil.getBeijingTimeStamp() - message.messageSendTime;
                IMActionLogUtil.logMetrics("o_imtcp_status", (costTime / 1000d), map);
            }
            xmppMessageQuene.clear();
        }
    }

    /**
     * Sends every queued stanza again on the current connection without arming new timeouts. Send
     * errors are ignored and the stanza stays queued.
     */
    private synchronized void tryReSendMessage(){
        if(xmppMessageQuene.size()>0 && mXMPPConnection != null){
            for (Map.Entry<String, Message> entry : xmppMessageQuene.entrySet()) {
                Message xmppMessage = entry.getValue();

                try{
                    mXMPPConnection.sendStanza(xmppMessage);
                }catch(SmackException.NotConnectedException | InterruptedException e){

                }
            }
        }
    }

    /********************************************************
     ** ------- send message receive ACK
     **********************************************************/
    private void onReceiveSendAckStanza(Message message) {
        // The ack's stanza id equals the local id. The queued stanza and its timeout are removed
        // and the failure count reset before any parsing, so an ack with no sending record still
        // stops the timeout.
        if (message == null) {
            return;
        }
        try {
            Message queuedMessage = xmppMessageQuene.remove(message.getStanzaId());
            if (queuedMessage != null) {
                xmppMonitorHandler.removeMessages(SEND_MSG_TIMEOUT, queuedMessage);
            }
            sendFailCount = 0;
            String tmpId = message.getStanzaId();
            if (TextUtils.isEmpty(tmpId)) {
                return;
            }

            IMMessage chatMessage = checkSendingMessageFromQueue(tmpId);
            if (chatMessage == null) {
                return;
            }

            String response = message.getBody();

            // Fields read: chattype, error (default -1), reason, tid and create_time. An empty
            // chattype gives ERROR. Otherwise a non-zero create_time sets the sent and received
            // times, and error 0 or 3 gives SENT with tid as the new message id; any other code,
            // -1 included, gives ERROR. Example:
            // {"chattype":"chat","error":0,"tid":"t1","create_time":"1700"} gives SENT, id t1 and
            // times 1700.
            JSONObject jsonObject = new JSONObject(response);
            String chattype = jsonObject.optString("chattype", "");
            int error = jsonObject.optInt("error", -1); //为-1代表服务端没有返回有效错误码

            String reason = jsonObject.optString("reason");
            if (TextUtils.isEmpty(chattype)) {
                chatMessage.setSendStatus(MessageSendStatus.ERROR);
            } else {
                String tid = jsonObject.optString("tid", "");
                String tts = jsonObject.optString("create_time", "0");

                long time = Long.parseLong(tts);
                if(0 != time){
                    chatMessage.setSentTime(time);
                    chatMessage.setReceivedTime(time);
                }
                if (error == 0 || error == 3) {
                    chatMessage.setMessageId(tid);
                    chatMessage.setSendStatus(MessageSendStatus.SENT);
                } else {
                    chatMessage.setSendStatus(MessageSendStatus.ERROR);
                }
            }

            // 回执错误码，及错误描述
            chatMessage.setSendResultCode(error);
            chatMessage.setSendResultReason(reason);

            IMChatManager.instance().triggerSendMessageAckEvent(chatMessage);
            // The server's stanza carries no send time, so the time recorded in sendMessage is
            // copied in for the cost metric.
            message.messageSendTime = chatMessage.getTcpSendTimeTime();
            logSendMessageSuccess(message, jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * The ack goes to the server's service domain as a notify_ack carrying the received stanza id.
     * A failed send is only logged under code 1004.
     */
    private void sendMessageReceiveAckToServer(Message message) {
        if (message != null) {
            try {
                Message ack = new Message();

                ack.setType(Message.Type.notify_ack);
                ack.setTo(mXMPPConnection.getXMPPServiceDomain());
                ack.setStanzaId(message.getStanzaId());
                mXMPPConnection.sendStanza(ack);
            } catch (SmackException.NotConnectedException | InterruptedException e) {
                logSendRecvMessageAckError(SEND_ACK_ERROR_CODE, e);
            }
        }
    }

    /**
     * Cost is the current time minus the recorded send time, logged in seconds. A non-zero error
     * code, -1 when the field is absent included, is also logged as an exception. The success
     * monitor is written every time.
     */
    private void logSendMessageSuccess(Message message, JSONObject responseData) {
        try {
            String localId = message.getStanzaId();
            Map<String, String> map = new HashMap<>();
            map.put("localId", localId);
            map.put("sendType", "tcp");
            map.put("isRetry", 0 + "");
            map.put("type", (message.getType() != null) ? message.getType().toString() : "");
            map.put("body", message.toString() + message.getBody());
            long costTime = ChatDateUtil.getBeijingTimeStamp() - message.messageSendTime;

            if (mXMPPConnection != null) {
                map.put("port", mXMPPConnection.getPort() + "");
                map.put("host", mXMPPConnection.getHost());
            }

            String msgId = responseData.optString("tid", "");
            String chatType = responseData.optString("chattype", "");
            int errorCode = responseData.optInt("error", -1);//为-1代表服务端没有返回有效错误码
            String errorReason = responseData.optString("reason", "unknown exception");
            map.put("msgId", msgId);
            map.put("chatType", chatType);
            map.put("err_code", String.valueOf(errorCode));
            map.put("err_msg", errorReason);

            if (errorCode != 0) {
                // 请求失败
                IMActionLogUtil.logMetrics("o_imtcp_send_exception", (costTime / 1000d), map);
            }
            IMActionLogUtil.logMonitor("o_imtcp_send_success", (costTime / 1000d), map);
        } catch (Exception e) {

        }
    }

    /**
     * When isGroup is "1", the group-style sender is used. Typing from the current account is
     * dropped. The status from the body, 0 if missing, is passed to the chat manager with the bare
     * from name and the converted message. That message is null when its stanza id is already
     * stored.
     */
    private void onReceiveTypingMessage(Message message) {
        if (message == null) {
            return;
        }

        try {
            String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
            String fromJid = XmppUtil.parseBareName(message.getFrom().toString());
            String receiverJid = XmppUtil.parseBareName(message.getTo().toString());

            //1.parse sender jid
            String isGroup = message.getIsGroup();
            String senderJid;
            if ("1".equalsIgnoreCase(isGroup)) {
                senderJid = XmppUtil.parseGroupChatSender(message.getFrom().toString());
            }else {
                senderJid = XmppUtil.parseBareName(message.getFrom().toString());
            }

            if (StringUtil.equalsIgnoreCase(senderJid, currentAccount)) {
                return;
            }

            //2.parse message body to status
            String messageBody = message.getBody();
            IMMessage chatMessage = toChatMessageFromMessage(senderJid, receiverJid, message, false);
            JSONObject jsonObject = new JSONObject(messageBody);
            int status = jsonObject.optInt("status");

            IMChatManager.instance().triggerTypingMessageReceiveEvent(status, fromJid, chatMessage);
            Map<String, String> map = new HashMap<>();
            map.put("body", message.getBody());
            IMActionLogUtil.logMetrics("o_imtcp_typing_message", 0, map);
        } catch (Exception e) {

        }
    }

    /**
     * Builds an input_state stanza with a new id and body {"status": n}, addressed to the
     * lower-cased user id. It is neither queued nor timed, and send errors are ignored. Any
     * exception, one from a null userId included, is rethrown as a RemoteException.
     */
    public void sendTypingMessageToUserId(String userId, int status, ConversationType chatType) throws RemoteException{
        try {
            String displayJid = IMLoginManager.instance().currentAccount();
            Message message = new Message();
            message.setFrom(XmppUtil.buildSendMsgFrom(displayJid));
            String loginJid = IMLoginManager.instance().currentAccount();
            message.setTo(XmppUtil.buildSendMsgTo(userId.toLowerCase(), loginJid,chatType));
            message.setStanzaId(StanzaIdUtil.newStanzaId());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            message.setBody(jsonObject.toString());
            message.setType(Message.Type.input_state);

            sendInputStateMessage(message);

            Map<String, String> map = new HashMap<>();
            map.put("jid", userId);
            map.put("status", status + "");
            IMActionLogUtil.logMetrics("o_imtcp_send_inputstate", 0, map);
        } catch (Exception e) {
            CTChatLogWriteUtil.logExceptionMessage(e, "sendTypingMessageToUserId");
            throw new RemoteException(e.getMessage());
        }
    }

    private void sendInputStateMessage(Message message) {
        try {
            if (mXMPPConnection != null) {
                mXMPPConnection.sendStanza(message);
            }
        } catch (SmackException.NotConnectedException | InterruptedException e) {

        }
    }

    /**
     * Takes the message out of the map, so each local id is settled once; later acks for the same
     * id find nothing.
     */
    private IMMessage checkSendingMessageFromQueue(String localId) {
        IMMessage chatMessage = null;
        if (sendingMessageMap.containsKey(localId)) {
            chatMessage = sendingMessageMap.get(localId);
            sendingMessageMap.remove(localId);
        }

        return chatMessage;
    }

    /********************************************************
     ** ------- IQ listener
     **********************************************************/
    private void onReceiveIQMessage(@NonNull IQ iq) {
        // Sender and receiver are resolved as for group chat messages. Notices for any account
        // other than the current one are ignored.
        String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
        String senderJid = XmppUtil.parseGroupChatSender(iq.getFrom().toString());
        String receiverJid = XmppUtil.parseBareName(iq.getTo().toString());

        if(!receiverJid.equalsIgnoreCase(currentAccount)){
            return;
        }

        IMMessage chatMessage = IQ2IMMessage(senderJid, receiverJid, iq);
        IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
    }

    /**
     * Unlike toChatMessageFromMessage, this does no duplicate check and sets no cite info. The
     * conversation type is always IQ, and content is parsed only when the IQ is an UnparsedIQ.
     */
    private IMMessage IQ2IMMessage(String sender, String receiver, IQ iq) {

        String identifier = iq.getStanzaId();
        IMMessage chatMessage = new IMMessage();

        String partner = XmppUtil.parseBareName(iq.getFrom().toString());
        chatMessage.setMessageId(identifier);

        String localId = iq.getLocalId();
        chatMessage.setLocalId((TextUtils.isEmpty(localId) ? "-1" : localId));

        String createTime = iq.getCreateTime();
        // A missing create time gives 0 for both the sent and the received time.
        long sentTime = Long.parseLong( ( createTime== null || TextUtils.isEmpty(createTime) ? "0" : createTime ));;
        chatMessage.setSentTime(sentTime);
        chatMessage.setReceivedTime(sentTime);

        chatMessage.setSenderJId(sender);
        chatMessage.setConversationType(ConversationType.IQ);
        String categoryId = iq.getCategoryId();

        // The partner is the category id, followed by ":" and the sub id when a sub id is present;
        // category A with sub id B gives "A:B".
        String partnerJID = !TextUtils.isEmpty(iq.getCategorySubId()) ? categoryId + ":" + iq.getCategorySubId() : categoryId;

        chatMessage.setPartnerJId(partnerJID);
        chatMessage.setSendStatus(MessageSendStatus.SENT);
        chatMessage.setExtend("");

        boolean isSender = sender.equalsIgnoreCase(receiver);

        if (isSender) {
            chatMessage.setMessageDirection(MessageDirection.SEND);
            chatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            chatMessage.setPlayStatus(MessagePlayStatus.PLAY);
        }else {
            chatMessage.setMessageDirection(MessageDirection.RECEIVE);
            chatMessage.setReceivedStatus(MessageReceivedStatus.UNREAD);
            chatMessage.setPlayStatus(MessagePlayStatus.UNPLAY);
        }

        // 判断消息类型
        String messageType = iq.getMsgType();
        IMMessageContent chatMessageContent = null;
        if(iq instanceof UnparsedIQ){
            chatMessageContent = MessageUtil.getIMMessageContent((String) ((UnparsedIQ) iq).getContent(), messageType);
        }
        chatMessage.setContent(chatMessageContent);
        return chatMessage;
    }


    /**
     * The result IQ echoes the notice's chat type, msg type, category ids, message code, version
     * and local id, and sets the local clock as its create time. A send failure is only logged.
     */
    private void sendIQReceiveAckToServer(IQ iq) {
        if (iq != null) {
            try {
                EmptyResultIQ ack = new EmptyResultIQ(iq);
                ack.setRealChatType(iq.getRealChatType());
                ack.setMsgType(iq.getMsgType());
                ack.setCategoryId(iq.getCategoryId());
                ack.setCategorySubId(iq.getCategorySubId());
                ack.setCreateTime(String.valueOf(System.currentTimeMillis()));
                ack.setMessageCode(iq.getMessageCode());
                ack.setVersion(iq.getVersion());
                ack.setLocalId(iq.getLocalId());
                mXMPPConnection.sendStanza(ack);
            } catch (SmackException.NotConnectedException |InterruptedException e) {
                Logger.getLogger().wirteLog("重试发送消息ACK异常:" + iq, e);
            }
        }
    }

    /********************************************************
     ** ------- log write
     **********************************************************/
    private void logSendRecvMessageAckError(final int code, final Throwable throwable) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("error", getExceptionDetailInfor(throwable));
        IMActionLogUtil.logDevTrace("dev_imtcp_error", map);
    }

    /**
     * Returns the exception text plus at most the first four stack frames, in List.toString form,
     * such as [e, at a, at b, at c, at d].
     */
    private String getExceptionDetailInfor(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        List<String> infoArr = new ArrayList<String>();
        infoArr.add(throwable.toString());

        int loopCount = 0;
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (loopCount >= 4) {
                break;
            }
            infoArr.add("at " + element.toString());
            loopCount++;
        }

        return infoArr.toString();
    }

    /********************************************************
     ** ------- command
     **********************************************************/
    public boolean disconnect() {
        // The connection is captured and the fields are cleared at once, so a new login can build
        // a fresh connection while the old one closes on the TCP worker. The close runs only if
        // the old connection was connected or authenticated. The method always returns true.
        final IMXMPPTcpConnection connection = mXMPPConnection;
        ThreadUtils.tcpWork(new Runnable() {
            @Override
            public void run() {
                boolean isConnected = (connection != null && connection.isConnected());
                boolean isAuthenticated = (connection != null && connection.isAuthenticated());
                Map<String, Object> map = new HashMap<>();
                map.put("step", "startDisconnect");
                map.put("status", "connected = " + isConnected + ", authenticated = " + isAuthenticated);
                logXmppDisconnect(map);
                if (isConnected || isAuthenticated) {
                    connection.disconnect();
                    map.put("status", "disconnectSuccess");
                    map.put("step", "finishDisconnect");
                    logXmppDisconnect(map);
                }
            }
        });
        mXMPPConnectionConfig = null;
        mXMPPConnection = null;
        isXmppLogined = false;
        return true;
    }

    /**
     * Maps local event codes to connection events. Codes outside 1 to 7 raise nothing.
     */
    private void notifyConnectionStatus(int event) {
        switch (event) {
            case 1:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
                break;
            case 2:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_ERR);
                break;
            case 6:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
                break;
            case 7:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
                break;
            case 3:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER);
                break;
            case 5:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_FAILED);
                break;
            case 4:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS);
                break;
        }
    }

    /**
     * Requires both an open connection and an authenticated session. The field is read once, so a
     * concurrent disconnect cannot null it between the checks.
     */
    public boolean isConnected() {
        final IMXMPPTcpConnection connection = mXMPPConnection;
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    public boolean isInited() {
        return mXMPPConnection != null;
    }

    /**
     * True only when the connection's configured user name equals the current account, ignoring
     * case. No connection, an empty account or any exception gives false.
     */
    public boolean checkUser() {
        if (mXMPPConnection != null) {
            try {
                String xmppJid = mXMPPConnection.getConfiguration().getUsername().toString();
                String currentAccount = IMLoginManager.instance().currentAccount();
                if (!TextUtils.isEmpty(currentAccount) && currentAccount.equalsIgnoreCase(xmppJid)) {
                    return true;
                }
            } catch (Exception e) {

            }
        }

        return false;
    }

    /**
     * Acts only when the connection is gone. Without an earlier login attempt it does nothing.
     * Otherwise, when config asks, the connect manager may start a connection. Each branch is
     * logged.
     */
    public void checkXmppManagerHasReset(){
        if(mXMPPConnection != null){
           return;
        }

        String logStatus;
        if (!isXmppLogined){
            logStatus = "first xmpp_login, so do nothing";
        }else if(IMXmppConfig.needRestoreXmppManager()){
            IMConnectManager.instance().mayBeInitConnnect(null);
            logStatus = "do connect";
        }else {
            logStatus = "try check";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", logStatus);
        map.put("step", "check_reset");
        logXmppConnectionProcess(map);
    }

    public static IMXMPPManager instance() {
        return instance;
    }

    /**
     * Order matters: the listeners are taken off while the connection still exists, and the
     * reconnect manager stops automatic reconnects. Only then do the connection listener and
     * disconnect clear the fields. Calling disconnect first would null the connection and leave
     * the listeners attached to it.
     */
    @Override
    public void reset() {
        unregisterMessageListener();
        unRegisterPingListener();

        if (mReconnectManager != null) {
            try {
                mReconnectManager.disableAutomaticReconnection();
                mReconnectManager.removeConnectionListener(mConnectionListener);
            } catch (Exception e) {

            }
            mReconnectManager = null;
        }
        unRegisterConnectionListener();
        disconnect();
    }

    @Override
    public void doOnStart() {
        // Clears only the login flag, so the next check asks for a connect and forceConnect goes
        // through the connect manager.
        isXmppLogined = false;
    }

    /**
     * Host and port are added when a connection exists. An error while reading them is printed,
     * and the trace is still sent.
     */
    public void logXmppConnectionInit(Map<String, Object> map){
        try {
            if (mXMPPConnection != null) {
                map.put("host", mXMPPConnection.getHost());
                map.put("port", mXMPPConnection.getPort());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMActionLogUtil.logDevTrace("dev_imXmpp_init", map);
    }

    public void logXmppConnect(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        try {
            if (mXMPPConnection != null) {
                map.put("host", mXMPPConnection.getHost());
                map.put("port", mXMPPConnection.getPort());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        IMActionLogUtil.logDevTrace("dev_im_tcp_connect", map);
    }

    /**
     * Status and process logs are dropped unless config enables XMPP logging, while the init,
     * connect and disconnect logs are always written.
     */
    public void logXmppConnectionStatus(Map<String, Object> map) {
        if(!IMXmppConfig.isNeedXmppLog()){
            return;
        }

        try {
            if (mXMPPConnection != null) {
                map.put("host", mXMPPConnection.getHost());
                map.put("port", mXMPPConnection.getPort());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMActionLogUtil.logDevTrace("dev_imtcp_status", map);
    }

    public void logXmppDisconnect(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        try {
            if (mXMPPConnection != null) {
                map.put("host", mXMPPConnection.getHost());
                map.put("port", mXMPPConnection.getPort());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        IMActionLogUtil.logDevTrace("dev_im_tcp_disconnect", map);
    }

    public void logXmppConnectionProcess(Map<String, Object> map) {
        if(!IMXmppConfig.isNeedXmppLog()){
            return;
        }

        try {
            if (mXMPPConnection != null) {
                map.put("host", mXMPPConnection.getHost());
                map.put("port", mXMPPConnection.getPort());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMActionLogUtil.logDevTrace("dev_imtcp_process", map);
    }
}
