/*
 * Covers the agent's own voice recording from the record button in three cases: held over a second
 * and released on the button, released at once, and slid up off the button before release. Each
 * test grants the microphone permission, opens the chat, switches the input to voice and
 * long-clicks the record button. It then writes bytes into the file AudioRecorder reports and
 * drives the main looper through real time before dispatching the release. The outcome is read
 * from the IM library's sent messages, the media server's files, the recording dialog and the
 * screen-off receivers.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.AudioRecorder;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The agent records a voice with the record button: uploaded and sent; a hold under a second sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatVoiceRecordTest extends ChatWithBob {
    @Test
    public void aVoiceTheAgentRecordsGoesToBobOnTheImServer() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO); // the agent allows the microphone
        openChat();
        shown(root, R.id.ifv_voice).performClick();
        View record = shown(root, R.id.recordButton);
        // Start of the hold in wall-clock ms; it becomes the hold's length once the message has
        // been sent.
        long held = System.currentTimeMillis();
        record.performLongClick(); // hold to record
        // The recorder's file path is non-null only once recording has begun, so the bytes are
        // written only after this.
        waitFor(() -> AudioRecorder.getInstance(app).getFilePath() != null);
        byte[] voice = "#!AMR\n agent's voice".getBytes();
        Files.write(new File(AudioRecorder.getInstance(app).getFilePath()).toPath(), voice); // what the device's recorder writes
        // Real time passes in 50 ms sleeps, and the main looper is idled each time so the
        // recording's ticks run: 1600 ms in all.
        for (long end = System.currentTimeMillis() + 1600; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(); // held over a second
        }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)); // released: sent
        waitFor(() -> !im.imlib.messages().isEmpty());
        held = System.currentTimeMillis() - held; // the recording ticks until the app handles the release: sent by now
        com.alibaba.fastjson.JSONObject sent = im.imlib.messages().get(0);
        assertEquals("bob", sent.getString("toJid"));
        assertEquals(4, sent.getIntValue("msgtype")); // audio
        // the recording is on the file server under the name the message gives (its url names the .aac copy a client asks for)
        com.alibaba.fastjson.JSONObject audio = com.alibaba.fastjson.JSON.parseObject(sent.getString("messageBody")).getJSONObject("audio");
        assertTrue(audio.getString("url"), audio.getString("url").startsWith(System.getProperty("gateway.base") + "/voice/v1/files/"));
        // The server's copy under the message's filename must hold exactly the bytes written into
        // the recording file.
        assertArrayEquals(voice, im.media.file(audio.getString("filename")));
        // its length: the recording's own clock (its 100 ms ticks, never more than the hold), rounded to seconds, on its row
        int seconds = audio.getIntValue("duration");
        // The duration must be at least 1 and no more than the hold rounded to seconds. A 1750 ms
        // hold rounds to 2, so a duration of 1 or 2 passes.
        assertTrue(seconds + " s of a " + held + " ms hold", seconds >= 1 && seconds <= Math.round(held / 1000f));
        assertTrue(shows(root, seconds + "\""));
    }

    @Test
    public void aVoiceHeldUnderASecondIsNotSent() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        openChat();
        assertEquals("Type a message", String.valueOf(((android.widget.TextView) shown(root, R.id.chat_input)).getHint()));
        shown(root, R.id.ifv_voice).performClick();
        View record = shown(root, R.id.recordButton);
        assertTrue(shows(root, "Hold to talk"));
        record.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // recording
        // While recording, the button's text changes, and the dialog carries the cancel hint.
        assertTrue(shows(root, "Release to send") && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Slide up to cancel"));
        View mic = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_icon), level = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_voice);
        // The level view must start at or right of the microphone's right edge, with its top above
        // the microphone's bottom, so the two sit side by side.
        assertTrue("the level beside the microphone", mic != null && level != null && level.getLeft() >= mic.getRight() && level.getTop() < mic.getBottom());
        String path = AudioRecorder.getInstance(app).getFilePath();
        Files.write(new File(path).toPath(), "#!AMR\n".getBytes());
        // Released right after the long click, well under a second into the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)); // released at once
        ShadowLooper.idleMainLooper();
        assertTrue(ctrip.base.ImKitStart.sized(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Too short to send"));
        // Two seconds of real time, with the looper idled every 50 ms, pass before the file, the
        // message list and the row are checked.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) ShadowLooper.idleMainLooper();
        assertFalse("the recording is kept", new File(path).exists());
        assertTrue(im.imlib.messages().isEmpty());
        // No voice row was added, so no length view is shown.
        assertNull(shown(root, R.id.recorder_length));
    }

    @Test
    public void aVoiceSlidOffTheButtonIsDroppedAndStopsWatchingTheScreen() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        openChat();
        shown(root, R.id.ifv_voice).performClick();
        View record = shown(root, R.id.recordButton);
        record.performLongClick(); // recording watches the screen: off ends it
        waitFor(() -> AudioRecorder.getInstance(app).getFilePath() != null);
        // A receiver registered for the screen-off broadcast shows that the recording is watching
        // the screen.
        assertFalse("recording watches the screen", shadowOf(app).getReceiversForIntent(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF)).isEmpty());
        Files.write(new File(AudioRecorder.getInstance(app).getFilePath()).toPath(), "#!AMR\n agent's voice".getBytes());
        for (long end = System.currentTimeMillis() + 1600; System.currentTimeMillis() < end; Thread.sleep(50)) ShadowLooper.idleMainLooper();
        // A y of -300 lies above the button's top in its own coordinates, so the move takes the
        // finger off it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -300, 0)); // slid up off the button
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -300, 0)); // released there: dropped
        ShadowLooper.idleMainLooper();
        assertTrue(im.imlib.messages().isEmpty());
        // After the drop, no receiver for screen-off may be left registered.
        assertTrue("the dropped take still watches the screen", shadowOf(app).getReceiversForIntent(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF)).isEmpty());
    }
}
