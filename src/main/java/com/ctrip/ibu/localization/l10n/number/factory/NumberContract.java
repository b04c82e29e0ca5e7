// Stand-in for the maker's com.ctrip.ibu.localization.l10n.number.factory.NumberContract (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import java.math.RoundingMode;

/** A number formatter built step by step: fraction digits, grouping, rounding, then the localized text. */
public interface NumberContract<N extends NumberContract> {

    N maximumFractionDigits(int digits);

    N minimumFractionDigits(int digits);

    N groupWithSymbol(boolean with);

    N setRoundMode(RoundingMode mode);

    Spanned localFormat(Number value);
}
