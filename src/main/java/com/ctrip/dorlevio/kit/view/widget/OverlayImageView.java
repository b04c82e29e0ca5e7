// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.OverlayImageView (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of a chat bubble. */
public class OverlayImageView extends AppCompatImageView {
    public OverlayImageView(Context context) {
        super(context);
    }

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
