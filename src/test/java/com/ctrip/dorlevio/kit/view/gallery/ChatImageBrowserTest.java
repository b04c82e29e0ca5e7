package com.ctrip.dorlevio.kit.view.gallery;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Image browser (IM kit): in the agent's chat with customer bob, bob sends two photos over the local XMPP server;
 * each shows in its bubble (drawn, target/chat-image-bubbles.png); tapping a bubble opens the image browser on its photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatImageBrowserTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zheng").withXmpp("image-browser", "bob:bobpw");

    @Before
    public void setUp() {
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as
        // a background decode that comes first aborts the JVM
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @Test
    public void tappingAPhotoInTheChatOpensTheBrowserOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMPPTCPConnection bob = im.customer("bob", "bobpw");

        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        VendorChatActivity chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        String base = System.getProperty("gateway.base") + "/image/v1/files/";
        im.media.addFile("lake.png", png(android.graphics.Color.BLUE));
        im.media.addFile("hills.png", png(android.graphics.Color.GREEN));
        sendImage(bob, "p1", base + "lake.png");
        sendImage(bob, "p2", base + "hills.png");
        waitFor(() -> images(chat.getWindow().getDecorView()).size() == 2);
        // each bubble shows its photo, decoded through the shared image loader, drawn at the bubble's middle
        waitFor(() -> {
            List<View> shown = images(chat.getWindow().getDecorView());
            return new java.util.HashSet<>(java.util.Arrays.asList(middle(shown.get(0)), middle(shown.get(1))))
                    .equals(new java.util.HashSet<>(java.util.Arrays.asList(android.graphics.Color.BLUE, android.graphics.Color.GREEN)));
        });
        android.graphics.Bitmap screen = draw(chat.getWindow().getDecorView());
        try (java.io.FileOutputStream os = new java.io.FileOutputStream("target/chat-image-bubbles.png")) {
            screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        // each bubble opens the browser on its own photo, among the chat's two
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            images(chat.getWindow().getDecorView()).get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("no browser", started);
            ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, started).setup().get();
            androidx.viewpager.widget.ViewPager pager = browser.findViewById(R.id.view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            shown.add(ImageBrowserActivity.imageBrowserConfig.getImageItems().get(pager.getCurrentItem()).largeUrl);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(base + "lake.png", base + "hills.png")), shown);
        bob.disconnect();
    }

    /** bob sends a photo in the IM library's protocol (build/xmpp/mod_imlib.lua): message type 1, its urls as JSON. */
    private void sendImage(XMPPTCPConnection bob, String id, String url) throws Exception {
        String msg = new org.json.JSONObject().put("url", url).put("thumbUrl", url).put("width", 120).put("height", 90).toString();
        im.send(bob, id, new org.json.JSONObject().put("chattype", "chat").put("msgtype", "1").put("msg", msg).put("localid", id));
    }

    /** A 120x90 PNG of one colour. */
    private static byte[] png(int color) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static android.graphics.Bitmap draw(View v) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** The colour the view draws at its middle. */
    private static int middle(View v) {
        android.graphics.Bitmap b = draw(v);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The chat's shown image bubbles, top to bottom. */
    private static List<View> images(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.chat_message_image && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
