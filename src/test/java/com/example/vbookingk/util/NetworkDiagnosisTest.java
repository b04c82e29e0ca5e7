package com.example.vbookingk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Network diagnosis: six pings a second apart to the host that the setting ping.host names; one back
// within 500 ms hides the network warning (none back shows it). HomeFragment, its one user, is opened by
// no screen of the program, so the diagnosis runs here on a view of its own.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDiagnosisTest {

    @Test
    public void aPingThatComesBackHidesTheNetworkWarning() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View networkStatus = new View(activity);
        networkStatus.setVisibility(View.INVISIBLE);
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("ping.host", "127.0.0.1:" + server.getLocalPort());
            new NetworkDiagnosis(activity, networkStatus).startNetworkDiagnosis();
            long deadline = System.currentTimeMillis() + 15000;
            while (networkStatus.getVisibility() == View.INVISIBLE && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(View.GONE, networkStatus.getVisibility());
    }
}
