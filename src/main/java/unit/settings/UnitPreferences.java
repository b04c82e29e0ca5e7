/*
 * Reads the temperature, time-format and measurement settings from the ctrip.store.main shared
 * preferences. When a key is unset, it falls back to a localized default. Each default comes from
 * a Shark lookup under app id 6002 and is reduced to one of two allowed values. CELSIUS, 24 or
 * METRIC is used for empty text, text equal to the lookup key, or unexpected text.
 */
package unit.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;

import java.util.Locale;

/**
 * Unit preferences utils.
 */
public class UnitPreferences {

    private static UnitPreferences instance;
    private Context context;

    private UnitPreferences(Context context) {
        this.context = context;
    }

    /**
     * The first Context passed is kept in the static instance, and later arguments are ignored.
     */
    public static UnitPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UnitPreferences(context);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE);
    }

    private String defaultTemperature() {
        String localInitialTempUnit = Shark.getStringWithAppid("6002", "key.l10n.unit.temperature", new Object[0]);
        if (TextUtils.isEmpty(localInitialTempUnit) || TextUtils.equals("key.l10n.unit.temperature", localInitialTempUnit)) {
            return "CELSIUS";
        }

        // Misspelled value is mapped to the correct unit.
        if (localInitialTempUnit.equalsIgnoreCase("Fahreheit")) {
            return "FAHRENHEIT";
        }

        // Accepted values are upper-cased with the English locale, so "celsius" gives "CELSIUS".
        // Anything else, such as "Kelvin", gives CELSIUS.
        if (!(localInitialTempUnit.equalsIgnoreCase("CELSIUS") || localInitialTempUnit.equalsIgnoreCase("FAHRENHEIT"))) {
            return "CELSIUS";
        } else {
            return localInitialTempUnit.toUpperCase(Locale.ENGLISH);
        }
    }

    private String defaultTimeFormat() {
        String localInitialTimeFormat = Shark.getStringWithAppid("6002", "key.l10n.time.format", new Object[0]);
        if (!TextUtils.isEmpty(localInitialTimeFormat) && !TextUtils.equals("key.l10n.time.format", localInitialTimeFormat)) {
            // Only "12" or "24" pass, returned as looked up. Other text, such as "hh", falls back
            // to "24".
            if (localInitialTimeFormat.equalsIgnoreCase("12") || localInitialTimeFormat
                    .equalsIgnoreCase("24")) {
                return localInitialTimeFormat;
            }
        }
        return "24";
    }

    private String defaultMeasurement() {
        String localInitialMeasurementUnit = Shark.getStringWithAppid("6002", "key.l10n.unit.measurement", new Object[0]);
        if (TextUtils.isEmpty(localInitialMeasurementUnit) || TextUtils.equals("key.l10n.unit.measurement", localInitialMeasurementUnit)) {
            return "METRIC";
        }

        // For example, "imperial" becomes "IMPERIAL", while "US" falls back to METRIC.
        if (!(localInitialMeasurementUnit.equalsIgnoreCase("METRIC") || localInitialMeasurementUnit.equalsIgnoreCase("IMPERIAL"))) {
            return "METRIC";
        } else {
            return localInitialMeasurementUnit.toUpperCase(Locale.ENGLISH);
        }
    }

    public String getTemperaturePreference() {
        Shark.getConfiguration().getInBackground();
        // Java evaluates the default argument first, so the Shark lookup runs on every call, even
        // when a stored preference is returned. The other two getters behave the same way.
        return preferences().getString("temperature_preference", defaultTemperature());
    }

    public String getTimeFormatPreference() {
        Shark.getConfiguration().getInBackground();
        return preferences().getString("timeFormat_preference", defaultTimeFormat());
    }

    public String getUnitPreference() {
        Shark.getConfiguration().getInBackground();
        return preferences().getString("unit_preference", defaultMeasurement());
    }
}
