package com.example.vbookingk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Network diagnosis: six pings a second apart; when none comes back within 500 ms the network
// warning is shown (no host is reachable here, so every ping is lost).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDiagnosisTest {

    @Test
    public void lostPingsShowTheNetworkWarning() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View networkStatus = new View(activity);
        networkStatus.setVisibility(View.GONE);

        new NetworkDiagnosis(activity, networkStatus).startNetworkDiagnosis();

        long deadline = System.currentTimeMillis() + 15000;
        while (networkStatus.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, networkStatus.getVisibility());
    }
}
