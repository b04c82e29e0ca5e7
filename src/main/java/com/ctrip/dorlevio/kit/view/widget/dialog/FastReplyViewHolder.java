/*
 * Binds one page of the quick-reply pager: an expandable list of reply groups, or an empty-state
 * view when there is no data. The isPersonal flag, set by the two-argument constructor, decides
 * whether the empty state offers an add button. The isPersonal flag also decides whether the
 * three-argument bind wires a click handler to that button. Each bind installs a fresh group
 * adapter and opens the first group. It also keeps at most one group expanded through
 * expandedGroupIndex, which the expand and collapse listeners update together.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.adapter.FastReplyGroupAdapter;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FastReplyViewHolder extends RecyclerView.ViewHolder{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ExpandableListView expandableListView;
    private final RelativeLayout noDataView;
    /**
     * Starts at 0 to match the group that bind expands; -1 means no group is tracked as expanded.
     */
    private int expandedGroupIndex ;
    private boolean isPersonal;
    public FastReplyViewHolder(@androidx.annotation.NonNull View itemView) {
        super(itemView);
        expandableListView = itemView.findViewById(R.id.expand_list);
        noDataView = itemView.findViewById(R.id.rl_no_data_tip);
        expandedGroupIndex =0;
        isPersonal =false;
    }
    public FastReplyViewHolder(@androidx.annotation.NonNull View itemView, boolean isPersonalTip) {
       this(itemView);
       isPersonal = isPersonalTip;
    }

    public void bind(FastReplySelectDialog.OnChildItemClickListener listener, View.OnClickListener addPersonListener, List<FastReplyGroup> data) {
        if (PatchProxy.proxy(new Object[]{listener, addPersonListener, data}, this, changeQuickRedirect, false, 3669, new Class[]{FastReplySelectDialog.OnChildItemClickListener.class, View.OnClickListener.class, List.class}).isSupported) {
            return;
        }
        bind(listener,data);
        if(isPersonal){
            // Only personal pages wire the empty-state add button, after the two-argument bind has
            // set visibility.
            noDataView.findViewById(R.id.tv_add_fast_reply).setOnClickListener(addPersonListener);
        }
    }

    public void bind(FastReplySelectDialog.OnChildItemClickListener listener, List<FastReplyGroup> data) {
        if (PatchProxy.proxy(new Object[]{listener, data}, this, changeQuickRedirect, false, 3668, new Class[]{FastReplySelectDialog.OnChildItemClickListener.class, List.class}).isSupported) {
            return;
        }
        // Null or empty data shows the empty-state view; non-personal pages also hide its add
        // button.
        if (data == null || data.size() == 0) {
            expandableListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if(!isPersonal){
                noDataView.findViewById(R.id.tv_add_fast_reply).setVisibility(View.GONE);
            }
            return;
        }
        expandableListView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        // A new adapter is built on every bind, replacing the list's previous adapter and groups.
        FastReplyGroupAdapter adapter = new FastReplyGroupAdapter();
        adapter.setGroups(data);
        expandableListView.setAdapter(adapter);
        // Group 0 is expanded before the expand listener below is attached, so this first
        // expansion skips the one-open rule.
        expandableListView.expandGroup(0);

        // 为子项设置点击事件
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, adapter, parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, null, changeQuickRedirect, true, 3672, new Class[]{FastReplySelectDialog.OnChildItemClickListener.class, FastReplyGroupAdapter.class, ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE});
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // 在此处处理子项点击事件
            if (listener != null) {
                // The child is looked up by group and child position in the adapter created for
                // this bind.
                FastReplyContent child = adapter.getChildContent(groupPosition, childPosition);
                listener.onChildItemClick(child);
            }
            // The click counts as consumed even when no listener is set.
            return true; // 返回 true 表示消费事件
        });
        // 同一时间只保持一个分组展开
        expandableListView.setOnGroupExpandListener(groupPosition -> {
            if (PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 3671, new Class[]{Integer.TYPE}).isSupported) {
                return;
            }
            // Collapsing the previous group fires the collapse listener, which clears the index
            // because it matches. The new position is then stored. Example: with group 0 open,
            // expanding 2 collapses 0 (index becomes -1) and then stores 2.
            if (expandedGroupIndex != -1) {
                expandableListView.collapseGroup(expandedGroupIndex);
            }
            expandedGroupIndex = groupPosition;
        });
        expandableListView.setOnGroupCollapseListener(groupPosition -> {
            // Only a collapse of the tracked group clears it, so collapsing another group leaves
            // the index unchanged.
            if (expandedGroupIndex == groupPosition) {
                expandedGroupIndex = -1;
            }
        });
    }
    private View getGroupViewByGroupPosition(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 3670, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Converts the group to its flat list position, then subtracts the first visible position
        // to index the on-screen children: flat 7 with first visible 5 gives child 2. Rows
        // scrolled off screen give an out-of-range index, for which getChildAt returns null.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(groupPosition);
        int flatPosition = expandableListView.getFlatListPosition(packedPositionForGroup);
        int first = expandableListView.getFirstVisiblePosition();
        return expandableListView.getChildAt(flatPosition - first);
    }
}
