/*
 * Container that lets the user drag its content downward to dismiss it. It watches touches in
 * onInterceptTouchEvent but never intercepts them, so children still get every event, and during a
 * drag it moves itself, shrinks itself and clears its own background. Progress, dismissal and
 * cancellation go to the SwipeListener, and the GestureListener can veto a drag. A release with
 * more than 166 pixels of downward translation dismisses; any other release snaps back through
 * resetViewState.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Description: 手势浏览放让视图
 */
public class WrapGestureView extends RelativeLayout {

    /**
     * Set once a move qualifies as a drag and kept until up or cancel, so later moves follow the
     * finger even if they would not start a drag on their own.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Translation captured at the down event; move offsets are added to it rather than to zero.
     */
    private float startTranslationY;
    private float startTranslationX;

    private GestureListener gestureListener;
    private SwipeListener swipeListener;

    public interface SwipeListener {
        void onSwipeProgress(float offset);

        void onSwipeDismiss();

        void onSwipeCancel();
    }

    public interface GestureListener {
        boolean canStartDrag();
    }

    public WrapGestureView(Context context) {
        this(context, null);
    }

    public WrapGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGestureListener(final GestureListener listener) {
        gestureListener = listener;
    }

    public void setOnSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    private void resetViewState() {
        setAlpha(1);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        // Restores the untouched pose and the black background that is cleared during a drag.
        setBackgroundColor(Color.BLACK);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationY = getTranslationY();
                startTranslationX = getTranslationX();
                break;

            case MotionEvent.ACTION_MOVE:
                //获取当前位置的坐标
                float offsetX = event.getRawX() - downX;
                float offsetY = event.getRawY() - downY;

                // The veto is checked on every move, not only at the start, so it also freezes a
                // drag already in progress.
                if (gestureListener != null && !gestureListener.canStartDrag()) {
                    //当前不允许拖拽
                    break;
                }

                // && binds tighter than ||, so a new drag needs a downward offset greater than
                // twice the touch slop and horizontal drift under half that offset; with a slop of
                // 8, offsetY 40 and offsetX 15 start a drag, while a drag already running
                // continues regardless.
                if (offsetY > 0 && Math.abs(offsetY) > 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(offsetX) < Math.abs(offsetY) / 2 || dragging) {
                    swipeListener.onSwipeProgress(offsetY);

                    setBackgroundColor(0);
                    dragging = true;
                    setTranslationY(startTranslationY + offsetY);
                    setTranslationX(startTranslationX + offsetX);

                    // Scale shrinks with distance and bottoms out at 0.3: offsetY 150 gives 0.7.
                    float alpha = 1 - (offsetY / 500);
                    if (alpha < 0.3) {
                        alpha = 0.3f;
                    }
                    setScaleX(alpha);
                    setScaleY(alpha);
                }
                // Moving above the down point snaps the view back, though dragging stays set.
                if (offsetY < 0) {
                    resetViewState();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetViewState();
                swipeListener.onSwipeCancel();
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    //下拉超过阈值时关闭
                    if (getTranslationY() > 166) {
                        // Dismissal returns early without resetting, so the view stays where it
                        // was released.
                        swipeListener.onSwipeDismiss();
                        return false;
                    }
                }

                resetViewState();
                swipeListener.onSwipeCancel();
                break;
        }

        //返回true会导致点击事件不派发给子视图
        return false;
    }

    /**
     * Claims every event that reaches it, so it keeps receiving the rest of the gesture when no
     * child takes the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
