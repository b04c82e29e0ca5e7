// Stand-in for the maker's UI SDK (side tool box), not in the first commit: called members only.
package ctrip.base.ui.sidetoolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The floating side tool box of a page. */
public class CTSideToolBox extends FrameLayout {
    public CTSideToolBox(Context context) {
        super(context);
    }

    public CTSideToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
