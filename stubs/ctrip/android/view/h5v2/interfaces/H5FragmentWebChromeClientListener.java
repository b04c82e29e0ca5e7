// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.interfaces;

import android.webkit.WebView;

/** Told of the page title and of load failures; the defaults do nothing. */
public class H5FragmentWebChromeClientListener {
    public void onReceivedTitle(WebView webView, String title) {
    }

    public void showLoadFailViewWithCode(int loadUrlErrorCode) {
    }
}
