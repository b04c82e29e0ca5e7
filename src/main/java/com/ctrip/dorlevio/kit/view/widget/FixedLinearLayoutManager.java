/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException during child layout and prints its
 * stack trace. Its smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed instead of
 * the default. That scroller asks this manager for the scroll direction, so orientation and
 * reverse layout still apply. Overridden methods check PatchProxy.proxy first and return early
 * when it reports support.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 捕获布局时出现的 IndexOutOfBoundsException，并提供自定义速度的平滑滚动
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 3112, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}).isSupported) {
            return;
        }
        try {
            // Only IndexOutOfBoundsException is caught, which abandons this layout pass; any other
            // exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 3113, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}).isSupported) {
            return;
        }
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // The anonymous scroller has its own static redirect field, separate from the outer
            // class's field.
            public static ChangeQuickRedirect changeQuickRedirect;
            // 返回：滑过1px时经历的时间(ms)。
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, which the scroller multiplies by the
                // distance, so a 1000-pixel scroll takes about 50 ms. This method has no proxy
                // check.
                return 0.05F;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 3114, new Class[]{Integer.TYPE});
                if (proxyResult.isSupported) {
                    return (PointF) proxyResult.result;
                }
                // Delegates to the enclosing manager, which works out the direction from its own
                // orientation and layout state.
                return FixedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
