/*
 * Checks that an RN page opened through the bus call reactnative/START_CRN_CONTAINER lands in
 * CRNBaseActivity and keeps its URL. It also checks that its React instance reaches CRN's native
 * modules. The intent the bus starts from a plain host Activity is captured and used to build the
 * page. Application.getApplicationInfo and DeviceModule.forceLandscape are then called on the
 * page's ReactInstanceManager.
 */
package ctrip.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import ctrip.android.bus.Bus;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// An RN page opened over the bus (reactnative/START_CRN_CONTAINER) shows in the CRN container; its
// React instance serves CRN's own modules to the page's JS: Application answers the app's info,
// DeviceModule turns the page to landscape.
@RunWith(RobolectricTestRunner.class)
public class CRNContainerTest {

    @Test
    public void pageOpensAndItsModulesAnswerThePage() throws Exception {
        MainApplication app = AppStart.consented();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1&orderId=7";
        Bus.callData(home, "reactnative/START_CRN_CONTAINER", url);
        // The bus only starts an activity; Robolectric records the intent, and the page is built
        // from it so its extras are exactly what the bus put there.
        Intent open = shadowOf(home).getNextStartedActivity();
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();

        assertEquals(url, page.getCRNURL().getUrl());
        ReactInstanceManager rn = page.getCRNBaseFragment().getReactInstanceManager();
        // Identity check: the React context must be attached to this very page, or the modules
        // below would act on another activity.
        assertTrue(page == rn.getCurrentReactContext().getCurrentActivity());
        ReadableMap[] info = new ReadableMap[1];
        // The callback stores the first argument so the map can be checked after the call returns.
        rn.callNativeMethod("Application", "getApplicationInfo", (com.facebook.react.bridge.Callback) args -> info[0] = (ReadableMap) args[0]);
        assertNotNull(info[0]);
        assertEquals("zh-CN", info[0].getString("locale"));
        rn.callNativeMethod("DeviceModule", "forceLandscape");
        // The orientation change is posted to the main looper, so it only shows after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }
}
