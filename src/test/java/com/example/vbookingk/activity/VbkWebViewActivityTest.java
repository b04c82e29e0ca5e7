/*
 * Builds VbkWebViewActivity in Robolectric from a VbkWebModel carrying a local asset URL and
 * drives the WVJBWebViewClient it installs on its WebView. Each bridge test first reports the page
 * finished, then plays the bridge script's part through pageSends: a queue URL the client must
 * intercept, followed by the JSON answer to the _fetchQueue() it evaluated. Replies are read back
 * from the last evaluated JavaScript. Other tests check the back, close and more words by text,
 * size and position. They also check the share call by the chooser intent started after a download
 * from a local GatewayServer.
 */
package com.example.vbookingk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.webClient.WVJBWebViewClient;

import com.ctrip.ibu.localization.Shark;

import ctrip.base.AppStart;

import localization.SharkConfig;

import gateway.GatewayServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

// The H5 container: the activity opens the page its model names, and the page's bridge calls
// (setStorage, then getStorage) reach MyWebViewClient's handlers and are answered under their ids; a call
// to a name no handler has is left unanswered. A finger on the loading back's word goes back, on the title bar's more
// word opens the choices; on a Chinese phone the
// top bar's back, close and more (standing apart) and the page's choices read Chinese.
@RunWith(RobolectricTestRunner.class)
public class VbkWebViewActivityTest {

    /**
     * NO_WRAP keeps the encoded data on one line, so it fits inside the queue's JSON string
     * literal.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    // what the bridge script does: it signals a queued message through the wvjbscheme URL, and the
    // WebView's JS engine answers the native _fetchQueue() with the queue as a JSON string
    private static void pageSends(WVJBWebViewClient client, WebView webView, String queue) {
        // The client must intercept the signal URL (return true) instead of letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        ShadowWebView shadow = shadowOf(webView);
        // The interception must evaluate exactly the queue fetch. A call that gets no answer
        // leaves this same script as the last one.
        assertEquals("WebViewJavascriptBridge._fetchQueue()", shadow.getLastEvaluatedJavascript());
        // JSONObject.quote turns the queue into a JSON string literal, the form in which
        // evaluateJavascript reports a string result.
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
        View back = ((ViewGroup) activity.findViewById(R.id.vbk_loading_back).getParent()).getChildAt(1);
        // The word is the second child of the loading back's parent.
        assertEquals("Back", ((TextView) back).getText().toString());

        WebView webView = activity.findViewById(R.id.homeWebView);
        ShadowWebView shadow = shadowOf(webView);
        // The WebView now reports history, so the tap on the word is expected to show up as one
        // goBack.
        shadow.setCanGoBack(true); // a second page was opened from the first
        AppStart.tap(back); // a finger on the word goes back as its square does
        assertEquals(1, shadow.getGoBackInvocations());
        String url = shadow.getLastLoadedUrl();
        // The model's URL is loaded with from_native_page=1 and a locale parameter appended.
        assertTrue(url, url.startsWith("file:///android_asset/vbk/index.html?from_native_page=1&locale="));
        // The activity registers a JavaScript interface named Util.
        assertNotNull(shadow.getJavascriptInterface("Util"));

        WVJBWebViewClient client = (WVJBWebViewClient) shadow.getWebViewClient();
        client.onPageFinished(webView, url);
        // setStorage runs before getStorage, so the get's reply can only hold "room 12" if the set
        // stored it under the key draft.
        pageSends(client, webView, "[{\"handlerName\":\"setStorage\",\"data\":\""
                + b64("{\"key\":\"draft\",\"value\":\"room 12\"}") + "\",\"callbackId\":\"cb_1\"}]");
        pageSends(client, webView, "[{\"handlerName\":\"getStorage\",\"data\":\""
                + b64("{\"key\":\"draft\"}") + "\",\"callbackId\":\"cb_2\"}]");

        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_2"));
        // The reply's JSON is embedded as a string in the script, so its quotes show as
        // backslash-quote. The group captures the Base64 response data.
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=]+)").matcher(js);
        assertTrue(js, m.find());
        // The decoded response is JSON whose value field carries what was stored.
        assertEquals("room 12", new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT))).getString("value"));

        pageSends(client, webView, "[{\"handlerName\":\"noSuchHandler\",\"data\":\"\",\"callbackId\":\"cb_3\"}]");
        // The last evaluated script is still the queue fetch, so no callback script ran for cb_3.
        assertEquals("a call no handler takes is not answered", "WebViewJavascriptBridge._fetchQueue()", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void thePagesCloseCallWithItsOptionsClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity activity = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = activity.findViewById(R.id.homeWebView);
        WVJBWebViewClient client = (WVJBWebViewClient) shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // callCloseUrl with back set to "1" must finish the activity.
        pageSends(client, webView, "[{\"handlerName\":\"callCloseUrl\",\"data\":\""
                + b64("{\"back\":\"1\"}") + "\",\"callbackId\":\"cb_1\"}]");
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN") // a phone in 简体中文
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopBarsWordsAreChineseAndCloseAndMoreStandApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the resource qualifier and Shark use simplified Chinese, so native and Shark-backed
        // words read Chinese.
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("zh_CN").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        // Header style 4 is the top bar with back, close and more.
        model.setHeaderStyle("4"); // the top bar with its back, close and more
        VbkWebViewActivity activity = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        // The choices are opened first so their words can be checked as shown.
        AppStart.tap(activity.findViewById(R.id.top_more)); // opens the choices
        ViewGroup bar = activity.findViewById(R.id.top_title_layout);
        // The close word is the child right after the top_close square. The more word is the bar's
        // last child.
        Rect close = shown(bar.getChildAt(bar.indexOfChild(activity.findViewById(R.id.top_close)) + 1), "关闭");
        Rect more = shown(bar.getChildAt(bar.getChildCount() - 1), "更多");
        // The close word's right edge must lie left of the more word's left edge, so the two do
        // not overlap.
        assertTrue("apart", close.right < more.left);
        shown(activity.findViewById(R.id.top_back), "返回");
        shown(activity.findViewById(R.id.repeat), "重新加载");
        shown(activity.findViewById(R.id.goout), "在浏览器中打开");
        shown(activity.findViewById(R.id.quxiao), "取消");
        // Saves a picture of the Chinese screen.
        AppStart.picture(activity, "web-zh");
    }

    @Test
    public void aFingerOnTheTitleBarsMoreWordOpensTheChoicesAsItsSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        // Header style 1 is the title bar with back and more.
        model.setHeaderStyle("1"); // the title bar with its back and more
        VbkWebViewActivity activity = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        ViewGroup bar = activity.findViewById(R.id.title_layout);
        // The More word is the sibling right after the more square.
        View more = bar.getChildAt(bar.indexOfChild(activity.findViewById(R.id.more)) + 1);
        shown(more, "More");
        // The choices are hidden before the tap, so the later check shows that the tap opened
        // them.
        assertTrue(!activity.findViewById(R.id.xuan_layout).isShown());
        AppStart.tap(more);
        assertTrue("the choices", activity.findViewById(R.id.xuan_layout).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePagesOsShareHandsTheDownloadedPictureToTheShareSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 40×40 blue picture is encoded as PNG and served at /room.png.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        GatewayServer server = new GatewayServer(); // the page's picture host
        server.putFile("/room.png", png.toByteArray());
        // start(0) takes a free port and returns it, and the image URL is built with that port.
        int port = server.start(0);
        try {
            Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
            VbkWebModel model = new VbkWebModel();
            model.setUrl("file:///android_asset/vbk/index.html");
            VbkWebViewActivity activity = Robolectric.buildActivity(VbkWebViewActivity.class,
                    new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
            WebView webView = activity.findViewById(R.id.homeWebView);
            WVJBWebViewClient client = (WVJBWebViewClient) shadowOf(webView).getWebViewClient();
            client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            pageSends(client, webView, "[{\"handlerName\":\"callOSShare\",\"data\":\"" + b64("{\"imageUrls\":[\"http://127.0.0.1:" + port + "/room.png\"]}") + "\",\"callbackId\":\"cb_1\"}]");

            Intent chooser = null;
            // Polls up to 100 times with 50 ms sleeps, idling the looper and taking the next
            // started activity until one has ACTION_CHOOSER. getNextStartedActivity consumes each
            // intent, so other started intents are passed over.
            for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                chooser = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the share sheet", chooser);
            // The chooser wraps the share intent in EXTRA_INTENT. One image URL should give
            // exactly one stream.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        } finally {
            // The server is stopped in finally, whether or not the assertions pass.
            server.stop();
        }
    }

    /** The word shows the text with a size; its place in the window. */
    private static Rect shown(View word, String text) {
        assertEquals(text, ((TextView) word).getText().toString());
        assertTrue(text, word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        // getLocationInWindow fills the left and top, and adding width and height gives the word's
        // rectangle in the window.
        int[] at = new int[2];
        word.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + word.getWidth(), at[1] + word.getHeight());
    }
}
