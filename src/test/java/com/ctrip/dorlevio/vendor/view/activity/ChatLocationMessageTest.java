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

/** A place the customer sends: shown with its name, a tap opens it on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLocationMessageTest extends ChatWithBob {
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
}
