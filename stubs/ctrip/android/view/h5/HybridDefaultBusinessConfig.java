// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

import java.util.List;

/** The v1 container's defaults for each business hook; the app overrides what it needs. */
public class HybridDefaultBusinessConfig {
    public void checkToSetCookie() {
    }

    public boolean isHomeCreated() {
        return true;
    }

    public boolean isMemberLogin() {
        return false;
    }

    public String useragentAppName() {
        return "CtripWireless";
    }

    public JSONObject getHybridInitParams(Context context) {
        return new JSONObject();
    }

    public boolean defaultHideNavBar() {
        return false;
    }

    public H5BusinessJob getBusinessJob(int jobType) {
        return null;
    }

    public void addPlugins(Object host, H5WebView wv, List<H5Plugin> pluginList) {
    }

    /** SSL errors are refused (the page load stops) unless the caller handles them. */
    public boolean handleWebViewSSLError(SslErrorHandler handler, boolean debugModel) {
        if (handler != null) handler.cancel();
        return true;
    }

    public void commonShare(Activity activity, String title, String subTitle, String url, String imageUrl) {
    }

    public void openImageChooser(Activity activity, ValueCallback<Uri[]> uploadMessageAboveL) {
        if (uploadMessageAboveL != null) uploadMessageAboveL.onReceiveValue(new Uri[0]);
    }

    public void putUserData(Context context, String name, String value) {
    }

    public String getUserId() {
        return "";
    }

    public boolean getEnableWebviewZoom() {
        return false;
    }

    public Class getH5TestClazz() {
        return null;
    }

    public String getExtSourceId() {
        return "";
    }

    public void downloadFile(String fileName, String url, String tag) {
    }

    public Activity getCurrentActivity() {
        return FoundationContextHolder.getCurrentActivity();
    }

    public void getMessageBoxMsgStatus(Context context, boolean check, HybridConfig.MessageBoxStatusCallback callback) {
        if (callback != null) callback.onResult(false);
    }

    public void clearMessageBoxMsg() {
    }

    public H5WebView.IH5WebViewClientListener getH5WebviewClientListener() {
        return null;
    }
}
