// Stand-in for the maker's com.example.vbookingk.component.pulllistview.PullToRefreshBase (not in the first commit), written by this project.
package com.example.vbookingk.component.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A scrolling view that refreshes when pulled down at its top and loads more at its end: pull
 * down (when enabled) calls onPullDownToRefresh, reaching the end with scroll loading on (and more
 * data) or pulling up (when enabled) calls onPullUpToRefresh. Each stays busy until its
 * ...RefreshComplete call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean pullingDown;
    private boolean pullingUp;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first row (a pull down means refresh). */
    protected abstract boolean isReadyForPullDown();

    /** True when the content shows its last row (a pull up or reaching it means load more). */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void onPullDownRefreshComplete() {
        pullingDown = false;
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    /** The content reached its end: load more if scroll loading is on and there is more. */
    protected void onReachedEnd() {
        if (scrollLoadEnabled && hasMoreData) {
            startPullUp();
        }
    }

    private void startPullDown() {
        if (!pullingDown && listener != null) {
            pullingDown = true;
            listener.onPullDownToRefresh(this);
        }
    }

    private void startPullUp() {
        if (!pullingUp && !pullingDown && listener != null) {
            pullingUp = true;
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
                    startPullDown();
                } else if (-dy > touchSlop && pullLoadEnabled && hasMoreData && isReadyForPullUp()) {
                    startPullUp();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
