package ctrip.android.imbridge.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * APP 信息类接口
 */
public abstract class CTIMAPPInfoHelper {
    /**
     * Static hook that Robust's PatchProxy reads. No method in this class uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取app的application context
     *
     * @return
     */
    public abstract Context getApplicationContext();

    /**
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    public abstract boolean isAPPForeground(Context context);

    /**
     * 判断app是否允许通知
     *
     * @return
     */
    public abstract boolean isAPPNotifyEnabled();

    /**
     * 判断是否是IM页面
     *
     * @return
     */
    public boolean inIMPage() {
        // Defaults to true, so any subclass that does not override this treats every screen as an
        // IM page.
        return true;
    }

    /**
     * 跳转到app的详情页
     */
    public abstract void jumpToAPPDetail();


    /**
     * 获取app的versionName
     *
     * @return
     */
    public abstract String getVersionName(Context context);


    /**
     * 获取im的gatewayUrl
     *
     * @param baseURL
     * @return
     */
    public abstract String currentHttpVersion(String baseURL);

    /**
     * 获取当前的基本信息值
     *
     * @return
     */
    public abstract String currentSourceID(String key);


    /**
     * ClientID
     *
     * @return
     */
    public abstract String getClientID();

    /**
     * 获取Locale
     *
     * @return
     */
    public abstract String getLocaleName();

    /**
     * getIbuBizTypes
     *
     * @return
     */
    public abstract List<Integer> getIbuBizTypes();

    /**
     * 是否走协议升级H2上行渠道
     *
     * @param url
     * @return false 走升级H2上行渠道，true 走CMD上行渠道
     */
    public abstract boolean noNeedInsertCov(String url);

    /**
     * useNewIMList
     *
     * @return
     */
    public abstract boolean useNewIMList();
}
