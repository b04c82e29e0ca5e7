/*
 * Supplies a DecimalFormat for the current app locale, configured from Shark. Instances are cached
 * per thread in a two-entry LRU cache keyed by the locale string, because DecimalFormat is not
 * thread-safe. On a miss, a format is created for the system locale, or for the configuration's
 * default locale when useArabicNumberForLanguageCode holds for the language. Its pattern and
 * separators are then overridden by the Shark values that pass isEffectiveValue. These settings
 * are read only when an entry is built.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class RealNumberFormatter {

    private static final String APPID = "6002";
    /**
     * Shark返回的无效取值
     */
    private static final String DEFAULT_INVALID_VALUE = "-1";


    /**
     * Each thread gets its own cache, created on its first call. Returned instances are shared by
     * later calls on the same thread, so any change a caller makes to one persists for that
     * locale.
     */
    private static ThreadLocal<LruCache<String, DecimalFormat>> threadLocal = new ThreadLocal<>();

    public static DecimalFormat getDecimalFormat() {
        IBULocaleManager localeManager = IBULocaleManager.getInstance();
        IBULocale ibuLocale = localeManager.getCurrentLocale();

        LruCache<String, DecimalFormat> localeDecimalFormatCache = threadLocal.get();
        if (localeDecimalFormatCache == null) {
            localeDecimalFormatCache = new LruCache<>(2);
            threadLocal.set(localeDecimalFormatCache);
        }

        DecimalFormat decimalFormat = localeDecimalFormatCache.get(ibuLocale.getLocale());

        if (decimalFormat == null) {
            boolean useArabicNumber = Shark.getConfiguration().useArabicNumberForLanguageCode(ibuLocale.getLauangeCode());
            Locale targetLocale;
            if (useArabicNumber) {
                targetLocale = LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale());
            } else {
                targetLocale = ibuLocale.getSystemLocale();
            }

            // NumberFormat.getInstance is not guaranteed to return a DecimalFormat. The fallback
            // uses the JVM default locale, not targetLocale.
            NumberFormat format = NumberFormat.getInstance(targetLocale);
            if (format instanceof DecimalFormat) {
                decimalFormat = (DecimalFormat) format;
            } else {
                decimalFormat = new DecimalFormat();
            }
            // The entry is stored before configuration. It is the same instance that is modified
            // below, so the cache ends up holding the configured format.
            localeDecimalFormatCache.put(ibuLocale.getLocale(), decimalFormat);

            int formatKey = R.string.key_l10n_number_format;
            int decimalSeparatorKey = R.string.key_l10n_number_separator_decimal;
            int groupingSeparatorKey = R.string.key_l10n_number_separator_grouping;
            String defaultFormat = Shark.getStringWithAppid(APPID, formatKey);
            String decimalSeparator = Shark.getStringWithAppid(APPID, decimalSeparatorKey);
            String groupingSeparator = Shark.getStringWithAppid(APPID, groupingSeparatorKey);

            // A pattern from Shark is applied as is. If it is malformed, the exception is logged
            // and the locale's own pattern stays.
            if (isEffectiveValue(defaultFormat)) {
                try {
                    decimalFormat.applyPattern(defaultFormat);
                } catch (Exception e) {
                    Log.e("NumberFormatter", e.getMessage(), e);
                }
            }

            // getDecimalFormatSymbols returns a copy, so the changes below take effect only
            // through setDecimalFormatSymbols at the end.
            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
            if (isEffectiveValue(decimalSeparator)) {
                // Shark returns a separator name such as "COMMA", which the config maps to ",". An
                // unknown name falls back to the full stop, and only the first char is kept.
                String separator = L10nNumberFormatterConfig.getDecimalSeparator(decimalSeparator);
                if (!TextUtils.isEmpty(separator)) {
                    char[] separatorChars = separator.toCharArray();
                    if (separatorChars.length > 0) {
                        decimalFormatSymbols.setDecimalSeparator(separatorChars[0]);
                    }
                }
            }

            if (isEffectiveValue(groupingSeparator)) {
                String separator = L10nNumberFormatterConfig.getGroupingSeparator(groupingSeparator);
                if (!TextUtils.isEmpty(separator)) {
                    char[] separatorChars = separator.toCharArray();
                    if (separatorChars.length > 0) {
                        decimalFormatSymbols.setGroupingSeparator(separatorChars[0]);
                    }
                }
            }

            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        return decimalFormat;
    }

    /**
     * A Shark value counts only when it is non-empty and not the "-1" marker; otherwise the
     * locale's default is kept.
     */
    private static boolean isEffectiveValue(String shark) {
        return !TextUtils.isEmpty(shark) && !TextUtils.equals(DEFAULT_INVALID_VALUE, shark);
    }
}
