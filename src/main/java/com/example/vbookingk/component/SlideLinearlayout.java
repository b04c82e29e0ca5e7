/*
 * Lets the layout be dragged sideways between scroll offset 0 and a limit of dp2px(120).
 * onInterceptTouchEvent takes the gesture from children once the finger moves farther than the
 * touch slop. onTouchEvent then scrolls by each step, clamps at either end and keeps the offset in
 * mTotalX. On release or cancel after an in-range drag, an OverScroller eases the view over one
 * second to the end the last step pointed to, and computeScroll applies each frame of that
 * animation.
 */
package com.example.vbookingk.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.example.vbookingk.util.pic.support.CommonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideLinearlayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drives the one-second settle animation started on release; computeScroll reads its position
     * back.
     */
    private OverScroller mScroller;
    /**
     * Last step in pixels, positive when the finger moved left; its sign picks the end the release
     * animation heads to.
     */
    private int dx = 0;
    /**
     * Offset the gesture logic believes the view is at, held between 0 and the limit and reset to
     * whichever end the view is clamped or animated to.
     */
    private int mTotalX;
    private int mTabSlop;
    private float mDownx;
    private int mSilde;
    /**
     * True only after a step moved the view within range; the clamp branch clears it, so releasing
     * after hitting an end starts no animation.
     */
    private boolean isSlide;
    private Context mCtx;


    public SlideLinearlayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6613, new Class[]{Context.class}).isSupported) {
            return;
        }

        // Platform distance, scaled for the screen, that a touch may wander before it counts as a
        // drag.
        mTabSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
        mCtx = context;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6616, new Class[0]).isSupported) {
            return;
        }
        // computeScrollOffset is true while the animation runs; postInvalidate requests another
        // frame, so this runs again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6614, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down is not intercepted, so children still receive it; the raw x is kept so
                // later moves can be measured from it.
                mDownx = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; once it passes the slop, returning true takes
                // the rest of the gesture and onTouchEvent gets the moves.
                float dis = ev.getRawX() - mDownx;
                if (Math.abs((int) dis) > mTabSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6615, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownx = event.getRawX();
                // Returning true on down keeps later move and up events coming to this view when
                // no child took the press.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The step is old x minus new x, so dragging left gives a positive step and a
                // larger scroll offset. Until a step passes the slop mDownx is kept, so slow moves
                // add up.
                int dd = (int) (mDownx - event.getRawX());
                if (Math.abs(dd) > mTabSlop) {
                    isSlide = true;
                    dx = dd;
                    mSilde = dx;
                    mTotalX += mSilde;
                    // If dp2px(120) gives 240: mTotalX 230 plus a step of 20 is 250, above the
                    // limit, so the view snaps to 240 and mTotalX is pinned there. A total below 0
                    // snaps to 0 the same way.
                    if (mTotalX > CommonUtil.dp2px(mCtx, 120) || mTotalX < 0) {
                        isSlide = false;
                        if (dx > 0) {
                            if (getScrollX() < CommonUtil.dp2px(mCtx, 120)) {
                                scrollTo(CommonUtil.dp2px(mCtx, 120), 0);
                            }
                            mTotalX = CommonUtil.dp2px(mCtx, 120);
                        } else {
                            if (getScrollX() > 0) {
                                scrollTo(0, 0);
                            }
                            mTotalX = 0;
                        }
                    } else {
                        scrollBy(mSilde, 0);
                        isSlide = true;
                        // Resetting the anchor after each applied step makes the next step
                        // incremental rather than measured from the first touch.
                        mDownx = event.getRawX();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isSlide) {
                    isSlide = false;
                    // Example with limit 240 at scroll 100: dx > 0 gives startScroll(100, 0, 140,
                    // 0, 1000), ending at 240; dx < 0 moves by -100 to end at 0.
                    if (dx < 0) {
                        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 1000);
                        mTotalX = 0;
                    } else {
                        mScroller.startScroll(getScrollX(), 0, CommonUtil.dp2px(mCtx, 120) - getScrollX(), 0, 1000);
                        mTotalX = CommonUtil.dp2px(mCtx, 120);
                    }
                    invalidate();
                }
                break;
        }


        // Every event that reaches this line also goes through LinearLayout's handling, and that
        // result is what is returned.
        return super.onTouchEvent(event);
    }

    public SlideLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

}
