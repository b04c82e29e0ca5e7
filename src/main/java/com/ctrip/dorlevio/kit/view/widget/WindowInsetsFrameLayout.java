// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.WindowInsetsFrameLayout (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can pad its top by the status-bar inset, so that content drawn behind a
 * translucent status bar starts below it.
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    private boolean applyTopInset;
    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldApplyTopInset(boolean apply) {
        this.applyTopInset = apply;
        requestApplyInsets();
    }

    @Override
    public android.view.WindowInsets onApplyWindowInsets(android.view.WindowInsets insets) {
        if (applyTopInset) {
            setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        }
        return super.onApplyWindowInsets(insets);
    }
}
