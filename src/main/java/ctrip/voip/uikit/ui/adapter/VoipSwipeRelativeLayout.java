// Stand-in for the maker's ctrip.voip.uikit.ui.adapter.VoipSwipeRelativeLayout (not in the first commit), written by this project.
package ctrip.voip.uikit.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A call-history row that can be swiped open to show its actions: a left swipe scrolls it by the
 * width of what stands beyond its right edge (the delete holder), a right swipe closes it; every
 * open row closes again when VOIP_HISTORY_SWIPE_CLOSE is broadcast locally.
 */
public class VoipSwipeRelativeLayout extends RelativeLayout {
    public static final String VOIP_HISTORY_SWIPE_CLOSE = "ctrip.voip.uikit.VOIP_HISTORY_SWIPE_CLOSE";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scrollTo(0, 0);
        }
    };

    private float downX;

    public VoipSwipeRelativeLayout(Context context) {
        super(context);
    }

    public VoipSwipeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // A horizontal move past the touch slop is the row's swipe: the child's press is cancelled.
        boolean swipe = ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (swipe) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int open = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                open = Math.max(open, child.getRight() - getWidth());
            }
            scrollTo(ev.getX() < downX ? open : 0, 0);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(closeReceiver, new IntentFilter(VOIP_HISTORY_SWIPE_CLOSE));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeReceiver);
        super.onDetachedFromWindow();
    }
}
