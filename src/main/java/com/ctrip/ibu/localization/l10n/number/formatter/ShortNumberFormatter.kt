/*
 * Looks up short-number suffixes and the pattern that joins a number to its suffix, reading both
 * from Shark strings under a fixed app id. Suffixes are keyed by power of ten.
 * adjustToMinumumFactor walks down from a number's power to the lowest power that shares the same
 * suffix. The pattern name read from Shark selects one of four format strings registered in init.
 */
package com.ctrip.ibu.localization.l10n.number.formatter

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.ctrip.ibu.localization.Shark

object ShortNumberFormatter {
    private val kSharkShortNumberFormat = "key.l10n.short.number.format"
    private val kSharkShortNumberPrefix = "key.l10n.short.number.factor."
    private val APPID = "6002"
    private val DEFAULT_INVALID_VALUE = "-1"
    private val kMaxShortNumberPower = 12
    fun getKMaxShortNumberPower():Int{
        return kMaxShortNumberPower
    }
    private val KEY_SHORT_NUMBER_FORMAT_SYMBOL_NUMBER = "SYMBOL_NUMBER"
    private val KEY_SHORT_NUMBER_FORMAT_SYMBOL_SPACE_NUMBER = "SYMBOL_SPACE_NUMBER"
    private val KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL = "NUMBER_SYMBOL"
    private val KEY_SHORT_NUMBER_FORMAT_NUMBER_SPACE_SYMBOL = "NUMBER_SPACE_SYMBOL"

    /**
     * Argument 1 is the number and argument 2 is the suffix; the SYMBOL_ variants put the suffix
     * first.
     */
    private val VALUE_NUMBER_SYMBOL = "%1\$s%2\$s"
    private val VALUE_NUMBER_SPACE_SYMBOL = "%1\$s %2\$s"
    private val VALUE_SYMBOL_NUMBER = "%2\$s%1\$s"
    private val VALUE_SYMBOL_SPACE_NUMBER = "%2\$s %1\$s"

    private val SHORT_NUMBER_FORMATS = ArrayMap<String, String>()

    @JvmStatic
    fun getShortNumberFormat(): String? {
        val key = Shark.getStringWithAppid(APPID, kSharkShortNumberFormat)
        var symbolSpaceNumber = SHORT_NUMBER_FORMATS[key]
        // An unknown or empty pattern name falls back to number-then-suffix with no space, and a
        // trace is logged.
        if (TextUtils.isEmpty(symbolSpaceNumber)) {
            symbolSpaceNumber = SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL]
            val log = Shark.getConfiguration().log
            log.trace("ibu.l10n.shark.short.number.format.error", null)
        }
        return symbolSpaceNumber
    }

    init {
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_SYMBOL_NUMBER] = VALUE_SYMBOL_NUMBER
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_SYMBOL_SPACE_NUMBER] = VALUE_SYMBOL_SPACE_NUMBER
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL] = VALUE_NUMBER_SYMBOL
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SPACE_SYMBOL] = VALUE_NUMBER_SPACE_SYMBOL
    }

    /**
     * 校正最小的位数
     * @param factor 根据最小的位数查找
     * @return 校正后的位数，无对应缩略时为 0
     */
    @JvmStatic
    fun adjustToMinumumFactor(factor: Int) : Int{
        // 超过最大位数时按最大位数缩略
        if (factor > kMaxShortNumberPower) return kMaxShortNumberPower
        val symbol = sharkValueWithFactor(factor)
        // 为空时说明没有这个key
        if (TextUtils.isEmpty(symbol)) return 0
        // Finds where the run of equal suffixes ends: if powers 3 to 5 share one suffix and power
        // 2 differs, factor 5 returns 3. A factor of 2 or less, or a run reaching 2, returns 0, so
        // values under 1000 are never shortened.
        for (lowerFactor in factor-1 downTo 2) {
            val sharkValue = sharkValueWithFactor(lowerFactor)
            if (!TextUtils.equals(sharkValue, symbol)) {
                return lowerFactor+1
            }
        }
        return 0
    }


    @JvmStatic
    fun sharkValueWithFactor(factor: Int): String? {
        val key = kSharkShortNumberPrefix + factor
        val value = Shark.getStringWithAppid(APPID, key)
        // A value that is empty, equal to its own key, or "-1" counts as having no suffix.
        if (TextUtils.isEmpty(value) || TextUtils.equals(key, value)
                || TextUtils.equals(value, DEFAULT_INVALID_VALUE)) {
            return null
        }

        return value
    }
}
