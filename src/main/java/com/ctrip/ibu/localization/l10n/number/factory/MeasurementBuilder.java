// Stand-in for the maker's com.ctrip.ibu.localization.l10n.number.factory.MeasurementBuilder (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A number with a unit ("12.5 km"): the number formatted like NumberBuilder, then the unit. Also the measurement formatter of app.number.NumberFormatters (setMeasurementType and the setters of
 * app.number.NumberFormatter).
 */
public class MeasurementBuilder implements MeasurementContract<MeasurementBuilder>, app.number.NumberFormatter<MeasurementBuilder> {

    /**
     * All digit, grouping and rounding settings are forwarded to this NumberBuilder. This class
     * adds only the unit after the formatted number.
     */
    private final NumberBuilder number = new NumberBuilder();
    /**
     * Null until measurementType is called. While it is null or empty, localFormat gives just the
     * number.
     */
    private String unit;

    @Override
    public MeasurementBuilder measurementType(String type) {
        // The raw name is kept. It is turned into a symbol only at format time, so each format
        // reads the translation that is current then.
        unit = type;
        return this;
    }

    @Override
    public MeasurementBuilder maximumFractionDigits(int digits) {
        number.maximumFractionDigits(digits);
        return this;
    }

    @Override
    public MeasurementBuilder minimumFractionDigits(int digits) {
        number.minimumFractionDigits(digits);
        return this;
    }

    @Override
    public MeasurementBuilder groupWithSymbol(boolean with) {
        number.groupWithSymbol(with);
        return this;
    }

    @Override
    public MeasurementBuilder setRoundMode(RoundingMode mode) {
        number.setRoundMode(mode);
        return this;
    }

    @Override
    public Spanned localFormat(Number value) {
        // The number text comes first, then a space, then the symbol. For example, 12.5 with unit
        // "kilometer" becomes the number text, a space and the translated KILOMETER symbol.
        SpannableStringBuilder sb = new SpannableStringBuilder(number.localFormat(value));
        if (!TextUtils.isEmpty(unit)) {
            sb.append(' ').append(unitSymbol(unit));
        }
        return sb;
    }

    /** The translated symbols (app id 6002) of the unit names L10nMeasurement uses. */
    private static final Map<String, Integer> SYMBOLS = new HashMap<>();

    static {
        // Keys are upper case, and unitSymbol upper-cases the name before the lookup, so "Mile"
        // and "MILE" find the same entry.
        SYMBOLS.put("CELSIUS", R.string.key_temperature_celsius_symbol);
        SYMBOLS.put("FAHRENHEIT", R.string.key_temperature_fahrenheit_symbol);
        SYMBOLS.put("KILOMETER", R.string.key_units_metric_distance);
        SYMBOLS.put("SQUAREMETER", R.string.key_units_metric_area);
        SYMBOLS.put("METER", R.string.key_units_metric_distance_meter);
        SYMBOLS.put("CENTIMETER", R.string.key_units_metric_distance_centimeter);
        SYMBOLS.put("KILOGRAM", R.string.key_units_metric_weight_kilogram);
        SYMBOLS.put("MILE", R.string.key_units_imperial_distance);
        SYMBOLS.put("SQUAREFEET", R.string.key_units_imperial_area);
        SYMBOLS.put("FEET", R.string.key_units_imperial_distance_feet);
        SYMBOLS.put("INCH", R.string.key_units_imperial_distance_inch);
        SYMBOLS.put("POUND", R.string.key_units_imperial_weight_pound);
    }

    /** "KILOMETER" is shown as "km"; a name without a symbol is shown as it is. */
    private static String unitSymbol(String unit) {
        // Locale.US keeps locale case rules from breaking the match. Under a Turkish default
        // locale, "mile" would become "MİLE" and miss.
        Integer id = SYMBOLS.get(unit.toUpperCase(Locale.US));
        // A name not in the table is shown exactly as it was given, in its original case.
        if (id == null) return unit;
        String symbol = Shark.getStringWithAppid("6002", id);
        // When the translation comes back empty, the raw unit name is shown instead.
        return TextUtils.isEmpty(symbol) ? unit : symbol;
    }

    /**
     * setMeasurementType and the NumberFormatter overrides below are aliases of the builder
     * methods. Each returns this, so calls from both interfaces can be chained together.
     */
    public MeasurementBuilder setMeasurementType(String type) {
        return measurementType(type);
    }

    @Override
    public Spanned format(Number value) {
        return localFormat(value);
    }

    @Override
    public MeasurementBuilder setMaximumFractionDigits(int digits) {
        return maximumFractionDigits(digits);
    }

    @Override
    public MeasurementBuilder setGroupingUsed(boolean isGrouped) {
        // Grouping in NumberFormatter terms maps onto groupWithSymbol.
        return groupWithSymbol(isGrouped);
    }

    @Override
    public MeasurementBuilder setMinimumFractionDigits(int digits) {
        return minimumFractionDigits(digits);
    }

    @Override
    public MeasurementBuilder setRoundingMode(RoundingMode mode) {
        return setRoundMode(mode);
    }
}
