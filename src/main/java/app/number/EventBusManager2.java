// Stand-in for the maker's app.number.EventBusManager2 (not in the first commit), written by this project.
package app.number;

import android.text.Spanned;

import app.datepattern.NumberSpan;

/**
 * The percentage formatter that {@link NumberFormatters#percentage()} makes (the code names it so): the
 * number times 100 in the locale's digits, followed by a percent sign (0.125 gives "12.5%").
 */
public class EventBusManager2 extends DecimalFormatter {

    @Override
    public Spanned format(Number number) {
        String digits = super.format(number.doubleValue() * 100).toString();
        return new NumberSpan(digits + "%", number);
    }
}
