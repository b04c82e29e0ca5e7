/*
 * Covers the camera page opened from a tab web page, the EXIF location written under a German
 * default locale, and a phone with no camera app. The tests that take a shot register a camera
 * activity on Robolectric's package manager and start CameraActivity. They then write a JPEG into
 * the output URI that the capture intent carries and hand back RESULT_OK as the camera app would.
 * Native graphics mode is set so bitmap compress, decode and crop work on real pixels, which the
 * size checks need.
 */
package ctrip.business.pic.picupload;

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

import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.fragment.TabWebViewFragment;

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

import ctrip.base.HybridInitV2;
import ctrip.business.pic.picupload.cropimage.CropImage;

// Photo from the camera for a tab web page: the page's openCamera bridge call opens CameraActivity,
// which starts the camera app; the shot, cropped square and scaled, answers the page's callback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabPageCameraTest {

    @Test
    public void theShotGoesBackToTheTabPage() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        Application app = RuntimeEnvironment.getApplication();
        HybridInitV2.initHybrid(); // as BaseLibInit does
        installCamera(app);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabWebViewFragment tab = TabWebViewFragment.getInstance("file:///android_asset/vbk/index.html", "", "", true, false);
        // commitNow attaches the fragment at once, and the looper idle lets its views be built
        // before find walks the tree.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        WebView webView = find(tab.getView());
        ShadowWebView web = shadowOf(webView);
        web.getWebViewClient().onPageFinished(webView, "file:///android_asset/vbk/index.html");

        // The data is Base64 of the options JSON: a file size cap and editing after the shot,
        // which sends the shot on to the crop screen.
        String options = Base64.encodeToString("{\"maxFileSize\":100000,\"canEditViaCamera\":true}".getBytes(), Base64.NO_WRAP);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "[{\"handlerName\":\"openCamera\",\"data\":\"" + options + "\",\"callbackId\":\"cb_9\"}]"));
        ShadowLooper.idleMainLooper();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        CameraActivity cameraPage = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(cameraPage).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera page picks where the shot goes and passes it in EXTRA_OUTPUT; the picture is
        // written there.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64 by 48 red picture: its centred square is 48 by 48, the size checked at the end.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream f = new FileOutputStream(app.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The result intent is null, so the page can find the shot only through its own output
        // URI.
        shadowOf(cameraPage).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // the crop screen keeps the centred square
        ShadowActivity.IntentForResult toCrop = shadowOf(cameraPage).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(CropImage.class, toCrop.intent).setup().get();
        shadowOf(cameraPage).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(cameraPage.isFinishing());

        Matcher m = null;
        // The reply comes after the page finishes, so the loop polls up to 100 times, 50 ms apart,
        // idling the main looper each time, until cb_9 with its responseData shows up.
        for (int i = 0; i < 100 && (m == null || !m.find()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            String js = web.getLastEvaluatedJavascript();
            m = Pattern.compile("cb_9.*responseData\\\\\"\\s*:\\s*\\\\\"([A-Za-z0-9+/=\\\\n]+)\\\\\"").matcher(js == null ? "" : js);
        }
        // find(0) resets the matcher and searches again, since the loop's last find already used
        // up the match; group(1) is then readable.
        assertTrue(web.getLastEvaluatedJavascript(), m.find(0));
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1).replace("\\\\n", ""), Base64.DEFAULT)));
        byte[] jpeg = Base64.decode(data.getJSONArray("photoList").getString(0), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(back);
        assertEquals(48, back.getWidth());
        assertEquals(48, back.getHeight());
    }

    // A phone set to German writes decimals with a comma; the shot still keeps where it was taken
    @Test
    public void theShotKeepsWhereItWasTakenOnAGermanPhone() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally for later
        // tests.
        java.util.Locale phone = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ShadowEnvironment.setExternalStorageState("mounted");
            Application app = RuntimeEnvironment.getApplication();
            installCamera(app);
            // Longitude is passed first, as the asserts below show: latitude 31.2304 comes back at
            // index 0 and longitude 121.4737 at index 1.
            ctrip.android.location.CTLocationUtil.setCachedCoordinate(new ctrip.android.location.CTCoordinate2D(121.4737, 31.2304)); // Shanghai

            CameraActivity cameraPage = Robolectric.buildActivity(CameraActivity.class,
                    new Intent(app, CameraActivity.class).putExtra(CameraActivity.PARAM_CAN_EDIT, true)).setup().get();
            ShadowActivity.IntentForResult shot = shadowOf(cameraPage).getNextStartedActivityForResult();
            Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            try (FileOutputStream f = new FileOutputStream(app.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
            }
            shadowOf(cameraPage).receiveResult(shot.intent, Activity.RESULT_OK, null);

            android.media.ExifInterface exif;
            try (java.io.InputStream in = app.getContentResolver().openInputStream(out)) {
                exif = new android.media.ExifInterface(in);
            }
            float[] latLong = new float[2];
            // getLatLong returns false when the GPS tags are missing or do not parse; the raw
            // latitude tag is shown on failure.
            assertTrue(exif.getAttribute("GPSLatitude"), exif.getLatLong(latLong));
            assertEquals(31.2304, latLong[0], 0.001);
            assertEquals(121.4737, latLong[1], 0.001);
        } finally {
            java.util.Locale.setDefault(phone);
            // The cached coordinate is cleared so other tests do not inherit it.
            ctrip.android.location.CTLocationUtil.setCachedCoordinate(null);
        }
    }

    // A phone with no camera app: the camera page closes instead of staying open and empty
    @Test
    public void withNoCameraAppThePageCloses() {
        ShadowEnvironment.setExternalStorageState("mounted");
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted, but no activity answers the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        CameraActivity cameraPage = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup().get();
        // isFinishing is already true right after setup, so the page closes during creation.
        assertTrue(cameraPage.isFinishing());
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, the permission granted. */
    private static void installCamera(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The component needs a DEFAULT-category filter for ACTION_IMAGE_CAPTURE, since implicit
        // starts resolve only through such filters.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * Depth-first walk of the view tree that returns the first WebView found, or null if there is
     * none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
