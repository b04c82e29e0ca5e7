/*
 * Reads a QR code picked from the album, end to end. A code image made through the bus is saved as
 * a PNG in the cache directory. The scan screen opened by qrcode/handleUrl sends its album button
 * through an intermediate activity that asks for ACTION_PICK, and the PNG's uri is returned as the
 * pick. The application holder and the bus must be set before any Bus.callData below.
 */
package ctrip.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.foundation.FoundationContextHolder;

// Scan from the album: bus qrcode/handleUrl opens the scan screen, "album" opens the system
// picker, the picked picture's code is read, kept in the scan history and handed back.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanAlbumTest {

    @Test
    public void aCodePickedFromTheAlbumIsReadAndKept() throws Exception {
        // the device: its media player (the scan's beep plays for a second) and storage
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState("mounted");
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication()); // as the start-up does
        // The bus is initialised before the first Bus.callData, which resolves the qrcode routes
        // through it.
        BusManager.init(new BusImpl());
        String text = "https://m.vbooking.test/order?id=42";
        Bitmap code = (Bitmap) Bus.callData(null, "qrcode/createQRImage", text);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored and the saved code decodes
            // exactly as it was drawn.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        scan.findViewById(R.id.album_btn).performClick();

        // The album button starts a holding activity rather than the picker itself. Its class is
        // read from the intent's component and built with that same intent.
        Intent hold = Shadows.shadowOf(scan).getNextStartedActivity();
        assertNotNull("the album picker", hold);
        Activity holder = Robolectric.buildActivity(
                Class.forName(hold.getComponent().getClassName()).asSubclass(Activity.class), hold).setup().get();
        Intent pick = Shadows.shadowOf(holder).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick comes back as RESULT_OK, with the PNG's file uri as its data.
        Shadows.shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // Runs at most 100 rounds of a 50 ms sleep plus a 500 ms looper idle while the picture is
        // decoded, and stops as soon as the scan screen finishes.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(scan.isFinishing());
        assertEquals(text, QRScanActivity.mResultText);
        assertEquals(text, QRScanHistoryHelper.getInstance().getQRScanHistory().list.get(0).qrCode);
    }
}
