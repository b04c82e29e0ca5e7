/*
 * Grid item decoration: items after the first row get a top gap, and the right offset grows with
 * the column index. Offsets apply only when includeEdge is true.
 */
package ctrip.business.share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.foundation.util.DeviceUtil;

public class CTShareGridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spanCount;
    private boolean includeEdge;

    /**
     * Vertical gap between rows (12dp) and the base horizontal spacing (2dp), converted to pixels
     * once at construction.
     */
    private int spacingHeight = DeviceUtil.getPixelFromDip(12.0F);
    private int spacing = DeviceUtil.getPixelFromDip(2.0F);


    public CTShareGridSpacingItemDecoration(int spanCount,boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            if(position >= spanCount){
                outRect.top = spacingHeight;
            }

            // Integer division: with spacing 6px and spanCount 5, column 0 gets 6/5 = 1px and
            // column 4 gets 30/5 = 6px.
            outRect.right = spacing *(column + 1)/spanCount;
        }

    }
}
