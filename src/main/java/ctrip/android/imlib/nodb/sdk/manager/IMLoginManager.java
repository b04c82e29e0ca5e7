/*
 * Manages the IM session's lifecycle as an eagerly created singleton that holds the current login
 * info in a volatile field and a static flag saying whether start-up has finished. login validates
 * the info, stores it, and queues one start-up task on the login worker thread. That task starts
 * the other managers, opens the account's database, caches the user's profile and IM-user flag,
 * then syncs conversations. logout undoes this under the same lock on the singleton, so start-up
 * and tear-down never interleave. Callers are expected to call login before relying on
 * currentAccount or the database stores.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.login.IMLoginInfo;
import ctrip.android.imlib.nodb.sdk.login.IMLoginService;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMLoginManager extends IMManager implements IMLoginService {

    private final static IMLoginManager inst = new IMLoginManager();

    /**
     * Set only at the end of a successful start-up task and cleared by logout; reset leaves it
     * unchanged.
     */
    private static boolean isCompletedInited = false;
    private volatile IMLoginInfo loginInfo;
    private IMLogger logger = IMLogger.getLogger(IMLoginManager.class);

    private IMLoginManager() {

    }

    public static IMLoginManager instance() {
        return inst;
    }

    @Override
    public void reset() {
        loginInfo = null;
    }

    @Override
    public void login(IMLoginInfo loginInfo, final IMResultCallBack resultCallBack) {

        // A non-null but invalid info fails at once with FAILED and an exception, and the stored
        // login info is left unchanged.
        if (loginInfo == null || !loginInfo.valid()) {
            if (null != resultCallBack) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("loginInfo or param cannot be null"));
            }
            return;
        }
        // A full start-up runs only once per login. A second call made before isCompletedInited is
        // set gets past this check and queues a task, which reports SUCCESS without starting again.
        if (isLogined()
                && isCompletedInited) {//不是第一次登录了
            logger.d("im had been login ");
            if (null != resultCallBack) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
            //此处做一次日志埋点
            CTChatLogWriteUtil.logIMAuthSuccess();
            return;
        }
        inst.loginInfo = loginInfo;//将ctripIM的loginInfo赋给自己的loginInfo
        // Re-reads the shared volatile field, which another thread may have replaced or cleared
        // since the assignment above; if it is no longer valid, nothing is queued and the callback
        // is never called.
        if (isLogined()) {
            ThreadUtil.loginWork(new Runnable() {
                @Override
                public void run() {
                    synchronized (inst) {//同步锁
                        // A logout that ran between queueing and this task clears the info, so
                        // start-up is abandoned with EXCEPTION instead of opening a database for a
                        // signed-out account.
                        if (inst.loginInfo == null) {
                            if (null != resultCallBack) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
                            }
                            return;
                        }
                        if (isCompletedInited) {
                            if (null != resultCallBack) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }
                        long sdkLoginBegin = System.currentTimeMillis();
                        //进行一系列manager的初始化操作
                        logger.d("do onstart manager in ...");
                        // Managers are started before the database store is opened for the account
                        // and before the IM-user check, which may start a connection through the
                        // connect manager.
                        IMConversationManager.instance().doOnStart();
                        IMChatManager.instance().doOnStart();
                        IMConversationSyncManager.instance().doOnStart();
                        IMGroupManager.instance().doOnStart();
                        IMUserManager.instance().doOnStart();
                        IMSendMessageManager.instance().doOnStart();
                        IMConnectManager.instance().doOnStart();
                        logger.d("do onstart manager out...");

                        //缓存用户的个人信息
                        CTChatDbStore.instance().initDbStore(IMSDK.getContext(),
                                inst.loginInfo.getAccount());
                        IMLoginManager.saveUserInfo(inst.loginInfo);

                        IMLoginManager.judgeAndCacheIMUser();
                        // The flag is set before the listeners are notified and before the first
                        // sync, so anything they trigger sees start-up as complete.
                        isCompletedInited = true;
                        //此处做一次IM初始化完毕的通知
                        IMSDK.notifyInitStatusListener();
                        CTChatLogWriteUtil.logIMAuthSuccess();

                        CTChatLogWriteUtil.logChatAfterLogin(sdkLoginBegin, true);
                        //进行首次会话的同步
                        IMConversationSyncManager.instance()
                                .syncAllConversationsInfoAndMessages(1, null);
                        //鉴权成功
                        if (null != resultCallBack) {
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                        }
                    }
                }
            });

        }
    }

    private static void saveUserInfo(IMLoginInfo info) {
        if (info != null) {
            long startDate = System.currentTimeMillis();
            String uID = info.getAccount();
            if (!TextUtils.isEmpty(uID)) {
                // The lookup uses the account as given; a new record instead gets a lowercase ID,
                // so for account "AbC" a missing user is stored as "abc", matching what
                // currentAccount returns.
                IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(uID);
                if (userInfo == null) {
                    String luID = StringUtil.toLowerCase(uID);
                    userInfo = new IMUserInfo();
                    userInfo.setUserID(luID);
                }
                // The avatar is copied even when it is null or empty, overwriting any stored
                // portrait.
                userInfo.setPortraitUrl(info.getAvatar());
                // With no nickname, the nick falls back to StringUtil.encryptUID of the account;
                // otherwise the nick field is not set here.
                if (TextUtils.isEmpty(info.getNickName())) {
                    userInfo.setNick(StringUtil.encryptUID(uID));
                }

                CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                CTChatLogWriteUtil.logSDKApiPerformance("saveUserInfo", startDate, 1);
            }

        }
    }

    public static void judgeAndCacheIMUser() {
        // Having at least one stored conversation is what marks the account as an IM user, and
        // only then is a connection possibly started.
        if (CTChatConversationDbStore.instance().hasConversation()) {
            IMLoginManager.setIsIMUser(true);
            IMConnectManager.instance().mayBeInitConnnect(null);
        } else {
            IMLoginManager.setIsIMUser(false);
        }
    }

    private static void setIsIMUser(boolean isIMUser) {
        // ctx is inherited from IMManager; commit writes the "bIMUser" key of the "IMUser"
        // preferences synchronously on the calling thread.
        SharedPreferences.Editor editor = inst.ctx.getSharedPreferences("IMUser",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("bIMUser", isIMUser);
        editor.commit();
    }

    public boolean isCompletedInited() {
        return isCompletedInited;
    }

    @Override
    public void logout(IMResultCallBack back) {
        synchronized (inst) {
            // Must run while loginInfo is still set, because the server logout reads the ticket
            // from it.
            logOutIMClient();
            IMConnectManager.instance().disconnect();
            IMConversationManager.instance().reset();
            IMChatManager.instance().reset();
            IMConversationSyncManager.instance().reset();
            IMGroupManager.instance().reset();
            IMUserManager.instance().reset();
            IMSendMessageManager.instance().reset();
            IMConnectManager.instance().reset();
            // The IM-user flag is cleared before the login info is dropped and the database is
            // closed, so a later login recomputes it from the new account's data.
            IMLoginManager.setIsIMUser(false);

            inst.loginInfo = null;
            CTChatDbStore.instance().close();
            isCompletedInited = false;
        }
        // Invoked outside the lock and always with SUCCESS, even if the server logout request
        // fails.
        if (null != back) {
            back.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }

    @Override
    public IMLoginInfo currentLoginInfo() {
        if (inst != null) {
            return inst.loginInfo;
        }
        return null;
    }

    @Override
    public String currentAccount() {
        IMLoginInfo info = this.currentLoginInfo();
        if (info != null) {
            // Lowercased, so callers compare accounts without regard to case; a null account is
            // passed on to StringUtil.toLowerCase.
            return StringUtil.toLowerCase(info.getAccount());
        }
        return null;
    }

    @Override
    public boolean isLogined() {
        if (inst == null || inst.loginInfo == null) {
            return false;
        }
        return inst.loginInfo.valid();
    }

    //更新登录信息
    public void updateLoginInfo(IMLoginInfo loginInfo) {
        logger.d("updateLoginInfo in...");
        if (inst != null) {
            synchronized (inst) {
                inst.loginInfo = loginInfo;
            }
        }
    }

    private void logOutIMClient() {

        // Without a ticket no request is sent, and logout still tears down the local state.
        if (inst.loginInfo != null && !TextUtils.isEmpty(inst.loginInfo.getTicket())) {
            String urlString = IMUrlConfig.getIMLogOutURL();
            Map<String, Object> params = new HashMap<>();
            params.put("ticket", inst.loginInfo.getTicket());
            // The request is asynchronous with a timeout value of 15 * 1000, that is 15000; its
            // result is only logged, so a failure never blocks or reverses the local logout.
            IMHttpClientManager.instance().asyncPostRequest(urlString, params, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject
                        result, Exception e) {
                    logger.d("logOutIM " + errorCode.name());
                }
            }, 15 * 1000);
        } else {
            logger.d("logOutIM with null info");
        }
    }

    @Override
    public void doOnStart() {
    }
}
