/*
 * Creates the slide-verification API for an activity, business type and app key through
 * SlideAPIFactory. When a base-info provider is configured, it also sets the API's language from
 * the provider's locale before returning it.
 */
package ctrip.android.ctbloginlib.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.SlideAPIFactory;
import ctrip.foundation.FoundationLibConfig;

public class SlideCheckUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static ISlideCheckAPI createSlideAPI(Activity context, String bussType, String appKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bussType, appKey}, null, changeQuickRedirect, true, 12865,
                new Class[]{Activity.class, String.class, String.class});
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }

        // The factory's result is used directly; a null return would throw at setLanguage when a
        // provider exists.
        ISlideCheckAPI mApi = SlideAPIFactory.createSlideAPI(context, bussType, appKey);
        // set the slider's language from the app locale
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            mApi.setLanguage(FoundationLibConfig.getBaseInfoProvider().getLocale());
        }

        // When no base-info provider exists, the API is returned with its language unchanged.
        return mApi;

    }
}
