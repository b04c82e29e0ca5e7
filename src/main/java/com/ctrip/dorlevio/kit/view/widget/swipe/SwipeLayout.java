// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.swipe.SwipeLayout (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top view (the last child) slides left to show the view under it (the first child,
 * e.g. move and delete buttons). The slide snaps open or closed on release.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Callbacks fire from settle when the target state flips. That happens as the slide starts,
     * not when the animation finishes.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    /**
     * Duplicates are kept, so a listener added twice is called twice, and remove drops one
     * occurrence per call.
     */
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    /**
     * This is the target state, not the current position. It is set when a settle begins and read
     * by onLayout to place the surface.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last child can be grabbed, and nothing can be grabbed while swiping is
                // disabled.
                return swipeEnabled && child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface between fully open and closed. With a 120 px bottom view, left
                // -150 becomes -120 and left 10 becomes 0, so the row never slides right.
                return Math.max(-dragRange(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragRange();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no velocity the
                // row opens only past half the range: with 120 px, left -70 opens (70 > 60) and
                // left -60 closes.
                boolean shouldOpen = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > dragRange() / 2);
                settle(shouldOpen);
            }
        });
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragRange() {
        // With fewer than two children the range is 0, so the clamp pins the surface at 0 and the
        // open target is also 0.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void settle(boolean toOpen) {
        View surface = surface();
        if (surface == null) return;
        // The helper returns true while the view still has to move. The redraw then drives
        // computeScroll frame by frame until the slide stops.
        if (dragHelper.smoothSlideViewTo(surface, toOpen ? -dragRange() : 0, 0)) {
            postInvalidateOnAnimation();
        }
        if (toOpen != open) {
            open = toOpen;
            // open is updated before the callbacks so isOpen reports the new state inside them.
            // Iterating a copy lets a listener add or remove listeners during its callback.
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (toOpen) l.onOpen(this);
                else l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int w = bottomView.getMeasuredWidth();
            // After FrameLayout's own pass, the bottom view is moved flush to the right edge,
            // under the area the surface slides away from.
            bottomView.layout(getWidth() - w, 0, getWidth(), bottomView.getMeasuredHeight());
            View surface = surface();
            // Re-applies the offset from open so a relayout leaves an open row open instead of
            // snapping it back to 0.
            int offset = open ? -w : 0;
            surface.layout(offset, 0, offset + surface.getMeasuredWidth(), surface.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the drag helper sees the
        // moves and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        // Disabling also animates the row closed, because with capture off the user could no
        // longer drag it shut.
        if (!enabled) close();
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }
}
