/*
 * Holds one shared record of a third-party account sign-in: a result code and message, the
 * account's identifiers and access token, and the contact details bound to it. The single instance
 * exists from class load and is returned by getInstance. clean returns all eight fields to the
 * empty strings and zero the constructor sets, so a later sign-in starts from blank values.
 */
package ctrip.android.login.businessBean.cachebean;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.base.cachebean.PageCacheBean;

/**
 * 第三方登录信息词典
 **/
public class OtherThirdAccountCacheBean extends PageCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String resultMessage;
    public int result;
    public String uid;
    public String accessToken;
    public String openID;
    public String bindMobileNum;
    public String bindMail;
    public String trdPartyMobileNum;
    private static OtherThirdAccountCacheBean cacheBean = new OtherThirdAccountCacheBean();
    private OtherThirdAccountCacheBean() {
        uid = "";
        resultMessage = "";
        result = 0;
        accessToken = "";
        openID = "";
        bindMobileNum = "";
        bindMail = "";
        trdPartyMobileNum="";
    }

    public void clean() {
        this.resultMessage = "";
        result = 0;
        uid = "";
        accessToken = "";
        openID = "";
        bindMobileNum = "";
        bindMail = "";
        this.trdPartyMobileNum="";
    }

    /**
     * 提供单例
     */
    public static OtherThirdAccountCacheBean getInstance() {
        return cacheBean;
    }
}
