// Stand-in for the maker's com.ctrip.implus.kit.adapter.TimeSelectAdapter (not in the first commit), written by this project.
package com.ctrip.implus.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts (time zones, locales, hours) to pick from: one at a time in SINGLE mode, any
 * number in MULTI mode. Every change of the selection is reported with the selected texts.
 */
public class TimeSelectAdapter extends RecyclerView.Adapter<TimeSelectAdapter.ItemHolder> {
    /**
     * Shows a list of texts with a check mark on the selected rows, keeping the selection as row
     * positions rather than as texts. setSelectedPosition replaces the selection with one
     * position, while updateDataList replaces the texts but keeps the positions. Each row click
     * edits the positions according to the mode and redraws every row. The listener then receives
     * the texts at the selected positions, in list order.
     */
    public enum SelectMode {
        SINGLE, MULTI
    }

    public interface SelectChangedListener {
        void onChanged(List<String> items);
    }

    private final List<String> dataList = new ArrayList<>();
    /**
     * These are indexes into dataList. After updateDataList they point at whatever new texts sit
     * at those indexes. An index past the end is neither drawn nor reported, because reporting
     * only walks existing indexes.
     */
    private final List<Integer> selected = new ArrayList<>();
    private SelectMode selectMode = SelectMode.SINGLE;
    private SelectChangedListener selectChangedListener;

    public void setSelectMode(SelectMode mode) {
        this.selectMode = mode == null ? SelectMode.SINGLE : mode;
    }

    public void setSelectChangedListener(SelectChangedListener listener) {
        this.selectChangedListener = listener;
    }

    public void setSelectedPosition(int position) {
        selected.clear();
        // A negative position, such as -1, leaves nothing selected.
        if (position >= 0) selected.add(position);
        notifyDataSetChanged();
    }

    public void updateDataList(List<String> list) {
        dataList.clear();
        if (list != null) dataList.addAll(list); // the selection set before (setSelectedPosition) stays
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_recycle_item_reply_group_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.tvName.setText(dataList.get(position));
        holder.ivCheck.setVisibility(selected.contains(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, because the holder may since have been
            // rebound to another row. NO_POSITION means the row is no longer laid out, so the
            // click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (selectMode == SelectMode.SINGLE) {
                selected.clear();
                selected.add(pos);
            } else if (selected.contains(pos)) {
                // Boxing makes this call remove(Object). Without it, with selected = [4] and pos
                // 4, remove(int) would treat 4 as an index and throw.
                selected.remove(Integer.valueOf(pos));
            } else {
                selected.add(pos);
            }
            // Every row is redrawn because in SINGLE mode the row that was checked before must
            // lose its mark.
            notifyDataSetChanged();
            if (selectChangedListener != null) {
                List<String> items = new ArrayList<>();
                // Walking dataList's indexes reports the texts in list order, not click order. For
                // example, in MULTI mode, clicking row 3 and then row 1 reports [text1, text3].
                for (int i = 0; i < dataList.size(); i++) {
                    if (selected.contains(i)) items.add(dataList.get(i));
                }
                selectChangedListener.onChanged(items);
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_group_name);
            ivCheck = itemView.findViewById(R.id.iv_check_state);
        }
    }
}
