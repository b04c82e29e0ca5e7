/*
 * Checks the floating language-check button and the settings screen that controls it, in a
 * Robolectric app with no language-detection server behind it. start() prepares the app as
 * CommonLibInit does before each test. The tests then drive DebugMultiLanguageDetectActivity the
 * way a tester would, by setting its views and clicking its buttons. saveDebug() repeats that save
 * path, and sharkWindow() looks for the button's window among the views held by the window manager
 * shadow. Any work that answers on the main thread runs only when a test idles the main looper, so
 * the looper is idled after each click and while polling.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.R;
import com.ctrip.ibu.localization.Shark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ctrip.common.CommonLibInit;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import localization.SharkConfig;

// A tester turns on debug mode in the language-detection settings screen: the shark button floats over the
// app; tapping it on a page checks that page at once and marks the text in a wrong language (and only it).
// An empty confidence is refused with a message and the settings stay open until a number is given. The button
// floats on a phone's screen, near its bottom right.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugLanguageCheckTest {

    @Test
    public void debugModeMarksWrongLanguageTextOnTap() throws Exception {
        Application app = start();
        // Overlay permission is granted before debug mode is saved, because the button is shown as
        // a window over the app.
        ShadowSettings.setCanDrawOverlays(true);

        // The page under test is built with one English text and one Chinese text in the en_US
        // app, so only the second is in the wrong language.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout content = new LinearLayout(page.get());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView english = new TextView(page.get());
        english.setText("Your booking is confirmed, please arrive at the hotel on time");
        TextView chinese = new TextView(page.get());
        chinese.setText("您的订单已经确认，请按时到达酒店办理入住手续");
        content.addView(english);
        content.addView(chinese);
        page.get().setContentView(content);

        ActivityController<DebugMultiLanguageDetectActivity> settings =
                Robolectric.buildActivity(DebugMultiLanguageDetectActivity.class).setup();
        ((CheckBox) settings.get().findViewById(R.id.check_debug)).setChecked(true);
        ((EditText) settings.get().findViewById(R.id.confidence_et)).setText("0.5");
        // Finish saves the settings; isFinishing() shows that the confidence 0.5 was accepted.
        settings.get().findViewById(R.id.finish_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.get().isFinishing());
        // The settings screen is torn down and the page resumed, so the page is the one in front
        // when the button is tapped.
        settings.pause().stop().destroy();
        page.resume();

        View shark = null;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Every window is scanned and the last one holding the button wins; shark stays null if
        // debug mode added no window.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.iv_shark_edit) != null) shark = v.findViewById(R.id.iv_shark_edit);
        }
        assertNotNull("the shark button floats over the app", shark);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        shark.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shark.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        // Polls for up to 300 rounds of 50 ms, about 15 s, and ends early once the Chinese text
        // has a foreground.
        for (int i = 0; i < 300 && chinese.getForeground() == null; i++) {
            ShadowLooper.idleMainLooper(); // the check answers on the main thread
            Thread.sleep(50);
        }
        // The mark is a foreground drawable on the view, so an unmarked English text keeps a null
        // foreground.
        assertNotNull("the Chinese text is marked", chinese.getForeground());
        assertNull(english.getForeground());
    }

    @Test
    public void emptyConfidenceIsRefusedAndTheSettingsStayOpen() {
        start();

        ActivityController<DebugMultiLanguageDetectActivity> settings =
                Robolectric.buildActivity(DebugMultiLanguageDetectActivity.class).setup();
        EditText confidence = settings.get().findViewById(R.id.confidence_et);
        // An empty confidence is rejected: the screen stays open and a toast gives the format
        // error.
        confidence.setText("");
        settings.get().findViewById(R.id.finish_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.get().isFinishing());
        assertEquals("置信度格式错误", ShadowToast.getTextOfLatestToast());

        // The same screen then accepts a number, which proves the refusal did not lock it.
        confidence.setText("0.7");
        settings.get().findViewById(R.id.finish_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.get().isFinishing());
        assertEquals("设置已完成", ShadowToast.getTextOfLatestToast());
    }

    // A rule check whose rule package cannot be downloaded shows the failure instead of waiting forever
    @Test
    public void checkShowsTheFailureWhenTheRulesCannotBeDownloaded() {
        start();

        ActivityController<DebugMultiLanguageDetectActivity> settings =
                Robolectric.buildActivity(DebugMultiLanguageDetectActivity.class).setup();
        ((EditText) settings.get().findViewById(R.id.verify_edit))
                .setText("Func_Obj.checkTextFunc([{ content: \"test 22:34\" }], \"en_US\", \"HKD\")");
        // The check button runs the expression typed in verify_edit. Its rule package cannot be
        // fetched here, so result_tv must begin with an Error type instead of staying empty.
        settings.get().findViewById(R.id.check_btn).performClick();
        ShadowLooper.idleMainLooper();
        String result = ((TextView) settings.get().findViewById(R.id.result_tv)).getText().toString();
        assertTrue(result, result.startsWith("type: Error\nvalue: no bundle server"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
    public void sharkButtonFloatsOnThePhoneScreen() {
        Application app = start();
        ShadowSettings.setCanDrawOverlays(true);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Debug mode is switched off and then on, each time through a full save on the settings
        // screen, before the page resumes.
        saveDebug(false);
        saveDebug(true);
        page.resume();
        View shark = sharkWindow(app);
        assertNotNull("the shark button floats over the app", shark);
        // The window's y plus the button's measured height gives its bottom edge in pixels. Both
        // values are read before debug is turned off.
        int y = ((WindowManager.LayoutParams) shark.getLayoutParams()).y;
        int bottom = y + shark.findViewById(R.id.iv_shark_edit).getMeasuredHeight();
        // Saving with debug off must remove the window, so sharkWindow() finds nothing.
        saveDebug(false);
        assertNull("debug off takes the button away", sharkWindow(app));
        assertTrue("the shark button is on the screen, y = " + y, y >= 0 && bottom <= 1920);
    }

    /** The app as CommonLibInit starts language detection: foundation config, Shark in en_US. */
    private static Application start() {
        // Order matters: the foundation config and context come first, then Shark in en_US, and
        // only then language detection.
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5125", "ctrip", "1.0", "1", "32", "app", "8892", null);
        FoundationContextHolder.setApplication(app);
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        CommonLibInit.initLanguageDetect(app);
        return app;
    }

    /**
     * Each call builds a fresh settings screen, sets the debug box and a valid confidence of 0.5,
     * saves, idles the looper and destroys the screen.
     */
    private static void saveDebug(boolean debug) {
        ActivityController<DebugMultiLanguageDetectActivity> settings =
                Robolectric.buildActivity(DebugMultiLanguageDetectActivity.class).setup();
        ((CheckBox) settings.get().findViewById(R.id.check_debug)).setChecked(debug);
        ((EditText) settings.get().findViewById(R.id.confidence_et)).setText("0.5");
        settings.get().findViewById(R.id.finish_bt).performClick();
        ShadowLooper.idleMainLooper();
        settings.pause().stop().destroy();
    }

    /**
     * Returns the whole floating window, whose layout params hold the position, rather than the
     * button inside it; returns null when no window holds the button.
     */
    private static View sharkWindow(Application app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.iv_shark_edit) != null) return v;
        }
        return null;
    }
}
