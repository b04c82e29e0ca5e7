package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.List;

import ctrip.base.ImKitStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Group settings: the owner of a group chat with customer 吴女士 and colleague 小林 (both colleagues
 * sign in with their login uids) opens the chat's settings (as the group chat's settings button does)
 * and manages the members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupConSettingFragmentTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhao");
    private String gid;
    private String lin;
    private String qin;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        im.imkitGroups.addAgent(im.uid, "小赵"); // the back office's name for this agent
        gid = im.imkitGroups.openGroup(im.uid, "cust_wu", "吴女士", "1000");
        lin = im.addAccount("vbk_lin", "Passw0rd!", "13900139001", null);
        qin = im.addAccount("vbk_qin", "Passw0rd!", "13900139002", null);
        im.imkitGroups.join(gid, lin, "小林");
        im.imkitGroups.addAgent(qin, "小秦");
        im.imkitGroups.option("1000", "show_invite_page", "Y");
        im.imkitGroups.option("1000", "c2b_close_transfer_master", "Y"); // an owner of the type's chats with customers hands the group over before leaving
        im.init();
        waitFor(() -> ConversationRecord.getInstance().queryConversation(gid) != null);
        openSettings();
        waitFor(() -> "Members (3)".equals(text(R.id.tv_members_num)));
        waitFor(() -> row("小赵") != null); // the owner (the group's creator) by the back office's name
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the role word measured in its font
    public void theOwnerHandsTheGroupToAColleague() {
        assertNotNull(((LoadingLayout) activity.findViewById(R.id.ll_loading)).loadingLayout); // the screen's loading view inflates
        View transfer = ImKitStart.view(activity.getWindow().getDecorView(), "Transfer ownership"); // the row, by its words
        assertNotNull("the row reads what it does", transfer);
        ctrip.base.AppStart.tap(transfer);
        waitFor(() -> top() instanceof TransferOwnerFragment && row("小林") != null);
        row("小林").performClick();
        idle();
        top().getView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> top() instanceof GroupConSettingFragment);
        assertEquals(lin, im.imkitGroups.group(gid).getString("venAgentId"));
        assertEquals("RIGHT_MASTER", im.imkitGroups.members(gid).get(lin).getJSONObject("rolesV2Map").getString("right"));
        assertEquals("RIGHT_BASIC", im.imkitGroups.members(gid).get(im.uid).getJSONObject("rolesV2Map").getString("right"));
        // the grid shows 小林's new role: one line under his avatar, above his name, inside his tile
        waitFor(() -> row("小林") != null && activity.getString(R.string.key_dorlevio_main_customer_service).contentEquals(((TextView) row("小林").findViewById(R.id.tv_identity_tip)).getText()));
        View tile = row("小林"), avatar = tile.findViewById(R.id.iv_avatar), name = tile.findViewById(R.id.tv_username);
        TextView role = tile.findViewById(R.id.tv_identity_tip);
        android.graphics.Rect t = new android.graphics.Rect(), a = new android.graphics.Rect(), r = new android.graphics.Rect(), n = new android.graphics.Rect();
        tile.getGlobalVisibleRect(t);
        avatar.getGlobalVisibleRect(a);
        role.getGlobalVisibleRect(r);
        name.getGlobalVisibleRect(n);
        assertTrue("role " + r + " on " + role.getLineCount() + " line(s), avatar " + a + ", name " + n + ", tile " + t, role.isShown() && role.getLineCount() == 1
                && role.getLayout().getEllipsisCount(0) == 0 // its words whole
                && r.top >= a.bottom && n.top >= r.bottom && t.contains(r) && t.contains(n) && r.width() == role.getWidth());
    }

    @Test
    public void theOwnerRemovesAColleague() {
        RecyclerView grid = top().getView().findViewById(R.id.gv_members);
        // the owner's grid ends with the add and the delete tiles
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_item_view).performClick();
        waitFor(() -> top() instanceof DeleteMemberFragment && row("小林") != null);
        row("小林").performClick();
        top().getView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> top() instanceof GroupConSettingFragment && "Members (2)".equals(text(R.id.tv_members_num)));
        assertEquals(List.of(im.uid, "cust_wu"), List.copyOf(im.imkitGroups.members(gid).keySet()));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tick drawn
    public void theOwnerInvitesAColleague() throws Exception {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4)); // the graphics runtime's NIO look-up on the main thread first
        // 小秦 set himself off work in his own app (setVenAgentStatus with his ticket)
        java.net.HttpURLConnection off = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("gateway.base")
                + "/restapi/soa2/16037/json/setVenAgentStatus").openConnection();
        off.setRequestProperty("Cookie", "bticket=" + im.login().login("vbk_qin", "Passw0rd!"));
        off.setDoOutput(true);
        off.getOutputStream().write("{\"agentStatus\":3}".getBytes());
        assertEquals(200, off.getResponseCode());
        im.imkitGroups.jobPosition(qin, 4, "Customer service");
        String wang = im.addAccount("vbk_wang", "Passw0rd!", "13900139003", null);
        im.imkitGroups.addAgent(wang, "小王");
        im.imkitGroups.skillGroup(7, "Front desk", wang); // the skill groups the back office holds
        RecyclerView grid = top().getView().findViewById(R.id.gv_members);
        // the owner's grid ends with the add and the delete tiles
        grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.rl_item_view).performClick();
        idle();
        FragmentActivity invite = Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        FragmentActivity settings = activity;
        activity = invite;
        // the vendor's agents outside the group are listed under their skill groups and "ungrouped"
        waitFor(() -> row("Ungrouped") != null && row("Front desk") != null);
        row("Ungrouped").performClick();
        waitFor(() -> row("小秦") != null);
        assertNull("小王 is in Front desk", row("小王"));
        assertEquals("Off work", ((TextView) row("小秦").findViewById(R.id.tv_work_status)).getText().toString()); // his own state
        assertEquals("Customer service", ((TextView) row("小秦").findViewById(R.id.tv_job_position)).getText().toString());
        int unticked = middle(row("小秦").findViewById(R.id.iv_check_state));
        row("小秦").performClick();
        assertNotEquals("a ticked row looks chosen, an unticked one not", unticked, middle(row("小秦").findViewById(R.id.iv_check_state)));
        top().getView().findViewById(R.id.tv_selected_confirm).performClick();
        waitFor(() -> im.imkitGroups.members(gid).containsKey(qin) && invite.isFinishing());
        activity = settings;
        waitFor(() -> "Members (4)".equals(text(R.id.tv_members_num))); // the settings hear of the invite
        // the grid now holds a member where the add tile was: a member's tile opens neither the invite nor the delete page
        RecyclerView members = top().getView().findViewById(R.id.gv_members);
        waitFor(() -> { layout(members.getRootView()); return members.getChildCount() == 6; });
        for (int i = 0; i < 4; i++) {
            members.getChildAt(i).findViewById(R.id.rl_item_view).performClick();
            idle();
            assertNull("member tile " + i, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue("member tile " + i, top() instanceof GroupConSettingFragment);
        }
    }

    /** A colleague who logged out shows the off-work state on the invite page, not the idle one. */
    @Test
    public void theInvitePageShowsALoggedOutColleagueAsOffWork() throws Exception {
        java.net.HttpURLConnection out = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("gateway.base")
                + "/restapi/soa2/16037/json/setVenAgentStatus").openConnection();
        out.setRequestProperty("Cookie", "bticket=" + im.login().login("vbk_qin", "Passw0rd!"));
        out.setDoOutput(true);
        out.getOutputStream().write("{\"agentStatus\":4}".getBytes()); // 小秦 logged out
        assertEquals(200, out.getResponseCode());
        RecyclerView grid = top().getView().findViewById(R.id.gv_members);
        grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.rl_item_view).performClick(); // the add tile
        idle();
        activity = Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> row("Ungrouped") != null);
        row("Ungrouped").performClick();
        waitFor(() -> row("小秦") != null);
        android.widget.ImageView state = row("小秦").findViewById(R.id.iv_agent_state);
        assertEquals(R.mipmap.dorlevio_icon_agent_state_off_work, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    /** The invite page's search: by its icon the owner types part of a colleague's name and the list shows that colleague alone; a name matching nobody shows the empty view over the list. */
    @Test
    public void theOwnerFindsAColleagueBySearch() {
        im.imkitGroups.addAgent(im.addAccount("vbk_wang", "Passw0rd!", "13900139003", null), "小王");
        im.imkitGroups.skillGroup(8, "Night desk", qin); // 小秦's skill group, as the back office holds it
        RecyclerView grid = top().getView().findViewById(R.id.gv_members);
        layout(grid.getRootView());
        ctrip.base.AppStart.tap(grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.rl_item_view)); // the add tile
        activity = Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> row("Ungrouped") != null);
        View page = activity.getWindow().getDecorView();
        ctrip.base.AppStart.tap(ImKitStart.find(page, R.id.iv_invite_search));
        TextView search = (TextView) ImKitStart.find(page, R.id.et_search);
        ctrip.base.AppStart.tap(search);
        search.setText("秦");
        waitFor(() -> row("小秦") != null);
        assertTrue(ImKitStart.sized(page, "小秦") && row("小王") == null);
        TextView skillGroup = row("小秦").findViewById(R.id.tv_skill_group); // the result names his skill group
        assertTrue("Night desk".contentEquals(skillGroup.getText()) && skillGroup.isShown() && skillGroup.getWidth() > 0);
        // a search matching nobody: its empty view lies over the list, so a finger where 小秦 was ticks no one
        View was = row("小秦");
        String selected = text(R.id.tv_selected_number);
        search.setText("秦zz");
        waitFor(() -> ImKitStart.shows(page, "No data"));
        ctrip.base.AppStart.tap(was);
        assertEquals(selected, text(R.id.tv_selected_number));
    }

    @Test
    public void theOwnerLeavesAndTheChatEnds() {
        top().getView().findViewById(R.id.tv_exit_group).performClick();
        waitFor(() -> top() instanceof com.ctrip.dorlevio.kit.view.widget.dialog.HandleInfoDialogFragment);
        // the owner leaves: the only colleague becomes the owner, then the chat is finished
        top().getView().findViewById(R.id.right_btn).performClick();
        waitFor(() -> im.imkitGroups.group(gid).getIntValue("status") == 4);
        assertEquals(lin, im.imkitGroups.group(gid).getString("venAgentId"));
    }

    /** With two colleagues, the owner leaving picks the one who takes the group on "Transfer and end chat" (the chat behind the settings then ends). */
    @Test
    public void theOwnerLeavingWithTwoColleaguesPicksWhoTakesTheGroup() {
        im.imkitGroups.join(gid, qin, "小秦");
        openSettings();
        waitFor(() -> "Members (4)".equals(text(R.id.tv_members_num)));
        top().getView().findViewById(R.id.tv_exit_group).performClick();
        waitFor(() -> top() instanceof TransferOwnerFragment && row("小秦") != null);
        assertEquals("Transfer and end chat", text(R.id.tv_confirm));
        row("小秦").performClick();
        idle();
        top().getView().findViewById(R.id.tv_confirm).performClick();
        // 小秦 owns the group, and the transfer page and the settings close
        waitFor(() -> qin.equals(im.imkitGroups.group(gid).getString("venAgentId")) && activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof TransferOwnerFragment || f instanceof GroupConSettingFragment));
    }

    /** The group's settings, as the group chat's settings button opens them. */
    private void openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        GroupConSettingActivity.startGroupSettingActivity(app, ConversationRecord.getInstance().getLatestConversation(gid));
        activity = (FragmentActivity) Robolectric.buildActivity(GroupConSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private String text(int id) {
        TextView v = top().getView() == null ? null : top().getView().findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The list row (rl_item_view, or the list's item) that shows the name, in the top screen. */
    private View row(String name) {
        View root = top().getView();
        if (root == null) return null;
        layout(root);
        return find(root, name);
    }

    private static View find(View v, String name) {
        if (v instanceof TextView && (v.getId() == R.id.tv_username || v.getId() == R.id.tv_skill_group_name) && name.equals(((TextView) v).getText().toString())) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getId() == R.id.rl_item_view || p.getParent() instanceof RecyclerView) return p;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The colour drawn at the middle of the view. */
    private static int middle(View v) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
