// Stand-in for the maker's CtripLoadingLayout (ctrip.basebusiness.ui.loadinglayout, not served):
// the H5 container's cover that shows either a progress spinner or an error with a retry tap.
package ctrip.basebusiness.ui.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CtripLoadingLayout extends FrameLayout {

    private final ProgressBar progress;
    private final TextView error;

    public CtripLoadingLayout(Context context) {
        this(context, null);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        error = new TextView(context);
        error.setText("网络不给力，点击重试");
        error.setTextColor(0xFF666666);
        error.setGravity(Gravity.CENTER);
        error.setVisibility(GONE);
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showProcess() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
    }

    public void removeProcess() {
        progress.setVisibility(GONE);
        if (error.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    /** Shows the error view; the model (the failed response) is not read here. */
    public void showErrorInfo(Object responseModel) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        error.setVisibility(VISIBLE);
    }

    public void hideError() {
        error.setVisibility(GONE);
    }

    public void setRefreashClickListener(View.OnClickListener listener) {
        error.setOnClickListener(listener);
    }

    public boolean getErrorViewVisible() {
        return getVisibility() == VISIBLE && error.getVisibility() == VISIBLE;
    }

    public boolean getLoadingViewVisible() {
        return getVisibility() == VISIBLE && progress.getVisibility() == VISIBLE;
    }
}
