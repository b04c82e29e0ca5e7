package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.view.fragment.SingleConListFragment;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Conversation list (job 2): after the SDK start, the host opens the link /dorlevio_conversations
 * through the bus; the list screen shows its title and the conversations customers opened with the agent on the
 * gateway, newest first (one the agent answered from an earlier install with her answer), its tab showing its loading view while it reads them; a customer's messages over the IM
 * server (prosody) add and change the customer's row live (a new customer by masked id until a pull syncs the name).
 * The group tab's open rows show their group's newest message and the agent's unread count (getConversationInfoByGidList);
 * offline, the list catches up every ten seconds with what came into the groups (getLatestConversation), a message a
 * customer sent live over the IM server as well, and the group's chat the agent opened from its row shows it and reads it. A customer's message over the IM server in a group the phone lacks brings
 * the group at once (getLatestConversationByGid), before the next sync of the list; the list's next sync brings a group with
 * a message since its last, with the agent's unread count. A notice the agent opened stays read when the Notify tab asks again.
 * On the next start, a customer's message written while the app was off shows in its row and counts once, as do a
 * group's, the count the back office's although the IM server kept them for her too; the IM library's store (the bus
 * host chat's latest conversations) has each group with its newest, the group with the newest message first, each
 * titled by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorConActivityTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_qian").withXmpp("conlist", "bob:bobpw");

    @Test
    public void theLinkOpensTheListWithTheAgentsConversations() throws Exception {
        im.imkit.customerWrites(im.uid, "cust_sun", "孙女士", "几点入住？");
        im.imkit.customerWrites(im.uid, "cust_li", "李先生", "可以开发票吗？");
        org.jivesoftware.smack.tcp.XMPPTCPConnection before = im.customer(im.uid.toLowerCase(java.util.Locale.ROOT), im.ticket); // the agent's install before this one
        im.send(before, "cust_sun@localhost", "a1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "下午两点以后").put("localid", "a1"));
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> "下午两点以后".equals(m.getString("messageBody")))); // the IM server archived her answer
        before.disconnect();
        Application app = RuntimeEnvironment.getApplication();
        im.init();
        // the start syncs the agent's conversations into its database
        waitFor(() -> ConversationRecord.getInstance().queryConversation("cust_li") != null);

        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        org.robolectric.android.controller.ActivityController<VendorConActivity> screen = Robolectric.buildActivity(VendorConActivity.class, started).create();
        boolean[] loading = {false};
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) { // the tab's list, its conversations still being read
                if (f instanceof SingleConListFragment) loading[0] = ImKitStart.shows(f.requireView(), app.getString(R.string.key_dorlevio_loading));
            }
        }, true);
        VendorConActivity activity = screen.start().postCreate(null).resume().visible().get();

        waitFor(() -> names(activity.getWindow().getDecorView()).size() == 2);
        assertTrue("the tab showed its loading view", loading[0]);
        assertTrue("the settings control's word", ImKitStart.shows(activity.getWindow().getDecorView(), "Settings"));
        View title = ImKitStart.find(activity.getWindow().getDecorView(), R.id.tv_title); // the list's title, from its start
        assertEquals(app.getString(R.string.key_dorlevio_message_chat), ((TextView) title).getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        assertEquals("孙女士", names(activity.getWindow().getDecorView()).get(0));
        assertEquals("李先生", names(activity.getWindow().getDecorView()).get(1));
        // each row shows its conversation's last message, the agent's own answer the newest
        assertEquals(List.of("下午两点以后", "可以开发票吗？"), texts(activity.getWindow().getDecorView(), R.id.tv_last_msg));
    }

    @Test
    public void aCustomersLiveMessagesAddAndChangeTheirRow() throws Exception {
        im.imkitGroups.openGroup(im.uid, "Bob", "Bob Li", "1000"); // the back office knows bob (in mixed case) by his name
        org.jivesoftware.smack.tcp.XMPPTCPConnection bob = im.customer("bob", "bobpw");
        im.connect();
        Application app = RuntimeEnvironment.getApplication();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        View root = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.find(root, R.id.rv_conversation_list) != null);

        im.send(bob, "m1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "Is breakfast included?").put("localid", "m1"));
        waitFor(() -> names(root).equals(List.of("b**")) && texts(root, R.id.tv_last_msg).equals(List.of("Is breakfast included?")));
        View list = ImKitStart.find(root, R.id.rv_conversation_list); // a pull on the list syncs its chats
        for (int[] e : new int[][]{{0, 100}, {2, 300}, {2, 500}, {1, 500}}) { // down, two moves down, up
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 500, e[1], 0));
        }
        waitFor(() -> names(root).equals(List.of("Bob Li")));
        im.send(bob, "m2", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "And parking?").put("localid", "m2"));
        waitFor(() -> names(root).equals(List.of("Bob Li")) && texts(root, R.id.tv_last_msg).equals(List.of("And parking?")));
    }

    @Test
    public void aMessageWrittenWhileTheAppIsOffCountsOnce() throws Exception {
        im.customer(im.uid.toLowerCase(java.util.Locale.ROOT), im.ticket).disconnect(); // the agent signed in before: the IM server keeps what comes while she is off
        im.imkitGroups.openGroup(im.uid, "Bob", "Bob Li", "1000");
        org.jivesoftware.smack.tcp.XMPPTCPConnection bob = im.customer("bob", "bobpw");
        im.send(bob, "w1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "Is breakfast included?").put("localid", "w1"));
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> "Is breakfast included?".equals(m.getString("messageBody")))); // the IM server archived it
        im.connect(); // the next start: the list's sync, and the IM server hands over what it kept
        Application app = RuntimeEnvironment.getApplication();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        View root = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("Is breakfast included?")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("1")));
        im.send(bob, "w2", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "And parking?").put("localid", "w2")); // after what the server kept
        // the row may show the message a moment before its count (the message is stored before the count goes up)
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("And parking?")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("2")));
        assertTrue(ImKitStart.sized(root, "And parking?") && ImKitStart.sized(root, "2"));
    }

    @Test
    public void eachGroupsUnreadIsTheBackOfficesOnTheNextStart() throws Exception {
        im.customer(im.uid.toLowerCase(java.util.Locale.ROOT), im.ticket).disconnect(); // the agent signed in before
        String first = im.imkitGroups.openGroup(im.uid, "bob", "何先生", "1000"), second = im.imkitGroups.openGroup(im.uid, "bob", "何太太", "1000");
        org.jivesoftware.smack.tcp.XMPPTCPConnection bob = im.customer("bob", "bobpw");
        for (String[] m : new String[][]{{first, "g1", "有停车位吗？"}, {first, "g2", "要收费吗？"}, {second, "g3", "几点退房？"}}) { // while the agent's app is off
            im.send(bob, m[0] + "@muc.localhost", m[1], new org.json.JSONObject().put("chattype", "groupchat").put("msgtype", "0").put("msg", m[2]).put("localid", m[1]));
            waitFor(() -> im.imlib.messages().stream().anyMatch(x -> m[2].equals(x.getString("messageBody"))));
        }
        im.connect(); // the next start: the list's sync as the IM library signs in
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(first) != null && ConversationRecord.getInstance().queryConversation(second) != null);
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        View root = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.find(root, ctrip.quavanix.link.R.id.bbi_group) != null);
        ctrip.base.AppStart.tap(ImKitStart.find(root, ctrip.quavanix.link.R.id.bbi_group));
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("几点退房？", "要收费吗？")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("1", "2")));
        waitFor(() -> { // the IM library's store, as the bus host chat reads it (the share panel's IM list): what the IM server kept for her
            org.json.JSONArray latest = (org.json.JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4);
            java.util.Set<String> groups = new java.util.HashSet<>();
            for (int i = 0; latest != null && i < latest.length(); i++) { // each group, its unread count and newest message's body
                org.json.JSONObject c = latest.optJSONObject(i);
                if ("groupchat".equals(c.optString("type"))) groups.add(c.optString("conversationId") + " " + c.optInt("unreadCount") + " " + c.optString("lastMessage"));
            }
            return groups.equals(java.util.Set.of(first + " 2 {\"text\":\"要收费吗？\",\"ext\":\"\"}", second + " 1 {\"text\":\"几点退房？\",\"ext\":\"\"}"));
        });
        im.send(bob, first + "@muc.localhost", "g4", new org.json.JSONObject().put("chattype", "groupchat").put("msgtype", "0").put("msg", "谢谢").put("localid", "g4"));
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("谢谢", "几点退房？"))); // live, after anything the server had kept
        assertEquals(List.of("3", "1"), texts(root, R.id.tv_unread_msg_count));
        waitFor(() -> { // the bus host's rows (the share panel's IM list), newest first: the group just written to leads, each by its name
            org.json.JSONArray latest = (org.json.JSONArray) Bus.callData(app, "chat/getLatestConversationOnJson", 4);
            List<String> rows = new ArrayList<>();
            for (int i = 0; latest != null && i < latest.length(); i++) rows.add(latest.optJSONObject(i).optString("conversationId") + " " + latest.optJSONObject(i).optString("displayTitle"));
            return rows.equals(List.of(first + " 何先生", second + " 何太太"));
        });
    }

    @Test
    public void openGroupRowsShowTheirLastMessageAndUnreadCount() {
        String gid = im.imkitGroups.openGroup(im.uid, "cust_he", "何先生", "1000");
        im.imkitSearch.say(gid, "cust_he", "几点退房？");
        im.imkitSearch.say(gid, "cust_he", "可以延迟吗？");
        View root = groupTab(gid);
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("可以延迟吗？")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("2")));
        assertTrue(ImKitStart.sized(root, "可以延迟吗？") && ImKitStart.sized(root, "2"));
    }

    @Test
    public void offlineTheGroupTabCatchesUpWithAGroupsNewMessage() throws Exception {
        String gid = im.imkitGroups.openGroup(im.uid, "cust_he", "何先生", "1000");
        im.imkitSearch.say(gid, "cust_he", "几点退房？");
        View root = groupTab(gid); // not connected to the IM server: the list polls for what it missed
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("几点退房？")));
        im.imkitSearch.say(gid, "cust_he", "可以延迟吗？");
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return texts(root, R.id.tv_last_msg).equals(List.of("可以延迟吗？"));
        });
        ImKitStart.settle(ImKitStart.find(root, R.id.rv_conversation_list)); // the sync's answers come in steps (the message, then the count)
        assertTrue(ImKitStart.sized(root, "可以延迟吗？"));

        ctrip.base.AppStart.tap(ImKitStart.view(root, "可以延迟吗？")); // the agent opens the group's chat, still not connected
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> chat = Robolectric.buildActivity(
                com.ctrip.dorlevio.kit.view.activity.ChatActivity.class.getClassLoader().loadClass(opened.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class), opened).setup();
        View shown = chat.get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.shows(shown, "可以延迟吗？") && im.imkitSearch.unread(gid, im.uid).isEmpty());
        im.imkitSearch.say(gid, "cust_he", "有早餐吗？");
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return ImKitStart.shows(shown, "有早餐吗？");
        });
        // the list's sync that brought it wrote the back office's count in the row; the open chat reads it (the badge goes)
        waitFor(() -> im.imkitSearch.unread(gid, im.uid).isEmpty() && texts(root, R.id.tv_last_msg).equals(List.of("有早餐吗？"))
                && texts(root, R.id.tv_unread_msg_count).isEmpty());
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
    }

    @Test
    public void aGroupMessageSentLiveShowsInTheGroupTabOnTheNextStart() throws Exception {
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "何先生", "1000");
        im.send(im.customer("bob", "bobpw"), gid + "@muc.localhost", "g1", new org.json.JSONObject().put("chattype", "groupchat")
                .put("msgtype", "0").put("msg", "有停车位吗？").put("localid", "g1")); // while the agent's app is off
        waitFor(() -> im.imlib.messages().stream().anyMatch(m -> "有停车位吗？".equals(m.getString("messageBody")))); // the IM server archived it
        View root = groupTab(gid);
        waitFor(() -> texts(root, R.id.tv_last_msg).equals(List.of("有停车位吗？")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("1")));
        assertTrue(ImKitStart.sized(root, "有停车位吗？") && ImKitStart.sized(root, "1"));
        im.send(im.customer("bob", "bobpw"), gid + "@muc.localhost", "g2", new org.json.JSONObject().put("chattype", "groupchat")
                .put("msgtype", "0").put("msg", "要收费吗？").put("localid", "g2")); // the agent not connected: the list's next sync brings the group's count
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return texts(root, R.id.tv_last_msg).equals(List.of("要收费吗？")) && texts(root, R.id.tv_unread_msg_count).equals(List.of("2"));
        });
    }

    @Test
    public void aMessageOfAGroupThePhoneLacksBringsTheGroupAtOnce() throws Exception {
        String known = im.imkitGroups.openGroup(im.uid, "cust_he", "何先生", "1000");
        im.connect();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(known) != null); // the start's sync: the next is ten seconds on
        String gid = im.imkitGroups.openGroup(im.uid, "bob", "Bob Li", "1000"); // opened after it
        long sent = System.currentTimeMillis();
        im.send(im.customer("bob", "bobpw"), gid + "@muc.localhost", "g1", new org.json.JSONObject().put("chattype", "groupchat")
                .put("msgtype", "0").put("msg", "有停车位吗？").put("localid", "g1"));
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        assertTrue("before the next sync", System.currentTimeMillis() - sent < 5000);
        assertEquals("Bob Li", ConversationRecord.getInstance().queryConversation(gid).getTitle());
    }

    /** The agent's start (not connected), the list opened by its link and its group tab tapped, once the group is synced. */
    private View groupTab(String gid) {
        View root = im.groupTab(gid).getWindow().getDecorView();
        waitFor(() -> names(root).equals(List.of("何先生")));
        return root;
    }

    @Test
    public void theNotifyTabListsAPublishedNotice() {
        im.imkit.notice(im.uid, "sys_ops", "Platform notice", "Check-in rules change on 1 May");
        Application app = RuntimeEnvironment.getApplication();
        im.init();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        View root = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.sized(root, "Notify"));
        ctrip.base.AppStart.tap(ImKitStart.view(root, "Notify"));
        waitFor(() -> ImKitStart.sized(root, "Platform notice") && ImKitStart.sized(root, "Check-in rules change on 1 May"));
    }

    @Test
    public void aReadNoticeStaysReadWhenTheNotifyTabComesBack() throws Exception {
        im.imkit.notice(im.uid, "sys_ops", "Platform notice", "Check-in rules change on 1 May");
        im.imkit.notice(im.uid, "sys_ops", "Platform notice", "Breakfast from 6:30 on 2 May");
        Application app = RuntimeEnvironment.getApplication();
        im.init();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        org.robolectric.android.controller.ActivityController<VendorConActivity> list = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = list.get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.sized(root, "Notify"));
        ctrip.base.AppStart.tap(ImKitStart.view(root, "Notify"));
        waitFor(() -> ImKitStart.sized(root, "Platform notice") && texts(root, R.id.tv_unread_msg_count).equals(List.of("2")));
        ImKitStart.settle(ImKitStart.find(root, R.id.rv_system_notify_list)); // the tab asks for the notices more than once
        ctrip.base.AppStart.tap(ImKitStart.view(root, "Platform notice")); // the agent reads them
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the notice's chat started", opened);
        list.pause().stop();
        org.robolectric.android.controller.ActivityController<com.ctrip.dorlevio.kit.view.activity.ChatActivity> chat =
                Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.activity.ChatActivity.class, opened).setup();
        View shown = chat.get().getWindow().getDecorView();
        waitFor(() -> ImKitStart.sized(shown, "Check-in rules change on 1 May") && ImKitStart.sized(shown, "Breakfast from 6:30 on 2 May"));
        waitFor(() -> im.imkit.unread(im.uid, "sys_ops") == 0); // the chat tells the gateway it was read
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        list.restart().start().resume(); // the tab asks the gateway for the notices again
        long after = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > after && ImKitStart.sized(root, "Platform notice"));
        assertEquals("the read notice's badge", List.of(), texts(root, R.id.tv_unread_msg_count));
    }

    /** The names shown in the list's rows, top to bottom. */
    private static List<String> names(View root) {
        return texts(root, R.id.tv_username);
    }

    /** The texts of the shown views with this id, top to bottom. */
    private static List<String> texts(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
