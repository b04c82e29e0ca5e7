// Stand-in for the maker's base-business input helper (ctrip.android.basebusiness.utils.InputFilterUtil).
package ctrip.android.basebusiness.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class InputFilterUtil {

    /** Adds a filter that drops control characters (other than line breaks and tabs) from typed or pasted text. */
    public static void addInputFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean drop = Character.isISOControl(c) && c != '\n' && c != '\t';
                if (drop && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!drop && kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
        editText.setFilters(filters);
    }
}
