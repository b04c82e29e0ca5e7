/*
 * Shortens large numbers by dividing them by a power of ten that has a configured suffix, then
 * joining the scaled value and the suffix with a configured pattern. Fraction, grouping and
 * rounding settings all go to a wrapped NumberBuilder, which formats both the full value and the
 * scaled value. ShortNumberFormatter picks the power, the suffix and the joining pattern. When it
 * finds no power, the plain NumberBuilder output is returned.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class ShortNumberBuilder : NumberContract<ShortNumberBuilder> {
    /**
     * Holds every formatting option; each setter returns this, so calls can be chained before
     * localFormat.
     */
    private val numberBuilder = NumberBuilder()

    /**
     * 最小小数位
     *
     * @param minimumFractionDigits 最小小数位
     * @return Type
     */
    override fun minimumFractionDigits(minimumFractionDigits: Int): ShortNumberBuilder {
        numberBuilder.minimumFractionDigits(minimumFractionDigits)
        return this
    }

    /**
     * 最大小数位
     *
     * @param maximumFractionDigits 最大小数位
     * @return Type
     */
    override fun maximumFractionDigits(maximumFractionDigits: Int): ShortNumberBuilder {
        numberBuilder.maximumFractionDigits(maximumFractionDigits)
        return this
    }

    /**
     * 是否需要分组
     *
     * @param flag true need group with symbol
     * @return Type
     */
    override fun groupWithSymbol(flag: Boolean): ShortNumberBuilder {
        numberBuilder.groupWithSymbol(flag)
        return this
    }

    /**
     * 精度处理
     *
     * @param roundingMode 进位规则
     * @return type
     */
    override fun setRoundMode(roundingMode: RoundingMode): ShortNumberBuilder {
        numberBuilder.setRoundMode(roundingMode)
        return this
    }

    /**
     * 格式化
     *
     * @param number 原始数字
     * @return 格式化结果
     */
    override fun localFormat(number: Number?): Spanned {
        // Throws on null input. The exponent is floor(log10(|n|)): 250000 gives 5, which
        // adjustToMinumumFactor may lower to the start of its suffix run, for example 3.
        val original = number!!.toDouble()
        val log10Value = log10(abs(original))
        val adjustToMinumumFactor = ShortNumberFormatter.adjustToMinumumFactor(floor(log10Value).toInt())
        if (adjustToMinumumFactor <= 0){
            return numberBuilder.localFormat(number)
        }
        // This plain formatting is kept as the result unless a joining pattern comes back.
        var resultString = numberBuilder.localFormat(number)
        // For example, 250000 / 10^3 = 250.0, which is then formatted with the same fraction and
        // rounding settings.
        val formatOriginal = original / (10.0).pow(adjustToMinumumFactor)
        val numberFormat = numberBuilder.localFormat(formatOriginal).toString()
        val symbol = ShortNumberFormatter.sharkValueWithFactor(adjustToMinumumFactor)
        val format = ShortNumberFormatter.getShortNumberFormat()
        if (!TextUtils.isEmpty(format)) {
            val numberString = String.format(format!!, numberFormat, symbol)
            resultString = SpannableString(numberString)
        }
        return resultString
    }
}
