// Stand-in for the maker's ctrip.voip.uikit.ui.adapter.VoipSwipeRelativeLayout (not in the first commit), written by this project.
package ctrip.voip.uikit.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A call-history row that can be swiped open to show its actions; every open row closes again
 * when VOIP_HISTORY_SWIPE_CLOSE is broadcast locally.
 */
public class VoipSwipeRelativeLayout extends RelativeLayout {
    public static final String VOIP_HISTORY_SWIPE_CLOSE = "ctrip.voip.uikit.VOIP_HISTORY_SWIPE_CLOSE";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scrollTo(0, 0);
        }
    };

    public VoipSwipeRelativeLayout(Context context) {
        super(context);
    }

    public VoipSwipeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
