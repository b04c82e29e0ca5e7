// Stand-in for the maker's ctrip.base.ui.mediatools.util.CTMediaToolsTextUtil (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.util;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text styling shared by the media tools pages. */
public class CTMediaToolsTextUtil {
    public static void setTextBold(TextView textView) {
        if (textView != null) textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
