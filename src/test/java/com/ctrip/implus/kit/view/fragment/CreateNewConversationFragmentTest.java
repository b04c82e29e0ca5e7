/*
 * Robolectric tests that start in a group's settings, pass through the member picker to the create
 * screen and its order screen, and then check the group recorded in im.imkitGroups. Each test
 * calls openCreateScreen, which sets up the group, its service types and an order, initialises the
 * kit and walks the settings into CreateNewConversationFragment. enterOrder and click then act on
 * whichever fragment top finds last in the support fragment manager. The settings controller stays
 * in a field so tearDown can destroy it after every test.
 */
package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.AppStart.tap;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.List;

import ctrip.base.ImKitStart;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Create a conversation: in a group chat's settings the owner taps "copy and create", keeps the
 * members, enters the customer's order number (checked with the back office) and creates the
 * new group (B2MC); the new group's chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateNewConversationFragmentTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_wang");
    /**
     * Set only by openCreateScreen, so it stays null in a test that fails before that point, which
     * is why tearDown checks it.
     */
    private org.robolectric.android.controller.ActivityController<GroupConSettingActivity> settings;

    @After
    public void tearDown() {
        if (settings != null) settings.destroy(); // the screens close (the member picker clears its selection)
    }

    @Test
    public void theOwnerCopiesTheGroupOverTheCustomersOrder() {
        // The service types are given as code|name pairs joined by ';', so "1000|酒店服务" is one
        // type, code 1000, shown as 酒店服务.
        FragmentActivity activity = openCreateScreen("1000|酒店服务");
        Fragment create = top(activity);
        assertEquals("酒店服务", ((TextView) create.getView().findViewById(R.id.tv_item1_value)).getText().toString());
        // The number is typed with a space, "ORD 77", and the create screen shows "ORD77", so the
        // space is dropped before the order arrives; waitFor polls because the back-office check
        // finishes later.
        enterOrder(activity, "ORD 77");
        waitFor(() -> "ORD77".equals(((TextView) create.getView().findViewById(R.id.tv_item2_value)).getText().toString()));

        create.getView().findViewById(R.id.tv_create_group).performClick();
        // A lambda cannot assign a local variable, so the one-element array carries the started
        // intent out of the waitFor condition.
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The chat's intent carries the new group's gid in PARTNER_ID, which is then used to look
        // the group up.
        String newGid = chat[0].getStringExtra("PARTNER_ID");
        assertNotNull(im.imkitGroups.group(newGid));
        assertEquals("B2MC", im.imkitGroups.group(newGid).getString("conversationType"));
        assertEquals("ORD77", im.imkitGroups.group(newGid).getString("relationOrderId"));
        // The assertion depends on the members map's key order: owner first, then the customer,
        // then the colleague.
        assertEquals(List.of(im.uid, "cust_wu", "vbk_lin"), List.copyOf(im.imkitGroups.members(newGid).keySet()));
        // the new group's chat: its settings button, as soon as it shows, opens the settings, which name each member as the back office does
        View newChat = Robolectric.buildActivity(com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity.class, chat[0]).setup().get().getWindow().getDecorView();
        android.view.ViewGroup menu = newChat.findViewById(R.id.ll_menu_content);
        waitFor(() -> menu.isShown() && menu.getChildCount() > 0);
        // The settings button is the last child of the chat's menu, and the menu fills only after
        // it shows, hence the wait above.
        tap(menu.getChildAt(menu.getChildCount() - 1));
        FragmentActivity newSettings = Robolectric.buildActivity(GroupConSettingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> ImKitStart.shows(newSettings.getWindow().getDecorView(), "Members (3)") && ImKitStart.shows(newSettings.getWindow().getDecorView(), "小林"));
        assertTrue(ImKitStart.sized(newSettings.getWindow().getDecorView(), "吴女士"));
        waitFor(() -> ImKitStart.shows(newChat, "吴女士")); // the chat is titled by the customer's name
    }

    @Test
    public void anotherCustomersOrderIsRefused() {
        // ORD88 belongs to cust_zhang, not to the group's customer cust_wu, so the back office
        // should refuse it.
        im.imkitGroups.addOrder("ORD88", "cust_zhang");
        FragmentActivity activity = openCreateScreen("1000|酒店服务");
        Fragment create = top(activity);
        // The row's text before any order is saved; after the refusal it must read the same.
        String prompt = ((TextView) create.getView().findViewById(R.id.tv_item2_value)).getText().toString();
        enterOrder(activity, "ORD88");
        // the order screen stays, its save button usable again; no order reaches the create screen
        waitFor(() -> top(activity).getView().findViewById(R.id.tv_menu_right).isEnabled());
        assertTrue(top(activity) instanceof FastReplyEditFragment);
        assertEquals(prompt, ((TextView) create.getView().findViewById(R.id.tv_item2_value)).getText().toString());
        // Only the group that openCreateScreen opened exists; the refused order created nothing.
        assertEquals(1, im.imkitGroups.gids().size());
    }

    /** Of three service types the one tapped applies (page and created group); the picker's bottom cancel, below the list, closes it. */
    @Test
    public void theServiceTypeTappedApplies() {
        FragmentActivity activity = openCreateScreen("1000|酒店服务;1001|机票服务;1002|门票服务");
        Fragment create = top(activity);
        tap(create.getView().findViewById(R.id.rl_item1));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list fills after it opens, so the test waits until the second type's row
        // exists.
        waitFor(() -> ImKitStart.find(picker.findViewById(R.id.recycler_view), "机票服务") != null);
        TextView cancel = picker.findViewById(R.id.cancle);
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && cancel.getHeight() > 0);
        assertEquals(I18NStringManager.getInstance().getString(activity, R.string.key_dorlevio_cancel), cancel.getText().toString());
        // A cancel whose top is at or below the list's bottom lies under the list, not over it.
        assertTrue(cancel.getTop() >= picker.findViewById(R.id.recycler_view).getBottom());
        tap(cancel);
        assertFalse(picker.isShowing());
        // The picker is opened a second time to show that a cancel leaves it working.
        tap(create.getView().findViewById(R.id.rl_item1));
        Dialog again = ShadowDialog.getLatestDialog();
        waitFor(() -> ImKitStart.find(again.findViewById(R.id.recycler_view), "机票服务") != null);
        tap(ImKitStart.find(again.findViewById(R.id.recycler_view), "机票服务"));
        assertFalse(again.isShowing());
        TextView type = create.getView().findViewById(R.id.tv_item1_value);
        assertTrue("机票服务".contentEquals(type.getText()) && type.isShown() && type.getWidth() > 0);
        enterOrder(activity, "ORD77");
        waitFor(() -> "ORD77".equals(((TextView) create.getView().findViewById(R.id.tv_item2_value)).getText().toString()));
        create.getView().findViewById(R.id.tv_create_group).performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The created group carries code 1001, the code behind the tapped name 机票服务.
        assertEquals("1001", im.imkitGroups.group(chat[0].getStringExtra("PARTNER_ID")).getString("serviceType"));
    }

    /** A service type configured without a name is listed in the picker by its code. */
    @Test
    public void aServiceTypeWithoutANameIsListedByItsCode() {
        // "1001" has no '|name' part, so the picker's row must read the code itself.
        FragmentActivity activity = openCreateScreen("1000|酒店服务;1001");
        tap(top(activity).getView().findViewById(R.id.rl_item1));
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> ImKitStart.find(picker.findViewById(R.id.recycler_view), "1001") != null);
    }

    /** The owner of a group with customer 吴女士 (order ORD77) and colleague 小林 taps "copy and create" in its settings and keeps the members. */
    private FragmentActivity openCreateScreen(String serviceTypes) {
        // The signed-in agent owns the group; cust_wu (吴女士) is the customer, and 小林 joins on the
        // next line, making three members.
        String gid = im.imkitGroups.openGroup(im.uid, "cust_wu", "吴女士", "1000");
        im.imkitGroups.join(gid, "vbk_lin", "小林");
        im.imkitGroups.option("1000", "allow_b2mc_biztypes_config", serviceTypes);
        // The order belongs to cust_wu, so entering ORD77 passes the back-office check.
        im.imkitGroups.addOrder("ORD77", "cust_wu");
        Application app = RuntimeEnvironment.getApplication();
        im.init();
        // startGroupSettingActivity reads the latest local conversation, which exists only after
        // init has synced the group.
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);

        // the group chat's settings button
        GroupConSettingActivity.startGroupSettingActivity(app, ConversationRecord.getInstance().getLatestConversation(gid));
        // The controller is kept in the field so tearDown can destroy the screens.
        settings = Robolectric.buildActivity(GroupConSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        FragmentActivity activity = settings.get();
        waitFor(() -> "Members (3)".equals(((TextView) top(activity).getView().findViewById(R.id.tv_members_num)).getText().toString()));
        click(activity, R.id.rl_copy_and_create);
        // all members start selected
        waitFor(() -> top(activity) instanceof com.ctrip.dorlevio.kit.view.fragment.InviteMemberFragment
                && ((TextView) top(activity).getView().findViewById(R.id.tv_selected_number)).getText().toString().endsWith(" 3"));
        // Each word is passed as the assertion message, so a failure names the missing word.
        for (String word : new String[]{"Search", "Close", "Filter", "Expand"}) assertTrue(word, ImKitStart.shows(activity.getWindow().getDecorView(), word));
        click(activity, R.id.tv_selected_confirm);
        waitFor(() -> top(activity) instanceof CreateNewConversationFragment);
        return activity;
    }

    /** "Related order": the order screen, the number typed and saved. */
    private static void enterOrder(FragmentActivity activity, String orderNo) {
        click(activity, R.id.rl_item2);
        // The order fragment is pushed after the click, so the test waits before typing into it.
        waitFor(() -> top(activity) instanceof FastReplyEditFragment);
        ((EditText) top(activity).getView().findViewById(R.id.fast_reply_input)).setText(orderNo);
        // tv_menu_right is the order screen's save button.
        click(activity, R.id.tv_menu_right);
    }

    /**
     * Assumes at least one fragment; an empty list makes get(-1) throw IndexOutOfBoundsException.
     */
    private static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static void click(FragmentActivity activity, int id) {
        // Looks in the top fragment's view first and falls back to the activity's views; if
        // neither has the id, performClick throws NullPointerException.
        View v = top(activity).getView().findViewById(id);
        if (v == null) v = activity.findViewById(id);
        v.performClick();
        // Running the main looper's queued tasks applies the click's effects before the caller's
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
