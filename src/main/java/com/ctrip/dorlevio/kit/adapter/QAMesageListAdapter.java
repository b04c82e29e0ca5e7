/*
 * Lists common questions as rows of title text and passes a tapped question to a listener.
 * updateMembers replaces the whole list and redraws it. Each bind attaches a click handler that
 * reports the row's position and its model, and does nothing while no listener is set.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.model.QuestionItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题消息
 */
public class QAMesageListAdapter extends RecyclerView.Adapter<QAMesageListAdapter.QAMsgItemHolder> {

    /**
     * Context whose inflater builds every row view.
     */
    private Context mContext;
    private List<QuestionItemModel> members;
    private OnRecyclerViewItemClickListener<QuestionItemModel> itemClickListener;

    public QAMesageListAdapter(Context mContext) {
        this.mContext = mContext;
        members = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not shown. The argument must be non-null.
     */
    public void updateMembers(List<QuestionItemModel> memberList) {
        members.clear();
        members.addAll(memberList);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener<QuestionItemModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public QAMsgItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_recycle_item_qa_message, parent, false);
        return new QAMsgItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QAMsgItemHolder holder, int position) {
        // Item and position are captured when the row is bound, and the click handler below
        // reports these values.
        QuestionItemModel item = members.get(position);

        holder.tvTitle.setText(item.getQuestionStr());

        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // The title view is passed as the clicked view, along with the bound position
                    // and its question model.
                    itemClickListener.onItemClick(holder.tvTitle, position, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class QAMsgItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        QAMsgItemHolder(View itemView) {
            super(itemView);
            tvTitle = FindViewUtils.findView(itemView, R.id.tv_title);
        }
    }
}
