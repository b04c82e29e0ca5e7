// Stand-in for the maker's loading-view SDK, not in the first commit: called members only.
package ctrip.android.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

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

    /** Shows the failure text of a response over the page. */
    public void showErrorInfo(ResponseModel model, boolean showRetry) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(model == null ? "" : model.getErrorInfo());
        text.setTextColor(0xFF333333);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setVisibility(VISIBLE);
    }

    public boolean isShowEmptyStateView() {
        return showEmptyStateView;
    }
}
