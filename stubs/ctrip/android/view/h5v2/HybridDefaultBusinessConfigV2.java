// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The container's defaults for each business hook; the app overrides what it needs. */
public class HybridDefaultBusinessConfigV2 {
    public boolean blockUBTLogByProductName(Map<String, ?> map) {
        return false;
    }

    public void checkToSetCookie() {
    }

    public void clearMessageBoxMsg() {
    }

    public void downloadFile(String filename, String url, String tag) {
    }

    public H5BusinessJob getBusinessJob(int jobType) {
        return null;
    }

    public boolean getEnableWebviewZoom() {
        return false;
    }

    public H5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
        return null;
    }

    public H5WebViewClientListener getH5WebviewClientListener() {
        return null;
    }

    public String getUserAgent() {
        return "";
    }

    public void getMessageBoxMsgStatus(Context context, boolean showIfRead, HybridConfigV2.MessageBoxStatusCallback callback) {
        if (callback != null) callback.onResult(false);
    }

    public List<H5Plugin> getH5Plugins(Object container, H5WebView webView) {
        return new ArrayList<>();
    }

    public JSONObject getHybridInitParams(Context context) {
        return new JSONObject();
    }

    public String getUserId() {
        return "";
    }

    public String getExtSourceId() {
        return "";
    }

    public boolean isMemberLogin() {
        return false;
    }

    public void commonShare(Activity activity, String title, String message, String webpageUrl, String thumbImage) {
    }

    public void correctCurrentActivity(CtripBaseActivity activity) {
    }

    public Map<String, String> getAdditionalHttpHeaders(String url) {
        return new HashMap<>();
    }

    public void putUserData(Context context, String tag, String data) {
    }

    public void openImageChooser(Activity activity, ValueCallback<Uri[]> uploadMessageAboveL) {
        if (uploadMessageAboveL != null) uploadMessageAboveL.onReceiveValue(new Uri[0]);
    }

    public boolean onShowFileChooser(Activity activity, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public boolean isHomeCreated() {
        return true;
    }

    /** SSL errors are refused (the page load stops) unless the caller handles them. */
    public boolean handleWebViewSSLError(SslErrorHandler handler, boolean debugModel) {
        if (handler != null) handler.cancel();
        return true;
    }

    public Class getH5TestClazz() {
        return null;
    }

    public boolean isNeedThirdPartyLoadingTips() {
        return false;
    }

    public Activity getCurrentActivity() {
        return FoundationContextHolder.getCurrentActivity();
    }
}
