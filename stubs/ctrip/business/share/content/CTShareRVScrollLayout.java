// Stand-in for the maker's share dialog scroll container (ctrip.business.share.content.CTShareRVScrollLayout), not in the first commit.
package ctrip.business.share.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical box that holds the share dialog's rows of share targets. */
public class CTShareRVScrollLayout extends LinearLayout {
    public CTShareRVScrollLayout(Context context) {
        this(context, null);
    }

    public CTShareRVScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
