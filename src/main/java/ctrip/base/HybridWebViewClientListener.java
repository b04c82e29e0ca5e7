/*
 * Web view client listener for hybrid pages, created by
 * HybridBusinessConfig.getH5WebviewClientListener. It takes over "wvjbscheme" bridge URLs and asks
 * the stored WebViewUtils to flush queued messages. After each page load, it injects the bridge
 * script from assets through those utils and dispatches their startup message queues. It then
 * styles the status bar from the URL and, from Vanilla Ice Cream onward, applies a keyboard-layout
 * workaround to the current activity.
 */
package ctrip.base;

import android.os.Build;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.util.AndroidBug5479Workaround;

import java.io.IOException;
import java.io.InputStream;

public class HybridWebViewClientListener extends H5WebViewClientListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The config that created this listener; it provides the status-bar styling and the current
     * activity.
     */
    final HybridBusinessConfig businessConfig;

    HybridWebViewClientListener(HybridBusinessConfig businessConfig) {
        super();
        this.businessConfig = businessConfig;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, urlString}, this, changeQuickRedirect, false, 27793, new Class[]{WebView.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Bridge URLs are consumed by returning true, so the web view does not navigate to them.
        // The queues are flushed only when the marker appears after position 0; every other URL
        // returns false and loads normally.
        if (urlString.startsWith("wvjbscheme")) {
            if (urlString.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                if (HybridInitV2.getWebViewUtil() != null) {
                    HybridInitV2.getWebViewUtil().flushMessageQueue(webView);
                }
                if (HybridInitV2.getTabWebViewUtil() != null) {
                    HybridInitV2.getTabWebViewUtil().flushMessageQueue(webView);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 27794, new Class[]{WebView.class, String.class}).isSupported) {
            return;
        }
        try {
            // Reads the whole bridge script asset into a buffer sized by available() and decodes
            // it with the platform charset.
            InputStream bs = webView.getContext().getAssets().open("WebViewJavascriptBridge.js.txt");
            int size = bs.available();
            byte[] buffer = new byte[size];
            bs.read(buffer);
            bs.close();
            String js = new String(buffer);
            if (HybridInitV2.getWebViewUtil()!= null) {
                HybridInitV2.getWebViewUtil().executeJavascriptByWebView(js, webView);
                // Queued startup messages are dispatched in order, and the queue is then set to
                // null so a later page finish does not dispatch them again.
                if (HybridInitV2.getWebViewUtil().startupMessageQueue != null) {
                    for (int i = 0; i < HybridInitV2.getWebViewUtil().startupMessageQueue.size(); i++) {
                        HybridInitV2.getWebViewUtil().dispatchMessage(HybridInitV2.getWebViewUtil().startupMessageQueue.get(i));
                    }
                    HybridInitV2.getWebViewUtil().startupMessageQueue = null;
                }
            }
            if (HybridInitV2.getTabWebViewUtil() != null) {
                HybridInitV2.getTabWebViewUtil().executeJavascriptByWebView(js, webView);
                if (HybridInitV2.getTabWebViewUtil().startupMessageQueue != null) {
                    for (int i = 0; i < HybridInitV2.getTabWebViewUtil().startupMessageQueue.size(); i++) {
                        HybridInitV2.getTabWebViewUtil().dispatchMessage(HybridInitV2.getTabWebViewUtil().startupMessageQueue.get(i));
                    }
                    HybridInitV2.getTabWebViewUtil().startupMessageQueue = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The UnsupportedOperationException that getQueryParameter raises for non-hierarchical
            // URLs is caught here, so styling can never block the rest of onPageFinished.
            HybridBusinessConfig.applyStatusBarByUrl(this.businessConfig, url);
        } catch (UnsupportedOperationException e2) {

        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                AndroidBug5479Workaround.assistActivity(this.businessConfig.getCurrentActivity());
            }
        } catch (Exception e) {

        }
        // The superclass handler runs last, after injection and styling.
        super.onPageFinished(webView, url);
    }
}
