package ctrip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// A fresh install: the launcher shows the privacy dialog; "agree" runs the app's init and, with no
// one logged in, opens the business login screen; it is stored, so the next launch goes on without
// the dialog. The classes come from the manifest, as StartApp.
@RunWith(RobolectricTestRunner.class)
// the start's sandbox (native graphics): a process apart from the static state that other tests' apps leave
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BootTest extends SplashLaunch {

    @Test
    public void agreeOnTheSplashOpensTheBusinessLoginAndIsRemembered() throws Exception {
        assertEquals("ctrip.base.MainApplication", RuntimeEnvironment.getApplication().getClass().getName());
        Activity splash = launch(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(id("common_boot_permission_positive_btn"));
        assertTrue(agree.isShown());
        agree.performClick();

        Intent next = next(splash);
        assertFalse(dialog.isShowing());
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());

        Activity again = launch(null); // the choice is stored: the next launch goes on without the dialog
        assertSame("no second dialog", dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", next(again).getComponent().getClassName());
    }

    @Test
    public void aPublishedNoticeSoundDownloadsAtTheStart() throws Exception {
        byte[] wav = "RIFF....WAVEfmt new order chime".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        gateway.shell.publishSound("new_order.wav", wav);
        Activity splash = launch(null);
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(id("common_boot_permission_positive_btn")));
        next(splash);
        java.io.File sound = new java.io.File(ctrip.foundation.filedownloader.FileDownloaderManager.getInstance().getSavePath(), "new_order.wav");
        AppStart.waitFor(() -> com.example.vbookingk.util.NoticeSoundFileUtil.isHasFile("new_order.wav") && sound.length() == wav.length);
        assertTrue(java.util.Arrays.equals(wav, java.nio.file.Files.readAllBytes(sound.toPath())));
        assertTrue("found by its name alone", com.example.vbookingk.util.NoticeSoundFileUtil.isHasFile("new_order"));
    }

    @Test
    public void anIgnoredUpdateIsNotOfferedAgainAtTheStart() throws Exception {
        gateway.shell.publishPackage("01", 900, "9.0.0", "New", "Faster", false, "apk-900".getBytes());
        ctrip.android.service.appupgrade.AppUpgradeManagerV2.ignoreAPPVersion("900"); // the user's 忽略 on that package before
        Activity splash = launch(null);
        assertEquals("ctrip.android.ctblogin.CtripBLoginActivity", agree(splash).getComponent().getClassName());
    }
}
