/*
 * Shows group members in a RecyclerView, one row per member, each with an avatar, a display name,
 * an optional role tag and a check icon. The icon's look and whether the row is clickable depend
 * on the select mode and the member's role. updateMembers replaces the list and carries a single
 * selection over by user id. Clicks change selectedPosition (SINGLE) or the user-id list
 * selectMembers (MULTI), and the result goes to SelectChangedListener. The mode, customer uid and
 * identity-tip setters only store values, so they take effect on the next bind.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each bind branches on this value: NONE hides the icon and disables clicks, SINGLE tracks one
     * row through selectedPosition, and MULTI toggles user ids in selectMembers.
     */
    public enum SelectMode {
        /**
         * 默认的模式，无选择功能。只作为一个群成员列表的展示
         */
        NONE,
        /**
         * 单选模式。
         */
        SINGLE,
        /**
         * 多选模式。展示出群成员的多选框
         */
        MULTI;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The adapter owns this list and refills it in place; null entries are allowed, and their rows
     * are skipped when binding.
     */
    private List<GroupMember> members;
    /**
     * Holds user ids, not positions, so a MULTI selection survives updateMembers; the listener
     * receives this same live list.
     */
    private List<String> selectMembers;
    /**
     * Index into members for SINGLE mode; -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private SelectMode selectMode = SelectMode.NONE;
    /**
     * Compared case-insensitively with each member's user id; that member's row is never
     * selectable.
     */
    private String customerUid;
    /**
     * Used only when deciding whether a member gets the role tag, through
     * GroupMembersUtils.isBCustomer.
     */
    private Conversation conversation;
    private SelectChangedListener selectChangedListener;
    /**
     * When false, bind never touches tvRoleTip, so the tag keeps its layout default.
     */
    private boolean showIdentityTipView;

    /**
     * Called with the adapter's own selectMembers list, not a copy.
     */
    public interface SelectChangedListener {
        void onChanged(List<String> members);
    }

    public GroupMemberAdapter(Conversation conversation) {
        this.conversation = conversation;
        members = new ArrayList<>();
        selectMembers = new ArrayList<>();
    }

    /**
     * Keeps the single selection by user id, not by index. Example: row 2 with uid "u7" is
     * selected and the new list has "u7" at index 0, so selectedPosition becomes 0; if "u7" is
     * absent it stays -1. Only the first match counts, and selectMembers is left untouched.
     */
    public void updateMembers(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 395, new Class[]{List.class}).isSupported) {
            return;
        }
        // An index of -1 or past the end of the old list gives no uid, so no selection is carried
        // over.
        GroupMember selected = selectedPosition >= 0 && selectedPosition < members.size() ? members.get(selectedPosition) : null;
        String selectedUid = selected != null ? selected.getUserId() : null;
        members.clear();
        members.addAll(memberList);
        // Reset before the search so that a member who has left the list leaves no stale
        // selection.
        selectedPosition = -1;
        if (selectedUid != null) {
            for (int i = 0; i < members.size(); i++) {
                GroupMember m = members.get(i);
                if (m != null && selectedUid.equals(m.getUserId())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowIdentityTipView(boolean showIdentityTipView) {
        this.showIdentityTipView = showIdentityTipView;
    }

    public void setSelectChangedListener(SelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    /**
     * The adapter has a single row type, so viewType is passed on without being used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult render = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 402, new Class[]{ViewGroup.class, Integer.TYPE});
        if (render.isSupported) {
            return (RecyclerView.ViewHolder) render.result;
        }
        return createMemberViewHolder(viewGroup, viewType);
    }

    /**
     * The cast holds because every holder comes from createMemberViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 401, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        onBindViewHolder((MemberItemHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull final MemberItemHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 397, new Class[]{MemberItemHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // A null entry returns early, so a recycled holder keeps whatever the previous row left in
        // it.
        final GroupMember member = this.members.get(position);
        if (member == null) {
            return;
        }
        // Decides at the end whether the row gets a click listener or has it cleared.
        boolean isClickable = true;
        // Checks run in this order and the first match wins: owners and agents, then the customer,
        // then the current selection, then ordinary servers. Anyone else is shown as not
        // selectable. GONE frees the checkbox space in NONE mode, while INVISIBLE keeps
        // the space so names stay aligned with selectable rows.
        if (this.selectMode == SelectMode.NONE) {
            holder.ivCheckState.setVisibility(View.GONE);
            isClickable = false;
        } else if (isOwnerServer(member) || GroupMembersUtils.isCtripAgent(member)) {
            holder.ivCheckState.setVisibility(View.INVISIBLE);
            isClickable = false;
        } else if (!TextUtils.isEmpty(this.customerUid) && this.customerUid.equalsIgnoreCase(member.getUserId())) {
            holder.ivCheckState.setVisibility(View.INVISIBLE);
            isClickable = false;
        } else if (this.selectMembers.contains(member.getUserId())) {
            holder.ivCheckState.setVisibility(View.VISIBLE);
            holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_ic_select);
        } else if (isOrdinaryServer(member)) {
            holder.ivCheckState.setVisibility(View.VISIBLE);
            holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_select_none);
        } else {
            holder.ivCheckState.setVisibility(View.VISIBLE);
            holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_select_not_allow);
            isClickable = false;
        }
        // The fallback avatar follows the role: an agent icon for vendor agents, a robot icon for
        // robots, and a customer icon for everyone else.
        String avatar = member.getUserAvatar();
        if (isOwnerServer(member) || isOrdinaryServer(member)) {
            int defaultAvatar = R.drawable.dorlevio_common_default_agent_avatar;
            IMImageLoaderUtil.displayRoundImage(avatar, holder.ivAvatar, defaultAvatar, defaultAvatar);
        } else if (GroupMembersUtils.isRobot(member)) {
            int defaultAvatar = R.drawable.dorlevio_common_default_robot_avatar;
            IMImageLoaderUtil.displayRoundImage(avatar, holder.ivAvatar, defaultAvatar, defaultAvatar);
        } else {
            int defaultAvatar = R.drawable.dorlevio_common_default_customer_avatar;
            IMImageLoaderUtil.displayRoundImage(avatar, holder.ivAvatar, defaultAvatar, defaultAvatar);
        }
        // The name falls back from remark name to nickname to StringUtils.encryptUID of the user
        // id.
        if (!TextUtils.isEmpty(member.getRemarkName())) {
            holder.tvUserName.setText(member.getRemarkName());
        } else if (!TextUtils.isEmpty(member.getUserNickName())) {
            holder.tvUserName.setText(member.getUserNickName());
        } else {
            holder.tvUserName.setText(StringUtils.encryptUID(member.getUserId()));
        }
        // This overrides the icon chosen above. Binding the row at selectedPosition also replaces
        // selectMembers with that single uid and notifies the listener, so the listener fires each
        // time that row is bound.
        if (this.selectMode == SelectMode.SINGLE) {
            if (this.selectedPosition == position) {
                holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_ic_select);
                this.selectMembers.clear();
                this.selectMembers.add(member.getUserId());
                SelectChangedListener listener = this.selectChangedListener;
                if (listener != null) {
                    listener.onChanged(this.selectMembers);
                }
            } else {
                holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_select_none);
            }
        }
        // The listener is set or cleared on every bind because holders are recycled and may still
        // carry a listener from another row.
        if (isClickable) {
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 403, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // The click only records the position and redraws all rows; the SINGLE branch
                    // of bind then updates selectMembers and notifies.
                    if (GroupMemberAdapter.this.selectMode == SelectMode.SINGLE) {
                        GroupMemberAdapter.this.selectedPosition = holder.getAdapterPosition();
                        GroupMemberAdapter.this.notifyDataSetChanged();
                    } else if (GroupMemberAdapter.this.selectMode == SelectMode.MULTI) {
                        if (GroupMemberAdapter.this.selectMembers.contains(member.getUserId())) {
                            GroupMemberAdapter.this.selectMembers.remove(member.getUserId());
                            holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_select_none);
                        } else {
                            GroupMemberAdapter.this.selectMembers.add(member.getUserId());
                            holder.ivCheckState.setBackgroundResource(R.drawable.dorlevio_ic_select);
                        }
                        if (GroupMemberAdapter.this.selectChangedListener != null) {
                            GroupMemberAdapter.this.selectChangedListener.onChanged(GroupMemberAdapter.this.selectMembers);
                        }
                    }
                }
            });
        } else {
            holder.itemContentView.setOnClickListener(null);
        }
        // The first match wins: owners and master agents get the main-service tag, B customers
        // (checked against the conversation) get no tag, and ordinary agents get the service tag.
        if (this.showIdentityTipView) {
            if (isOwnerServer(member) || GroupMembersUtils.isMasterCtripAgent(member)) {
                holder.tvRoleTip.setVisibility(View.VISIBLE);
                holder.tvRoleTip.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.dorlevio_shape_round_rect_owner));
                holder.tvRoleTip.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_main_customer_service));
            } else if (GroupMembersUtils.isBCustomer(member, this.conversation)) {
                holder.tvRoleTip.setVisibility(View.GONE);
            } else if (isOrdinaryServer(member) || GroupMembersUtils.isOrdinaryCtripAgent(member)) {
                holder.tvRoleTip.setVisibility(View.VISIBLE);
                holder.tvRoleTip.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.dorlevio_shape_round_rect));
                holder.tvRoleTip.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_customer_service));
            } else {
                holder.tvRoleTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult render = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0]);
        if (render.isSupported) {
            return ((Integer) render.result).intValue();
        }
        return this.members.size();
    }

    /**
     * True for a master vendor agent; Ctrip agents are checked separately through
     * GroupMembersUtils at the call sites.
     */
    private boolean isOwnerServer(GroupMember member) {
        PatchProxyResult render = PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect, false, 399, new Class[]{GroupMember.class});
        if (render.isSupported) {
            return ((Boolean) render.result).booleanValue();
        }
        return GroupMembersUtils.isMasterVendorAgent(member);
    }

    /**
     * True for an ordinary vendor agent; in MULTI or SINGLE mode these are the only rows left
     * selectable by default.
     */
    private boolean isOrdinaryServer(GroupMember member) {
        PatchProxyResult render = PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect, false, 400, new Class[]{GroupMember.class});
        if (render.isSupported) {
            return ((Boolean) render.result).booleanValue();
        }
        return GroupMembersUtils.isOrdinaryVendorAgent(member);
    }

    /**
     * Looks up the row's views once, so each bind only updates them.
     */
    public static class MemberItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemContentView;
        private ImageView ivAvatar;
        private ImageView ivCheckState;
        private TextView tvRoleTip;
        private TextView tvUserName;

        public MemberItemHolder(View itemView) {
            super(itemView);
            this.itemContentView = (RelativeLayout) FindViewUtils.findView(itemView, R.id.rl_item_view);
            this.ivCheckState = (ImageView) FindViewUtils.findView(itemView, R.id.iv_check_state);
            this.ivAvatar = (ImageView) FindViewUtils.findView(itemView, R.id.iv_avatar);
            this.tvUserName = (TextView) FindViewUtils.findView(itemView, R.id.tv_username);
            this.tvRoleTip = (TextView) FindViewUtils.findView(itemView, R.id.tv_role_tip);
        }
    }

    /**
     * Inflates with the parent for layout params but does not attach the view, as RecyclerView
     * requires.
     */
    @NonNull
    public MemberItemHolder createMemberViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult render = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 396, new Class[]{ViewGroup.class, Integer.TYPE});
        if (render.isSupported) {
            return (MemberItemHolder) render.result;
        }
        return new MemberItemHolder(LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_member, viewGroup, false));
    }
}
