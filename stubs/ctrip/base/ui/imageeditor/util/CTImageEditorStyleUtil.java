// Stand-in for the maker's image editor text styles (ctrip.base.ui.imageeditor.util.CTImageEditorStyleUtil), not in the first commit.
package ctrip.base.ui.imageeditor.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** Text weight by style name, and text sizes that follow the font scale up to a limit. */
public class CTImageEditorStyleUtil {

    /** "bold"/"medium" give a bold face, anything else (or null) the normal one. */
    public static void setTextAppearance(TextView view, String styleType) {
        if (view == null) {
            return;
        }
        boolean bold = styleType != null && (styleType.toLowerCase().contains("bold") || styleType.toLowerCase().contains("medium"));
        view.setTypeface(Typeface.create(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /** Size in dp scaled by the user's font scale, at most sizeDp * maxMult when maxMult > 0; 0 leaves the size. */
    public static void setTextViewSizeNumber(TextView view, float sizeDp, float maxMult) {
        if (view == null || sizeDp <= 0) {
            return;
        }
        float scale = view.getResources().getConfiguration().fontScale;
        if (maxMult > 0 && scale > maxMult) {
            scale = maxMult;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp * scale);
    }
}
