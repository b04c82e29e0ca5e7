/*
 * Expandable list that slides a bottom bar and an optional top bar out of view or back in. The
 * choice depends on the direction of the user's drag, the scroll position, and a delayed reveal
 * after the finger lifts. onTouchEvent records the vertical delta between move events. On release
 * it posts showBottomBarRunnable after DURATION, and it hides or shows each bar by that delta
 * unless the list is at the bottom or top, flags kept by onScroll. showBar and hideBar animate
 * translationY and use the bar's visibility as their guard. setBottomBar also appends a spacer
 * footer, which addFooterViewAboveBottomBar keeps last.
 */
package ctrip.android.view.widget.AmazingListView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import ctrip.android.login.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripBottomFloatExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Delay in milliseconds before showBottomBarRunnable reveals the bars after the finger lifts.
     */
    private static int DURATION = 1500;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional listener told when a hide animation starts or a show animation ends.
     */
    private AnimatorListenerAdapter mAmimatrionLisener;
    public View mBottomBar;
    private boolean mBottomBarDisabled;
    private Context mContext;
    private int mCurrentScrollState;
    /**
     * Vertical distance between the two latest touch points; it is negative when the finger moved
     * up.
     */
    private int mDeltaY;
    private View mEmptyFooterView;
    private View mFooterPlaceholderView;
    private Handler mHandler;
    private Runnable showBottomBarRunnable;
    private boolean bIsMoved = false;
    private boolean bIsDown = false;
    private float mMotionY;
    public View mTopBar;
    /**
     * Offset passed to showBar and hideBar for the top bar; it starts at 44 and nothing in this
     * class changes it.
     */
    private int mTopBarHeight = 44;
    /**
     * Set by showBottomViewOnBottom while the last item is visible; it blocks the drag-based
     * bottom bar change on release.
     */
    private boolean bIsScrollToBottom = false;
    /**
     * True while the first visible item is 0; it blocks the drag-based top bar change on release.
     */
    private boolean mIsScrollToTop = false;
    /**
     * When false, a release posts no delayed reveal and reaching the bottom no longer shows the
     * bar.
     */
    private boolean bIsAutoUpShow = true;

    public CtripBottomFloatExpandableListView(Context context) {
        this(context, (AttributeSet) null);
        this.mContext = context;
    }

    /**
     * These static accessors let the anonymous listeners and the runnable read private fields.
     */
    static AnimatorListenerAdapter getAnimatorListener(CtripBottomFloatExpandableListView view) {
        return view.mAmimatrionLisener;
    }

    static boolean isBottomBarDisabled(CtripBottomFloatExpandableListView view) {
        return view.mBottomBarDisabled;
    }

    static int getTopBarHeight(CtripBottomFloatExpandableListView view) {
        return view.mTopBarHeight;
    }

    private void action_down(float y) {
        if (PatchProxy.proxy(new Object[]{new Float(y)}, this, changeQuickRedirect, false, 27212, new Class[]{Float.TYPE}).isSupported) {
            return;
        }
        // Resets the reference point so the next move is measured from here, and cancels any
        // pending delayed reveal.
        this.mMotionY = y;
        this.bIsDown = true;
        this.mHandler.removeCallbacks(this.showBottomBarRunnable);
    }

    /**
     * Adds a non-selectable spacer footer that is heightDp dp tall, converted to pixels, at the end of
     * the list.
     */
    private void addEmptyFooterView(Context context, int heightDp) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(heightDp)}, this, changeQuickRedirect, false, 27220, new Class[]{Context.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The footer is inflated without a parent, so the params set below decide its size: full
        // width (-1 is MATCH_PARENT) and the converted height.
        this.mEmptyFooterView = LayoutInflater.from(context).inflate(R.layout.common_float_listview_footer, (ViewGroup) null);
        this.mFooterPlaceholderView = this.mEmptyFooterView.findViewById(R.id.footer_placeholder_view);
        int pixelFromDip = DeviceUtil.getPixelFromDip(heightDp);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, pixelFromDip);
        this.mEmptyFooterView.setLayoutParams(layoutParams);
        // Added as non-selectable, with no data object.
        addFooterView(this.mEmptyFooterView, (Object) null, false);
    }

    public void addFooterViewAboveBottomBar(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27219, new Class[]{View.class}).isSupported) {
            return;
        }
        // Without a spacer the view is simply appended. Otherwise the spacer is removed and
        // re-added so it stays the last footer.
        if (this.mEmptyFooterView == null) {
            addFooterView(view, (Object) null, false);
            return;
        }
        removeFooterView(this.mEmptyFooterView);
        addFooterView(view, (Object) null, false);
        addFooterView(this.mEmptyFooterView, (Object) null, false);
    }

    public void disableBotttomBar(boolean disabled) {
        this.mBottomBarDisabled = disabled;
    }

    public int getmDeltaY() {
        return this.mDeltaY;
    }

    public void hideBar(View view, int fromY, int toY) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(fromY), new Integer(toY)}, this, changeQuickRedirect, false, 27216, new Class[]{View.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Only a VISIBLE view is hidden. It stays VISIBLE during the 300 ms animation and becomes
        // GONE at the end, which is what lets showBar run on it later.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofInt(view, "translationY", new int[]{fromY, toY});
            animator.setDuration(300).setInterpolator(new OvershootInterpolator(0.6f));
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 27224, new Class[]{Animator.class}).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 27225, new Class[]{Animator.class}).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animator);
                    // Only the start of a hide is forwarded to the external listener.
                    if (CtripBottomFloatExpandableListView.getAnimatorListener(CtripBottomFloatExpandableListView.this) != null) {
                        CtripBottomFloatExpandableListView.getAnimatorListener(CtripBottomFloatExpandableListView.this).onAnimationStart(animator);
                    }
                }
            });
            animator.start();
        }
    }

    public void hideBottomBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27215, new Class[0]).isSupported) {
            return;
        }
        // Slides the bar from rest down by 60; unlike showBottomBar, this ignores
        // mBottomBarDisabled.
        hideBar(this.mBottomBar, 0, 60);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 27210, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // On each scroll, the bottom check runs first and then the top flag is updated.
        showBottomViewOnBottom(visibleItemCount, totalItemCount, firstVisibleItem);
        if (firstVisibleItem == 0) {
            this.mIsScrollToTop = true;
        } else {
            this.mIsScrollToTop = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 27211, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float y = motionEvent.getY();
        // Masking with 255 drops the pointer index bits; 0, 1 and 2 are ACTION_DOWN, ACTION_UP and
        // ACTION_MOVE.
        switch (motionEvent.getAction() & 255) {
            case 0:
                action_down(y);
                break;
            case 1:
                this.bIsMoved = false;
                this.bIsDown = false;
                // The reveal is posted even when the lines below hide the bars. A hide on release
                // is therefore undone DURATION later, unless a new touch cancels it in
                // action_down.
                if (this.bIsAutoUpShow) {
                    this.mHandler.postDelayed(this.showBottomBarRunnable, (long) DURATION);
                } else if (this.bIsAutoUpShow) {
                    hideBottomBar();
                    hideBar(this.mTopBar, 0, -this.mTopBarHeight);
                    this.mHandler.removeCallbacks(this.showBottomBarRunnable);
                }
                // E.g. a last move from y 300 to 280 gives mDeltaY -20, so a finger moving up
                // hides the bars. Any other value, zero included, shows them. The top bar moves
                // between 0 and minus its height.
                if (!this.bIsScrollToBottom) {
                    if (this.mDeltaY < 0) {
                        hideBottomBar();
                    } else {
                        showBottomBar();
                    }
                }
                if (!this.mIsScrollToTop) {
                    if (this.mDeltaY < 0) {
                        hideBar(this.mTopBar, 0, -this.mTopBarHeight);
                    } else {
                        showBar(this.mTopBar, -this.mTopBarHeight, 0);
                    }
                }
                this.bIsMoved = false;
                break;
            case 2:
                // The delta is taken from the previous event, because action_down then resets
                // mMotionY; it is not the total drag since touch down.
                this.mDeltaY = (int) (y - this.mMotionY);
                this.bIsMoved = true;
                this.mHandler.removeCallbacks(this.showBottomBarRunnable);
                action_down(y);
                break;
        }
        // Every event still reaches the list's own touch handling, and its result is returned.
        return super.onTouchEvent(motionEvent);
    }

    public void setAnimatorListner(AnimatorListenerAdapter animatorListenerAdapter) {
        this.mAmimatrionLisener = animatorListenerAdapter;
    }

    public void setAutoUpFilterShow(boolean show) {
        this.bIsAutoUpShow = show;
    }

    public void setBottomBar(ViewGroup viewGroup, int footerHeightDp) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(footerHeightDp)}, this, changeQuickRedirect, false, 27218, new Class[]{ViewGroup.class, Integer.TYPE}).isSupported) {
            return;
        }
        this.mBottomBar = viewGroup;
        addEmptyFooterView(this.mContext, footerHeightDp);
        setFooterDividersEnabled(false);
    }

    public void setTopBar(View view) {
        this.mTopBar = view;
    }

    public void showBar(View view, int fromY, int toY) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(fromY), new Integer(toY)}, this, changeQuickRedirect, false, 27214, new Class[]{View.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Only a GONE view is shown. It is INVISIBLE while the animation runs and VISIBLE at the
        // end, so neither showBar nor hideBar starts another animation on it meanwhile.
        if (view != null && view.getVisibility() == View.GONE) {
            ObjectAnimator animator = ObjectAnimator.ofInt(view, "translationY", new int[]{fromY, toY});
            animator.setDuration(300).setInterpolator(new OvershootInterpolator(0.6f));
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 27223, new Class[]{Animator.class}).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.VISIBLE);
                    // Only the end of a show is forwarded to the external listener.
                    if (CtripBottomFloatExpandableListView.getAnimatorListener(CtripBottomFloatExpandableListView.this) != null) {
                        CtripBottomFloatExpandableListView.getAnimatorListener(CtripBottomFloatExpandableListView.this).onAnimationEnd(animator);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 27222, new Class[]{Animator.class}).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animator);
                    view.setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        }
    }

    public void showBottomBar() {
        // The release handling, the bottom check and the runnable all show the bar through here,
        // so disabling it blocks each of them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27213, new Class[0]).isSupported || this.mBottomBarDisabled) {
            return;
        }
        // Slides the bar up from 60 below to its rest position.
        showBar(this.mBottomBar, 60, 0);
    }

    public void showBottomViewOnBottom(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibleItemCount), new Integer(totalItemCount), new Integer(firstVisibleItem)}, this, changeQuickRedirect, false, 27217, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // At the last item this is called on every scroll; showBar ignores repeats while the bar
        // is not GONE.
        if (getLastVisiblePosition() == totalItemCount - 1 && this.bIsAutoUpShow) {
            showBottomBar();
            this.bIsScrollToBottom = true;
            return;
        }
        this.bIsScrollToBottom = false;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (PatchProxy.proxy(new Object[]{listAdapter}, this, changeQuickRedirect, false, 27209, new Class[]{ListAdapter.class}).isSupported) {
            return;
        }
        super.setAdapter(listAdapter);
    }

    public CtripBottomFloatExpandableListView(Context context, AttributeSet attributeSet) {
        // Uses the platform's default expandable list style.
        this(context, attributeSet, android.R.attr.expandableListViewStyle);
        this.mContext = context;
    }

    public CtripBottomFloatExpandableListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.bIsScrollToBottom = false;
        this.mIsScrollToTop = false;
        this.bIsAutoUpShow = true;
        // The handler is bound to the constructing thread's looper and is used to post and cancel
        // showBottomBarRunnable.
        this.mHandler = new Handler();
        this.showBottomBarRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27226, new Class[0]).isSupported) {
                    return;
                }
                // Shows the bottom bar unless it is disabled, and always tries the top bar;
                // showBar does nothing when mTopBar is null.
                if (!CtripBottomFloatExpandableListView.isBottomBarDisabled(CtripBottomFloatExpandableListView.this)) {
                    CtripBottomFloatExpandableListView.this.showBottomBar();
                }
                CtripBottomFloatExpandableListView.this.showBar(CtripBottomFloatExpandableListView.this.mTopBar, -CtripBottomFloatExpandableListView.getTopBarHeight(CtripBottomFloatExpandableListView.this), 0);
            }
        };
        this.mBottomBarDisabled = false;
        this.mContext = context;
        // The view listens to its own scrolls so onScroll can keep the bottom and top flags
        // current.
        super.setOnScrollListener(this);
    }
}
