package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.find;
import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.sized;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat's per-message actions, each from the long-press menu on a message in the chat that the link
 * /dorlevio_chat opens: recall (and re-edit), delete, forward, quote, translate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageActionsTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_lin").withXmpp("actions", "bob:bobpw", "carol:carolpw");

    private VendorChatActivity activity;

    private View chat(String customer) {
        Application app = RuntimeEnvironment.getApplication();
        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=" + customer)));
        activity = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        return root;
    }

    /** Long-presses the message that shows text and taps the menu's action. */
    private static void menu(View root, String text, String action) {
        assertNotNull(text, find(root, text));
        menu(find(root, text), action);
    }

    /** Long-presses the message's bubble and taps the menu's action. */
    private static void menu(View message, String action) {
        if (!message.performLongClick()) { // a bubble that times the press itself (MaskLongClickLayout)
            message.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View item = find(popup.getContentView(), action);
        assertNotNull(action + " offered", item);
        ctrip.base.AppStart.tap(item); // a finger picks it from the bar
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the latest dialog that says text. */
    private static void dialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        View b = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button that says text on the kit's dialog (a dialog fragment of the chat screen). */
    private void kitDialog(String text) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) find(f.getView(), text).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor with the main looper's clock moving on (the IM library posts some of its work with a delay). */
    private static void until(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A customer's own client (password: name + "pw"); the messages it gets land in got. */
    private XMPPTCPConnection customer(String name, BlockingQueue<Message> got) throws Exception {
        XMPPTCPConnection c = im.customer(name, name + "pw");
        c.addAsyncStanzaListener(m -> got.add((Message) m), MessageWithBodiesFilter.INSTANCE);
        return c;
    }

    private static <T> T next(BlockingQueue<T> q) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = q.poll(100, TimeUnit.MILLISECONDS);
            if (got != null) return got;
        }
        return null;
    }

    /** A text in the IM library's protocol, as a customer sends it. */
    private static org.json.JSONObject text(String text) throws org.json.JSONException {
        return new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", text);
    }

    private static void say(View root, String text) {
        ((EditText) root.findViewById(R.id.chat_input)).setText(text);
        root.findViewById(R.id.ifv_send_message).performClick();
    }

    @Test
    public void recallTakesBackTheAgentsTextAndReEditPutsItBackInTheInput() throws Exception {
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        View root = chat("bob");
        say(root, "room 310 is ready");
        Message sent = next(bobGot);
        assertEquals("room 310 is ready", sent.getBody());
        waitFor(() -> shows(root, "room 310 is ready"));
        until(() -> find(root, R.id.chat_message_status_progress) == null); // sent: only a sent message can be recalled

        menu(root, "room 310 is ready", "Quote"); // the quote bar names the agent's own message as the agent's
        assertTrue(sized(root, "You : room 310 is ready"));
        menu(root, "room 310 is ready", "Revoke");
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sized(ask, "Revoke this message?") && find(ask, "Confirm").getHeight() >= 48 * ask.getResources().getDisplayMetrics().density);
        ctrip.base.AppStart.tap(find(ask, "Confirm"));
        // the IM server tells bob which message is taken back, and the chat shows the notice in its place
        assertEquals(new org.json.JSONObject().put("messageId", sent.getStanzaId()).toString(), next(bobGot).getBody());
        until(() -> find(root, "You revoked a message. Edit again") != null);
        assertTrue(!shows(root, "room 310 is ready"));

        TextView notice = (TextView) find(root, "You revoked a message. Edit again");
        android.text.Spanned text = (android.text.Spanned) notice.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(notice);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room 310 is ready", ((EditText) root.findViewById(R.id.chat_input)).getText().toString());
        bob.disconnect();
    }

    // a recall the gateway cannot hand on (the IM server is down) leaves the message and says so
    @Test
    public void aRefusedRecallKeepsTheMessage() throws Exception {
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        View root = chat("bob");
        say(root, "room 311 is ready");
        assertEquals("room 311 is ready", next(bobGot).getBody());
        waitFor(() -> shows(root, "room 311 is ready"));
        until(() -> find(root, R.id.chat_message_status_progress) == null);
        im.stopXmpp();
        menu(root, "room 311 is ready", "Revoke");
        dialog("Confirm");
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("aaa") != null);
        assertTrue(shows(activity.getSupportFragmentManager().findFragmentByTag("aaa").getView(), "The message could not be revoked."));
        assertTrue(shows(root, "room 311 is ready") && im.imkitMessages.recalled().isEmpty() && bobGot.isEmpty());
        bob.disconnect();
    }

    @Test
    public void quoteRepliesWithTheCustomersMessageCited() throws Exception {
        StringBuffer bobRaw = new StringBuffer(); // what bob's client reads off the wire (Smack keeps no unknown attributes)
        org.jivesoftware.smack.SmackConfiguration.DEBUG = true;
        org.jivesoftware.smack.SmackConfiguration.setDefaultSmackDebuggerFactory(c -> new org.jivesoftware.smack.debugger.AbstractDebugger(c) {
            protected void log(String logMessage) {
                bobRaw.append(logMessage);
            }

            protected void log(String logMessage, Throwable throwable) {
            }
        });
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        org.jivesoftware.smack.SmackConfiguration.DEBUG = false;
        View root = chat("bob");
        im.send(bob, "q1", text("is breakfast included?")); // the IM server gives it a numeric id, by which the kit quotes it
        waitFor(() -> shows(root, "is breakfast included?"));
        String asked = com.ctrip.implus.lib.database.record.MessageRecord.getInstance().queryMessages("bob", 0, 1).get(0).getMessageId();

        menu(root, "is breakfast included?", "Quote");
        assertTrue(shows(root, "b** : is breakfast included?")); // above the input
        say(root, "yes, from 7 to 10");
        Message reply = next(bobGot);
        assertEquals("yes, from 7 to 10", reply.getBody());
        assertTrue(bobRaw.toString().contains("citemsgid='" + asked + "'"));
        // the reply shows with the quoted message in it
        waitFor(() -> shows(root, "yes, from 7 to 10"));
        View cite = root.findViewById(R.id.chat_msg_cite_view);
        assertTrue(shows(cite, "is breakfast included?"));
        ctrip.base.AppStart.tap(cite.findViewById(R.id.cite_msg_layout)); // the quoted message, whole, in its preview; closed by finger
        Dialog preview = ShadowDialog.getLatestDialog();
        until(() -> sized(preview.getWindow().getDecorView(), "is breakfast included?"));
        assertTrue(sized(preview.getWindow().getDecorView(), "Quoted message")
                && preview.findViewById(R.id.pop_close).getHeight() >= 48 * root.getResources().getDisplayMetrics().density);
        ctrip.base.AppStart.tap(preview.findViewById(R.id.pop_close));
        assertTrue(!preview.isShowing());

        // the agent quotes its own reply (sent: the IM server has given it its id): bob gets the next one citing it
        until(() -> find(root, R.id.chat_message_status_progress) == null);
        menu(root, "yes, from 7 to 10", "Quote");
        ((EditText) root.findViewById(R.id.chat_input)).setText("the restaurant is on floor 2");
        ctrip.base.AppStart.tap(root.findViewById(R.id.ifv_send_message));
        assertEquals("the restaurant is on floor 2", next(bobGot).getBody());
        assertTrue(bobRaw.toString().contains("citemsgid='" + reply.getStanzaId() + "'"));
        bob.disconnect();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words measured with real fonts
    public void forwardSendsBobsMessageToCarol() throws Exception {
        im.imkit.customerWrites(im.uid, "bob", "Bob", "hello?");
        im.imkit.customerWrites(im.uid, "carol", "Carol", "hi");
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10), carolGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot), carol = customer("carol", carolGot);
        View root = chat("bob");
        im.send(bob, "f1", text("late check-in at 23:00"));
        waitFor(() -> shows(root, "late check-in at 23:00"));

        // Forward lists the agent's conversations; Carol picked and "Send" confirmed
        menu(root, "late check-in at 23:00", "Forward");
        until(() -> shows(root, "Carol"));
        ((View) find(root, "Carol").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sendTo = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment).findFirst().get()).getView();
        android.widget.TextView cancel = (android.widget.TextView) find(sendTo, "Cancel"), send = (android.widget.TextView) find(sendTo, "Send");
        assertTrue("Cancel and Send side by side, each holding its word", cancel.getTop() == send.getTop() && cancel.getRight() <= send.getLeft()
                && send.getWidth() >= send.getPaint().measureText("Send") + send.getTotalPaddingLeft() + send.getTotalPaddingRight());
        ctrip.base.AppStart.tap(send);
        assertEquals("late check-in at 23:00", next(carolGot).getBody());
        assertTrue("the list closes, bob's chat is back", !shows(root, "Carol") && shows(root, "Bob"));
        bob.disconnect();
        carol.disconnect();
    }

    @Test
    public void translateShowsTheTranslationUnderBobsMessage() throws Exception {
        im.imkitMessages.translation("où est la piscine ?", "en-US", "where is the pool?");
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        View root = chat("bob");
        im.send(bob, "t1", text("où est la piscine ?"));
        waitFor(() -> shows(root, "où est la piscine ?"));

        menu(root, "où est la piscine ?", "Translate");
        kitDialog("Got it"); // the first translation's tip
        // the gateway translates the message the IM server archived under its id
        until(() -> shows(root, "where is the pool?"));
        bob.disconnect();
    }

    @Test
    public void aCardTranslatedIntoPlainTextKeepsTheCard() throws Exception {
        String card = new org.json.JSONObject().put("action", "CBZ16").put("ext", new org.json.JSONObject().put("title", "Commande 8812 payée")).toString();
        im.imkitMessages.translation(card, "en-US", "Order 8812 paid");
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        View root = chat("bob");
        im.send(bob, "c1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "7").put("msg", card));
        waitFor(() -> shows(root, "Commande 8812 payée"));

        menu(root.findViewById(R.id.chat_notify_layout), "Translate");
        kitDialog("Got it"); // the first translation's tip
        // the translation is plain text, not a card: the tip goes and the card stays as it was
        until(() -> root.findViewById(R.id.ll_translate).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.ll_translate_tip).getVisibility() == View.GONE);
        assertTrue(shows(root, "Commande 8812 payée"));
        bob.disconnect();
    }

    @Test
    public void deleteRemovesBobsCardFromTheChatAndTheStores() throws Exception {
        BlockingQueue<Message> bobGot = new ArrayBlockingQueue<>(10);
        XMPPTCPConnection bob = customer("bob", bobGot);
        View root = chat("bob");
        im.send(bob, "d1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "7").put("msg", new org.json.JSONObject()
                .put("action", "CBZ16").put("ext", new org.json.JSONObject().put("title", "Order 8812 paid").put("desc", "2 nights")).toString()));
        waitFor(() -> shows(root, "Order 8812 paid"));
        String card = com.ctrip.implus.lib.database.record.MessageRecord.getInstance().queryMessages("bob", 0, 1).get(0).getMessageId();

        menu(root.findViewById(R.id.chat_notify_layout), "Delete");
        dialog("Delete");
        until(() -> !shows(root, "Order 8812 paid"));
        assertEquals(null, com.ctrip.implus.lib.database.record.MessageRecord.getInstance().queryMessageById("", card));
        assertTrue(ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().isMessageHasRemoved(card)); // the IM library's store
        bob.disconnect();
    }
}
