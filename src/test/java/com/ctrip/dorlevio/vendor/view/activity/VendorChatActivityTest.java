package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.sized;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ctrip.dorlevio.kit.R;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import com.ctrip.implus.lib.database.record.ConversationRecord;

import ctrip.android.bus.Bus;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.MessageTypeFilter;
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
 * Chat (job 3): after the SDK start (the agent signs in to the local XMPP server, prosody, with the gateway's ticket)
 * the agent opens the chat with customer bob through the link /dorlevio_chat (its title's back and settings and its
 * input row's controls show their words, Voice and Emoji over nothing else drawn; voice keeps its word after recording and back), types texts and sends them; they reach
 * bob over the server, and bob's replies show in the chat; emojis picked by finger from the chat's Emoji (a page's first and third rows) reach bob, and the pages' dots show; its
 * second category downloads the sticker set the back office published (a page of two rows of whole square pictures, the long-press guide over
 * none; a finger held on one previews it), and a sticker picked from its grid reaches bob (its row, and bob's sticker
 * message, show its picture). In a group chat, the agent's text reaches the group's other
 * members, and a member's shows in the agent's group chat. From the chat's Quick reply the agent adds a group and its
 * quick replies (the quick-reply pages), each shows in the group's page, and the one picked goes into the input box.
 * The device's back (a key-down and key-up through the window) closes the More panel only; after the quick-reply
 * settings (titled, with their title back) are left by it or by a finger on their title back, the chat's title back closes the chat.
 * On a fresh install, bob's chat shows the messages the archive holds (getHistorySingleChat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // the 1080×1920 phone: a dialog's window is sized from its screen
public class VendorChatActivityTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhou").withXmpp("chat", "bob:bobpw", "carol:carolpw");

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the input row's words drawn
    public void theAgentsTextReachesBobAndBobsReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4)); // the graphics runtime's NIO look-up on the main thread first
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));

        im.connect();
        im.imlib.addGroup("g1", "Lake trip", im.uid.toLowerCase(), "bob"); // groups list IM names, in lower case
        assertTrue("the agent reads the group", ImKitStart.readsGroup("g1"));
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        ImKitStart.waitForChat(root); // bob, with no conversation stored yet, gets a single chat with its input row
        View inputRow = ImKitStart.find(root, R.id.chat_group_bottom_rl);
        assertTrue(inputRow != null && ImKitStart.find(inputRow, R.id.chat_input) != null);
        for (String word : new String[]{"Back", "Settings", "Voice", "Emoji", "Quick reply", "More", "Send"}) assertTrue(word, shows(root, word));
        assertTrue("no quote bar with nothing quoted", !root.findViewById(R.id.chat_bottom_cite_view).isShown());
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 2; i++) root.findViewById(R.id.ifv_voice).performClick(); // to recording and back
        View voice = ImKitStart.find(root, "Voice");
        assertTrue("Voice keeps its word", shows(root, "Voice") && voice.getWidth() > 0 && voice.getHeight() > 0);
        for (String word : new String[]{"Voice", "Emoji"}) assertEquals(word + " reads: nothing but its word drawn in its place", 0, others((View) ImKitStart.find(root, word).getParent(), 0x333333));

        for (String text : new String[]{"room 301 is ready", "breakfast is at 7"}) {
            ((EditText) root.findViewById(R.id.chat_input)).setText(text);
            root.findViewById(R.id.ifv_send_message).performClick();
            assertEquals(text, next(bobGot));
        }
        // the chat she started with bob is listed, her last text its last message
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations")));
        View list = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> shows(list, "breakfast is at 7"));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(1080, ImKitStart.find(root, R.id.chat_group_bottom_rl).getWidth()); // the input row fills the width after a send
        String[] replies = {"thanks, on my way", "see you soon"};
        for (int i = 0; i < replies.length; i++) {
            String text = replies[i], id = "r" + i;
            im.send(bob, id, new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", text).put("localid", id));
            waitFor(() -> shows(root, text));
        }
        assertTrue(shows(root, "room 301 is ready"));
        bob.disconnect();
    }

    @Test
    public void anEmojiPickedFromTheChatsEmojiIsSentToBob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));
        im.connect();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob"));
        View root = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);

        tap(ImKitStart.view(root, "Emoji"));
        String grin = new String(Character.toChars(0x1F601)), sad = new String(Character.toChars(0x1F625)); // the first page's first emoji, and its third row's first
        passes(() -> ImKitStart.view(root, grin) != null);
        tap(ImKitStart.view(root, grin));
        tap(ImKitStart.view(root, sad));
        assertEquals(grin + sad, ((EditText) root.findViewById(R.id.chat_input)).getText().toString());
        android.view.ViewGroup dots = (android.view.ViewGroup) ImKitStart.find(root, R.id.chat_emoji_indicator); // the pages' dots, under them
        View dot = dots.getChildAt(0);
        assertTrue("a dot shows", dots.getHeight() >= dot.getHeight() && dots.getBottom() <= ((View) dots.getParent()).getHeight()
                && dot.getHeight() - dot.getPaddingTop() - dot.getPaddingBottom() > 0);
        View tab = ((android.view.ViewGroup) ImKitStart.find(root, R.id.chat_emoji_category_indicator)).getChildAt(0); // a category's tab, not the strip
        assertTrue("a tab shows", tab.getWidth() > 0 && tab.getWidth() < root.getWidth() / 2 && tab.getHeight() > 0);
        tap(ImKitStart.view(root, "Send"));
        assertEquals(grin + sad, next(bobGot));
        bob.disconnect();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the pictures decoded
    public void aStickerDownloadedFromTheEmojisSecondCategoryIsSentToBob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4)); // the graphics runtime's NIO look-up on the main thread first
        im.imkit.publishStickers("/platform/h5/im/imyoyo.zip", com.ctrip.implus.kit.view.widget.emoji.EmoUtils.youyouEmotion.stream()
                .map(com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo::getName).toArray(String[]::new)); // the set the panel knows
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        BlockingQueue<String> bobGot = new ArrayBlockingQueue<>(10);
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(message.getBody()));
        im.connect();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob"));
        View root = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);

        tap(ImKitStart.view(root, "Emoji"));
        passes(() -> ((android.view.ViewGroup) ImKitStart.find(root, R.id.chat_emoji_category_indicator)).getChildCount() > 1);
        tap(((android.view.ViewGroup) ImKitStart.find(root, R.id.chat_emoji_category_indicator)).getChildAt(1)); // the stickers' tab
        passes(() -> ImKitStart.view(root, "Download") != null);
        tap(ImKitStart.view(root, "Download"));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // on a mobile network it asks first
        assertTrue(shows(ask, "You are not on Wi-Fi. Download over mobile data?"));
        tap(ImKitStart.view(ask, "Go on"));
        passes(() -> ImKitStart.view(root, "Thanks") != null); // the set's grid, each sticker with its word and picture
        android.widget.ImageView picture = ImKitStart.view(root, "Thanks").findViewById(R.id.iv_emoji_gif);
        passes(() -> picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > 0); // its unzipped cover handed to the image loader
        android.view.ViewGroup grid = (android.view.ViewGroup) ImKitStart.view(root, "Thanks").getParent();
        View guide = ImKitStart.view(root, "Press and hold a sticker to see it larger");
        assertNotNull("the long-press guide shows", guide);
        android.graphics.Rect guideAt = new android.graphics.Rect();
        guide.getGlobalVisibleRect(guideAt);
        float wordEnd = 0; // where the word before ends
        for (int i = 0; i < 10; i++) { // the page's two rows of five, each sticker a whole square of its picture, none under the guide
            String name = com.ctrip.implus.kit.view.widget.emoji.EmoUtils.youyouEmotion.get(i).getName();
            View cell = ImKitStart.view(grid, com.ctrip.implus.kit.view.widget.emoji.EmoUtils.youyouEmotion.get(i).getDes());
            android.widget.ImageView sticker = cell.findViewById(R.id.iv_emoji_gif);
            passes(() -> square(sticker, name.hashCode() & 0xFFFFFF) >= 48 * sticker.getResources().getDisplayMetrics().density); // a whole square of its picture, once loaded
            android.graphics.Rect at = new android.graphics.Rect();
            assertTrue(name + " on the page", sticker.getGlobalVisibleRect(at) && at.width() == sticker.getWidth() && at.height() == sticker.getHeight());
            assertFalse(name + " under the guide", android.graphics.Rect.intersects(at, guideAt));
            android.widget.TextView word = cell.findViewById(R.id.iv_emoji_des); // its word (Acting cute among them) drawn apart from its neighbour's
            int[] w = new int[2];
            word.getLocationInWindow(w);
            float left = Float.MAX_VALUE, right = 0;
            for (int l = 0; l < word.getLineCount(); l++) {
                left = Math.min(left, w[0] + word.getTotalPaddingLeft() + word.getLayout().getLineLeft(l));
                right = Math.max(right, w[0] + word.getTotalPaddingLeft() + word.getLayout().getLineRight(l));
            }
            assertTrue(name + "'s word apart from the one before it", i % 5 == 0 || left - wordEnd >= word.getPaint().measureText(" "));
            wordEnd = right;
        }
        View thanks = ImKitStart.view(root, "Thanks");
        int[] held = new int[2];
        thanks.getLocationInWindow(held);
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, held[0] + thanks.getWidth() / 2f, held[1] + thanks.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a finger held on it
        android.widget.PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue("the preview", preview != null && preview.isShowing());
        View previewPicture = preview.getContentView().findViewById(R.id.iv_emoji_gif_pop);
        passes(() -> square(previewPicture, "im_emoji_youyou_thanks".hashCode() & 0xFFFFFF) >= 48 * previewPicture.getResources().getDisplayMetrics().density); // the sticker in it
        t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, held[0] + thanks.getWidth() / 2f, held[1] + thanks.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("the preview closes with the finger up", preview.isShowing());
        tap(ImKitStart.view(root, "Thanks"));
        String got = next(bobGot);
        assertTrue(got, got != null && got.contains("im_emoji_youyou_thanks") && got.contains("CBZ05"));
        im.send(bob, "s1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "7").put("msg", got)); // bob sends the sticker back
        int colour = "im_emoji_youyou_thanks".hashCode() & 0xFFFFFF; // the picture the back office published
        passes(() -> stickers(root, colour) == 2); // the sent row and the received one each show its picture, loaded from its URL
        bob.disconnect();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the title's words measured as drawn
    public void aGroupsTextReachesItsMembersAndAMembersShowsInTheAgentsGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "The Qin family of the Lakeside Lodge", "1000");
        im.imkitGroups.join(gid, "carol", "Carol");
        BlockingQueue<String> got = new ArrayBlockingQueue<>(10); // "<to> <from> <text>" of each group message
        XMPPTCPConnection bob = im.customer("bob", "bobpw"), carol = im.customer("carol", "carolpw");
        for (XMPPTCPConnection c : new XMPPTCPConnection[]{bob, carol}) {
            c.addAsyncStanzaListener(m -> got.add(c.getUser().getLocalpart() + " " + m.getFrom() + " " + ((Message) m).getBody()),
                    MessageTypeFilter.GROUPCHAT);
        }
        im.connect();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_groupchat?gid=" + gid)));
        View root = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        View menu = ImKitStart.find(root, R.id.ll_menu_content), back = ImKitStart.find(root, R.id.iv_back);
        passes(() -> shows(root, "The Qin family of the Lakeside Lodge") && shows(menu, "Close"));
        android.widget.TextView title = (android.widget.TextView) ImKitStart.find(root, "The Qin family of the Lakeside Lodge"); // the group's name in the chat's title
        int[] b = new int[2], t = new int[2], m = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        menu.getLocationInWindow(m);
        assertTrue("the group's name on one line between the title's back and its menu", title.getLineCount() == 1
                && b[0] + back.getWidth() <= t[0] && t[0] + title.getWidth() <= m[0]);

        ((EditText) root.findViewById(R.id.chat_input)).setText("the bus leaves at 9");
        root.findViewById(R.id.ifv_send_message).performClick();
        String from = gid + "@muc.localhost/" + im.uid.toLowerCase();
        assertEquals(Set.of("bob " + from + " the bus leaves at 9", "carol " + from + " the bus leaves at 9"), Set.of(next(got), next(got)));

        im.send(bob, gid + "@muc.localhost", "g1", new org.json.JSONObject().put("chattype", "groupchat").put("msgtype", "0")
                .put("msg", "we are at the lobby").put("localid", "g1"));
        waitFor(() -> shows(root, "we are at the lobby"));
        assertEquals("carol " + gid + "@muc.localhost/bob we are at the lobby", next(got));
        bob.disconnect();
        carol.disconnect();
    }

    @Test
    public void aSingleChatOnAFreshInstallShowsTheArchivedMessages() throws Exception {
        im.imlib.addMessage("bob", im.uid.toLowerCase(), 0, "is the pool open tonight?");
        im.imlib.addMessage(im.uid.toLowerCase(), "bob", 0, "yes, until 10 pm");
        im.connect();
        Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob"));
        View root = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ImKitStart.waitForChat(root);
        waitFor(() -> sized(root, "is the pool open tonight?") && sized(root, "yes, until 10 pm"));
    }

    @Test
    public void aQuickReplyAddedFromTheChatShowsInItsGroupAndOnePickedGoesIntoTheInputBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im.connect();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob"));
        VendorChatActivity chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = chat.getWindow().getDecorView();
        ImKitStart.waitForChat(root);

        // the agent has no quick reply yet: the dialog's add opens the quick-reply settings, where it adds a group
        Dialog dialog = openQuickReplies(root);
        View title = ImKitStart.find(dialog.getWindow().getDecorView(), R.id.tv_title); // the title first, above Close
        assertTrue(sized(dialog.getWindow().getDecorView(), "Select quick reply") && title.getBottom() <= ImKitStart.find(dialog.getWindow().getDecorView(), R.id.iv_close_calendar).getTop());
        tap(ImKitStart.find(dialog.getWindow().getDecorView(), R.id.tv_add_fast_reply));
        assertFalse(dialog.isShowing());
        passes(() -> ImKitStart.view(root, "+") != null); // the personal tab's add
        assertFalse("the personal tab shows no team notice", shows(root, "Team quick replies are set by your team leader."));
        tap(ImKitStart.view(root, "+"));
        passes(() -> ImKitStart.view(root, "Save") != null);
        ((EditText) ImKitStart.find(root, R.id.fast_reply_input)).setText("Greetings");
        tap(ImKitStart.view(root, "Save"));
        passes(() -> ImKitStart.view(root, "Save") == null && shows(root, "Greetings"));
        // the group's page: its add opens the editor, three times
        tap(ImKitStart.view(root, "Greetings"));
        String[] replies = {"Welcome, how can I help?", "Your room is ready", "Breakfast is at 7"};
        for (String reply : replies) {
            passes(() -> ImKitStart.find(root, R.id.btn_add_fast_reply) != null && ImKitStart.view(root, "Save") == null);
            tap(ImKitStart.find(root, R.id.btn_add_fast_reply));
            passes(() -> ImKitStart.view(root, "Save") != null);
            ((EditText) ImKitStart.find(root, R.id.fast_reply_input)).setText(reply);
            tap(ImKitStart.view(root, "Save"));
            passes(() -> ImKitStart.view(root, "Save") == null && shows(root, reply));
        }
        for (String reply : replies) assertTrue(reply, sized(root, reply)); // a row each
        View top = (View) ImKitStart.find(root, replies[0]).getParent(); // its top layer covers its swipe's Move and Delete
        assertTrue(top.getBackground() instanceof android.graphics.drawable.ColorDrawable && top.getWidth() == ((View) top.getParent()).getWidth()
                && ((android.graphics.drawable.ColorDrawable) top.getBackground()).getColor() == android.graphics.Color.WHITE);
        chat.onBackPressed(); // back to the settings, and to the chat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog = openQuickReplies(root);
        View sheet = dialog.getWindow().getDecorView();
        passes(() -> shows(sheet, "Greetings") && shows(sheet, "Your room is ready"));
        View reply = ImKitStart.find(sheet, "Your room is ready"), row = (View) reply.getParent(); // the reply's row is picked
        ExpandableListView list = (ExpandableListView) ImKitStart.find(sheet, R.id.expand_list);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("Your room is ready", ((EditText) root.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void theDeviceBackClosesTheMorePanelAndAfterTheQuickReplySettingsTheChatsTitleBackClosesTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im.connect();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob"));
        VendorChatActivity chat = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = chat.getWindow().getDecorView();
        ImKitStart.waitForChat(root);

        tap(ImKitStart.view(root, "More"));
        View panel = ImKitStart.find(root, R.id.ll_input_bar_ext_area);
        passes(() -> panel.isShown() && panel.getHeight() > 0);
        deviceBack(chat);
        passes(() -> !panel.isShown());
        assertFalse("the device back closes only the More panel", chat.isFinishing());

        for (boolean byTitle : new boolean[]{false, true}) { // the quick-reply settings, left by the device back, then by its title back
            tap(ImKitStart.find(openQuickReplies(root).getWindow().getDecorView(), R.id.tv_add_fast_reply));
            passes(() -> sized(root, "Set quick reply"));
            View page = chat.getCurrentFragment().getView(), back = ImKitStart.view(page, "Back");
            assertTrue("the settings' title back", back != null && back.getWidth() > 0 && back.getHeight() > 0);
            if (byTitle) tap(back); else deviceBack(chat);
            passes(() -> !shows(root, "Set quick reply"));
            assertFalse(chat.isFinishing());
        }
        tap(ImKitStart.view(root, "Back")); // the chat's title back
        assertTrue("the chat's title back closes the chat", chat.isFinishing());
    }

    /** The device's back key: a key-down and a key-up dispatched through the page's window. */
    private static void deviceBack(android.app.Activity page) {
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The chat's quick reply tapped: its dialog, once shown. */
    private static Dialog openQuickReplies(View root) {
        tap(ImKitStart.find(root, R.id.iv_fast_reply));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits as waitFor does, the main looper's clock moved on too (a page closes 300 ms after its save). */
    private static void passes(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The chat's sticker rows whose picture, drawn at a size one sees (48 dp or more), shows the colour at its middle (RGB_565's loss allowed). */
    private static int stickers(View v, int colour) {
        int n = 0, least = (int) (48 * v.getResources().getDisplayMetrics().density);
        if (v.getId() == R.id.chat_emoji_img && v.getWidth() >= least && v.getHeight() >= least) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            if (near(b.getPixel(v.getWidth() / 2, v.getHeight() / 2), colour)) n++;
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += stickers(((android.view.ViewGroup) v).getChildAt(i), colour);
        return n;
    }

    /** The side (px) of the colour's square drawn at the middle of the view: the smaller of its run across and down (0 if the middle has another colour). */
    private static int square(View v, int colour) {
        if (v.getWidth() == 0 || v.getHeight() == 0) return 0;
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        int across = 0, down = 0;
        for (int x = 0; x < b.getWidth(); x++) if (near(b.getPixel(x, b.getHeight() / 2), colour)) across++;
        for (int y = 0; y < b.getHeight(); y++) if (near(b.getPixel(b.getWidth() / 2, y), colour)) down++;
        return Math.abs(across - down) <= 2 ? Math.min(across, down) : 0;
    }

    /** The pixels drawn (more than half opaque) in the view that are not the colour. */
    private static int others(View v, int colour) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (android.graphics.Color.alpha(b.getPixel(x, y)) > 128 && !near(b.getPixel(x, y), colour)) n++;
        return n;
    }

    private static boolean near(int c, int colour) {
        return Math.abs(android.graphics.Color.red(c) - (colour >> 16 & 0xFF)) < 9 && Math.abs(android.graphics.Color.green(c) - (colour >> 8 & 0xFF)) < 5
                && Math.abs(android.graphics.Color.blue(c) - (colour & 0xFF)) < 9;
    }

    /** A finger's tap at the middle of the view, through its window. */
    private static void tap(View v) {
        AppStart.tap(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The next of the queue, the main looper run while it waits (20 s at most). */
    private static String next(BlockingQueue<String> queue) throws InterruptedException {
        String got = null;
        for (long end = System.currentTimeMillis() + 20000; got == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            got = queue.poll(100, TimeUnit.MILLISECONDS);
        }
        return got;
    }
}
