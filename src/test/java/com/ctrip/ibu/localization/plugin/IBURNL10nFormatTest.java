package com.ctrip.ibu.localization.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.Shark;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localization.SharkConfig;

// An RN page (en_US) formats through the "IBURNL10n" module: a distance with its unit's translated symbol, a
// duration in short and in full words (Shark texts with number arguments, plural by number), and a number in
// its short form; a unit without a symbol is shown by its name.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IBURNL10nFormatTest {
    private IBURNL10nModule module;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        module = new IBURNL10nModule(new ReactApplicationContext(app));
    }

    private String measure(String unit) {
        WritableNativeMap m = new WritableNativeMap();
        m.putDouble("number", 12345.5);
        m.putString("measurementType", unit);
        return module.syncGetL10nMeasurementString(m);
    }

    private Object duration(double seconds, boolean useShort) {
        WritableNativeMap d = new WritableNativeMap();
        d.putDouble("seconds", seconds);
        d.putString("format", "dhm");
        d.putBoolean("useShort", useShort);
        d.putBoolean("ignoreZero", true);
        Object[][] answer = new Object[1][];
        module.getLocalTimeDurationString(d, args -> answer[0] = args);
        return answer[0][1];
    }

    @Test
    public void distanceShowsTheUnitSymbol() {
        assertEquals("12,345.5 km", measure("KILOMETER"));
    }

    @Test
    public void durationInShortAndFullWords() {
        assertEquals("1h 30min", duration(5400, true));
        assertEquals("1 hour 30 minutes", duration(5400, false));
    }

    @Test
    public void largeNumberInShortForm() {
        WritableNativeMap n = new WritableNativeMap();
        n.putDouble("number", 1234567.891);
        n.putBoolean("isShortNumber", true);
        assertEquals("1.23M", module.syncGetL10nNumberString(n));
    }

    @Test
    public void unitWithoutSymbolIsShownByName() {
        assertEquals("12,345.5 LIGHTYEAR", measure("LIGHTYEAR"));
    }
}
