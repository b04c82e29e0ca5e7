/*
 * Drives the camera flow for a page in VbkWebViewActivity: the test calls the page's Util bridge
 * object directly, plays the camera app by writing a JPEG to the output URI from the capture
 * intent, and returns RESULT_OK. The page then answers by loading a __vbridge_callback URL whose
 * second argument is Base64 JSON. The test polls for that URL, decodes the first photo and checks
 * that it has the shot's size.
 */
package com.example.vbookingk.jsobject;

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
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;

import localization.SharkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Photo from the camera for an H5 page: the page calls Util.openCamera, the camera app writes its
// picture to the file it was given, and the page's __vbridge_callback('openCamera', ...) gets it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5CameraPhotoTest {

    @Test
    public void theShotComesBackToThePage() throws Exception {
        // Marks external storage as mounted, so code that checks the storage state before choosing
        // the camera's output file finds it usable.
        ShadowEnvironment.setExternalStorageState("mounted");
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.homeWebView));

        ((JsObject) web.getJavascriptInterface("Util")).openCamera();

        // the camera app: a 64x48 picture into the output file, then RESULT_OK
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Here the output URI is a file: URI, so its path can be opened directly.
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // Delivers the camera result to the page's onActivityResult, as the system would after the
        // camera app returns.
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);

        Pattern callback = Pattern.compile("__vbridge_callback\\('openCamera','([^']+)'\\)");
        Matcher m = null;
        // The callback URL can arrive only after work posted back to the main looper, so the loop
        // sleeps and drains the looper up to 100 times, about 5 seconds.
        for (int i = 0; i < 100 && (m == null || !m.find()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            String url = web.getLastLoadedUrl();
            m = callback.matcher(url == null ? "" : url);
        }
        // The loop's find() already moved the matcher past the match, so find(0) resets it and
        // searches again from the start before group(1) is read.
        assertTrue(web.getLastLoadedUrl(), m.find(0));
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT)));
        byte[] jpeg = Base64.decode(data.getJSONArray("photoList").getString(0), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(back);
        // 64x48 in and 64x48 out means the photo reached the page unscaled.
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
    }
}
