/*
 * Shares one eagerly built object that carries the outcome of a login attempt: a password-policy
 * model, a display flag, a strategy code, an error code, a message, a user ID, a result code and a
 * ticket. Callers read and write the public fields and call clean between attempts.
 */
package ctrip.android.login.businessBean.cachebean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.base.cachebean.PageCacheBean;
import ctrip.android.login.businessBean.OtherSecurityPolictyModel;

public class LoginCacheBean extends PageCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OtherSecurityPolictyModel passwordPolicyModel;
    public boolean isDynamicShowNew;
    public String mAirportStrategyCode;  ///机票产品策略Code
    public int errorCode; ///留给用户登录的错误码
    public String regMsgString; ///留给用户登录返回的提示消息
    public String userRegisterUserID;
    public int result;
    public String ticket;

    private static LoginCacheBean cacheBean = new LoginCacheBean();

    /**
     * 私有构造
     */
    private LoginCacheBean() {
        this.errorCode = 0;
        this.userRegisterUserID = "";
        this.passwordPolicyModel = new OtherSecurityPolictyModel();
        this.isDynamicShowNew = false;
        this.mAirportStrategyCode = "";
        this.regMsgString = "";
        this.result = 0;
        this.ticket = "";
    }

    /**
     * Resets the result fields but leaves errorCode and userRegisterUserID at whatever values they
     * last held.
     */
    public void clean() {
        // When a loaded Robust patch reports that it supports this call, the patch has handled the
        // reset and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16283, new Class[0]).isSupported) {
            return;
        }
        // A new model object is created rather than cleared, so a caller still holding the old
        // policy object keeps its values.
        this.passwordPolicyModel = new OtherSecurityPolictyModel();
        this.isDynamicShowNew = false;
        this.mAirportStrategyCode = "";
        this.regMsgString = "";
        this.result = 0;
        this.ticket = "";
    }

    /**
     * 获取对象
     */
    public static LoginCacheBean getInstance() {
        return cacheBean;
    }

}
