/*
 * Lazily created singleton wrapping the WebView CookieManager. Construction registers
 * CookieSyncManager with the application context, setCookie writes one cookie string for a URL,
 * and syncCookie flushes cookies to storage. clearCookie removes every cookie and then flushes, so
 * the removal persists.
 */
package ctrip.android.ctbloginlib.manager;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import ctrip.foundation.FoundationContextHolder;

public class CtripBCookieManager {
    private static CtripBCookieManager instance;

    public static final String FAT_DOMAIN = ".fat-corp.example";
    public static final String FAT_DOMAIN_ = ".fat-qa.example";
    public static final String PRO_DOMAIN = ".prod.example";
    public static final String TDS_FAT_DOMAIN = ".tds-fat.example";
    public static final String TDS_PRD_DOMAIN = ".tds-prod.example";
    public static final String TDS_FAT_DOMAIN_ = ".tds-fat-alt.example";

    private CtripBCookieManager() {
        // 启动同步管理器
        CookieSyncManager.createInstance(FoundationContextHolder.getApplication());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CtripBCookieManager instance() {
        if (instance == null) {
            instance = new CtripBCookieManager();
        }
        return instance;
    }

    /**
     * key is the full cookie string, such as name=value, set for that url.
     */
    public void setCookie(String url, String key) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, key);
    }

    public void syncCookie() {
        // 数据持久化到本地
        CookieManager.getInstance().flush();
    }

    public void clearCookie() {
        // 移除所有Cookie
        CookieManager.getInstance().removeAllCookie();
        //持久化到本地
        instance().syncCookie();
    }

}
