package com.ctrip.ibu.localization.site;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.SettingLanguageActivity;

import ctrip.base.AppStart;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;


// The user picks Japanese in the language settings: the locale is applied to the app's Context (its resources'
// configuration and the default Locale); a stored locale that the site does not list is dropped at the next
// start, which then runs in the device's language.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the language picked in the other test stays in the process's system locale
public class LocaleSettingTest {

    @After
    public void reset() {
        IBULocaleManager.currentLocale = null;
    }

    private static Application start() {
        return AppStart.consented(); // as after "agree" on the first start
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void pickedLanguageIsAppliedToTheAppContext() {
        Application app = start();
        SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
        language.findViewById(R.id.vbk_language_jp).performClick();

        assertEquals(new Locale("ja", "JP"), app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(new Locale("ja", "JP"), Locale.getDefault());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void aStoredLocaleTheSiteDoesNotListGivesTheDeviceLanguage() {
        SiteSPUtil.setLocale(RuntimeEnvironment.getApplication(), "xx_XX");
        start();
        assertEquals("ko_KR", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
    }
}
