/*
 * Extends a floating-bottom expandable list with pull-to-refresh at the top and load-more at the
 * bottom, each switched on by styled attributes read once in the constructor. The list registers
 * itself as its own scroll and item-click listener and forwards events to the listeners callers
 * set. This lets onScroll track the first visible row and call onLoadMore near the end while the
 * user scrolls. Touch events move the header through the IListViewState states by changing its top
 * padding. onRefreshComplete then shows the result, and a Scroller collapses the header in
 * computeScroll. Callers must answer each load with onLoadMoreComplete, onAllLoaded or a related
 * call, or the loading flag never clears.
 */
package ctrip.android.view.widget.AmazingListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.R;
import ctrip.android.view.widget.CtripHeadLayout;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

@SuppressWarnings("deprecation")
/**
 * 支持下拉刷新和加载更多的ExpandableListView.
 * 添加了bottom bar之后，replaceFooterView会使用addFooterViewAboveBottomBar添加到bottom Bar之上.
 */
public class CtripBottomRefreshExpandableListView extends CtripBottomFloatExpandableListView implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BottomFreashListView";

    /**
     * Both flags come from styled attributes in the constructor. Pull-to-refresh defaults to off
     * and load-more to on; setSupportPullToRefresh can switch the header on later.
     */
    private boolean mSupportPullToRefresh = false;
    private boolean mSupportLoadMore = true;
    private boolean showLine;

    /**
     * Read from the loadMoreMode attribute only when load-more is on and the attribute is present.
     * SLIDETOLOAD loads from onScroll, while CLICKTOLOAD waits for a tap on mClickToLoadMore.
     */
    private Mode mLoadMoreMode = Mode.SLIDETOLOAD;
    /**
     * bIsLoadingMore is true while a load-more request is out; it blocks onScroll from firing
     * another and makes the fail runnable stand down. Once bIsLoaded is true, slide loading stops
     * until resetAll or resetCommentLoaded clears it.
     */
    private boolean bIsLoadingMore = false;
    private boolean bIsLoaded = false;

    /**
     * Set only when show_bottom_line is on. The divider is added just before the default footer,
     * so it draws directly above it.
     */
    private View mFooterDividerView;
    /**
     * footer
     */
    private RelativeLayout mFooterView;
    private ProgressBar mProgressBarLoadMore;
    private LinearLayout mProgressLayout;
    private TextView mLoadingText;
    private TextView mLoadFail;
    private TextView mClickToLoadMore;
    private TextView mLoadComplete;
    private View mSearchWholeCity;
    private View mBtnWholeCity;
    private ProgressBar mProgressWholeCity;
    private TextView mSearchtip;
    private LinearLayout mLoadMoreFailLayout;
    /**
     * First visible row from the previous onScroll. A load only starts when the new value is not
     * smaller, so scrolling upward near the end does not fire one.
     */
    private int oldFirstVisibleItem = 0;

    /**
     * Footer last passed to replaceFooterView, which may be mFooterView itself. It is null until
     * the first replacement.
     */
    private View mAddedFooterView;

    /**
     * OnLoadMoreListener
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * OnScrollListener.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Last state from onScrollStateChanged. Slide loading never fires while it is
     * SCROLL_STATE_IDLE, so a layout pass with no scrolling cannot start a load.
     */
    private int nCurrentScrollState;

    // ITEM CLICK
    private AdapterView.OnItemClickListener itemClickListener;
    private OnClickListener searchWholeCityListener;

    /**
     * Light weight Item Click Listener
     */
    private AdapterView.OnItemClickListener selfItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // When the PatchProxy hook reports the call as supported, a patch has handled it and
            // the body is skipped. The same guard opens most methods in this class.
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 27272, new Class[]{AdapterView.class, View.class, int.class, long.class}).isSupported) {
                return;
            }
            LogUtil.logCode("c_item");
            // The last adapter position is swallowed, so a tap there never reaches
            // itemClickListener. When footers are attached, that position is the footer row.
            if (position == parent.getCount() - 1)
                return;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        }

    };

    /**
     * Kept only between the constructor and initFootView, which recycles it.
     * setSupportPullToRefresh nulls it so that initHeadView does not read it afterwards.
     */
    private TypedArray styledAttributes;

    public CtripBottomRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public CtripBottomRefreshExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    /**
     * With the 0 to 720 degree rotation, this gives two full turns every 1.2 seconds at constant
     * speed, from the linear interpolator below.
     */
    static final int ROTATION_ANIMATION_DURATION = 1200;

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    public CtripBottomRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The CtripBottomRefreshListView style supplies any value that neither the attributes nor
        // the theme style set.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CtripBottomRefreshListView, defStyle, R.style.CtripBottomRefreshListView);
        init(context);
    }

    /**
     * Finger travel is divided by this, so dragging 200 px moves the header 100 px.
     */
    private static final int RATIO = 2;

    /**
     * mIsRecord marks that a pull began with the first row at the top, and mStartY holds the y
     * where it began. mFirstItemIndex stays -1 until the first onScroll, so no pull is recorded
     * before then.
     */
    private boolean mIsRecord = false;
    private int mStartY = 0;
    private int mFirstItemIndex = -1;
    private int mMoveY = 0;
    private int mLastMoveY = 0;
    /**
     * Current header state, one of the IListViewState values. Only switchViewState writes it.
     */
    private int mViewState = IListViewState.LVS_NORMAL;

    private static final int TRIGGER_REFRESH_LINE = DeviceUtil.getPixelFromDip(50);
    private static final int REFRESHING_LINE = DeviceUtil.getPixelFromDip(80);

    /**
     * Size of the last pull relative to the header height. A value of 1.0 means the header is
     * fully exposed.
     */
    private float mScale;

    private ImageView mSlogan;
    /**
     * True while the header collapses after a refresh. computeScroll does nothing unless this is
     * set.
     */
    private boolean mRefreshCompleteAnimating = false;
    private boolean mRefreshSuccess = true;
    private String mRefreshFailText = "";

    /**
     * Created together with the header. It drives the 200 ms collapse after onRefreshComplete.
     */
    private Scroller mScroller;

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27227, new Class[]{Context.class}).isSupported) {
            return;
        }
        // The header must be set up first, because initFootView recycles styledAttributes, after
        // which they can no longer be read.
        initHeadView(context);
        initFootView(context);
        // A zero cache colour hint is transparent, so the list background stays visible while the
        // list scrolls.
        setCacheColorHint(0);
        // The list listens to itself. setOnScrollListener and setOnItemClickListener are
        // overridden to store the caller's listeners, and these wrappers call them.
        super.setOnScrollListener(this);
        super.setOnItemClickListener(selfItemClickListener);
    }

    private void initFootView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27228, new Class[]{Context.class}).isSupported) {
            return;
        }
        // Both branches recycle the array. With load-more off, the method returns before inflating
        // and leaves mFooterView null, which the null checks elsewhere rely on.
        if (styledAttributes != null) {
            mSupportLoadMore = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_support_load_more, true);
            if (mSupportLoadMore) {
                showLine = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_show_bottom_line, false);
                if (styledAttributes.hasValue(R.styleable.CtripBottomRefreshListView_loadMoreMode)) {
                    mLoadMoreMode = Mode.mapIntToValue(styledAttributes.getInteger(R.styleable.CtripBottomRefreshListView_loadMoreMode, 0));
                }
                styledAttributes.recycle();
            } else {
                styledAttributes.recycle();
                return;
            }
        }
        // Inflated with the list as parent but not attached, so it gets layout params from the
        // list. hasDefaultFooter and the show and hide methods read and change those params.
        mFooterView = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_load_more_footer, CtripBottomRefreshExpandableListView.this, false);
        mProgressLayout = (LinearLayout) mFooterView.findViewById(R.id.loading_more_layout);
        mProgressBarLoadMore = (ProgressBar) mFooterView.findViewById(R.id.load_more_progressBar);

        // In slide mode the spinner row starts visible, so the footer reads as loading while the
        // user scrolls toward it.
        if (mLoadMoreMode == Mode.SLIDETOLOAD) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        mLoadMoreFailLayout = (LinearLayout) mFooterView.findViewById(R.id.load_more_fail);

        mLoadFail = (TextView) mFooterView.findViewById(R.id.load_fail_text);

        mClickToLoadMore = (TextView) mFooterView.findViewById(R.id.click_to_loadmore);
        if (mLoadMoreMode == Mode.CLICKTOLOAD) {
            mClickToLoadMore.setVisibility(View.VISIBLE);
            // A tap hides the button and any failure row, shows the spinner, and sets the loading
            // flag before calling onLoadMore. onLoadMoreComplete(true) can then bring the button
            // back.
            mClickToLoadMore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27273, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    mClickToLoadMore.setVisibility(View.GONE);
                    mLoadMoreFailLayout.setVisibility(View.GONE);
                    mProgressBarLoadMore.setVisibility(View.VISIBLE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    bIsLoadingMore = true;
                    onLoadMore();
                }
            });
        }
        mLoadComplete = (TextView) mFooterView.findViewById(R.id.load_complete);

        mSearchWholeCity = mFooterView.findViewById(R.id.hotel_list_search_all);
        mBtnWholeCity = mFooterView.findViewById(R.id.hotel_list_search_btn);
        // Taps on this button go through clickListener to whatever was passed to
        // setOnClickListener.
        mBtnWholeCity.setOnClickListener(clickListener);
        mProgressWholeCity = (ProgressBar) mFooterView.findViewById(R.id.hotel_list_seach_progress);
        mSearchtip = (TextView) mFooterView.findViewById(R.id.hotel_list_search_tip);
        mLoadingText = (TextView) mFooterView.findViewById(R.id.load_text);

        mFooterView.setClickable(false);

        // The divider is 1 px high and added before the footer, so it draws as a line just above
        // it. setDividerHeight can resize it later.
        if (showLine) {
            View footerDivider = new View(getContext());
            footerDivider.setBackgroundColor(getResources().getColor(R.color.login_ui_bg_divider));
            footerDivider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            mFooterDividerView = footerDivider;
            addFooterView(footerDivider, null, false);
        }
        // Added as not selectable, so the footer row takes no selection.
        addFooterView(mFooterView, null, false);

    }

    private void initHeadView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27259, new Class[]{Context.class}).isSupported) {
            return;
        }
        // The flag is read only while the array is still unrecycled. When called from
        // setSupportPullToRefresh the array is null, so the flag that caller just set is kept.
        if (styledAttributes != null) {
            mSupportPullToRefresh = styledAttributes.getBoolean(R.styleable.CtripBottomRefreshListView_support_pull_to_refresh, false);
        }
        if (!mSupportPullToRefresh) {
            return;
        }

        // The Scroller decelerates, so the header collapse slows near its end.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());

        mHeadView = LayoutInflater.from(context).inflate(R.layout.common_pull_to_refresh_header, null);

        mHeaderImage = (ImageView) mHeadView.findViewById(R.id.pull_to_refresh_image);
        // The MATRIX scale type lets onPullImpl rotate the arrow through mHeaderImageMatrix.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        Drawable imageDrawable = getResources().getDrawable(R.drawable.common_default_ptr_rotate_ctrip);
        mHeaderImage.setImageDrawable(imageDrawable);
        // Stores the centre of the drawable as the rotation pivot.
        onLoadingDrawableSet(imageDrawable);

        mHeaderText = (TextView) mHeadView.findViewById(R.id.pull_to_refresh_text);
        mRefreshFailText = getResources().getString(R.string.refresh_fail);

        // Measured before being attached so that its height is known. A top padding of minus that
        // height, for example -120 for a 120 px header, hides it above the list until a pull
        // reduces the padding.
        measureView(mHeadView);

        mHeadContentHeight = mHeadView.getMeasuredHeight();
        mHeadContentWidth = mHeadView.getMeasuredWidth();
        mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        mHeadView.invalidate();
        mHeadView.setBackgroundColor(getResources().getColor(R.color.refresh_bg));	// 刷新头背景
        addHeaderView(mHeadView, null, false);

        // Spins around the centre of the image. It is started in the LOADING state and cleared on
        // every other state change.
        mRotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mRotateAnimation.setRepeatMode(RotateAnimation.RESTART);

    }

    private boolean hasAddExtraFooter() {
        // True only when replaceFooterView last set a footer other than the default one. resetAll
        // uses this to put the default footer back.
        return mAddedFooterView != null && mAddedFooterView != mFooterView;
    }

    public void replaceFooterView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27240, new Class[]{View.class}).isSupported) {
            return;
        }
        // Both the previously replaced view and the default footer are removed, so the new view is
        // the only one of them left. With a bottom bar present, the new view goes above it.
        // Exceptions are printed and swallowed.
        try {
            if (mAddedFooterView != null)
                removeFooterView(mAddedFooterView);
            mAddedFooterView = view;

            if (mFooterView != null)
                removeFooterView(mFooterView);

            if (mBottomBar != null) {
                addFooterViewAboveBottomBar(view);
            } else {
                addFooterView(view, null, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * reset all status, the list will be the same as it is at the beginning.
     */
    public void resetAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27238, new Class[0]).isSupported) {
            return;
        }
        // Clears both load flags so slide loading can fire again, hides the completion text, and
        // restores the default footer if replaceFooterView swapped it out.
        bIsLoadingMore = false;

        bIsLoaded = false;

        if (mLoadComplete != null)
            mLoadComplete.setVisibility(View.GONE);

        if (hasAddExtraFooter())
            replaceFooterView(mFooterView);

    }

    /**
     * reset comment loaded status so that loading can continue
     */
    public void resetCommentLoaded(boolean canLoad) {
        // Passing true clears bIsLoaded so onScroll may load again. Passing false stops slide
        // loading, as onAllLoaded does, but leaves the footer untouched.
        bIsLoaded = !canLoad;
    }

    // 设置默认footer是否可见
    public void setDefFooterViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 27239, new Class[]{int.class}).isSupported) {
            return;
        }
        // visible is a View visibility constant such as View.GONE. Nothing happens when load-more
        // was never built.
        if (mFooterView != null)
            mFooterView.setVisibility(visible);
    }

    /**
     * add one footerView - will be above the normal footer
     */
    public void addFooterViewAboveLoadMoreFooter(View footerView) {
        if (PatchProxy.proxy(new Object[]{footerView}, this, changeQuickRedirect, false, 27249, new Class[]{View.class}).isSupported) {
            return;
        }
        // The default footer is removed and added back after the new view, so load-more stays the
        // last footer. Both are re-added with the one-argument addFooterView, which makes them
        // selectable rows.
        removeFooterView(mFooterView);
        addFooterView(footerView);
        addFooterView(mFooterView);
    }

    /**
     * add LoadMoreFootView
     */
    public void addLoadMoreFootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27248, new Class[0]).isSupported) {
            return;
        }
        addFooterView(mFooterView, null, false);
    }

    /**
     * 添加酒店列表view
     */
    public void addHotelListView(View hotelListView) {
        if (PatchProxy.proxy(new Object[]{hotelListView}, this, changeQuickRedirect, false, 27250, new Class[]{View.class}).isSupported) {
            return;
        }
        if (mFooterView != null) {
            // Removing an earlier copy first stops the view from being added twice. addView
            // rejects a child that already has a parent.
            if (mFooterView.indexOfChild(hotelListView) > -1) {
                mFooterView.removeView(hotelListView);
            }
            // 重置 footerView
            mLoadComplete.setVisibility(View.GONE);
            mSearchWholeCity.setVisibility(View.GONE);

            // 添加酒店view
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The added view sits 40 dp below the top of the footer. The footer then switches to
            // wrap content so it grows to fit.
            params.topMargin = DeviceUtil.getPixelFromDip(40);
            mFooterView.addView(hotelListView, params);
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * remove the hotel list view
     */
    public void removeHotelListView(View hotelListView) {
        if (PatchProxy.proxy(new Object[]{hotelListView}, this, changeQuickRedirect, false, 27251, new Class[]{View.class}).isSupported) {
            return;
        }
        // Undoes addHotelListView: the completion text returns, and the footer goes back to a
        // fixed 60 dp height, the same height showDefaultFooterView uses.
        if (mFooterView != null && mFooterView.indexOfChild(hotelListView) != -1) {
            mLoadComplete.setVisibility(View.VISIBLE);
            mFooterView.removeView(hotelListView);
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(60)));
        }
    }

    public void hideFooterDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27253, new Class[0]).isSupported) {
            return;
        }
        if (mFooterDividerView != null) {
            mFooterDividerView.setVisibility(View.GONE);
        }
    }

    public void showFooterDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27254, new Class[0]).isSupported) {
            return;
        }
        if (mFooterDividerView != null) {
            mFooterDividerView.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27252, new Class[0]).isSupported) {
            return;
        }
        if (null != mFooterDividerView) {
            AbsListView.LayoutParams param = (AbsListView.LayoutParams) mFooterDividerView.getLayoutParams();

            if (param != null) {
                // The divider is built at 1 px; this resets it to 1 dp in pixels, so it scales
                // with screen density.
                param.height = DeviceUtil.getPixelFromDip(1);
                mFooterDividerView.setLayoutParams(param);
            }
        }

    }

    public void finishCommentLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27255, new Class[0]).isSupported) {
            return;
        }
        // Ends the current load and marks everything loaded, which stops onScroll from loading
        // again. The completion text is not shown.
        onLoadMoreComplete();
        bIsLoaded = true;
    }

    public void onAllLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27244, new Class[0]).isSupported) {
            return;
        }
        // Works like finishCommentLoaded, but also shows the completion text.
        onLoadMoreComplete();
        bIsLoaded = true;
        if (mLoadComplete != null)
            mLoadComplete.setVisibility(View.VISIBLE);
    }

    public void onAllLoadedWidthHideData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27243, new Class[0]).isSupported) {
            return;
        }
        // Shows the completion text but leaves bIsLoaded unchanged, so slide loading can still
        // fire on later scrolls.
        onLoadMoreComplete();
        mLoadComplete.setVisibility(View.VISIBLE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Public so callers can start a load directly. It only notifies the listener and does not set
     * bIsLoadingMore; the footer paths set that flag before calling here.
     */
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27233, new Class[0]).isSupported) {
            return;
        }
        LogUtil.d(TAG, "onLoadMore");
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setWholeCityView(int operationType, String searchTips) {
        if (PatchProxy.proxy(new Object[]{operationType, searchTips}, this, changeQuickRedirect, false, 27234, new Class[]{int.class, String.class}).isSupported) {
            return;
        }
        // operationType is used directly as a View visibility value. Making the panel visible also
        // hides the completion text, so the two rows never show together.
        if (mSearchWholeCity != null) {
            mSearchWholeCity.setVisibility(operationType);
            if (operationType == View.VISIBLE) {
                if (mSearchtip != null)
                    mSearchtip.setText(searchTips);
                mLoadComplete.setVisibility(View.GONE);
            }
        }
    }

    public void showWholeProcessView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27235, new Class[0]).isSupported) {
            return;
        }
        // Swaps the whole-city button for its spinner while that search runs; showWholeBtnView
        // swaps them back.
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.VISIBLE);
            mBtnWholeCity.setVisibility(View.GONE);
        }
    }

    public void showWholeBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27236, new Class[0]).isSupported) {
            return;
        }
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.GONE);
            mBtnWholeCity.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27237, new Class[0]).isSupported) {
            return;
        }
        // Hides the whole panel and leaves its button, not the spinner, ready for the next time
        // the panel is shown.
        if (mSearchWholeCity != null) {
            mSearchWholeCity.setVisibility(View.GONE);
        }
        if (mProgressWholeCity != null && mBtnWholeCity != null) {
            mProgressWholeCity.setVisibility(View.GONE);
            mBtnWholeCity.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27274, new Class[]{View.class}).isSupported) {
                return;
            }
            // Forwards the tap from the whole-city button to the listener stored by
            // setOnClickListener.
            if (searchWholeCityListener != null) {
                searchWholeCityListener.onClick(v);
            }
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 27231, new Class[]{AbsListView.class, int.class, int.class, int.class}).isSupported) {
            return;
        }
        // The superclass does its own scroll work first. Then the first visible row is stored for
        // pull detection and the fail runnable, and the caller's listener receives the event.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstItemIndex = firstVisibleItem;
        if (mOnScrollListener != null)
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Only slide mode loads from scrolling; click mode leaves loading to the button.
        if (mLoadMoreMode != Mode.SLIDETOLOAD)
            return;
        if (mOnLoadMoreListener != null && !bIsLoaded) { // 滑动自动加载
            // When every item fits on screen there is nothing to scroll to, so the loading rows
            // are hidden and no load starts.
            if (visibleItemCount == totalItemCount) {
                // all loaded
                mLoadMoreFailLayout.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);
                return;
            } else if (firstVisibleItem >= oldFirstVisibleItem) {
                // start to load
                boolean loadMore = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 4);
                // The loading flag blocks repeat loads until onLoadMoreComplete. The idle check
                // means only an active scroll can start a load.
                if (!bIsLoadingMore && loadMore && nCurrentScrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                    mLoadMoreFailLayout.setVisibility(View.GONE);
                    mProgressBarLoadMore.setVisibility(View.VISIBLE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    bIsLoadingMore = true;
                    onLoadMore();
                }
            }
        } else {
            // With no listener, or with everything loaded, the spinner is hidden.
            if (mProgressBarLoadMore != null)
                mProgressBarLoadMore.setVisibility(View.GONE);
        }

        // This is not reached on the all-fit return above or in click mode, so the stored value
        // only advances while slide loading is active.
        oldFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 27232, new Class[]{AbsListView.class, int.class}).isSupported) {
            return;
        }
        super.onScrollStateChanged(view, scrollState);
        // Stored for the idle check in onScroll before the caller's listener is told.
        nCurrentScrollState = scrollState;
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    public void onLoadMoreComplete(boolean loadResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27242, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // The loading state is always cleared first. On success in click mode the button comes
        // back. On failure the fail row is shown, and mLoadMoreFailRunnable is scheduled to hide
        // it after 3 seconds.
        onLoadMoreComplete();

        if (loadResult) {
            if (mLoadMoreMode == Mode.CLICKTOLOAD)
                mClickToLoadMore.setVisibility(View.VISIBLE);
        } else {
            mLoadMoreFailLayout.setVisibility(View.VISIBLE);
            postDelayed(mLoadMoreFailRunnable, 3000);
        }
    }

    public void onLoadMoreComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27241, new Class[0]).isSupported) {
            return;
        }
        // The flag is cleared before the null check, so it resets even when no footer was built.
        bIsLoadingMore = false;
        if (mFooterView == null)
            return;
        mProgressBarLoadMore.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
        mClickToLoadMore.setVisibility(View.GONE);
    }

    public void setLoadFailText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27246, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoadFail != null) {
            mLoadFail.setText(text);
        }
    }

    public void setLoadingText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27247, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoadingText != null) {
            mLoadingText.setText(text);
        }
    }

    public void setPromptText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27245, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoadComplete != null) {
            mLoadComplete.setText(text);
        }
    }

    /**
     * The int values match the loadMoreMode attribute: 0 for slide, 1 for click.
     */
    public static enum Mode {

        SLIDETOLOAD(0), CLICKTOLOAD(1);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int mIntValue;

        private Mode(int modeInt) {
            mIntValue = modeInt;
        }

        static Mode mapIntToValue(final int modeInt) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(modeInt)}, null, changeQuickRedirect, true, 27279, new Class[]{int.class});
            if (result.isSupported) {
                return (Mode) result.result;
            }
            // Searches both modes in turn. Any other value, such as 5, falls back to SLIDETOLOAD.
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return SLIDETOLOAD;
        }

        int getIntValue() {
            return mIntValue;
        }

    }

    public void setSupportPullToRefresh(boolean supportPullToRefresh) {
        // Changes the flag. Header views, scroller and animation are built in initHeadView, during
        // construction if the attribute enabled pull-to-refresh, or here on first enabling.
        this.mSupportPullToRefresh = supportPullToRefresh;
        if (supportPullToRefresh && mHeadView == null) {
            // Nulling the array stops initHeadView from reading it after construction recycled it,
            // and keeps the flag just set.
            styledAttributes = null;
            initHeadView(getContext());
        }
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    private void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27256, new Class[0]).isSupported) {
            return;
        }
        if (mOnRefreshListener != null)
            mOnRefreshListener.OnRefresh();
    }

    /**
     * The header parts exist only after initHeadView has run with pull-to-refresh on.
     * mHeadContentHeight is the measured header height; it is used both as the hidden padding and
     * as the release threshold.
     */
    private IOnRefreshListener mOnRefreshListener;
    private ImageView mHeaderImage;
    private TextView mHeaderText;
    private View mHeadView;
    private RotateAnimation mRotateAnimation;
    private Matrix mHeaderImageMatrix;
    /**
     * Pivot at the centre of the arrow drawable, set by onLoadingDrawableSet and used by
     * onPullImpl.
     */
    private float mRotationPivotX;
    private float mRotationPivotY;
    private int mHeadContentHeight;
    private int mHeadContentWidth;

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27258, new Class[0]).isSupported) {
            return;
        }
        super.computeScroll();

        // mScroller and the header views exist only once pull-to-refresh has been enabled, so
        // both guards must stay ahead of their use.
        if (!mSupportPullToRefresh) return;
        if (!mRefreshCompleteAnimating) return;

        // While the Scroller runs, its current y, which goes from 0 to minus the header height,
        // becomes the header's top padding. invalidate requests another frame, so computeScroll
        // runs again.
        if (mScroller.computeScrollOffset()) {

            // Stops writing the padding once the header is already fully hidden.
            if (mHeadView.getPaddingTop() != -1 * mHeadContentHeight) {
                mHeadView.setPadding(0, mScroller.getCurrY(), 0, 0);
            }
            invalidate();
        } else {
            mRefreshCompleteAnimating = false;
            switchViewState(IListViewState.LVS_NORMAL);
        }
    }

    public void onRefreshComplete(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27257, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // The result chooses the success or failure image and text shown in LOADING_COMPLETE.
        // After 800 ms, mRefreshCompleteRunnable starts the collapse.
        mRefreshSuccess = success;
        switchViewState(IListViewState.LVS_LOADING_COMPLETE);
        postDelayed(mRefreshCompleteRunnable, 800);
    }

    public void setRefreshFailText(String text) {
        mRefreshFailText = text;
    }

    private void onLoadingDrawableSet(Drawable imageDrawable) {
        if (PatchProxy.proxy(new Object[]{imageDrawable}, this, changeQuickRedirect, false, 27267, new Class[]{Drawable.class}).isSupported) {
            return;
        }
        if (null != imageDrawable) {
            // The pivot is the image centre, rounded: a drawable 45 px wide gives 22.5, which
            // rounds to 23.
            mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    private void onPullImpl(float scaleOfLayout) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, 27266, new Class[]{float.class}).isSupported) {
            return;
        }
        // Half a turn per header height: a scale of 0.5 turns the arrow 90 degrees, and a full
        // pull turns it 180.
        final float angle = scaleOfLayout * 180f;
        mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    private void switchViewState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 27265, new Class[]{int.class}).isSupported) {
            return;
        }
        // Every case touches header views, so pull-to-refresh must be set up before any state
        // switch.
        switch (state) {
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
                // Stops the spin and clears any pull rotation before swapping in the result image.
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
                // unknown states leave the current state untouched
                return;
        }

        // Reached only for the five known states.
        mViewState = state;
    }

    private void measureView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 27260, new Class[]{View.class}).isSupported) {
            return;
        }
        ViewGroup.LayoutParams p = child.getLayoutParams();

        // A header with no layout params is measured as full width and wrap content.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is measured against an unspecified parent spec of size 0, because the header is
        // not yet inside a laid-out list.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is used exactly. MATCH_PARENT, WRAP_CONTENT and 0 let the
        // content choose its height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27261, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mSupportPullToRefresh && mOnRefreshListener != null) {
            // While refreshing or showing the result, pull gestures are ignored and the list
            // scrolls normally.
            if (mViewState == IListViewState.LVS_LOADING || mViewState == IListViewState.LVS_LOADING_COMPLETE)
                return super.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    doActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    doActionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    doActionUp(event);
                    break;
            }
        }
        // The list always receives the event as well, so normal scrolling continues during a pull.
        return super.onTouchEvent(event);
    }

    private void doActionDown(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27262, new Class[]{MotionEvent.class}).isSupported) {
            return;
        }
        // A pull is recorded only when the first row is at the top. The start y is kept until the
        // finger lifts.
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }
    }

    private void doActionMove(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27263, new Class[]{MotionEvent.class}).isSupported) {
            return;
        }
        mMoveY = (int) event.getY();
        final int deltaY = mMoveY - mLastMoveY;

        // The same start check as on down. It catches gestures that began while the list was
        // scrolled and reached the top during the move.
        if (!mIsRecord && mFirstItemIndex == 0) {
            mStartY = (int) event.getY();
            mIsRecord = true;
        }
        if (mIsRecord && mViewState != IListViewState.LVS_LOADING) {
            // Example: start 100, move 300 gives headHeight 100. With a header 80 px high, the
            // scale is 1.25, the padding becomes 20, and PULL_REFRESH moves to RELEASE_REFRESH.
            int headHeight = ((mMoveY - mStartY) / RATIO);
            mScale = (float) Math.abs(headHeight) / mHeadContentHeight;
            onPullImpl(mScale);
            mLastMoveY = mMoveY;
            // Past CtripHeadLayout.MAX_PULL_DISTANCE, the start point moves down by the excess,
            // which holds back further growth of the pull.
            if (headHeight >= CtripHeadLayout.MAX_PULL_DISTANCE) {
                mStartY = mStartY + headHeight - CtripHeadLayout.MAX_PULL_DISTANCE;
            }

            // At the limit, moves that are still downward are ignored; moving back up is still
            // handled.
            if (headHeight >= CtripHeadLayout.MAX_PULL_DISTANCE && deltaY >= 0)
                return;
            switch (mViewState) {
                case IListViewState.LVS_NORMAL:
                    // Only a downward pull leaves NORMAL, by uncovering part of the header.
                    if (headHeight > 0) {
                        mHeadView.setPadding(0, headHeight - mHeadContentHeight, 0, 0);
                        switchViewState(IListViewState.LVS_PULL_REFRESH);
                    }
                    break;
                case IListViewState.LVS_PULL_REFRESH:
                    // Keeps the list pinned to its top row while the header is pulled.
                    setSelection(0);
                    mHeadView.setPadding(0, headHeight - mHeadContentHeight, 0, 0);
                    // A pull above the start hides the header again. A pull beyond the full header
                    // height means that releasing will refresh.
                    if (headHeight < 0) {
                        switchViewState(IListViewState.LVS_NORMAL);
                    } else if (headHeight > mHeadContentHeight) {
                        switchViewState(IListViewState.LVS_RELEASE_REFRESH);
                    }
                    break;
                case IListViewState.LVS_RELEASE_REFRESH:
                    setSelection(0);
                    mHeadView.setPadding(0, headHeight - mHeadContentHeight, 0, 0);
                    // Falling back to within the header height returns to PULL_REFRESH, and
                    // pushing above the start returns to NORMAL.
                    if (headHeight >= 0 && headHeight <= mHeadContentHeight) {
                        switchViewState(IListViewState.LVS_PULL_REFRESH);
                    } else if (headHeight < 0) {
                        switchViewState(IListViewState.LVS_NORMAL);
                    }

                    break;
            }
        }
    }

    private void doActionUp(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27264, new Class[]{MotionEvent.class}).isSupported) {
            return;
        }
        // Ends the gesture. PULL_REFRESH snaps the header shut. RELEASE_REFRESH leaves it fully
        // shown at padding 0 and starts the refresh. Other states keep the header as it is.
        mIsRecord = false;
        switch (mViewState) {
            case IListViewState.LVS_PULL_REFRESH:
                mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
                switchViewState(IListViewState.LVS_NORMAL);
                break;
            case IListViewState.LVS_RELEASE_REFRESH:
                mHeadView.setPadding(0, 0, 0, 0);
                switchViewState(IListViewState.LVS_LOADING);
                onRefresh();
                break;
        }
    }

    private Runnable mRefreshCompleteRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27276, new Class[0]).isSupported) {
                return;
            }
            mRefreshCompleteAnimating = true;
            // Moves y from 0 to minus the header height in 200 ms. This starts from padding 0, the
            // fully shown header that doActionUp leaves.
            mScroller.startScroll(0, 0, 0, -1 * mHeadContentHeight, 200);
            invalidate();
        }

    };

    private Runnable mLoadMoreFailRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27275, new Class[0]).isSupported) {
                return;
            }
            // If a new load started during the 3 second wait, its footer state is left alone.
            if (bIsLoadingMore)
                return;
            switch (mLoadMoreMode) {
                case SLIDETOLOAD:
                    // In slide mode the list moves to one row above the first row last seen, and
                    // the fail row is hidden. In click mode the button comes back instead.
                    setSelection(mFirstItemIndex - 1);
                    mLoadMoreFailLayout.setVisibility(View.GONE);
                    break;
                case CLICKTOLOAD:
                    mClickToLoadMore.setVisibility(View.VISIBLE);
                    mLoadMoreFailLayout.setVisibility(View.GONE);
                default:
                    break;
            }
        }

    };

    /**
     * State codes used by switchViewState and the touch handlers, numbered in the order a pull
     * goes through from rest to refresh done.
     */
    public static interface IListViewState {
        int LVS_NORMAL = 0;
        int LVS_PULL_REFRESH = 1;
        int LVS_RELEASE_REFRESH = 2;
        int LVS_LOADING = 3;
        int LVS_LOADING_COMPLETE = 4;
    }

    public static interface IOnRefreshListener {
        public void OnRefresh();
    }

    public static interface OnLoadMoreListener {
        public void onLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 27230, new Class[]{ListAdapter.class}).isSupported) {
            return;
        }
        super.setAdapter(adapter);
    }

    /**
     * Set Footer background
     */
    public void setFooterViewBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 27229, new Class[]{int.class}).isSupported) {
            return;
        }
        if (mFooterView == null)
            return;
        mFooterView.setBackgroundResource(resId);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Stored rather than passed up, because the list stays the superclass's scroll listener
        // and forwards each event itself.
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Wrapped by selfItemClickListener, which drops taps on the last position.
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // This does not set the list's own click listener; it receives taps on the whole-city
        // button in the footer.
        this.searchWholeCityListener = onClickListener;
    }

    public void hideDefaultFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27268, new Class[0]).isSupported) {
            return;
        }
        // A height of exactly 1 px is the marker hasDefaultFooter checks for. The layout params
        // object is changed and a new layout is requested.
        mFooterView.getLayoutParams().height = 1;
        mFooterView.requestLayout();
    }

    public void showDefaultFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27270, new Class[0]).isSupported) {
            return;
        }
        // 60 dp matches the fixed footer height that removeHotelListView sets. The footer must
        // exist, as in hideDefaultFooterView.
        mFooterView.getLayoutParams().height = DeviceUtil.getPixelFromDip(60);
        mFooterView.requestLayout();
    }

    public boolean hasDefaultFooter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27269, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any height except the 1 px marker, including wrap content, counts as shown.
        return mFooterView.getLayoutParams().height != 1;
    }

}
