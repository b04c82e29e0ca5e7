/*
 * Reads short-number formatting from Shark strings under app id 6002. One string selects how the
 * currency symbol is placed, and per-factor strings give the unit for each factor. getFactorBase
 * scans these factor strings downward to find where a run of equal units begins.
 */
package localization.shortnumber

import android.text.TextUtils

import androidx.collection.ArrayMap

import com.ctrip.ibu.localization.Shark

/**
 * @Description: 数字简写格式化配置类
 */
object ShortNumberFormat {

    private const val NO_VALUE = "-1"

    // 格式key
    private const val FORMAT_KEY = "key.l10n.short.number.format"

    private const val FACTOR_KEY_PREFIX = "key.l10n.short.number.factor."

    private const val APP_ID = "6002"
    private const val MAX_FACTOR = 12

    private const val SYMBOL_NUMBER_KEY = "SYMBOL_NUMBER"            // CNY100万
    private const val SYMBOL_SPACE_NUMBER_KEY = "SYMBOL_SPACE_NUMBER"    // CNY 100万
    private const val NUMBER_SYMBOL_KEY = "NUMBER_SYMBOL"            // 100万CNY
    private const val NUMBER_SPACE_SYMBOL_KEY = "NUMBER_SPACE_SYMBOL"    // 100万 CNY

    // 货币单位 位置定义
    private const val PATTERN_NUMBER_SYMBOL = "%1\$s%2\$s"           // 100万CNY
    private const val PATTERN_NUMBER_SPACE_SYMBOL = "%1\$s\u00A0%2\$s"         // 100万 CNY
    private const val PATTERN_SYMBOL_NUMBER = "%2\$s%1\$s"           // CNY100万
    private const val PATTERN_SYMBOL_SPACE_NUMBER = "%2\$s\u00A0%1\$s"         // CNY 100万

    private val PATTERNS = ArrayMap<String, String>()

    /**
     * Filled once when the object is first used, before any getter can read PATTERNS.
     */
    init {
        PATTERNS[SYMBOL_NUMBER_KEY] = PATTERN_SYMBOL_NUMBER
        PATTERNS[SYMBOL_SPACE_NUMBER_KEY] = PATTERN_SYMBOL_SPACE_NUMBER
        PATTERNS[NUMBER_SYMBOL_KEY] = PATTERN_NUMBER_SYMBOL
        PATTERNS[NUMBER_SPACE_SYMBOL_KEY] = PATTERN_NUMBER_SPACE_SYMBOL
    }

    /**
     * Above 12 it returns 12 itself. With no format it returns 0. Otherwise it walks down to the
     * first lower factor with a different format. For example, if factors 4, 5 and 6 share a
     * format and 3 differs, getFactorBase(6) checks 5 and 4, stops at 3 and returns 4. Factor 1 is
     * never compared, so if every factor from 2 up to factor-1 matches, including the case factor
     * 2, the result is 0.
     */
    @JvmStatic
    fun getFactorBase(factor: Int): Int {
        if (factor > MAX_FACTOR) {
            return MAX_FACTOR
        }

        val factorFormat = getFactorFormat(factor) ?: return 0

        var previous = factor - 1
        while (previous > 1) {
            if (!TextUtils.equals(getFactorFormat(previous), factorFormat)) {
                return previous + 1
            }
            previous--
        }

        return 0
    }

    @JvmStatic
    val formatPattern: String?
        get() {
            // The Shark value is a layout key such as NUMBER_SYMBOL. A missing or unknown key
            // falls back to NUMBER_SYMBOL and logs an error event.
            var fmt = PATTERNS[Shark.getStringWithAppid(APP_ID, FORMAT_KEY)]
            if (TextUtils.isEmpty(fmt)) {
                fmt = PATTERNS[NUMBER_SYMBOL_KEY]
                Shark.getConfiguration().getLogger().logEvent("ibu.l10n.shark.short.number.format.error", null)
            }
            return fmt
        }


    @JvmStatic
    fun getFactorFormat(factor: Int): String? {
        val factorKey = FACTOR_KEY_PREFIX + factor
        val value = Shark.getStringWithAppid(APP_ID, factorKey)
        // A value counts as absent when it is empty, equals its own key, or equals "-1".
        if (TextUtils.isEmpty(value) || TextUtils.equals(factorKey, value) || TextUtils.equals(value, NO_VALUE)) {
            return null
        }
        return value
    }
}
