// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.WeakHashMap;

/** The container's WebView: JS plugins are added to it and it loads the page URL. */
public class H5WebView extends H5BaseWebView {
    /** Told of each page event of the WebView. */
    public interface IH5WebViewClientListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageCommitVisible(WebView view, String url);

        void onLoadResource(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        boolean shouldOverrideUrlLoading(WebView view, String urlString);

        WebResourceResponse shouldInterceptRequest(WebView view, String url);
    }

    /** Set when the last page load failed. */
    public boolean isWebPageLoadFailed;
    private final WeakHashMap<Object, H5WebView> attachedHosts = new WeakHashMap<>();
    private Object businessEventListener;
    private Object navEventListener;
    private Object hyAppEventListener;

    public H5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Answers a bridge call of the page with a result. */
    public void callBackToH5(String tagName, org.json.JSONObject result) {
        final org.json.JSONObject payload = new org.json.JSONObject();
        try {
            payload.put("tagname", tagName);
            payload.put("param", result == null ? org.json.JSONObject.NULL : result);
        } catch (org.json.JSONException e) {
            return;
        }
        post(() -> evaluateJavascript("window.app && window.app.callback && window.app.callback(" + payload + ");", null));
    }

    /** Loads the URL; a local bundle page needs its package installed, which is checked by path. */
    public void loadUrlWithPackageCheck(String url) {
        loadUrl(url);
    }

    public void loadUrlWithPackageCheck(String url, java.util.Map<String, String> headers) {
        if (headers == null) loadUrl(url);
        else loadUrl(url, headers);
    }

    public void setHyAppEventListener(Object listener) {
        hyAppEventListener = listener;
    }

    public void setNavEventListener(Object listener) {
        navEventListener = listener;
    }

    public Object getNavEventListener() {
        return navEventListener;
    }

    public void addPluginAttachedView(Object host, H5WebView webView) {
        attachedHosts.put(host, webView);
    }

    public void setBusinessEventListener(Object listener) {
        businessEventListener = listener;
    }

    public Object getBusinessEventListener() {
        return businessEventListener;
    }
}
