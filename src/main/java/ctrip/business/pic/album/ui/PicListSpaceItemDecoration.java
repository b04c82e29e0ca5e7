/*
 * Adds one-dip gaps between the cells of a grid RecyclerView, plus an optional extra bottom margin
 * under its last row. RecyclerView calls getItemOffsets for each child during layout. Every cell
 * outside the first row gets a top gap, and every cell outside the first column gets a left gap,
 * so each gap appears only once between two neighbours. updateLastRowMarginBottom sets the margin
 * that getItemOffsets later gives to the cells isLastRow picks out; a new value needs a fresh
 * layout pass to show.
 */
package ctrip.business.pic.album.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.DeviceUtil;

public class PicListSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One dip converted to pixels once, when the class loads; it is used for both the top and the
     * left gaps.
     */
    public static final int SPACE = DeviceUtil.getPixelFromDip(1.0f);

    private final int mSpanCount;

    private int mLastRowMarginBottom;

    public PicListSpaceItemDecoration(int spanCount) {
        this.mSpanCount = spanCount;
    }

    // The last row starts after the last full row, or one span back when the count divides evenly.
    private boolean isLastRow(int itemCount, int spanCount, int position) {
        // spanCount must be non-zero. With 7 items in 3 spans, rows is 2 and remainder is 1, so
        // the last row is position 6 alone; with 6 items the remainder is 0 and the last row is
        // positions 3 to 5.
        int rows = itemCount / spanCount;
        int remainder = itemCount % spanCount;
        int lastRowStart;
        if (remainder > 0) {
            lastRowStart = rows * spanCount;
        } else {
            lastRowStart = itemCount - spanCount;
        }
        int lastRowEnd = spanCount + lastRowStart;
        return position >= lastRowStart && position < lastRowEnd;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 39025, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}).isSupported) {
            return;
        }
        if (recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = this.mSpanCount;
        if (childAdapterPosition >= spanCount) {
            rect.top = SPACE;
        }
        if (childAdapterPosition % spanCount != 0) {
            rect.left = SPACE;
        }
        // A zero or negative margin means no bottom offset at all, and isLastRow is not even
        // evaluated.
        if (this.mLastRowMarginBottom <= 0 || !isLastRow(itemCount, spanCount, childAdapterPosition)) {
            return;
        }
        rect.bottom = this.mLastRowMarginBottom;
    }

    public void updateLastRowMarginBottom(int lastRowMarginBottom) {
        this.mLastRowMarginBottom = lastRowMarginBottom;
    }
}
