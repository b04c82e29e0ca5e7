package com.ctrip.implus.kit.view.fragment;

import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.kit.view.activity.PersonalActivity;
import com.ctrip.dorlevio.vendor.view.activity.VendorConActivity;
import com.ctrip.implus.kit.R;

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
        Application app = RuntimeEnvironment.getApplication();
        im.init();
        Bus.callData(app, "dorlevio/handleURL", Uri.parse("ctrip://wireless/dorlevio_conversations"));
        Activity list = Robolectric.buildActivity(VendorConActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // status: the state button of the list opens the state menu; "busy" is saved on the gateway
        click(list, R.id.rl_agent_state);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_busy).performClick();
        waitFor(() -> Integer.valueOf(AgentState.BUSY.getType()).equals(im.imkitSettings.saved(im.uid, "agentStatus")));
        waitFor(() -> DorleVioSdk.getService(AgentApi.class).getAgentState() == AgentState.BUSY);

        Activity profile = openProfile(list);
        waitFor(() -> text(profile, R.id.tv_name).equals(im.uid));

        click(profile, R.id.rl_agent);
        ((TextView) find(profile, R.id.nick_name_input)).setText("周经理");
        click(profile, R.id.tv_menu_right);
        waitFor(() -> "周经理".equals(im.imkitSettings.saved(im.uid, "nickname")));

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

    private Activity openProfile(Activity list) {
        click(list, R.id.iv_setting);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonalActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalActivity.class, started).setup().get();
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
