/*
 * Adds drag reordering for a CustomRecyclerViewAdapter, which must be set through
 * setRecyclerAdapter first because every callback reaches the entry list through it. onMove swaps
 * entries in the adapter's live list one step at a time and records the step's positions.
 * clearView, which runs when the gesture ends, passes the reordered list to UpdateSortListener if
 * those positions differ, then resets them. onSelectedChanged shades the active row light gray and
 * clearView turns it white again.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView长按相关滑动抽象类实现
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * recyclerView适配器
     */
    private CustomRecyclerViewAdapter adapter;

    /**
     * 排序变化后的更新回调
     */
    private UpdateSortListener updateSortListener;
    /**
     * 改变前后位置
     */
    private int fromPos;
    /**
     * Each onMove call overwrites both fields, so they hold the last step and not where the drag
     * began. Calls onMove(0,1) then onMove(1,2) leave them at 1 and 2.
     */
    private int toPos;

    public ItemTouchHelperCallback() {
        super();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 3585, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}).isSupported) {
            return;
        }
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.WHITE);

        // Resetting both to 0 means a later press and release with no onMove finds them equal and
        // sends no update.
        if (fromPos != toPos) {
            if (updateSortListener != null) {
                updateSortListener.updateSort(adapter.getDataList());
            }
            fromPos = toPos = 0;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 3581, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The footer row can never be dragged.
        if (viewHolder instanceof CustomRecyclerViewAdapter.VHFooter) {
            return makeMovementFlags(0, 0);
        }
        // Grid layouts allow dragging in all four directions, while other layouts allow only up
        // and down. The swipe directions are 0 in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recyclerView, source, target}, this, changeQuickRedirect, false, 3582, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Adapter positions are used directly as list indices, and any move that reaches or passes
        // the entry count, such as one onto the footer, is refused.
        if (toPosition >= adapter.getDataList().size() || fromPosition >= adapter.getDataList().size()) {
            return false;
        }

        // Adjacent swaps move one entry while keeping the others in order. From 1 to 4, the swaps
        // are (1,2), (2,3) and (3,4), so the entry ends at index 4 and the old entries 2 to 4
        // shift up one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }

        this.fromPos = fromPosition;
        this.toPos = toPosition;

        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false, 3584, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The check skips the idle call, which ItemTouchHelper makes with a null holder when a
        // gesture ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(direction)}, this, changeQuickRedirect, false, 3583, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        //滑动事件  滑动删除
        int position = viewHolder.getAdapterPosition();
        adapter.notifyItemRemoved(position);
        adapter.getDataList().remove(position);
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setRecyclerAdapter(CustomRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置排序后更新逻辑
     *
     * @param listener
     */
    public void setUpdateSortListener(UpdateSortListener listener) {
        this.updateSortListener = listener;
    }

    /**
     * 更新排序
     */
    public interface UpdateSortListener<T> {
        void updateSort(List<T> list);
    }
}
