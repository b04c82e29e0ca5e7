/*
 * Runs the IM login session through one shared instance, inst. login rejects invalid info and
 * first force-logs-out a different logged-in account. It then stores the info in inst.loginInfo
 * and, on the login thread, starts each sub-manager, opens the per-account database, saves the
 * user profile, queues a connection attempt, sets the init flag and syncs conversations before
 * reporting success. logout sends a local logout broadcast and, unless forced, fails when not
 * logged in or not fully initialised; otherwise it disconnects, resets the managers, clears
 * loginInfo, closes the database and clears the flag. Login start-up and logout both lock inst, so
 * they never interleave.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.nodb.sdk.manager.IMGroupManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.manager.IMUserManager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class IMLoginManager extends IMManager implements IMLoginService {

    /**
     * Every method that calls PatchProxy.proxy passes this field first; when the result reports
     * isSupported, the registered redirect has handled the call and the method returns its result
     * or returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前登录信息
    private volatile IMLoginInfo loginInfo;

    // 登出广播
    public static final String IM_LOGOUT_FLAG = "com.ctrip.messagebox.logout";

    /**
     * Created eagerly, so instance() never returns null; login, logout, isLogined and
     * currentLoginInfo read and write inst.loginInfo even when called on another instance.
     */
    private static IMLoginManager inst = new IMLoginManager();

    private static IMLogger logger = IMLogger.getLogger(
            IMLoginManager.class);

    /**
     * True only from the end of a successful login start-up until the next logout; a non-forced
     * logout fails while it is false.
     */
    private static volatile boolean isCompletedInited = false;

    public static IMLoginManager instance() {
        return inst;
    }

    public IMLoginManager() {
    }

    /**
     * 在tcp线程中尝试初始化连接
     *
     */
    public static void judgeAndCacheIMUser() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15182, new Class[0]).isSupported) {
            return;
        }
        // The connection attempt is posted to the tcp thread, so the caller returns before
        // mayBeInitConnnect runs.
        ThreadUtils.tcpWork(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15190, new Class[0]).isSupported) {
                    return;
                }

                IMConnectManager.instance().mayBeInitConnnect(null);
            }
        });
    }

    /**
     * Returns without writing when the info is null or its account is empty; otherwise it updates
     * the stored record for the account or builds a new one.
     */
    private static void saveUserInfo(IMLoginInfo loginInfo) {
        if (PatchProxy.proxy(new Object[]{loginInfo}, null, changeQuickRedirect, true, 15181, new Class[]{IMLoginInfo.class}).isSupported) {
            return;
        }

        if (loginInfo == null)
            return;

        long startMillis = System.currentTimeMillis();
        String account = loginInfo.getAccount();
        if (TextUtils.isEmpty(account))
            return;

        IMUserInfo imUserInfo = CTChatUserInfoDbStore.instance().userForID(account);
        if (imUserInfo == null) {
            // A new record's ID is the lowercased account, e.g. "Alice01" becomes "alice01", the
            // same form currentAccount returns.
            String userID = StringUtil.toLowerCase(account);
            imUserInfo = new IMUserInfo();
            imUserInfo.setUserID(userID);
        }
        imUserInfo.setPortraitUrl(loginInfo.getAvatar());
        if (TextUtils.isEmpty(loginInfo.getNickName()))

            imUserInfo.setNick(StringUtil.encryptUID(account));
        CTChatUserInfoDbStore.instance().insertUserInfo(imUserInfo);

        // Logs the time elapsed since startMillis; the early returns above skip this log.
        CTChatLogWriteUtil.logSDKApiPerformance("saveUserInfo", startMillis, 1);
    }


    /**
     * 登陆、外部调用
     *
     * @loginInfo 用户登录信息
     * @back 登录回调
     */
    @Override
    public void login(final IMLoginInfo loginInfo, final IMResultCallBack resultCallBack) {
        if (PatchProxy.proxy(new Object[]{loginInfo, resultCallBack}, this, changeQuickRedirect, false, 15180,
                new Class[]{IMLoginInfo.class, IMResultCallBack.class}).isSupported) {
            return;
        }

        // 统计
        Map<String, Object> map = new HashMap<>();
        map.put("loginInfo", loginInfo);
        // An invalid request fails at once on the caller's thread with FAILED and an exception,
        // before any state changes.
        if (loginInfo == null || !loginInfo.valid()) {
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("loginInfo or param cannot be null"));
            }
            map.put("loginStatus", "invalid loginInfo");
            IMActionLogUtil.logDevTrace("dev_imsdk_login", map);
            return;
        }

        // Read before loginInfo is overwritten, so it names the account of the previous session.
        String currentAccount = currentAccount();

        // 多用户切换时，先登出
        if (isLogined() && !TextUtils.equals(loginInfo.getAccount(), currentAccount)) {
            // The forced logout skips the logged-in and init checks and runs on this thread, so
            // the old session is torn down before the new info is stored.
            logout(true, null);
            map.put("forceLogOut", "current is " + currentAccount);
        }

        // Stored before isLogined is checked, because isLogined reads inst.loginInfo.
        inst.loginInfo = loginInfo;

        if (isLogined()) {
            // onStart
            ThreadUtils.loginWork(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15189, new Class[0]).isSupported) {
                        return;
                    }

                    // Locks the same object as logout and rechecks loginInfo, because a logout or
                    // reset between posting and running can clear it; the callback then gets
                    // EXCEPTION.
                    synchronized(IMLoginManager.instance()) {
                        if (IMLoginManager.instance().loginInfo != null) {
                            logger.d("do onstart manager in ...");
                            IMConnectManager.instance().doOnStart();
                            IMNaviManager.instance().doOnStart();
                            IMConversationManager.instance().doOnStart();
                            IMChatManager.instance().doOnStart();
                            IMConversationSyncManager.instance().doOnStart();
                            IMGroupManager.instance().doOnStart();
                            IMUserManager.instance().doOnStart();
                            IMSendMessageManager.instance().doOnStart();
                            logger.d("do onstart manager out...");


                            if (loginInfo != null) {
                                // Opens the store for the account of this login call, not of
                                // whatever session is current when the task runs.
                                CTChatDbStore.instance().initDbStore(IMSDK.getContext(), loginInfo.getAccount(), null);
                            }
                            saveUserInfo(loginInfo);

                            // 尝试初始化连接
                            judgeAndCacheIMUser();
                            // Set before notifyInitStatusListener, so listeners that query
                            // isCompletedInited see true.
                            isCompletedInited = true;

                            IMSDK.notifyInitStatusListener();

                            //登录成功，先 sync all conversations
                            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(1, null);

                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, "IM login success", null);
                            }
                            map.put("loginStatus", "login Success");
                            IMActionLogUtil.logDevTrace("dev_imsdk_login", map);
                        } else {
                            if (resultCallBack != null) {
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
                            }
                            map.put("loginStatus", "loginInfo become null");
                            IMActionLogUtil.logDevTrace("dev_imsdk_login", map);
                        }
                    }
                }
            });
        } else {
            // Clearing the info keeps isLogined false after the failed start.
            inst.loginInfo = null;
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED,  "invalidate LoginInfo", null);
            }
            map.put("loginStatus", "already login");
            IMActionLogUtil.logDevTrace("dev_imsdk_login", map);
        }
    }

    private void sendLogoutBroadCast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15187, new Class[0]).isSupported) {
            return;
        }

        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app process.
        Intent logoutIntent = new Intent(IM_LOGOUT_FLAG);
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(logoutIntent);
    }

    /**
     * 登出、外部调用
     *
     * @back 登出回调
     */
    @Override
    public void logout(IMResultCallBack back) {
        if (PatchProxy.proxy(new Object[]{back}, this, changeQuickRedirect, false, 15183,
                new Class[]{IMResultCallBack.class}).isSupported) {
            return;
        }
        // Public logouts are never forced, so they apply the logged-in and init checks.
        logout(false, back);
    }

    /**
     * 重置登录信息
     */
    @Override
    public void reset() {
        // Clears only this instance's loginInfo; it does not disconnect, reset managers, close the
        // database or clear isCompletedInited.
        loginInfo = null;
    }

    private void logout(boolean forceLogout, IMResultCallBack back) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceLogout ? (byte) 1 : (byte) 0), back}, this, changeQuickRedirect, false,
                15184, new Class[]{boolean.class, IMResultCallBack.class}).isSupported) {
            return;
        }
        // Sent before any check, so receivers get the broadcast even when the logout then fails.
        sendLogoutBroadCast();

        // Both states are captured before teardown for the trace and the non-forced check.
        boolean isLogined = isLogined();
        boolean sdkInited = isCompletedInited();

        // 统计
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", isLogined);
        map.put("initCompleted", sdkInited);

        if (!forceLogout) {
            IMActionLogUtil.logDevTrace("dev_im_logout", map);
            // 未登录或未初始化完成，登出失败
            if (!isLogined || !sdkInited) {
                if (back != null) {
                    back.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                return;
            }
        } else {
            IMActionLogUtil.logDevTrace("dev_im_logout_forced", map);
        }

        // Disconnects first, resets the other managers, then IMConnectManager itself, and only
        // then clears loginInfo and closes the database.
        synchronized(inst) {
            // 断开链接
            IMConnectManager.instance().disconnect();

            IMConversationManager.instance().reset();
            IMChatManager.instance().reset();
            IMConversationSyncManager.instance().reset();
            IMGroupManager.instance().reset();
            IMUserManager.instance().reset();
            IMSendMessageManager.instance().reset();

            IMConnectManager.instance().reset();

            inst.loginInfo = null;


            // 本地db关闭
            CTChatDbStore.instance().close();
            // After this, a non-forced logout fails until another login completes its start-up.
            isCompletedInited = false;

            if (back != null) {
                back.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
        }
    }

    /**
     * 当前登陆的用户
     */
    @Override
    public String currentAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15185, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        IMLoginInfo currentLoginInfo = currentLoginInfo();
        // Lowercased, e.g. "Alice01" gives "alice01"; null when there is no session.
        String currentAccount = currentLoginInfo != null ? StringUtil.toLowerCase(currentLoginInfo.getAccount()) : null;
        return currentAccount;
    }

    /**
     * 当前登录的用户信息
     */
    @Override
    public IMLoginInfo currentLoginInfo() {
        return inst != null ? inst.loginInfo : null;
    }

    public boolean isCompletedInited() {
        return isCompletedInited;
    }

    /**
     * 是否已登录
     */
    @Override
    public boolean isLogined() {
        boolean isLogined = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15186, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Logged in means stored info exists and passes valid(); with no info the result stays
        // false.
        if (inst != null && inst.loginInfo != null) {
            isLogined = inst.loginInfo.valid();
        }
        return isLogined;
    }

    public void updateLoginInfo(IMLoginInfo loginInfo) {
    }

    @Override
    public void doOnStart() {
    }
}
