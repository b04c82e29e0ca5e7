package ctrip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

// The privacy choice on the splash: "disagree" ends the process and stores nothing, so the next
// launch asks again (that "agree" is stored: BootTest).
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics): a process apart from the static state that other tests' apps leave
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BootChoiceTest extends SplashLaunch {
    /** System.exit as the host sees it: the status asked for, with the JVM kept alive. */
    private static class ExitRequested extends SecurityException {
        final int status;

        ExitRequested(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void disagreeEndsTheAppAndTheNextLaunchAsksAgain() throws Exception {
        launch(null);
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

        Activity again = launch(null);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        assertTrue("the dialog asks again", second.isShowing());
        assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
    }
}
