/*
 * Shows rating tags as toggleable chips and records which ones the user picks. updateData keeps
 * only nodes whose detail type is 2 and clears any earlier picks. Each bind marks a chip selected
 * when a picked node has the same grade, so grade is the identity of a tag. A tap flips the chip's
 * selected state and adds to or removes from the shared pick list, which getSelectedInfos hands
 * out.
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
import com.ctrip.dorlevio.lib.model.ScoreTagNode;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatScoreTagsAdapter extends RecyclerView.Adapter<ChatScoreTagsAdapter.ScoreTagViewHolder> {

    private LayoutInflater inflater;
    /**
     * Only the nodes of detail type 2 from the last updateData call, in their given order; one
     * chip per entry.
     */
    private List<ScoreTagNode> infos;
    /**
     * Nodes the user picked, at most one per grade; cleared by every updateData call.
     */
    private List<ScoreTagNode> selectedInfos; // 评价选择的 tag
    private OnRecyclerViewItemClickListener scoreClickListener;

    public ChatScoreTagsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infos = new ArrayList<>();
        this.selectedInfos = new ArrayList<>();
    }

    public void setScoreClickListener(OnRecyclerViewItemClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }

    /**
     * The list must be non-null, since the for-each loop reads it directly. Example: detail types
     * [1, 2, 2] leave two chips and no picks.
     */
    public void updateData(List<ScoreTagNode> scoreTagNodeList) {
        selectedInfos.clear();
        infos.clear();
        for (ScoreTagNode tagNode : scoreTagNodeList) {
            if (tagNode.getDetailType() == 2) {
                infos.add(tagNode);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScoreTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dorlevio_recycle_item_score_tag, parent, false);
        return new ScoreTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreTagViewHolder holder, int position) {
        // The selected look comes from a grade match, not the same node object, so two shown tags
        // with equal grades both appear selected.
        ScoreTagNode info = infos.get(position);
        if (info != null) {
            holder.tvTag.setText(info.getContent());
            boolean isSelected = false;
            if (CollectionUtils.isNotEmpty(selectedInfos)) {
                for (ScoreTagNode selectedInfo : selectedInfos) {
                    if (selectedInfo != null && selectedInfo.getGrade() == info.getGrade()) {
                        isSelected = true;
                    }
                }
            }
            if (isSelected) {
                holder.tvTag.setSelected(true);
            } else {
                holder.tvTag.setSelected(false);
            }
            // Only the tapped chip changes at once, with no notify call; other rows sharing its
            // grade take the new state when they are next bound.
            holder.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.tvTag.isSelected()) { // 当前是选中状态
                        holder.tvTag.setSelected(false);
                        removeSelectedData(info);  // 从选中列表删除
                    } else {
                        holder.tvTag.setSelected(true);
                        addSelectedData(info);  // 加入选中列表
                    }
                }
            });
        }
    }

    /**
     * Adding a node whose grade is already picked does nothing, which keeps one entry per grade.
     */
    public void addSelectedData(ScoreTagNode node) {
        if (null != node) {
            boolean isSelected = false;
            for (ScoreTagNode infoSelected : selectedInfos) {
                if (infoSelected != null && infoSelected.getGrade() == node.getGrade()) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                selectedInfos.add(node);
            }
        }
    }

    /**
     * Removes the first pick with the same grade and returns at once, so the iterator is never
     * advanced after the list changes. A node with no matching grade leaves the list as it is.
     */
    public void removeSelectedData(ScoreTagNode node) {
        if (null != node) {
            Iterator<ScoreTagNode> iterator = selectedInfos.iterator();
            while (iterator.hasNext()) {
                ScoreTagNode infoSelected = iterator.next();
                if (null != infoSelected && infoSelected.getGrade() == node.getGrade()) {
                    selectedInfos.remove(infoSelected);
                    return;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later taps and the clearing done by
     * updateData.
     */
    public List<ScoreTagNode> getSelectedInfos() {
        return selectedInfos;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class ScoreTagViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;

        public ScoreTagViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTag = FindViewUtils.findView(itemView, R.id.tv_tag);
        }
    }

    public interface ScoreClickListener {
        void onClick(int position);
    }

}
