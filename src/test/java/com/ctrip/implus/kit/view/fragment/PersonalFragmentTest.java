package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.AppStart.tap;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.kit.view.activity.PersonalActivity;
import com.ctrip.dorlevio.vendor.view.activity.VendorConActivity;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.view.widget.wheelview.WheelView;
import com.ctrip.dorlevio.kit.model.WorkTimeModel;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;
import ctrip.android.bus.Bus;
import ctrip.base.ImKitStart;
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
 * Agent profile (job 6): on the conversation list the agent sets its status; from the list's
 * settings button it opens the profile screen, renames itself, turns auto-translate on, picks a
 * work locale and writes a welcome message; each is saved on the gateway and a freshly opened
 * profile screen reads them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalFragmentTest {
    @Rule
    public final ImKitStart im = new ImKitStart("vbk_zhou");

    @Test
    public void profileChangesAreSavedOnTheGatewayAndReadBack() {
        // the back office lets this agent edit its nickname, messages and work locale
        for (String option : new String[]{"update_agent_nickname", "update_auto_reply", "send_silence_email_notice_entry"}) {
            im.imkitSettings.grant(im.uid, option);
        }
        im.init();
        Activity list = openList();
        waitFor(() -> find(list, R.id.rl_agent_state) != null);
        assertNull(find(list, R.id.ll_network_error)); // no empty strip on the list
        assertTrue(find(list, R.id.iv_agent_state).getWidth() > 0); // the state control has a picture

        // status: the state button of the list opens the state menu; "busy" is saved on the gateway
        tap(find(list, R.id.rl_agent_state));
        View states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), offWork = states.findViewById(R.id.rl_off_work);
        View word = ((ViewGroup) offWork).getChildAt(0); // the last row, Off work, holds its word inside the popup
        assertTrue(word.getHeight() > 0 && offWork.getHeight() >= word.getHeight() && offWork.getBottom() <= states.getHeight());
        tap(states.findViewById(R.id.rl_busy));
        waitFor(() -> Integer.valueOf(AgentState.BUSY.getType()).equals(im.imkitSettings.saved(im.uid, "agentStatus")));
        waitFor(() -> DorleVioSdk.getService(AgentApi.class).getAgentState() == AgentState.BUSY);
        int busy = ((GradientDrawable) find(list, R.id.iv_agent_state).getBackground()).getColor().getDefaultColor();
        tap(find(list, R.id.rl_agent_state)); // idle shows another colour
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_idle));
        waitFor(() -> DorleVioSdk.getService(AgentApi.class).getAgentState() == AgentState.IDLE);
        assertNotEquals(busy, ((GradientDrawable) find(list, R.id.iv_agent_state).getBackground()).getColor().getDefaultColor());

        Activity profile = openProfile(list);
        waitFor(() -> text(profile, R.id.tv_name).equals(im.uid));
        assertTrue(find(profile, R.id.tv_name).getWidth() > 0); // beside the avatar, which the loader fills

        click(profile, R.id.rl_agent);
        ((TextView) find(profile, R.id.nick_name_input)).setText("周经理");
        click(profile, R.id.tv_menu_right);
        waitFor(() -> "周经理".equals(im.imkitSettings.saved(im.uid, "nickname")));

        TextView translate = (TextView) find(profile, R.id.switch_open_auto_translate); // the switch shows its word
        assertTrue("Translate".equals(translate.getText().toString()) && translate.getWidth() > 0 && translate.getHeight() > 0);
        click(profile, R.id.switch_open_auto_translate);
        waitFor(() -> "Y".equals(im.imkitSettings.option(im.uid, "automatic_translation")));

        click(profile, R.id.rl_open_work_locale_tip);
        waitFor(() -> find(profile, R.id.rv_reply_group_list) != null && itemNamed(profile, "English") != null);
        itemNamed(profile, "English").performClick();
        waitFor(() -> "en-US".equals(im.imkitSettings.saved(im.uid, "locale")));

        click(profile, R.id.rl_welcome_tip);
        ((TextView) find(profile, R.id.fast_reply_input)).setText("您好，我是周经理");
        click(profile, R.id.tv_menu_right);
        waitFor(() -> "您好，我是周经理".equals(im.imkitSettings.saved(im.uid, "welContent")));

        profile.finish();
        Activity again = openProfile(list);
        waitFor(() -> text(again, R.id.tv_name).equals("周经理") && text(again, R.id.tv_work_locale).equals("English"));
        waitFor(() -> ((android.widget.Checkable) find(again, R.id.switch_open_auto_translate)).isChecked());
        String set = I18NStringManager.getInstance().getString(again, R.string.key_dorlevio_already_set);
        waitFor(() -> text(again, R.id.tv_welcome_setting_tip).equals(set));
    }

    /** Quick replies (job 7): the profile's quick-replies row; a group added there is listed on the personal tab, where the add button is;
     *  the team tab tells a team leader its replies are not edited in the app. */
    @Test
    public void aQuickReplyGroupAddedFromTheProfileIsPersonal() {
        im.imkit.setJobPosition(im.uid, "LEADER"); // the back office's team leader
        im.init();
        Activity profile = openProfile(openList());
        click(profile, R.id.rl_fast_reply_tip);
        click(profile, R.id.btn_add_group);
        ((TextView) find(profile, R.id.fast_reply_input)).setText("售后服务");
        ShadowToast.reset();
        click(profile, R.id.tv_menu_right);
        waitFor(() -> ShadowToast.getLatestToast() != null); // saved; the edit screen closes a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> find(profile, R.id.rv_reply_group_list) != null && itemNamed(profile, "售后服务") != null);
        tap(ImKitStart.view(profile.getWindow().getDecorView(), "团队")); // the team tab
        waitFor(() -> "Team quick replies can't be edited in the app.".equals(text(profile, R.id.edit_notice)));
    }

    /**
     * Work time (the back office lets the agent see and edit it): the profile's work time row opens the
     * schedule; the agent picks a time zone, adds three work days (the day picker opens filled with the days not
     * set) and saves; the profile and the reopened screen (its zone picker too) read the saved schedule back from the gateway.
     */
    @Test
    public void workTimeAddedFromTheProfileIsSavedAndReadBack() {
        im.imkitSettings.grant(im.uid, "view_work_time");
        im.imkitSettings.grant(im.uid, "update_work_time");
        im.init();
        Activity profile = openProfile(openList());
        String notSet = I18NStringManager.getInstance().getString(profile, R.string.key_dorlevio_not_set);
        waitFor(() -> text(profile, R.id.tv_time_setting_tip).equals(notSet));
        click(profile, R.id.rl_working_time_tip);
        waitFor(() -> find(profile, R.id.ll_add_work_time) != null && find(profile, R.id.ll_loading) == null); // the schedule is loaded
        assertEquals("Working hours", text(profile, R.id.tv_title));
        for (int id : new int[]{R.id.ll_personal_loading, R.id.ll_loading}) assertNotNull(((LoadingLayout) profile.findViewById(id)).loadingLayout); // profile and work time have their loading views

        click(profile, R.id.ll_timezone_select);
        String zone = pick(1, R.string.key_dorlevio_select_timezone); // not the first zone of the list
        click(profile, R.id.ll_add_work_time);
        assertEquals(WorkTimeModel.WEEK_NAME.size(), ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(WorkTimeModel.WEEK_NAME.get(0), pick(0, R.string.key_dorlevio_choose_work_cycle));
        for (int day = 1; day < 3; day++) { // a three-day schedule: the picker's first day not set yet, each time
            click(profile, R.id.ll_add_work_time);
            assertEquals(WorkTimeModel.WEEK_NAME.get(day), pick(0, R.string.key_dorlevio_choose_work_cycle));
        }
        click(profile, R.id.tv_menu_right);

        String set = I18NStringManager.getInstance().getString(profile, R.string.key_dorlevio_already_set);
        waitFor(() -> text(profile, R.id.tv_time_setting_tip).equals(set));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.rl_working_time_tip);
        waitFor(() -> text(profile, R.id.tv_timezone).equals(zone) && ((RecyclerView) find(profile, R.id.rv_week_work_time)).getAdapter().getItemCount() == 3);
        View rows = find(profile, R.id.rv_week_work_time); // the saved days' rows, each in the page
        for (int day = 0; day < 3; day++) assertTrue(WorkTimeModel.WEEK_NAME.get(day), ImKitStart.sized(rows, WorkTimeModel.WEEK_NAME.get(day)));
        assertTrue(ImKitStart.shows(rows, "09:00 - 12:00"));
        View first = row((RecyclerView) rows, 0); // a row: its day first, then its hours; its delete shows its word
        ctrip.android.ctblogin.CtripBLoginBindTest.inOrder(first, R.id.tv_work_time_week, R.id.tv_work_time_section_a, R.id.tv_work_time_section_b);
        assertTrue(ImKitStart.sized(first, "Delete"));
        tap(find(profile, R.id.tv_work_time_section_a)); // its time dialog: Cancel at the start, Confirm at the end, the start's wheel above the end's
        View times = ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel = ImKitStart.find(times, R.id.tv_cancel), confirm = ImKitStart.find(times, R.id.tv_confirm);
        assertTrue(cancel.getLeft() == 0 && confirm.getRight() == ((View) confirm.getParent()).getWidth() && confirm.getWidth() > 0 && cancel.getWidth() > 0);
        WheelView start = (WheelView) ImKitStart.find(times, R.id.wheel_view_work), end = (WheelView) ImKitStart.find(times, R.id.wheel_view_off_work);
        assertTrue(start.getHeight() > 0 && start.getBottom() <= end.getTop() && end.getHeight() > 0);
        assertEquals("09:00 12:00", start.getSelectedItemData() + " " + end.getSelectedItemData());
        tap(cancel);
        Dialog dayPicker = ShadowDialog.getLatestDialog();
        click(profile, R.id.ll_timezone_select); // the reopened zone picker has the saved zone checked
        waitFor(() -> ShadowDialog.getLatestDialog() != dayPicker && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null
                && ImKitStart.find(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), R.id.tv_group_name) != null);
        ImageView mark = (ImageView) ImKitStart.find(row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 1), R.id.iv_check_state);
        assertEquals(R.drawable.dorlevio_ic_select, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /**
     * Avatar (the back office lets the agent change it): the profile's avatar opens its page, whose Replace opens the
     * photo picker (its title row above the album's photos); the photo picked by finger and confirmed shows in the page's
     * circle and goes up to the gateway (18837 ImUploadImage), which keeps it with its files, and the profile's avatar,
     * saved as that url, loads it from there.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void theAvatarReplacedByFingerLoadsFromTheGateway() throws Exception {
        im.imkitSettings.grant(im.uid, "update_agent_avatar");
        com.example.vbookingk.activity.DeviceAlbum.holds("IMG_4.jpg", 800, 600, android.graphics.Color.RED); // a landscape photo (the album lists files over 1 kB)
        com.example.vbookingk.activity.DeviceAlbum.alsoHolds("IMG_3.jpg", 800, 600, android.graphics.Color.BLUE); // an older one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // allowed at an earlier pick
        im.init();
        Activity profile = openProfile(openList());
        waitFor(() -> find(profile, R.id.riv_avatar) != null);
        tap(find(profile, R.id.riv_avatar));
        waitFor(() -> find(profile, R.id.mask_view) != null);
        View mask = find(profile, R.id.mask_view);
        pixel(profile, mask); // the page shows: the mask draws its circle
        assertEquals("Replace", text(profile, R.id.tv_menu_right));
        tap(find(profile, R.id.tv_menu_right));
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(com.ctrip.dorlevio.kit.view.widget.photopicker.view.PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        Activity pick = Robolectric.buildActivity(com.ctrip.dorlevio.kit.view.widget.photopicker.view.PhotoPickerActivity.class, picker).setup().get();
        waitFor(() -> find(pick, R.id.gv_photos_ar) != null && ((ViewGroup) find(pick, R.id.gv_photos_ar)).getChildCount() == 2);
        tap(find(pick, R.id.iv_back)); // the album list: the album's name, then its count apart from it
        waitFor(() -> find(pick, R.id.tv_name_la) != null);
        View albumName = find(pick, R.id.tv_name_la), albumCount = find(pick, R.id.tv_count_la);
        assertTrue("Camera".contentEquals(((TextView) albumName).getText()) && "Pictures: 2".contentEquals(((TextView) albumCount).getHint()));
        assertTrue(albumCount.getLeft() > albumName.getRight() && albumName.getLeft() > find(pick, R.id.iv_album_la).getRight());
        tap(albumName); // back to its photos (the list takes the tap after its pressed state's time)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> find(pick, R.id.gv_photos_ar) != null && ((ViewGroup) find(pick, R.id.gv_photos_ar)).getChildCount() == 2);
        View title = find(pick, R.id.tv_title), photos = find(pick, R.id.gv_photos_ar);
        int[] t = new int[2], p = new int[2];
        title.getLocationInWindow(t);
        photos.getLocationInWindow(p);
        assertTrue(title.getWidth() > 0 && t[1] + title.getHeight() <= p[1] && photos.getHeight() > 1000); // the photos fill the page below the title
        View ok = find(pick, R.id.selected_send_btn);
        assertTrue("OK reads before a pick", ImKitStart.sized(ok, "Ok") && !ok.isEnabled());
        int[] okOff = {pixel(pick, ok, 4), ((TextView) ok).getCurrentTextColor()}; // beside its word
        ViewGroup photo = (ViewGroup) ((ViewGroup) photos).getChildAt(0);
        tap(photo.getChildAt(1)); // its tick
        assertTrue(((TextView) ok).getText().toString().endsWith("(1)")); // one picked
        assertTrue("OK shows it can be tapped", okOff[0] != pixel(pick, ok, 4) && okOff[1] != ((TextView) ok).getCurrentTextColor());
        tap(((ViewGroup) ((ViewGroup) photos).getChildAt(1)).getChildAt(1)); // a second one: over the avatar's limit
        assertEquals("You can select at most 1.", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) ok).getText().toString().endsWith("(1)") && !((android.widget.CheckBox) ((ViewGroup) ((ViewGroup) photos).getChildAt(1)).getChildAt(1)).isChecked());
        tap(ok);
        assertTrue(pick.isFinishing());
        shadowOf(profile).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent()); // the picker's answer
        int inCircle = pixel(profile, mask);
        assertTrue(Integer.toHexString(inCircle), android.graphics.Color.red(inCircle) > 200 && android.graphics.Color.green(inCircle) < 60);
        waitFor(() -> String.valueOf(im.imkitSettings.saved(im.uid, "avatar")).startsWith(System.getProperty("gateway.base") + "/image/v1/files/"));
        String url = (String) im.imkitSettings.saved(im.uid, "avatar");
        assertNotNull(im.media.file(url.substring(url.lastIndexOf('/') + 1)));
        tap(find(profile, R.id.iv_back)); // back on the profile, its avatar shows the photo
        waitFor(() -> {
            View avatar = find(profile, R.id.riv_avatar);
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            avatar.draw(new android.graphics.Canvas(b));
            int middle = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            return android.graphics.Color.red(middle) > 200 && android.graphics.Color.green(middle) < 60 && android.graphics.Color.blue(middle) < 60;
        });
        com.example.vbookingk.activity.DeviceAlbum.thumbnailsEnd();
    }

    /**
     * Email reminder: the profile's email row opens its page (one address field, one code field); the agent turns the
     * reminder on, types an address, taps Send verification, types the code the gateway sent there and taps Complete:
     * the gateway keeps the address and the reminder on.
     */
    @Test
    public void theEmailReminderIsSetByFingerWithTheCodeTheGatewaySent() {
        im.imkitSettings.grant(im.uid, "send_silence_email_notice_entry");
        im.init();
        Activity profile = openProfile(openList());
        waitFor(() -> find(profile, R.id.rl_open_email_tip) != null);
        tap(find(profile, R.id.rl_open_email_tip));
        waitFor(() -> find(profile, R.id.switch_open_email_remind) != null);
        View page = profile.getWindow().getDecorView();
        tap(find(profile, R.id.switch_open_email_remind)); // on: kept until the address is checked
        TextView address = (TextView) ImKitStart.find(page, R.id.et_email_input); // the first address field of the page
        tap(address);
        address.setText("zhou@example.com");
        tap(ImKitStart.find(page, R.id.tv_send_verity_code));
        waitFor(() -> im.lastCode("zhou@example.com") != null);
        TextView code = (TextView) ImKitStart.find(page, R.id.et_verity_code);
        tap(code);
        code.setText(im.lastCode("zhou@example.com"));
        tap(find(profile, R.id.tv_menu_right)); // Complete
        waitFor(() -> "zhou@example.com".equals(im.imkitSettings.saved(im.uid, "email")) && "Y".equals(im.imkitSettings.option(im.uid, "send_silence_email_notice")));
    }

    /** Picks the item at the position in the selection dialog on top (titled so, cancel and confirm labelled), once it is filled, and taps confirm; answers the item's name. */
    private static String pick(int position, int title) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.recycler_view) != null && ImKitStart.find(d.findViewById(R.id.recycler_view), R.id.recycler_view) != null
                    && ((RecyclerView) d.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > position;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        View item = row(d.findViewById(R.id.recycler_view), position);
        String name = ((TextView) item.findViewById(R.id.tv_group_name)).getText().toString();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[][] labels = {{R.id.tv_title, title}, {R.id.tv_cancel, R.string.key_dorlevio_cancel}, {R.id.tv_confirm, R.string.key_dorlevio_confirm}};
        for (int[] l : labels) {
            TextView v = d.findViewById(l[0]);
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            assertEquals(I18NStringManager.getInstance().getString(d.getContext(), l[1]), v.getText().toString());
        }
        tap(d.findViewById(R.id.tv_confirm)); // through the dialog's window
        return name;
    }

    /** The list's row at the position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        list.getLayoutManager().scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static Activity openList() {
        Application app = RuntimeEnvironment.getApplication();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        return Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private Activity openProfile(Activity list) {
        click(list, R.id.iv_setting);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonalActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalActivity.class, started).setup().get();
    }

    /** The page drawn as the screen shows it: the colour at the middle of the view. */
    private static int pixel(Activity a, View v) {
        return pixel(a, v, v.getWidth() / 2);
    }

    /** The colour x px from the view's left, halfway down. */
    private static int pixel(Activity a, View v, int x) {
        find(a, v.getId());
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return b.getPixel(at[0] + x, at[1] + v.getHeight() / 2);
    }

    private static View find(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, id);
    }

    /** The last shown view with the id (the top fragment's). */
    private static View find(View v, int id) {
        View found = v.getId() == id && v.isShown() ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) found = f;
            }
        }
        return found;
    }

    private static View itemNamed(Activity a, String name) {
        ViewGroup rv = (ViewGroup) find(a, R.id.rv_reply_group_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_fast_reply_group_name);
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity a, int id) {
        View v = find(a, id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static void click(Activity a, int id) {
        waitFor(() -> find(a, id) != null);
        find(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
