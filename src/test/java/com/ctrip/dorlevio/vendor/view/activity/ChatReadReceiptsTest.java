package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.find;
import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.lib.database.record.ConversationRecord;


import ctrip.android.bus.Bus;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Read receipts in the group chat that the link /dorlevio_groupchat opens: opening the chat tells the
 * gateway the agent has read the customer's messages; the agent's messages show whether the customer has read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1080dp-h1920dp")
public class ChatReadReceiptsTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_ray").withXmpp("receipts", "bob:bobpw");

    private ActivityController<VendorChatActivity> controller;

    @After
    public void closeChat() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void openingTheChatReadsTheCustomersMessagesAndTheAgentSeesWhatTheCustomerRead() throws Exception {
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        im.imkitSearch.say(gid, "bob", "is breakfast included?");
        im.imkitSearch.say(gid, im.uid, "yes, from 7 to 10");
        im.imkitSearch.read(gid, "bob", im.imkitSearch.lastTime(gid)); // bob's app has read the answer
        im.imkitSearch.say(gid, im.uid, "the pool opens at 8");
        assertEquals(1, im.imkitSearch.unread(gid, im.uid).size());

        View root = openChat(gid, "the pool opens at 8");

        waitFor(() -> im.imkitSearch.unread(gid, im.uid).isEmpty()); // the gateway keeps that the agent read them
        waitFor(() -> "Read".equals(readMark(root, "yes, from 7 to 10")) && "Unread".equals(readMark(root, "the pool opens at 8")));
        assertEquals("the customer's message has no mark", null, readMark(root, "is breakfast included?"));

        // the agent answers by finger; while the chat stays open, the customer's app reads it (its IM library's read
        // advice, bob's IM token) and the mark turns "Read" without the chat being opened again
        answer(root, "towels are in the wardrobe");
        String answer = sent(root, "towels are in the wardrobe");
        im.imlib.addUser("bob", "bobpw");
        assertEquals("Success", customerReads("bobpw", gid, answer));
        waitForRead(root, "towels are in the wardrobe");
    }

    @Test
    public void aReadThatReachesTheAgentBeforeTheAnswerIsStoredTurnsTheMarkRead() throws Exception {
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob", "1000");
        im.imkitSearch.say(gid, "bob", "can I check out late?");
        View root = openChat(gid, "can I check out late?");
        im.imlib.addUser("bob", "bobpw");

        // a burst holds the IM library's three workers (ThreadUtils' coreExecutor); the answer goes out on the one that
        // frees first, which the burst then takes again, so the answer is stored only after the customer's read came
        CountDownLatch first = new CountDownLatch(1), burst = new CountDownLatch(1);
        try {
            hold(first);
            hold(burst);
            hold(burst);
            answer(root, "yes, until 14:00");
            hold(burst);
            first.countDown();
            assertEquals("Success", customerReads("bobpw", gid, sent(root, "yes, until 14:00")));
            Thread.sleep(1000); // the read reaches the agent's app while the burst goes on
        } finally {
            burst.countDown();
        }
        waitForRead(root, "yes, until 14:00");
    }

    /** Opens the group's chat by its link, as the app does, once the IM library has the conversation; its window once it shows text. */
    private View openChat(String gid, String text) {
        Application app = RuntimeEnvironment.getApplication();
        im.connect();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_groupchat?gid=" + gid)));
        controller = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> shows(root, text));
        return root;
    }

    /** The agent answers by finger: a tap on the input, the text, a tap on send. */
    private static void answer(View root, String text) {
        AppStart.tap(root.findViewById(R.id.chat_input));
        ((EditText) root.findViewById(R.id.chat_input)).setText(text);
        AppStart.tap(root.findViewById(R.id.ifv_send_message));
    }

    /** The answer's id once the gateway has it and the chat marks it "Unread". */
    private String sent(View root, String text) {
        waitFor(() -> "Unread".equals(readMark(root, text)) && im.imlib.messages().stream().anyMatch(m -> text.equals(m.getString("messageBody"))));
        return im.imlib.messages().stream().filter(m -> text.equals(m.getString("messageBody"))).findFirst().get().getString("msgId");
    }

    private static void waitForRead(View root, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // time passes while the agent looks at the chat
            return "Read".equals(readMark(root, text));
        });
    }

    /** A task of a burst on the IM library's receive and send pool, holding a worker until the latch opens. */
    private static void hold(CountDownLatch latch) {
        ThreadUtils.IMExecutors.coreExecutor.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /** The customer's IM library tells the gateway its user read the group up to msgId (11679 putAdviceOfReadByMsgId); its resultCode. */
    private static String customerReads(String token, String gid, String msgId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gateway.base") + "/restapi/soa2/11679/json/putAdviceOfReadByMsgId").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(new JSONObject().fluentPut("head", new JSONObject().fluentPut("auth", token)).fluentPut("partnerJid", gid)
                .fluentPut("msgId", msgId).fluentPut("type", "groupchat").toJSONString().getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("bizResponseStatus").getString("resultCode");
    }

    /** The read mark shown on the row of the message that shows text, or null. */
    private static String readMark(View root, String text) {
        shows(root, "");
        View v = find(root, text);
        for (; v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView); v = (View) v.getParent()) { }
        TextView mark = v == null ? null : v.findViewById(R.id.chat_read);
        return mark == null || !mark.isShown() || mark.getWidth() == 0 || mark.getHeight() == 0 ? null : mark.getText().toString();
    }
}
