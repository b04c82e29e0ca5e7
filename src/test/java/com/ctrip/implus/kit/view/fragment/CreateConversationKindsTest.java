package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkUserModelUser;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting conversations of the other kinds: an H5 page of provider 3001 (vendor V88, whose chats moved to
 * the IM kit; business type 5 is service type 1000) starts an order group (B2O) or a chat with a customer
 * (B2C) through its CallIM bridge (MyWebViewClient hands it to bus vbk/handleURL); the new conversation's
 * chat opens. In a group chat's settings the owner brings the platform's customer service in (C2O). Writing in a
 * finished vendor-to-vendor group (B2B) starts it again in a new session, where the service type allows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateConversationKindsTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_xu");
    private final Application app = RuntimeEnvironment.getApplication();
    /** The link MyWebViewClient makes of CallIM {"method":"groupchat", "chatfrom":"providerchat", ...}. */
    private static final String CUSTOMER_PAGE_CHAT = "ctrip://wireless/chat_groupchat?gid=&chatfrom=providerchat"
            + "&customerUid=cust_he&orderId=66&serverbiztype=5";

    @Before
    public void signedIn() {
        im.imkitJump.provider("3001", "V88");
        im.imkitJump.bizType(5, "1000");
        // the business login's user (vbk/getHome stores it)
        VbkUserModelUser user = new VbkUserModelUser();
        user.setCtripBUid(im.uid);
        user.setProviderId(3001);
        VbkUserModel model = new VbkUserModel();
        model.setUser(user);
        VbkSession.getInstance().setUserModel(model);
    }

    @Test
    public void anOrderPageStartsAnOrderGroup() throws Exception {
        im.init();
        // CallIM {"method":"dorleVio", ...}
        Bus.callData(app, "vbk/handleURL", Uri.parse("ctrip://wireless/startChatB2O"), new org.json.JSONObject()
                .put("method", "dorleVio").put("biztype", 5).put("orderId", "ORD55").put("groupTitle", "Order ORD55"));
        View chat = chat();
        JSONObject group = im.imkitGroups.group(im.imkitGroups.gids().get(0));
        assertEquals("B2O", group.getString("conversationType"));
        assertEquals("V88", group.getString("refId"));
        assertEquals("ORD55", group.getString("relationOrderId"));
        assertEquals(im.uid, group.getString("venAgentId"));
        waitFor(() -> shows(chat, "Order ORD55"));
        im.imkitSearch.say(group.getString("gid"), im.uid, "ORD55 is on its way"); // what she wrote in it from the back office's web page
        // the page's CallIM again, the group still open: its chat opens with what was said in it, no second group
        Bus.callData(app, "vbk/handleURL", Uri.parse("ctrip://wireless/startChatB2O"), new org.json.JSONObject()
                .put("method", "dorleVio").put("biztype", 5).put("orderId", "ORD55").put("groupTitle", "Order ORD55"));
        View again = chat();
        waitFor(() -> shows(again, "ORD55 is on its way"));
        assertEquals(1, im.imkitGroups.gids().size());
    }

    @Test
    public void aCustomersPageStartsAChatWithTheCustomer() throws Exception {
        im.init();
        Bus.callData(app, "vbk/handleURL", Uri.parse(CUSTOMER_PAGE_CHAT));
        View chat = chat();
        JSONObject group = im.imkitGroups.group(im.imkitGroups.gids().get(0));
        assertEquals("B2C", group.getString("conversationType"));
        assertEquals("cust_he", group.getString("uid"));
        assertEquals("66", group.getString("relationOrderId"));
        waitFor(() -> shows(chat, "cu***he")); // the customer's uid, masked
    }

    @Test
    public void aProviderWhoseChatsHaveNotMovedGetsNoChat() throws Exception {
        VbkSession.getInstance().getCurrentUser().setProviderId(3002);
        im.init();
        Bus.callData(app, "vbk/handleURL", Uri.parse(CUSTOMER_PAGE_CHAT));
        waitFor(() -> "发起会话失败，请重新发起".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, im.imkitGroups.gids().size());
    }

    @Test
    public void theOwnerBringsTheCustomerServiceIntoTheGroupOnce() {
        String gid = im.imkitGroups.openGroup(im.uid, "cust_wu", "吴女士", "1000");
        im.imkitGroups.option("1000", "show_invite_page", "Y");
        im.imkitGroups.option("1000", "ebk_customer_allowed_to_invite", "1|1"); // customer service and colleagues
        im.imkitGroups.platformAgent("op_lee", "Platform service");
        im.init();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_groupchat?gid=" + gid));
        View chat = chat();
        FragmentActivity settings = inviteCustomerService(chat, "Members (2)");
        waitFor(() -> settings.isFinishing() && im.imkitGroups.members(gid).containsKey("op_lee"));
        assertEquals("op_lee", im.imkitGroups.group(gid).getString("ctripAgentId"));
        // it is among the members now, and a second invite is refused before it reaches the back office
        FragmentActivity again = inviteCustomerService(chat, "Members (3)");
        assertEquals("Platform customer service is already in this group.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void writingInAFinishedVendorGroupStartsItAgain() {
        im.imkitGroups.option("1000", "allow_active_when_close", "Y");
        View chat = finishedVendorGroup();
        View menu = chat.findViewById(R.id.ll_menu_content);
        waitFor(() -> !menu.isShown()); // a finished chat has none of its buttons
        ((EditText) chat.findViewById(R.id.chat_input)).setText("about order 77");
        chat.findViewById(R.id.ifv_send_message).performClick();
        waitFor(() -> menu.isShown()); // the chat's settings and close are back
        JSONObject group = im.imkitGroups.group(im.imkitGroups.gids().get(0)); // the same group (createChatB2B), no other
        assertEquals(1, im.imkitGroups.gids().size());
        assertEquals("B2B", group.getString("conversationType"));
        assertEquals("V88", group.getString("refId"));
        assertEquals(im.uid, group.getString("venAgentId"));
        assertEquals(2, group.getIntValue("status"));
        waitFor(() -> shows(chat, "老周")); // titled as before
    }

    @Test
    public void aFinishedVendorGroupOfAServiceTypeWithoutRestartStaysClosed() {
        View chat = finishedVendorGroup();
        waitFor(() -> "The conversation has ended".equals(String.valueOf(((EditText) chat.findViewById(R.id.chat_input)).getHint())));
        assertFalse(chat.findViewById(R.id.chat_input).isEnabled());
        assertEquals(1, im.imkitGroups.gids().size());
    }

    /** The chat of a finished group (vendor to vendor, V88) that the agent opens. */
    private View finishedVendorGroup() {
        String gid = im.imkitGroups.openGroup(im.uid, "vbk_peer", "老周", "1000");
        im.imkitGroups.group(gid).fluentPut("conversationType", "B2B").fluentPut("status", 4).put("refId", "V88");
        im.init();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_groupchat?gid=" + gid));
        return chat();
    }

    /** The chat's settings button (the last in its menu), the member grid's "add" tile, "customer service". */
    private FragmentActivity inviteCustomerService(View chat, String members) {
        ViewGroup menu = chat.findViewById(R.id.ll_menu_content);
        waitFor(() -> menu.getChildCount() > 0);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        FragmentActivity settings = Robolectric.buildActivity(GroupConSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(settings.getWindow().getDecorView(), members));
        RecyclerView grid = settings.findViewById(R.id.gv_members);
        grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.rl_item_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_agent).performClick();
        return settings;
    }

    /** The chat screen that the start opened, once the gateway has the new conversation. */
    private View chat() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        View root = Robolectric.buildActivity(VendorChatActivity.class, started[0]).setup().get().getWindow().getDecorView();
        waitFor(() -> im.imkitGroups.gids().size() == 1);
        return root;
    }
}
