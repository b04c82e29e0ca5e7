package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// RN's Share.oneShare to the clipboard channel: the page's text is copied and the page hears the success.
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

        ReadableMap[] answer = new ReadableMap[2];
        share.oneShare(data, args -> {
            answer[0] = (ReadableMap) args[0];
            answer[1] = (ReadableMap) args[1];
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Your order 42 is confirmed", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(0, answer[0].getInt("status"));
        assertEquals("Copy", answer[1].getString("shareType"));
    }
}
