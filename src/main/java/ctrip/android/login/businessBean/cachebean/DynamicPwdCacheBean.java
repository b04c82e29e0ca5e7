/*
 * Keeps one shared record of a maximum send count, a remaining send count, a result code and a
 * message. getInstance always returns the same object, created when the class loads. clean resets
 * every field to the zeros and empty strings the constructor sets, so values from an earlier
 * request do not carry over to the next one.
 */
package ctrip.android.login.businessBean.cachebean;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.base.cachebean.PageCacheBean;

/**
 * <p/>
 * 动态密码页数据Bean
 */
public class DynamicPwdCacheBean extends PageCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DynamicPwdCacheBean cacheBean = new DynamicPwdCacheBean();

    public int iMaxSendTimes;
    public int iLeftSendTimes;
    public String resultMessage;
    public int result;

    /**
     * 私有构造
     */
    private DynamicPwdCacheBean() {
        this.iMaxSendTimes = 0;
        this.iLeftSendTimes = 0;
        this.resultMessage = "";
        this.result = 0;
    }

    /**
     * 获取对象
     */
    public static DynamicPwdCacheBean getInstance() {
        return cacheBean;
    }

    public void clean() {
        this.resultMessage = "";
        this.result = 0;
        this.iMaxSendTimes = 0;
        this.iLeftSendTimes = 0;
    }
}
