/*
 * Checks the RN configuration module before and after Shark.init. The Shark session is released
 * first, so Shark starts out not set up. info() calls getConfigurationInfo with a callback that
 * stores its arguments and checks status 0 in the first argument. It then returns the second
 * argument as a plain map, so each answer is compared as a Java map.
 */
package com.ctrip.ibu.localization.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import ctrip.foundation.FoundationContextHolder;

import localization.SharkConfig;

// An RN page asks the "IBURNL10nConfiguration" module how the app is set up: locale, currency and units of the
// running app once Shark is set up; before that the answer says only that Shark is not set up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IBURNL10nConfigurationModuleTest {

    @Test
    public void configurationInfoGivesLocaleCurrencyAndUnitsOnceSharkIsSetUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession();
        IBURNL10nConfigurationModule module = new IBURNL10nConfigurationModule(new ReactApplicationContext(app));
        // Before init the whole answer is exactly the one flag, with no locale, currency or units.
        assertEquals(Map.of("isSharkInit", false), info(module));

        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());

        Map<String, Object> info = info(module);
        assertEquals("en_US", info.get("locale"));
        assertEquals("USD", info.get("currency"));
        assertEquals("metric", info.get("unitType"));
    }

    private static Map<String, Object> info(IBURNL10nConfigurationModule module) {
        // The answer is read straight after the call, so the callback must already have run by the
        // time getConfigurationInfo returns; otherwise answer[0] is still null.
        Object[][] answer = new Object[1][];
        module.getConfigurationInfo(new WritableNativeMap(), args -> answer[0] = args);
        assertEquals(0, ((ReadableMap) answer[0][0]).toHashMap().get("status"));
        return ((ReadableMap) answer[0][1]).toHashMap();
    }
}
