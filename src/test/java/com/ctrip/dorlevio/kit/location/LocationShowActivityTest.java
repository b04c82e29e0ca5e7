/*
 * Opens LocationShowActivity on a plain Application with a latitude, longitude, address and
 * country in its intent. It then checks that the map centre comes back to the sent point within
 * 1e-4 degrees, that the info window is shown and that the navigation button is visible.
 */
package com.ctrip.dorlevio.kit.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// Job 8 (location): a location message opens LocationShowActivity, which centres the map on the
// sent point (converted to Baidu's coordinates and back) and shows the address over it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationShowActivityTest {

    @Test
    public void showsTheSentLocationWithItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Config swaps in a plain Application, so the app's own start does not run; these holders
        // and Baidu's privacy consent are set by hand before the activity is created.
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        SDKInitializer.setAgreePrivacy(app, true);
        Intent intent = new Intent(app, LocationShowActivity.class)
                .putExtra(LocationShowActivity.LATITUDE, 31.2304)
                .putExtra(LocationShowActivity.LONGITUDE, 121.4737)
                .putExtra(LocationShowActivity.ADDRESS, "People's Square")
                .putExtra(LocationShowActivity.COUNTRY, "China");
        LocationShowActivity activity = Robolectric.buildActivity(LocationShowActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as centring the map, before the centre is read.
        ShadowLooper.idleMainLooper();

        CtripLatLng center = activity.getMapCenter();
        // The 1e-4 tolerance absorbs the rounding of the trip to Baidu coordinates and back; for
        // example, 31.23045 would still pass.
        assertEquals(31.2304, center.latitude, 1e-4);
        assertEquals(121.4737, center.longitude, 1e-4);
        assertTrue(activity.isInfoWindowShown());
        assertEquals(View.VISIBLE, activity.findViewById(com.ctrip.dorlevio.kit.R.id.navi_jump).getVisibility());
    }
}
