package com.ctrip.ibu.localization.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.Shark;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localization.SharkConfig;

// An RN page asks the "IBURNL10n" module for a short year-month-day date: the module picks the Shark key of that
// pattern (R.string value), Shark finds its text in the shipped strings, and Joda formats the time stamp with it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IBURNL10nDateTimeTest {

    @Test
    public void formatsDateWithShippedPattern() {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(app));

        WritableNativeMap date = new WritableNativeMap();
        date.putString("format", "YMD");
        date.putBoolean("useShort", true);
        date.putDouble("timestamp", 1704196800000d); // 2024-01-02T12:00Z
        date.putInt("timeZoneForSecondsFromUTC", 0);
        Object[][] answer = new Object[1][];
        module.getLocalDateTimeString(date, args -> answer[0] = args);
        assertEquals("Jan 2, 2024", answer[0][1]);
    }

    @Test
    public void datesAskedWithoutDataStillGetAnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(app));

        Object[][] answer = new Object[1][];
        module.getLocalDateTimeStrings(new WritableNativeMap(), args -> answer[0] = args);
        assertEquals(-1, ((WritableNativeMap) answer[0][0]).getInt("status"));
    }
}
