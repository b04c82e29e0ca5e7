/*
 * A vertical RecyclerView that adds pull-to-refresh through a HeaderLayout at adapter position 0
 * and load-more through a RecyclerViewFooter at the end, all driven from its own touch and scroll
 * callbacks. During a drag, onTouchEvent feeds each finger delta to updateHeaderHeight, which
 * resizes the header by changing its top margin, with damping. On release the header either
 * shrinks back to a 50dp strip or, if it was pulled below its resting position, starts a refresh
 * and animates to margin 0. When scrolling stops at the last item, a load-more begins and the
 * listener is called. The caller ends each phase with stopRefresh, loadMoreComplete or
 * setHasMoreData, which clear the isRefreshData and isLoadingData flags that gate both flows.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.animation.ValueAnimator;
import android.common.lib.logcat.L;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Every non-trivial method starts with a PatchProxy guard that returns at once, with the proxied
 * result for non-void methods, when isSupported is true. Each method then brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o using the same id, and every early return calls o first, so
 * any new exit path must do the same.
 */
public class RecyclerViewEn extends RecyclerView {
    /**
     * Static redirect handed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached header view, taken from position 0 when a drag moves it or when getHeaderView runs.
     * Once set it is kept, so the refresh and reset methods still reach it after it scrolls off
     * screen.
     */
    private HeaderLayout mHeaderView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last view that onScrollStateChanged found at the end of the list. loadMoreComplete,
     * setHasMoreData and setLoadingMoreEnabled update the footer through this reference.
     */
    private RecyclerViewFooter mFooterView;
    private boolean isEnableLoadingMore;
    /**
     * True from the moment a load-more is triggered until loadMoreComplete or setHasMoreData
     * clears it. While true, onScrollStateChanged starts no second load.
     */
    private boolean isLoadingData;
    private boolean isRefreshData;    // 是否正在刷新数据
    private boolean hasMoreData;
    /**
     * Y of the last touch event. -1 means no gesture is being tracked, so the first event of a new
     * gesture only records its position.
     */
    private float lastY = -1;
    /**
     * Pull distance of 150dp, the scale for the damping thresholds in updateHeaderHeight.
     */
    private int maxPullHeight;
    /**
     * When true, a release past the freeze point only settles the header and does not start a
     * refresh.
     */
    private boolean isStarSelected;
    /**
     * Set while the header's top margin is above 0 during a pull that is not already refreshing.
     * The release handler reads it to decide between starting a refresh and collapsing the header.
     */
    private boolean isNeedFreezeHead;
    private boolean isNeedFreezeSetStarHead;

    private OnLocateUnreadLoadListener onLocateUnreadLoadListener;
    private OnRecyclerViewRefreshListener onRecyclerViewRefreshListener;
    private HeaderLayout.ExtendButtonClickListener listener;

    public RecyclerViewEn(Context context) {
        super(context);
        AppMethodBeat.i(100120);
        initView(context);
        AppMethodBeat.o(100120);
    }

    public RecyclerViewEn(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(100129);
        initView(context);
        AppMethodBeat.o(100129);
    }

    public RecyclerViewEn(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(100134);
        initView(context);
        AppMethodBeat.o(100134);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3363, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100146);

        // The view always builds and installs its own vertical LinearLayoutManager. Other methods
        // keep using mLayoutManager directly, so replacing the layout manager from outside would
        // leave them working on this one.
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int heightPixels = display.getHeight();
        mLayoutManager.offsetChildrenVertical(heightPixels * 2);
        setLayoutManager(mLayoutManager);
        // For example, at density 3 this is 450px.
        maxPullHeight = DensityUtils.dp2px(context, 150);
        AppMethodBeat.o(100146);
    }

    @Override
    public void scrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100149);

        // An offset of 0 puts the item's top at the list's top, not just somewhere in view as the
        // default scrollToPosition would.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        AppMethodBeat.o(100149);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3365, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100183);

        super.onScrollStateChanged(state);
        //规定请求条件需要同时满足 1、当前点击拉动处于空闲 2、当前支持下拉加载更多 3、服务器还有更多数据
        if (state == SCROLL_STATE_IDLE && onRecyclerViewRefreshListener != null &&
                !isLoadingData && isEnableLoadingMore && hasMoreData) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                AppMethodBeat.o(100183);
                return;
            }
            // The cast assumes a LinearLayoutManager, which initView installs.
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // These checks need at least one child, the last adapter item visible, and more items
            // than are laid out, so a list that fits on one screen never triggers load-more. No
            // load-more starts while a refresh is running.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !isRefreshData) {
                // 获取底部视图
                mFooterView = (RecyclerViewFooter) mLayoutManager.findViewByPosition(mLayoutManager.findLastVisibleItemPosition());
                // The flag is set before the callback so that another idle scroll state, arriving
                // before the caller finishes, is rejected by the !isLoadingData test.
                isLoadingData = true;
                if (mFooterView != null) {
                    if (mFooterView instanceof RecyclerViewFooter) {
                        // 加载中
                        mFooterView.setState(2);
                    } else {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                }
                onRecyclerViewRefreshListener.onLoadMore();
            }
        }
        AppMethodBeat.o(100183);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{dx, dy}, this, changeQuickRedirect, false, 3366, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100190);

        super.onScrolled(dx, dy);
        // A scroll of (0, 0) comes from a layout pass rather than a user drag. If that pass leaves
        // the footer visible at the end of a list longer than the screen, the unread-locate
        // listener is notified.
        if (dx == 0 && dy == 0) {// 滑动距离为0时检查是否已显示到底部
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                // 判断底部视图是否是下拉加载更多的视图
                View lastView = mLayoutManager.findViewByPosition(mLayoutManager.findLastVisibleItemPosition());
                if (lastView instanceof RecyclerViewFooter) {
                    onLocateUnreadLoadListener.onLocateUnreadLoad();
                }
            }
        }
        AppMethodBeat.o(100190);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3367, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppMethodBeat.i(100230);

        L.d("enter onTouchEvent method; event = " + e.getAction());
        // A gesture whose DOWN was not seen still gets a baseline here, so its first MOVE computes
        // a delta of 0 instead of a jump from -1.
        if (lastY == -1) {
            lastY = e.getY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down, which pulls the header open.
                float deltaY = e.getY() - lastY;
                lastY = e.getY();
                if (mLayoutManager.findViewByPosition(0) instanceof HeaderLayout) {
                    // The header is resized only while pulling down or while the list can still
                    // scroll up. In that case super.onTouchEvent is called directly, so the shared
                    // break path below is skipped.
                    if (deltaY > 0 || canScrollVertically(-1)) {
                        // 设置下拉头部的参数
                        updateHeaderHeight(deltaY);
                        boolean handled = super.onTouchEvent(e);
                        AppMethodBeat.o(100230);
                        return handled;
                    }
                } else {
                    // With the header off screen, its margin is pinned to show a 50dp strip, so it
                    // reappears collapsed when scrolled back.
                    if (mHeaderView != null) {
                        mHeaderView.setTopMargin(-(mHeaderView.getRealHeight()) + DensityUtils.dp2px(50));
                    }
                    boolean handled = super.onTouchEvent(e);
                    AppMethodBeat.o(100230);
                    return handled;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                L.d("onTouchEvent; ACTION_UP OR ACTION_CANCEL");
                // The sentinel is reset so the next gesture starts its delta tracking fresh.
                lastY = -1;
                if (!isNeedFreezeHead) {
                    resetHeaderHeightIfNeed();
                } else {
                    // A refresh starts only when star selection is off, and the freeze flag is
                    // cleared so the next release does not refresh again. In both cases the header
                    // then settles at margin 0.
                    if (!isStarSelected) {
                        startRefresh();
                        isNeedFreezeHead = false;
                    }
                    setHeaderViewToRealHeight();
                }
                break;
        }
        boolean handled = super.onTouchEvent(e);
        AppMethodBeat.o(100230);
        return handled;
    }

    /**
     * 更新头部的拉动高度
     *
     * @param deltaY 手指在竖直方向移动的距离
     */
    private void updateHeaderHeight(float deltaY) {
        if (PatchProxy.proxy(new Object[]{deltaY}, this, changeQuickRedirect, false, 3368, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100269);

        L.d("enter updateHeaderHeight method; delta = " + deltaY);
        // The header is looked up again on every move, because position 0 may be bound to a new
        // view after recycling.
        mHeaderView = (HeaderLayout) mLayoutManager.findViewByPosition(0);
        if (deltaY > 0) {
            int topMargin = mHeaderView.getTopMargin();
            float marginRate = (float) topMargin;
            // Damping grows as the header opens. Past a third of maxPullHeight the finger moves it
            // at half speed, past a sixth at 0.55, at any non-zero margin at 0.6, and at exactly 0
            // at full speed. With maxPullHeight 450px and topMargin 200, a 30px move becomes 15,
            // so the margin becomes 215.
            if (marginRate > 0.33333f * maxPullHeight) {
                deltaY *= 0.5f;
            } else if (marginRate > 0.16667f * maxPullHeight) {
                deltaY *= 0.55f;
            } else if (topMargin > 0 || topMargin < 0) {
                deltaY *= 0.6f;
            }
            topMargin = mHeaderView.getTopMargin() + (int) deltaY;
            mHeaderView.setTopMargin(topMargin);
        } else if (!isRefreshData || mHeaderView.getTopMargin() > 0) {
            scrollBy(0, (int) deltaY);
            HeaderLayout headerView1 = mHeaderView;
            int topMargin = headerView1.getTopMargin();
            topMargin += (int) deltaY;
            headerView1.setTopMargin(topMargin);
        }

        if (!isRefreshData) {
            //如果正在刷新，则不需要再关心下拉头是否为冻结状态
            isNeedFreezeHead = mHeaderView.getTopMargin() > 0;
        }
        AppMethodBeat.o(100269);
    }

    private void resetHeaderHeightIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100308);

        if (mHeaderView == null) {
            View topView = mLayoutManager.findViewByPosition(0);
            if (topView instanceof HeaderLayout) {
                mHeaderView = (HeaderLayout) topView;
            } else {
                AppMethodBeat.o(100308);
                return;
            }
        }
        // A sum of 0 or less means the header is fully hidden above the top, so there is nothing
        // to collapse.
        int topMargin = mHeaderView.getTopMargin() + mHeaderView.getRealHeight();
        if (topMargin <= 0) {
            AppMethodBeat.o(100308);
            return;
        }
        if (isRefreshData) {
            AppMethodBeat.o(100308);
            return;
        }

        int position = mLayoutManager.findFirstVisibleItemPosition();
        // If the header is not the first visible item, its margin is set without animation, since
        // the change would not be seen.
        if (position != 0) {
            mHeaderView.setTopMargin(-mHeaderView.getRealHeight() + DensityUtils.dp2px(50));
            AppMethodBeat.o(100308);
            return;
        }

        // Animates over 200ms to a margin that leaves 50dp visible. With a real height of 300px
        // and 50dp = 150px, the target is -150.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderView.getTopMargin(), -mHeaderView.getRealHeight() + DensityUtils.dp2px(getContext(), 50));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3378, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(100082);

                int topMargin = (int) animation.getAnimatedValue();
                mHeaderView.setTopMargin(topMargin);
                AppMethodBeat.o(100082);
            }
        });
        animator.setDuration(200);
        animator.start();
        AppMethodBeat.o(100308);
    }


    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100327);

        // This only acts while a refresh is running, so repeated or unpaired calls do nothing.
        // State 0 is set on the header before it is shrunk.
        if (isRefreshData) {
            isRefreshData = false;
            if (mHeaderView == null) {
                AppMethodBeat.o(100327);
                return;
            }
            mHeaderView.setState(0);
            fixSetStarViewToRealHeight();
        }
        AppMethodBeat.o(100327);
    }

    private void startRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100344);

        // Without a cached header, no refresh starts and the listener is not called.
        if (mHeaderView == null) {
            AppMethodBeat.o(100344);
            return;
        }
        L.d("enter startRefresh method");
        // The flag is set before the listener runs, so a synchronous stopRefresh from
        // onPullRefresh clears it as expected.
        isRefreshData = true;
        mHeaderView.setState(1);
        if (onRecyclerViewRefreshListener != null) {
            onRecyclerViewRefreshListener.onPullRefresh();
        }
        AppMethodBeat.o(100344);
    }

    /**
     * 让头View恢复到正常高度
     */
    private void setHeaderViewToRealHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100360);

        if (mHeaderView == null) {
            AppMethodBeat.o(100360);
            return;
        }
        // Only a header pulled below its resting position is animated back, over 200ms, to margin
        // 0. A margin at or below 0 is left as it is.
        if (mHeaderView.getTopMargin() > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(mHeaderView.getTopMargin(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3379, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AppMethodBeat.i(100092);

                    int topMargin = (int) animation.getAnimatedValue();
                    mHeaderView.setTopMargin(topMargin);
                    AppMethodBeat.o(100092);
                }
            });
            animator.setDuration(200);
            animator.start();
        }
        AppMethodBeat.o(100360);
    }

    private void fixSetStarViewToRealHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100391);

        if (mHeaderView == null) {
            AppMethodBeat.o(100391);
            return;
        }

        // This target keeps a 50dp strip visible. With a real height of 300px and 50dp = 150px,
        // the header moves to -150; if the margin is already -150, the difference is 0 and nothing
        // animates.
        int realHeaderHeight = mHeaderView.getRealHeight() - DensityUtils.dp2px(getContext(), 50);
        if (realHeaderHeight - Math.abs(mHeaderView.getTopMargin()) > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(mHeaderView.getTopMargin(), -realHeaderHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3380, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AppMethodBeat.i(100108);

                    int topMargin = (int) animation.getAnimatedValue();
                    mHeaderView.setTopMargin(topMargin);
                    AppMethodBeat.o(100108);
                }
            });
            animator.setDuration(200);
            animator.start();
        }
        AppMethodBeat.o(100391);
    }


    public void setLoadingMoreEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3374, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100409);

        // Turning load-more off also resets the last known footer to state 0.
        isEnableLoadingMore = enable;
        if (!isEnableLoadingMore) {
            if (mFooterView instanceof RecyclerViewFooter) {
                mFooterView.setState(0);
            }
        }
        Adapter adapter = getAdapter();
        // The adapter's load-more flag is synced only when it differs. Pull refresh on the adapter
        // is switched on whenever this method runs, whatever value was passed.
        if (adapter != null && adapter instanceof CustomRecyclerViewAdapter) {
            CustomRecyclerViewAdapter wrapAdapter = (CustomRecyclerViewAdapter) adapter;
            if (wrapAdapter.getPullLoadMoreEnable() != isEnableLoadingMore) {
                wrapAdapter.setPullLoadMoreEnable(isEnableLoadingMore);
            }
            if (!wrapAdapter.isPullRefreshEnable()) {
                wrapAdapter.setPullRefreshEnable(true);
            }
        }
        AppMethodBeat.o(100409);
    }

    public boolean isLoadMoreing() {
        return isLoadingData;
    }

    public boolean isPullRefreshing() {
        return isRefreshData;
    }

    public void setOnRecyclerViewRefreshListener(OnRecyclerViewRefreshListener onRecyclerViewRefreshListener) {
        this.onRecyclerViewRefreshListener = onRecyclerViewRefreshListener;
    }

    public void setOnLocateUnreadLoadListener(OnLocateUnreadLoadListener onLocateUnreadLoadListener) {
        this.onLocateUnreadLoadListener = onLocateUnreadLoadListener;
    }

    public void loadMoreComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100440);

        // This clears the loading flag without touching hasMoreData, so the next idle scroll at
        // the end of the list can start another load.
        isLoadingData = false;
        if (mFooterView != null) {
            if (mFooterView instanceof RecyclerViewFooter) {
                mFooterView.setState(0);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(100440);
    }

    public void setHasMoreData(boolean hasMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3376, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(100463);

        // This also ends any load in progress, so it can be used instead of loadMoreComplete. The
        // footer goes to state 4, and the adapter's load-more flag follows hasMoreData.
        isLoadingData = false;
        this.hasMoreData = hasMoreData;
        if (mFooterView != null) {
            if (mFooterView instanceof RecyclerViewFooter) {
                mFooterView.setState(4);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
        }

        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof CustomRecyclerViewAdapter) {
            CustomRecyclerViewAdapter wrapAdapter = (CustomRecyclerViewAdapter) adapter;
            if (wrapAdapter.getPullLoadMoreEnable() != hasMoreData) {
                wrapAdapter.setPullLoadMoreEnable(hasMoreData);
            }
        }
        AppMethodBeat.o(100463);
    }

    public void setExtendBtnClickListener(HeaderLayout.ExtendButtonClickListener listener) {
        this.listener = listener;
    }

    public void setIsStarSelected(boolean selected) {
        isStarSelected = selected;
    }

    public HeaderLayout getHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0], HeaderLayout.class);
        if (result.isSupported) {
            return (HeaderLayout) result.result;
        }
        AppMethodBeat.i(100484);

        // The header is cached lazily from position 0. Before position 0 has been laid out, the
        // lookup gives null, and null is returned until a later call finds the header.
        if (mHeaderView == null) {
            mHeaderView = (HeaderLayout) mLayoutManager.findViewByPosition(0);
        }
        HeaderLayout headerView = mHeaderView;
        AppMethodBeat.o(100484);
        return headerView;
    }
}
