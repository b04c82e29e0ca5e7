/*
 * The test builds the VBK webx container on a URL and casts its h5Fragment to VBKWebxFragment.
 * Because the shadow web view never loads pages, the test feeds the fragment's web view client a
 * load error and then onPageFinished by hand, the order in which a web view reports a failed load.
 * After the main looper idles, it reads the centre title.
 */
package ctrip.common.vbk.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// The VBK webx screen: when its page fails to load, the title bar says so.
@RunWith(RobolectricTestRunner.class)
public class VBKWebxContainerTest {

    @Test
    public void failedPageShowsFailedToLoad() {
        MainApplication app = AppStart.consented();

        String url = "https://vendor.example/unreachable";
        // The URL travels under the v2 H5Container's URL_LOAD key, which this container reads too.
        Intent intent = new Intent(app, VBKWebxContainer.class).putExtra(H5Container.URL_LOAD, url);
        VBKWebxContainer container = Robolectric.buildActivity(VBKWebxContainer.class, intent).setup().get();
        // This cast fails if the container's h5Fragment is not a VBKWebxFragment.
        VBKWebxFragment page = (VBKWebxFragment) container.h5Fragment;
        WebView webView = page.mWebView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A minimal request that reports the failing URL as a main-frame GET with no redirect,
        // gesture or headers.
        client.onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            // A host lookup failure, with the matching network error text.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // Finishing comes after the error, so the title is set once the error is already known.
        client.onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();

        // The centre title is compared as plain text after the looper has idled.
        assertEquals("Failed to load", page.mCenterTitle.getText().toString());
    }
}
