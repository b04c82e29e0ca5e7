/*
 * Drives the camera-with-editing flow through the page's WVJB bridge. openCamera sets up a camera
 * app, feeds the bridge a queued openCamera message with callback id cb_3, and returns the capture
 * intent. The tests then deliver camera and crop results by hand. answer() pulls the Base64
 * responseData for cb_3 out of the page's last evaluated JavaScript. It reads the page and web
 * fields, so openCamera must run first in each test.
 */
package com.example.vbookingk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.CropActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Photo from the camera with editing for an H5 page: the page's openCamera bridge call with
// canEditViaCamera starts the camera app, the shot goes to the crop screen, and the cropped
// picture comes back to the page's callback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5CameraCropTest {

    /**
     * Set by openCamera and used by the tests and answer().
     */
    private VbkWebViewActivity page;
    private ShadowWebView web;

    // the page, with the device's camera app, asks for a photo through its openCamera bridge call
    private ShadowActivity.IntentForResult openCamera(Application app, String options) {
        ShadowEnvironment.setExternalStorageState("mounted");
        // Granting CAMERA and registering an activity that handles ACTION_IMAGE_CAPTURE with
        // CATEGORY_DEFAULT lets the page's implicit capture intent resolve.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        WebView webView = page.findViewById(R.id.homeWebView);
        web = shadowOf(webView);
        WVJBWebViewClient client = (WVJBWebViewClient) web.getWebViewClient();
        // Finishing the page load and then overriding a wvjbscheme queue URL makes the client ask
        // the page for its queued messages through evaluateJavascript.
        client.onPageFinished(webView, web.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        // The evaluateJavascript callback receives a JSON-encoded string, so the message array is
        // passed quoted. Its data field is the Base64 of the options.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("[{\"handlerName\":\"openCamera\",\"data\":\""
                + Base64.encodeToString(options.getBytes(), Base64.NO_WRAP) + "\",\"callbackId\":\"cb_3\"}]"));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        return shot;
    }

    private JSONObject answer() throws Exception {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_3"));
        // responseData sits inside JSON that is itself escaped within the JS, so its quotes appear
        // as backslash-quote. Escaped line breaks from Base64's default wrapping are allowed in
        // the match and removed before decoding.
        Matcher m = Pattern.compile("responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js);
        assertTrue(js, m.find());
        return new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
    }

    @Test
    public void theShotIsCroppedBeforeItGoesBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With an aspect ratio of 1.5 on a 90x30 shot, the height limits the box: 30 × 1.5 gives
        // 45 wide, which the final assertions expect.
        ShadowActivity.IntentForResult shot = openCamera(app, "{\"canEditViaCamera\":true,\"cuttingBoxAspectRatio\":1.5}");

        // the camera app writes a 90x30 picture into the file it was given
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as
        // a background decode that comes first aborts the JVM
        picture.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(picture.getByteCount()));
        // Opening the output URI through the content resolver works whether the page gave a
        // content: or a file: URI.
        try (FileOutputStream f = new FileOutputStream(app.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // the crop screen: "done" keeps the centred 3:2 area
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Pressing done starts the crop, and the loop sleeps and drains the looper up to 100 times
        // until the crop screen finishes.
        cropScreen.findViewById(R.id.imgDoneBtn).performClick();
        for (int i = 0; i < 100 && !cropScreen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cropScreen.isFinishing());
        // Only the crop screen's result code is forwarded, with no data intent.
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), null);
        ShadowLooper.idleMainLooper();

        byte[] jpeg = Base64.decode(answer().getJSONArray("photoList").getString(0), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(back);
        assertEquals(45, back.getWidth());
        assertEquals(30, back.getHeight());
    }

    @Test
    public void backingOutOfTheCameraTellsThePageNoPhoto() throws Exception {
        ShadowActivity.IntentForResult shot = openCamera(RuntimeEnvironment.getApplication(), "{\"canEditViaCamera\":true}");
        // A cancelled capture never reaches the crop screen, and the page answers cb_3 with
        // photoList set to the string "-1".
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("-1", answer().getString("photoList"));
    }
}
