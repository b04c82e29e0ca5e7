/*
 * Drives drag-to-reorder for a FastReplySwipeAdapter list through ItemTouchHelper: rows can be
 * dragged but not swiped, and the footer row cannot move at all. During a drag, onMove shifts the
 * item inside the adapter's data list and records that move's start and end positions. When the
 * drag ends, clearView restores the white background and, if the last move changed position, hands
 * the reordered list to the UpdateSortListener. The adapter must be set with setRecyclerAdapter
 * before any drag.
 */
package com.ctrip.dorlevio.kit.view.widget.swipe;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.adapter.FastReplySwipeAdapter;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public class SwipeItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int fromPS;
    private int toPS;
    private FastReplySwipeAdapter adapter;
    private UpdateSortListener updateSortListener;

    //描述可以向什么方向拖动，滑动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // If a Robust patch handles this call, its result replaces the method body; every override
        // here opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect,
                false, 4324, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The footer holder gets no drag or swipe directions, so it never moves.
        if (viewHolder instanceof FastReplySwipeAdapter.SwipeFooterHolder) {
            return makeMovementFlags(0, 0);
        }
        // Grids allow dragging in all four directions, other layouts only up and down; swipe flags
        // are 0 in both cases, so a user swipe never starts.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    // onMove方法只是关于拖动的方法，当item拖动/移动的时候需要得到互动
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder, target}, this,
                changeQuickRedirect, false, 4325,
                new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //得到ViewHolder的原始位置和移动位置
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A position at or past the data list's size has no data item to swap with, so the move is
        // refused and nothing changes.
        if (toPosition >= adapter.getDataList().size() || fromPosition >= adapter.getDataList().size()) {
            return false;
        }

        // Adjacent swaps shift one item and keep the others in order, e.g. from 1 to 3 on
        // [A,B,C,D]: swap(1,2) gives [A,C,B,D], then swap(2,3) gives [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                List<FastReplyContent> dataList = adapter.getDataList();
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            // Moving up works the same way, e.g. from 3 to 1: swap(3,2) then swap(2,1) turns
            // [A,B,C,D] into [A,D,B,C].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        // Only the latest move is kept, so clearView sees the last step of a drag rather than its
        // overall start and end.
        fromPS = fromPosition;
        toPS = toPosition;

        // The list already matches the new order when RecyclerView is told to move the row.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 4328,
                new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}).isSupported) {
            return;
        }
        super.clearView(recyclerView, viewHolder);
        // Undoes the light grey set in onSelectedChanged; ItemSwipeHolder rows colour their inner
        // item view rather than itemView.
        if (viewHolder instanceof FastReplySwipeAdapter.ItemSwipeHolder) {
            ((FastReplySwipeAdapter.ItemSwipeHolder) viewHolder).item.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }

        // A drag that returns to its starting slot still ends with a final step whose positions
        // differ, so the listener fires then too.
        if (fromPS != toPS) {//拖拽结束后更新数据源
            if (null != updateSortListener) {
                updateSortListener.updateSort(adapter.getDataList());
            }
            // Resetting both to equal values keeps a later pick-up and release without any move
            // from resending the list.
            toPS = 0;
            fromPS = 0;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(direction)}, this, changeQuickRedirect, false, 4326,
                new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        //获得viewHolder的index
        int position = viewHolder.getAdapterPosition();
        adapter.notifyItemRemoved(position);
        adapter.getDataList().remove(position);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false,
                4327, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // ItemTouchHelper reports the idle state on release, possibly with a null holder, so only
        // an active drag or swipe turns the row grey.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof FastReplySwipeAdapter.ItemSwipeHolder) {
                ((FastReplySwipeAdapter.ItemSwipeHolder) viewHolder).item.setBackgroundColor(Color.LTGRAY);
            } else {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * onMove reads the adapter's data list without a null check, so this must be called before the
     * first drag.
     */
    public void setRecyclerAdapter(FastReplySwipeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUpdateSortListener(UpdateSortListener updateSortListener) {
        this.updateSortListener = updateSortListener;
    }

    /**
     * Receives the adapter's whole data list after a reorder; the field holding it is raw, so the
     * list is passed unchecked.
     */
    public interface UpdateSortListener<T> {
        void updateSort(List<T> sortList);
    }
}
