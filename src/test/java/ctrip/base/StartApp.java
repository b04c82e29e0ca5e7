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

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
 * -Dstart.session=<account name> first saves a business session as a finished login leaves it
 * (VbkBusObject "vbk/getHome": the user, "userinfo" and loginstyle 1), so agree goes to the home.
 * It starts the gateway stand-in (stubs/gateway) on 127.0.0.1 and points the app's HTTP clients at
 * it with the system property gateway.base (SplashLaunch), and the IM server (prosody) with im.host/im.tcpPort. Not part of the test run (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen, so the whole dialog shows
public class StartApp extends SplashLaunch {
    @BeforeClass
    public static void startImServer() throws Exception {
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        xmppServer("start", String.valueOf(port)); // the IM server (build/xmpp-server.sh), named by im.host/im.tcpPort
        System.setProperty("im.host", "localhost");
        System.setProperty("im.tcpPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopImServer() throws Exception {
        xmppServer("stop");
    }

    private static void xmppServer(String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(args));
        cmd.add(0, new File("build/xmpp-server.sh").getAbsolutePath());
        new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.session");
        if (account != null) {
            saveSession(account);
        }
        Activity splash = launch(null);
        show(splash, 1);
        if (Boolean.getBoolean("start.agree")) {
            Intent next = agree(splash);
            Activity nextActivity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            show(nextActivity, 2);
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
