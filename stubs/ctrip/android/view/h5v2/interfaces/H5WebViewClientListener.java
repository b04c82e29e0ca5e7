// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.interfaces;

import android.webkit.WebView;

/** Told of the container WebView's page events; the defaults do nothing. */
public class H5WebViewClientListener {
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onPageStarted(WebView webView, String url) {
    }

    public void onPageFinished(WebView webView, String url) {
    }
}
