// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.MaxCountLayoutManager (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical LinearLayoutManager whose height is capped at maxCount rows (0 means no cap). */
public class MaxCountLayoutManager extends LinearLayoutManager {
    private int maxCount;

    public MaxCountLayoutManager(Context context) {
        super(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void setMeasuredDimension(android.graphics.Rect childrenBounds, int wSpec, int hSpec) {
        if (maxCount > 0 && getChildCount() > 0) {
            int rowHeight = getChildAt(0).getHeight();
            if (rowHeight > 0) {
                int max = rowHeight * maxCount + getPaddingTop() + getPaddingBottom();
                hSpec = android.view.View.MeasureSpec.makeMeasureSpec(max, android.view.View.MeasureSpec.AT_MOST);
            }
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
