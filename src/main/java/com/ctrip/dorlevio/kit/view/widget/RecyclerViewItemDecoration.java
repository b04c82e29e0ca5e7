// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.RecyclerViewItemDecoration (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Fixed spacing around every row: left, top, right, bottom in pixels. */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public RecyclerViewItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
