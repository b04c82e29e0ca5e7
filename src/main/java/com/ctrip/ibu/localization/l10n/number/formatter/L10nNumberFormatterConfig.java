/*
 * Maps the symbolic names that Shark returns for number settings onto the literal characters and
 * format patterns used when formatting. Three lookup tables, filled once in the static block, hold
 * the allowed decimal separators, grouping separators and currency layouts. Each public getter
 * looks up a key and, when the key is unknown, returns the default entry and sends a trace log.
 * RealNumberFormatter passes separator names in here, and RealCurrencyFormatter passes currency
 * layout names.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;

class L10nNumberFormatterConfig {

    private static final String KEY_NARROW_NO_BREAK_SPACE = "NARROW_NO_BREAK_SPACE";
    private static final String KEY_FULL_STOP = "FULL_STOP";
    private static final String KEY_COMMA = "COMMA";
    private static final String KEY_MIDDLE_DOT = "MIDDLE_DOT";
    private static final String KEY_DOT_ABOVE = "DOT_ABOVE";
    private static final String KEY_THIN_SPACE = "THIN_SPACE";
    private static final String KEY_APOSTROPHE = "APOSTROPHE";
    private static final String KEY_SPACE = "SPACE";
    private static final String KEY_CURRENCY_NUMBER = "CURRENCY_NUMBER";
    private static final String KEY_CURRENCY_SPACE_NUMBER = "CURRENCY_SPACE_NUMBER";
    private static final String KEY_NUMBER_CURRENCY = "NUMBER_CURRENCY";
    private static final String KEY_NUMBER_SPACE_CURRENCY = "NUMBER_SPACE_CURRENCY";

    /**
     * These defaults are keys, not the characters or patterns themselves, so a caller must still
     * pass them through the matching getter.
     */
    public static final String KEY_DEFAULT_CURRENCY_FORMAT = KEY_CURRENCY_SPACE_NUMBER;
    public static final String KEY_DEFAULT_GROUPING_SEPARATOR = KEY_COMMA;
    public static final String KEY_DEFAULT_DECIMAL_SEPARATOR = KEY_FULL_STOP;

    private static final String VALUE_NARROW_NO_BREAK_SPACE = "\u202F";
    private static final String VALUE_FULL_STOP = ".";
    private static final String VALUE_COMMA = ",";
    private static final String VALUE_MIDDLE_DOT = "\u00B7";
    private static final String VALUE_DOT_ABOVE = "\u02D9";
    private static final String VALUE_THIN_SPACE = "\u2009";
    private static final String VALUE_APOSTROPHE = "'";
    private static final String VALUE_SPACE = " ";
    /**
     * In the currency patterns %1$s is the currency symbol and %2$s the amount, so
     * String.format(VALUE_NUMBER_SPACE_CURRENCY, "$", "10") gives "10 $".
     */
    private static final String VALUE_CURRENCY_NUMBER = "%1$s%2$s";
    private static final String VALUE_CURRENCY_SPACE_NUMBER = "%1$s %2$s";
    private static final String VALUE_NUMBER_CURRENCY = "%2$s%1$s";
    private static final String VALUE_NUMBER_SPACE_CURRENCY = "%2$s %1$s";

    private static final ArrayMap<String, String> DECIMAL_SEPARATORS = new ArrayMap<>();
    private static final ArrayMap<String, String> GROUPING_SEPARATORS = new ArrayMap<>();
    private static final ArrayMap<String, String> CURRENCY_FORMATS = new ArrayMap<>();

    static {
        GROUPING_SEPARATORS.put(KEY_SPACE, VALUE_SPACE);
        GROUPING_SEPARATORS.put(KEY_APOSTROPHE, VALUE_APOSTROPHE);
        GROUPING_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        GROUPING_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        GROUPING_SEPARATORS.put(KEY_MIDDLE_DOT, VALUE_MIDDLE_DOT);
        GROUPING_SEPARATORS.put(KEY_THIN_SPACE, VALUE_THIN_SPACE);
        GROUPING_SEPARATORS.put(KEY_NARROW_NO_BREAK_SPACE, VALUE_NARROW_NO_BREAK_SPACE);
        GROUPING_SEPARATORS.put(KEY_DOT_ABOVE, VALUE_DOT_ABOVE);
        // Only comma and full stop are accepted as decimal separators, while eight characters are
        // accepted for grouping. Every value is a single char, which RealNumberFormatter relies on
        // because it keeps only the first char.
        DECIMAL_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        DECIMAL_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        CURRENCY_FORMATS.put(KEY_CURRENCY_NUMBER, VALUE_CURRENCY_NUMBER);
        CURRENCY_FORMATS.put(KEY_CURRENCY_SPACE_NUMBER, VALUE_CURRENCY_SPACE_NUMBER);
        CURRENCY_FORMATS.put(KEY_NUMBER_CURRENCY, VALUE_NUMBER_CURRENCY);
        CURRENCY_FORMATS.put(KEY_NUMBER_SPACE_CURRENCY, VALUE_NUMBER_SPACE_CURRENCY);
    }

    /**
     * An unknown or empty key falls back to the full stop and logs a trace; for example "SPACE" is
     * valid for grouping but not here. The result is never empty.
     */
    public static String getDecimalSeparator(String separatorKey) {
        String decimalSeparator = DECIMAL_SEPARATORS.get(separatorKey);
        if (TextUtils.isEmpty(decimalSeparator)) {
            decimalSeparator = DECIMAL_SEPARATORS.get(KEY_FULL_STOP);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.decimal.separator.error", null);
        }
        return decimalSeparator;
    }

    /**
     * Unknown keys fall back to the comma with a trace log, so the result is always one of the
     * eight grouping characters.
     */
    public static String getGroupingSeparator(String separatorKey) {
        String groupingSeparator = GROUPING_SEPARATORS.get(separatorKey);
        if (TextUtils.isEmpty(groupingSeparator)) {
            groupingSeparator = GROUPING_SEPARATORS.get(KEY_COMMA);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.grouping.separator.error", null);
        }
        return groupingSeparator;
    }

    /**
     * Returns a pattern rather than a formatted string. An unknown key such as "-1" yields "%1$s
     * %2$s".
     */
    public static String getCurrencyFormat(String formatKey) {
        String currencyFormat = CURRENCY_FORMATS.get(formatKey);
        if (TextUtils.isEmpty(currencyFormat)) {
            currencyFormat = CURRENCY_FORMATS.get(KEY_CURRENCY_SPACE_NUMBER);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.currency.format.error", null);
        }
        return currencyFormat;
    }
}
