package com.example.vbookingk.boot;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.vbookingk.R;
import com.example.vbookingk.component.pulllistview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The app shell's screens inflate with the views their code looks up (the layouts whose custom
// views come from the platform or this part).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellLayoutsInflateTest {

    private static final int[] LAYOUTS = {
            R.layout.about_us_activity, R.layout.activity_album, R.layout.activity_ctrip_ndt,
            R.layout.activity_ctrip_ndt_item_content, R.layout.activity_ctrip_ndt_item_title,
            R.layout.activity_debug_webtest, R.layout.activity_input, R.layout.activity_load_dex_install,
            R.layout.activity_new_home, R.layout.activity_pic_choice, R.layout.activity_splash,
            R.layout.activity_user_notice_itme, R.layout.advisor_guid_dialog, R.layout.album_item,
            R.layout.album_pic_item, R.layout.common_boot_permission_dialog, R.layout.common_security_alert_dialog,
            R.layout.common_share_qr, R.layout.common_shot_dialog_view, R.layout.common_upgrade_dialog_layout_v2,
            R.layout.fragment_xiangce_dialog, R.layout.home_activity_dialog_scroll, R.layout.local_cdn_setting,
            R.layout.local_cdn_setting_itme, R.layout.my_fragment_layout, R.layout.my_setting,
            R.layout.my_setting_language, R.layout.tab_item_view, R.layout.test_layout, R.layout.whitebg_fragment_layout};

    @Test
    public void everyScreenInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : LAYOUTS) {
            assertNotNull(activity.getResources().getResourceEntryName(layout), inflater.inflate(layout, null));
        }
        View settings = inflater.inflate(R.layout.my_setting, null);
        assertNotNull(settings.findViewById(R.id.btn_sign_out));
        assertNotNull(settings.findViewById(R.id.clear_cache));
        View home = inflater.inflate(R.layout.activity_new_home, null);
        assertNotNull(home.findViewById(R.id.home_tab_content));
    }

    @Test
    public void noticeListIsAPullToRefreshList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_user_notice);
        PullToRefreshListView list = activity.findViewById(R.id.pull_list);
        ListView inner = list.getRefreshableView();
        assertNotNull(inner);
    }
}
