/*
 * Checks that the core plugin ScreenshotFeedback, registered by the app's start, answers
 * disableScreenshotFeedback on a CRN page. The same page is called twice through CRNPluginManager.
 * With a boolean disable the answer's status is 0; with disable sent as the string "true" the
 * answer's errorDesc is noParam.
 */
package ctrip.android.reactnative.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page turns its screenshot feedback off through the core plugin "ScreenshotFeedback" that the
// app's start registers; a flag sent as text is refused.
@RunWith(RobolectricTestRunner.class)
public class CRNScreenshotFeedbackPluginTest {

    @Test
    public void crnPageDisablesItsScreenshotFeedback() {
        MainApplication app = AppStart.consented();
        Intent open = new Intent(app, CRNBaseActivity.class).putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME,
                "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1");
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();

        // One slot is reused by both calls, so each assertion reads the answer of the call just
        // before it.
        ReadableMap[] answer = new ReadableMap[1];
        WritableNativeMap params = new WritableNativeMap();
        params.putBoolean("disable", true);
        assertTrue(CRNPluginManager.get().callFunction(page, "ScreenshotFeedback.disableScreenshotFeedback", params,
                args -> answer[0] = (ReadableMap) args[0]));
        assertEquals(0, answer[0].getInt("status"));

        WritableNativeMap asText = new WritableNativeMap();
        asText.putString("disable", "true");
        // The return value isn't asserted here; only the error answer delivered through the
        // callback is checked.
        CRNPluginManager.get().callFunction(page, "ScreenshotFeedback.disableScreenshotFeedback", asText,
                args -> answer[0] = (ReadableMap) args[0]);
        assertEquals("noParam", answer[0].getString("errorDesc"));
    }
}
