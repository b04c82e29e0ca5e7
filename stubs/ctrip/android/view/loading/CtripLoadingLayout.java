// Stand-in for the maker's loading-view SDK, not in the first commit: called members only.
package ctrip.android.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A loading spinner over the page; the empty-state view can be switched off. */
public class CtripLoadingLayout extends FrameLayout {
    private boolean showEmptyStateView = true;

    public CtripLoadingLayout(Context context) {
        this(context, null);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void setShowEmptyStateView(boolean show) {
        showEmptyStateView = show;
    }

    public boolean isShowEmptyStateView() {
        return showEmptyStateView;
    }
}
