/*
 * Checks that a CRN page calling QRCode.scanQRCode gets the scanned code's text back in its
 * callback. A PNG of a generated QR code is written to the app's cache, and its path goes into the
 * system property qr.camera.image. Camera permission is granted before the page opens and before
 * the plugin is called. The scan screen's preview callbacks are then fired by hand, and the looper
 * is drained so the result reaches the callback. The test then reads the callback's two maps:
 * status from the first, keyWords from the second.
 */
package ctrip.android.qrcode.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.android.baseqrcodelib.util.QRImageUtils;
import ctrip.android.qrcode.R;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page's QRCode.scanQRCode: the scan screen opens over the page, the camera (its stand-in sees
// a picture file) shows a code, and the code's text goes back to the page as keyWords.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CRNQRCodePluginTest {

    @Test
    public void scanAnswersThePageWithTheCodesText() throws Exception {
        // Every media source gets a 1000 ms duration and zero preparation delay, so the player can
        // prepare without each source being registered.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the scan's beep
        MainApplication app = AppStart.consented();
        // what the camera sees: a code made without the bus, so the page's call is the first qrcode call
        String text = "https://m.vbooking.test/order?id=77";
        File png = new File(app.getCacheDir(), "seen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The bitmap is compressed at quality 100, though PNG is lossless and ignores the
            // quality value.
            QRImageUtils.createQRImage(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is set before the plugin call, as is the camera permission below, so both are
        // already in place when the scan screen opens.
        System.setProperty("qr.camera.image", png.getAbsolutePath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Intent open = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME,
                "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1");
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();
        // There are two slots because the callback gets two maps: slot 0 holds the status and slot
        // 1 holds the result with keyWords.
        ReadableMap[] answer = new ReadableMap[2];
        // The call returns true only if the plugin and method were found; params are null because
        // scanQRCode takes none here.
        assertTrue(CRNPluginManager.get().callFunction(page, "QRCode.scanQRCode", null, args -> {
            answer[0] = (ReadableMap) args[0];
            answer[1] = (ReadableMap) args[1];
        }));
        // This runs the posted tasks so the scan screen opens and inflates its preview surface
        // before the surface is looked up.
        ShadowLooper.idleMainLooper();

        SurfaceView preview = page.findViewById(R.id.preview_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric never creates a real surface, so surfaceCreated is called on each registered
        // callback; scanning starts only once this happens.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        // Draining the looper again lets the decoded result be posted back to the callback before
        // the assertions read the answer slots.
        ShadowLooper.idleMainLooper();

        assertEquals(0, answer[0].getInt("status"));
        assertEquals(text, answer[1].getString("keyWords"));
    }
}
