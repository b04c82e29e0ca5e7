/*
 * Places one offline H5 package folder in the external cache and stores its version, then opens
 * the page-acceleration and about-us screens from SettingActivity. Each screen is built from the
 * intent that its settings row started. The acceleration list must hold exactly one row naming the
 * package and its version. The about screen's version text must end with the installed version
 * name, and its title must not be empty.
 */
package com.example.vbookingk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.util.AndroidUtil;

import ctrip.base.AppStart;
import ctrip.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

// Settings' information screens: "page acceleration" opens LocalCdnActivity, which lists each unpacked offline H5
// package with its stored version; "about us" opens AboutUsActivity with its title and the app's version.
@RunWith(RobolectricTestRunner.class)
public class SettingsInfoScreensTest {

    @Test
    public void pageAccelerationAndAboutUsShowWhatTheyLoad() {
        // consented() returns the application after the consent step, and its directories are used
        // below.
        BaseApplication app = AppStart.consented();
        // The folder name under h57zun is the package name that the list is expected to show.
        new File(app.getExternalCacheDir(), "h57zun/vbk_order").mkdirs(); // an offline package as its download leaves it
        // The version is stored under the package's name as key and read back as the row's
        // version.
        AndroidUtil.putString(app, "vbk_order", "12");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.local_cdn_updater).performClick();
        Intent cdn = shadowOf(settings).getNextStartedActivity();
        LocalCdnActivity packages = Robolectric.buildActivity(LocalCdnActivity.class, cdn).setup().get();
        LinearLayout rows = packages.findViewById(R.id.add);
        // One package folder gives exactly one row.
        assertEquals(1, rows.getChildCount());
        assertEquals("vbk_order", ((TextView) rows.getChildAt(0).findViewById(R.id.value)).getText().toString());
        assertEquals("12", ((TextView) rows.getChildAt(0).findViewById(R.id.ver_value)).getText().toString());

        settings.findViewById(R.id.about_us).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        String version = ((TextView) aboutUs.findViewById(R.id.ver)).getText().toString();
        // endsWith allows label text before the version number.
        assertTrue(version, version.endsWith(AndroidUtil.getVersionName(app)));
        assertTrue(((TextView) aboutUs.findViewById(R.id.title_text)).getText().length() > 0);
    }
}
