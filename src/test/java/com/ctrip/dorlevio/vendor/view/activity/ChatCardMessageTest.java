/*
 * Drives one card message through the chat: bob's card shows its title and text, a tap on its
 * content starts ChatH5Activity with the card's url and title as extras, and that page lays the
 * long title out beside its Back control and finishes on Back. The chat, its root view, the app
 * and bobSends come from ChatWithBob, and the chat is opened before bob sends anything.
 */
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the title's words measured with real fonts
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void aCardBobSendsShowsAndOpensItsPage() throws Exception {
        openChat();
        String page = System.getProperty("gateway.base") + "/hotel/301.html";
        bobSends("c1", 2, new JSONObject().put("title", "Sea view room with a balcony over the old harbour").put("desc", "Room 301, two nights")
                .put("avatar", "").put("url", page));
        // The click below looks up the card's content view, so the test first waits until both the
        // title and the text are on screen.
        waitFor(() -> shows(root, "Sea view room with a balcony over the old harbour") && shows(root, "Room 301, two nights"));
        shown(root, R.id.content).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page", h5);
        assertEquals(ChatH5Activity.class.getName(), h5.getComponent().getClassName());
        // The page learns what to load and how to title itself only through the h5_ext_url and
        // h5_ext_title extras, which are taken from the card's url and title fields.
        assertEquals(page, h5.getStringExtra("h5_ext_url"));
        assertEquals("Sea view room with a balcony over the old harbour", h5.getStringExtra("h5_ext_title"));
        ChatH5Activity h5Page = org.robolectric.Robolectric.buildActivity(ChatH5Activity.class, h5).setup().get();
        android.view.View top = h5Page.getWindow().getDecorView(), back = ctrip.base.ImKitStart.view(top, "Back");
        // At xxhdpi the density is 3, so Back must be exactly 48 × 3 = 144 pixels high.
        assertTrue("the title row with its back", ctrip.base.ImKitStart.sized(top, "Sea view room with a balcony over the old harbour") && back != null
                && back.getHeight() == Math.round(48 * top.getResources().getDisplayMetrics().density)); // (Robolectric's WebView is not laid out)
        android.widget.TextView title = (android.widget.TextView) ctrip.base.ImKitStart.find(top, "Sea view room with a balcony over the old harbour");
        // These are window coordinates. The title's left edge must sit at or past Back's right
        // edge, and its right edge must stay within the window. For example, Back at x 0 and 144
        // wide means the title starts at 144 or more.
        int[] t = new int[2], b = new int[2];
        title.getLocationInWindow(t);
        back.getLocationInWindow(b);
        assertTrue("the long title on one line between Back and the right edge", title.getLineCount() == 1
                && t[0] >= b[0] + back.getWidth() && t[0] + title.getWidth() <= top.getWidth());
        ctrip.base.AppStart.tap(back);
        assertTrue(h5Page.isFinishing());
    }
}
