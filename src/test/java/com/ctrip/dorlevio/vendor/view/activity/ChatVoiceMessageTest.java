/*
 * Three tests that start the same way: a short file is put on the media server, Robolectric's
 * media player is told that every source lasts 3000 ms, the chat opens and bob sends a voice
 * message. The first uses the plain voice row and watches its animation run and then stop. The
 * other two use the CBZ09 row with words, where a seek bar shows only while playing. The third
 * checks that a link with no file extension and a named host still downloads and plays.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import com.ctrip.dorlevio.kit.R;

import ctrip.base.AppStart;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A voice the customer sends: shown with its length, a tap downloads and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a phone (a drawable that is no image decodes to null)
public class ChatVoiceMessageTest extends ChatWithBob {
    @Test
    public void aVoiceBobSendsShowsAndPlaysWhenTapped() throws Exception {
        // The file the message's url names is served from these bytes; how long it plays is set
        // below, not by them.
        im.media.addFile("v9.amr", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // MediaInfo(3000, 0) makes every source report 3000 ms and prepare with no delay, matching
        // the 3 s duration the message states.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the device's media engine reads 3 s
        openChat();
        bobSends("a1", 4, new JSONObject().put("title", "[Voice]").put("audio", new JSONObject()
                .put("url", System.getProperty("gateway.base") + "/voice/v1/files/v9.amr").put("duration", 3)));
        // A duration of 3 shows as 3 followed by a double quote.
        waitFor(() -> shows(root, "3\""));
        shown(root, R.id.recorder_length).performClick();
        waitFor(() -> shown(root, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) shown(root, R.id.id_recorder_anim).getBackground()).isRunning()); // playing
        // Four seconds of looper time pass the 3000 ms the player reports, so playback reaches its
        // end and the animation should stop.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(shown(root, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) shown(root, R.id.id_recorder_anim).getBackground()).isRunning()); // played to its end
    }

    @Test
    public void aVoiceNoteBobSendsShowsAndPlaysWhenTapped() throws Exception { // a voice with its words (CBZ09): the bullet row
        im.media.addFile("v8.amr", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        openChat();
        bobSends("b1", 7, new JSONObject().put("action", "CBZ09").put("title", "[Voice]").put("ext", new JSONObject()
                .put("url", System.getProperty("gateway.base") + "/voice/v1/files/v8.amr").put("duration", 3).put("content", "See you at the gate")));
        waitFor(() -> shows(root, "See you at the gate"));
        // shown returns null when no view with that id is visible and laid out, so this asserts
        // that the bar is absent while idle.
        assertNull(shown(root, R.id.seekbar_bullet)); // idle: no bar
        // The colour at the middle of the idle play icon, kept to compare against the icon while
        // playing and after.
        int play = drawn(shown(root, R.id.iv_play), .5f, .5f);
        AppStart.tap(shown(root, R.id.content));
        waitFor(() -> shown(root, R.id.seekbar_bullet) != null); // playing: the bar runs
        assertNotEquals("pause shows apart from play", play, drawn(shown(root, R.id.iv_play), .5f, .5f));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Once the 3000 ms have run, the bar goes, and the icon must again show the middle colour
        // it had before the tap.
        waitFor(() -> shown(root, R.id.seekbar_bullet) == null); // played to its end
        assertEquals("play again", play, drawn(shown(root, R.id.iv_play), .5f, .5f));
    }

    @Test
    public void aVoiceNoteWhoseLinkHasNoDotPlaysWhenTapped() throws Exception { // no file type, the host by name
        im.media.addFile("v7", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        openChat();
        bobSends("b2", 7, new JSONObject().put("action", "CBZ09").put("title", "[Voice]").put("ext", new JSONObject()
                .put("url", System.getProperty("gateway.base").replace("127.0.0.1", "localhost") + "/voice/v1/files/v7")
                .put("duration", 3).put("content", "Gate B")));
        waitFor(() -> shows(root, "Gate B"));
        AppStart.tap(shown(root, R.id.content));
        waitFor(() -> shown(root, R.id.seekbar_bullet) != null); // downloaded and playing
    }
}
