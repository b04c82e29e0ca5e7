// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A divider line between rows, or between columns when horizontal, with an inset padding. */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final boolean horizontal;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Divider thickness in pixels; it sets both the space kept after each item and the height or
     * width of the drawn rectangle.
     */
    private int size = 1;
    /**
     * Pixels cut from both ends of each line: a vertical-list row spanning x 0 to 100 with padding
     * 16 gets a line from 16 to 84.
     */
    private int padding;

    /** A vertical list's divider. */
    public RecyclerViewDecoration() {
        this(false);
    }

    public RecyclerViewDecoration(boolean horizontal) {
        this.horizontal = horizontal;
        // Default divider colour, kept until setColor replaces it.
        paint.setColor(0xFFE5E5E5);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, keeps size pixels free on its right edge when
        // horizontal, otherwise on its bottom edge.
        if (horizontal) outRect.set(0, 0, size, 0);
        else outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // No line is drawn after the adapter's last item.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            if (horizontal) {
                c.drawRect(child.getRight(), child.getTop() + padding, child.getRight() + size, child.getBottom() - padding, paint);
            } else {
                c.drawRect(child.getLeft() + padding, child.getBottom(), child.getRight() - padding, child.getBottom() + size, paint);
            }
        }
    }
}
