/*
 * Formats numbers with a DecimalFormat configured from its fields for grouping, rounding and
 * fraction digits, and wraps the text in a NumberSpan together with the original number.
 * toBigDecimal reuses the same digit and rounding settings to produce an exact decimal value.
 */
package app.number;

import android.text.Spanned;

import app.datepattern.NumberSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import localization.shortnumber.DecimalFormatProvider;

public class DecimalFormatter implements NumberFormatter<DecimalFormatter> {
    /**
     * Defaults are at most 2 and at least 0 fraction digits, half-even rounding, and grouping on.
     */
    protected int maxFractionDigits = 2;
    protected int minFractionDigits = 0;
    private final RoundingMode defaultRoundingMode = RoundingMode.HALF_EVEN;
    protected RoundingMode roundingMode = defaultRoundingMode;
    protected boolean groupingUsed = true;

    @Override
    public Spanned format(Number number) {
        // Zero with no minimum digits short-circuits to a plain "0", so 0 and -0.0 never reach
        // DecimalFormat. A tiny non-zero value such as 0.001 still goes through DecimalFormat and
        // rounds to 0 there.
        if (number.doubleValue() == 0 && minFractionDigits <= 0) {
            return new NumberSpan("0", number);
        }
        DecimalFormat decimalFormat = DecimalFormatProvider.getDecimalFormat();
        decimalFormat.setGroupingUsed(groupingUsed);
        try {
            // 设置舍入模式失败时忽略
            decimalFormat.setRoundingMode(roundingMode == null ? defaultRoundingMode : roundingMode);
        } catch (Exception ignore) {
        }
        decimalFormat.setMinimumFractionDigits(minFractionDigits);
        // The maximum is set after the minimum; if the minimum is larger, DecimalFormat lowers it
        // to the maximum, so min 3 with max 2 prints 2 digits.
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        return new NumberSpan(decimalFormat.format(number), number);
    }

    public BigDecimal toBigDecimal(Number number) {
        // Locale.ROOT, so the text has the ASCII digits and '.' separator that BigDecimal reads.
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.ROOT);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMinimumFractionDigits(minFractionDigits);
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        // NumberFormat's base setRoundingMode throws UnsupportedOperationException, so a failure
        // here is ignored and the format keeps its default mode.
        try {
            decimalFormat.setRoundingMode(roundingMode == null ? defaultRoundingMode : roundingMode);
        } catch (Exception ignored) {
        }
        // With grouping off, 1234.567 at max 2 with half-even rounding gives "1234.57", which
        // BigDecimal parses as 1234.57.
        String formatNum = decimalFormat.format(number);
        return new BigDecimal(formatNum);
    }

    @Override
    public DecimalFormatter setGroupingUsed(boolean isGrouped) {
        groupingUsed = isGrouped;
        return this;
    }

    @Override
    public DecimalFormatter setMaximumFractionDigits(int digits) {
        maxFractionDigits = digits;
        return this;
    }

    @Override
    public DecimalFormatter setMinimumFractionDigits(int digits) {
        minFractionDigits = digits;
        return this;
    }

    @Override
    public DecimalFormatter setRoundingMode(RoundingMode mode) {
        roundingMode = mode;
        return this;
    }
}
