/*
 * Shows a searchable, multi-select list of contacts to invite, mixing skill-group header rows with
 * contact rows in one RecyclerView. Each data item is an InviteContact; getItemViewType and
 * onCreateViewHolder send items that carry a skill group to SkillGroupVH, and every other row to
 * the base adapter, whose ContentVH rows are filled by initItemView. Selection lives in two
 * parallel lists, contact ids and contact objects, which row clicks toggle together and report
 * through InviteMemberListener. The keyword, the skill-group name and the group members are plain
 * setters that read at bind time, so callers must refresh the list after changing them.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.fresco.RoundParams;
import android.common.lib.logcat.L;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.SkillGroup;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.AgentWorkStatus;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteMemberListAdapter extends CustomRecyclerViewAdapter {
    private String keyword; // 搜索关键字，高亮显示匹配
    private String skillGroupFullName; // 展示的技能组全名称，优先于联系人自身的技能组名称
    private List<String> selectMembers = new ArrayList<>(); // 选中的联系人 id
    private List<InviteContact> selectContact = new ArrayList<>(); // 所有选中信息，提供给上层业务层
    /**
     * Receives selection changes, contact clicks and work-status clicks; every call site checks it
     * for null, so leaving it unset just silences the callbacks.
     */
    private InviteMemberListener selectChangedListener;
    /**
     * Contacts whose id is in this list are shown as already selected but cannot be toggled; it is
     * kept by reference and may be null.
     */
    private List<GroupMember> groupMembers;

    /**
     * View type returned for skill-group rows and checked again in onCreateViewHolder to pick
     * SkillGroupVH.
     */
    private static final int TYPE_SKILL_GROUP = 12313;

    /**
     * The context argument is not used; layouts are inflated with the context from ContextHolder
     * instead.
     */
    public InviteMemberListAdapter(int viewType, Context context) {
        super(viewType);
    }

    /**
     * Replaces the selected ids without touching selectContact, so callers that need both lists in
     * step must also call updateSelectContact.
     */
    public void updateSelectMembers(List<String> selectList, boolean notifyChanged) {
        selectMembers.clear();
        selectMembers.addAll(selectList);
        // With notifyChanged false the ids change silently and rows keep their old check icons
        // until the next rebind.
        if (notifyChanged) {
            notifyDataSetChanged();
            if (selectChangedListener != null) {
                // The listener gets the caller's list rather than the internal one.
                selectChangedListener.onSelectChanged(selectList);
            }
        }
    }

    public void updateSelectContact(List<InviteContact> selectList) {
        selectContact.clear();
        selectContact.addAll(selectList);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on the data, so every item in the data list must be an
        // InviteContact or this cast throws.
        if (((InviteContact)getDataList().get(position)).getSkillGroup() != null) {
            return TYPE_SKILL_GROUP;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(View itemView) {
        return new ContentVH(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SKILL_GROUP) {
            View itemView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_skill_group, parent, false);
            return new SkillGroupVH(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void initItemView(RecyclerView.ViewHolder holder, int position, Object obj) {
        initItemView(holder, position, (InviteContact) obj);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skill-group rows are bound here directly; only contact rows go through the base
        // adapter's binding.
        if (holder instanceof SkillGroupVH) {
            SkillGroup skillGroup = ((InviteContact)getDataList().get(position)).getSkillGroup();
            if (skillGroup != null) {
                // The department label is shown only while a search keyword is set, together with
                // the highlighted group name.
                if (!TextUtils.isEmpty(keyword)) {
                    SpannableString spannableString = getSpannableString(skillGroup.getSkillGroupName(), keyword);
                    ((SkillGroupVH)holder).tvDepartment.setVisibility(View.VISIBLE);
                    ((SkillGroupVH)holder).tvContent.setText(spannableString);
                } else {
                    ((SkillGroupVH)holder).tvDepartment.setVisibility(View.GONE);
                    ((SkillGroupVH)holder).tvContent.setText(skillGroup.getSkillGroupName());
                }
                // The click handler is attached only if a listener exists at bind time, and it is
                // checked again at click time in case it was removed since.
                if (getOnRecyclerViewItemClickListener() != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getOnRecyclerViewItemClickListener() != null) {
                                // The position is read again when the click happens, because the
                                // bound position can be stale after items move.
                                int position = holder.getAdapterPosition();
                                getOnRecyclerViewItemClickListener().onItemClick(v, position, (InviteContact) getObject(position));
                            }
                        }
                    });
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    /**
     * Decides first whether the row can be toggled. An offline contact gets the not-allowed icon,
     * and an existing group member gets the checked icon but stays locked. Any other contact is
     * selectable, showing checked or empty by selectMembers. It then fills the avatar, name, state
     * icon, work status, job and skill group, and attaches the toggle handler only to selectable
     * rows.
     */
    public void initItemView(RecyclerView.ViewHolder holder, int position, InviteContact inviteContact) {
        ContentVH contentVH = (ContentVH) holder;
        boolean couldChecked = false;
        if (inviteContact != null) {
            // The offline test comes first, so an offline contact who is also a group member shows
            // the not-allowed icon.
            if (inviteContact.getAgentState() == AgentState.OFFLINE) {
                couldChecked = false;
                contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_select_not_allow);
            } else if (isContactInGroupMember(inviteContact.getContactId())) {
                couldChecked = false;
                contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_ic_select);
            } else {
                couldChecked = true;
                if (selectMembers.contains(inviteContact.getContactId())) {
                    contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_ic_select);
                } else {
                    contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_select_none);
                }
            }

            String headImageUrl = inviteContact.getAvatar();
            // The avatar is rounded with a 30dp radius, and the default agent avatar stands in
            // while loading, on failure and for an empty URL.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .setRoundParams(new RoundParams(DensityUtils.dp2px(ContextHolder.getContext(), 30), 0, 0))
                    .showImageForEmptyUri(R.drawable.dorlevio_common_default_agent_avatar)
                    .showImageOnFail(R.drawable.dorlevio_common_default_agent_avatar)
                    .showImageOnLoading(R.drawable.dorlevio_common_default_agent_avatar)
                    .build();
            ImageLoaderManager.getInstance().displayImage(headImageUrl, contentVH.ivAvatar, imageOptions);

            // The role name is shown as it is and never highlighted. The nick is highlighted only
            // when there is no role name. With neither, the contact id is passed through
            // StringUtils.encryptUID.
            if (!TextUtils.isEmpty(inviteContact.getNameWithRole())) {
                contentVH.tvName.setText(inviteContact.getNameWithRole());
            } else if (!TextUtils.isEmpty(inviteContact.getNick())) {
                if (!TextUtils.isEmpty(keyword)) {
                    contentVH.tvName.setText(getSpannableString(inviteContact.getNick(), keyword));
                } else {
                    contentVH.tvName.setText(inviteContact.getNick());
                }
            } else {
                contentVH.tvName.setText(StringUtils.encryptUID(inviteContact.getContactId()));
            }


            // 用户状态
            AgentState agentState = inviteContact.getAgentState();
            if (agentState == null) {
                contentVH.ivAgentState.setVisibility(View.GONE);
            } else {
                contentVH.ivAgentState.setVisibility(View.VISIBLE);
                // OFFLINE and any state not listed keep the off-work icon, and NO_DISTURB shares
                // the idle icon.
                int drawable = R.mipmap.dorlevio_icon_agent_state_off_work;
                switch (agentState) {
                    case IDLE:
                    case NO_DISTURB:
                        drawable = R.mipmap.dorlevio_icon_agent_state_idle;
                        break;
                    case BUSY:
                        drawable = R.mipmap.dorlevio_icon_agent_state_busy;
                        break;
                    case LEAVE:
                        drawable = R.mipmap.dorlevio_icon_agent_state_leave;
                        break;
                    case OFFLINE:
                    default:
                }
                contentVH.ivAgentState.setImageResource(drawable);
            }

            if (couldChecked) {
                if (selectMembers.contains(inviteContact.getContactId())) {
                    contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_ic_select);
                } else {
                    contentVH.ivCheckedState.setBackgroundResource(R.drawable.dorlevio_select_none);
                }
                // Toggling changes both selection lists together and redraws only this row's icon,
                // without notifying the adapter. The listener gets the live selectMembers list, so
                // it sees later changes unless it copies it.
                contentVH.itemContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectMembers.contains(inviteContact.getContactId())) {
                            selectMembers.remove(inviteContact.getContactId());
                            // Removal from selectContact goes by InviteContact.equals, so it only
                            // stays in step with selectMembers if that equality matches the
                            // contact being clicked.
                            selectContact.remove(inviteContact);
                            ((ContentVH) holder).ivCheckedState.setBackgroundResource(R.drawable.dorlevio_select_none);
                        } else {
                            selectMembers.add(inviteContact.getContactId());
                            selectContact.add(inviteContact);
                            ((ContentVH) holder).ivCheckedState.setBackgroundResource(R.drawable.dorlevio_ic_select);
                        }
                        if (selectChangedListener != null) {
                            selectChangedListener.onSelectChanged(selectMembers);
                            selectChangedListener.onInviteMemberClick(inviteContact);
                        }
                    }
                });
                contentVH.itemContentView.setBackgroundResource(R.drawable.dorlevio_common_btn_bg);
            } else {
                // The listener is cleared because holders are recycled; otherwise a locked row
                // could keep the toggle handler of a selectable contact bound earlier.
                contentVH.itemContentView.setOnClickListener(null);
                // Locked rows get a flat grey background instead of the pressable one used for
                // selectable rows.
                contentVH.itemContentView.setBackgroundResource(R.color.dorlevio_color_grey_eaeaea);
            }

            //上下班状态
            if (inviteContact.getWorkStatus() == AgentWorkStatus.OFF) {
                contentVH.workStatusContainerView.setVisibility(View.VISIBLE);
                contentVH.workStatusView.setTextColor(Color.parseColor("#AAAAAA"));
                contentVH.workStatusView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_off_work));
            } else if (inviteContact.getWorkStatus() == AgentWorkStatus.WORK) {
                contentVH.workStatusContainerView.setVisibility(View.VISIBLE);
                contentVH.workStatusView.setTextColor(Color.parseColor("#111111"));
                contentVH.workStatusView.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_on_work));
            } else {
                contentVH.workStatusContainerView.setVisibility(View.GONE);
            }
            // This handler is attached even when the work-status container is hidden. It only
            // forwards the contact to onWorkStatusClick.
            contentVH.workStatusContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectChangedListener != null) {
                        selectChangedListener.onWorkStatusClick(inviteContact);
                    }
                }
            });

            //岗位信息
            if (!TextUtils.isEmpty(inviteContact.getJobPosition())) {
                // The divider between name and job is shown only when there is a job position to
                // separate.
                contentVH.dividerView.setVisibility(View.VISIBLE);
                contentVH.tvJobPosition.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyword)) {
                    contentVH.tvJobPosition.setText(getSpannableString(inviteContact.getJobPosition(), keyword));
                } else {
                    contentVH.tvJobPosition.setText(inviteContact.getJobPosition());
                }
            } else {
                contentVH.dividerView.setVisibility(View.GONE);
                contentVH.tvJobPosition.setVisibility(View.GONE);
            }


            //技能组
            String groupName = "";
            // A name set on the adapter overrides each contact's own skill-group name; with
            // neither, the skill-group line is hidden.
            if (!TextUtils.isEmpty(skillGroupFullName)) {
                groupName = skillGroupFullName;
            } else {
                groupName = inviteContact.getSkillGroupFullName();
            }

            if (!TextUtils.isEmpty(groupName)) {
                contentVH.tvSkillGroup.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyword)) {
                    contentVH.tvSkillGroup.setText(getSpannableString(groupName, keyword));
                } else {
                    contentVH.tvSkillGroup.setText(groupName);
                }
            } else {
                contentVH.tvSkillGroup.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This only stores the keyword. Rows already on screen keep their old highlighting until the
     * caller refreshes the adapter.
     */
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSkillGroupFullName(String skillGroup) {
        this.skillGroupFullName = skillGroup;
    }

    public void setSelectChangedListener(InviteMemberListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    /**
     * Holds the views of one contact row, looked up once when the holder is created so that
     * binding can reuse them.
     */
    public class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout workStatusContainerView;
        TextView workStatusView;
        ImageView ivCheckedState;
        ImageView ivAgentState;
        ImageView ivAvatar;
        View dividerView; //姓名和岗位信息之间的分割线
        TextView tvJobPosition;
        TextView tvSkillGroup;
        RelativeLayout itemContentView;

        ContentVH(View view) {
            super(view);
            tvName = (TextView) FindViewUtils.findView(view, R.id.tv_username);
            ivCheckedState = (ImageView) FindViewUtils.findView(view, R.id.iv_check_state);
            ivAgentState = (ImageView) FindViewUtils.findView(view, R.id.iv_agent_state);
            ivAvatar = (ImageView) FindViewUtils.findView(view, R.id.iv_avatar);
            itemContentView = (RelativeLayout) FindViewUtils.findView(view, R.id.rl_item_view);
            workStatusContainerView = (LinearLayout) FindViewUtils.findView(view, R.id.ll_work_status_container);
            workStatusView = (TextView) FindViewUtils.findView(view, R.id.tv_work_status);
            tvJobPosition = (TextView) FindViewUtils.findView(view, R.id.tv_job_position);
            tvSkillGroup = (TextView) FindViewUtils.findView(view, R.id.tv_skill_group);
            dividerView = FindViewUtils.findView(view, R.id.divider_name_job);
        }
    }

    /**
     * Compares ids ignoring case. It returns false for a null or empty member list and for an
     * empty contact id, so such contacts stay selectable.
     */
    private boolean isContactInGroupMember(String contactId) {
        if (groupMembers != null && groupMembers.size() != 0 && !TextUtils.isEmpty(contactId)) {
            for (GroupMember groupMember : groupMembers) {
                if (contactId.equalsIgnoreCase(groupMember.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the name and department labels of a skill-group header row.
     */
    public class SkillGroupVH extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvDepartment;

        SkillGroupVH(View view) {
            super(view);
            tvContent = (TextView) FindViewUtils.findView(view, R.id.tv_skill_group_name);
            tvDepartment = (TextView) FindViewUtils.findView(view, R.id.tv_department);
        }
    }

    /**
     * Returns the live internal list, so changes made by a caller alter the adapter's selection
     * directly.
     */
    public List<String> getSelectMembers() {
        return selectMembers;
    }

    public List<InviteContact> getSelectContact() {
        return selectContact;
    }

    /**
     * Colours every case-insensitive occurrence of centerWord in target and returns the text
     * unchanged when there is none. For example, target "Hotel Service" with keyword "SER" passes
     * the lower-case check and matches at 6 to 9, so "Ser" is coloured.
     */
    private SpannableString getSpannableString(String target, String centerWord) {
        SpannableString spannableString = new SpannableString(target);
        String lTarget = target.toLowerCase();
        String lCenterWord = centerWord.toLowerCase();

        // A quick lower-case check skips compiling the pattern when the keyword cannot occur.
        if (lTarget.contains(lCenterWord)) {

            try {
                // Pattern.quote makes regex characters in the keyword match literally, so a
                // keyword such as "a+b" looks for that exact text. Matching runs on the original
                // text, so the span indices line up with the displayed string.
                Pattern pattern = Pattern.compile(Pattern.quote(lCenterWord), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int startIndex = matcher.start();
                    int lastIndex = matcher.end();
                    int foreColor = 0xFF2C7AFF;
                    spannableString.setSpan(new ForegroundColorSpan(foreColor), startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // On any failure the error is logged and the text is returned with whatever spans
                // were already set.
                L.exception(e);
            }
        }

        return spannableString;
    }

    /**
     * Stored by reference with no refresh, so rows already shown keep their locked state until
     * they are rebound.
     */
    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    /**
     * Callbacks for the screen above: onSelectChanged gets the current selected ids after each
     * toggle or notifying update, onInviteMemberClick gets the toggled contact, and
     * onWorkStatusClick gets the contact whose work-status label was tapped.
     */
    public interface InviteMemberListener {

        void onSelectChanged(List<String> selectList);

        void onInviteMemberClick(InviteContact inviteContact);

        void onWorkStatusClick(InviteContact inviteContact);
    }

}
