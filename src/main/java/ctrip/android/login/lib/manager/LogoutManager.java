/*
 * Logs the user out by capturing the current B login ticket, wiping login data in both the
 * in-memory BLoginSessionCache and SharedPreferences, and then sending a logout request through
 * LogoutModel. doLogout fixes the order of these steps: capture, then clear(), then send. clear()
 * first marks the status as logged out and then empties each ticket and ID key. Each key is
 * written with the same name in memory and in preferences, so the two stores stay in step. Every
 * method first asks PatchProxy whether a patch takes over the call, and it returns without running
 * its own body when one does.
 */
package ctrip.android.login.lib.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.base.LogoutModel;
import ctrip.foundation.sp.SharedPreferenceUtil;

/**
 * @DESC: 登出管理
 */
public class LogoutManager {
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LogoutManager instance;

    /**
     * Creates the single shared instance lazily; the null check sits inside a lock on the class,
     * so concurrent first calls build only one object.
     */
    public static LogoutManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16530, new Class[0]);
        if (result.isSupported) {
            return (LogoutManager) result.result;
        }
        synchronized (LogoutManager.class) {
            if (instance == null) {
                instance = new LogoutManager();
            }
        }
        return instance;
    }

    /**
     * 先取出当前票据，清除本地登录信息后通知服务端登出
     */
    public void doLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16531, new Class[0]).isSupported) {
            return;
        }
        // Taken before clear() runs, so the ticket value is captured ahead of the local wipe.
        String bLoginTicket = CtripBLoginManager.getInstance().getBLoginTicket();
        clear();
        sendLogout(bLoginTicket);
    }

    /**
     * Fires the logout request for the given ticket. Both callbacks are empty, so the outcome of
     * the request has no effect on local state, which clear() has already reset.
     */
    public void sendLogout(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 16532, new Class[]{String.class}).isSupported) {
            return;
        }
        LogoutModel model = new LogoutModel();
        model.sendLogout(ticket, new LoginHttpServiceManager.CallBack<LoginResultStatus>() {

            @Override
            public void onFailed() {
            }

            @Override
            public void onResult(LoginResultStatus loginResultStatus) {
            }
        });
    }

    /**
     * 清除内存和 SP 中的登录数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16533, new Class[0]).isSupported) {
            return;
        }
        updateLoginStatus();
        clearBTicket();
        clearCTicket();
        clearBUID();
        clearBDUID();
        clearCUID();
    }

    /**
     * Sets STATUS_LOGOUT in the session cache and also stores the enum name as text under
     * loginStatusFrag, so the status is kept in preferences too.
     */
    public void updateLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16534, new Class[0]).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().setLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGOUT);
        SharedPreferenceUtil.putString("loginStatusFrag", BLoginSessionCache.LoginStatusEnum.STATUS_LOGOUT.name());
    }

    public void clearBTicket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16535, new Class[0]).isSupported) {
            return;
        }
        // The key is blanked to an empty string rather than removed, in memory and in preferences
        // alike; the four clear methods below follow the same pattern for their own keys.
        BLoginSessionCache.getInstance().put("loginAuthBTicket", "");
        SharedPreferenceUtil.putString("loginAuthBTicket", "");
    }

    public void clearCTicket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16536, new Class[0]).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginAuthCTicket", "");
        SharedPreferenceUtil.putString("loginAuthCTicket", "");
    }

    public void clearBUID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16537, new Class[0]).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginBUID", "");
        SharedPreferenceUtil.putString("loginBUID", "");
    }

    public void clearBDUID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16538, new Class[0]).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginBDUID", "");
        SharedPreferenceUtil.putString("loginBDUID", "");
    }

    public void clearCUID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16539, new Class[0]).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginCUID", "");
        SharedPreferenceUtil.putString("loginCUID", "");
    }

}
