// Stand-in for the maker's base-business resource helper (ctrip.android.basebusiness.utils.ResoucesUtils,
// not in the first commit): view visibility and bold text.
package ctrip.android.basebusiness.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

public class ResoucesUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** The text in bold; null or empty text gives null. */
    public static CharSequence getBlodString(CharSequence text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
