/*
 * Sends a coupon card from bob and checks that its title and its coupon appear, then that a tap on
 * the coupon starts a page whose h5_ext_url is the coupon's jumpUrl app value.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.view;
import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A coupon card (CBZ25): its coupons show, a tap on one opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCouponCardTest extends ChatWithBob {
    @Test
    public void aCouponCardShowsAndOpensTheCouponsPage() throws Exception {
        openChat();
        String page = System.getProperty("gateway.base") + "/coupon/7.html";
        // Each coupon in promotionList carries its link as an object. The test puts the page under
        // the app key, and that value is what the tap must pass on.
        bobSends("k1", 7, new JSONObject().put("action", "CBZ25").put("ext", new JSONObject().put("cardTitle", "Coupons for you")
                .put("promotionList", new org.json.JSONArray().put(new JSONObject().put("deductionAmount", "50").put("currency", "CNY")
                        .put("useCondition", "Over 300").put("promotionTitle", "Hotel coupon").put("promotionDesp", "Valid 30 days")
                        .put("jumpUrl", new JSONObject().put("app", page))))));
        waitFor(() -> shows(root, "Coupons for you") && shows(root, "Hotel coupon"));
        ctrip.base.AppStart.tap(view(root, "Hotel coupon")); // the coupon
        // Idling the main looper runs the work the tap posted, so the started page is recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page", h5);
        assertEquals(page, h5.getStringExtra("h5_ext_url"));
    }
}
