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
}
