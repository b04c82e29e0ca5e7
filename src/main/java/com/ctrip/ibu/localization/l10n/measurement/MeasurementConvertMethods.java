/*
 * Converts values between metric and imperial units using fixed factors. Each pair of methods uses
 * one shared factor: one direction multiplies by it and the other divides by it, so a round trip
 * returns close to the starting value. The string constants name each direction of conversion as a
 * key, and no method in this class reads them.
 */
package com.ctrip.ibu.localization.l10n.measurement;

public class MeasurementConvertMethods {
    /**
     * The factors are boxed Doubles that are unboxed in each calculation. mileToKilometer divides
     * by this factor, so 1 mile gives 1 / 0.62137 ≈ 1.6093 km.
     */
    public static final Double FACTORKMTOMILE = 0.62137;//单位公里─和─单位英里的转换因子
    public static final Double FACTORINCHTOCM = 2.54;//单位厘米─和─单位英寸的转换因子
    public static final Double FACTORMETERTOFEET = 3.2808;//单位米和英尺的转换因子
    /**
     * This is the scale between degree sizes only. The 32-degree offset is applied in the
     * temperature methods, not here.
     */
    public static final Double FACTORTEMP = 1.8;//单位摄氏度和华氏度的相关系数
    public static final Double FACTORSQUAR = 10.764;//单位平方米和平方英尺的相关系数
    public static final Double FACTORKGTOPOUND = 2.2046;// 单位千克和磅的转换因子

    /**
     * There is one key for each direction, so the six factors above give twelve keys.
     */
    public static final String MILE_KILOMETER = "MILE_KILOMETER";//英里和公里的转换
    public static final String KILOMETER_MILE = "KILOMETER_MILE";//公里和英里的转换
    public static final String FEET_METER = "FEET_METER";//英尺和米的转换
    public static final String METER_FEET = "METER_FEET";//米和尺的转换
    public static final String INCH_CENTIMETER = "INCH_CENTIMETER";//英寸和厘米的转换
    public static final String CENTIMETER_INCH = "CENTIMETER_INCH";//厘米和英寸的转换
    public static final String FAHRENHEIT_CELSIUS = "FAHRENHEIT_CELSIUS";//华氏度和摄氏度之间的转换
    public static final String CELSIUS_FAHRENHEIT = "CELSIUS_FAHRENHEIT";//摄氏度和华氏度之间的转换
    public static final String SQUAREMETER_SQUAREFEET = "SQUAREMETER_SQUAREFEET";//平方米到平方英尺
    public static final String SQUAREFEET_SQUAREMETER = "SQUAREFEET_SQUAREMETER";//平方英尺到平方米
    public static final String KILOGRAM_POUND = "KILOGRAM_POUND";//千克和磅之间的转换
    public static final String POUND_KILOGRAM = "POUND_KILOGRAM";//磅和千克之间的转换


    /**
     * 千米向英里转换
     */
    public static double kilometerToMile(double kilometer) {
        return kilometer * FACTORKMTOMILE;
    }

    /**
     * 英里向千米转换
     */
    public static double mileToKilometer(double mile) {
        return mile / FACTORKMTOMILE;
    }

    /**
     * 米向英尺转换
     */
    public static double meterToFeet(double meter) {
        return meter * FACTORMETERTOFEET;
    }

    /**
     * 英尺向米转换
     */
    public static double feetToMeter(double feet) {
        return feet / FACTORMETERTOFEET;
    }

    /**
     * 英寸到厘米的转换 1in=2.54cm
     */
    public static double inchToCentimeter(double inch) {
        return inch * FACTORINCHTOCM;
    }

    /**
     * 厘米到英寸的转换 1cm=0.3937in
     */
    public static double centimeterToInch(double centimeter) {
        // Dividing by 2.54 gives the 0.3937 stated above, because 1 / 2.54 ≈ 0.3937.
        return centimeter / FACTORINCHTOCM;
    }

    /**
     * 平方米和平方英尺之间的转换
     */
    public static double squareMeterToSquareFeet(double squareMeter) {
        return squareMeter * FACTORSQUAR;
    }

    /**
     * 平方英尺和平方米之间的转换
     */
    public static double squareFeetToSquareMeter(double squareFeet) {
        return squareFeet / FACTORSQUAR;
    }

    /**
     * 摄氏度转换为华氏度
     */
    public static double celsiusToFahrenheit(double celsius) {
        // The scale is applied before the offset is added, for example 100 °C * 1.8 + 32 = 212 °F.
        return celsius * FACTORTEMP + 32;
    }

    /**
     * 华氏度转换为摄氏度
     */
    public static double fahrenheitToCelsius(double fahrenheit) {
        // The offset is removed before dividing, the reverse order of celsiusToFahrenheit, for
        // example (212 − 32) / 1.8 = 100 °C.
        return (fahrenheit - 32) / FACTORTEMP;
    }

    /**
     * 千克和磅之间的转换
     */
    public static double kilogramToPound(double kilogram) {
        return kilogram * FACTORKGTOPOUND;
    }

    /**
     * 磅和千克之间的转换
     */
    public static double poundToKilogram(double pound) {
        return pound / FACTORKGTOPOUND;
    }
}
