/*
 * Drives the scan history through the app's start and real taps under Robolectric, on a
 * phone-sized screen. Entries are put in with keep, which saves a ScanInfo as a scan would. The
 * scan and history pages are then built from the intents that qrcode/handleUrl and the buttons
 * start, and are made visible so their views are laid out and shown. The tap helpers idle the main
 * looper before and after each tap, so click handlers and posted work have run before the next
 * assertion. rows counts entries only, leaving out list headers.
 */
package ctrip.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;

// Scan history, from the app's start and by taps: the scan page's back and flashlight and the history page's back
// show their words; the scan page's "album" and "history" buttons show and open their pages; a history row opens
// its code, whose "Open" opens the link; in edit mode the checked rows, counted on the delete button, are
// deleted from the kept history and "clear" empties it. A picked picture without a code keeps nothing. On a Chinese
// phone the scan page's, the history page's (with rows and emptied) and a row's code page's words read Chinese,
// the code page's from its title down to 取消. A swiped row stays open (the swipe leaves no item click). A kept inner
// code of the normal-scan path opens with its own query and the app's param added to it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class QRScanHistoryTest {

    /**
     * One long sequence: each step works on the page state the earlier taps left, so the order of
     * the steps matters.
     */
    @Test
    public void theHistoryIsUsedByTaps() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the scan beep
        ShadowEnvironment.setExternalStorageState("mounted");
        // Runs the app's start, which leaves the bus ready for the qrcode/handleUrl call below.
        AppStart.consented();
        // Kept oldest first, but the history lists the newest first, so row 0 holds id=43 and row
        // 1 holds id=42.
        keep("1", "https://m.vbooking.test/order?id=41");
        keep("2", "https://m.vbooking.test/order?id=42");
        keep("3", "https://m.vbooking.test/order?id=43");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        // visible() attaches the window so views get sizes and count as shown, which the taps and
        // the isShown checks need.
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().visible().get();
        assertEquals("Back", ((TextView) scan.findViewById(R.id.back_btn)).getText().toString());
        assertEquals("Flashlight", ((TextView) scan.findViewById(R.id.flashlight_ckbox)).getText().toString());
        // Only the start of the album page is checked here, and it is not followed further.
        tap(scan, R.id.album_btn);
        assertNotNull("the album", Shadows.shadowOf(scan).getNextStartedActivity());
        tap(scan, R.id.histroy_btn);
        FragmentActivity history = (FragmentActivity) Robolectric.buildActivity(QRScanHistoryActivity.class,
                Shadows.shadowOf(scan).getNextStartedActivity()).setup().visible().get();
        ListView list = history.findViewById(R.id.history_listview);
        assertEquals(3, rows(list));
        assertEquals("Back", ((TextView) history.findViewById(R.id.back_button)).getText().toString());
        // the swipe first: a row's tap less than 500 ms before (ClickDebounce) would hide an item click the swipe left
        View row = list.getChildAt(1), holder = row.findViewById(R.id.holder);
        assertFalse("the delete holder waits beyond the edge", holder.getLocalVisibleRect(new android.graphics.Rect()));
        AppStart.swipeLeft(history, row);
        AppStart.waitFor(() -> !list.isPressed()); // the list's press is over: an item click it left would have run (and closed the row)
        assertTrue("the delete holder slid in", holder.getLocalVisibleRect(new android.graphics.Rect()));
        View delete = ((android.view.ViewGroup) holder).getChildAt(0);
        assertEquals("Delete", ((TextView) delete).getText().toString());
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        // Tapping the holder only asks the question. It is left unanswered, so the history still
        // has three entries afterwards.
        tap(history, holder);
        assertNotNull("the delete question", history.getSupportFragmentManager().findFragmentByTag("qrcode_record_delete_dialog"));
        // Row 0 is the newest entry, id=43, whose code page opens as a dialog fragment.
        tap(history, list.getChildAt(0));
        DialogFragment code = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag(ctrip.android.qrcode.fragment.QRScanDialogFragment.FRAGMENT_TAG);
        assertNotNull("the code's page", code);
        // Open hands the link to H5Container with useViewTitle=1 added after the link's existing
        // query, as the expected URL shows.
        tap(code.getDialog().getWindow(), code.getDialog().findViewById(R.id.jump_btn)); // Open
        assertEquals("https://m.vbooking.test/order?id=43&useViewTitle=1",
                Shadows.shadowOf(history).getNextStartedActivity().getStringExtra(H5Container.URL_LOAD));

        // Entering edit mode hides back, which is how the test tells the mode.
        tap(history, R.id.edit_button);
        assertFalse(history.findViewById(R.id.back_button).isShown());
        tap(history, list.getChildAt(0).findViewById(R.id.content_vg)); // checks the newest row
        // The delete button's label carries the number of checked rows, so one checked row gives
        // "Delete (1)".
        assertEquals("Delete (1)", ((TextView) history.findViewById(R.id.delete_button)).getText().toString());
        // Deleting removes id=43 from the kept history and from the list, leaving id=42 as the
        // newest with id=41 after it.
        tap(history, R.id.delete_button);
        List<QRScanHistoryHelper.ScanInfo> kept = QRScanHistoryHelper.getInstance().getQRScanHistory().list;
        assertEquals(2, kept.size());
        assertEquals(2, rows(list));
        assertEquals("https://m.vbooking.test/order?id=42", kept.get(0).qrCode);
        assertFalse(history.findViewById(R.id.cancel_button).isShown()); // out of edit mode

        // A second edit session: clear needs no checked rows and removes every entry, after which
        // the empty layout shows.
        tap(history, R.id.edit_button);
        tap(history, R.id.clear_button);
        assertTrue(QRScanHistoryHelper.getInstance().getQRScanHistory().list.isEmpty());
        assertTrue(history.findViewById(R.id.nodata_layout).isShown());
    }

    /**
     * The zh-rCN qualifier makes every string checked below come from the Simplified Chinese
     * resources.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp") // a phone in 简体中文
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHistoryPageReadsChineseOnAChinesePhone() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the scan beep
        ShadowEnvironment.setExternalStorageState("mounted");
        AppStart.consented();
        // One entry is enough for the row, code page and delete label checks.
        keep("1", "https://m.vbooking.test/order?id=41");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().visible().get();
        shows(scan, R.id.album_txt, "相册");
        shows(scan, R.id.histroy_txt, "扫描记录");
        AppStart.picture(scan, "qr-scan-zh");
        tap(scan, R.id.histroy_btn);
        FragmentActivity history = (FragmentActivity) Robolectric.buildActivity(QRScanHistoryActivity.class,
                Shadows.shadowOf(scan).getNextStartedActivity()).setup().visible().get();
        // back and the first row are looked up once, then reused after the code dialog closes, for
        // the swipe and the label checks.
        View back = history.findViewById(R.id.back_button), row = ((ListView) history.findViewById(R.id.history_listview)).getChildAt(0);
        tap(history, row); // the row's code page
        DialogFragment code = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag(ctrip.android.qrcode.fragment.QRScanDialogFragment.FRAGMENT_TAG);
        // words[i] is the expected text of ids[i], so the two arrays must keep the same length and
        // order.
        String[] words = {"二维码内容", "打开", "复制链接", "取消"};
        int[] ids = {R.id.title_bar, R.id.jump_btn, R.id.copy_btn, R.id.cancel_btn};
        for (int i = 0; i < ids.length; i++) {
            TextView word = code.getDialog().findViewById(ids[i]);
            assertEquals(words[i], word.getText().toString());
            assertTrue(words[i], word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        }
        ctrip.android.ctblogin.CtripBLoginBindTest.inOrder(code.getDialog().getWindow().getDecorView(),
                R.id.title_bar, R.id.content_tv, R.id.jump_btn, R.id.copy_btn, R.id.cancel_btn); // top to bottom, 取消 last
        tap(code.getDialog().getWindow(), code.getDialog().findViewById(R.id.cancel_btn)); // 取消 closes it
        // A null lookup means cancel dismissed the dialog and removed its fragment.
        assertNull(history.getSupportFragmentManager().findFragmentByTag(ctrip.android.qrcode.fragment.QRScanDialogFragment.FRAGMENT_TAG));
        // Swiping the same row reveals its delete holder, whose first child carries the delete
        // label.
        AppStart.swipeLeft(history, row);
        View delete = ((android.view.ViewGroup) row.findViewById(R.id.holder)).getChildAt(0);
        for (View word : new View[]{back, delete}) assertTrue(word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        assertEquals("返回", ((TextView) back).getText().toString());
        assertEquals("删除", ((TextView) delete).getText().toString());
        assertEquals("扫描记录", ((TextView) history.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("编辑", ((TextView) history.findViewById(R.id.edit_button)).getText().toString());
        AppStart.picture(history, "qr-history-zh");
        tap(history, R.id.edit_button);
        tap(history, R.id.clear_button); // the history emptied: its toast and empty page read Chinese
        assertEquals("记录已清空", ShadowToast.getTextOfLatestToast());
        // load_layout_error_text is the empty page's text, shown once the history has been
        // cleared.
        shows(history, R.id.load_layout_error_text, "暂无扫描记录");
        AppStart.picture(history, "qr-history-empty-zh");
    }

    @Test
    public void aKeptInnerScanCodeOpensWithItsOwnQueryAndTheAppParam() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        AppStart.consented();
        keep("1", "https://m.app.example/qr/scan/normal?code=7"); // an inner code of the normal-scan path
        // The history page is opened directly, without the scan page, and its only entry is
        // tapped.
        FragmentActivity history = (FragmentActivity) Robolectric.buildActivity(QRScanHistoryActivity.class).setup().visible().get();
        tap(history, ((ListView) history.findViewById(R.id.history_listview)).getChildAt(0));
        // The opened address keeps the entry's own code=7 query and adds a param query holding
        // Base64-encoded UTF-8 JSON.
        Uri opened = Uri.parse(Shadows.shadowOf(history).getNextStartedActivity().getStringExtra(H5Container.URL_LOAD));
        assertEquals("7", opened.getQueryParameter("code"));
        // Only the presence of the cid key is checked, not its value.
        JSONObject param = new JSONObject(new String(Base64.decode(opened.getQueryParameter("param"), Base64.DEFAULT), "UTF-8"));
        assertTrue(param.has("cid"));
    }

    /** The page's view shows the text, with a size. */
    private static void shows(Activity page, int id, String text) {
        TextView word = page.findViewById(id);
        assertEquals(text, word.getText().toString());
        // Width and height over zero rule out a view that counts as shown but was laid out empty.
        assertTrue(text, word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
    }

    @Test
    @Config(application = Application.class)
    public void aPictureWithoutACodeIsNotKept() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState("mounted");
        // With a plain Application there is no app start, so the context holder and the bus are
        // set by hand, as in the album test.
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        // A plain white 120 by 120 picture has nothing to decode.
        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(home, "qrcode/handleUrl");
        Activity scan = Robolectric.buildActivity(QRScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling lets work posted while the scan page was set up run before the album button is
        // clicked.
        ShadowLooper.idleMainLooper();
        scan.findViewById(R.id.album_btn).performClick();
        Intent hold = Shadows.shadowOf(scan).getNextStartedActivity();
        Activity holder = Robolectric.buildActivity(
                Class.forName(hold.getComponent().getClassName()).asSubclass(Activity.class), hold).setup().get();
        Intent pick = Shadows.shadowOf(holder).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Runs all 40 rounds, about 2 s of sleep plus the idles, because the expected outcome is
        // that the scan screen does not finish.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        assertFalse(scan.isFinishing());
        assertNotNull("the no-code notice", ((FragmentActivity) scan).getSupportFragmentManager().findFragmentByTag("qrscan_qrcode_error_dialog"));
        QRScanHistoryHelper.ScanHistory history = QRScanHistoryHelper.getInstance().getQRScanHistory();
        // The history may be null when nothing was ever kept, so both null and an empty list pass.
        assertTrue(history == null || history.list.isEmpty());
    }

    /** A finger's tap at the middle of the view, through the page's window. */
    private static void tap(Activity page, int id) {
        tap(page, page.findViewById(id));
    }

    private static void tap(Activity page, View v) {
        tap(page.getWindow(), v);
    }

    private static void tap(Window page, View v) {
        // Idles 100 ms first so earlier posted work settles. It then idles 300 ms after the tap so
        // the click handlers, and any work they post, run before the caller's next check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppStart.tap(v);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static int rows(ListView list) {
        Adapter a = list.getAdapter();
        // HeaderViewListAdapter's count includes header and footer views, so the wrapped adapter
        // is counted instead. For example, one header and three entries give 4 outside and 3
        // inside.
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    /**
     * Entries go through the same helper singleton the pages read, so they appear without any
     * scan.
     */
    private static void keep(String id, String code) throws Exception {
        QRScanHistoryHelper.ScanInfo info = new QRScanHistoryHelper.ScanInfo();
        info.id = id;
        info.qrCode = code;
        info.datetime = System.currentTimeMillis();
        QRScanHistoryHelper.getInstance().saveQRScanInfo(info); // what a scan keeps
    }
}
