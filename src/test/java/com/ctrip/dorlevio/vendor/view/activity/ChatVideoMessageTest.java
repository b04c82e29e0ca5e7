/*
 * Drives the agent's chat through a video message from bob, using the shared chat set-up. It waits
 * for the bubble to show the video's length and size, and checks by their screen rectangles that
 * both sit on the cover without overlapping. It also checks that a play mark is drawn at the
 * cover's middle, then taps the cover and reads the parameters of the player activity the tap
 * starts.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ctrip.dorlevio.kit.R;

import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A video the customer sends: shown with its length, a tap plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatVideoMessageTest extends ChatWithBob {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words measured with real fonts
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void aVideoBobSendsShowsAndPlaysInThePlayer() throws Exception {
        openChat();
        // The gateway base comes from a system property; the cover is sent as a bare name, and the
        // player is expected to get it joined to this same base.
        String base = System.getProperty("gateway.base") + "/video/v1/files/";
        bobSends("v1", 3, new JSONObject().put("title", "[Video]").put("video", new JSONObject().put("url", base + "tour.mp4")
                .put("cover", "tour.jpg").put("duration", 75).put("size", 2048).put("filename", "tour.mp4")));
        // 75 seconds is 1 minute 15, so the length shows as 01:15.
        waitFor(() -> shows(root, "01:15"));
        android.graphics.Rect cover = new android.graphics.Rect(), length = new android.graphics.Rect();
        shown(root, R.id.chat_message_video).getGlobalVisibleRect(cover);
        shown(root, R.id.tv_video_time).getGlobalVisibleRect(length);
        assertTrue("the length on the cover", cover.contains(length));
        android.graphics.Rect size = new android.graphics.Rect();
        // The 2048 sent as the size shows as 2.00K, that is 2048 / 1024.
        waitFor(() -> shows(root, "2.00K"));
        shown(root, R.id.tv_video_size).getGlobalVisibleRect(size);
        assertTrue("the size on the cover apart from the length", cover.contains(size) && !android.graphics.Rect.intersects(size, length));
        android.view.View video = shown(root, R.id.chat_message_video);
        // A pixel a tenth of the way across must differ from the one at the middle, where the play
        // mark is drawn.
        assertNotEquals("the play mark on the cover", drawn(video, .1f, .5f), drawn(video, .5f, .5f));
        ctrip.base.AppStart.tap(shown(root, R.id.chat_message_video));
        // The tap's activity start runs on the main looper; idling it first lets
        // getNextStartedActivity see the player intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertNotNull("no player", player);
        CTVideoPlayerPagerParams params = (CTVideoPlayerPagerParams) player.getSerializableExtra("params");
        assertEquals(base + "tour.mp4", params.videoUrl);
        assertEquals(base + "tour.jpg", params.coverImageUrl);
    }
}
