// Stand-in for the maker's H5 (hybrid WebView) container SDK, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** The H5 page container: one WebView showing the URL in its intent. */
public class H5Container extends CtripBaseActivity {
    public static final String URL_LOAD = "load url";
    public static final String PAGE_TITLE = "page name";
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(PAGE_TITLE);
        if (title != null) setTitle(title);
        String url = getIntent().getStringExtra(URL_LOAD);
        if (url != null) webView.loadUrl(url);
    }
}
