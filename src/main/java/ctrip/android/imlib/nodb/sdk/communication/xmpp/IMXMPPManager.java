/*
 * Keeps one XMPP-over-TCP connection (Smack) for the IM SDK and moves chat traffic over it.
 * xmppLogin builds the connection, registers stanza, connection, ping and lifecycle listeners,
 * then connects and authenticates; reset removes the same listeners and closes the connection.
 * Outgoing messages go through sendMessage and sendXmppMessage, which keep each stanza in
 * xmppMessageQuene and start a timer on the main looper. A send_result stanza from the server
 * cancels that timer and settles the IMMessage held in sendingMessageMap; a timeout marks every
 * pending message TIMEOUT and asks for a reconnect. Incoming message and IQ stanzas are
 * acknowledged to the server, turned into IMMessage objects and handed to IMChatManager, while
 * screen-on and network broadcasts trigger pings, reconnects and conversation syncs.
 */
package ctrip.android.imlib.nodb.sdk.communication.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.LifecycleManager;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMXmppConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.nodb.sdk.login.IMLoginService;
import ctrip.android.imlib.nodb.sdk.manager.IMChatManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.MessageUtil;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;
import ctrip.android.imlib.nodb.sdk.utils.XmppUtil;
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
import ctrip.android.jivesoftware.smack.packet.Presence;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jivesoftware.smack.packet.UnparsedIQ;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import ctrip.android.jivesoftware.smackx.debugger.android.Logger;
import ctrip.android.jivesoftware.smackx.ping.PingFailedListener;
import ctrip.android.jivesoftware.smackx.ping.PingManager;
import ctrip.android.jivesoftware.ubt.SocketListener;
import ctrip.android.jxmpp.jid.impl.JidCreate;
import ctrip.android.jxmpp.jid.parts.Resourcepart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton reached through instance(). The ctx used throughout is not declared here, so it
 * comes from IMManager, and it must be set before doOnStart or initXMPPConnection run.
 */
public class IMXMPPManager extends IMManager {


    /**
     * Null until initXMPPConnection creates it. closeXMPPConnection sets it back to null on the
     * TCP worker thread, so readers that test it and then use it may see it change in between.
     */
    private XMPPTCPConnection mXMPPConnection;

    private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);
    /**
     * Created when the class loads, so instance() returns the same object every time and its state
     * outlives any single login.
     */
    private static IMXMPPManager instance = new IMXMPPManager();
    public static IMXMPPManager instance() {
        return instance;
    }
    /**
     * Built only when null, so the account and password given to the first xmppLogin stay in use
     * until closeXMPPConnection clears this field during reset.
     */
    private XMPPTCPConnectionConfiguration mXMPPConnectionConfig = null;
    /**
     * The listener and helper fields below are created lazily and kept, so the exact same objects
     * can later be removed by identity from the connection, the ping manager, the reconnect
     * manager and LifecycleManager.
     */
    private PingManager mPingManager = null;
    private PingFailedListener mPingFailedListener = null;
    private StanzaListener mStanzaListener = null;
    private StanzaListener mIQStanzaListener = null;
    private ConnectionListener mConnectionListener = null;
    private IMSyncReceiver mSyncReceiver = null;
    private IMReconnectManager mReconnectManager = null;
    private LifecycleManager.Listener mLifecycleListener = null;

    /**
     * Pending outgoing chat stanzas keyed by stanza id, which is the IMMessage local id. Entries
     * are added by putSendingXMPPMessageInQuene, removed one at a time by onReceiveSendAckStanza,
     * resent by tryReSendMessage and cleared all at once by sendFail.
     */
    private ConcurrentHashMap<String, Message> xmppMessageQuene = new ConcurrentHashMap<String, Message>();
    //记录多次发送失败选端口
    private int sendFailCount = 0;

    /**
     * Normal wait for a send_result ack. Once sendFailCount reaches FAIL_TIME_SWITCH,
     * getSendMsgTimeout switches to the 5 s value until the next ack resets the counter.
     */
    private static final int SEND_MSG_TIMEOUT_MS = 10000;
    private static final int SEND_MSG_TIMEOUT_SHORT_MS = 5000;
    /**
     * The what code of timeout messages on xmppMonitorhandler. It shares the value 1001 with
     * CONNECT_ERROR_CODE, but the two never meet: one goes to the Handler, the other to the dev
     * trace log.
     */
    private static final int SEND_MSG_TIMEOUT = 1001;
    /**
     * Count of stanzas that must time out in a row before the shorter timeout applies. For
     * example, three pending stanzas lost in one sweep raise the counter from 0 to 3 at once.
     */
    private static final int FAIL_TIME_SWITCH = 3;
    /**
     * Codes sent as "code" in the dev_imtcp_error trace by logSendRecvMessageAckError; the comment
     * block in that method lists what each one records.
     */
    private static final int CONNECT_ERROR_CODE=1001;
    private static final int ONCLOSE_ERROR_CODE=1002;
    private static final int SHUTDOWN_CODE=1000;
    private static final int SEND_ACK_ERROR_CODE=1004;


    /**
     * 只房长链接中未发送消息队列
     */
    private static ConcurrentHashMap<String, IMMessage> sendingMessageMap = new ConcurrentHashMap<String, IMMessage>();

    /**
     * xmpp监控helper
     */
    private Handler xmppMonitorhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Fires only when a stanza's timer was not cancelled by its ack in time. sendFail then
            // fails every pending stanza, not just the one whose timer ran out, and a reconnect is
            // requested afterwards.
            if (msg.what == SEND_MSG_TIMEOUT) {
                sendFail();
                // mReconnectManager is null before the first successful init and after reset, so a
                // timer that runs late only marks the failures.
                if (null != mReconnectManager) {
                    mReconnectManager.reconnect();
                }
            }
        }
    };


    /**
     * Biz types that onReceiveNotifyMessage drops before building an IMMessage. The stanza has
     * already been acknowledged to the server by the listener by then.
     */
    private static final List<String> msgNoNeedToInsert = Arrays.asList("1101","1321","1322","1323","1324", "116", "1336","1337","1344");


    /**
     * Starts by listening for screen-on and connectivity broadcasts. The connection itself is only
     * created later, by xmppLogin.
     */
    @Override
    public void doOnStart() {
        mSyncReceiver = new IMSyncReceiver();
        registerSyncReceiver(ctx);
    }

    /**
     * Teardown runs in a set order. Every listener is detached and the reconnect manager loses
     * automatic reconnection before the connection closes, so the close does not feed closed
     * callbacks or reconnect attempts back into this manager.
     */
    @Override
    public void reset() {
        unRegisterSyncReceiver(ctx);
        unRegisterLifeCycleListener();
        unregisterMessageListener();
        unRegisterPingListener();
        // The connection listener is also removed from the reconnect manager here, because
        // registerConnectionListener added it there as well as to the connection.
        if (mReconnectManager != null) {
            mReconnectManager.disableAutomaticReconnection();
            mReconnectManager.removeConnectionListener(mConnectionListener);
            mReconnectManager = null;
        }
        // This must run before closeXMPPConnection, because it can only remove the listener while
        // mXMPPConnection is still set, and the close nulls that field later on another thread.
        unRegisterConnectionListener();
        closeXMPPConnection();
    }

    /**
     * 注册广播
     */
    public void registerSyncReceiver(Context context) {
        // Two actions share one receiver, and IMSyncReceiver.onReceive tells them apart by the
        // intent action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //监听网络改变事件

        logger.d("sync 注册屏幕解锁、加锁广播接收者...");
        logger.d("sync 注册网络连接切换...");
        // A second registration of the same receiver object is not guarded against here.
        // unRegisterSyncReceiver swallows the exception thrown when the receiver is not
        // registered.
        context.registerReceiver(mSyncReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    public void unRegisterSyncReceiver(Context context) {
        logger.d("sync 注销屏幕解锁、加锁广播接收者...");
        logger.d("sync 网络连接切换注销...");
        // The receiver is nulled in finally even when unregistering throws. doOnStart must
        // therefore create a new one before it can be registered again.
        if (null != mSyncReceiver) {
            try {
                context.unregisterReceiver(mSyncReceiver);
            } catch (Exception e) {
                // Ignore
            } finally {
                mSyncReceiver = null;
            }
        }

    }

    /**
     * 设置resource + version
     */
    private static String xmppResource() {
        // Resource is platform, app id and app version joined by "-", then "_" and the XMPP
        // version. For example, the values Android, 99, 8.1 and 2 give "Android-99-8.1_2".
        String xmppResultResource = IMSDKConfig.getChatAppPlatform() + "-" + IMSDKConfig.getChatAppID() + "-" + IMSDKConfig.getChatAppVersion();
        // The result is written to the static CLIENT_RESOURCE, which sendMessage,
        // sendTypingMessageToUserId and auth append to every JID. It is set only through
        // initXMPPConnection, so stanzas built before the first init use whatever that field held
        // before.
        XMPPTCPConnectionConfiguration.CLIENT_RESOURCE = xmppResultResource + "_" + IMSDKConfig.currentXmppVersion();
        return XMPPTCPConnectionConfiguration.CLIENT_RESOURCE;
    }

    /**
     * 初始化XMPPConnection
     */
    private void initXMPPConnection(String account, String password) {
        // Collects the outcome for one o_im_tcp_init trace. The trace is sent after the try block
        // whether init succeeded or threw.
        Map<String,String> map = new HashMap<String,String>();
        try {
            logger.d("IMXMPPManager Construct");
            //设置user:resource+version
            String resource = xmppResource();
            //设置日志打印
            Logger.getLogger();
            // Smack debug log output goes to an IMLog path under the app's private files
            // directory.
            Logger.setFilePath(ctx.getFilesDir().getAbsolutePath() + "/IMLog");
            //配置连接
            if (mXMPPConnectionConfig == null) {
                // SecurityMode.required makes the connection refuse to continue without TLS. Host,
                // port and domain are read from IMXmppConfig only when the config is first built.
                mXMPPConnectionConfig = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(account, password).setXmppDomain(IMXmppConfig.getXmppDomain())
                        .setHost(IMXmppConfig.getXmppHost())
                        .setResource(resource)
                        .setPort(IMXmppConfig.getXmppPort())
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .setDebuggerEnabled(false)
                        .build();
            }
            // A new connection object is made on every init, but it may reuse the cached
            // configuration.
            mXMPPConnection = new XMPPTCPConnection(mXMPPConnectionConfig);
            // With stream management and resumption off, lost stanzas are not replayed by the
            // protocol. Unacked chat stanzas are resent from xmppMessageQuene by tryReSendMessage
            // after a reconnection instead.
            mXMPPConnection.setUseStreamManagement(false);
            mXMPPConnection.setUseStreamManagementResumption(false);
            //Socket监控
            mXMPPConnection.setSocketListener(new SocketListener() {
                @Override
                public void logMonitor(String key, double value, Map<String, String> tags) {
                    CtripActionLogUtil.logMetrics(key, value, tags);
                }

                @Override
                public void logDevTrace(String key, Map<String, Object> tags) {
                    CtripActionLogUtil.logDevTrace(key, tags);
                }
            });
            // The reconnect manager is tied to this connection instance. Each new connection from
            // a later init gets its own manager.
            mReconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
            mReconnectManager.enableAutomaticReconnection();
            Logger.getLogger().wirteLog("----XMPP Init:isDeug-" + IMSDK.getSDKOptions().enableLog + "Host-" + IMXmppConfig.getXmppHost(), null);
            map.put("init","success");
            logger.e("imlib initXMPPConnection ok");
        } catch (Exception e) {
            map.put("init","fail");
            map.put("error",e.getMessage());
            logger.e("imlib initXMPPConnection error", e);
        }
        CtripActionLogUtil.logTrace("o_im_tcp_init",map);
    }

    /**
     * 关闭XMPPConnection
     */
    private void closeXMPPConnection() {
        // Disconnecting does network I/O, so it runs on the TCP worker thread. The field is nulled
        // there, after disconnect returns.
        ThreadUtil.tcpWork(new Runnable() {
            @Override
            public void run() {
                if (mXMPPConnection != null) {
                    mXMPPConnection.disconnect();
                    mXMPPConnection = null;
                }
            }
        });
        // Cleared right away rather than on the worker, so the next initXMPPConnection rebuilds
        // the configuration with fresh credentials.
        mXMPPConnectionConfig = null;
    }

    /**
     * 建立连接,注册autheticate,connection,message,ping ,lifecycle listener
     */
    public boolean xmppLogin(String account, String password) {
        // Clears the deliberate-disconnect flag, so foreground, screen-on and network events may
        // again check or reconnect.
        isNormalDisconnect = false;
        // Listeners are attached only when a new connection is made. Later calls reuse the
        // existing connection and the listeners already on it.
        if (mXMPPConnection == null) {
            initXMPPConnection(account, password);
            if (mXMPPConnection == null) {
                return false;
            }
            // Message listener registration runs before connect, so no stanza that arrives during
            // login is missed.
            registerMessageListener();
            registerConnectionListener();
            registerPingListener();
            registerLifeCycleListener();
        }

        logger.d("enter loginSync method; isconnected = " + mXMPPConnection.isConnected() + "; authenticated = " + mXMPPConnection.isAuthenticated());
        logger.d("enter loginSync method; username = " + account);

        try {
            // Connect and login are each skipped when already done, so calling xmppLogin again on
            // a live session costs only the state checks.
            if (!mXMPPConnection.isConnected()) {
                mXMPPConnection.connect();
            }
            if (!mXMPPConnection.isAuthenticated()) {
                mXMPPConnection.login();
            }
        } catch (SmackException.AlreadyConnectedException e1) {
            //用户已经登陆，继续发送消息即可
            logSendRecvMessageAckError(CONNECT_ERROR_CODE,  e1);
        } catch (SmackException.AlreadyLoggedInException e2) {
            // Already connected or already logged in is only logged with CONNECT_ERROR_CODE.
            // Execution then falls through to return true.
            logSendRecvMessageAckError(CONNECT_ERROR_CODE,  e2);
        } catch (SmackException | IOException | XMPPException | InterruptedException e) {
            // Network, protocol and interruption failures are logged to the Smack log file and the
            // dev trace, and the login is reported as failed.
            Logger.getLogger().wirteLog("===建立链接异常====", e);
            logSendRecvMessageAckError(CONNECT_ERROR_CODE,  e);
            return false;
        } catch (Exception e4) {
            Logger.getLogger().wirteLog("===建立链接异常====", e4);
            try {
                if (!mXMPPConnection.isConnected()) {
                    mXMPPConnection.connect();
                }
                if (!mXMPPConnection.isAuthenticated()) {
                    mXMPPConnection.login();
                }
            } catch (SmackException | IOException | XMPPException | InterruptedException e5) { }
            logSendRecvMessageAckError(CONNECT_ERROR_CODE,  e4);
            return false;
        }
        // true means the connection was connected and authenticated by this call or already was.
        return true;
    }


    /**
     * 注册消息组包机制
     */
    private void registerMessageListener() {
        // Both filters accept every stanza of their class. The Message and IQ class check is done
        // by FlexibleStanzaTypeFilter, so each listener below receives only one kind of stanza.
        FlexibleStanzaTypeFilter<Message> messageFilter = new FlexibleStanzaTypeFilter<Message>() {
            @Override
            protected boolean acceptSpecific(Message packet) {
                return true;
            }
        };

        FlexibleStanzaTypeFilter<IQ> iqFilter = new FlexibleStanzaTypeFilter<IQ>() {
            @Override
            protected boolean acceptSpecific(IQ packet) {
                return true;
            }
        };

        // Created once and kept across connections. A later call reuses the same listener object,
        // which lets removal by identity work.
        if (mStanzaListener == null) {
            mStanzaListener = new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                    logger.e("imlib mStanzaListener receive");
                    if (packet != null) {
                        Message message = (Message) packet;
                        logger.e("imlib mStanzaListener receive xml body : %s", message.toXML().toString());
                        // send_result stanzas are server acks of our own sends and get no receipt.
                        // Typing and other messages are acknowledged before they are processed, so
                        // the server gets the receipt even if processing later throws.
                        if (message.getType() == Message.Type.send_result) {
                            onReceiveSendAckStanza(message);
                        } else if (message.getType() == Message.Type.input_state) {
                            sendMessageReceiveAckToServer(message);
                            onReceiveTypingMessage(message);
                        } else {
                            // Everything other than send_result and input_state, including error
                            // and filtered biz types, is acknowledged here. onReceiveNotifyMessage
                            // then decides what to drop.
                            sendMessageReceiveAckToServer(message);
                            onReceiveNotifyMessage(message);
                        }
                    }
                }
            };
        }
        // IQ listener is kept in its own field so it can be removed on its own.
        if (mIQStanzaListener == null) {
            mIQStanzaListener = new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                    if (packet != null) {
                        IQ iq = (IQ) packet;
                        // Only IQ set stanzas whose realChatType is "notice", in any case, are
                        // handled. Any other IQ gets neither a result ack nor processing here.
                        if (iq.getType() == IQ.Type.set && "notice".equalsIgnoreCase(iq.getRealChatType())) {
                            sendIQReceiveAckToServer(iq);
                            onReceiveIQMessage(iq);
                        }
                    }
                }
            };
        }

        // Removing before adding keeps a repeated call from registering the same listener twice on
        // one connection.
        if (mXMPPConnection != null) {
            mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
            mXMPPConnection.removeAsyncStanzaListener(mIQStanzaListener);
            mXMPPConnection.addAsyncStanzaListener(mStanzaListener, messageFilter);
            mXMPPConnection.addAsyncStanzaListener(mIQStanzaListener, iqFilter);
        }
    }


    /**
     * 注销自定义Stanza监听
     */
    private void unregisterMessageListener() {
        // Both fields are nulled after removal, so the next registerMessageListener builds new
        // listener objects.
        if (mXMPPConnection != null) {
            if (mStanzaListener != null) {
                mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
            }
            if (mIQStanzaListener != null) {
                mXMPPConnection.removeAsyncStanzaListener(mIQStanzaListener);
            }
        }
        // Nulling happens even when mXMPPConnection is already null, so the old listeners are
        // dropped either way.
        mStanzaListener = null;
        mIQStanzaListener = null;
    }

    /**
     * 注册Connection监听,并记录
     */
    private void registerConnectionListener() {
        // Each callback maps the Smack event to a status code for notifyConnectionStatus and to an
        // o_imtcp_process trace that carries the connection's host and port.
        if (mConnectionListener == null) {
            mConnectionListener = new ConnectionListener() {
                public void connected(XMPPConnection connection) {
                    // Code 7 becomes CONNECT_MSG_SERVER_SUCCESS. Authentication has not happened
                    // yet at this point.
                    notifyConnectionStatus(7);
                    logger.e("xmpp status connected");
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","connected");
                    logXmppConnectionProcess(map);
                }

                // No status code is sent to the app for authentication; only the reconnect manager
                // and the trace are told.
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    logger.e("xmpp status authenticated");
                    if (null != mReconnectManager) {
                        mReconnectManager.authenticated(connection, resumed);
                    }
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","authenticated");
                    logXmppConnectionProcess(map);
                }

                // Code 1, reported as MSG_SERVER_DISCONNECT, is sent for a normal close, including
                // the one made by disconnect().
                public void connectionClosed() {
                    logger.e("xmpp status connectionClosed");
                    notifyConnectionStatus(1);
                    if (null != mReconnectManager) {
                        mReconnectManager.connectionClosed();
                    }
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","connectionClosed");
                    logXmppConnectionProcess(map);
                }

                // Code 2 is MSG_SERVER_ERR. The trace error holds the exception text and at most
                // four stack frames from getExceptionDetailInfo.
                public void connectionClosedOnError(Exception e) {
                    logger.e("xmpp status connectionClosedOnError");
                    notifyConnectionStatus(2);
                    if (null != mReconnectManager) {
                        mReconnectManager.connectionClosedOnError(mXMPPConnection, e);
                    }
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","connectionClosedOnError");   //连接关闭异常
                    map.put("error",getExceptionDetailInfo(e));
                    logXmppConnectionProcess(map);
                }


                // Code 4 is sent first, then every stanza still in xmppMessageQuene is resent.
                // Their original timers keep running, so a resend that is not acked in time is
                // still swept by sendFail.
                public void reconnectionSuccessful() {

                    logger.e("xmpp status reconnectionSuccessful");
                    notifyConnectionStatus(4);
                    tryReSendMessage();
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","reconnectionSuccessful");   //重连成功
                    logXmppConnectionProcess(map);
                }

                // Code 3, with the delay before the next attempt recorded in seconds.
                public void reconnectingIn(int nextDelayInSeconds) {
                    logger.e("xmpp status reconnectingIn");
                    notifyConnectionStatus(3);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","reconnectingIn");
                    map.put("seconds",nextDelayInSeconds+"");
                    logXmppConnectionProcess(map);
                }

                // Code 5. No retry is started from here.
                public void reconnectionFailed(Exception e) {
                    logger.e("xmpp status reconnectionFailed");
                    notifyConnectionStatus(5);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("status","reconnectionFailed");  // 重连失败
                    map.put("error",getExceptionDetailInfo(e));
                    logXmppConnectionProcess(map);
                }
            };
        }

        // Remove-then-add keeps this connection from holding the listener twice.
        if (mXMPPConnection != null) {
            mXMPPConnection.removeConnectionListener(mConnectionListener);
            mXMPPConnection.addConnectionListener(mConnectionListener);
        }
        // The same listener is also given to the reconnect manager, and reset removes it from
        // there as well.
        if (mReconnectManager != null) {
            mReconnectManager.addConnectionListener(mConnectionListener);
        }
    }

    /**
     * 记录日志
     */
    private void logXmppConnectionProcess(Map<String,String> map){

        // Host and port are added only while a connection exists, so traces written after close
        // lack them.
        if (mXMPPConnection!=null){
            map.put("host",mXMPPConnection.getHost());
            map.put("port",mXMPPConnection.getPort()+"");
        }
        CtripActionLogUtil.logTrace("o_imtcp_process",map);
    }


    /**
     * 注销Connection监听
     */
    private void unRegisterConnectionListener() {
        // The field is nulled even when the connection is already gone, so a later registration
        // creates a new listener.
        if (mXMPPConnection != null) {
            if (mConnectionListener != null) {
                mXMPPConnection.removeConnectionListener(mConnectionListener);
            }
        }
        mConnectionListener = null;
    }

    /**
     * 注册Ping监听
     */
    private void registerPingListener() {
        // A failed ping is treated as a dead link and a reconnect is requested, since a ping can
        // fail while the socket still looks connected.
        if (mPingFailedListener == null) {
            mPingFailedListener = new PingFailedListener() {
                @Override
                public void pingFailed() {
                    logger.e("xmpp status pingFailed");
                    if (mReconnectManager != null) {
                        mReconnectManager.reconnect();
                    }
					Map<String,String> map = new HashMap<String,String>();
                    map.put("status","pingFailed");
                    CtripActionLogUtil.logTrace("o_imtcp_process",map);
                }
            };
        }

        // Fetched only when null. After reset nulls it, the next registration binds it to the new
        // mXMPPConnection, which must be set by then.
        if (mPingManager == null) {
            mPingManager = PingManager.getInstanceFor(mXMPPConnection);
        }
        // The timeout is a static default for all PingManagers. Each ping waits 10 s for a reply
        // and this connection pings every 45 s.
        PingManager.setDefaultPingTimeout(10 * 1000);//客户端ping-pong超时时间10s
        mPingManager.setPingInterval(45);
        mPingManager.registerPingFailedListener(mPingFailedListener);
    }


    /**
     * 注销Ping监听
     */
    private void unRegisterPingListener() {
        // The failed-ping listener is detached before both fields are cleared, so a ping still
        // running cannot reconnect through this manager.
        if (mPingManager != null) {
            mPingManager.unregisterPingFailedListener(mPingFailedListener);
            mPingFailedListener = null;
        }
        mPingManager = null;
    }

    /**
     * 注册生命周期监听
     */
    private void registerLifeCycleListener() {
        // Coming to the foreground triggers a connection check, unless the user disconnected on
        // purpose or no connection has been made yet.
        if (mLifecycleListener == null) {
            mLifecycleListener = new LifecycleManager.Listener() {
                @Override
                public void onBecameForeground() {
                    if (isNormalDisconnect) {
                        return;
                    }
                    if (mXMPPConnection == null) {
                        return;
                    }
                    logger.e("IMXMPPManager", "--onBecameForeground--");
                    // checkConnection pings the server over the network, so it runs on a worker
                    // thread rather than the lifecycle callback's thread.
                    ThreadUtil.threadWork(new Runnable() {
                        @Override
                        public void run() {
                            checkConnection();
                        }
                    });
                }

                // Going to the background does nothing here. The connection and its 45 s pings
                // carry on.
                @Override
                public void onBecameBackground() {

                }
            };
        }
        // Added on every call. The listener object is reused, so duplicates depend on
        // LifecycleManager's handling of an object added twice.
        LifecycleManager.getInstance().addListener(mLifecycleListener);
    }


    /**
     * 注销生命周期监听
     */
    private void unRegisterLifeCycleListener() {
        // Removal and nulling happen together, so the next registration builds a new listener.
        if (mLifecycleListener != null) {
            LifecycleManager.getInstance().removeListener(mLifecycleListener);
            mLifecycleListener = null;
        }
    }


    /**
     * 发消息
     */
    public void sendMessage(IMMessage message) throws RemoteException {
        // Any failure while building or sending is logged and thrown again as RemoteException
        // carrying only the message. An IMMessage already placed in sendingMessageMap before the
        // failure stays there.
        logger.d("sendMessage in... & localId = " + message.getLocalId());
        try {
            Message msgStanza = new Message();
            // From is the sender's JID plus the current CLIENT_RESOURCE. For group chats the group
            // id is used in place of the partner's JID.
            msgStanza.setFrom(JidCreate.from(XmppUtil.buildJid(message.getSenderJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                msgStanza.setTo(JidCreate.from(XmppUtil.getGroupId(message.getPartnerJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            } else {
                msgStanza.setTo(JidCreate.from(XmppUtil.buildJid(message.getPartnerJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            }
            // The local id becomes the stanza id. It is the shared key between xmppMessageQuene,
            // sendingMessageMap and the server's send_result stanza.
            msgStanza.setStanzaId(message.getLocalId());

            // The JSON body carries the real routing data, such as chat type, biz type and local
            // id, next to the message payload.
            String xmppBodyMessage = assemblyXMPPBody(message);
            msgStanza.setBody(xmppBodyMessage);
            msgStanza.setType(Message.Type.send);
            // This time is copied back onto the ack stanza in onReceiveSendAckStanza, so the
            // success log measures latency from this point.
            message.setTcpSendTimeTime(ChatDateUtil.getBeijingTimeStamp());
            // Stored before sending. An ack that arrives before sendMessage returns can then still
            // find the message, which is what checkSendingMessageFromQueue relies on.
            sendingMessageMap.put(message.getLocalId(), message);
            sendXmppMessage(msgStanza);
        } catch (Exception e) {
            logger.e("sendMessage error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e , "sendMessageMethod");
            // Callers see a RemoteException only for failures before the send attempt. A
            // not-connected failure inside sendXmppMessage is handled there and does not reach
            // this catch.
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * 组装TCP 送信body.
     */
    private String assemblyXMPPBody(IMMessage message) {
        // Example output:
        // {"chattype":"chat","biztype":7,"localid":"L1","msg":...,"msgtype":...,"autoextend":0,"threadid":""}.
        // chattype becomes "groupchat" only for GROUP_CHAT conversations.
        JSONObject bodyObj = new JSONObject();
        try {
            String chatTypeString = "chat";
            if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                chatTypeString = "groupchat";
            }
            // A new id is made only for the body when the local id is empty. The stanza id set in
            // sendMessage is not updated to match it.
            String localStdId = message.getLocalId();
            if (TextUtils.isEmpty(localStdId)) {
                localStdId = StanzaIdUtil.newStanzaId();
            }
            bodyObj.put("chattype", chatTypeString);
            bodyObj.put("biztype", message.getBizType());
            bodyObj.put("localid", localStdId);
            bodyObj.put("msg", MessageUtil.getXmppMessageBody(message, true));
            bodyObj.put("msgtype", MessageUtil.getXmppMessageType(message));
            // The autoextend field is always sent as 0.
            bodyObj.put("autoextend", 0);
            String threadId = message.getThreadId();
            // A missing thread id is sent as an empty string, not left out of the JSON.
            if (TextUtils.isEmpty(threadId)) {
                threadId = "";
            }
            bodyObj.put("threadid", threadId);
        } catch (JSONException e1) {
            // On a JSON error the fields put so far are still returned, so the body may be partial
            // rather than missing.
            logger.e("encodeImageText error; message = " + e1.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e1 , "encodeImageText");
        }
        // The returned string becomes the stanza body in sendMessage.
        return bodyObj.toString();
    }


    /**
     * 发消息超时处理
     */
    private synchronized void sendFail() {
        // Synchronized with tryReSendMessage, so a resend and a failure sweep never walk the queue
        // at the same time. removeMessages without an object cancels every other pending timer,
        // because all pending stanzas are failed here at once.
        xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT);
        // The connection is told about the failure through downPortWeight before the stanzas are
        // processed.
        if (mXMPPConnection != null) {
            mXMPPConnection.downPortWeight();
        }
        // Each pending stanza counts as one failure. Three stanzas lost in one timeout move
        // sendFailCount from 0 to 3, so the next send uses the 5 s timeout.
        if (xmppMessageQuene.size() > 0) {
            for (Map.Entry<String, Message> entry : xmppMessageQuene.entrySet()) {
                Message xmppMessage = entry.getValue();
                Logger.getLogger().wirteLog("发送消息失败:" + xmppMessage.toString(), null);
                // The entry in sendingMessageMap is not removed. A late send_result can therefore
                // still find the message and replace TIMEOUT with the server's result.
                IMMessage sendingMessage = sendingMessageMap.get(xmppMessage.getStanzaId());
                if (sendingMessage != null) {
                    // The first send time is kept on the IMMessage, so a later ack measures
                    // latency from the original send and not from a resend.
                    sendingMessage.setTcpSendTimeTime(xmppMessage.messageSendTime);//保留本次记录时间，以后使用
                    sendingMessage.setSendStatus(MessageSendStatus.TIMEOUT);
                    IMChatManager.instance().triggerSendMessageAckEvent(sendingMessage);
                }
                //记录发送失败次数
                sendFailCount += 1;

                // One sendfail entry is written per stanza, so a sweep over several stanzas writes
                // several entries.
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "sendfail");
                map.put("msgId", xmppMessage.getStanzaId());
                map.put("isRetry", "0");
                map.put("msgType", xmppMessage.getType() != null ? xmppMessage.getType().toString() : "");
                map.put("body", xmppMessage.toString() + xmppMessage.getBody());
                if (mXMPPConnection != null) {
                    map.put("port", mXMPPConnection.getPort() + "");
                }
                // The value is seconds since the first send. For example, a stanza first sent 10
                // 500 ms ago logs 10.5.
                CtripActionLogUtil.logMonitor("o_imtcp_status", (System.currentTimeMillis() - xmppMessage.messageSendTime) / 1000.0, map);
            }
            // The queue is emptied, so tryReSendMessage after a later reconnection will not resend
            // these stanzas.
            xmppMessageQuene.clear();
        }
    }

    /**
     * 记录发送消息到队列
     */
    private void putSendingXMPPMessageInQuene(Message xmppMessage) {
        // The send time is set only on first queuing, so elapsed-time figures count from the
        // original attempt.
        if (xmppMessage.messageSendTime == 0) {
            xmppMessage.messageSendTime = System.currentTimeMillis();
        }
        // A stanza re-queued with the same id replaces the older entry.
        xmppMessageQuene.put(xmppMessage.getStanzaId(), xmppMessage);
        // The stanza is the message's obj. onReceiveSendAckStanza can then cancel only this
        // stanza's timer with removeMessages(what, obj), which matches that same instance.
        android.os.Message threadMessage = android.os.Message.obtain();
        threadMessage.what = SEND_MSG_TIMEOUT;
        // Delay comes from getSendMsgTimeout at queue time, so a change in sendFailCount does not
        // affect timers already running.
        threadMessage.obj = xmppMessage;
        //连续失败3次及以上，超时时间置为5s
        xmppMonitorhandler.sendMessageDelayed(threadMessage, getSendMsgTimeout());
        Logger.getLogger().wirteLog("开始调用发送消息", null);
    }

    /**
     * 获取发送超时时间
     */
    private int getSendMsgTimeout() {
        // Example: sendFailCount 2 gives 10000 ms and 3 or more gives 5000 ms. An ack resets the
        // counter to 0.
        return sendFailCount >= FAIL_TIME_SWITCH ? SEND_MSG_TIMEOUT_SHORT_MS : SEND_MSG_TIMEOUT_MS;
    }

    /**
     * 重连成功后，重新发送xmppMessageQuene中尚未确认的消息
     */
    private synchronized void tryReSendMessage() {
        // Stanzas stay in the queue after resending and remain bound to their first timers and
        // send times. A send that fails here is ignored and left for the timeout sweep.
        if (xmppMessageQuene.size() > 0 && mXMPPConnection != null) {
            for (Map.Entry<String, Message> entry : xmppMessageQuene.entrySet()) {
                Message xmppMessage = entry.getValue();
                Logger.getLogger().wirteLog("重试发送消息:" + xmppMessage.toString(), null);
                // NotConnectedException and InterruptedException are swallowed, so one failed
                // resend does not stop the rest of the queue.
                try {
                    mXMPPConnection.sendStanza(xmppMessage);
                } catch (SmackException.NotConnectedException e) {
                } catch (InterruptedException e) {
                }
            }
        }
    }


    /**
     * Carries only chat stanzas from sendMessage; typing stanzas use sendInputStateMessage and are
     * never queued or timed.
     */
    private void sendXmppMessage(Message msgStanza) {
        try {
            // Queued and timed before the send attempt. A stanza sent while the connection is
            // null, or that throws, still times out and is reported by sendFail.
            putSendingXMPPMessageInQuene(msgStanza);
            // With no connection the stanza is only queued, and the o_imtcp_send_message metric
            // below is still written.
            if (mXMPPConnection != null) {
                mXMPPConnection.sendStanza(msgStanza);
            }
            Map<String,String> map = new HashMap<String,String>();
            map.put("msgId",msgStanza.getLocalId());
            map.put("type",msgStanza.getType()!=null?msgStanza.getType().toString():"");
            map.put("body",msgStanza.toString()+msgStanza.getBody());
            CtripActionLogUtil.logMetrics("o_imtcp_send_message",0.0,map);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            // The metric is skipped when the send throws. The stanza stays queued for the timer,
            // and a reconnect is requested.
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + msgStanza.toString(), e);
            if (mReconnectManager != null) {
                mReconnectManager.reconnect();
            }
        }
    }

    /**
     * 发送输入状态
     */
    public void sendTypingMessageToUserId(String userId, int inputStatus) throws RemoteException {
        // Typing notices are sent once with no retry, ack tracking or timeout, unlike chat
        // messages.
        logger.d("sendTypingMessageToUserId in... & targetId = " + userId + ", inputStatus = " + inputStatus);
        try {
            // The sender is the currently logged-in account, not a value passed in by the caller.
            String account = IMLoginManager.instance().currentAccount();
            Message msgStanza = new Message();
            msgStanza.setFrom(JidCreate.from(XmppUtil.buildJid(account) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            // The target user id is lowercased with the default locale before it is built into a
            // JID.
            msgStanza.setTo(JidCreate.from(XmppUtil.buildJid(userId.toLowerCase(Locale.getDefault())) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            // A new random stanza id is used, so typing stanzas never collide with message local
            // ids in xmppMessageQuene.
            msgStanza.setStanzaId(StanzaIdUtil.newStanzaId());
            JSONObject stateObj = new JSONObject();
            stateObj.put("status", inputStatus);
            msgStanza.setBody(stateObj.toString());
            msgStanza.setType(Message.Type.input_state);
            // The monitor log below is written even when the connection is null and nothing was
            // sent.
            sendInputStateMessage(msgStanza);

            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("jid", userId);
            logMap.put("status", inputStatus + "");
            CtripActionLogUtil.logMonitor("o_imtcp_send_inputstate", 0.0, logMap);
        } catch (Exception e) {
            logger.e("sendTypingMessageToUserId error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e ,"sendTypingMessageToUserId");
            throw new RemoteException(e.getMessage());
        }
    }


    private void sendInputStateMessage(Message msgStanza) {
        try {
            // A null connection drops the typing notice without any log.
            if (mXMPPConnection != null) {
                mXMPPConnection.sendStanza(msgStanza);
            }
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            // Only written to the log file. No reconnect is requested for a failed typing notice.
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + msgStanza.toString(), e);
        }
    }

    /**
     * 建立连接
     */
    private boolean connect() {
        // Requires mXMPPConnection to be set. Connect is skipped when already connected, and every
        // failure becomes false with no rethrow.
        logger.d("enter connect method;" + " connected = " + mXMPPConnection.isConnected());
        if (!mXMPPConnection.isConnected()) {
            try {
                mXMPPConnection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
                logger.d("Error while connecting");
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                logger.d("Error while connecting to server");
                return false;
            }
        }
        return true;
    }


    /**
     * 登陆
     */
    private boolean auth(String account, String password) {
        // Logs in with an explicit account, password and resource, not the credentials stored in
        // mXMPPConnectionConfig.
        logger.d("enter auth method; isAuthenticated() = " + mXMPPConnection.isAuthenticated()
                + "; isConnected = " + mXMPPConnection.isConnected());
        try {
            // When already authenticated, an available presence is sent and true is returned
            // without logging in again.
            if (mXMPPConnection.isAuthenticated()) {
                Presence p = new Presence(Presence.Type.available);
                mXMPPConnection.sendStanza(p);
                return true;
            }

            // Login needs an open connection, so an unconnected state returns false rather than
            // trying to connect.
            if (!mXMPPConnection.isConnected()) {
                return false;
            }
            // Resource comes from the static CLIENT_RESOURCE, so xmppResource must have run for it
            // to hold the built value.
            mXMPPConnection.login(account, password, Resourcepart.from(XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查链接
     */
    public void checkConnection() {
        // Sends a ping and records which step was reached in an o_imtcp_process trace. The trace
        // is written on every call, with an empty step when there is no connection or ping
        // manager.
        logger.e("checkConnection");
        String step="";
        try {
            if (mXMPPConnection != null && mPingManager != null) {
                logger.e("checkConnection & start ping ");
                // Passing true lets a failed ping notify the PingFailedListener, which then
                // requests a reconnect. The boolean result is not read here.
                mPingManager.pingMyServer(true);
                step = "start ping";
            }
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            // A not-connected ping throws instead of failing, so the reconnect is requested
            // directly here.
            if (mReconnectManager != null) {
                logger.e("checkConnection & start reconnect ");
                mReconnectManager.reconnect();
                step = "start reconnect";
            } else {
                step = "reconnect instance is null";
            }
        } catch (NullPointerException e1) {
        }

        // The trace is written even when a NullPointerException was swallowed, so the step may be
        // empty or show the last step reached.
        Map<String,String> map = new HashMap<String,String>();
        map.put("status","checkConnection");
        map.put("step",step);   //步骤
        CtripActionLogUtil.logTrace("o_imtcp_process",map);

    }

    /**
     * 标识
     */
    private static boolean isNormalDisconnect = false;

    /**
     * 断开连接
     */
    public boolean disconnect() {
        // Sets the flag before closing, so the foreground and broadcast handlers stop checking and
        // reconnecting.
        logger.e("disconnect");
        isNormalDisconnect = true;
        // Listeners and the connection object are kept, so a later xmppLogin can reconnect the
        // same instance without rebuilding it.
        if (mXMPPConnection != null && mXMPPConnection.isConnected()) {
            mXMPPConnection.disconnect();
        }

        // Always returns true, whether or not a connection was open.
        return true;
    }

    /**
     * 是否已经连接
     */
    public boolean isConnected() {
        logger.d("isConnected");
        // The field is read once into a local, so closeXMPPConnection nulling it on another thread
        // cannot cause a null dereference between the checks.
        final XMPPTCPConnection connection = mXMPPConnection;
        // Connected alone is not enough; the session must also be authenticated to count.
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经初始化
     */
    public boolean isInited() {
        // True as soon as a connection object exists, whether or not it is connected or
        // authenticated.
        logger.d("isInited");
        if (mXMPPConnection != null) {
            return true;
        }
        return false;
    }


    // ------------------message acks------------

    /**
     * 检查本地发送状态，防止收到发送ACK在回调设置发送状态之前
     */
    private IMMessage checkSendingMessageFromQueue(String messageId) {
        // Returns the pending message and removes it, so each local id is settled by at most one
        // ack. A second ack for the same id finds nothing and is ignored.
        IMMessage chatMessage = null;
        if (sendingMessageMap.containsKey(messageId)) {
            chatMessage = sendingMessageMap.get(messageId);
            sendingMessageMap.remove(messageId);
        }
        return chatMessage;
    }

    /**
     * 收到发送消息的ACK
     */
    private void onReceiveSendAckStanza(Message packet) {
        // Any exception inside is swallowed. The timer is already cancelled by then, so a
        // malformed ack leaves the message without a final status event.
        if (null == packet) {
            return;
        }
        try {
            // Removing the stanza and cancelling only its timer leaves other pending stanzas under
            // their own timeouts.
            Message xmppMsg = xmppMessageQuene.remove(packet.getStanzaId());

            if (xmppMsg != null) {
                xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT, xmppMsg);
            }
            // Any ack resets the failure counter, even one with an error code, because it shows
            // the link is working.
            sendFailCount = 0;

            // An ack with an empty stanza id stops here, after the timer and counter work above.
            String messageId = packet.getStanzaId();
            if (TextUtils.isEmpty(messageId)) {
                return;
            }
            // Null when the message was already settled or never went through sendMessage. No
            // status event is fired in that case.
            IMMessage sendingMessage = checkSendingMessageFromQueue(messageId);
            if (null == sendingMessage) {
                return;
            }

            // A non-JSON body throws into the catch, leaving the message removed from the map with
            // no event.
            String messageBody = packet.getBody();
            JSONObject body = new JSONObject(messageBody);

            // A missing error field reads as -1 and counts as a failure.
            String chatType = body.optString("chattype", "");
            int sendResultCode = body.optInt("error", -1);
            String sendResultExplain = body.optString("reason");

            // No chattype means the server did not accept the message.
            if (TextUtils.isEmpty(chatType)) {
                sendingMessage.setSendStatus(MessageSendStatus.ERROR);
            } else {
                // tid becomes the server message id, and only on success.
                String tid = body.optString("tid", "");
                // A missing create_time is read as "0", which keeps the existing times. A
                // non-numeric value throws into the catch.
                long ackTime = Long.parseLong(body.optString("create_time", "0"));
                if (ackTime != 0) {
                    sendingMessage.setSentTime(ackTime);
                    sendingMessage.setReceivedTime(ackTime);
                }
                // Example: error 0 or 3 gives SENT with tid as the message id; error 2, or a
                // missing error field read as -1, gives ERROR.
                if (sendResultCode !=0&&sendResultCode!=3){
                    sendingMessage.setSendStatus(MessageSendStatus.ERROR);
                }

                else {
                    sendingMessage.setMessageId(tid);
                    sendingMessage.setSendStatus(MessageSendStatus.SENT);

                }


            }
            // The raw code and reason are kept on the message for the listener in every case,
            // including the empty-chattype path.
            sendingMessage.setSendResultCode(sendResultCode);
            sendingMessage.setSendResultReason(sendResultExplain);
            IMChatManager.instance().triggerSendMessageAckEvent(sendingMessage);
            // The original send time is copied onto the ack stanza, so logSendMessageSuccess
            // measures latency from sendMessage, using the same ChatDateUtil clock.
            packet.messageSendTime = sendingMessage.getTcpSendTimeTime();
            logSendMessageSuccess(packet, body);
        } catch (Exception e) {
        }


    }

    /**
     * 成功日志记录
     */
    private void logSendMessageSuccess(Message message, JSONObject body) {
        try {
            String localIdSend = message.getStanzaId();
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("localId", localIdSend);
            logMap.put("sendType", "tcp");
            logMap.put("isRetry", "0");
            logMap.put("type", message.getType() != null ? message.getType().toString() : "");
            logMap.put("body", message.toString() + message.getBody());
            // Example: a send time of 1 000 and an ack at 2 234 give 1234 ms, logged as 1.234.
            long costTime = ChatDateUtil.getBeijingTimeStamp() - message.messageSendTime;
            if (mXMPPConnection != null) {
                logMap.put("port", mXMPPConnection.getPort() + "");
                logMap.put("host", mXMPPConnection.getHost());
            }

            //消息服务器上送---------API消息id 发送类型 发送结果回码 发送结果说明
            logMap.put("msgId", body.optString("tid", ""));
            // Unlike onReceiveSendAckStanza, a missing reason is logged as "unknown exception".
            logMap.put("chatType", body.optString("chattype", ""));      //消息类型
            // Result code and reason are read again from the body instead of from the IMMessage,
            // so the log matches what the server sent.
            int resultCode = body.optInt("error", -1);
            String resultReason = body.optString("reason", "unknown exception");
            logMap.put("err_code", String.format("%d", resultCode));    //返回结果码
            logMap.put("err_msg", resultReason);   //结果说明

            // Any non-zero code, including 3, which the ack handler treats as success, also
            // produces an exception metric.
            if (resultCode != 0) {
                CtripActionLogUtil.logMetrics("o_imtcp_send_exception", costTime / 1000.0, logMap);
            }
            // Success monitoring is logged for every ack that gets this far, whatever its code.
            CtripActionLogUtil.logMonitor("o_imtcp_send_success", costTime / 1000.0, logMap);
        } catch (Exception e) {
        }
    }

    /**
     * 发送收取到TCP消息ACK
     */
    private void sendMessageReceiveAckToServer(Message packet) {
        // The receipt is a notify_ack stanza that reuses the incoming stanza id, so the server can
        // match it to what it delivered.
        if (null == packet) {
            return;
        }
        try {
            // Requires mXMPPConnection to be set; a null connection throws a NullPointerException
            // that this catch does not handle.
            Message msgStanza = new Message();
            msgStanza.setType(Message.Type.notify_ack);
            // Addressed to the XMPP service domain rather than to the sender.
            msgStanza.setTo(mXMPPConnection.getXMPPServiceDomain());
            msgStanza.setStanzaId(packet.getStanzaId());
            mXMPPConnection.sendStanza(msgStanza);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            Logger.getLogger().wirteLog("重试发送消息ACK异常:" + packet.toString(), e);
            logSendRecvMessageAckError(SEND_ACK_ERROR_CODE,e);
        }
    }

    /**
     * 发送收取到IQ消息ACK
     */
    private void sendIQReceiveAckToServer(IQ iq) {
        // A null IQ returns at once without sending a result.
        if (null == iq) {
            return;
        }
        try {
            // EmptyResultIQ is built from the incoming request and carries its stanza id back, so
            // the server can pair the result with the notice.
            IQ message = new EmptyResultIQ(iq);
            message.setRealChatType(iq.getRealChatType());
            message.setMsgType(iq.getMsgType());
            message.setCategoryId(iq.getCategoryId());
            message.setCategorySubId(iq.getCategorySubId());
            // Create time is this client's current time in milliseconds, not the notice's own
            // time.
            message.setCreateTime(String.valueOf(System.currentTimeMillis()));
            message.setMessageCode(iq.getMessageCode());
            message.setVersion(iq.getVersion());
            message.setLocalId(iq.getLocalId());
            mXMPPConnection.sendStanza(message);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            Logger.getLogger().wirteLog("重试发送消息ACK异常:" + iq.toString(), e);
        }
    }

    /**
     * 发送或收取TCP的ACK异常
     */
    private void logSendRecvMessageAckError(int code,Throwable throwable){
        /*
        errorCode = 1001: Socket链接建立失败
        errorCode = 1002: Socket链接被关闭或异常关闭
        errorCode = 1004: Socket发送ACK异常
         */
        Map<String,Object> map = new HashMap<String,Object>();
        // Codes follow the list above: 1001 connect, 1002 close, 1004 ack send.
        map.put("code",code);
        map.put("error",getExceptionDetailInfo(throwable));
        CtripActionLogUtil.logDevTrace("dev_imtcp_error",map);
    }

    /**
     * 异常描述，最多取4行堆栈
     */
    private String getExceptionDetailInfo(Throwable e){
        // Example output: "[java.io.IOException: reset, at a.B.c(B.java:10), ...]", with the
        // exception string and at most four frames. Null gives an empty string.
        if (e==null) return  "";
        List<String> errorList = new ArrayList<>();
        errorList.add(e.toString());
        final StackTraceElement[] stackTrace = e.getStackTrace();
        // Capped by the stack length, so an exception with no frames gives only its toString.
        final int linesToTake = Math.min(4, stackTrace.length);
        // The size check allows at most five entries, which the cap above already ensures.
        for (int i = 0; i < linesToTake && errorList.size() - 1 < 4; i++) {
            errorList.add("at " + stackTrace[i].toString());
        }
        // List.toString supplies the brackets and the ", " separators in the result.
        return errorList.toString();
    }


    /**
     * 收取到输入状态消息
     */
    private void onReceiveTypingMessage(Message packet) {
        // Typing notices are turned into an IMMessage only to carry context. The status integer is
        // read from the JSON body, and it defaults to 0 when missing.
        if (packet == null) {
            return;
        }
        try {
            // The account comes from the login service here but from IMLoginManager when sending
            // typing notices.
            String account = IMSDK.getService(IMLoginService.class).currentAccount();
            // The bare sender JID is what the typing event receives as its target.
            String targetJid = XmppUtil.parseBareName(packet.getFrom().toString());
            String mineJid = XmppUtil.parseBareName(packet.getTo().toString());
            String partnerId;
            // The branches differ only in the fallback: outside group chat, the parsed group
            // sender is kept only when it equals the current account, and otherwise the bare from
            // JID is used.
            if (packet.getType() == Message.Type.groupchat) {
                partnerId = XmppUtil.parseGroupChatSender(packet.getFrom().toString());
            } else {
                partnerId = XmppUtil.parseGroupChatSender(packet.getFrom().toString());
                if (TextUtils.isEmpty(partnerId) || !partnerId.equalsIgnoreCase(account)) {
                    partnerId = XmppUtil.parseBareName(packet.getFrom().toString());
                }
            }
            // toChatMessageFromMessage returns null when the stanza id is already stored, and that
            // null is passed on to the typing event.
            IMMessage chatMessage = toChatMessageFromMessage(partnerId, mineJid, packet);
            // A non-JSON body throws into the catch, so no typing event is fired.
            JSONObject content = new JSONObject(packet.getBody());
            int status = content.optInt("status");
            // IMChatManager receives the status, the sender's bare JID and the built message.
            IMChatManager.instance().triggerTypingMessageReceiveEvent(status, targetJid, chatMessage);
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("body", packet.getBody());
            CtripActionLogUtil.logMetrics("o_imtcp_typing_message", 0.0, logMap);
        } catch (Exception e) {
            logger.d("receiveException : " + (e != null ? e.getMessage() : ""));
        }
    }


    /**
     * 收取到消息
     */
    private void onReceiveNotifyMessage(Message packet) {
        // Notify handling drops error stanzas, filtered or empty biz types and stanzas not
        // addressed to the current account. It then handles a revoke or an ordinary message and
        // logs delivery latency.
        if (packet == null) {
            return;
        }
        // Arrival time is taken before any work, so database lookups and revoke retries do not
        // inflate the latency.
        long receivedTime = System.currentTimeMillis();
        String messageType = packet.getMsgType();
        // Error stanzas stop here, after the listener has already sent their receipt.
        if (packet.getType() == Message.Type.error) {
            return;
        }

        // The biz type is read from the stanza, and the check below drops it when empty or in
        // msgNoNeedToInsert.
        String bizType = packet.getBizType();
        // 不需要插入本地数据库
        if (TextUtils.isEmpty(bizType) || msgNoNeedToInsert.contains(bizType)) {
            return;
        }
        // The account is needed twice below: to choose the partner id and to check that the stanza
        // is addressed to this user.
        String account = IMSDK.getService(IMLoginService.class).currentAccount();
        String mineJid = XmppUtil.parseBareName(packet.getTo().toString());
        String partnerId;
        // Outside group chat, the parsed group sender is used only when it equals our own account;
        // otherwise the bare from JID is the partner.
        if (packet.getType() == Message.Type.groupchat) {
            partnerId = XmppUtil.parseGroupChatSender(packet.getFrom().toString());
        } else {
            partnerId = XmppUtil.parseGroupChatSender(packet.getFrom().toString());
            if (TextUtils.isEmpty(partnerId) || !partnerId.equalsIgnoreCase(account)) {
                partnerId = XmppUtil.parseBareName(packet.getFrom().toString());
            }
        }
        // Stanzas addressed to anyone other than the current account, compared without case, are
        // ignored.
        if (!mineJid.equalsIgnoreCase(account)) {
            return;
        }
        // A null msgType makes the revoke check throw into the catch below, dropping the stanza
        // with no event or latency log.
        try {

            //消息撤回
            if (messageType.equalsIgnoreCase("1009") && !TextUtils.isEmpty(packet.getBody())) {
                // For type 1009, the revoke body is JSON naming the target message in messageId.
                String msgJsonStr = packet.getBody();
                JSONObject msgJson = new JSONObject(msgJsonStr);
                // optString gives an empty string when messageId is missing, and the lookup then
                // finds nothing.
                String originalMessageId = msgJson.optString("messageId");

                //原消息可能尚未入库，最多查询3次
                IMMessage originalMessage = null;
                // Up to three lookups, each failure followed by a 100 ms sleep, so a message that
                // never shows up blocks this listener thread for about 300 ms.
                for (int count = 3; count > 0; count--) {
                    originalMessage =
                        CTChatMessageDbStore.instance().messageForId(originalMessageId);

                    if (originalMessage != null) {
                        break;
                    } else {
                        //等待100毫秒
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {

                        }
                    }
                }

                // The revoke is acted on only when the original message is found; otherwise it is
                // just logged.
                if (originalMessage != null) {
                    IMRevokeMessageNotification revokeMessageNotification =
                        new IMRevokeMessageNotification(packet, originalMessage);

                    //如果原消息已被删除则不进行后续
                    if (!CTChatMessageDbStore.instance().isMessageHasRemoved(originalMessageId)) {
                        // A revoke for a message the user already deleted fires no events at all.
                        IMChatManager.instance().triggerMessageRevoke(revokeMessageNotification);
                        //触发会话变化通知
                        ArrayList<IMConversation> list = new ArrayList<>();
                        // The conversation change event holds just the revoked message's
                        // conversation.
                        list.add(revokeMessageNotification.conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(list);
                    }
                } else {
                    // When the original is never found, only a local log line is written, and the
                    // latency log below still runs.
                    Log.e("qing", "original message is null, thread out of order***");
                }
            } else {
                // Ordinary messages are built from the stanza; already-stored ids come back as
                // null.
                IMMessage chatMessage = toChatMessageFromMessage(partnerId, mineJid, packet);
                // A duplicate returns here, before the latency log, so redelivered stanzas are not
                // counted twice.
                if (chatMessage == null) {
                    return;
                }
                // IMChatManager receives the new message; this method does not store it itself.
                IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
            }
            // Latency is logged for both revokes and ordinary messages.
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("msgId", packet.getStanzaId());
            logMap.put("type", packet.getType() != null ? packet.getType().toString() : "");
            logMap.put("body", packet.toString() + packet.getBody());
            String messageCreateTimeStr = packet.getCreateTime();
            // Example: received at 10 000 and created at 9 200 gives 800 ms, logged as 0.8. A
            // missing, future or equal create time falls back to 500 ms.
            long costTime = 500;
            if (!TextUtils.isEmpty(messageCreateTimeStr)) {
                long messageCreateTime = Long.parseLong(messageCreateTimeStr);
                costTime = receivedTime - messageCreateTime;
            }
            // A zero or negative difference, caused by clock skew between client and server, is
            // replaced by the 500 ms default.
            if (costTime <= 0) {
                costTime = 500;
            }
            // The value is in seconds.
            CtripActionLogUtil.logMonitor("o_imtcp_notify", costTime / 1000.0, logMap);
        } catch (Exception e) {
            logger.d("receiveException : " + (e != null ? e.getMessage() : ""));
        }
    }


    /**
     * 收取到Iq消息
     */
    private void onReceiveIQMessage(IQ iq) {
        // Unlike chat messages, IQ notices get no duplicate check against the database, so a
        // notice delivered twice fires two events.
        String account = IMSDK.getService(IMLoginService.class).currentAccount();
        String partnerId = XmppUtil.parseGroupChatSender(iq.getFrom().toString());
        String mineJid = XmppUtil.parseBareName(iq.getTo().toString());
        // IQs addressed to another account are dropped, though the result ack was already sent.
        if (!mineJid.equalsIgnoreCase(account)) {
            return;
        }
        // The partner id from the group-sender parse decides the message direction inside
        // IQ2IMMessage.
        IMMessage chatMessage = IQ2IMMessage(partnerId, mineJid, iq);
        IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
    }

    /**
     * 通知连接状态的变化
     * 1:断开 2:异常 3:重连中 4:重连成功 5:重连失败 6:连接失败 7:连接成功
     */
    private void notifyConnectionStatus(int status) {
        // Turns the numeric codes from the connection listener into IMConnectionEvent values;
        // unknown codes are ignored.
        switch (status) {
            case 1:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
                break;
            case 2:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_ERR);
                break;
            case 3:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER);
                break;
            case 4:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS);
                break;
            case 5:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_FAILED);
                break;
            case 6:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
                break;
            case 7:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
                break;
            default:
                break;
        }
    }

    /**
     * 网络切换、屏幕解锁的广播接收者
     */
    public class IMSyncReceiver extends BroadcastReceiver {

        /**
         * The private constructor means only this manager can create the receiver, which it does
         * in doOnStart.
         */
        private IMSyncReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action selects the branch; other actions fall through and do nothing.
            String action = intent.getAction();       //获得接收到的Intent的值
            // On screen-on a connection check runs unless the user disconnected on purpose, but
            // the conversation sync runs either way.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                logger.d("sync 屏幕解锁广播...");
                // checkConnection runs on a worker thread because it pings the server.
                if (!isNormalDisconnect && mXMPPConnection != null) {
                    logger.e("IMXMPPManager", "--onScreenOn--");
                    ThreadUtil.threadWork(new Runnable() {
                        @Override
                        public void run() {
                            checkConnection();
                        }
                    });
                }
                // The first argument 5 is passed as is to the sync manager for the screen-on case.
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                logger.d("sync 网络状态已经改变");
                // Returning early when the system service is missing also skips the conversation
                // sync.
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    // connectivityManager is null, do nothing.
                    return;
                }
                // With no active or available network, neither a reconnect nor a sync is
                // attempted.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    logger.d("sync 没有可用网络");
                    return;
                }
                String name = networkInfo.getTypeName();

                //主动断开时不需要重连
                if (!isNormalDisconnect && null != mXMPPConnection) {
                    // A reconnect is requested only after a user-initiated login and when no
                    // deliberate disconnect is in force.
                    logger.e("IMXMPPManager", "OnNetWorkChange:" + name);
                    if (mReconnectManager != null) {
                        mReconnectManager.reconnect();
                    }
                }
                logger.d("sync 当前网络名称：" + name);
                // The network-change sync passes 4, in place of the screen-on path's 5.
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
            }
        }

    }


    /**
     * 封装成消息对象,message ==> chatmessage
     * 头像，图片，语音等多媒体信息
     *
     * @param senderId
     * @param mineJid
     * @param packet
     */
    private IMMessage toChatMessageFromMessage(String senderId, String mineJid, Message packet) {
        //先从数据库查询消息，如果存在，则不写入数据库
        String messageId = packet.getStanzaId();
        // A message id already stored returns null, so redelivered stanzas do not become new
        // messages.
        if (CTChatMessageDbStore.instance().messageForId(messageId) != null) {
            return null;
        }

        // Conversation type is first chosen from the stanza type, then the msgType checks below
        // may override it.
        IMMessage message = new IMMessage();
        String targetId = XmppUtil.parseBareName(packet.getFrom().toString());
        message.setMessageId(messageId);
        String localId = packet.getLocalId();
        // A missing local id is stored as "-1".
        message.setLocalId(TextUtils.isEmpty(localId) ? "-1" : localId);

        // A missing create time becomes 0. A non-numeric value throws to the caller's catch.
        String createTimeString = packet.getCreateTime();
        if (createTimeString == null || TextUtils.isEmpty(createTimeString)) {
            createTimeString = "0";
        }
        // Sent and received times both start at the server create time; type 1023 later replaces
        // the received time.
        long createTime = Long.parseLong(createTimeString);
        message.setSentTime(createTime);
        message.setReceivedTime(createTime);
        // groupchat and sys_muc become GROUP_CHAT, chat and sys_mam become CHAT, and every other
        // type, input_state included, becomes NORMAL.
        if (packet.getType() == Message.Type.groupchat
                || packet.getType() == Message.Type.sys_muc) {  // 判断是不是群聊消息
            message.setSenderJId(senderId);
            message.setConversationType(ConversationType.GROUP_CHAT);
        } else if (packet.getType() == Message.Type.chat
                || packet.getType() == Message.Type.sys_mam) {    // 判断是不是单聊消息
            message.setSenderJId(senderId);
            message.setConversationType(ConversationType.CHAT);
        } else if (packet.getType() == Message.Type.input_state) {
            message.setSenderJId(senderId);
            message.setConversationType(ConversationType.NORMAL);
        } else {
            message.setSenderJId(senderId);
            message.setConversationType(ConversationType.NORMAL);
        }
        // The partner is always the bare from JID, even in group chats where senderId names the
        // member who posted.
        message.setPartnerJId(targetId);
        message.setSendStatus(MessageSendStatus.SENT);
        message.setExtend("");
        // A sender id equal to our own JID marks the message as our own and sets it read and
        // played; anything else is received, unread and unplayed.
        if (senderId.equalsIgnoreCase(mineJid)) {
            message.setMessageDirection(MessageDirection.SEND);
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setPlayStatus(MessagePlayStatus.PLAY);
        } else {
            message.setMessageDirection(MessageDirection.RECEIVE);
            message.setReceivedStatus(MessageReceivedStatus.UNREAD);
            message.setPlayStatus(MessagePlayStatus.UNPLAY);
        }
        // Thread id and biz type are copied from the stanza as is.
        message.setThreadId(packet.getThreadId());
        message.setBizType(packet.getBizType());

        String msgType = packet.getMsgType();  // 从服务器拿到的消息类型
        // Content is parsed from the body according to the server's msgType.
        IMMessageContent imMessageContent = MessageUtil.getIMMessageContent(packet.getBody(), msgType);

        // Types 1001 to 1003 copy the stanza's tip into the content's default extend, mark the
        // message read and force GROUP_CHAT whatever the stanza type was.
        if ("1001".equalsIgnoreCase(msgType)
                || "1002".equalsIgnoreCase(msgType)
                || "1003".equalsIgnoreCase(msgType)) {
            imMessageContent.setDefaultExtend(packet.getTip());
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setConversationType(ConversationType.GROUP_CHAT);
        }
        // Types 1004, 1005, 1006 and 1022 are also marked read and forced into GROUP_CHAT, but
        // they keep no tip.
        if ("1004".equalsIgnoreCase(msgType)
                || "1005".equalsIgnoreCase(msgType)
                || "1006".equalsIgnoreCase(msgType)
                || "1022".equalsIgnoreCase(msgType)) {
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setConversationType(ConversationType.GROUP_CHAT);
        }
        // Type 1021 is forced to a single chat.
        if ("1021".equalsIgnoreCase(msgType)) {
            message.setConversationType(ConversationType.CHAT);
        }

        // Content is set after the overrides above, which changed only the message and the
        // content's extend.
        message.setContent(imMessageContent);

        // For type 1023 the received time comes from the stanza's ts value, default 0, replacing
        // the create time.
        if ("1023".equalsIgnoreCase(msgType)) {
            String receivedTimeStr = packet.getTs();
            if (receivedTimeStr == null || TextUtils.isEmpty(receivedTimeStr)) {
                receivedTimeStr = "0";
            }
            long receivedTime = Long.parseLong(receivedTimeStr);
            message.setReceivedTime(receivedTime);
        }
        return message;
    }


    /**
     * 封装成消息对象,iq ==> chatmessage
     *
     * @param partnerId
     * @param account
     * @param iq
     */
    private IMMessage IQ2IMMessage(String partnerId, String account, IQ iq) {
        // IQ notices always become IQ conversations. There is no duplicate check here, unlike
        // toChatMessageFromMessage.
        String messageId = iq.getStanzaId();
        IMMessage message = new IMMessage();
        XmppUtil.parseBareName(iq.getFrom().toString());
        message.setMessageId(messageId);
        String localId = iq.getLocalId();
        // A missing local id becomes "-1", the same as for chat messages.
        message.setLocalId(TextUtils.isEmpty(localId) ? "-1" : localId);
        String createTimeString = iq.getCreateTime();
        if (createTimeString == null || TextUtils.isEmpty(createTimeString)) {
            createTimeString = "0";
        }
        long createTime = Long.parseLong(createTimeString);
        message.setSentTime(createTime);
        message.setReceivedTime(createTime);

        message.setSenderJId(partnerId);
        message.setConversationType(ConversationType.IQ);

        // Partner is the category id, with the sub id joined by ":" when present. For example,
        // category 7 with sub id 2 gives "7:2".
        String categoryId = iq.getCategoryId();
        // An empty sub id leaves the partner as the category id alone.
        if (!TextUtils.isEmpty(iq.getCategorySubId())) {
            categoryId = categoryId + ":" + iq.getCategorySubId();
        }
        // The partner JID holds this category string, so IQ conversations are grouped by category.
        message.setPartnerJId(categoryId);
        message.setSendStatus(MessageSendStatus.SENT);
        message.setExtend("");

        // Direction is decided by comparing with the account passed in, which is the mineJid from
        // onReceiveIQMessage.
        if (partnerId.equalsIgnoreCase(account)) {
            message.setMessageDirection(MessageDirection.SEND);
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setPlayStatus(MessagePlayStatus.PLAY);
        } else {
            message.setMessageDirection(MessageDirection.RECEIVE);
            message.setReceivedStatus(MessageReceivedStatus.UNREAD);
            message.setPlayStatus(MessagePlayStatus.UNPLAY);
        }
        String msgType = iq.getMsgType(); // 从服务器拿到的消息类型
        // Content is parsed only from an UnparsedIQ's raw payload; other IQ classes leave it
        // unset.
        if (iq instanceof UnparsedIQ) {
            String contentBody = (String) ((UnparsedIQ) iq).getContent();
            IMMessageContent imMessageContent = MessageUtil.getIMMessageContent(contentBody, msgType);
            message.setContent(imMessageContent);
        }

        // The message is returned unchanged to onReceiveIQMessage, which passes it to
        // IMChatManager.
        return message;
    }






    // ---------------------log---------------------

    /**
     * 记录消息
     *
     * @param msg
     * @param receiveType
     */
    private void writeLogIM(IMMessage msg, int receiveType) {
        // Writes an o_im_notify monitor entry, whose value is the seconds since the message's
        // received time, and an im_native_tcpreceivemassege trace. Any exception, including from a
        // null message, is swallowed.
        try {
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("msgId", msg.getMessageId());
            logMap.put("msgType", "" + MessageUtil.stringVaueOfMsgType(msg));
            logMap.put("receiveType", msg.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
            logMap.put("msgState", "" + receiveType);
            // receiveType is logged as "chat" only for CHAT conversations; every other type is
            // logged as "groupchat".
            CtripActionLogUtil.logMonitor("o_im_notify", (System.currentTimeMillis() - msg.getReceivedTime()) / 1000.0, logMap);

            // The trace repeats the message id and type, together with user info and the current
            // time from CTChatLogWriteUtil.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userinfo", CTChatLogWriteUtil.logUserInfo());
            jsonObject.put("msgId", msg.getMessageId());
            jsonObject.put("msgType", MessageUtil.stringVaueOfMsgType(msg));
            jsonObject.put("receiveTime", CTChatLogWriteUtil.getCurTime());
            jsonObject.put("pushType", receiveType);
            CtripActionLogUtil.logTrace("im_native_tcpreceivemassege", jsonObject.toString());

        } catch (Exception e) {
        }
    }


}
