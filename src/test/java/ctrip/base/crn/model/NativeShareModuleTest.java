/*
 * Runs the share module's single-share call against Robolectric's clipboard and activity-start
 * shadows. Each test builds a fresh module on a bare activity and passes the request as a map
 * whose shareType picks the channel. The main looper is idled after the call so that posted work,
 * the copy or the chooser start, is done before the asserts.
 */
package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.business.share.util.CTShareUtil;

// RN's Share.oneShare to the clipboard channel: the page's text is copied and the page hears the success;
// to the system's other apps, the page's text goes to the chooser also when the page gives no title.
@RunWith(RobolectricTestRunner.class)
public class NativeShareModuleTest {

    @Test
    public void aShareToTheClipboardCopiesThePagesText() {
        MainApplication app = AppStart.consented();
        NativeShareModule share = CrnModules.module("Share", Robolectric.buildActivity(Activity.class).setup().get());
        WritableNativeMap data = new WritableNativeMap();
        data.putString("shareType", "Copy");
        data.putString("title", "Order 42");
        data.putString("text", "Your order 42 is confirmed");

        // Two slots, because the callback carries a status map at index 0 and the echoed request
        // details at index 1.
        ReadableMap[] answer = new ReadableMap[2];
        share.oneShare(data, args -> {
            answer[0] = (ReadableMap) args[0];
            answer[1] = (ReadableMap) args[1];
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The copied text is read back from the application's clipboard service, which Robolectric
        // keeps in memory.
        assertEquals("Your order 42 is confirmed", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(0, answer[0].getInt("status"));
        assertEquals("Copy", answer[1].getString("shareType"));
    }

    @Test
    public void aShareToOtherAppsWithoutATitleHandsThePagesTextToTheChooser() {
        MainApplication app = AppStart.consented();
        // The share helper is a process-wide singleton: let it take this test's application.
        CTShareUtil.getInstance().resetInstance();
        NativeShareModule share = CrnModules.module("Share", Robolectric.buildActivity(Activity.class).setup().get());
        WritableNativeMap data = new WritableNativeMap();
        data.putString("shareType", "OSMore");
        // The case under test is an empty title, not a missing key.
        data.putString("title", "");
        data.putString("text", "Your order 42 is confirmed");

        // The callback is ignored; only the intent handed to the system is checked.
        share.oneShare(data, args -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // The start is read from the application's shadow, which records intents started through
        // the application context.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the text is checked on that inner
        // intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Your order 42 is confirmed", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
