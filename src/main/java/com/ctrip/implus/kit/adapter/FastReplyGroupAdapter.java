/*
 * Backs a two-level expandable list of fast-reply groups, where each group expands into its reply
 * contents. setGroups fills the groups list and a parallel contentsByGroup list with one entry per
 * group, so a group's position in one list is also its position in the other. Every count, lookup
 * and view method reads both lists by that shared position. Group rows change their background,
 * arrow rotation and divider with their expanded state, and child rows show each reply's text.
 * Rows are recycled through holder objects kept in view tags, and most methods first offer the
 * call to the Robust PatchProxy and return the patch's result when it reports support.
 */
package com.ctrip.implus.kit.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FastReplyGroupAdapter extends BaseExpandableListAdapter {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * After setGroups this has the same length as contentsByGroup; null groups are kept so
     * positions stay aligned, which is why getGroupView checks each entry for null.
     */
    private List<FastReplyGroup> groups = new ArrayList<>();
    // Reply contents of each group, in group order
    private List<List<FastReplyContent>> contentsByGroup = new ArrayList<>();

    /**
     * Replaces all groups and contents and refreshes the list. A null list leaves the adapter
     * empty. Null entries, and groups without scripts, get an empty contents entry.
     */
    public void setGroups(List<FastReplyGroup> groups) {
        // When an installed patch handles this call, isSupported is true and the patch replaces
        // the body below; otherwise the original code runs, as in every proxied method here.
        if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 493,
                new Class[]{List.class}).isSupported) {
            return;
        }
        // Both lists are cleared before refilling so they stay index-aligned; clearing only one
        // would shift every later group's contents.
        this.groups.clear();
        contentsByGroup.clear();
        if (groups != null) {
            // The caller's entries are copied into this adapter's own list, so later edits to the
            // caller's list are not seen until setGroups runs again.
            this.groups.addAll(groups);
            for (FastReplyGroup group : groups) {
                // For example, groups [A with 2 scripts, null, B with null scripts] give contents
                // sizes 2, 0 and 0, so getChildrenCount never reads a null entry.
                if (group != null && group.getCustomerScripts() != null) {
                    contentsByGroup.add(group.getCustomerScripts());
                } else {
                    contentsByGroup.add(new ArrayList<FastReplyContent>());
                }
            }
        }
        // Without this the attached list keeps drawing the old group count and rows.
        this.notifyDataSetChanged();
    }

    /**
     * No bounds check is made: a position outside 0 to getGroupCount() - 1 throws
     * IndexOutOfBoundsException, and a valid position can still return null when a null group was
     * passed in.
     */
    public FastReplyGroup getGroupItem(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect,
                false, 496, new Class[]{int.class});
        if (result.isSupported) {
            return (FastReplyGroup) result.result;
        }
        return groups.get(groupPosition);
    }

    /**
     * Looks up the group's contents by the shared position and then the child within it; either
     * index out of range throws IndexOutOfBoundsException.
     */
    public FastReplyContent getChildContent(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)},
                this, changeQuickRedirect, false, 497, new Class[]{int.class, int.class});
        if (result.isSupported) {
            return (FastReplyContent) result.result;
        }
        return contentsByGroup.get(groupPosition).get(childPosition);
    }

    public class ChildViewHolder {
        TextView contentView;

        private ChildViewHolder() {}
    }

    public class GroupViewHolder {
        ImageView arrowView;
        TextView titleView;
        TextView countView;
        View dividerView;

        private GroupViewHolder() {}
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 494, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect,
                false, 495, new Class[]{int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return contentsByGroup.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect,
                false, 501, new Class[]{int.class});
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to getGroupItem so the framework and direct callers share one lookup.
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)},
                this, changeQuickRedirect, false, 500, new Class[]{int.class, int.class});
        if (result.isSupported) {
            return result.result;
        }
        return getChildContent(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they follow the position rather than the group; this matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same position in different groups
        // get the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition),
                new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 498,
                new Class[]{int.class, boolean.class, View.class, ViewGroup.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        GroupViewHolder holder;
        // Inflation and the four view lookups happen only for a fresh row; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_dialog_fast_reply_select_group, parent, false);
            holder = new GroupViewHolder();
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_group_arraw);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_number_tip);
            holder.dividerView = convertView.findViewById(R.id.group_divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set the background, arrow rotation and divider, so a row recycled from the
        // other state is fully reset: expanded gives grey, 0 degrees and a hidden divider, and
        // collapsed gives white, 270 degrees and a visible divider.
        if (isExpanded) {
            convertView.setBackgroundColor(Color.parseColor("#F0F2F5"));
            holder.arrowView.setRotation(0);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.arrowView.setRotation(270);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // A null group clears the text, so a recycled row shows no stale title or count.
        if (groups.get(groupPosition) != null) {
            holder.titleView.setText(groups.get(groupPosition).getName());
            // The contents size is formatted into the localized key_dorlevio_some_pair string, e.g.
            // a group with 3 replies passes 3.
            holder.countView.setText(String.format(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_some_pair), contentsByGroup.get(groupPosition).size()));
        } else {
            holder.titleView.setText("");
            holder.countView.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition),
                new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 499,
                new Class[]{int.class, int.class, boolean.class, View.class, ViewGroup.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_dialog_fast_reply_select_child, parent, false);
            holder = new ChildViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_child_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Each child bind paints the whole parent list the same grey used for an expanded group
        // header.
        parent.setBackgroundColor(Color.parseColor("#F0F2F5"));
        // Text is set only when the contents list and the child entry are both non-null.
        if (contentsByGroup.get(groupPosition) != null && contentsByGroup.get(groupPosition).get(childPosition) != null) {
            String content = contentsByGroup.get(groupPosition).get(childPosition).getContent();
            holder.contentView.setText(content);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child clicks to its child click
        // listener.
        return true;
    }

}
