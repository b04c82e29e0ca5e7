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

// An RN page changes the currency through the "IBURNL10n" module and then shows prices: both calls go through
// the module as RN makes them, and the price comes out in the new currency for the current (en_US) locale.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IBURNL10nModuleTest {

    @Test
    public void changedCurrencyFormatsPrices() {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(app));

        WritableNativeMap change = new WritableNativeMap();
        change.putString("currencyCode", "EUR");
        module.syncUpdateCurrency(change);
        assertEquals("EUR", module.syncGetCurrentCurrency().getString("code"));

        WritableNativeMap price = new WritableNativeMap();
        price.putDouble("number", 1234.5);
        assertEquals("\u20AC1,234.50", module.syncGetL10nCurrencyString(price));
    }

    // A de_DE page asks for a price rounded to its currency's digits and gets the number back.
    @Test
    public void currencyNumberInACommaDecimalLocale() {
        Application app = RuntimeEnvironment.getApplication();
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("de_DE").build(), null);
        IBURNL10nModule module = new IBURNL10nModule(new ReactApplicationContext(app));

        WritableNativeMap params = new WritableNativeMap();
        params.putDouble("number", 1234.567);
        params.putString("currency", "EUR");
        WritableNativeMap call = new WritableNativeMap();
        call.putString("functionName", "getFormattedCurrencyNumber");
        call.putMap("functionParams", params);
        assertEquals(1234.57, module.syncGetL10nInfos(call).getDouble("data"), 0);
    }
}
