// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.ImkitSwitch (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The kit's on/off switch. */
public class ImkitSwitch extends Switch {
    public ImkitSwitch(Context context) {
        super(context);
    }

    public ImkitSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
