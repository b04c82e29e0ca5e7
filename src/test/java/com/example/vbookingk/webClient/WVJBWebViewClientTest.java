package com.example.vbookingk.webClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The JS bridge: a page's call reaches the handler registered under its name, and the handler's
// answer goes back to the page under the call's callback id.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WVJBWebViewClientTest {

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBack() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WVJBWebViewClient client = new WVJBWebViewClient(webView);
        final Object[] got = new Object[1];
        client.registerHandler("callGetUserInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                got[0] = data;
                callback.callback("user-1");
            }
        });
        client.onPageFinished(webView, "about:blank");

        client.processQueueMessage("[{\"handlerName\":\"callGetUserInfo\",\"data\":\"hello\",\"callbackId\":\"cb_1\"}]");

        assertEquals("hello", got[0]);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleMessageFromObjC("));
        assertTrue(js, js.contains("cb_1") && js.contains("user-1"));
    }

    @Test
    public void unknownHandlerIsIgnoredAndBridgeUrlsAreNotLoaded() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WVJBWebViewClient client = new WVJBWebViewClient(webView);
        client.processQueueMessage("[{\"handlerName\":\"nope\",\"data\":1,\"callbackId\":\"cb_2\"}]");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
    }
}
