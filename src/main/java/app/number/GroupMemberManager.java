// Stand-in for the maker's app.number.GroupMemberManager (not in the first commit), written by this project.
package app.number;

import android.text.Spanned;

import app.datepattern.NumberSpan;

/**
 * The ratio formatter that {@link NumberFormatters#ratio()} makes (the code names it so): a share written
 * as "n:1" with the number in the locale's digits (1.5 gives "1.5:1").
 */
public class GroupMemberManager extends DecimalFormatter {

    @Override
    public Spanned format(Number number) {
        return new NumberSpan(super.format(number) + ":1", number);
    }
}
