package ctrip.base;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.vbookingk.boot.AppBootUtils;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkUserModelUser;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The splash tests' start: the gateway, the launcher's activity as an install starts it, the privacy dialog, the next screen. */
public abstract class SplashLaunch {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    // Robolectric keeps one process for all tests: the consent that AppBootUtils holds for the
    // process is withdrawn after each test, so the next one starts as a fresh install
    @After
    public void withdrawConsent() throws Exception {
        withdraw();
    }

    public static void withdraw() throws Exception {
        Field sp = AppBootUtils.class.getDeclaredField("h5_sp");
        sp.setAccessible(true);
        ((SharedPreferences) sp.get(AppBootUtils.instance())).edit().clear().commit();
    }

    /** The launcher's activity (from the manifest) started with the intent, or with the launcher's own when null. */
    public static Activity launch(Intent intent) throws Exception {
        String pkg = AppStart.installed().getPackageName();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
                .asSubclass(Activity.class), intent == null ? main : intent).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    protected static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    // what VbkBusObject "vbk/getHome" saves after a business login of a new gateway account (its uid); returns the uid
    protected String saveSession(String account) {
        Context app = RuntimeEnvironment.getApplication();
        String uid = gateway.addAccount(account, "Passw0rd!", null, null);
        VbkUserModelUser user = new VbkUserModelUser();
        user.setAccount(account);
        user.setName(account);
        user.setCtripUid(uid);
        user.setCtripBUid(uid);
        VbkUserModel model = new VbkUserModel();
        model.setUser(user);
        VbkStorageUtil.writeSerializedPref(app, "app_b_login_model_user", user);
        VbkStorageUtil.writeSerializedPref(app, "userinfo", model);
        VbkSharedPrefs.putInt2(app, "loginstyle", 1);
        return uid;
    }

    /** A business login of a new gateway account as the login screen leaves it (CtripBLoginManager: its buid and ticket), and its session. */
    protected void saveLogin(String account) {
        CtripBLoginManager.getInstance().updateLoginBUID(saveSession(account));
        CtripBLoginManager.getInstance().updateLoginBTicket(gateway.login().login(account, "Passw0rd!"));
    }

    /** "Agree" on the privacy dialog; the screen the splash goes on to. */
    protected static Intent agree(Activity splash) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id("common_boot_permission_positive_btn")).performClick();
        return next(splash);
    }

    // the update check answers from the gateway on another thread before the splash routes
    public static Intent next(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        assertNotNull("a screen after the splash", next);
        return next;
    }
}
