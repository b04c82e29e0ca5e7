package ctrip.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.foundation.FoundationContextHolder;

// Scan history: the scan screen's "history" button lists the codes scanned before; in edit mode
// the checked ones, counted on the delete button, are deleted from the kept history. A picked picture without a code keeps nothing.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRScanHistoryTest {

    @Test
    public void aCheckedCodeIsDeletedFromTheHistory() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the scan beep
        ShadowEnvironment.setExternalStorageState("mounted");
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication()); // as the start-up does
        BusManager.init(new BusImpl());
        keep("1", "https://m.vbooking.test/order?id=41");
        keep("2", "https://m.vbooking.test/order?id=42");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        scan.findViewById(R.id.histroy_btn).performClick();
        Intent open = Shadows.shadowOf(scan).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(QRScanHistoryActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        ListView list = history.findViewById(R.id.history_listview);
        assertEquals(2, rows(list));
        history.findViewById(R.id.edit_button).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CheckBox first = list.getChildAt(0).findViewById(R.id.isdelete);
        first.setChecked(true);
        assertEquals("Delete (1)", ((TextView) history.findViewById(R.id.delete_button)).getText().toString());
        history.findViewById(R.id.delete_button).performClick();

        List<QRScanHistoryHelper.ScanInfo> kept = QRScanHistoryHelper.getInstance().getQRScanHistory().list;
        assertEquals(1, kept.size());
        assertEquals(1, rows(list));
        assertEquals("https://m.vbooking.test/order?id=41", kept.get(0).qrCode); // the newest row was checked
    }

    @Test
    public void aPictureWithoutACodeIsNotKept() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState("mounted");
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        scan.findViewById(R.id.album_btn).performClick();
        Intent hold = Shadows.shadowOf(scan).getNextStartedActivity();
        Activity holder = Robolectric.buildActivity(
                Class.forName(hold.getComponent().getClassName()).asSubclass(Activity.class), hold).setup().get();
        Intent pick = Shadows.shadowOf(holder).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        assertFalse(scan.isFinishing());
        assertNotNull("the no-code notice", ((FragmentActivity) scan).getSupportFragmentManager().findFragmentByTag("qrscan_qrcode_error_dialog"));
        QRScanHistoryHelper.ScanHistory history = QRScanHistoryHelper.getInstance().getQRScanHistory();
        assertTrue(history == null || history.list.isEmpty());
    }

    private static int rows(ListView list) {
        Adapter a = list.getAdapter();
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    private static void keep(String id, String code) throws Exception {
        QRScanHistoryHelper.ScanInfo info = new QRScanHistoryHelper.ScanInfo();
        info.id = id;
        info.qrCode = code;
        info.datetime = System.currentTimeMillis();
        QRScanHistoryHelper.getInstance().saveQRScanInfo(info); // what a scan keeps
    }
}
