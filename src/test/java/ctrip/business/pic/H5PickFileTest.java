/*
 * Drives the H5 file pick end to end through the web view's JavaScript bridge. openChooser builds
 * the web page activity and finishes the page load. It then feeds one queued pickFile message as
 * if the page's JavaScript had returned it and turns the started intent into a
 * FileChooiceActivity. The tests answer that activity's GET_CONTENT request with a document URI
 * and read the reply from the last JavaScript the page evaluated. answer reads the web shadow that
 * openChooser stores, so it only works after openChooser.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.webClient.WVJBWebViewClient;

import localization.SharkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// File chooser for an H5 page: the page's pickFile bridge call opens FileChooiceActivity, the
// system picker hands back a document, and the page's callback gets its content and suffix.
@RunWith(RobolectricTestRunner.class)
public class H5PickFileTest {

    /**
     * NO_WRAP keeps line breaks out, so the text can sit inside the JSON string of a bridge
     * message.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    private ShadowWebView web;

    /** A web page that sends pickFile through the bridge queue, and the chooser that it opens. */
    private FileChooiceActivity openChooser(String callbackId) {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = page.findViewById(R.id.homeWebView);
        web = shadowOf(webView);
        WVJBWebViewClient client = (WVJBWebViewClient) web.getWebViewClient();
        // Robolectric's web view loads nothing, so the page-finished step is run by hand before
        // any bridge message.
        client.onPageFinished(webView, web.getLastLoadedUrl());

        // The client must take over the queue-message URL; it then asks the page for its queue by
        // evaluating JavaScript, whose callback is used next.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        // evaluateJavascript returns a string result as a JSON string literal, hence the quote;
        // the data field is Base64 of an empty JSON object.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "[{\"handlerName\":\"pickFile\",\"data\":\"" + b64("{}") + "\",\"callbackId\":\"" + callbackId + "\"}]"));
        Intent open = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(FileChooiceActivity.class, open).setup().get();
    }

    /** What the page's callback got, decoded. */
    private JSONObject answer(String callbackId) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains(callbackId));
        // The reply sits in the JavaScript as an escaped JSON string, so the pattern matches
        // responseData with backslash-escaped quotes and captures Base64 that may hold escaped
        // newlines.
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js);
        assertTrue(js, m.find());
        // The escaped newlines are stripped before the Base64 is decoded into the reply's JSON.
        return new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
    }

    @Test
    public void theChosenFileGoesBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileChooiceActivity chooser = openChooser("cb_7");
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // the system picker: a text document through the app's FileProvider
        File doc = new File(app.getCacheDir(), "invoice.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("room 12, 2 nights".getBytes());
        }
        // The authority is the package name plus .fileprovider; getUriForFile throws if no
        // provider is declared under it.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", doc);
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        assertTrue(chooser.isFinishing());

        JSONObject result = answer("cb_7");
        assertEquals(0, result.getInt("code"));
        assertEquals("txt", result.getString("fileNameSuffix"));
        assertEquals("room 12, 2 nights", new String(Base64.decode(result.getString("fileContent"), Base64.DEFAULT)));
    }

    @Test
    public void anEmptyFileIsAnsweredAsNoFile() throws Exception {
        FileChooiceActivity chooser = openChooser("cb_8");
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        // the user picks a document that holds nothing
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.txt");
        // Opening and closing the stream leaves a zero-byte file; a file: URI is used here rather
        // than the FileProvider.
        new FileOutputStream(doc).close();
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        ShadowLooper.idleMainLooper();

        // An empty document is answered with code 1, where a readable one gets 0.
        assertEquals(1, answer("cb_8").getInt("code"));
    }
}
