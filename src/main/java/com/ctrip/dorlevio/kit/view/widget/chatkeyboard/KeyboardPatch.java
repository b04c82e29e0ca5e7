/*
 * Pads the bottom of a content view by the height the soft keyboard covers, pushing the content
 * above it, and reports keyboard open and closed transitions to a listener. enable switches the
 * window to adjust-resize and attaches the global layout listener. disable switches to adjust-pan
 * and detaches it.
 */
package com.ctrip.dorlevio.kit.view.widget.chatkeyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 监听布局变化，按软键盘占用的高度给内容视图设置底部内边距，使其随键盘顶起
 */
public class KeyboardPatch {

	public static ChangeQuickRedirect changeQuickRedirect;
	private Activity activity;
	private View decorView;
	private View contentView;
	private boolean isOpend = false;
	private KeyboardStateChangedListener listener;
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onGlobalLayout() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3518, new Class[0]).isSupported) {
				return;
			}
			Rect r = new Rect();
			decorView.getWindowVisibleDisplayFrame(r);
			int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
			// Example: a 2400 px screen with visible bottom 1560 gives padding 840. When the frame
			// reaches 2400 again, the padding returns to 0.
			int heightDifference = screenHeight - r.bottom;
			// Padding is set only when it changes, because setPadding requests another layout,
			// which calls this method again. Left, top and right padding are reset to 0.
			if (contentView != null && contentView.getPaddingBottom() != heightDifference) {
				contentView.setPadding(0, 0, 0, heightDifference);
			}
			// isOpend makes the listener fire only on a change of state, not on every layout pass.
			if (heightDifference != 0) {
				if (!isOpend) {
					isOpend = true;
					if (listener != null) {
						listener.onChanged(isOpend);
					}
				}
			} else {
				if (isOpend) {
					isOpend = false;
					if (listener != null) {
						listener.onChanged(isOpend);
					}
				}
			}
		}
	};

	public KeyboardPatch(Activity activity, View contentView) {
		this.activity = activity;
		this.decorView = activity.getWindow().getDecorView();
		this.contentView = contentView;
	}

	public void disable() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0]).isSupported) {
			return;
		}
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	public void enable() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3516, new Class[0]).isSupported) {
			return;
		}
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	public void setListener(KeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	public interface KeyboardStateChangedListener {
		void onChanged(boolean opend);
	}
}
