/*
 * Drives the screenshot feedback flow in one test. The lifecycle hook is installed on the
 * application and a plain activity is brought to resumed. The activity's own platform
 * screen-capture observer is then invoked through reflection, as if the system had reported a
 * capture. The test polls, draining the main looper, until the feedback view appears, checks that
 * a picture string was written to KV storage, and waits for the view's slide-in to end at zero
 * translation. Native graphics mode gives the captured bitmap real pixels.
 */
package com.example.vbookingk.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.example.vbookingk.R;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Screenshot feedback: MainApplication registers IbuScreenActivityLifecycle; when the device reports a screenshot
// of the resumed screen (Android 14's screen-capture callback), the screen is captured, saved, and the feedback view
// (CtripScreenShotView) slides in, the picture kept (Base64, KV storage common/screenShotImg) for the feedback page.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotFeedbackTest {

    @Test
    public void reportedScreenshotShowsTheFeedbackView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        IbuScreenActivityLifecycle.init(app); // as MainApplication.onCreate does
        // init runs before the activity is built, so the hook gets this activity's lifecycle
        // callbacks from its creation on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // mScreenCaptureCallbackHandler and its mObserver are private platform fields, read by
        // reflection because there is no public call that makes the system report a screenshot.
        Object handler = field(Activity.class, "mScreenCaptureCallbackHandler").get(activity);
        Object observer = field(handler.getClass(), "mObserver").get(handler);
        // onScreenCaptured takes no arguments, so the lookup with no parameter types finds it.
        Method captured = observer.getClass().getDeclaredMethod("onScreenCaptured");
        captured.setAccessible(true);
        captured.invoke(observer); // the system reports a screenshot

        View shot = null;
        // The loop gives up after 10 s of wall-clock time. The sleeps give work off the main
        // thread time to run between looper drains.
        for (long until = System.currentTimeMillis() + 10000; shot == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            shot = activity.findViewById(R.id.ctrip_shot_dialog_view);
        }
        assertNotNull("no feedback view", shot);
        assertTrue(shot instanceof CtripScreenShotView);

        String stored = CTKVStorage.getInstance().getString("common", "screenShotImg", "");
        // Only a length over 100 characters is checked, enough to tell a stored picture from the
        // empty default.
        assertTrue("the captured picture is kept for the feedback page", stored.length() > 100);
        // Each pass advances the main looper's clock by 100 ms so the slide can progress. The loop
        // ends once translationX is 0 or after 5 s.
        for (long until = System.currentTimeMillis() + 5000; shot.getTranslationX() != 0f && System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("slid in once its thumbnail loaded", 0f, shot.getTranslationX(), 0f);
    }

    /**
     * Returns an accessible handle to a field declared directly on c; an inherited field is not
     * found and raises NoSuchFieldException.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
