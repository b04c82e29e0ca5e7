/*
 * Backs the two-level quick-reply picker, with groups as parents and each group's reply scripts as
 * children. setGroups fills two parallel lists, one entry per group and one child list per group
 * at the same index, then redraws. Group rows show the name and a localized count of children, and
 * their colour and arrow angle follow the expanded state. Child rows show each script's content on
 * a grey list background. Ids are plain positions and are not marked stable.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.manager.SharkI18NManager;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复选择弹窗
 */
public class ReplyGroupExpandableAdapter extends BaseExpandableListAdapter {

    private List<FastReplyGroup> groupList = new ArrayList<>();
    /**
     * Always the same size as groupList; index i holds the children of group i, or an empty list
     * when that group has none.
     */
    private List<List<FastReplyContent>> contentTreeList = new ArrayList<>();  //二级列表数据

    /**
     * Null clears both lists. A null group or one with no scripts still gets an empty child list,
     * which keeps the indexes aligned. Example: [A with 3 scripts, null] gives child counts 3 and
     * 0.
     */
    public void setGroups(List<FastReplyGroup> groups) {
        groupList.clear();
        contentTreeList.clear();
        if (groups != null) {
            groupList.addAll(groups);
            for (FastReplyGroup group : groups) {
                // 获取树结构
                if (group != null && group.getCustomerScripts() != null) {
                    // The group's own script list is kept, not a copy.
                    contentTreeList.add(group.getCustomerScripts());
                } else {
                    contentTreeList.add(new ArrayList<FastReplyContent>());
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return contentTreeList.get(groupPosition).size();
    }

    @Override
    public FastReplyGroup getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public FastReplyContent getChild(int groupPosition, int childPosition) {
        return contentTreeList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        // A new row is inflated only when there is no recycled view; its views are cached in a
        // holder stored as the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_dialog_fast_reply_select_group, parent, false);
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.ivArrow = convertView.findViewById(R.id.iv_group_arraw);
            viewHolderGroup.tvGroupName = convertView.findViewById(R.id.tv_group_title);
            viewHolderGroup.tvNumber = convertView.findViewById(R.id.tv_number_tip);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        // Expanded rows get a grey background with the arrow at 0 degrees; collapsed rows get
        // white with the arrow turned 270 degrees.
        if (isExpanded) {
            convertView.setBackgroundColor(Color.parseColor("#F0F2F5"));
            viewHolderGroup.ivArrow.setRotation(0);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolderGroup.ivArrow.setRotation(270);
        }

        if (null != groupList.get(groupPosition)) {
            viewHolderGroup.tvGroupName.setText(groupList.get(groupPosition).getName());
            // Fills the localized format string with the group's child count. With the example
            // above, group A shows 3.
            viewHolderGroup.tvNumber.setText(String.format(SharkI18NManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_some_pair), contentTreeList.get(groupPosition).size()));
        } else {
            // A null group slot shows blank text, so a recycled row does not keep the previous
            // group's name.
            viewHolderGroup.tvGroupName.setText("");
            viewHolderGroup.tvNumber.setText("");
        }

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_dialog_fast_reply_select_child, parent, false);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.tvContent = convertView.findViewById(R.id.tv_child_content);
            convertView.setTag(viewHolderChild);

        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        //子选项的布局列表背景色
        parent.setBackgroundColor(Color.parseColor("#F0F2F5"));
        // Text is set only for a non-null child; its content comes from the child's getContent.
        if (null != contentTreeList.get(groupPosition) && null != contentTreeList.get(groupPosition).get(childPosition)) {
            String content = contentTreeList.get(groupPosition).get(childPosition).getContent();
            viewHolderChild.tvContent.setText(content);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be picked, so the list sends child click events for all reply scripts.
        return true;
    }


    private class ViewHolderGroup {
        ImageView ivArrow;
        TextView tvGroupName;
        TextView tvNumber;
    }

    private class ViewHolderChild {
        TextView tvContent;
    }
}
