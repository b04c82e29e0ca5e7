/*
 * Binds a list of group members to the cells of a RecyclerView grid. Two placeholder entries,
 * FakeGroupMemberAdd and FakeGroupMemberDel, are drawn as invite and delete buttons, and their
 * clicks go to an ExtraClickListener. The host sets the listener and pushes data through
 * updateMembers, which refills the internal list and refreshes the grid. RecyclerView then creates
 * cells through createMemberItemHolder and binds each one through the typed onBindViewHolder
 * overload. Every method except setExtraClickListener first asks PatchProxy whether the call is
 * redirected, and if so returns the redirect's outcome instead of running its own body.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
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
import com.ctrip.dorlevio.lib.model.FakeGroupMemberAdd;
import com.ctrip.dorlevio.lib.model.FakeGroupMemberDel;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表 Adapter
 */

public class MemberGridAdapter extends RecyclerView.Adapter {
    /**
     * Static redirect that every PatchProxy.proxy call in this class reads. Each call passes its
     * own distinct integer beside it, so the calls can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    // 群成员列表
    private List<GroupMember> members;
    // 监听成员邀请、删除事件
    private ExtraClickListener listener;

    /**
     * The list starts empty, so getItemCount returns 0 until updateMembers runs. The adapter keeps
     * this one list object for its whole life and only clears and refills it.
     */
    public MemberGridAdapter(Context context) {
        this.mContext = context;
        this.members = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // When the proxy reports the call as supported, its boxed Integer replaces the list size.
        // Otherwise the method falls through to the real count.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 437, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds only MemberItemHolder instances when no
        // redirect answers instead.
        onBindViewHolder((MemberItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 438, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // viewType is passed along but not used, so every position inflates the same cell layout.
        return createMemberItemHolder(parent, viewType);
    }

    /**
     * Set this before an invite or delete cell can be clicked, because those click handlers call
     * the listener directly.
     */
    public void setExtraClickListener(ExtraClickListener listener) {
        this.listener = listener;
    }

    public void updateMembers(List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{groupMembers}, this, changeQuickRedirect, false, 433, new Class[]{List.class}).isSupported) {
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list have no effect until the next updateMembers call. A null argument makes addAll
        // throw. notifyDataSetChanged then rebinds every cell; for example, going from 5 to 7
        // entries redraws all 7.
        this.members.clear();
        this.members.addAll(groupMembers);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(MemberItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 435, new Class[]{MemberItemHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // A null entry returns before anything is set, so that holder keeps whatever text, image
        // and listener it was last bound with.
        final GroupMember groupMember = members.get(position);
        if (groupMember == null) {
            return;
        }
        // Holders are recycled, so each branch sets the name, the avatar, the badge visibility and
        // the click listener itself. That way nothing carries over from the cell's previous
        // position.
        if (groupMember instanceof FakeGroupMemberAdd) {
            //邀请入群
            holder.tvUserName.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_invite));
            holder.ivAvatar.setImageResource(R.drawable.dorlevio_invite_member_icon);
            holder.tvIdentityTip.setVisibility(View.GONE);
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 439, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    //通知上层邀请成员
                    listener.onInviteMemberClick();
                }
            });
        } else if (groupMember instanceof FakeGroupMemberDel) {
            //删除群成员
            holder.tvUserName.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_delete));
            holder.ivAvatar.setImageResource(R.drawable.dorlevio_delete_member_icon);
            holder.tvIdentityTip.setVisibility(View.GONE);
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 440, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    //通知上层删除群成员
                    listener.onDeleteMemberClick();
                }
            });
        } else {
            // Clears any invite or delete handler left on a recycled cell, so tapping a real
            // member does nothing.
            holder.itemContentView.setOnClickListener(null);
            // The name falls back from the remark name to the nickname to StringUtils.encryptUID
            // of the user id. TextUtils.isEmpty treats both null and "" as empty. For example, an
            // empty remark with the nickname "Amy" shows "Amy".
            if (!TextUtils.isEmpty(groupMember.getRemarkName())) {
                holder.tvUserName.setText(groupMember.getRemarkName());
            } else if (!TextUtils.isEmpty(groupMember.getUserNickName())) {
                holder.tvUserName.setText(groupMember.getUserNickName());
            } else {
                holder.tvUserName.setText(StringUtils.encryptUID(groupMember.getUserId()));
            }
            //head
            if (GroupMembersUtils.isMasterVendorAgent(groupMember) || GroupMembersUtils.isMasterCtripAgent(groupMember)) {
                String url = groupMember.getUserAvatar();
                int defResId = R.drawable.dorlevio_common_default_agent_avatar;
                // The same default drawable is passed for both fallback arguments of the image
                // loader.
                IMImageLoaderUtil.displayRoundImage(url, holder.ivAvatar, defResId, defResId);

                holder.tvIdentityTip.setVisibility(View.VISIBLE);
                holder.tvIdentityTip.setBackground(mContext.getResources().getDrawable(R.drawable.dorlevio_shape_round_rect_owner));
                holder.tvIdentityTip.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_main_customer_service));
            } else if (GroupMembersUtils.isOrdinaryVendorAgent(groupMember) || GroupMembersUtils.isOrdinaryCtripAgent(groupMember)) {
                String url = groupMember.getUserAvatar();
                int defResId = R.drawable.dorlevio_common_default_agent_avatar;
                IMImageLoaderUtil.displayRoundImage(url, holder.ivAvatar, defResId, defResId);

                holder.tvIdentityTip.setVisibility(View.VISIBLE);
                holder.tvIdentityTip.setBackground(mContext.getResources().getDrawable(R.drawable.dorlevio_shape_round_rect));
                holder.tvIdentityTip.setText(I18NStringManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_customer_service));
            } else if (GroupMembersUtils.isRobot(groupMember)) {
                String url = groupMember.getUserAvatar();
                int defResId = R.drawable.dorlevio_common_default_robot_avatar;
                IMImageLoaderUtil.displayRoundImage(url, holder.ivAvatar, defResId, defResId);

                holder.tvIdentityTip.setVisibility(View.GONE);
            } else {
                // Any member matching no role check is shown with the customer default avatar.
                String url = groupMember.getUserAvatar();
                int defResId = R.drawable.dorlevio_common_default_customer_avatar;
                IMImageLoaderUtil.displayRoundImage(url, holder.ivAvatar, defResId, defResId);

                // The badge is hidden explicitly, because a recycled agent cell may still have it
                // VISIBLE.
                holder.tvIdentityTip.setVisibility(View.GONE);
            }
        }
    }

    public MemberItemHolder createMemberItemHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 434, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (MemberItemHolder) result.result;
        }
        // attachToRoot is false, so the inflated view takes its layout params from the parent
        // while RecyclerView attaches it itself.
        int layoutResId = R.layout.dorlevio_grid_item_group_member;
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return new MemberItemHolder(itemView);
    }

    public static class MemberItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemContentView;
        //头像
        private ImageView ivAvatar;
        //用户名
        private TextView tvUserName;
        //专员角色
        private TextView tvIdentityTip;

        /**
         * The child views are looked up once here, so binding only sets values and never searches
         * the view tree.
         */
        MemberItemHolder(View itemView) {
            super(itemView);
            // These ids must exist in dorlevio_grid_item_group_member, the only layout inflated for
            // this holder.
            itemContentView = (RelativeLayout) FindViewUtils.findView(itemView, R.id.rl_item_view);
            ivAvatar = (ImageView) FindViewUtils.findView(itemView, R.id.iv_avatar);
            tvUserName = (TextView) FindViewUtils.findView(itemView, R.id.tv_username);
            tvIdentityTip = (TextView) FindViewUtils.findView(itemView, R.id.tv_identity_tip);
        }
    }

    /**
     * Both callbacks carry no arguments, so the host decides which members to invite or remove.
     */
    public interface ExtraClickListener {
        //邀请成员加入群聊
        void onInviteMemberClick();

        //从群聊中删除成员
        void onDeleteMemberClick();
    }
}
