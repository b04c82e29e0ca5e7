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

// Network diagnosis: six pings a second apart; when none comes back within 500 ms the network
// warning is shown, else hidden (the setting ping.host names the host the pinger reaches).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDiagnosisTest {

    @Test
    public void lostPingsShowTheNetworkWarning() throws Exception {
        System.clearProperty("ping.host");
        assertEquals(View.VISIBLE, diagnose());
    }

    @Test
    public void aPingThatComesBackHidesTheNetworkWarning() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("ping.host", "127.0.0.1:" + server.getLocalPort());
            assertEquals(View.GONE, diagnose());
        } finally {
            System.clearProperty("ping.host");
        }
    }

    private int diagnose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View networkStatus = new View(activity);
        networkStatus.setVisibility(View.INVISIBLE);

        new NetworkDiagnosis(activity, networkStatus).startNetworkDiagnosis();

        long deadline = System.currentTimeMillis() + 15000;
        while (networkStatus.getVisibility() == View.INVISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return networkStatus.getVisibility();
    }
}
