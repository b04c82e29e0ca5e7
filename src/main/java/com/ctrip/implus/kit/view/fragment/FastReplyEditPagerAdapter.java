/*
 * Adapter with exactly two pages: position 0 shows personal reply groups, and position 1 shows all
 * other groups. setDataList splits one incoming list into the two backing lists and rebinds both
 * pages. onBindViewHolder gives the personal page the sort and add listeners; on the team page it
 * turns off the footer, shows the edit notice and hides the add button. Listeners given through
 * the setters are read only at bind time, so they take effect on the next bind.
 */
package com.ctrip.implus.kit.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复 编辑列表 ViewPage适配器
 */
public class FastReplyEditPagerAdapter extends RecyclerView.Adapter<FastReplyEditViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 个人分组
     */
    private static final int TYPE_PERSONAL = 0;
    /**
     * 团队分组
     */
    private static final int TYPE_TEAM = 1;

    /**
     * Groups with owner type 3, bound to page 0.
     */
    private final List<FastReplyGroup> data = new ArrayList<>();
    /**
     * Every other group, bound to page 1.
     */
    private final List<FastReplyGroup> groupData = new ArrayList<>();
    private View.OnClickListener addButtonClickListener;
    private OnRecyclerViewItemClickListener<FastReplyGroup> onRVItemClickListener;

    private SortChangeListener sortInfoListener;

    /**
     * Position and view type coincide; -1 is returned for any position other than 0 or 1, which an
     * item count of 2 never produces.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_PERSONAL;
            case 1:
                return TYPE_TEAM;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public FastReplyEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 2421, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (FastReplyEditViewHolder) proxyResult.result;
        }
        // Both pages use the same layout; only the team holder is built with the extra false
        // argument.
        if (viewType == FastReplyEditPagerAdapter.TYPE_PERSONAL) {
            return new FastReplyEditViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dorlevio_fast_reply_edit_page, parent, false));
        }
        return new FastReplyEditViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dorlevio_fast_reply_edit_page, parent, false),
                false);
    }


    @Override
    public void onBindViewHolder(@NonNull FastReplyEditViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 2422, new Class[]{FastReplyEditViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Positions double as the type constants, so 0 gets the personal list and 1 gets the team
        // list.
        holder.setDataList(position == TYPE_PERSONAL ? data : groupData);
        holder.setRVItemClickListener(onRVItemClickListener);
        if (position == TYPE_PERSONAL) {
            holder.setUpdateSortListener(sortInfoListener);
            holder.setOnAddClickListener(addButtonClickListener);
        } else {
            holder.disableListFooter();
            holder.showEditNotice();
            holder.hideAddFloatButton();
        }
    }

    /**
     * Clears both lists first, so each call replaces the earlier contents. For example, owner
     * types [3, 1, 3] give two personal groups and one team group. The argument is iterated, so it
     * must not be null.
     */
    public void setDataList(List<FastReplyGroup> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2423, new Class[]{List.class}).isSupported) {
            return;
        }
        this.data.clear();
        this.groupData.clear();
        for (FastReplyGroup group : data) {
            // owner type 3 marks a personal group
            if (group.getOwnerType() == 3) {
                this.data.add(group);
            } else {
                this.groupData.add(group);
            }
        }
        // Rebinds both pages, which also hands over any listeners set since the last bind.
        notifyDataSetChanged();
    }

    public void setOnAddButtonClickListener(View.OnClickListener listener) {
        this.addButtonClickListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<FastReplyGroup> listener) {
        onRVItemClickListener = listener;
    }

    public void setSortInfoListener(SortChangeListener sortInfoListener) {
        this.sortInfoListener = sortInfoListener;
    }

}
