package ctrip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.example.vbookingk.boot.AppBootUtils;

import gateway.GatewayServer;

import java.io.File;
import java.lang.reflect.Field;

// A fresh install: the launcher shows the privacy dialog; "agree" runs the app's init and, with no
// one logged in, opens the business login screen. The classes come from the manifest, as StartApp.
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics): a process apart from the static state that other tests' apps leave
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BootTest {
    private static GatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new GatewayServer();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    // Robolectric keeps one process for all tests: the consent that AppBootUtils holds for the
    // process is withdrawn after each test, so the next one starts as a fresh install
    @After
    public void withdrawConsent() throws Exception {
        Field sp = AppBootUtils.class.getDeclaredField("h5_sp");
        sp.setAccessible(true);
        ((SharedPreferences) sp.get(AppBootUtils.instance())).edit().clear().commit();
    }

    @Test
    public void agreeOnTheSplashOpensTheBusinessLogin() throws Exception {
        // as an install does: a directory for the app's native libraries (SoLoader.init reads it)
        File lib = new File("target/start/lib");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        assertEquals("ctrip.base.MainApplication", RuntimeEnvironment.getApplication().getClass().getName());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(splash.getResources().getIdentifier("common_boot_permission_positive_btn", "id", pkg));
        assertTrue(agree.isShown());
        agree.performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        assertFalse(dialog.isShowing());
        assertNotNull("a screen after agree", next);
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
    }
}
