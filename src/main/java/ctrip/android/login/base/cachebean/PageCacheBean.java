package ctrip.android.login.base.cachebean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 页面缓存数据，
 */
public class PageCacheBean extends CacheBean {
    /**
     * Static hot-patch hook field, declared in the same way as in the other cache classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存一些页面数据
     *
     * @param cacheKey 数据类型
     * @param viewData 数据
     */
    public void saveViewData(String cacheKey, PageCacheBean viewData) {
    }
}
