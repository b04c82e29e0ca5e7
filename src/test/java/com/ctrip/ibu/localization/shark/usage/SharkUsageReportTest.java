/*
 * The single test starts Shark against a local GatewayServer, reads one key, and stops an
 * activity. It then polls the gateway until it has recorded that key as used.
 */
package com.ctrip.ibu.localization.shark.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.dao.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import localization.SharkConfig;

// A screen reads its text through Shark; when the user leaves it (activity stopped), Shark's lifecycle callback
// reports the keys used since the last report (reportRecentUsedKey) to the translation service.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharkUsageReportTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("gateway.base");
        // The static locale is cleared both here and before init, so the locale cached by one test
        // does not carry into the next.
        IBULocaleManager.currentLocale = null;
    }

    @Test
    public void keysReadOnAScreenReachTheServiceWhenTheScreenIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession();
        IBULocaleManager.currentLocale = null;
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());

        // The key is read under application id 6002, not the init's 37999, and the report is
        // looked up under that same id.
        assertEquals("FIRST_LAST", Shark.getStringWithAppid("6002", "key.l10n.name.order.usual"));
        // setup() takes the activity through create, start and resume; stop() then fires the
        // stopped callback that sends the report.
        Robolectric.buildActivity(Activity.class).setup().stop();

        // The report arrives asynchronously, so the loop polls for up to 10 s (200 × 50 ms) until
        // the gateway holds any key for 6002 in en_US.
        for (int i = 0; i < 200 && gateway.shark.usedKeys("6002", "en_US").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(gateway.shark.usedKeys("6002", "en_US").contains("key.l10n.name.order.usual"));
    }
}
