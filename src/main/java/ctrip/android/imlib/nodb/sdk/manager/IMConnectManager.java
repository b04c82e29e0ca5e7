/*
 * Keeps one shared connection to the IM server by binding to IMService, taking the XMPP manager it
 * provides and logging in with the current login info. It also turns connection events posted on
 * EventBus into numeric statuses for registered listeners: 1 while connecting, 2 once connected, 3
 * on failure or disconnect. doOnStart must run first, because it starts the binding, registers for
 * events and creates the listener list; reset undoes all three. Connect and disconnect work moves
 * off the main thread, so results arrive later through callbacks.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import ctrip.android.imlib.nodb.sdk.IMService;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack.ErrorCode;
import ctrip.android.imlib.nodb.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.nodb.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.nodb.sdk.login.IMLoginInfo;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IMConnectManager extends IMManager implements IMConnectionService {

    /**
     * Created in doOnStart as a copy-on-write list, so onEvent can iterate while listeners are
     * added or removed. Until then it is null, and addConnectionListener silently drops listeners.
     */
    private static List<IMConnectionStatusListener> imConnectionStatusListeners;
    private static IMConnectManager inst = new IMConnectManager();
    private static final int WAITCOUNT = 10;
    private IMLogger logger = IMLogger.getLogger(IMConnectManager.class);
    private IMService imService;
    /**
     * Static and replaced from imService on each doConnect and disconnect, and set to null by
     * reset; the status checks below read whatever it last held.
     */
    private static IMXMPPManager imxmppManager = null;
    /**
     * Set by onServiceDisconnected and cleared by onServiceConnected; while it is true,
     * checkXmppManager binds again.
     */
    private boolean isDisConnected = false;

    public static IMConnectManager instance(){
        return inst;
    }

    @Override
    public void doOnStart() {

        // Binding is asynchronous, so imService stays null until onServiceConnected runs.
        bindIMService();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A new list on every start, so listeners added before a second doOnStart are dropped.
        imConnectionStatusListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void reset() {
        unbindIMService();
        imxmppManager = null;

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if(imConnectionStatusListeners != null){
            imConnectionStatusListeners.clear();
        }
    }

    @Subscribe
    public void onEvent(IMConnectionEvent imConnectionEvent){

        IMConnectionEvent.Event event = imConnectionEvent.getEvent();


        // Stays 0 for any event the switch does not list, and listeners then receive 0.
        int status = 0;
        switch (event){
            case CONNECT_MSG_SERVER_SUCCESS:
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5,null);
                // falls through: a fresh connection also reports the connected status
            case RECONNECTING_MSG_SERVER_SUCCESS:
                status = 2;
                break;
            case CONNECTING_MSG_SERVER:
            case RECONNECTING_MSG_SERVER:
                status = 1;
                break;
            case CONNECT_MSG_SERVER_FAILED:
            case RECONNECTING_MSG_SERVER_FAILED:
            case MSG_SERVER_DISCONNECT:
            case MSG_SERVER_ERR:
                status = 3;
                break;

        }

        // Null only before the first doOnStart.
        if(imConnectionStatusListeners != null){
            for(IMConnectionStatusListener imConnectionStatusListener : imConnectionStatusListeners){
                imConnectionStatusListener.onChanged(status);
            }
        }
    }

    public void triggerConnectionEvent(IMConnectionEvent.Event event){
        IMConnectionEvent imConnectionEvent = new IMConnectionEvent(event);
        // Reaches onEvent only while this instance is registered, that is between doOnStart and
        // reset.
        EventBus.getDefault().post(imConnectionEvent);
    }

    public IMService getIMService(){
        return imService;
    }

    private boolean bindIMService() {
        logger.d("im#bindService");
        Intent intent = new Intent();
        intent.setClass(ctx, IMService.class);
        // A true result only means the bind was accepted; the service object arrives later in
        // imServiceConnection.
        boolean connResult = this.ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
        if (!connResult) {
            logger.e("im#bindService(imService) failed");
            // retry once; the result of the retry is not reported
            this.ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
            return false;
        } else {
            logger.i("im#bindService(imService) ok");
            return true;
        }
    }

    private void unbindIMService() {
        try {
            // Android throws IllegalArgumentException when this connection is not bound, for
            // example on reset without a successful bind.
            this.ctx.unbindService(imServiceConnection);
        } catch (IllegalArgumentException e) {
            logger.w("im#got exception becuase of unmatched bind/unbind, we sould place to onStop next version.e:%s", e.getMessage());
        }
        logger.i("unbindservice ok");
    }

    public void mayBeInitConnnect(final IMResultCallBack callBack){
        // Connects without a forced pull, and hands the inner result code, object and exception to
        // the caller unchanged.
        connect(false, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode code, Object object, Exception e) {
                ErrorCode errorCode = ErrorCode.SUCCESS;
                if(callBack != null){
                    callBack.onResult(code,object,e);
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        if (imxmppManager != null && imxmppManager.isInited()
                && imxmppManager.isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isConnectionInited() {
        if (imxmppManager != null && imxmppManager.isInited()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void connect(final boolean forcePullMessage, final IMResultCallBack resultCallBack) {

        // On the main thread the login runs on the tcpWork thread, so this method returns before
        // it finishes and the callback may run on that thread.
        if (isInMainThread()) {
            ThreadUtil.tcpWork(new Runnable() {
                @Override
                public void run() {
                    doConnect(forcePullMessage,resultCallBack);
                }
            });
        }else{
            doConnect(forcePullMessage, resultCallBack);
        }

        // Starts right away, not after login, so the sync may run before the connection is up.
        if(forcePullMessage){
            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4,null);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("forcePullMessage", forcePullMessage?"true":"false");
        CtripActionLogUtil.logTrace("o_imtcp_connect", map);
    }

    private boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public IMXMPPManager getXmppManager(boolean connAutoOpen) {
        // With false, returns the current reference, which may be null, without any rebinding.
        if (connAutoOpen) {
            checkXmppManager();
        }
        return imxmppManager;
    }

    public boolean isServiceConnected() {
        // Unlike isConnected, this checks only that the binding is alive and the manager is
        // inited, not that the socket is connected.
        if(imxmppManager != null && !isDisConnected && imxmppManager.isInited()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Synchronized, so overlapping connect calls run their logins one at a time.
     */
    private synchronized void doConnect(boolean forcePullMessage, IMResultCallBack back){

        // Any rebind started here completes later, so if imService is still null the next line
        // throws and the callback gets EXCEPTION.
        checkXmppManager();

        try{
            imxmppManager = imService.getImxmppManager();
            if (imxmppManager != null && !imxmppManager.isConnected()) {

                IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();

                if(imLoginInfo == null){
                    // Caught below and reported as EXCEPTION.
                    throw new NullPointerException("IMLoginInfo is Null");
                }
                // The account is lowercased before login; the token is sent as stored.
                String account = StringUtil.toLowerCase(imLoginInfo.getAccount());
                String token = imLoginInfo.getToken();

                boolean loginSuccess = imxmppManager.xmppLogin(account,token);

                if(back != null){
                    back.onResult(loginSuccess ? ErrorCode.SUCCESS:ErrorCode.FAILED,null,null);
                }
                // When forcePullMessage is true, connect has already started this sync, so
                // skipping it here avoids a second run.
                if(!forcePullMessage){
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                }
            }else{

                // SUCCESS is reported both when the manager is already connected and when the
                // service returned none.
                if(back != null){
                    back.onResult(ErrorCode.SUCCESS,null,null);
                }

                if(imxmppManager != null){
                    imxmppManager.checkConnection();
                }
            }
        }catch (Exception e){

            if(back != null){
                back.onResult(ErrorCode.EXCEPTION,null,e);
            }

            // The message may be null; HashMap accepts a null value.
            Map<String, String> map = new HashMap<String, String>();
            map.put("error",e.getMessage());
            CtripActionLogUtil.logDevTrace("dev_im_doConnect",map);
        }

    }

    private void checkXmppManager() {
        // Covers both a lost binding and one that never delivered the service.
        if (isDisConnected || imService == null) {
            bindIMService();
        }
    }

    @Override
    public void disconnect() {

        // Taken on the caller's thread, so the logged time includes the wait in the tcpWork queue.
        final long beginTime = System.currentTimeMillis();
        ThreadUtil.tcpWork(new Runnable() {
            @Override
            public void run() {
                try {
                    imxmppManager = imService.getImxmppManager();
                    // Nothing happens and nothing is logged when there is no manager or it is not
                    // connected.
                    if (imxmppManager != null && imxmppManager.isConnected()) {
                        imxmppManager.disconnect();
                        imxmppManager.reset();
                        CTChatLogWriteUtil.logSDKApiPerformance("disconnect",beginTime,1);
                    }
                } catch (Exception e) {
                    CTChatLogWriteUtil.logExceptionMessage(e,"disconnect");
                    LogUtils.e("disconnect error; message = " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void addConnectionListener(IMConnectionStatusListener imConnectionStatusListener) {
        // Null listeners are ignored here and in removeConnectionListener.
        if (imConnectionStatusListener == null) {
            return;
        }

        if(imConnectionStatusListeners != null){
            imConnectionStatusListeners.add(imConnectionStatusListener);
        }
    }

    @Override
    public void removeConnectionListener(IMConnectionStatusListener imConnectionStatusListener) {
        if (imConnectionStatusListener == null) {
            return;
        }
        if(imConnectionStatusListeners != null){
            imConnectionStatusListeners.remove(imConnectionStatusListener);
        }
    }

    /**
     * Android calls these on the main thread; they hand the service over and update the flag that
     * checkXmppManager reads.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.i("im#onService(imService)Connected");
            isDisConnected = false;
            // Each connection takes the service from the new binding and clears isDisConnected.
            IMService.IMServiceBinder imServiceBinder = (IMService.IMServiceBinder) service;
            imService = imServiceBinder.getService();
            if (imService == null)
                logger.e("im#get imService failed");
            else logger.d("im#get imService ok");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.i("onService(imService)Disconnected");
            // imService keeps its old value; only the flag records the loss, and the next
            // checkXmppManager call binds again.
            isDisConnected = true;
        }

    };


}
