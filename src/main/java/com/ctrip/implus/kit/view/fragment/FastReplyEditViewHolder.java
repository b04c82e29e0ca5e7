/*
 * Shows one page of reply groups in a RecyclerView backed by a ReplyGroupAdapter, with an
 * empty-state view and an edit tip. Item clicks from the adapter are passed on to a listener that
 * the owner sets later. When the holder is built as personal, it attaches drag-to-reorder. After a
 * drag, it pairs each group id in the new order with the sort number held at the same position in
 * the last list given to setDataList, then reports those pairs to a SortChangeListener.
 * setDataList therefore has to run before any drag can produce a report.
 */
package com.ctrip.implus.kit.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.ReplyGroupAdapter;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.ItemTouchHelperCallback;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;

import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.List;

public class FastReplyEditViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    /**
     * The list last passed to setDataList. After a drag, its sortNo values are reused by position
     * as the baseline order.
     */
    List<FastReplyGroup> oldList;
    private final ReplyGroupAdapter replyGroupAdapter;
    /**
     * The adapter's listener reads this field at each event, so it can be set any time after
     * construction.
     */
    private OnRecyclerViewItemClickListener<FastReplyGroup> rvItemClickListener;
    private SortChangeListener sortInfoListener;
    private final RelativeLayout noDataView;
    private final TextView editTipEmptyState;
    /**
     * Decides whether drag is attached, and whether the edit-tip empty state is toggled in
     * setDataList (team pages only).
     */
    private boolean isPersonal;

    public FastReplyEditViewHolder(@NonNull View itemView) {
        // Delegates with personal set to true, so drag-to-reorder is enabled for this constructor.
        this(itemView, true);
        isPersonal = true;
    }

    public FastReplyEditViewHolder(@NonNull View itemView, boolean personal) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_reply_group_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        replyGroupAdapter = new ReplyGroupAdapter(R.layout.dorlevio_recycle_item_fast_reply_group);
        // A fixed wrapper listener is installed once; it forwards to whatever rvItemClickListener
        // holds at event time. Clicks are dropped while that field is null.
        replyGroupAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<FastReplyGroup>() {
            @Override
            public void onItemClick(View view, int position, FastReplyGroup replyGroup) {
                if (rvItemClickListener != null) {
                    rvItemClickListener.onItemClick(view, position, replyGroup);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, FastReplyGroup replyGroup) {
                if (rvItemClickListener != null) {
                    rvItemClickListener.onItemLongClick(view, position, replyGroup);
                }
            }
        });
        replyGroupAdapter.setPullLoadMoreEnable(true);
        recyclerView.setAdapter(replyGroupAdapter);

        noDataView = (RelativeLayout) itemView.findViewById(R.id.rl_no_data_tip);
        editTipEmptyState = (TextView) itemView.findViewById(R.id.edit_notice_empty_state);
        // The text depends on the ChatConfig leader flag; the same choice is repeated in
        // showEditNotice.
        editTipEmptyState.setText(ChatConfig.getInstance().isLeader() ? I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_fast_reply_edit_notice) : I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_fast_reply_leader_edit_notice));
        isPersonal = personal;
        if (isPersonal) {
            enableDrag();
        }
    }

    /**
     * Builds an ItemTouchHelperCallback bound to this adapter. When a drag finishes, the callback
     * receives the reordered list.
     */
    private void enableDrag() {
        // 设置Item拖拽
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback();
        // 设置拖拽监听
        callback.setRecyclerAdapter(replyGroupAdapter);
        callback.setUpdateSortListener(new ItemTouchHelperCallback.UpdateSortListener<FastReplyGroup>() {
            @Override
            public void updateSort(List<FastReplyGroup> newList) {
                // Nothing is reported if no listener is set, or if the new list is null or empty;
                // a missing or empty oldList also stops it below.
                if (sortInfoListener != null && newList != null && newList.size() != 0) {
                    if (oldList != null && oldList.size() != 0) {
                        List<SortInfo> sortInfoList = new ArrayList<>();
                        // Example: before the drag, ids A, B, C have sortNo 1, 2, 3; dragging C to
                        // the top gives newList C, A, B. The loop then emits (C,1), (A,2), (B,3),
                        // so the ids move while the sort numbers stay in place.
                        for (int i = 0; i < oldList.size(); i++) {
                            SortInfo sortInfo = new SortInfo();
                            // 新顺序
                            sortInfo.setId(newList.get(i).getId());
                            // 顺序值(没变）
                            sortInfo.setSortNo(oldList.get(i).getSortNo());
                            sortInfoList.add(sortInfo);
                        }
                        // The full list of pairs is sent, not only the entries that moved.
                        sortInfoListener.onSortChanged(sortInfoList);
                    }
                }
            }
        });
        // 创建ItemTouchHelper并设置与RecyclerView关联
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void disableListFooter() {
        replyGroupAdapter.enableFooter(false);
    }

    public void hideAddFloatButton() {
        itemView.findViewById(R.id.btn_add_group).setVisibility(View.GONE);
    }

    /**
     * A null or empty list shows the no-data view. On team pages it also shows the edit tip.
     */
    public void setDataList(List<FastReplyGroup> info) {
        noDataView.setVisibility(info == null || info.size() == 0 ? View.VISIBLE : View.GONE);
        if (!isPersonal) {
            editTipEmptyState.setVisibility(info == null || info.size() == 0 ? View.VISIBLE : View.GONE);
        }
        // Kept as the baseline that the drag handler reads sort numbers from.
        oldList = info;
        replyGroupAdapter.setDataList(info);
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        itemView.findViewById(R.id.btn_add_group).setOnClickListener(listener);
    }

    public void setRVItemClickListener(OnRecyclerViewItemClickListener<FastReplyGroup> listener) {
        this.rvItemClickListener = listener;
    }

    public void setUpdateSortListener(SortChangeListener listener) {
        this.sortInfoListener = listener;
    }

    /**
     * Fills the separate edit_notice view, using the same leader-based text choice as the
     * empty-state tip, and makes it visible.
     */
    public void showEditNotice() {
        TextView tip = itemView.findViewById(R.id.edit_notice);
        tip.setText(ChatConfig.getInstance().isLeader() ? I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_fast_reply_edit_notice) : I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_fast_reply_leader_edit_notice));
        tip.setVisibility(View.VISIBLE);
    }

}
