/*
 * Drives the album-with-crop route end to end in Robolectric. A VbkWebViewActivity page posts a
 * selectImg bridge message, and the test opens PicAlbumActivity, PicChoiceActivity and
 * CropActivity in turn, building each from the intent the screen before it started. It then hands
 * each screen's result back up the chain in reverse order. The check is on the last JavaScript the
 * WebView evaluated: it must name the callback id and carry Base64 JSON whose photoList holds a
 * JPEG at the cropped size.
 */
package com.example.vbookingk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Album photo with editing for an H5 page: the page's selectImg bridge call with canEditViaAlbum
// opens the albums; the one picked photo goes to the crop screen and the cropped picture comes back
// to the page's callback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5AlbumCropTest {

    @Test
    public void thePickedPhotoIsCroppedBeforeItGoesBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The album holds one 60×90 picture, so a centred square crop should come back 60×60, as
        // asserted at the end.
        DeviceAlbum.holds("IMG_2.jpg", 60, 90, Color.GREEN);
        // Shark is set up with an en_US locale before the activity is built, as in the other
        // container tests.
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = page.findViewById(R.id.homeWebView);
        ShadowWebView web = shadowOf(webView);
        WVJBWebViewClient client = (WVJBWebViewClient) web.getWebViewClient();
        // The page load is reported finished before the bridge message is sent.
        client.onPageFinished(webView, web.getLastLoadedUrl());

        // The options allow one photo, turn on editing and ask for a 1.0 (square) crop box.
        // NO_WRAP keeps the Base64 on one line so it can sit inside the JSON string of the queue.
        String options = Base64.encodeToString("{\"maxSelectableCount\":1,\"canEditViaAlbum\":true,\"cuttingBoxAspectRatio\":1.0}".getBytes(), Base64.NO_WRAP);
        // The client must intercept the queue signal URL. The answer to the queue fetch it
        // evaluates is then given as a JSON-quoted string.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "[{\"handlerName\":\"selectImg\",\"data\":\"" + options + "\",\"callbackId\":\"cb_5\"}]"));
        // Idling the main looper lets the selectImg handler run and start the album screen for a
        // result.
        ShadowLooper.idleMainLooper();

        // IntentForResult keeps the started intent. That intent builds the next screen and is
        // passed back later with receiveResult.
        ShadowActivity.IntentForResult toAlbums = shadowOf(page).getNextStartedActivityForResult();
        PicAlbumActivity albums = Robolectric.buildActivity(PicAlbumActivity.class, toAlbums.intent).setup().get();
        ((ListView) albums.findViewById(R.id.lv_album)).performItemClick(null, 0, 0);
        // Clicking the first album row starts the photo grid for a result.
        ShadowActivity.IntentForResult toGrid = shadowOf(albums).getNextStartedActivityForResult();
        PicChoiceActivity grid = Robolectric.buildActivity(PicChoiceActivity.class, toGrid.intent).setup().get();
        GridView cells = grid.findViewById(R.id.album_pic_gv);
        // A cell view for position 0 is made straight from the adapter, and clicking its select
        // panel picks the one photo.
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.album_pic_select_panel).performClick();
        // The bottom bar confirms the pick, which starts the crop screen.
        grid.findViewById(R.id.album_pic_bottom).performClick();

        // the crop screen: "done" keeps the centred square
        ShadowActivity.IntentForResult toCrop = shadowOf(grid).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop.intent).setup().get();
        crop.findViewById(R.id.imgDoneBtn).performClick();
        // Polls up to 100 times with 50 ms sleeps (about 5 s), idling the looper each time, until
        // the crop screen finishes after its done tap.
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Results are passed back from the innermost screen outwards. The crop result reaches the
        // grid with no data, and the grid must then finish.
        shadowOf(grid).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), null);
        assertTrue(grid.isFinishing());
        shadowOf(albums).receiveResult(toGrid.intent, shadowOf(grid).getResultCode(), null);
        // Only the album screen's result intent is handed to the page, so the picture must travel
        // in it.
        shadowOf(page).receiveResult(toAlbums.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        // Idles so the page's callback script is evaluated.
        ShadowLooper.idleMainLooper();

        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_5"));
        // The response JSON sits inside a string in the script, so its quotes appear escaped. The
        // capture takes Base64 characters plus the escaped line breaks that a wrapping encoder
        // leaves.
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js);
        assertTrue(js, m.find());
        // The escaped line breaks are removed before decoding the response to JSON.
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
        byte[] jpeg = Base64.decode(data.getJSONArray("photoList").getString(0), Base64.DEFAULT);
        // The first photoList entry is decoded as Base64 JPEG bytes. Its 60×60 size proves the
        // 60×90 source was cropped to a square.
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(60, back.getWidth());
        assertEquals(60, back.getHeight());
        DeviceAlbum.thumbnailsEnd();
    }
}
