package ctrip.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric, as the device, creates the Application from the
 * manifest and starts the launcher activity, then writes target/start/screen-N.png and prints the
 * texts shown. -Dstart.agree=true taps "agree" on the privacy dialog and shows the next screen.
 * -Dstart.session=<account name> first makes that account on the gateway and saves its business login as a finished
 * login leaves it (its buid and ticket; VbkBusObject "vbk/getHome": the user, "userinfo" and loginstyle 1), so agree
 * goes to the home and the IM library signs in with the ticket.
 * It starts the gateway stand-in (stubs/gateway) on 127.0.0.1 and points the app's HTTP clients at
 * it with the system property gateway.base (SplashLaunch), and the IM server (prosody) as the tests do
 * (ImKitStart.startXmpp: im.host/im.tcpPort/im.httpPort). Not part of the test run (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen, so the whole dialog shows
public class StartApp extends SplashLaunch {
    @Before
    public void startImServer() throws Exception {
        ImKitStart.startXmpp(new File("target/xmpp").getAbsoluteFile()); // as the tests do; it asks the gateway about tickets
        ImKitStart.bindImService(); // Android's part: the IM library's bound service
    }

    @After
    public void stopImServer() throws Exception {
        if (app.chat.DorleVioSdk.getInstance().isInitialized()) ctrip.android.bus.Bus.callData(org.robolectric.RuntimeEnvironment.getApplication(), "dorlevio/logout");
        ImKitStart.stopXmpp(new File("target/xmpp").getAbsoluteFile());
    }

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.session");
        if (account != null) {
            saveLogin(account);
        }
        Activity splash = launch(null);
        show(splash, 1);
        if (Boolean.getBoolean("start.agree")) {
            Intent next = agree(splash);
            Activity nextActivity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            show(nextActivity, 2);
            if (account != null) { // the app's init signed the IM library in with the session's ticket
                ImKitStart.waitFor(() -> ctrip.android.imlib.sdk.manager.IMConnectManager.instance().isConnected());
                System.out.println("== IM: connected to the IM server as " + ctrip.android.imlib.sdk.manager.IMLoginManager.instance().currentAccount());
            }
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080, h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        texts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
            System.out.println("== dialog: " + dialog.getClass().getName());
            texts(dv);
        }
        File out = new File("target/start/screen-" + n + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== picture: " + out.getAbsolutePath());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
