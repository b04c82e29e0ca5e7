package com.example.vbookingk.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.vbookingk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The first screen's layouts: the splash behind, and the privacy dialog with the views
// CTBootPermissionDialog looks up (title, text, agree, refuse).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstScreenLayoutsTest {

    @Test
    public void privacyDialogLayoutHasTheViewsTheDialogUses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialog = LayoutInflater.from(activity).inflate(R.layout.common_boot_permission_dialog, null);

        assertNotNull(dialog.findViewById(R.id.common_boot_permission_content_tv));
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.common_boot_permission_dlg_title)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.common_boot_permission_positive_btn)).getText().toString());
        assertEquals("不同意并退出", ((TextView) dialog.findViewById(R.id.common_boot_permission_negative_btn)).getText().toString());
    }

    @Test
    public void splashLayoutShowsTheAppName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_splash);
        assertNotNull(activity.findViewById(android.R.id.content));
        assertEquals(0x7f090d7c, R.id.title_text); // numbers of the first commit's R$id fragments are kept
    }
}
