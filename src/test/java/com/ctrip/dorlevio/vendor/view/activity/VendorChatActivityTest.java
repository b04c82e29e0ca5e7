package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ctrip.dorlevio.kit.R;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat (job 3): after the SDK start the agent opens the chat with customer bob through the link
 * /dorlevio_chat, types a text and sends it; it reaches bob over the local XMPP server (prosody), and
 * bob's reply shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorChatActivityTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhou").withXmpp("chat", "bob:bobpw");

    @Test
    public void theAgentsTextReachesBobAndBobsReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));

        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        ImKitStart.waitForChat(root); // bob, with no conversation stored yet, gets a single chat with its input row
        View inputRow = ImKitStart.find(root, R.id.chat_group_bottom_rl);
        assertTrue(inputRow != null && ImKitStart.find(inputRow, R.id.chat_input) != null);

        ((EditText) root.findViewById(R.id.chat_input)).setText("room 301 is ready");
        root.findViewById(R.id.ifv_send_message).performClick();
        String got = null;
        for (long end = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            got = bobGot.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("room 301 is ready", got);

        im.send(bob, "r1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0")
                .put("msg", "thanks, on my way").put("localid", "r1"));
        waitFor(() -> shows(root, "thanks, on my way"));
        assertTrue(shows(root, "room 301 is ready"));
        bob.disconnect();
    }
}
