package com.example.vbookingk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.example.vbookingk.R;

import java.io.File;
import java.nio.file.Files;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.nodb.sdk.utils.SharedPreferencesUtil;
import ctrip.base.AppStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Settings: "check for updates" asks the gateway's upgrade service; no newer package shows nothing,
// a newer one the update dialog (with a close button unless a package on the way is forced), and
// "update" downloads the package the service serves. Each of the five languages picked applies,
// is stored and shows in settings; signing out ends the session on the gateway and goes back to the splash.
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.consented();
    }

    @Test
    public void checkForUpdatesOffersTheNewestPackageAndDownloadsIt() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        gateway.shell.publishPackage("01", 800, "8.0.0", "Old", "Older than the installed 852", true, "apk-800".getBytes());
        Dialog none = check(settings, null);
        assertNull("only an older package published: no dialog", none);

        gateway.shell.publishPackage("01", 900, "9.0.0", "New", "Faster", false, "apk-900".getBytes());
        Dialog optional = check(settings, none);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.upgrade_cancel).getVisibility());
        assertEquals("9.0.0", ((TextView) optional.findViewById(R.id.version_tv)).getText().toString().replaceAll("[^0-9.]", ""));
        optional.dismiss();

        gateway.shell.publishPackage("01", 870, "8.7.0", "Fix", "Security", true, "apk-870".getBytes());
        Dialog forced = check(settings, optional);
        assertEquals(View.GONE, forced.findViewById(R.id.upgrade_cancel).getVisibility());

        forced.findViewById(R.id.upgrade_confirm).performClick();
        File apk = new File(settings.getCacheDir(), "upgrade_900.apk");
        AppStart.waitFor(() -> "完成下载".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("apk-900".getBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void eachLanguageChoiceAppliesAndComesBackInSettings() {
        String[][] choices = {{"vbk_language_jp", "ja_JP", "日本語"}, {"vbk_language_korean", "ko_KR", "한국어"},
                {"vbk_language_hk", "zh_HK", "繁體中文"}, {"vbk_language_en", "en_US", "English"}, {"vbk_language_cn", "zh_CN", "简体中文"}};
        for (String[] c : choices) {
            SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
            language.findViewById(language.getResources().getIdentifier(c[0], "id", language.getPackageName())).performClick();
            assertTrue(language.isFinishing());
            assertEquals(c[1], IBULocaleManager.getInstance().getCurrentLocale().getLocale());
            assertEquals(c[1], SharedPreferencesUtil.getCPString("app_language_setting", ""));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(c[2], ((TextView) settings.findViewById(R.id.my_setting_language_show)).getText().toString());
        }
    }

    @Test
    public void signOutEndsTheSessionOnTheGatewayAndReturnsToTheSplash() throws Exception {
        gateway.addAccount("vbk_wang", "Passw0rd!", "13900139001", null);
        String ticket = gateway.login().login("vbk_wang", "Passw0rd!");
        CtripBLoginManager.getInstance().updateLoginBTicket(ticket);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();

        AppStart.waitFor(() -> !gateway.login().isTicketValid(ticket));
        assertEquals("", CtripBLoginManager.getInstance().getBLoginTicket());
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private Dialog check(SettingActivity settings, Dialog before) throws Exception {
        settings.findViewById(R.id.ver_updater).performClick();
        long end = System.currentTimeMillis() + 5000;
        Dialog latest = ShadowDialog.getLatestDialog();
        while ((latest == before || latest == null) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            latest = ShadowDialog.getLatestDialog();
        }
        return latest == before ? null : latest;
    }
}
