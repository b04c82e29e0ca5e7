/*
 * Builds a slider verification API for an activity, app id and business site through the slide
 * library factory. When a base-info provider is configured, it also sets the API's language to
 * that provider's locale.
 */
package ctrip.android.login.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.SlideAPIFactory;
import ctrip.foundation.FoundationLibConfig;

public class SlideCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ISlideCheckAPI createSlideAPI(Activity activity, String appId, String businessSite) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, appId, businessSite}, null, changeQuickRedirect, true, 17251, new Class[]{Activity.class, String.class, String.class});
        if (proxy.isSupported) {
            return (ISlideCheckAPI) proxy.result;
        }
        ISlideCheckAPI createSlideAPI = SlideAPIFactory.createSlideAPI(activity, appId, businessSite);
        // Without a provider the factory's own language setting is kept, so the method never fails
        // just because configuration is absent.
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            createSlideAPI.setLanguage(FoundationLibConfig.getBaseInfoProvider().getLocale());
        }
        return createSlideAPI;
    }
}
