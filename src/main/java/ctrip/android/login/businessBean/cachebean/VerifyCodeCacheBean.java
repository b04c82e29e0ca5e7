/*
 * Keeps one shared state for a verification-code step: send limits, a result code and message, a
 * uID, a token and an expiration time held as text. Unlike the other beans in this package, it
 * does not extend PageCacheBean. getInstance returns the eagerly created singleton, and clean
 * resets all seven fields to their constructor values.
 */
package ctrip.android.login.businessBean.cachebean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p/>
 * 验证码页数据Bean ,单例模式 数据不安全
 */
public class VerifyCodeCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static VerifyCodeCacheBean cacheBean = new VerifyCodeCacheBean();
    /**
     * 最大发送次数
     */
    public int iMaxSendTimes;
    /**
     * 剩余发送次数
     */
    public int iLeftSendTimes;
    public String resultMessage;
    public int result;

    public String uID;
    public String token;
    /**
     * 有效时间
     */
    public String expirationTime;

    /**
     * 私有构造
     */
    private VerifyCodeCacheBean() {
        this.iMaxSendTimes = 0;
        this.iLeftSendTimes = 0;
        this.resultMessage = "";
        this.result = 0;
        uID = "";
        token = "";
        expirationTime = "";
    }

    /**
     * 提供单例
     */
    public static VerifyCodeCacheBean getInstance() {
        return cacheBean;
    }

    public void clean() {
        this.resultMessage = "";
        result = 0;
        this.iMaxSendTimes = 0;
        this.iLeftSendTimes = 0;
        uID = "";
        token = "";
        expirationTime = "";
    }

}
