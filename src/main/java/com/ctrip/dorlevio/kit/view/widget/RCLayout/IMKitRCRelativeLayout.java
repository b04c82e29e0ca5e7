// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.RCLayout.IMKitRCRelativeLayout (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.RCLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout used for rounded-corner chat cards. */
public class IMKitRCRelativeLayout extends RelativeLayout {
    public IMKitRCRelativeLayout(Context context) {
        super(context);
    }

    public IMKitRCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
