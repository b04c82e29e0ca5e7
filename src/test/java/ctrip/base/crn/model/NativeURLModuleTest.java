package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.base.AppStart;

// RN's URL.openURL on a CRN page URL, through the TurboModule that CRNTurboModuleInit registers at
// the app's start: CTRouter's CRNRouter hands it over the bus to the CRN container.
@RunWith(RobolectricTestRunner.class)
public class NativeURLModuleTest {

    @Test
    public void openURLOfACrnPageOpensTheCrnContainer() {
        AppStart.consented();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        NativeURLModule url = CrnModules.module("URL", rnPage);
        String page = "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1&orderId=7";
        url.openURL(page, "Order");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(rnPage).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
    }
}
