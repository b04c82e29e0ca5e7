/*
 * Runs the web page screen and feeds its bridge a pickPhotos call with cropping options. It then
 * plays back the system picker's answer and decodes what the page's callback receives. An 80×80
 * yellow PNG in the cache stands as the picked picture. The bridge is driven by hand in this
 * order: the page-finished hook, the queue-message URL, then the result of the script that fetches
 * the queue. The callback's data is pulled from the last evaluated script with a regex, and its
 * photo is checked to be 80×40.
 */
package com.example.vbookingk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Pick a photo through the page's pickPhotos bridge call with canEditViaAlbum: the album (the system
// picker) hands back a picture, it is cropped at the page's ratio and the page's callback gets it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5BridgePickPhotosTest {

    @Test
    public void thePickedPhotoComesBackCroppedToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "room.png");
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        try (FileOutputStream f = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = page.findViewById(R.id.homeWebView);
        ShadowWebView web = shadowOf(webView);
        WVJBWebViewClient client = (WVJBWebViewClient) web.getWebViewClient();
        // Robolectric's web view loads no page, so the finished-page callback is invoked by hand
        // with the last loaded URL.
        client.onPageFinished(webView, web.getLastLoadedUrl());

        // Bridge data is sent Base64-encoded; cuttingBoxAspectRatio 2.0 asks for a width twice the
        // height, which the final assertions check.
        String options = Base64.encodeToString("{\"canEditViaAlbum\":true,\"cuttingBoxAspectRatio\":2.0}".getBytes(), Base64.NO_WRAP);
        // Returning true means the client handles the queue-message URL itself; it then evaluates
        // the script whose result callback is used on the next line.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        // A script's result arrives as a JSON value, here a string, so the message array text is
        // quoted with JSONObject.quote before it is handed to the callback.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "[{\"handlerName\":\"pickPhotos\",\"data\":\"" + options + "\",\"callbackId\":\"cb_4\"}]"));
        ShadowLooper.idleMainLooper();

        // the album: the system picker hands back the picture
        Intent hold = shadowOf(page).getNextStartedActivity();
        assertNotNull("the album", hold);
        // The class is resolved by name from the started intent and built with that same intent,
        // so the test does not fix which activity hosts the picker.
        Activity holder = Robolectric.buildActivity(
                Class.forName(hold.getComponent().getClassName()).asSubclass(Activity.class), hold).setup().get();
        Intent pick = shadowOf(holder).getNextStartedActivityForResult().intent;
        // The holder gets a successful result for its picker request, with the PNG's file URI as
        // the data.
        shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // m starts null so the first pass runs. Each pass sleeps, drains the looper and rebuilds
        // the matcher over the latest script, stopping once cb_4's responseData is found or after
        // 100 passes.
        Matcher m = null;
        for (int i = 0; i < 100 && (m == null || !m.find()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            String js = web.getLastEvaluatedJavascript();
            // The script carries JSON inside a JavaScript string, so the quotes around
            // responseData and its value are backslash-escaped. The captured group is the Base64
            // text, which may contain escaped line breaks.
            m = Pattern.compile("cb_4.*responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js == null ? "" : js);
        }
        // find(0) resets the matcher and searches from the start, so group(1) is available even
        // though the loop's find already consumed the match.
        assertTrue(web.getLastEvaluatedJavascript(), m.find(0));
        // The escaped line breaks are removed before decoding; the decoded text is the callback's
        // JSON, holding a photoList array of Base64 images.
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
        byte[] jpeg = Base64.decode(data.getJSONArray("photoList").getString(0), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 80×80 source cropped at ratio 2.0 keeps its full width of 80 and gets a height of 80
        // / 2 = 40.
        assertEquals(80, back.getWidth());
        assertEquals(40, back.getHeight());
    }
}
