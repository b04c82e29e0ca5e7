/*
 * Adds pull-to-refresh and load-more to a vertical list by treating the view at adapter position 0
 * as a header and the last visible view as a footer. Touch moves change the header's top margin
 * through updateHeaderTopMargin, and on release the header either starts a refresh or animates
 * back. When scrolling stops at the last item, the footer is switched to loading and the
 * listener's onLoadMore fires. Callers finish these with loadMoreComplete or setHasMoreData, and
 * with stopRefresh. The flags isLoadingData, isRefreshData and isNeedRefresh are shared by touch
 * handling, scroll callbacks and these public methods, and the enable flags are mirrored into a
 * CustomRecyclerViewAdapter.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.utils.DensityUtils;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Created in initView; most methods call it directly, and onScrolled and onScrollStateChanged
     * cast getLayoutManager() to LinearLayoutManager.
     */
    protected LinearLayoutManager mLayoutManager;
    /**
     * Filled lazily from position 0 by getHeaderView, resetHeaderHeightIfNeed and
     * updateHeaderTopMargin, so it stays null until one of them finds the header.
     */
    protected RecyclerViewHeader mHeaderView;
    protected OnRecyclerViewRefreshListener onRecyclerViewRefreshListener;
    /**
     * Whatever view was last visible when load-more fired; it need not be a RecyclerViewFooter, in
     * which case it is only shown or hidden.
     */
    protected View mFooterView;

    protected boolean isLoadingData;
    protected boolean isRefreshData;
    /**
     * Set by updateHeaderTopMargin when the header margin goes above 0 while not refreshing, and
     * consumed on ACTION_UP to start a refresh.
     */
    protected boolean isNeedRefresh;
    protected boolean hasMoreData;
    /**
     * -1 means no gesture is being tracked.
     */
    protected float lastY = -1;

    /**
     * 150dp in pixels, used only to scale drag resistance in updateHeaderTopMargin.
     */
    protected int maxPullHeight;

    private boolean isEnablePullRefresh;
    protected boolean isEnableLoadingMore;

    /**
     * 0 or less leaves measuring to the parent's spec.
     */
    private int maxHeight;
    protected OnLocateUnreadLoadListener onLocateUnreadLoadListener;

    public CustomRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns null while position 0 is not laid out; the cast fails if that view is not a
     * RecyclerViewHeader.
     */
    public RecyclerViewHeader getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = (RecyclerViewHeader) mLayoutManager.findViewByPosition(0);
        }
        return mHeaderView;
    }

    /**
     * Every constructor calls this, so mLayoutManager is set before any other method can run.
     */
    public void initView(Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        mLayoutManager.offsetChildrenVertical(size.y * 2);
        setLayoutManager(mLayoutManager);

        maxPullHeight = DensityUtils.dp2px(context, 150);
    }

    public boolean isLoadMoreing() {
        return isLoadingData;
    }

    public boolean isPullRefreshing() {
        return isRefreshData;
    }

    /**
     * Clears the loading flag even with no footer, so the next idle scroll can trigger load-more
     * again.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFooterView == null) {
            return;
        }

        if (mFooterView instanceof RecyclerViewFooter) {
            ((RecyclerViewFooter) mFooterView).setState(0);
        } else {
            mFooterView.setVisibility(GONE);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With maxHeight 600 the spec becomes AT_MOST 600, replacing whatever the parent asked
        // for, so the list wraps its content up to 600px.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        final LayoutManager layoutManager = getLayoutManager();
        if (state == RecyclerView.SCROLL_STATE_IDLE && onRecyclerViewRefreshListener != null) {
            // Load-more needs a listener, no load in progress, loading enabled and more data left.
            if (!isLoadingData && isEnableLoadingMore && hasMoreData) {
                if (layoutManager == null) {
                    return;
                }

                int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Fires only when the last item is visible and not every item fits on screen. For
                // example, 20 items with 8 children and last visible 19 triggers, but 5 items all
                // visible does not.
                if (layoutManager.getChildCount() > 0 &&
                        lastPosition >= layoutManager.getItemCount() - 1 &&
                        layoutManager.getItemCount() > layoutManager.getChildCount() &&
                        !isRefreshData) {
                    View footerView = mLayoutManager.findViewByPosition(mLayoutManager.findLastVisibleItemPosition());
                    mFooterView = footerView;

                    // Set before the callback so later idle events do nothing until
                    // loadMoreComplete or setHasMoreData clears it.
                    isLoadingData = true;
                    if (footerView != null) {
                        if (footerView instanceof RecyclerViewFooter) {
                            ((RecyclerViewFooter) mFooterView).setState(2);
                        } else {
                            footerView.setVisibility(VISIBLE);
                        }
                    }

                    onRecyclerViewRefreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Only zero-delta calls are handled; any real scroll returns here.
        if (dx != 0 || dy != 0) {
            return;
        }

        final LayoutManager layoutManager = getLayoutManager();
        int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Same last-item test as onScrollStateChanged, but it fires onLocateUnreadLoad only when
        // that item is a RecyclerViewFooter.
        if (layoutManager.getChildCount() > 0 && lastPosition >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            View latestView = mLayoutManager.findViewByPosition(mLayoutManager.findLastVisibleItemPosition());
            if (latestView instanceof RecyclerViewFooter) {
                if (onLocateUnreadLoadListener != null) {
                    onLocateUnreadLoadListener.onLocateUnreadLoad();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Seeds lastY on the first event after a reset, so the first move yields a zero delta
        // instead of one measured from -1.
        if (lastY == -1) {
            lastY = event.getY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float mDistanceY = event.getY() - lastY;
                lastY = event.getY();

                if (mLayoutManager.findViewByPosition(0) instanceof ConvStatusFilterHeader) {
                    if (isEnablePullRefresh) {
                        // A drag changes the margin when it moves down or when the list is not at
                        // its top (canScrollVertically(-1)).
                        if (mDistanceY > 0 || canScrollVertically(-1)) {
                            updateHeaderTopMargin(mDistanceY);
                        }
                    } else {
                        if (null != mHeaderView) {
                            // Pins the header so STAR_LAYOUT_HEIGHT_IN_PX of it stays visible; a
                            // real height of 300 with that constant at 100 gives a margin of -200.
                            mHeaderView.setTopMargin(-(mHeaderView.getRealHeight() - ConvStatusFilterHeader.STAR_LAYOUT_HEIGHT_IN_PX));
                        }
                    }
                } else if (mLayoutManager.findViewByPosition(0) instanceof RecyclerViewHeader) {
                    if (isEnablePullRefresh) {
                        updateHeaderTopMargin(mDistanceY);
                    } else if (null != mHeaderView && !isRefreshData) {
                        // Hides the header fully, but not during a refresh.
                        mHeaderView.setTopMargin(-mHeaderView.getRealHeight());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // During a refresh, release restores the header to its real height. Otherwise a
                // header pulled past 0 starts a refresh, and anything else collapses back.
                if (isRefreshData) {
                    setHeaderViewToRealHeight();
                } else {
                    if (isNeedRefresh) {
                        startRefresh();
                        setHeaderViewToRealHeight();
                    } else {
                        resetHeaderHeightIfNeed();
                    }
                }
                break;
        }
        // Always handed on to the superclass so normal scrolling still happens.
        return super.onTouchEvent(event);
    }

    /**
     * Caches the header only if position 0 is a RecyclerViewHeader.
     */
    public void resetHeaderHeightIfNeed() {
        if (null == mHeaderView) {
            View headerView = mLayoutManager.findViewByPosition(0);
            if (!(headerView instanceof RecyclerViewHeader)) {
                return;
            }
            mHeaderView = (RecyclerViewHeader) headerView;
        }
        // A header scrolled out of view is snapped shut without animation.
        if (mLayoutManager.findFirstVisibleItemPosition() != 0) {
            mHeaderView.setTopMargin(RecyclerViewHeader.MIN_TOP_MARGIN);
            return;
        }

        int height = mHeaderView.getTopMargin();
        // Already at or below the minimum, so nothing is animated.
        if (height <= RecyclerViewHeader.MIN_TOP_MARGIN) {
            return;
        }

        // Animates the margin down to MIN_TOP_MARGIN over 200ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mHeaderView.getTopMargin(), RecyclerViewHeader.MIN_TOP_MARGIN);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                mHeaderView.setTopMargin(currentValue);
            }
        });

        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    @Override
    public void scrollToPosition(int position) {
        // Aligns the target item with the top edge instead of scrolling it just into view.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Also ends any load in progress, so callers can use this in place of loadMoreComplete.
        isLoadingData = false;
        this.hasMoreData = hasMoreData;
        if (mFooterView != null) {
            if (mFooterView instanceof RecyclerViewFooter) {
                ((RecyclerViewFooter) mFooterView).setState(hasMoreData ? 0 : 4);
            } else {
                mFooterView.setVisibility(GONE);
            }
        }

        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof CustomRecyclerViewAdapter) {
            CustomRecyclerViewAdapter customAdapter = (CustomRecyclerViewAdapter) adapter;
            // The adapter setter is called only when the value differs.
            if (customAdapter.getPullLoadMoreEnable() != hasMoreData) {
                customAdapter.setPullLoadMoreEnable(hasMoreData);
            }
        }
    }

    public void setHeaderViewToRealHeight() {
        // Only a positively stretched header is animated back to margin 0; a margin of 0 or less
        // is left as it is.
        if (mHeaderView != null && mHeaderView.getTopMargin() > 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mHeaderView.getTopMargin(), 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    mHeaderView.setTopMargin(currentValue);
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    public void setLoadingMoreEnabled(boolean enable) {
        isEnableLoadingMore = enable;
        // A disabled loader puts a RecyclerViewFooter back to state 0.
        if (!isEnableLoadingMore && mFooterView instanceof RecyclerViewFooter) {
            ((RecyclerViewFooter) mFooterView).setState(0);
        }

        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof CustomRecyclerViewAdapter) {
            CustomRecyclerViewAdapter customAdapter = (CustomRecyclerViewAdapter) adapter;
            if (customAdapter.getPullLoadMoreEnable() != isEnableLoadingMore) {
                customAdapter.setPullLoadMoreEnable(isEnableLoadingMore);
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setOnLocateUnreadLoadListener(OnLocateUnreadLoadListener onLocateUnreadLoadListener) {
        this.onLocateUnreadLoadListener = onLocateUnreadLoadListener;
    }

    public void setOnRecyclerViewRefreshListener(OnRecyclerViewRefreshListener onRecyclerViewRefreshListener) {
        this.onRecyclerViewRefreshListener = onRecyclerViewRefreshListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Switching the mode in either direction also drops any refresh in progress.
        isRefreshData = false;

        isEnablePullRefresh = enable;
        if (mHeaderView != null) {
            if (!isEnablePullRefresh) {
                mHeaderView.setOnClickListener(null);
            } else {
                mHeaderView.setState(0);
                mHeaderView.setVisibility(VISIBLE);
            }
        }

        Adapter adapter = getAdapter();
        if (adapter instanceof CustomRecyclerViewAdapter) {
            CustomRecyclerViewAdapter myAdapter = (CustomRecyclerViewAdapter) adapter;
            if (myAdapter.isPullRefreshEnable() != isEnablePullRefresh) {
                myAdapter.setPullRefreshEnable(isEnablePullRefresh);
            }
        }
    }

    /**
     * Does nothing without a cached header. It clears isNeedRefresh so the next release does not
     * start a second refresh.
     */
    public void startRefresh() {
        if (mHeaderView == null) {
            return;
        }

        isRefreshData = true;
        isNeedRefresh = false;
        mHeaderView.setState(1);
        if (onRecyclerViewRefreshListener != null) {
            onRecyclerViewRefreshListener.onPullRefresh();
        }
    }

    public void stopRefresh() {
        // Ignored unless a refresh is running, so repeated calls are harmless.
        if (!isRefreshData) {
            return;
        }

        isRefreshData = false;
        isNeedRefresh = false;
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.setState(0);
        resetHeaderHeightIfNeed();
    }

    public void updateHeaderTopMargin(float deltaY) {
        // Re-reads position 0 on each call; the cast fails if that view is not a
        // RecyclerViewHeader.
        mHeaderView = (RecyclerViewHeader) mLayoutManager.findViewByPosition(0);
        if (deltaY > 0) {
            int margin = mHeaderView.getTopMargin();
            float realDeltaY = deltaY;
            // pulling gets harder the further the header is already pulled down
            if (margin > maxPullHeight * 0.33333F) {
                realDeltaY *= 0.5F;
            } else if (margin > maxPullHeight * 0.16667F) {
                realDeltaY *= 0.55F;
            } else {
                if (margin > 0 || margin < 0) {
                    realDeltaY *= 0.6F;
                }
            }
            mHeaderView.setTopMargin(mHeaderView.getTopMargin() + (int) realDeltaY);
        } else if (!isRefreshData || mHeaderView.getTopMargin() > 0) {
            int realDeltaY = (int) (deltaY);
            scrollBy(0, realDeltaY);
            mHeaderView.setTopMargin(mHeaderView.getTopMargin() + realDeltaY);
        }

        // Recomputed only outside a refresh, so release starts one only if the header ends pulled
        // below margin 0.
        if (!isRefreshData) {
            isNeedRefresh = mHeaderView.getTopMargin() > 0;
        }
    }
}
