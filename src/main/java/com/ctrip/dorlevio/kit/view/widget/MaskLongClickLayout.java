/*
 * A LinearLayout that detects a long press on its own. On a down event it posts a runnable that
 * fires after LONG_CLICK_TIME and calls the listener stored through setOnLongClickListener, unless
 * the finger first moves past the touch slop or lifts. isRelease marks the press as finished, so
 * the listener fires at most once per press. isLongClick records that the timer went off, so the
 * release that follows is consumed and children get a cancel instead. Down events are always
 * reported as consumed, so the rest of the gesture reaches this view.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MaskLongClickLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isLongClick = false;//是解决Click和longClick重叠问题
    private boolean isRelease = false;//是否Touch抬起事件处理
    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private static int LONG_CLICK_TIME = 600;//长点击时间
    /**
     * The overriding setOnLongClickListener stores the listener here without calling View's
     * version, so the framework's own long-press handling never gets it.
     */
    private OnLongClickListener longClickListener;//长点击回调
    public MaskLongClickLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3150, new Class[]{Context.class}).isSupported) {
            return;
        }
        ViewConfiguration configuration=ViewConfiguration.get(context);
        // Movement under this distance on both axes still counts as holding still.
        mTouchSlop=configuration.getScaledTouchSlop();
    }

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0]).isSupported) {
                return;
            }
            // Set before the isRelease check, so the release that follows is swallowed.
            isLongClick = true;
            // If the press already moved past the slop or lifted, nothing fires.
            if (isRelease) return;
            isRelease = true;
            if (longClickListener != null) {
                longClickListener.onLongClick(MaskLongClickLayout.this);
            }
        }
    };

    int mTouchSlop;
    int downX = 0;
    int downY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3151, new Class[]{MotionEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Both flags are reset on every down, so each press starts fresh.
                isRelease = false;
                isLongClick = false;
                postDelayed(countDownRunnable, LONG_CLICK_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                // Within the slop on both axes nothing changes and the timer keeps running.
                if(Math.abs(ev.getX() - downX) < mTouchSlop && Math.abs(ev.getY() - downY) < mTouchSlop) {
                }else {
                    if(!isRelease) {
                        isRelease = true;
                        // Moving past the slop cancels the pending long press.
                        removeCallbacks(countDownRunnable);

                        if (isLongClick) {
                            isLongClick = false;

                            return true;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL: // 事件被拦截
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:

                // Any end of the gesture stops the timer, so a press shorter than 600 ms never
                // fires the listener.
                isRelease = true;
                removeCallbacks(countDownRunnable);

                // After a long click, the release is consumed here and children receive a cancel
                // instead, so no click follows the long press.
                if (isLongClick) {
                    isLongClick = false;
                    // Children get a copy with the action changed to cancel, so no click follows
                    // the long press; the copy is recycled after dispatch.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    return true;
                }

                break;
        }

        //按下事件总是消费，以便继续收到后续事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Children still receive the down, but true is returned whatever they do.
            super.dispatchTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    public MaskLongClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaskLongClickLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
