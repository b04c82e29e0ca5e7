/*
 * The single test points Shark at a local GatewayServer, publishes two holidays, starts Shark and
 * asks the module twice, once per range. The holidays helper turns each asynchronous callback into
 * a list that the test can compare.
 */
package com.ctrip.ibu.localization.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import localization.SharkConfig;

// An RN calendar asks the "IBURNL10n" module for the holidays of a month: the first ask fetches the locale's
// holidays from the translation service (the gateway stand-in), later asks are answered from the cache; each
// answer holds only the holidays of the asked range.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IBURNL10nHolidayTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void holidaysOfTheAskedMonthComeFromTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession();
        // start(0) returns the port the server listens on. The base URL is set before Shark.init,
        // and stop() clears it again.
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        // Both holidays are published before Shark.init, so the first ask can already find them.
        // Each range asked below covers exactly one of them.
        gateway.shark.publish("YOUR_APP_ID", "en-US", "2024/01/01", "New Year's Day");
        gateway.shark.publish("YOUR_APP_ID", "en-US", "2024/12/25", "Christmas Day");
        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(app));

        // Each pair of bounds is 2678400 apart, which is 31 × 86400. A list holding both holidays
        // would fail either equality.
        assertEquals("[{holidayDesc=New Year's Day, date=2024/01/01}]", holidays(module, 1704067200, 1706745600).toString());
        assertEquals("[{holidayDesc=Christmas Day, date=2024/12/25}]", holidays(module, 1733011200, 1735689600).toString());
    }

    private static List<Object> holidays(IBURNL10nModule module, double from, double to) throws Exception {
        WritableNativeMap range = new WritableNativeMap();
        range.putDouble("fromTimestamp", from);
        range.putDouble("toTimestamp", to);
        // A one-slot array receives the callback's arguments, because the lambda cannot assign a
        // local variable. Index 1 of those arguments holds the holiday array.
        Object[][] answer = new Object[1][];
        module.getHolidayList(range, args -> answer[0] = args);
        // The loop polls up to 200 × 50 ms = 10 s, because the callback may run after
        // getHolidayList returns. If no answer comes, answer[0] stays null and the return below
        // throws a NullPointerException, which fails the test.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(50);
        }
        return ((com.facebook.react.bridge.WritableNativeArray) answer[0][1]).toArrayList();
    }
}
