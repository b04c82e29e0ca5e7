/*
 * Copies the ticket, uid and duid of a finished login into CtripBLoginManager and then marks its
 * status as logged in. Both saveLogin overloads take the same steps in the same order, one from a
 * LoginUserInfoModel and one from a LoginData. The class is reached through a shared instance that
 * is created on first use.
 */
package ctrip.android.login.lib.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.foundation.util.StringUtil;

public class LoginStatusManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once, inside the class lock in getInstance, and returned unchanged after that.
     */
    private static LoginStatusManager instance;

    public static LoginStatusManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16527, new Class[0]);
        if (result.isSupported) {
            return (LoginStatusManager) result.result;
        }
        synchronized (LoginStatusManager.class) {
            if (instance == null) {
                instance = new LoginStatusManager();
            }
        }
        return instance;
    }

    public void saveLogin(LoginUserInfoModel loginUserInfoModel, boolean flag) {
        // Returns without writing anything when the model is null or when uid or ticket is null or
        // empty. The logged-in status is therefore only ever set alongside a non-empty uid and
        // ticket.
        if (PatchProxy.proxy(new Object[]{loginUserInfoModel, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16528, new Class[]{LoginUserInfoModel.class, Boolean.TYPE}).isSupported || loginUserInfoModel == null || StringUtil.emptyOrNull(loginUserInfoModel.uid) || StringUtil.emptyOrNull(loginUserInfoModel.ticket)) {
            return;
        }
        CtripBLoginManager ticketManager = CtripBLoginManager.getInstance();
        String value = "";
        String ticket = loginUserInfoModel.ticket;
        if (ticket == null) {
            ticket = value;
        }
        ticketManager.updateLoginBTicket(ticket);
        CtripBLoginManager uidManager = CtripBLoginManager.getInstance();
        String uid = loginUserInfoModel.uid;
        if (uid == null) {
            uid = value;
        }
        uidManager.updateLoginBUID(uid);
        CtripBLoginManager duidManager = CtripBLoginManager.getInstance();
        String duid = loginUserInfoModel.duid;
        // value starts as the empty string and takes duid only when duid is non-null, so a null
        // duid is stored as an empty string.
        if (duid != null) {
            value = duid;
        }
        duidManager.updateLoginBDUID(value);
        // Status is written last, after all three identifiers are stored.
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
    }

    public void saveLogin(LoginData loginData) {
        // Uses the same guard as the other overload: a null loginData, or an empty uid or ticket,
        // leaves every stored value unchanged.
        if (PatchProxy.proxy(new Object[]{loginData}, this, changeQuickRedirect, false, 16529, new Class[]{LoginData.class}).isSupported || loginData == null || StringUtil.emptyOrNull(loginData.uid) || StringUtil.emptyOrNull(loginData.ticket)) {
            return;
        }
        CtripBLoginManager ticketManager = CtripBLoginManager.getInstance();
        String value = "";
        String ticket = loginData.ticket;
        if (ticket == null) {
            ticket = value;
        }
        ticketManager.updateLoginBTicket(ticket);
        CtripBLoginManager uidManager = CtripBLoginManager.getInstance();
        String uid = loginData.uid;
        if (uid == null) {
            uid = value;
        }
        uidManager.updateLoginBUID(uid);
        CtripBLoginManager duidManager = CtripBLoginManager.getInstance();
        String duid = loginData.duid;
        // As in the other overload, a null duid is stored as the empty string held in value.
        if (duid != null) {
            value = duid;
        }
        duidManager.updateLoginBDUID(value);
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
    }
}
