package ctrip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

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
import java.security.Permission;

// The privacy choice on the splash: "disagree" ends the process and stores nothing, so the next
// launch asks again; "agree" is stored, so the next launch goes on without the dialog.
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics): a process apart from the static state that other tests' apps leave
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BootChoiceTest {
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

    /** System.exit as the host sees it: the status asked for, with the JVM kept alive. */
    private static class ExitRequested extends SecurityException {
        final int status;

        ExitRequested(int status) {
            this.status = status;
        }
    }

    @SuppressWarnings("removal")
    // Robolectric keeps one process for all tests: the consent that AppBootUtils holds for the
    // process is withdrawn after each test, so the next one starts as a fresh install
    @After
    public void withdrawConsent() throws Exception {
        Field sp = AppBootUtils.class.getDeclaredField("h5_sp");
        sp.setAccessible(true);
        ((SharedPreferences) sp.get(AppBootUtils.instance())).edit().clear().commit();
    }

    @Test
    public void disagreeEndsTheAppAndTheNextLaunchAsksAgain() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View refuse = dialog.findViewById(id("common_boot_permission_negative_btn"));

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRequested(status);
            }
        });
        try {
            refuse.performClick();
            fail("disagree must end the app");
        } catch (ExitRequested exit) {
            assertEquals(0, exit.status);
        } finally {
            System.setSecurityManager(before);
        }

        Activity again = launch();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        assertTrue("the dialog asks again", second.isShowing());
        assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void agreeIsRememberedOnTheNextLaunch() throws Exception {
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id("common_boot_permission_positive_btn")).performClick();
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", next(splash).getComponent().getClassName());

        Activity again = launch();
        assertSame("no second dialog", dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", next(again).getComponent().getClassName());
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Activity launch() throws Exception {
        File lib = new File("target/start/lib");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    // the update check answers from the gateway on another thread before the splash routes
    private static Intent next(Activity activity) throws Exception {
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
