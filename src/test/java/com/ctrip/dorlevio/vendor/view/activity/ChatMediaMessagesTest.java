package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.location.LocationShowActivity;
import com.ctrip.dorlevio.kit.manager.AudioRecorder;
import com.ctrip.dorlevio.kit.view.activity.ChatH5Activity;
import com.ctrip.dorlevio.kit.view.activity.FilePreviewActivity;
import com.ctrip.implus.kit.location.LocationChooseActivity;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.bus.Bus;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.ImKitStart;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The chat's non-text messages (issue 17), in the agent's chat with customer bob opened by the link /dorlevio_chat:
 * what bob sends over the IM server shows in the chat and opens on a tap; what the agent sends reaches bob.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMediaMessagesTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_media").withXmpp("media", "bob:bobpw");

    private final Application app = RuntimeEnvironment.getApplication();
    private XMPPTCPConnection bob;
    private View root;
    private VendorChatActivity chat;

    @Before
    public void graphics() {
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as a
        // background decode (a video cover, a place's map picture) that comes first aborts the JVM
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    private void openChat() throws Exception {
        bob = im.customer("bob", "bobpw");
        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        root = chat.getWindow().getDecorView();
        java.lang.reflect.Field actions = ChatInputBar.class.getDeclaredField("actions");
        actions.setAccessible(true);
        waitFor(() -> { // the chat is ready (it listens for the conversation's messages, its input bar has the more panel's actions)
            try {
                return !((java.util.List<?>) actions.get(root.findViewById(R.id.input_pan))).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** bob sends a message of a type (build/xmpp/mod_imlib.lua), its content as the IM library's JSON. */
    private void bobSends(String id, int type, JSONObject msg) throws Exception {
        im.send(bob, id, new JSONObject().put("chattype", "chat").put("msgtype", String.valueOf(type))
                .put("msg", msg.toString()).put("localid", id));
    }

    /** The first shown view with that id under v that a finger can tap (laid out with a size), or null. */
    private static View shown(View v, int id) {
        if (v.getRootView() == v) shows(v, ""); // lays the window out
        if (v.getId() == id && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View got = shown(((ViewGroup) v).getChildAt(i), id);
                if (got != null) return got;
            }
        }
        return null;
    }

    @Test
    public void aFileBobSendsShowsAndItsPreviewDownloadsIt() throws Exception {
        byte[] rates = "room rates 2027".getBytes();
        im.media.addFile("rates.pdf", rates);
        openChat();
        bobSends("f1", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "rates.pdf")
                .put("url", System.getProperty("gateway.base") + "/file/v1/files/rates.pdf").put("size", rates.length)));
        waitFor(() -> shows(root, "rates.pdf"));
        shown(root, R.id.file_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no preview", started);
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, started).setup().get();
        View page = preview.getWindow().getDecorView();
        waitFor(() -> shows(page, "rates.pdf"));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE); // granted at install
        preview.findViewById(R.id.file_open).performClick(); // download
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // on a mobile network it asks first
        File got = new File(app.getExternalFilesDir(null), "dorlevio/download/rates_rates.pdf");
        waitFor(() -> shows(page, "File open other app")); // downloaded
        assertArrayEquals(rates, Files.readAllBytes(got.toPath()));
        // a PDF reader is installed: "open with other app" hands it the file through the app's file provider
        android.content.ComponentName reader = new android.content.ComponentName("com.example.reader", "com.example.reader.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
        android.content.IntentFilter pdf = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, pdf);
        preview.findViewById(R.id.file_open).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull("no chooser", chooser);
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        try (java.io.InputStream in = app.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(rates, in.readAllBytes());
        }
    }

    @Test
    public void aVideoBobSendsShowsAndPlaysInThePlayer() throws Exception {
        openChat();
        String base = System.getProperty("gateway.base") + "/video/v1/files/";
        bobSends("v1", 3, new JSONObject().put("title", "[Video]").put("video", new JSONObject().put("url", base + "tour.mp4")
                .put("cover", "tour.jpg").put("duration", 75).put("size", 2048).put("filename", "tour.mp4")));
        waitFor(() -> shows(root, "01:15"));
        shown(root, R.id.chat_message_video).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertNotNull("no player", player);
        CTVideoPlayerPagerParams params = (CTVideoPlayerPagerParams) player.getSerializableExtra("params");
        assertEquals(base + "tour.mp4", params.videoUrl);
        assertEquals(base + "tour.jpg", params.coverImageUrl);
    }

    @Test
    public void aVoiceBobSendsShowsAndPlaysWhenTapped() throws Exception {
        im.media.addFile("v9.amr", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the device's media engine reads 3 s
        openChat();
        bobSends("a1", 4, new JSONObject().put("title", "[Voice]").put("audio", new JSONObject()
                .put("url", System.getProperty("gateway.base") + "/voice/v1/files/v9.amr").put("duration", 3)));
        waitFor(() -> shows(root, "3\""));
        shown(root, R.id.recorder_length).performClick();
        waitFor(() -> shown(root, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) shown(root, R.id.id_recorder_anim).getBackground()).isRunning()); // playing
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(shown(root, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) shown(root, R.id.id_recorder_anim).getBackground()).isRunning()); // played to its end
    }

    @Test
    public void aLocationBobSendsShowsAndOpensOnTheMap() throws Exception {
        openChat();
        bobSends("l1", 6, new JSONObject().put("title", "[Location]").put("location", new JSONObject().put("lat", 31.2304)
                .put("lng", 121.4737).put("address", "People's Square, Shanghai").put("poiname", "People's Square").put("country", "China")));
        waitFor(() -> shows(root, "People's Square"));
        shown(root, R.id.chat_location_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertNotNull("no map", map);
        assertEquals(LocationShowActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.2304, map.getDoubleExtra(LocationShowActivity.LATITUDE, 0), 1e-6);
        assertEquals(121.4737, map.getDoubleExtra(LocationShowActivity.LONGITUDE, 0), 1e-6);
        assertEquals("People's Square", map.getStringExtra(LocationShowActivity.ADDRESS));
    }

    @Test
    public void aCardBobSendsShowsAndOpensItsPage() throws Exception {
        openChat();
        String page = System.getProperty("gateway.base") + "/hotel/301.html";
        bobSends("c1", 2, new JSONObject().put("title", "Sea view room").put("desc", "Room 301, two nights")
                .put("avatar", "").put("url", page));
        waitFor(() -> shows(root, "Sea view room") && shows(root, "Room 301, two nights"));
        shown(root, R.id.content).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page", h5);
        assertEquals(ChatH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(page, h5.getStringExtra("h5_ext_url"));
        assertEquals("Sea view room", h5.getStringExtra("h5_ext_title"));
    }

    @Test
    public void aCouponCardShowsAndOpensTheCouponsPage() throws Exception {
        openChat();
        String page = System.getProperty("gateway.base") + "/coupon/7.html";
        bobSends("k1", 7, new JSONObject().put("action", "CBZ25").put("ext", new JSONObject().put("cardTitle", "Coupons for you")
                .put("promotionList", new org.json.JSONArray().put(new JSONObject().put("deductionAmount", "50").put("currency", "CNY")
                        .put("useCondition", "Over 300").put("promotionTitle", "Hotel coupon").put("promotionDesp", "Valid 30 days")
                        .put("jumpUrl", new JSONObject().put("app", page))))));
        waitFor(() -> shows(root, "Coupons for you") && shows(root, "Hotel coupon"));
        view(root, "Hotel coupon").performClick(); // the coupon
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page", h5);
        assertEquals(page, h5.getStringExtra("h5_ext_url"));
    }

    @Test
    public void aVoiceTheAgentRecordsGoesToBobOnTheImServer() throws Exception {
        im.imlib.addUser(im.uid, im.ticket); // the IM server knows the agent by the ticket the gateway issued
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO); // the agent allows the microphone
        openChat();
        shown(root, R.id.ifv_voice).performClick();
        View record = shown(root, R.id.recordButton);
        record.performLongClick(); // hold to record
        waitFor(() -> AudioRecorder.getInstance(app).getFilePath() != null);
        byte[] voice = "#!AMR\n agent's voice".getBytes();
        Files.write(new File(AudioRecorder.getInstance(app).getFilePath()).toPath(), voice); // what the device's recorder writes
        for (long end = System.currentTimeMillis() + 1600; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(); // held over a second
        }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)); // released: sent
        waitFor(() -> !im.imlib.messages().isEmpty());
        com.alibaba.fastjson.JSONObject sent = im.imlib.messages().get(0);
        assertEquals("bob", sent.getString("toJid"));
        assertEquals(4, sent.getIntValue("msgtype")); // audio
        // the recording is on the file server under the name the message gives (its url names the .aac copy a client asks for)
        com.alibaba.fastjson.JSONObject audio = com.alibaba.fastjson.JSON.parseObject(sent.getString("messageBody")).getJSONObject("audio");
        assertTrue(audio.getString("url"), audio.getString("url").startsWith(System.getProperty("gateway.base") + "/voice/v1/files/"));
        assertArrayEquals(voice, im.media.file(audio.getString("filename")));
        assertTrue(shows(root, "2\""));
    }

    @Test
    public void aVoiceHeldUnderASecondIsNotSent() throws Exception {
        im.imlib.addUser(im.uid, im.ticket);
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        openChat();
        shown(root, R.id.ifv_voice).performClick();
        View record = shown(root, R.id.recordButton);
        record.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // recording
        String path = AudioRecorder.getInstance(app).getFilePath();
        Files.write(new File(path).toPath(), "#!AMR\n".getBytes());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)); // released at once
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Audio record short"));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) ShadowLooper.idleMainLooper();
        assertFalse("the recording is kept", new File(path).exists());
        assertTrue(im.imlib.messages().isEmpty());
        assertNull(shown(root, R.id.recorder_length));
    }

    @Test
    public void aFileWithoutItsLinkCannotBeDownloaded() throws Exception {
        openChat();
        bobSends("f2", 5, new JSONObject().put("title", "[File]").put("file", new JSONObject().put("filename", "menu.pdf").put("size", 20)));
        waitFor(() -> shows(root, "menu.pdf"));
        shown(root, R.id.file_layout).performClick();
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("File link error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(shows(preview.getWindow().getDecorView(), "Download start"));
    }

    @Test
    public void aPlaceTheAgentPicksReachesBob() throws Exception {
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        com.baidu.mapapi.SDKInitializer.setAgreePrivacy(app, true); // as the app's start does
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION); // the agent allows the location
        CTLocationUtil.setCachedCoordinate(new CTCoordinate2D(139.7671, 35.6812)); // the phone's last fix: Tokyo
        im.imkitPlaces.addPlace("Tokyo Station", "1 Marunouchi, Chiyoda, Tokyo", 35.6812, 139.7671);
        im.imkitPlaces.addPlace("Imperial Palace", "1-1 Chiyoda, Tokyo", 35.6852, 139.7528);
        openChat();
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, c) -> bobGot.add(message.getBody()));
        root.findViewById(R.id.iv_more).performClick();
        waitFor(() -> view(root, "Location") != null);
        view(root, "Location").performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertNotNull("no location pick", pick);
        LocationChooseActivity chooser = Robolectric.buildActivity(LocationChooseActivity.class, pick).setup().get();
        View page = chooser.getWindow().getDecorView();
        waitFor(() -> view(page, "Imperial Palace") != null); // the places near the phone
        view(page, "Imperial Palace").performClick();
        view(page, "Send").performClick();
        waitFor(chooser::isFinishing);
        shadowOf(chat).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent()); // back in the chat
        String got = null;
        for (long end = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            got = bobGot.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("bob got nothing", got);
        JSONObject place = new JSONObject(got).getJSONObject("location");
        assertEquals("Imperial Palace", place.getString("poiname"));
        assertEquals(35.6852, place.getDouble("lat"), 1e-6);
        assertEquals(139.7528, place.getDouble("lng"), 1e-6);
        waitFor(() -> shows(root, "Imperial Palace")); // and in the agent's own chat
    }

    /** The shown text view that holds text, or its nearest clickable parent, after a layout. */
    private static View view(View v, String text) {
        if (v.getRootView() == v) shows(v, "");
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p.isClickable()) return p;
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = view(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
