package ctrip.base;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.bus.BusImpl;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.BusManager;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The job tests' common start: the gateway stand-in, the install's part, the app's init. */
public final class AppStart {
    private AppStart() {
    }

    /** The gateway stand-in as a rule: started with the app pointed at it (gateway.base) before each test, stopped after. */
    public static class Gateway extends GatewayServer implements TestRule {
        public Statement apply(Statement test, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    System.setProperty("gateway.base", "http://127.0.0.1:" + start(0));
                    try {
                        test.evaluate();
                    } finally {
                        stop();
                        System.clearProperty("gateway.base");
                    }
                }
            };
        }
    }

    /** As an install does: a directory for the app's native libraries (SoLoader.init reads it). */
    public static Application installed() {
        Application app = RuntimeEnvironment.getApplication();
        try { // Robolectric keeps one process for all tests: the call kit's page watch (ApplicationUtil) goes with the last app
            java.lang.reflect.Field watched = ctrip.voip.callkit.util.ApplicationUtil.class.getDeclaredField("registered");
            watched.setAccessible(true);
            watched.set(null, false);
            ctrip.voip.callkit.util.ApplicationUtil.application = null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        File lib = new File("target/start/lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        return app;
    }

    /** As after "agree" on the first start: the app's init (MainApplication). */
    public static MainApplication consented() {
        MainApplication app = (MainApplication) installed();
        app.doInit();
        return app;
    }

    /** As after "agree" on a later start: the business session an earlier login stored, then the app's init. */
    public static MainApplication signedIn(String uid, String ticket) {
        installed();
        CtripBLoginManager.getInstance().updateLoginBUID(uid);
        CtripBLoginManager.getInstance().updateLoginBTicket(ticket);
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
        return consented();
    }

    /** Without MainApplication: the init steps of BaseLibInit that the screens' jobs use. */
    public static void baseLibs() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
        CtripBaseActivity.setActivityShadowClz(CtripActivityShadow.class); // as initFoundation does
    }

    /** The app's request to start the given service, or null if it made none. */
    public static Intent startedService(Class<?> service) {
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
    }

    /** Runs the main looper until done holds (5 s at most) and fails if it never does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** A finger's tap at the middle of v (shown, with a size), through its window. */
    public static void tap(View v) {
        ShadowLooper.idleMainLooper();
        assertTrue("shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger's swipe from the row's right to its left. */
    public static void swipeLeft(Activity page, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = page.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() * 0.9f, y, 0));
        for (int i = 8; i >= 1; i--) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 - 10 * i, MotionEvent.ACTION_MOVE, at[0] + row.getWidth() * 0.1f * i, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, at[0] + row.getWidth() * 0.1f, y, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** A key's press (down and up) on v, which takes the focus as a key leaving touch mode gives it, through its window. */
    public static void press(View v, int keyCode) {
        ShadowLooper.idleMainLooper();
        assertTrue("shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("focused", v.requestFocusFromTouch());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            v.getRootView().dispatchKeyEvent(new KeyEvent(t, t, action, keyCode, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The page's picture, as target/pictures/name.png. */
    public static void picture(Activity page, String name) throws IOException {
        View decor = page.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/pictures/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
