package com.example.vbookingk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.webClient.WVJBWebViewClient;

import com.ctrip.ibu.localization.Shark;

import localization.SharkConfig;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

// The H5 container: the activity opens the page its model names, and the page's bridge calls
// (setStorage, then getStorage) reach MyWebViewClient's handlers and are answered under their ids; a call
// to a name no handler has is left unanswered.
@RunWith(RobolectricTestRunner.class)
public class VbkWebViewActivityTest {

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    // what the bridge script does: it signals a queued message through the wvjbscheme URL, and the
    // WebView's JS engine answers the native _fetchQueue() with the queue as a JSON string
    private static void pageSends(WVJBWebViewClient client, WebView webView, String queue) {
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("WebViewJavascriptBridge._fetchQueue()", shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queue));
    }

    @Test
    public void pageOpensAndItsStorageCallsAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the locale the page is opened with comes from Shark, which the app sets up after consent
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        Intent intent = new Intent(app, VbkWebViewActivity.class).putExtra("model", model);
        VbkWebViewActivity activity = Robolectric.buildActivity(VbkWebViewActivity.class, intent).setup().get();
        // the page with no title bar shows its back with its word
        assertEquals("Back", ((TextView) ((ViewGroup) activity.findViewById(R.id.vbk_loading_back).getParent()).getChildAt(1)).getText().toString());

        WebView webView = activity.findViewById(R.id.homeWebView);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/vbk/index.html?from_native_page=1&locale="));
        assertNotNull(shadow.getJavascriptInterface("Util"));

        WVJBWebViewClient client = (WVJBWebViewClient) shadow.getWebViewClient();
        client.onPageFinished(webView, url);
        pageSends(client, webView, "[{\"handlerName\":\"setStorage\",\"data\":\""
                + b64("{\"key\":\"draft\",\"value\":\"room 12\"}") + "\",\"callbackId\":\"cb_1\"}]");
        pageSends(client, webView, "[{\"handlerName\":\"getStorage\",\"data\":\""
                + b64("{\"key\":\"draft\"}") + "\",\"callbackId\":\"cb_2\"}]");

        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_2"));
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=]+)").matcher(js);
        assertTrue(js, m.find());
        assertEquals("room 12", new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT))).getString("value"));

        pageSends(client, webView, "[{\"handlerName\":\"noSuchHandler\",\"data\":\"\",\"callbackId\":\"cb_3\"}]");
        assertEquals("a call no handler takes is not answered", "WebViewJavascriptBridge._fetchQueue()", shadow.getLastEvaluatedJavascript());
    }
}
