package com.example.vbookingk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.example.vbookingk.R;
import com.example.vbookingk.component.VbkConfirmDialog;
import com.example.vbookingk.util.SAVE;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.imlib.nodb.sdk.utils.SharedPreferencesUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.AppStart;
import ctrip.base.SplashLaunch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Settings: reached from the home's 我的 tab after the start with a saved session, each row shows its label
// (Shark texts the app ships) at a tappable height, sign-out asks with its message and buttons, and the
// language screen lists its five choices; a finger on the word beside language's and About's back closes them, and with
// 简体中文 picked there their words read Chinese (pictures in target/pictures). "check for updates" asks the gateway's upgrade service; a newer package shows
// the update dialog (with a close button unless a package on the way is forced: then nothing closes it), and
// "update" downloads the package the service serves. Each of the five languages picked applies,
// is stored and shows in settings; a newer version the back office configures puts a dot on the updates row; signing out ends the session on the gateway and goes back to the splash.
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics), as SplashRoutingTest: the start test's consent stays apart from other tests' apps
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest extends SplashLaunch {
    @Test
    public void fromTheMineTabEachRowShowsItsLabelAndSignOutAsks() throws Exception {
        saveSession("anna");
        Intent next = agree(launch(null));
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3).performClick(); // 我的
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        float dp = settings.getResources().getDisplayMetrics().density;
        String[][] rows = {{"my_setting_language", "Language"}, {"clear_cache", "Clear cache"}, {"ver_updater", "Check for updates"},
                {"local_cdn_updater", "Page acceleration"}, {"about_us", "About us"}, {"btn_sign_out", "Sign out"}};
        for (String[] r : rows) {
            View row = settings.findViewById(id(r[0]));
            assertTrue(r[0], row.isShown() && row.getHeight() >= 48 * dp);
            assertTrue(r[0], texts(row).contains(r[1]));
        }
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.title_text)).getText().toString());

        settings.findViewById(R.id.btn_sign_out).performClick();
        Dialog signOut = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Sign out of this account?", "Confirm", "Cancel"), texts(signOut.getWindow().getDecorView()));
        signOut.findViewById(R.id.quxiao).performClick();

        settings.findViewById(R.id.my_setting_language).performClick();
        Activity language = Robolectric.buildActivity(SettingLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(texts(language.getWindow().getDecorView()).containsAll(List.of("简体中文", "English", "繁體中文", "日本語", "한국어")));
        AppStart.tap(word(language, "Back")); // a finger on the word beside the back square closes the page
        assertTrue(language.isFinishing());
        settings.findViewById(R.id.about_us).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppStart.tap(word(about, "Back"));
        assertTrue(about.isFinishing());

        // 简体中文 picked in the language screen: About's and the language screen's words are Chinese
        settings.findViewById(R.id.my_setting_language).performClick();
        Robolectric.buildActivity(SettingLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get()
                .findViewById(R.id.vbk_language_cn).performClick();
        settings.findViewById(R.id.my_setting_language).performClick();
        language = Robolectric.buildActivity(SettingLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        word(language, "返回");
        AppStart.picture(language, "language-zh");
        settings.findViewById(R.id.about_us).performClick();
        about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        word(about, "返回");
        AppStart.picture(about, "about-zh");
        SettingActivity zh = Robolectric.buildActivity(SettingActivity.class).setup().get(); // settings' own back, the back label
        ShadowLooper.idleMainLooper();
        View back = zh.findViewById(R.id.back);
        assertTrue("返回".contentEquals(((TextView) back).getText()) && back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        AppStart.picture(zh, "settings-zh");
    }

    /** The shown word beside page's back square, with a size on screen. */
    private static View word(Activity page, String text) {
        ShadowLooper.idleMainLooper();
        View word = ((ViewGroup) page.findViewById(R.id.back).getParent()).getChildAt(1);
        assertEquals(text, ((TextView) word).getText().toString());
        assertTrue(word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        return word;
    }

    @Test
    public void checkForUpdatesOffersTheNewestPackageAndDownloadsIt() throws Exception {
        AppStart.consented();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        gateway.shell.publishPackage("01", 900, "9.0.0", "New", "Faster", false, "apk-900".getBytes());
        Dialog optional = check(settings, null);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.upgrade_cancel).getVisibility());
        assertTrue("the close draws", ((android.widget.ImageView) optional.findViewById(R.id.upgrade_cancel)).getDrawable() != null);
        assertEquals("9.0.0", ((TextView) optional.findViewById(R.id.version_tv)).getText().toString().replaceAll("[^0-9.]", ""));
        View close = ((ViewGroup) optional.findViewById(R.id.upgrade_cancel).getParent()).getChildAt(1);
        assertEquals("Close", ((TextView) close).getText().toString());
        AppStart.tap(close); // a finger on the word beside the close square closes the dialog
        assertTrue(!optional.isShowing());

        gateway.shell.publishPackage("01", 870, "8.7.0", "Fix", "Security", true, "apk-870".getBytes());
        Dialog forced = check(settings, optional);
        assertEquals(View.GONE, forced.findViewById(R.id.upgrade_cancel).getVisibility());
        ViewGroup closeGroup = (ViewGroup) forced.findViewById(R.id.upgrade_cancel).getParent(); // nothing in it closes the dialog
        assertTrue(!closeGroup.hasOnClickListeners() && closeGroup.getHeight() == 0); // nor shows (its word has no square to sit by)

        forced.findViewById(R.id.upgrade_confirm).performClick();
        File apk = new File(settings.getCacheDir(), "upgrade_900.apk");
        AppStart.waitFor(() -> "完成下载".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("apk-900".getBytes(), Files.readAllBytes(apk.toPath()));
    }

    /** Clear cache empties what its label counts: a new settings page reads the same size as the label after it. */
    @Test
    public void clearCacheLeavesWhatTheLabelSays() throws Exception {
        AppStart.consented();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SAVE.saveStringToFile(settings, "home_cache", "x".repeat(1200)); // what the app keeps in files/vbk_file
        Files.write(new File(settings.getCacheDir(), "upgrade_900.apk").toPath(), "apk-900".getBytes()); // and in its cache folder
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\([1-9][0-9.]*KB\\)") && size.isShown() && size.getWidth() > 0 && size.getHeight() > 0);
        AppStart.tap(settings.findViewById(R.id.clear_cache));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.queren)); // 确认
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(size.getText().toString(), ((TextView) again.findViewById(R.id.cache_size)).getText().toString());
    }

    @Test
    public void eachLanguageChoiceAppliesAndComesBackInSettings() {
        AppStart.consented();
        String[][] choices = {{"vbk_language_jp", "ja_JP", "日本語", "Settings"}, {"vbk_language_korean", "ko_KR", "한국어", "Settings"},
                {"vbk_language_hk", "zh_HK", "繁體中文", "Settings"}, {"vbk_language_en", "en_US", "English", "Settings"},
                {"vbk_language_cn", "zh_CN", "简体中文", "设置"}};
        for (String[] c : choices) {
            SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
            language.findViewById(language.getResources().getIdentifier(c[0], "id", language.getPackageName())).performClick();
            assertTrue(language.isFinishing());
            assertEquals(c[1], IBULocaleManager.getInstance().getCurrentLocale().getLocale());
            assertEquals(c[1], SharedPreferencesUtil.getCPString("app_language_setting", ""));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(c[2], ((TextView) settings.findViewById(R.id.my_setting_language_show)).getText().toString());
            assertEquals(c[3], ((TextView) settings.findViewById(R.id.title_text)).getText().toString()); // the Shark text of the locale, else the default one
        }
    }

    @Test
    public void signOutEndsTheSessionOnTheGatewayAndReturnsToTheSplash() throws Exception {
        AppStart.consented();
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

    /** A title given to the sign-out dialog shows above its message. */
    @Test
    public void aTitleGivenToTheSignOutDialogShowsAboveItsMessage() throws Exception {
        AppStart.consented();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_sign_out).performClick();
        VbkConfirmDialog signOut = (VbkConfirmDialog) ShadowDialog.getLatestDialog();
        signOut.setTitle("Sign out");
        assertEquals(List.of("Sign out", "Sign out of this account?", "Confirm", "Cancel"), texts(signOut.getWindow().getDecorView()));
    }

    /** A newer version that the back office configures (10.0.0 against the installed 6.12.0) puts the dot on the updates row. */
    @Test
    public void aNewerConfiguredVersionShowsTheUpdateDot() throws Exception {
        gateway.firewall.publish("1001", "AdvisorHomePage", "{\"updateVersion\":\"10.0.0\"}");
        AppStart.consented();
        AppStart.waitFor(() -> CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage") != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.my_setting_version_dot).getVisibility());
    }

    /** The texts shown under v, top to bottom. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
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
