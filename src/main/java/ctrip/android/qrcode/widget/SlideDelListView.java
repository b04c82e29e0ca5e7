/*
 * A ListView that hands each touch gesture to the SlideDelView row under the finger and keeps a
 * horizontal swipe from turning into a row click. On a down event it finds the touched row and
 * forwards every later event of that gesture to it, while tracking the horizontal distance moved.
 * On release past the threshold the list cancels its own press handling instead of finishing it.
 * setCanSlide(false) turns all of this off and leaves plain ListView behavior.
 */
package ctrip.android.qrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import ctrip.common.util.DeviceInfoUtil;

public class SlideDelListView extends ListView {
	
	private static final String TAG = SlideDelListView.class.getName();
	private SlideDelView mFocusedItemView;
	private boolean canSlide = true;
	
	
	public SlideDelListView(Context context) {
		super(context);
	}
	
	public SlideDelListView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}
	
	public SlideDelListView(Context context, AttributeSet paramAttributeSet, int paramInt) {
		this(context, paramAttributeSet);
	}
	
	@Override
	public ListAdapter getAdapter() {
		// Unwraps the header/footer wrapper so callers get the adapter they set, not the one
		// ListView adds when headers exist.
		ListAdapter listAdapter = super.getAdapter();
		if (listAdapter instanceof HeaderViewListAdapter) {
			listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
		}
		return listAdapter;
	}
	
	private float motionX = 0f;
	private float deltaX = 0f;
	
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if(canSlide) {
			// 找到手指点击的ItemView
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				mFocusedItemView = null;
				int position = pointToPosition((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
				if (position != AdapterView.INVALID_POSITION) {
					// getChildAt indexes only visible children, so the adapter position is shifted
					// by the first visible one.
					View itemView = getChildAt(position - getFirstVisiblePosition());
					if (itemView instanceof SlideDelView) {
						mFocusedItemView = (SlideDelView) itemView;
					}
				} 
			}
			
			if (mFocusedItemView != null) {
				mFocusedItemView.onRequireTouchEvent(paramMotionEvent);
			}
			
			// 横向滑动超过阈值时，抬起手指不触发item点击
			float x = paramMotionEvent.getX();
			switch (paramMotionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					motionX = x;
					deltaX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// Signed distance from the down point; for example, down at x=100 and a move
					// to x=80 gives deltaX=-20, and only its absolute size counts on release.
					deltaX = x - motionX;
					break;
				case MotionEvent.ACTION_UP:
					
					motionX = 0;
					if (Math.abs(deltaX) > DeviceInfoUtil.dipToPixel(5)) {
						
						// Super sees a cancel, so press and scroll state are finished and no item
						// click fires.
						MotionEvent cancel = MotionEvent.obtain(paramMotionEvent);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
						
						return true;
					}
			}
		}
		
		return super.onTouchEvent(paramMotionEvent);
	}

	public boolean isCanSlide() {
		return canSlide;
	}

	public void setCanSlide(boolean canSlide) {
		this.canSlide = canSlide;
	}
	
	
}
