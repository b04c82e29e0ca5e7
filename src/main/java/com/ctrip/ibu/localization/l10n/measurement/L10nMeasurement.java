/*
 * Converts a number from a source unit to a target unit, or to the user's stored unit preference,
 * and formats it for display. A fluent chain appends unit names to methodBuilder, with to()
 * inserting the separator and preference() inserting a placeholder, while each unit call also
 * records its dimension. When converting, parsePreference swaps the placeholder for the stored
 * metric or imperial unit of that dimension. callMethod then maps the resulting SOURCE_TARGET name
 * to a conversion, and toString formats the result with measurementBuilder for the target unit.
 * The chain persists until reset() is called.
 */
package com.ctrip.ibu.localization.l10n.measurement;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.l10n.number.L10nNumberManager;
import com.ctrip.ibu.localization.l10n.number.factory.MeasurementBuilder;
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;

import java.math.RoundingMode;

/**
 * 使用场景：
 * 1. 距离，kilometerToMile, mileToKilometer
 * 2. 面积，squareMeterToSquareFeet, squareFeetToSquareMeter
 */
public class L10nMeasurement {

    /**
     * Set by the most recent unit call and read by parsePreference to choose which stored
     * preference and which unit pair replace the placeholder. preference() sets none, so the other
     * unit in the chain decides it.
     */
    private static class Dimension {
        public static final int DISTANCE = 1;
        public static final int AREA = 2;
        public static final int TEMPERATURE = 3;
        public static final int WEIGHT = 4;
        public static final int SHORT_DISTANCE = 5;
        public static final int TINY_DISTANCE = 6;
    }

    public static String PERCENT = "PERCENT";


    /**
     * Values compared against the stored general unit preference.
     */
    public static class UnitType {
        public static final String METRIC = "METRIC";
        public static final String IMPERIAL = "IMPERIAL";
    }

    /**
     * Serve both as unit names in the chain and as the values compared with the stored temperature
     * preference.
     */
    public static class Temperature {
        public static final String CELSIUS = "CELSIUS";
        public static final String FAHRENHEIT = "FAHRENHEIT";
    }

    public static class MetricUnit {
        public static final String KILOMETER = "KILOMETER";
        public static final String SQUAREMETER = "SQUAREMETER";
        public static final String METER = "METER";
        public static final String KILOGRAM = "KILOGRAM";
        public static final String CENTIMETER = "CENTIMETER";
    }

    public static class ImperialUnit {
        public static final String MILE = "MILE";
        public static final String SQUAREFEET = "SQUAREFEET";
        public static final String FEET = "FEET";
        public static final String POUND = "POUND";
        public static final String INCH = "INCH";
    }

    /**
     * App id for the string lookups in symbol().
     */
    private String APPID = "6002";

    /**
     * Placeholder appended by preference(). It is lower case, unlike the unit names, and
     * parsePreference replaces it only when the stored preference is one of the recognised values.
     */
    private final String PREFRENCE = "preference";

    /**
     * Chain string after placeholder resolution, set by each convertMeasurement call and split by
     * toString; it is null before the first conversion and after reset().
     */
    private String methodString;

    private StringBuilder methodBuilder;
    /**
     * Dimension of the last unit method called; reset() leaves it unchanged.
     */
    private int dimension;

    private MeasurementBuilder measurementBuilder;

    public L10nMeasurement() {
        measurementBuilder = NumberFormatFactory.measurementBuilder();
        methodBuilder = new StringBuilder();
    }

    @Deprecated
    public double convert(double num) {
        return convertMeasurement(num);
    }

    /**
     * 转换后按目标单位格式化
     */
    public String toString(double num) {
        // Conversion runs first and sets methodString, which is then split to find the target
        // unit: KILOMETER_MILE gives MILE. A chain ending in to(), such as KILOMETER_, splits into
        // one part because String.split drops trailing empty strings, so an empty string is
        // returned.
        num = convertMeasurement(num);

        String[] units = methodString.split("_");
        if (units.length != 2 || units[1].isEmpty()) {
            return "";
        }

        // The target unit name selects the measurement type, and the options set through
        // groupWithSymbol and the fraction and rounding methods shape the text.
        return L10nNumberManager.format(num, measurementBuilder.measurementType(units[1])).toString();
    }

    /**
     * 返回转化后的数据
     */
    private double convertMeasurement(double num) {
        // Resolves the placeholder afresh on every call, so a change to the stored preference
        // takes effect without rebuilding the chain.
        methodString = parsePreference();
        // -1 is passed in as the value returned when no conversion name matches.
        double result = callMethod(num, -1);

        // For example, kilometer().to().preference() under a METRIC preference resolves to
        // KILOMETER_KILOMETER, which callMethod doesn't know; the two halves match, so the input
        // is returned unchanged. When the halves differ and no conversion matches, the miss is
        // reported only when the configuration is in debug mode, and -1 is returned. An empty
        // chain returns -1 without a report.
        if (result == -1 && methodString.length() > 0) {
            // same source and target unit: no conversion needed
            String[] units = methodString.split("_");
            if (units.length == 2) {
                if (units[0].equals(units[1])) {
                    return num;
                }
            }

            if (Shark.getConfiguration().isDebug()) {
                Shark.getConfiguration().getLog().boom(
                        "L10nMeasurement",
                        new RuntimeException("Can't find convert method!"));
            }
        }
        return result;
    }


    private double callMethod(double num, double result) {
        // Matches the whole resolved name, ignoring case. A placeholder left unresolved, such as
        // KILOMETER_preference when no preference is stored, matches no branch.
        if (methodString.equalsIgnoreCase("KILOMETER_MILE")) {
            result = MeasurementConvertMethods.kilometerToMile(num);
        } else if (methodString.equalsIgnoreCase("MILE_KILOMETER")) {
            result = MeasurementConvertMethods.mileToKilometer(num);
        } else if (methodString.equalsIgnoreCase("SQUAREMETER_SQUAREFEET")) {
            result = MeasurementConvertMethods.squareMeterToSquareFeet(num);
        } else if (methodString.equalsIgnoreCase("SQUAREFEET_SQUAREMETER")) {
            result = MeasurementConvertMethods.squareFeetToSquareMeter(num);
        } else if (methodString.equalsIgnoreCase("CELSIUS_FAHRENHEIT")) {
            result = MeasurementConvertMethods.celsiusToFahrenheit(num);
        } else if (methodString.equalsIgnoreCase("FAHRENHEIT_CELSIUS")) {
            result = MeasurementConvertMethods.fahrenheitToCelsius(num);
        } else if (methodString.equalsIgnoreCase("METER_FEET")) {
            result = MeasurementConvertMethods.meterToFeet(num);
        } else if (methodString.equalsIgnoreCase("FEET_METER")) {
            result = MeasurementConvertMethods.feetToMeter(num);
        } else if (methodString.equalsIgnoreCase("KILOGRAM_POUND")) {
            result = MeasurementConvertMethods.kilogramToPound(num);
        } else if (methodString.equalsIgnoreCase("POUND_KILOGRAM")) {
            result = MeasurementConvertMethods.poundToKilogram(num);
        } else if (methodString.equalsIgnoreCase("INCH_CENTIMETER")) {
            result = MeasurementConvertMethods.inchToCentimeter(num);
        } else if (methodString.equalsIgnoreCase("CENTIMETER_INCH")) {
            result = MeasurementConvertMethods.centimeterToInch(num);
        }
        return result;
    }

    @Deprecated
    /**
     * @deprecated 此方法废弃，各种转换方法已经提供，自行参照转换方法
     */
    public String symbol() {
        // Resolves the chain the same way as convertMeasurement but doesn't set methodString.
        String tmp = parsePreference();
        String symbolTarget = tmp;

        if (symbolTarget.length() <= 0) {
            Shark.getConfiguration().getLog().boom(
                    "L10nMeasurement",
                    new RuntimeException("Can't call symbol, Wrong Chain"));

            return null;
        }

        // The target half is used when there are two parts; otherwise the first part is used, e.g.
        // a lone CELSIUS.
        if (symbolTarget.contains("_")) {
            String[] units = symbolTarget.split("_");
            if (units.length == 2) {
                symbolTarget = units[1];
            } else {
                symbolTarget = units[0];
            }
        }

        // Order matters because matching is by suffix. KILOMETER and SQUAREMETER also end in
        // METER, and SQUAREFEET ends in FEET, so the longer names are tested before METER and
        // FEET. The METER branch also excludes CENTIMETER, which is tested last.
        if (symbolTarget.endsWith(Temperature.CELSIUS)) {
            return Shark.getStringWithAppid(APPID, R.string.key_temperature_celsius_symbol);
        } else if (symbolTarget.endsWith(Temperature.FAHRENHEIT)) {
            return Shark.getStringWithAppid(APPID, R.string.key_temperature_fahrenheit_symbol);
        } else if (symbolTarget.endsWith(MetricUnit.KILOMETER)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance);
        } else if (symbolTarget.endsWith(MetricUnit.SQUAREMETER)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_metric_area);
        } else if (symbolTarget.endsWith(ImperialUnit.MILE)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance);
        } else if (symbolTarget.endsWith(ImperialUnit.SQUAREFEET)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_area);
        } else if (symbolTarget.endsWith(MetricUnit.METER) && !symbolTarget.endsWith(MetricUnit.CENTIMETER)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance_meter);
        } else if (symbolTarget.endsWith(ImperialUnit.FEET)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance_feet);
        } else if (symbolTarget.endsWith(MetricUnit.KILOGRAM)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_metric_weight_kilogram);
        } else if (symbolTarget.endsWith(ImperialUnit.POUND)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_weight_pound);
        } else if (symbolTarget.endsWith(ImperialUnit.INCH)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_imperial_distance_inch);
        } else if (symbolTarget.endsWith(MetricUnit.CENTIMETER)) {
            return Shark.getStringWithAppid(APPID, R.string.key_units_metric_distance_centimeter);
        } else {
            // An unknown unit, including an unresolved placeholder, is always reported here, and
            // null is returned.
            Shark.getConfiguration().getLog().boom(
                    "L10nMeasurement",
                    new RuntimeException("Can't find symbol!"));
        }
        return null;
    }

    /**
     * Adds the separator between source and target. The chain needs exactly one to() for toString
     * and the same-unit check to split it into two parts.
     */
    public L10nMeasurement to() {
        methodBuilder.append(("_"));
        return this;
    }

    /**
     * Each unit method appends its upper-case name and sets dimension. Mixing dimensions, such as
     * kilometer().to().pound(), leaves dimension set by the last call and matches no conversion.
     */
    public L10nMeasurement kilometer() {
        dimension = Dimension.DISTANCE;
        methodBuilder.append(MetricUnit.KILOMETER);
        return this;
    }

    public L10nMeasurement mile() {
        dimension = Dimension.DISTANCE;
        methodBuilder.append(ImperialUnit.MILE);
        return this;
    }

    public L10nMeasurement meter() {
        dimension = Dimension.SHORT_DISTANCE;
        methodBuilder.append(MetricUnit.METER);
        return this;
    }

    public L10nMeasurement feet() {
        dimension = Dimension.SHORT_DISTANCE;
        methodBuilder.append(ImperialUnit.FEET);
        return this;
    }

    public L10nMeasurement centimeter() {
        dimension = Dimension.TINY_DISTANCE;
        methodBuilder.append(MetricUnit.CENTIMETER);
        return this;
    }

    public L10nMeasurement inch() {
        dimension = Dimension.TINY_DISTANCE;
        methodBuilder.append(ImperialUnit.INCH);
        return this;
    }

    public L10nMeasurement squareMeter() {
        dimension = Dimension.AREA;
        methodBuilder.append(MetricUnit.SQUAREMETER);
        return this;
    }

    public L10nMeasurement squareFeet() {
        dimension = Dimension.AREA;
        methodBuilder.append(ImperialUnit.SQUAREFEET);
        return this;
    }

    public L10nMeasurement celsius() {
        dimension = Dimension.TEMPERATURE;
        methodBuilder.append(Temperature.CELSIUS);
        return this;
    }

    public L10nMeasurement fahrenheit() {
        dimension = Dimension.TEMPERATURE;
        methodBuilder.append(Temperature.FAHRENHEIT);
        return this;
    }

    public L10nMeasurement kilogram() {
        dimension = Dimension.WEIGHT;
        methodBuilder.append(MetricUnit.KILOGRAM);
        return this;
    }

    public L10nMeasurement pound() {
        dimension = Dimension.WEIGHT;
        methodBuilder.append(ImperialUnit.POUND);
        return this;
    }

    /**
     * Appends the placeholder without setting dimension, so it must be paired with a unit call,
     * before or after it, to be resolved.
     */
    public L10nMeasurement preference() {
        methodBuilder.append(PREFRENCE);
        return this;
    }

    /**
     * Each option keeps the builder returned by measurementBuilder, which toString formats with;
     * reset() doesn't touch these settings.
     */
    public L10nMeasurement groupWithSymbol(boolean isSuffix) {
        measurementBuilder = measurementBuilder.groupWithSymbol(isSuffix);
        return this;
    }

    public L10nMeasurement minimumFractionDigits(int digit) {
        measurementBuilder = measurementBuilder.minimumFractionDigits(digit);
        return this;
    }

    public L10nMeasurement maximumFractionDigits(int digit) {
        measurementBuilder = measurementBuilder.maximumFractionDigits(digit);
        return this;
    }

    public L10nMeasurement roundingMode(RoundingMode roundingMode) {
        measurementBuilder = measurementBuilder.setRoundMode(roundingMode);
        return this;
    }

    /**
     * Empties the chain so the next unit calls start a fresh SOURCE_TARGET string. Without it, new
     * calls append to the old chain, e.g. kilometer() after KILOMETER_MILE gives
     * KILOMETER_MILEKILOMETER.
     */
    public void reset() {
        methodString = null;

        methodBuilder.delete(0, methodBuilder.length());
    }

    /**
     * Works on a copy of the chain, so methodBuilder keeps the placeholder and later calls can
     * resolve it again against a changed preference.
     */
    private String parsePreference() {
        String tmp = methodBuilder.toString();
        if (tmp.contains(PREFRENCE)) {
            // Distance, area, weight and both shorter distances read the general unit preference,
            // while temperature reads its own. An empty or unrecognised value leaves the
            // placeholder in place.
            switch (this.dimension) {
                case Dimension.DISTANCE:
                    String distanceUnit = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(distanceUnit)) {
                        if (distanceUnit.equals(UnitType.METRIC)) {
                            tmp = tmp.replace(PREFRENCE, MetricUnit.KILOMETER);
                        } else if (distanceUnit.equals(UnitType.IMPERIAL)) {
                            tmp = tmp.replace(PREFRENCE, ImperialUnit.MILE);
                        }
                    }
                    break;
                case Dimension.AREA:
                    String areaUnit = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(areaUnit)) {
                        if (areaUnit.equals(UnitType.METRIC)) {
                            tmp = tmp.replace(PREFRENCE, MetricUnit.SQUAREMETER);
                        } else if (areaUnit.equals(UnitType.IMPERIAL)) {
                            tmp = tmp.replace(PREFRENCE, ImperialUnit.SQUAREFEET);
                        }
                    }
                    break;
                case Dimension.TEMPERATURE:
                    String temperatureUnit = I10nStoreManager.get(Shark.getContext())
                            .getTemperaturePreference();
                    if (!TextUtils.isEmpty(temperatureUnit)) {
                        if (temperatureUnit.equals(Temperature.CELSIUS)) {
                            tmp = tmp.replace(PREFRENCE, Temperature.CELSIUS);
                        } else if (temperatureUnit.equals(Temperature.FAHRENHEIT)) {
                            tmp = tmp.replace(PREFRENCE, Temperature.FAHRENHEIT);
                        }
                    }
                    break;
                case Dimension.WEIGHT:
                    String weightUnit = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(weightUnit)) {
                        if (weightUnit.equals(UnitType.METRIC)) {
                            tmp = tmp.replace(PREFRENCE, MetricUnit.KILOGRAM);
                        } else if (weightUnit.equals(UnitType.IMPERIAL)) {
                            tmp = tmp.replace(PREFRENCE, ImperialUnit.POUND);
                        }
                    }
                    break;
                case Dimension.SHORT_DISTANCE:
                    String shortDistanceUnit = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(shortDistanceUnit)) {
                        if (shortDistanceUnit.equals(UnitType.METRIC)) {
                            tmp = tmp.replace(PREFRENCE, MetricUnit.METER);
                        } else if (shortDistanceUnit.equals(UnitType.IMPERIAL)) {
                            tmp = tmp.replace(PREFRENCE, ImperialUnit.FEET);
                        }
                    }
                    break;
                case Dimension.TINY_DISTANCE:
                    String tinyDistanceUnit = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
                    if (!TextUtils.isEmpty(tinyDistanceUnit)) {
                        if (tinyDistanceUnit.equals(UnitType.METRIC)) {
                            tmp = tmp.replace(PREFRENCE, MetricUnit.CENTIMETER);
                        } else if (tinyDistanceUnit.equals(UnitType.IMPERIAL)) {
                            tmp = tmp.replace(PREFRENCE, ImperialUnit.INCH);
                        }
                    }
                    break;
                default:
                    //nothing to do
            }
        }
        return tmp;
    }
}
