/*
 * Picks the home activity from the remote config category HomeContainerConfig: its JSON flag
 * useFragmentHostContainer selects NewHomeFragmentHostActivity when true and NewHomeActivity when
 * false. createHomeIntent asks getHomeActivityClass, which reads the flag through
 * isUseFragmentHostContainer on every call, so a changed config affects the next intent built.
 */
package com.example.vbookingk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.vbookingk.activity.NewHomeActivity;
import com.example.vbookingk.activity.NewHomeFragmentHostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.json.JSONObject;

public final class HomeContainerABTestConfig {

    public static final String CONFIG_CATEGORY = "HomeContainerConfig";

    private static final String KEY_USE_FRAGMENT_HOST = "useFragmentHostContainer";

    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeContainerABTestConfig() {
    }

    public static Intent createHomeIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,7664,new Class[]{Context.class});
        if(result.isSupported){
            return (Intent) result.result;
        }
        return new Intent(context, getHomeActivityClass());
    }

    public static Class<?> getHomeActivityClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,7663,new Class[0]);
        if(result.isSupported){
            return (Class) result.result;
        }
        return isUseFragmentHostContainer() ? NewHomeFragmentHostActivity.class : NewHomeActivity.class;
    }

    /**
     * Accepts both containers whatever the flag says, so an activity started before the flag
     * changed is still recognised as home.
     */
    public static boolean isHomeActivity(Activity activity) {
        return activity instanceof NewHomeFragmentHostActivity || activity instanceof NewHomeActivity;
    }

    public static boolean isUseFragmentHostContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,7662,new Class[0]);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(CONFIG_CATEGORY);
        // A missing config or empty content defaults to the fragment host container.
        if (configModel == null || ctrip.foundation.util.StringUtil.emptyOrNull(configModel.configContent)) {
            return true;
        }
        try {
            JSONObject config = new JSONObject(configModel.configContent);
            // optBoolean also accepts "true" or "false" strings; a missing key or any other value
            // defaults to true, and {"useFragmentHostContainer":false} selects NewHomeActivity.
            return config.optBoolean(KEY_USE_FRAGMENT_HOST, true);
        } catch (Exception e) {
            // Unparseable content is logged and also falls back to the fragment host.
            ctrip.foundation.util.LogUtil.e("HomeContainerABTestConfig", "parse HomeContainerConfig error", e);
            return true;
        }
    }
}
