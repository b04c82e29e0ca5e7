/*
 * Expandable list that adds an optional pull-to-refresh header above the rows and a load-more
 * footer below them. The constructor reads styled attributes, builds the header only when
 * pull-to-refresh is enabled and the footer unless load-more is disabled, then installs itself as
 * the base list's scroll listener and item-click listener; scroll events are forwarded to a
 * listener kept by setOnScrollListener. Scrolling near the end, or tapping the click-to-load text,
 * sets a loading flag and calls the OnLoadMoreListener, and callers end that cycle with
 * onLoadMoreComplete or onAllLoaded. Touch events drive a header state machine over the
 * IListViewState values and call IOnRefreshListener on release; onRefreshComplete later slides the
 * header away through a Scroller polled in computeScroll. The footer also holds whole-city search
 * views whose button calls the listener given to setOnClickListener.
 */
package ctrip.android.ctblogin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import ctrip.android.ctblogin.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CtripBottomRefreshExpandableListView extends CtripBottomFloatExpandableListView implements
        AbsListView.OnScrollListener {
    private static final String TAG = "BottomFreashListView";

    /**
     * Load-more trigger. SLIDETOLOAD starts loading from onScroll near the end of the list, and
     * CLICKTOLOAD waits for a tap on the footer's click-to-load text. Each constant carries the
     * integer used by the loadMoreMode attribute.
     */
    public enum Mode {
        SLIDETOLOAD(0), CLICKTOLOAD(1);

        private int mIntValue;

        Mode(int value) {
            this.mIntValue = value;
        }

        int getIntValue() {
            return mIntValue;
        }

        /**
         * Linear search over the constants. A value that matches none falls back to SLIDETOLOAD,
         * so 1 gives CLICKTOLOAD and 7 gives SLIDETOLOAD.
         */
        static Mode mapIntToValue(final int value) {
            for (Mode mode : Mode.values()) {
                if (value == mode.getIntValue()) {
                    return mode;
                }
            }
            return SLIDETOLOAD;
        }
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public interface IOnRefreshListener {
        public void OnRefresh();
    }

    /**
     * Header states. NORMAL is hidden, PULL_REFRESH is pulled but not far enough, and
     * RELEASE_REFRESH is pulled past the header height so lifting the finger refreshes. LOADING
     * waits for onRefreshComplete, and LOADING_COMPLETE shows the result before the header scrolls
     * away.
     */
    public interface IListViewState {
        final int LVS_NORMAL = 0;
        final int LVS_PULL_REFRESH = 1;
        final int LVS_RELEASE_REFRESH = 2;
        final int LVS_LOADING = 3;
        final int LVS_LOADING_COMPLETE = 4;
    }

    /**
     * 加载更多
     */
    private boolean mSupportPullToRefresh = false;
    /**
     * Read from the support_load_more attribute. When it is false the footer is never built, and
     * mFooterView and the other footer fields stay null.
     */
    private boolean mSupportLoadMore = true;
    private Mode mLoadMoreMode = Mode.SLIDETOLOAD;
    /**
     * Set when a load-more request starts and cleared by onLoadMoreComplete. While it is set,
     * onScroll starts no further request and the failure runnable leaves the footer alone.
     */
    private boolean bIsLoadingMore = false;
    // 加载完成
    private boolean bIsLoaded = false;
    /**
     * First visible row from the previous onScroll call. Comparing against it reveals an upward
     * scroll, which never triggers loading.
     */
    private int oldFirstVisibleItem = 0;
    private boolean showLine;
    private TextView mLoadingText;

    private OnLoadMoreListener mOnLoadMoreListener;
    private LinearLayout mProgressLayout;
    private TextView mLoadFail;
    private LinearLayout mLoadMoreFailLayout;
    private ProgressBar mProgressBarLoadMore;
    private TextView mLoadComplete;
    private RelativeLayout mFooterView;
    private View mFooterDividerView;
    private AbsListView.OnScrollListener mOnScrollListener;
    private TypedArray styledAttributes;
    private TextView mClickToLoadMore;
    /**
     * Latest value from onScrollStateChanged. It starts at 0, which is SCROLL_STATE_IDLE, and
     * onScroll triggers a load only while it is not idle.
     */
    private int nCurrentScrollState;
    /**
     * Installed on the base list in init, so that taps on the footer can be filtered out before
     * they reach itemClickListener.
     */
    private AdapterView.OnItemClickListener selfItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
            // When the load-more footer exists, the last adapter position is the last footer
            // added (the load-more footer by default), so taps on it are not passed on.
            if (mFooterView != null && position == adapterView.getCount() - 1) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(adapterView, view, position, rowId);
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 下拉刷新
     */
    private int mFirstItemIndex = -1;
    /**
     * Y where the current pull gesture was recorded as starting. Once the pull passes
     * CtripHeadLayout.MAX_PULL_DISTANCE it is pushed down as well, so the computed pull stays at
     * that limit.
     */
    private int mStartY = 0;
    private int mMoveY = 0;
    private int mLastMoveY = 0;
    /**
     * True once a gesture has a recorded start while the list showed its first row. ACTION_UP
     * resets it.
     */
    private boolean mIsRecord = false;
    private int mViewState = IListViewState.LVS_NORMAL;
    /**
     * True while the Scroller moves the header away after a refresh. While it is false,
     * computeScroll leaves the header alone.
     */
    private boolean mRefreshCompleteAnimating = false;
    private float mScale;
    private int mHeadContentWidth;
    /**
     * Natural header height from measureView. A top padding of minus this value hides the header,
     * and a pull larger than it arms the refresh.
     */
    private int mHeadContentHeight;
    private IOnRefreshListener mOnRefreshListener;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    static final int ROTATION_ANIMATION_DURATION = 1200;

    private Scroller mScroller;
    private RotateAnimation mRotateAnimation;
    private View mHeadView;
    private TextView mHeaderText;
    private ImageView mHeaderImage;

    private Matrix mHeaderImageMatrix;
    private float mRotationPivotX;
    private float mRotationPivotY;

    /**
     * Finger travel is divided by this, so the header moves half as far as the finger: a 100 px
     * drag gives 50 px of pull.
     */
    private static final int RATIO = 2;
    private static final int TRIGGER_REFRESH_LINE = DeviceUtil.getPixelFromDip(50);
    private static final int REFRESHING_LINE = DeviceUtil.getPixelFromDip(80);
    private boolean mRefreshSuccess = true;
    private String mRefreshFailText = "";

    public CtripBottomRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public CtripBottomRefreshExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    /**
     * The TypedArray obtained here is read by initHeadView and then recycled by initFootView.
     */
    public CtripBottomRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.CtripBottomRefreshListView, defStyle,
                R.style.CtripBottomRefreshListView);
        init(context);
    }

    /**
     * initHeadView must run before initFootView, because initFootView recycles styledAttributes
     * after reading it. The listeners are registered through super, which bypasses this class's
     * setOnScrollListener override; that override only stores an outer listener.
     */
    private void init(Context aContext) {
        initHeadView(aContext);
        initFootView(aContext);
        setCacheColorHint(0);
        super.setOnScrollListener(this);
        super.setOnItemClickListener(selfItemClickListener);
    }

    /**
     * Reads the load-more attributes, inflates the footer, binds its child views and adds it as a
     * non-selectable footer. When load-more is disabled it recycles the attributes and returns
     * before inflating anything.
     */
    private void initFootView(final Context aContext) {
        if (styledAttributes != null) {
            mSupportLoadMore = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_support_load_more, true);
            if (!mSupportLoadMore) {
                styledAttributes.recycle();
                return;
            }

            showLine = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_show_bottom_line, false);

            // Only an explicitly set loadMoreMode replaces the default SLIDETOLOAD.
            if (styledAttributes.hasValue(R.styleable.CtripBottomRefreshListView_loadMoreMode)) {
                int value = styledAttributes.getInteger(R.styleable.CtripBottomRefreshListView_loadMoreMode, 0);
                mLoadMoreMode = Mode.mapIntToValue(value);
            }

            styledAttributes.recycle();
        }

        // 加载更多
        mFooterView = (RelativeLayout) ((LayoutInflater) aContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.common_load_more_footer, this, false);

        this.mProgressLayout = (LinearLayout) this.mFooterView.findViewById(R.id.loading_more_layout);
        this.mProgressBarLoadMore = (ProgressBar) this.mFooterView
                .findViewById(R.id.load_more_progressBar);
        if (mLoadMoreMode == Mode.SLIDETOLOAD) {
            this.mProgressLayout.setVisibility(View.VISIBLE);
        }
        this.mLoadMoreFailLayout = (LinearLayout) this.mFooterView.findViewById(R.id.load_more_fail);
        this.mLoadFail = (TextView) this.mFooterView.findViewById(R.id.load_fail_text);
        mClickToLoadMore = (TextView) this.mFooterView.findViewById(R.id.click_to_loadmore);
        // A tap mirrors the slide trigger in onScroll: it hides the prompt and any failure row,
        // shows progress, marks loading and then notifies the listener.
        if (mLoadMoreMode == Mode.CLICKTOLOAD) {
            mClickToLoadMore.setVisibility(View.VISIBLE);
            mClickToLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickToLoadMore.setVisibility(View.GONE);
                    mLoadMoreFailLayout.setVisibility(View.GONE);
                    mProgressBarLoadMore.setVisibility(View.VISIBLE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    bIsLoadingMore = true;
                    onLoadMore();
                }
            });
        }
        // 加载完成
        this.mLoadComplete = (TextView) this.mFooterView.findViewById(R.id.load_complete);

        // 本城市没找到,全城查看
        this.mSearchWholeCity = this.mFooterView.findViewById(R.id.hotel_list_search_all);
        this.mBtnWholeCity = this.mFooterView.findViewById(R.id.hotel_list_search_btn);
        // The whole-city button goes through clickListener, which forwards the tap to whatever
        // setOnClickListener stored.
        mBtnWholeCity.setOnClickListener(clickListener);

        // 有更多,查看下一个城市
        this.mProgressWholeCity = (ProgressBar) this.mFooterView.findViewById(R.id.hotel_list_seach_progress);
        this.mSearchtip = (TextView) this.mFooterView.findViewById(R.id.hotel_list_search_tip);
        mLoadingText = (TextView) mFooterView.findViewById(R.id.load_text);
        this.mFooterView.setClickable(false);
        // The divider is added before the load-more footer, so it sits above it in the list.
        if (showLine) {
            View footerLine = new View(getContext());// 用于显示listview底部细的分割线
            footerLine.setBackgroundColor(Color.parseColor("#e4e4e4"));
            footerLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            mFooterDividerView = footerLine;
            this.addFooterView(footerLine, null, false);
        }

        // Added last, so it is the bottom footer; the item-click filter depends on that position.
        this.addFooterView(mFooterView, null, false);
    }

    /**
     * Builds the pull-to-refresh header only when support_pull_to_refresh is set. Otherwise the
     * header views, scroller and animation stay null.
     */
    private void initHeadView(final Context aContext) {
        if (styledAttributes != null) {
            mSupportPullToRefresh = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_support_pull_to_refresh, false);
        }
        // 根据属性确定是否使用下拉刷新功能
        if (!mSupportPullToRefresh) {
            return;
        }
        this.mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        mHeadView = LayoutInflater.from(aContext).inflate(R.layout.common_pull_to_refresh_header, null);
        mHeaderImage = (ImageView) mHeadView.findViewById(R.id.pull_to_refresh_image);
        // The matrix scale type lets onPullImpl rotate the image in place by editing
        // mHeaderImageMatrix.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        Drawable loadingDrawable = getResources().getDrawable(R.drawable.common_default_ptr_rotate_ctrip);
        mHeaderImage.setImageDrawable(loadingDrawable);
        onLoadingDrawableSet(loadingDrawable);
        mHeaderText = (TextView) mHeadView.findViewById(R.id.pull_to_refresh_text);
        mRefreshFailText = "未刷新成功，稍后再试试吧";
        // Measured before it is attached, so its height is known. A negative top padding of that
        // height then hides it above the first row.
        measureView(mHeadView);
        mHeadContentHeight = mHeadView.getMeasuredHeight();
        mHeadContentWidth = mHeadView.getMeasuredWidth();

        mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        mHeadView.invalidate();

        mHeadView.setBackgroundColor(Color.parseColor("#e4e4e4"));
        this.addHeaderView(mHeadView, null, false);

        // Spins twice around the image centre every 1200 ms and repeats until switchViewState
        // clears it.
        mRotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private View.OnClickListener searchWholeCityListener;

    /**
     * Sets no click listener on the list itself. The listener is stored and called only when the
     * footer's whole-city button is tapped.
     */
    @Override
    public void setOnClickListener(View.OnClickListener aListener) {
        searchWholeCityListener = aListener;
    }

    /**
     * Swaps the whole-city button for its progress bar; showWholeBtnView does the reverse. Both do
     * nothing when the footer was never built.
     */
    public void showWholeProcessView() {
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.VISIBLE);
            mBtnWholeCity.setVisibility(View.GONE);
        }
    }

    public void showWholeBtnView() {
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.GONE);
            mBtnWholeCity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the whole-city section. When it is shown, aNextCity becomes the tip text and
     * the load-complete text is hidden, so the two never appear together.
     */
    public void setWholeCityView(int aVivible, String aNextCity) {
        if (mSearchWholeCity != null) {
            mSearchWholeCity.setVisibility(aVivible);
            if (aVivible == View.VISIBLE) {
                if (mSearchtip != null) {
                    mSearchtip.setText(aNextCity);
                }
                mLoadComplete
                        .setVisibility(View.GONE);
            }
        }
    }

    public void showSearchBtnView() {
        if (mSearchWholeCity != null) {
            mSearchWholeCity.setVisibility(View.GONE);
        }
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.GONE);
            mBtnWholeCity.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (searchWholeCityListener != null) {
                searchWholeCityListener.onClick(view);
            }
        }
    };
    private TextView mSearchtip;
    private View mSearchWholeCity;
    private View mBtnWholeCity;
    private ProgressBar mProgressWholeCity;

    /**
     * Clears both loading flags so onScroll can trigger again. If replaceFooterView put in a
     * different footer, the default footer goes back in its place; afterwards mAddedFooterView is
     * mFooterView, so hasAddExtraFooter returns false.
     */
    public void resetAll() {
        bIsLoadingMore = false;
        bIsLoaded = false;

        if (mLoadComplete != null)
            mLoadComplete.setVisibility(View.GONE);

        if (hasAddExtraFooter()) {
            replaceFooterView(mFooterView);
        }
    }

    /**
     * Ends a load cycle by clearing the loading flag and hiding the progress row and the click
     * prompt. With load-more disabled, only the flag changes.
     */
    public void onLoadMoreComplete() {
        bIsLoadingMore = false;
        if (mFooterView == null)
            return;
        this.mProgressBarLoadMore.setVisibility(View.GONE);
        this.mProgressLayout.setVisibility(View.GONE);
        mClickToLoadMore.setVisibility(View.GONE);
    }

    /**
     * On success in click mode, the prompt returns for the next tap. On failure, the failure row
     * shows and mLoadMoreFailRunnable runs 3000 ms later to hide it.
     */
    public void onLoadMoreComplete(boolean success) {
        onLoadMoreComplete();
        if (success && mLoadMoreMode == Mode.CLICKTOLOAD) {
            mClickToLoadMore.setVisibility(View.VISIBLE);
        }
        if (!success) {
            mLoadMoreFailLayout.setVisibility(View.VISIBLE);
            postDelayed(mLoadMoreFailRunnable, 3000);
        }
    }

    public void setDefFooterViewVisible(final int aVisible) {
        if (mFooterView != null) {
            mFooterView.setVisibility(aVisible);
        }
    }

    /**
     * Shows the load-complete text like onAllLoaded but leaves bIsLoaded unset, so slide loading
     * can still fire.
     */
    public void onAllLoadedWidthHideData() {
        // 加载完成
        onLoadMoreComplete();
        this.mLoadComplete.setVisibility(View.VISIBLE);
    }

    /**
     * Setting bIsLoaded stops onScroll from starting further loads until resetAll or
     * resetCommentLoaded clears it.
     */
    public void onAllLoaded() {
        onLoadMoreComplete();
        bIsLoaded = true;
        if (mLoadComplete != null)
            this.mLoadComplete.setVisibility(View.VISIBLE);
    }

    /**
     * Removing and re-adding keeps the load-more footer last, below the new view.
     */
    public void addFooterViewAboveLoadMoreFooter(View view) {
        removeFooterView(mFooterView);
        addFooterView(view);
        addFooterView(mFooterView);
    }

    /**
     * The previous extra footer and the default footer are removed. The new view is added above
     * the bottom bar when mBottomBar exists, and otherwise as a plain non-selectable footer. Any
     * exception is printed and swallowed.
     */
    public void replaceFooterView(View aFooterView) {
        try {
            if (mAddedFooterView != null)
                removeFooterView(mAddedFooterView);
            mAddedFooterView = aFooterView;
            if (mFooterView != null)
                removeFooterView(mFooterView);
            if (mBottomBar != null) {
                super.addFooterViewAboveBottomBar(mAddedFooterView);
            } else {
                super.addFooterView(mAddedFooterView, null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示默认的底部刷新页面
     */
    public boolean hasDefaultFooter() {
        // A height of exactly 1 px is the hidden marker set by hideDefaultFooterView; any other
        // height counts as shown.
        return mFooterView.getLayoutParams().height != 1 ? true : false;
    }


    /**
     * 返回默认的底部刷新页面
     */
    public void showDefaultFooterView() {
        // Restores the same 60 dp height that removeHotelListView uses.
        mFooterView.getLayoutParams().height = DeviceUtil.getPixelFromDip(60);
        mFooterView.requestLayout();
    }

    /**
     * 隐藏默认的底部刷新页面
     */
    public void hideDefaultFooterView() {
        // Keeps the footer in the list at 1 px rather than removing it, so the footer order and
        // the last-position click filter stay the same.
        mFooterView.getLayoutParams().height = 1;
        mFooterView.requestLayout();
    }

    /**
     * Footer put in by replaceFooterView. It equals mFooterView after resetAll.
     */
    private View mAddedFooterView;

    private boolean hasAddExtraFooter() {
        return (mAddedFooterView != null && (mAddedFooterView != mFooterView));
    }

    /**
     * Embeds aHotelListView 40 dp below the top of the default footer. It is removed first if
     * already a child, since a view cannot be added while it has a parent. The footer then
     * switches to wrap-content height to fit it.
     */
    public void addHotelListView(View aHotelListView) {
        if (mFooterView == null) {
            return;
        }
        if (mFooterView.indexOfChild(aHotelListView) > -1) {
            mFooterView.removeView(aHotelListView);
        }
        mLoadComplete.setVisibility(View.GONE);
        mSearchWholeCity.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.topMargin = DeviceUtil.getPixelFromDip(40);
        mFooterView.addView(aHotelListView, rp);
        mFooterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Acts only when aHotelListView is a child of the footer. It restores the load-complete text
     * and the fixed 60 dp height.
     */
    public void removeHotelListView(View aHotelListView) {
        if (mFooterView == null) {
            return;
        }

        if (mFooterView.indexOfChild(aHotelListView) == -1) {
            return;
        }

        mLoadComplete.setVisibility(View.VISIBLE);
        mFooterView.removeView(aHotelListView);
        mFooterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(60)));
    }

    public void addLoadMoreFootView() {
        this.addFooterView(mFooterView, null, false);
    }

    @Override
    public void setAdapter(Adapter aAdapter) {
        // An argument that is not a ListAdapter fails the cast with ClassCastException.
        setAdapter((ListAdapter) aAdapter);
    }

    /**
     * Passing true clears bIsLoaded so slide loading works again; passing false marks everything
     * as loaded.
     */
    public void resetCommentLoaded(boolean aInDay) {
        bIsLoaded = !aInDay;
    }

    /**
     * Calling this directly only logs and notifies the listener. It neither sets bIsLoadingMore
     * nor changes the footer.
     */
    public void onLoadMore() {
        LogUtil.d(TAG, "onLoadMore");
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mOnLoadMoreListener = loadMoreListener;
    }

    /**
     * Besides forwarding to the base class and the outer listener, it records the first visible
     * row for pull-to-refresh and, in slide mode, decides whether to start a load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstItemIndex = firstVisibleItem;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // 更新加载更多内容
        if (mLoadMoreMode != Mode.SLIDETOLOAD) {
            return;
        }
        // Nothing to load: with no listener, or with everything loaded, only the spinner is hidden
        // and the position recorded.
        if (mOnLoadMoreListener == null || bIsLoaded) {
            if (this.mProgressBarLoadMore != null)
                this.mProgressBarLoadMore.setVisibility(View.GONE);
            oldFirstVisibleItem = firstVisibleItem;
            return;
        }

        // When every row fits on screen, no scroll can reach the end. The footer's progress and
        // failure rows are hidden and no load starts.
        if (visibleItemCount == totalItemCount) {
            this.mLoadMoreFailLayout.setVisibility(View.GONE);
            this.mProgressBarLoadMore.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.GONE);
            return;
        }

        // Upward scrolling only updates the recorded position, so dragging back never triggers
        // loading.
        if (firstVisibleItem < oldFirstVisibleItem) {
            oldFirstVisibleItem = firstVisibleItem;
            return;
        }

        // Triggers when the last visible row is within four rows of the end. With 50 rows, first
        // 40 and 6 visible, 46 >= 46 starts a load; first 39 gives 45 and does not. The
        // scroll-state check means only scrolling or flinging triggers, not onScroll calls made
        // while idle.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 4;
        if (!bIsLoadingMore && loadMore && nCurrentScrollState != SCROLL_STATE_IDLE) {
            mLoadMoreFailLayout.setVisibility(View.GONE);
            this.mProgressBarLoadMore.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.VISIBLE);
            bIsLoadingMore = true;
            onLoadMore();
        }
        oldFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Stored before forwarding, so the trigger in onScroll sees the current state.
        nCurrentScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Only stores the listener. The base list keeps this view as its real scroll listener, and
     * onScroll and onScrollStateChanged forward to the stored one.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * 加载更多失败自动消失
     */
    private Runnable mLoadMoreFailRunnable = new Runnable() {
        @Override
        public void run() {
            if (!bIsLoadingMore) {
                switch (mLoadMoreMode) {
                    case SLIDETOLOAD:
                        setSelection(mFirstItemIndex - 1);
                        mLoadMoreFailLayout.setVisibility(View.GONE);
                        break;
                    case CLICKTOLOAD:
                        mClickToLoadMore.setVisibility(View.VISIBLE);
                        mLoadMoreFailLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void setLoadFailText(String text) {
        if (mLoadFail != null) {
            mLoadFail.setText(text);
        }
    }

    public void setLoadingText(String text) {
        if (mLoadingText != null) {
            mLoadingText.setText(text);
        }
    }

    /**
     * A gesture is recorded as a possible pull only when the list shows its first row;
     * mFirstItemIndex comes from onScroll.
     */
    private void doActionDown(MotionEvent event) {
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }
    }

    /**
     * 处理手指滑动时的逻辑。1.它主要负责手指滑动时偏移头部的高度（setPadding()则负责
     * 更新高度）。 2.负责切换状态。若是正在刷新中则屏蔽掉滑动。
     */
    private void doActionMove(final MotionEvent event) {
        mMoveY = (int) event.getY();
        // Step since the previous move event; a positive value means moving down.
        int move = mMoveY - mLastMoveY;
        // Also records the start here, for gestures that began while the list was scrolled down
        // and reached the top mid-drag.
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }

        if (!mIsRecord || mViewState == IListViewState.LVS_LOADING) {
            return;
        }
        // Example with a 120 px header: dragging 300 px below mStartY gives 150 px of pull, a
        // scale of 1.25 and an image turned 225 degrees.
        int topPadding = (mMoveY - mStartY) / RATIO;
        onPullImpl(mScale = Math.abs((float) topPadding) / mHeadContentHeight);
        mLastMoveY = mMoveY;
        if (topPadding >= CtripHeadLayout.MAX_PULL_DISTANCE) {
            mStartY = mStartY + (topPadding - CtripHeadLayout.MAX_PULL_DISTANCE);
        }
        // At or past the limit, moving down or not moving leaves the header unchanged, while
        // moving up still updates it.
        if (topPadding >= CtripHeadLayout.MAX_PULL_DISTANCE && move >= 0) {
            return;
        }
        // The state follows the pull. Above 0 px the header starts showing, above the header
        // height it arms release, and below 0 it returns to NORMAL. setSelection(0) keeps the list
        // pinned at its top while the header grows.
        switch (mViewState) {
            case IListViewState.LVS_NORMAL:
                if (topPadding > 0) {
                    mHeadView.setPadding(0, topPadding - mHeadContentHeight, 0, 0);
                    switchViewState(IListViewState.LVS_PULL_REFRESH);
                }
                break;
            case IListViewState.LVS_PULL_REFRESH:
                setSelection(0);
                // With 150 px of pull and a 120 px header the padding is 30 px, which crosses into
                // RELEASE_REFRESH.
                mHeadView.setPadding(0, topPadding - mHeadContentHeight, 0, 0);
                if (topPadding < 0) {
                    switchViewState(IListViewState.LVS_NORMAL);
                } else if (topPadding > mHeadContentHeight) {
                    switchViewState(IListViewState.LVS_RELEASE_REFRESH);
                }
                break;
            case IListViewState.LVS_RELEASE_REFRESH:
                setSelection(0);
                // Any stretch beyond the header's height goes into top padding.
                mHeadView.setPadding(0, topPadding - mHeadContentHeight, 0, 0);
                if (topPadding >= 0 && topPadding <= mHeadContentHeight) {
                    switchViewState(IListViewState.LVS_PULL_REFRESH);
                } else if (topPadding < 0) {
                    switchViewState(IListViewState.LVS_NORMAL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releasing from PULL_REFRESH hides the header again. Releasing from RELEASE_REFRESH shows it
     * at full height with zero padding, starts the spinner and calls the refresh listener. The
     * state stays LOADING until onRefreshComplete.
     */
    private void doActionUp(final MotionEvent event) {
        mIsRecord = false;
        if (mViewState == IListViewState.LVS_LOADING) {
            return;
        }
        switch (mViewState) {
            case IListViewState.LVS_PULL_REFRESH:
                mHeadView.setPadding(0, mHeadContentHeight * (-1), 0, 0);
                switchViewState(IListViewState.LVS_NORMAL);
                break;
            case IListViewState.LVS_RELEASE_REFRESH:
                mHeadView.setPadding(0, 0, 0, 0);
                switchViewState(IListViewState.LVS_LOADING);
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the image half a turn for each header height of pull, around the drawable centre: a
     * scale of 0.5 gives 90 degrees.
     */
    private void onPullImpl(final float aScale) {
        mHeaderImageMatrix.setRotate(aScale * 180, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    private void onRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.OnRefresh();
        }
    }

    private void onLoadingDrawableSet(final Drawable aImageDrawable) {
        if (aImageDrawable != null) {
            // The pivot is the drawable's centre in its own pixels, because the image matrix works
            // in drawable coordinates: a 40 by 40 drawable pivots at 20, 20.
            mRotationPivotX = Math.round(aImageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(aImageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    /**
     * This needs pull-to-refresh enabled, because the header views, scroller and animation exist
     * only then.
     */
    public void onRefreshComplete(boolean aRefreshSuccess) {
        this.mRefreshSuccess = aRefreshSuccess;
        switchViewState(IListViewState.LVS_LOADING_COMPLETE);
        // The result image and text show for 800 ms before mRefreshCompleteRunnable starts hiding
        // the header.
        postDelayed(mRefreshCompleteRunnable, 800);
    }

    private Runnable mRefreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshCompleteAnimating = true;
            // Moves the scroller's Y from 0 to minus the header height over 200 ms. computeScroll
            // copies each step into the header padding.
            mScroller.startScroll(0, 0, 0, mHeadContentHeight * (-1), 200);
            invalidate();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull gestures are handled only when pull-to-refresh is on, a refresh listener is set,
        // and no refresh is running or finishing. The event always also goes to the base class, so
        // normal scrolling continues.
        if (mSupportPullToRefresh && mOnRefreshListener != null) {
            if (mViewState != IListViewState.LVS_LOADING && mViewState != IListViewState.LVS_LOADING_COMPLETE) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doActionDown(ev);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        doActionMove(ev);
                        break;
                    case MotionEvent.ACTION_UP:
                        doActionUp(ev);
                        break;
                    default:
                        break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs during drawing, and invalidate keeps it coming. While the completion animation runs, it
     * copies the scroller's current Y into the header's top padding unless the padding already
     * equals minus the header height. When the scroller finishes, it switches to NORMAL.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!mSupportPullToRefresh) {
            return;
        }
        if (!mRefreshCompleteAnimating) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            if (mHeadView.getPaddingTop() != mHeadContentHeight * (-1)) {
                mHeadView.setPadding(0, mScroller.getCurrY(), 0, 0);
            }
            invalidate();
        } else {
            mRefreshCompleteAnimating = false;
            switchViewState(IListViewState.LVS_NORMAL);
        }
    }

    /**
     * Updates the header image and text for the new state, then stores the state; an unknown value
     * returns early and leaves mViewState unchanged. NORMAL and LOADING_COMPLETE reset the matrix,
     * which undoes the rotation from pulling before a new image shows.
     */
    private void switchViewState(final int aViewState) {
        switch (aViewState) {
            case IListViewState.LVS_NORMAL:
                mHeaderImage.clearAnimation();
                mHeaderImageMatrix.reset();
                mHeaderImage.setImageMatrix(mHeaderImageMatrix);
                mHeaderImage.setImageResource(R.drawable.common_default_ptr_rotate_ctrip);
                break;
            case IListViewState.LVS_PULL_REFRESH:
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderText.setText("下拉可刷新");
                mHeaderImage.clearAnimation();
                break;
            case IListViewState.LVS_RELEASE_REFRESH:
                mHeaderImage.setVisibility(View.VISIBLE);
                mHeaderText.setText("释放可刷新");
                mHeaderImage.clearAnimation();
                break;
            case IListViewState.LVS_LOADING:
                mHeaderImage.clearAnimation();
                mHeaderImage.startAnimation(mRotateAnimation);
                mHeaderText.setText("刷新中...");
                break;
            case IListViewState.LVS_LOADING_COMPLETE:
                mHeaderImage.clearAnimation();
                mHeaderImageMatrix.reset();
                mHeaderImage.setImageMatrix(mHeaderImageMatrix);
                if (mRefreshSuccess) {
                    mHeaderImage.setImageResource(R.drawable.common_refresh_success);
                    mHeaderText.setText("刷新成功");
                } else {
                    mHeaderImage.setImageResource(R.drawable.common_refresh_fail);
                    mHeaderText.setText(mRefreshFailText);
                }
                break;
            default:
                return;
        }
        mViewState = aViewState;
    }

    public void setOnRefreshListener(IOnRefreshListener aListener) {
        mOnRefreshListener = aListener;
    }

    /**
     * Used on the next failed completion. initHeadView overwrites it with its default, so set it
     * after enabling pull-to-refresh.
     */
    public void setRefreshFailText(String aFailText) {
        mRefreshFailText = aFailText;
    }

    /**
     * Sets the load-complete text that onAllLoaded shows.
     */
    public void setPromptText(String aText) {
        if (mLoadComplete != null) {
            mLoadComplete.setText(aText);
        }
    }

    /**
     * Measures a view that has no parent yet. Missing params default to match-parent width and
     * wrap-content height. The width is given no parent limit, and the height is exact only for a
     * positive param height and unbounded otherwise, so the result is the natural size.
     */
    private void measureView(final View aChild) {
        android.view.ViewGroup.LayoutParams p = aChild.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        aChild.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Changes the flag. When enabling and the header was not built in the constructor, the header,
     * scroller and animation are built here.
     */
    public void setSupportPullToRefresh(boolean supportPullToRefresh) {
        mSupportPullToRefresh = supportPullToRefresh;
        if (supportPullToRefresh && mHeadView == null) {
            // The attribute array is already recycled, so it must not be read again.
            styledAttributes = null;
            initHeadView(getContext());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * The divider exists only when show_bottom_line was set, so this and hideFooterDivider
     * otherwise do nothing.
     */
    public void showFooterDivider() {
        if (mFooterDividerView != null)
            mFooterDividerView.setVisibility(View.VISIBLE);
    }

    public void hideFooterDivider() {
        if (mFooterDividerView != null)
            mFooterDividerView.setVisibility(View.GONE);
    }

    /**
     * 设置分隔线高度为1dp。
     */
    public void setDividerHeight() {
        if (mFooterDividerView != null) {
            // The divider was given these list layout params in initFootView, so the cast matches.
            LayoutParams layoutParams = (LayoutParams) mFooterDividerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DeviceUtil.getPixelFromDip(1);
                mFooterDividerView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setFooterViewBackground(int resId) {
        // With load-more disabled the footer was never built, so nothing changes.
        if (mFooterView == null)
            return;
        mFooterView.setBackgroundResource(resId);
    }
}
