/*
 * Horizontal list decoration: the first item gets a start margin reduced by a shared shift width,
 * later items a fixed gap, and the last item no right offset. Both dimensions are read once from
 * the application context when the decoration is created.
 */
package ctrip.business.share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.business.share.util.CTShareViewCalculateUtil;
import ctrip.foundation.FoundationContextHolder;

public class CTShareHorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration{
    int margin = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_margin_left);
    int itemSpace = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_space);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This is the last item's index rather than a count: six items give 5.
        int totalItemCount = parent.getAdapter().getItemCount() - 1;
        int moveLeftWidth = CTShareViewCalculateUtil.getMoveLeftWidth();

        if (position == 0){
            // The first item's margin is reduced by CTShareViewCalculateUtil's move-left width,
            // and it goes negative if that width exceeds the margin.
            outRect.left = margin - moveLeftWidth;
        }else {
            outRect.left = itemSpace;
        }

        if (totalItemCount == position){
            outRect.right = 0;
        }
    }
}
