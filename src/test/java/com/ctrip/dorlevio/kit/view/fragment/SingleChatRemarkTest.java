package com.ctrip.dorlevio.kit.view.fragment;

import static ctrip.base.ImKitStart.find;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;

import ctrip.android.bus.Bus;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Remarks: in the single chat with customer bob the agent taps bob's avatar (the card names him as the
 * back office does), chooses "set remark" (by finger: the card's Remark row; the page, titled Remark, refuses an empty one) and saves; the remark is kept on the gateway (16037/modifyRemark) and shown in the chat, and on the
 * chat's settings below bob's avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleChatRemarkTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhou").withXmpp("remark", "bob:bobpw");

    @Test
    public void theRemarkTheAgentSetsOnBobIsKeptAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im.imkit.customerWrites(im.uid, "bob", "Bob Li", "hello"); // the name the back office gives bob
        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();

        // bob writes first, so his avatar shows in the chat
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        im.send(bob, "r1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "hello").put("localid", "r1"));
        waitFor(() -> find(root, R.id.chat_image) != null);
        bob.disconnect();
        ImKitStart.settle(find(root, R.id.rv_chat)); // it refreshes its whole list as the answers about bob's message come
        View chatAvatar = find(root, R.id.chat_image);
        assertTrue("bob's avatar in the chat is square", chatAvatar.getHeight() > 0 && chatAvatar.getHeight() == chatAvatar.getWidth());
        AppStart.tap(chatAvatar);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView cardName = dialog.findViewById(R.id.tv_customer_name); // the card names bob as the back office does, with a size
        assertTrue(cardName.getText().toString(), "Bob Li".contentEquals(cardName.getText()) && cardName.getWidth() > 0 && cardName.getHeight() > 0);
        AppStart.tap(dialog.findViewById(R.id.lv_set_remark)); // the card's Remark row, by finger
        assertTrue("the page is titled Remark", ImKitStart.shows(root, "Remark"));
        ((EditText) find(root, R.id.nick_name_input)).setText("");
        AppStart.tap(find(root, R.id.tv_menu_right));
        assertEquals("an empty remark is refused", "Please enter some text.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) find(root, R.id.nick_name_input)).setText("Bob (VIP)");
        AppStart.tap(find(root, R.id.tv_menu_right));
        waitFor(() -> "Bob (VIP)".equals(im.imkitGroups.remark(im.uid, "bob")));
        // tapped again, bob's avatar shows the remark the chat keeps for him
        waitFor(() -> find(root, R.id.chat_image) != null);
        find(root, R.id.chat_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView remark = (TextView) find(card, R.id.tv_remark_name); // below bob's avatar, with a size
        assertTrue(remark.getText().toString().endsWith("\uff1aBob (VIP)") && remark.getWidth() > 0 && remark.getHeight() > 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // the chat's settings: bob's avatar keeps its size, and his remark shows below it
        AppStart.tap(ImKitStart.view(root, "Settings"));
        waitFor(() -> find(root, R.id.tv_user_name) != null && "Bob (VIP)".contentEquals(((TextView) find(root, R.id.tv_user_name)).getText()));
        View avatar = find(root, R.id.iv_user_avatar), name = find(root, R.id.tv_user_name);
        assertTrue("the avatar keeps its size", avatar.getHeight() > 0 && avatar.getHeight() == avatar.getWidth() && avatar.getWidth() < root.getWidth());
        assertTrue("the name shows with a size", name.getWidth() > 0 && name.getHeight() > 0 && name.getTop() >= avatar.getBottom());
    }

    @Test
    public void aRemarkWithQuotesIsKeptAsWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im.imkit.customerWrites(im.uid, "bob", "Bob Li", "hello");
        im.connect();
        assertEquals(Boolean.TRUE, Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_chat?uid=bob")));
        VendorChatActivity activity = Robolectric.buildActivity(VendorChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        XMPPTCPConnection bob = im.customer("bob", "bobpw");
        im.send(bob, "q1", new org.json.JSONObject().put("chattype", "chat").put("msgtype", "0").put("msg", "hello").put("localid", "q1"));
        waitFor(() -> find(root, R.id.chat_image) != null);
        bob.disconnect();
        ImKitStart.settle(find(root, R.id.rv_chat));
        AppStart.tap(find(root, R.id.chat_image));
        AppStart.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_set_remark));
        ((EditText) find(root, R.id.nick_name_input)).setText("Bob \"VIP\"");
        AppStart.tap(find(root, R.id.tv_menu_right));
        waitFor(() -> "Bob \"VIP\"".equals(im.imkitGroups.remark(im.uid, "bob")));
    }
}
