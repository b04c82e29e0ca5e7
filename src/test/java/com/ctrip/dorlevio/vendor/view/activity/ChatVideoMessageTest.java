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

/** A video the customer sends: shown with its length, a tap plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatVideoMessageTest extends ChatWithBob {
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
}
