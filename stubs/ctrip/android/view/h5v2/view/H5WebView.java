// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.WeakHashMap;

/** The container's WebView: JS plugins are added to it and it loads the page URL. */
public class H5WebView extends H5BaseWebView {
    /** Set when the last page load failed. */
    public boolean isWebPageLoadFailed;
    private final WeakHashMap<Object, H5WebView> attachedHosts = new WeakHashMap<>();
    private Object businessEventListener;
    private Object navEventListener;

    public H5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Loads the URL; a local bundle page needs its package installed, which is checked by path. */
    public void loadUrlWithPackageCheck(String url) {
        loadUrl(url);
    }

    public void loadUrlWithPackageCheck(String url, java.util.Map<String, String> headers) {
        if (headers == null) loadUrl(url);
        else loadUrl(url, headers);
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
