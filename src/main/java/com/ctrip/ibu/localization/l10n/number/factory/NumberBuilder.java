/*
 * Formats a plain number with the DecimalFormat returned by RealNumberFormatter, set up from
 * settings held in the fields. The defaults are 0 to 2 fraction digits, HALF_EVEN rounding and
 * grouping turned on. The setters only store a value and return this. localFormat reads the fields
 * again on every call, so changes made between calls take effect.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString;
import com.ctrip.ibu.localization.l10n.number.formatter.RealNumberFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberBuilder implements NumberContract<NumberBuilder> {

    protected int maximumFractionDigits = 2;
    protected int minimumFractionDigits = 0;
    private final RoundingMode DEFAULT_MODE = RoundingMode.HALF_EVEN;
    protected RoundingMode roundingMode = DEFAULT_MODE;
    protected boolean groupWithSymbol = true;

    @Override
    public NumberBuilder maximumFractionDigits(int digits) {
        maximumFractionDigits = digits;
        return this;
    }

    @Override
    public NumberBuilder minimumFractionDigits(int digits) {
        minimumFractionDigits = digits;
        return this;
    }

    @Override
    public NumberBuilder groupWithSymbol(boolean with) {
        groupWithSymbol = with;
        return this;
    }

    @Override
    public NumberBuilder setRoundMode(RoundingMode mode) {
        roundingMode = mode;
        return this;
    }

    @Override
    public Spanned localFormat(Number value) {
        // A zero with no minimum fraction skips the formatter and returns "0". A zero with a
        // minimum of 2 goes through DecimalFormat and gets two fraction digits.
        if (value.doubleValue() == 0D && minimumFractionDigits <= 0) {
            return new L10nNumberSpannableString("0", value);
        }
        DecimalFormat decimalFormat = RealNumberFormatter.getDecimalFormat();
        decimalFormat.setGroupingUsed(groupWithSymbol);
        // A null mode falls back to HALF_EVEN. For example, 0.125 with a maximum of 2 rounds to
        // 0.12, because the tie goes to the even digit.
        decimalFormat.setRoundingMode(roundingMode == null ? DEFAULT_MODE : roundingMode);
        decimalFormat.setMinimumFractionDigits(minimumFractionDigits);
        decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        return new L10nNumberSpannableString(decimalFormat.format(value), value);
    }
}
