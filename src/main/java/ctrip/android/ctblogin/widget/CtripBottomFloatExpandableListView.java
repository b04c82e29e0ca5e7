/*
 * An ExpandableListView that watches its own scroll and touch events to slide a caller-supplied
 * bottom bar and top bar out of view and back. Touch handling records the last vertical drag step.
 * On finger lift it hides a bar when that step went up and shows it otherwise, and it also queues
 * a delayed runnable that brings both bars back. Scroll callbacks track whether the list sits at
 * its first or last row; at the bottom the bottom bar is shown and the lift-time bottom-bar
 * decision is skipped, and at the top the top-bar decision is skipped. setBottomBar appends a
 * blank footer as tall as the bar, and each method first hands its arguments to PatchProxy and
 * returns early when that reports the call as supported.
 */
package ctrip.android.ctblogin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctblogin.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripBottomFloatExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Shared by every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners and the runnable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mBottomBar;
    public View mTopBar;
    private Context mContext;
    private boolean bIsMoved = false;
    private boolean bIsDown = false;
    private float mMotionY;
    /**
     * Passed straight to translationY, so it is a pixel distance, not dip; the top bar slides
     * between -44 px and 0.
     */
    private int mTopBarHeight = 44;
    /**
     * Holds only the latest move step, not the whole drag, because each move resets mMotionY; a
     * negative value means the finger moved up. It is not cleared on down, so a lift with no move
     * reuses the previous gesture's last step.
     */
    private int mDeltaY;
    private boolean bIsScrollToBottom = false;
    private boolean mIsScrollToTop = false;
    /**
     * Gates both the delayed re-show after a lift and the automatic show when the last row is
     * reached.
     */
    private boolean bIsAutoUpShow = true;

    /**
     * Bound to the thread that builds the view and used only to post or cancel
     * showBottomBarRunnable.
     */
    private Handler mHandler = new Handler();

    private int mCurrentScrollState;
    private View mEmptyFooterView;
    private View mFooterPlaceholderView;
    /**
     * Delay in milliseconds between finger lift and the automatic re-show of both bars.
     */
    private static int DURATION = 1500;

    /**
     * The chain reaches the three-argument constructor, which registers the scroll listener and
     * sets mContext.
     */
    public CtripBottomFloatExpandableListView(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Adds a non-selectable blank footer whose height is the given dip value converted to pixels,
     * so the list can scroll its real rows past the bar's height.
     */
    private void addEmptyFooterView(Context context, int placeholderHeightDip) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(placeholderHeightDip)}, this, changeQuickRedirect, false, 12487, new Class[]{Context.class, Integer.TYPE}).isSupported) return;

        mEmptyFooterView = LayoutInflater.from(context).inflate(R.layout.common_float_listview_footer, null);
        mFooterPlaceholderView = mEmptyFooterView.findViewById(R.id.footer_placeholder_view);
        int placeholderPixelHeight = DeviceUtil.getPixelFromDip(placeholderHeightDip);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                placeholderPixelHeight);
        mEmptyFooterView.setLayoutParams(params);
        addFooterView(mEmptyFooterView, null, false);
    }

    public int getmDeltaY() {
        return mDeltaY;
    }

    /**
     * Makes y the reference point for the next move step and cancels any queued re-show, so the
     * bars stay put while a finger is down.
     */
    private void action_down(float y) {
        if (PatchProxy.proxy(new Object[]{new Float(y)}, this, changeQuickRedirect, false, 12479, new Class[]{Float.TYPE}).isSupported) return;

        mMotionY = y;
        bIsDown = true;
        mHandler.removeCallbacks(showBottomBarRunnable);
    }

    /**
     * Slides the bar over 300 ms with a mild overshoot, marks it GONE when done, and forwards only
     * the animation start to the external listener.
     */
    public void hideBar(final View bar, int from, int to) {
        if (PatchProxy.proxy(new Object[]{bar, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 12483, new Class[]{View.class, Integer.TYPE, Integer.TYPE}).isSupported) return;

        if (bar == null) {
            return;
        }
        // Visibility is the bar's state: VISIBLE is shown, GONE is hidden and INVISIBLE means a
        // show is running. A hide can restart while one is running, but neither call starts during
        // a show.
        if (bar.getVisibility() == VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(bar, "translationY", from, to);
            objectAnimator.setDuration(300).setInterpolator(new OvershootInterpolator(0.6f));
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12491, new Class[]{Animator.class}).isSupported) return;

                    super.onAnimationEnd(animation);
                    bar.setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12492, new Class[]{Animator.class}).isSupported) return;

                    super.onAnimationStart(animation);
                    if (mAmimatrionLisener != null) {
                        mAmimatrionLisener.onAnimationStart(animation);
                    }
                }
            });
            objectAnimator.start();
        }
    }

    public void hideBottomBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12482, new Class[0]).isSupported) return;

        // Slides the bottom bar 60 px down; unlike showBottomBar it ignores mBottomBarDisabled.
        hideBar(mBottomBar, 0, 60);
    }

    public void setAutoUpFilterShow(boolean bShow) {
        bIsAutoUpShow = bShow;
    }

    /**
     * Called because the constructor registers this view as its own scroll listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 12477, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) return;

        showBottomViewOnBottom(visibleItemCount, totalItemCount, firstVisibleItem);
        // Position 0 counts any header view, so the top flag is set as soon as the first adapter
        // position shows.
        if (firstVisibleItem == 0) {
            mIsScrollToTop = true;
        } else {
            mIsScrollToTop = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12478, new Class[]{MotionEvent.class});
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;


        float y = event.getY();
        // Masking removes the pointer-index bits so multi-touch events still match the plain
        // action constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                action_down(y);
                break;

            case MotionEvent.ACTION_MOVE:
                // The step is measured from the previous event, since action_down below resets
                // mMotionY: y 300 then 290 gives -10, an upward drag.
                mDeltaY = (int) (y - mMotionY);
                bIsMoved = true;
                mHandler.removeCallbacks(showBottomBarRunnable);
                action_down(y);
                break;
            // A cancelled gesture changes no state and queues no re-show.
            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_UP:
                bIsMoved = false;
                bIsDown = false;

                // Queues both bars to reappear 1.5 s after the lift; the next down or move cancels
                // it.
                if (bIsAutoUpShow) {
                    mHandler.postDelayed(showBottomBarRunnable, DURATION);
                } else if (bIsAutoUpShow) {
                    hideBottomBar();
                    hideBar(this.mTopBar, 0, -mTopBarHeight);
                    mHandler.removeCallbacks(showBottomBarRunnable);
                }

                // At the bottom, onScroll has already shown the bottom bar, so the drag direction
                // is only applied elsewhere.
                if (!bIsScrollToBottom) {
                    if (mDeltaY < 0) {
                        hideBottomBar();
                    } else {
                        showBottomBar();
                    }
                }

                // At the first row the top bar is left as it is.
                if (!mIsScrollToTop) {
                    if (mDeltaY < 0) {
                        hideBar(this.mTopBar, 0, -mTopBarHeight);
                    } else {
                        showBar(this.mTopBar, -mTopBarHeight, 0);
                    }
                }

                bIsMoved = false;
                break;
        }

        // Every event still reaches the list so normal scrolling and flinging happen.
        return super.onTouchEvent(event);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 12476, new Class[]{ListAdapter.class}).isSupported) return;

        super.setAdapter(adapter);
    }

    /**
     * Notified of hide-animation starts and show-animation ends only.
     */
    private AnimatorListenerAdapter mAmimatrionLisener;

    public void setAnimatorListner(AnimatorListenerAdapter lisener) {
        mAmimatrionLisener = lisener;
    }

    /**
     * Stores the bar and adds the spacer footer; each call adds another spacer, and dividers are
     * turned off so none is drawn above it.
     */
    public void setBottomBar(ViewGroup bar, int heightDip) {
        if (PatchProxy.proxy(new Object[]{bar, new Integer(heightDip)}, this, changeQuickRedirect, false, 12485, new Class[]{ViewGroup.class, Integer.TYPE}).isSupported) return;

        this.mBottomBar = bar;
        addEmptyFooterView(mContext, heightDip);
        setFooterDividersEnabled(false);
    }

    /**
     * Blocks showBottomBar and the runnable's bottom-bar show, but not hiding.
     */
    private boolean mBottomBarDisabled = false;

    public void disableBotttomBar(boolean disabled) {
        mBottomBarDisabled = disabled;
    }

    public void setTopBar(View view) {
        this.mTopBar = view;
    }

    /**
     * Animates only a GONE bar: it is marked INVISIBLE when the slide starts and VISIBLE when it
     * ends, and then the external listener is told.
     */
    public void showBar(final View bar, int from, int to) {

        if (PatchProxy.proxy(new Object[]{bar, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 12481, new Class[]{View.class, Integer.TYPE, Integer.TYPE}).isSupported) return;

        if (bar == null) {
            return;
        }
        if (bar.getVisibility() == GONE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(bar, "translationY", from, to);
            objectAnimator.setDuration(300).setInterpolator(new OvershootInterpolator(0.6f));
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12489, new Class[]{Animator.class}).isSupported) return;

                    super.onAnimationStart(animation);
                    bar.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12490, new Class[]{Animator.class}).isSupported) return;

                    super.onAnimationEnd(animation);
                    bar.setVisibility(VISIBLE);
                    if (mAmimatrionLisener != null) {
                        mAmimatrionLisener.onAnimationEnd(animation);
                    }
                }
            });

            objectAnimator.start();
        }
    }

    public void showBottomBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12480, new Class[0]).isSupported) return;

        if (mBottomBarDisabled) return;
        // Slides the bottom bar up from 60 px below its resting place.
        showBar(mBottomBar, 60, 0);
    }

    /**
     * 当显示底部view时
     */
    public void showBottomViewOnBottom(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibleItemCount), new Integer(totalItemCount), new Integer(firstVisibleItem)}, this, changeQuickRedirect, false, 12484, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) return;

        // totalItemCount from onScroll includes footers: with 20 rows plus the spacer it is 21, so
        // the test holds once position 20, the spacer, is in view.
        if ((getLastVisiblePosition() == totalItemCount - 1) && bIsAutoUpShow) {
            showBottomBar();
            bIsScrollToBottom = true;
        } else {
            bIsScrollToBottom = false;
        }
    }

    /**
     * Posted after a lift. The top bar is always shown here, and the bottom bar only when it is
     * not disabled.
     */
    private Runnable showBottomBarRunnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12493, new Class[0]).isSupported) return;

            if (!mBottomBarDisabled) {
                showBottomBar();
            }
            showBar(mTopBar, -mTopBarHeight, 0);
        }
    };

    /**
     * Removes and re-adds the spacer after the new footer so the spacer stays the last footer and
     * remains directly above the bottom bar.
     */
    public void addFooterViewAboveBottomBar(View footer) {
        if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 12486, new Class[]{View.class}).isSupported) return;
        if (mEmptyFooterView == null) {
            addFooterView(footer, null, false);
        } else {
            removeFooterView(mEmptyFooterView);
            addFooterView(footer, null, false);
            addFooterView(mEmptyFooterView, null, false);
        }
    }

    public CtripBottomFloatExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
        mContext = context;
    }

    public CtripBottomFloatExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Uses super so this view becomes the list's single scroll listener; a later
        // setOnScrollListener call by a client replaces it and stops the top and bottom tracking.
        super.setOnScrollListener(this);
    }


}
