package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.activity.ChatH5Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card the customer sends: shown with its title and text, a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCardMessageTest extends ChatWithBob {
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
        ChatH5Activity h5Page = org.robolectric.Robolectric.buildActivity(ChatH5Activity.class, h5).setup().get();
        android.view.View top = h5Page.getWindow().getDecorView(), back = ctrip.base.ImKitStart.view(top, "Back");
        assertTrue("the title row with its back", ctrip.base.ImKitStart.sized(top, "Sea view room") && back != null
                && back.getHeight() == Math.round(48 * top.getResources().getDisplayMetrics().density)); // (Robolectric's WebView is not laid out)
        ctrip.base.AppStart.tap(back);
        assertTrue(h5Page.isFinishing());
    }
}
