/*
 * Static entry point that builds the verification API. Both methods return a new CheckLogin, and
 * the three-argument form sets the version to "3.0". Each call runs the CheckLogin constructor,
 * which writes its appid, site and version into the request model reached through SlideUtil.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideAPIFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    private SlideAPIFactory(){
        throw new RuntimeException(getClass().getSimpleName()+" should not be instantiated");
    }

    /**
     * 创建默认实体（版本3.0）
     */
    public static ISlideCheckAPI createSlideAPI(Activity context, String appid, String businessSite){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, appid, businessSite}, null, changeQuickRedirect, true, 26922, new Class[]{Activity.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (ISlideCheckAPI) proxyResult.result;
        }
        // Delegates with version "3.0", so the two overloads differ only in that default.
        return createSlideAPI(context,appid,businessSite,"3.0");
    }

    /**
     * 根据版本创建实体
     */
    public static ISlideCheckAPI createSlideAPI(Activity context, String appid, String businessSite, String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, appid, businessSite, version}, null, changeQuickRedirect, true, 26923, new Class[]{Activity.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (ISlideCheckAPI) proxyResult.result;
        }
        // A null activity yields a CheckLogin whose constructor returned early, with nothing
        // initialised.
        return new CheckLogin(context,appid,businessSite,version);
    }
}
