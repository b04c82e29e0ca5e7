package ctrip.common.crn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CRNURLPlugin implements CRNPlugin {



    @CRNPluginMethod("openURL")
    public void openURL(Activity currentActivity, String bridgeName, ReadableMap params, Callback callback) {
        String url = CRNPluginManager.checkValidString(params, "url");
        String title = CRNPluginManager.checkValidString(params, "title");
        // An empty or missing url returns before logging, and the callback is never stored.
        if(TextUtils.isEmpty(url)) return;
        try {
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("url", url);
            UBTLogUtil.logDevTrace("o_crn_openurl", logMap);
            Uri uri = Uri.parse(url);
            String type = "";
            String bannerURL = "";
            // Uri.getQueryParameter throws for opaque URIs such as "mailto:x". When that happens,
            // type and bannerURL stay "" and the link falls through to the router branch.
            try {
                type = uri.getQueryParameter("type");
                bannerURL = uri.getQueryParameter("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //优先检查url，兼容crn使用ctrip://wireless/URL_BASE
            if(url.startsWith("ctrip://wireless") && !TextUtils.isEmpty(bannerURL) && "4".equalsIgnoreCase(type)) {
                // Malformed Base64 throws IllegalArgumentException here. The outer catch then ends
                // the call, so the callback is not stored.
                byte[] data = Base64.decode(bannerURL, Base64.DEFAULT);
                if(data != null) {
                    String route2Url = new String(data, "UTF-8");
                    openURLWithDefaultBrowser(currentActivity, route2Url);
                }
            } else {
                // A false return means no route matched. The fallback intent can throw
                // ActivityNotFoundException, which the outer catch logs.
                if(!CTRouter.openUri(currentActivity, url, title)) {
                    // open noncustom scheme
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    currentActivity.startActivity(intent);
                }
            }
        } catch (Throwable t) {
            LogUtil.e("error when open url", t);
            // Any failure returns early, so the callback is kept only for links that were actually
            // dispatched.
            return;
        }
        // For other Activity types the callback is dropped and never invoked by this plugin.
        if(currentActivity instanceof CRNBaseActivity) {
            ((CRNBaseActivity) currentActivity).setOpenURLCallback(callback);
        }
    }

    @CRNPluginMethod("openURLWithDefaultBrowser")
    public void openURLWithDefaultBrowser(Activity currentActivity, String bridgeName, ReadableMap params, Callback callback) {
        String url = CRNPluginManager.checkValidString(params, "url");
        if(TextUtils.isEmpty(url)) return;
        openURLWithDefaultBrowser(currentActivity, url);
    }

    @Override
    public String getPluginName() {
        return "URL";
    }

    private void openURLWithDefaultBrowser(Activity currentActivity, String url) {
        if(currentActivity == null || TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        // No intent flags are set, so the viewer starts in the caller's task.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        currentActivity.startActivity(intent);
    }
}
