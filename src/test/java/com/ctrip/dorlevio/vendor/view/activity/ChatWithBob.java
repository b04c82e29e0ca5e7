package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.view;
import static ctrip.base.ImKitStart.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.dorlevio.kit.R;

import java.nio.ByteBuffer;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The agent's chat with customer bob, opened by the link /dorlevio_chat after the IM kit's start, for the tests of the
 * chat's non-text messages: bob sends over the IM server, the agent sees and taps, or the agent sends. Each
 * job is a test class of its own, so that each starts in a process of its own, as the app does on a device.
 */
abstract class ChatWithBob {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_media").withXmpp("media", "bob:bobpw");

    protected final Application app = RuntimeEnvironment.getApplication();
    protected XMPPTCPConnection bob;
    protected View root;
    protected VendorChatActivity chat;

    @Before
    public void graphics() {
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as a
        // background decode (a video cover, a place's map picture) that comes first aborts the JVM
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    protected void openChat() throws Exception {
        bob = im.customer("bob", "bobpw");
        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        root = chat.getWindow().getDecorView();
        ImKitStart.waitForChat(root); // the chat listens for the conversation's messages
    }

    /** bob sends a message of a type (build/xmpp/mod_imlib.lua), its content as the IM library's JSON. */
    protected void bobSends(String id, int type, JSONObject msg) throws Exception {
        im.send(bob, id, new JSONObject().put("chattype", "chat").put("msgtype", String.valueOf(type))
                .put("msg", msg.toString()).put("localid", id));
    }

    /** The colour the window shows at a point of v (fractions of its width and height), drawn as the screen draws it. */
    protected static int drawn(View v, float x, float y) {
        View window = v.getRootView();
        Bitmap b = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(b));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return b.getPixel(at[0] + (int) (v.getWidth() * x), at[1] + (int) (v.getHeight() * y));
    }

    /** The first shown view with that id under v that a finger can tap (laid out with a size), or null. */
    protected static View shown(View v, int id) {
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
}
