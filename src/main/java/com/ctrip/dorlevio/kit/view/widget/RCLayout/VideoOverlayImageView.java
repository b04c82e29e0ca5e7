// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.RCLayout.VideoOverlayImageView (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.RCLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ctrip.dorlevio.kit.view.widget.OverlayImageView;

/** The cover image of a video bubble. */
public class VideoOverlayImageView extends OverlayImageView {
    public VideoOverlayImageView(Context context) {
        super(context);
    }

    public VideoOverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the view to width x height dp. */
    public void setImageLength(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        width = Math.round(width * density);
        height = Math.round(height * density);
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }
}
