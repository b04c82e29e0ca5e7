/*
 * Checks that a customer's location message shows its place name in the agent's chat. It also
 * checks that tapping the message's image starts the map screen with the place's coordinates and
 * name as extras.
 */
package com.ctrip.dorlevio.vendor.view.activity;

import static ctrip.base.ImKitStart.shows;
import static ctrip.base.ImKitStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.location.LocationShowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A place the customer sends: shown with its name, a tap opens it on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLocationMessageTest extends ChatWithBob {
    @Test
    public void aLocationBobSendsShowsAndOpensOnTheMap() throws Exception {
        openChat();
        bobSends("l1", 6, new JSONObject().put("title", "[Location]").put("location", new JSONObject().put("lat", 31.2304)
                .put("lng", 121.4737).put("address", "People's Square, Shanghai").put("poiname", "People's Square").put("country", "China")));
        // The name comes from the location's poiname; waitFor polls until a view shows it.
        waitFor(() -> shows(root, "People's Square"));
        shown(root, R.id.chat_location_image).performClick();
        // Idling the main looper lets the click's posted work run before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertNotNull("no map", map);
        assertEquals(LocationShowActivity.class.getName(), map.getComponent().getClassName());
        // The default 0 would fail the 1e-6 tolerance if the extra were absent.
        assertEquals(31.2304, map.getDoubleExtra(LocationShowActivity.LATITUDE, 0), 1e-6);
        assertEquals(121.4737, map.getDoubleExtra(LocationShowActivity.LONGITUDE, 0), 1e-6);
        // The ADDRESS extra holds the poiname, "People's Square", not the longer address field
        // sent beside it.
        assertEquals("People's Square", map.getStringExtra(LocationShowActivity.ADDRESS));
    }
}
