// Stand-in for the maker's app.number.ShortNumberFormatter (not in the first commit), written by this project.
package app.number;

import android.text.Spanned;
import android.text.TextUtils;

import app.datepattern.NumberSpan;

/**
 * Formats a number in its short form ("1.2万", "3.4K"): the largest factor of ten that the current locale
 * has a word for divides the number, and the locale's short-number format puts digits and word together.
 * Numbers below every factor are formatted in full.
 */
public class ShortNumberFormatter extends DecimalFormatter {

    @Override
    public Spanned format(Number number) {
        double value = number.doubleValue();
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return super.format(number);
        }
        int factor = com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter
                .adjustToMinumumFactor((int) Math.floor(Math.log10(Math.abs(value))));
        if (factor <= 0) {
            return super.format(number);
        }
        String digits = super.format(value / Math.pow(10, factor)).toString();
        String word = com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter.sharkValueWithFactor(factor);
        String template = com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter.getShortNumberFormat();
        if (TextUtils.isEmpty(template) || word == null) {
            return super.format(number);
        }
        return new NumberSpan(String.format(template, digits, word), number);
    }
}
