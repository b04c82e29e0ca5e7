/*
 * Shows the members of a group conversation as a role-sorted list with section headers, and
 * handles the transfer-owner, invite and delete actions. onActivityCreated reads the Conversation
 * from the arguments, wires the RecyclerView and starts loadGroupMembers. That method fetches
 * members on a background thread, then on the UI thread sets isOwner, sorts the members, builds
 * sectionList to match the sorted order, and updates the adapter and title. The click handlers
 * rely on isOwner and isAgentServerInGroup, which stay false until a load succeeds. The fragment
 * is on the event bus from onActivityCreated to onDestroyView, and each MemberOperationEvent
 * reloads the list.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.GroupMemberAdapter;
import com.ctrip.implus.kit.events.InviteAgentEvent;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity;
import com.ctrip.dorlevio.kit.view.widget.SectionDecoration;
import com.ctrip.dorlevio.kit.view.widget.WindowInsetsFrameLayout;
import com.ctrip.implus.kit.view.widget.dialog.InviteBottomDialog;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class GroupMembersFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Comes from the arguments in onActivityCreated and must be set before any loader or handler
     * runs, because all of them dereference it.
     */
    private Conversation conversation;

    private GroupMemberAdapter memberAdapter;

    /**
     * Holds one header label per member, in the same order as the adapter's rows, so index i is
     * the section name for row i; the decoration listener reads it by position.
     */
    private List<String> sectionList = new ArrayList<>();

    /**
     * Set only after a successful load; until then the owner-only actions show their "only main"
     * toast.
     */
    private boolean isOwner;
    private boolean isAgentServerInGroup;

    /**
     * Stores the conversation under the "CONVERSATION" key, which onActivityCreated reads back, so
     * the fragment needs to be created here for getArguments to hold it.
     */
    public static GroupMembersFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("CONVERSATION", conversation);
        GroupMembersFragment fragment = new GroupMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String generatePageCode() {
        return "DorleVio_Vendor_groupchat_member";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so
        // MemberOperationEvent reloads arrive only while the view exists.
        EventBusManager2.register2(this);
        Bundle bundle = getArguments();
        conversation = bundle.getParcelable("CONVERSATION");
        initToolbar(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_group_members), true);
        RecyclerView recyclerView = (RecyclerView) $(getView(), R.id.rv_members);
        //底部操作栏固定隐藏
        LinearLayout llBottomContainer = (LinearLayout) $(getView(), R.id.ll_bottom_container);
        llBottomContainer.setVisibility(View.GONE);
        $(getView(), R.id.tv_transfer_owner).setOnClickListener(this);
        $(getView(), R.id.tv_invite_member).setOnClickListener(this);
        $(getView(), R.id.tv_delete_member).setOnClickListener(this);
        memberAdapter = new GroupMemberAdapter(conversation);
        memberAdapter.setShowIdentityTipView(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initDecoration(recyclerView);
        // With selection mode NONE the list is display-only; member changes go through the
        // transfer, invite and delete screens instead.
        memberAdapter.setSelectMode(GroupMemberAdapter.SelectMode.NONE);
        recyclerView.setAdapter(memberAdapter);
        initLoadingLayout(R.id.ll_loading);
        // Runs once here and again for each MemberOperationEvent.
        loadGroupMembers();
    }

    /**
     * Appends the count only when it is positive: a count of 5 gives the members label followed by
     * "(5)", while 0 leaves the bare label.
     */
    public void updateTitle(int count) {
        String title = I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_group_members);
        if (count > 0) {
            title = title + String.format("(%d)", count);
        }
        super.updateTitle(title);
    }

    private void initDecoration(RecyclerView recyclerView) {
        // Positions below zero or past the end of sectionList give null, as before the first load
        // when the list is empty, so those rows get no group.
        SectionDecoration decoration = SectionDecoration.Builder.init(new SectionDecoration.GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (position < 0) {
                    return null;
                }
                if (sectionList.size() > position) {
                    return sectionList.get(position);
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                if (position < 0) {
                    return null;
                }
                if (sectionList.size() > position) {
                    // Inflates with no parent and returns the inner TextView rather than the
                    // inflated root.
                    View view = getLayoutInflater().inflate(R.layout.dorlevio_recycle_item_decoration, null, false);
                    TextView tv = (TextView) FindViewUtils.findView(view, R.id.tv_decoration);
                    tv.setText(sectionList.get(position));
                    return tv;
                } else {
                    return null;
                }
            }
        }).setGroupHeight(DensityUtils.dp2px(getContext(), 40.0F)).build();
        recyclerView.addItemDecoration(decoration);
    }

    private void loadGroupMembers() {
        showLoadingLayoutLoading();
        // The fetch starts off the main thread, and each result branch posts back with
        // runOnUiThread because it touches views and the adapter.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
                    public void onMembersLoaded(StatusCode errCode, final List<GroupMember> members, String errMsg) {
                        // A failure status, a null list or an empty list all lead to the no-data
                        // state, and the adapter keeps whatever it showed before.
                        if (errCode == StatusCode.SUCCESS && members != null && members.size() > 0) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingLayout();
                                    // Ownership and agent presence are computed from the unsorted
                                    // list returned by the service.
                                    isOwner = isGroupOwner(members);
                                    List<GroupMember> observableMembers = sortByIdentity(members);
                                    // Must take the sorted list so that each label lines up with
                                    // the adapter row at the same index.
                                    setSectionList(observableMembers);
                                    memberAdapter.updateMembers(observableMembers);
                                    updateTitle(observableMembers.size());
                                    isAgentServerInGroup = GroupMembersUtils.isAgentServerExist(members);
                                }
                            });
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingLayout();
                                    showLoadingLayoutNoData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onResult(StatusCode code, List<GroupMember> result, String message) {
                        // Forwards the service callback to onMembersLoaded, which holds the
                        // success and failure handling.
                        onMembersLoaded(code, result, message);
                    }
                });
            }
        });
    }

    /**
     * Builds the display order in five passes over the same list: master agents, then ordinary
     * agents (both skipping anyone isBCustomer marks for this conversation), then customers and B
     * customers, then robots, then any member not yet added, found by contains. For example [robot
     * R, customer C, master agent M] becomes [M, C, R].
     */
    private List<GroupMember> sortByIdentity(List<GroupMember> originMembers) {
        List<GroupMember> targetMembers = new ArrayList<>();
        //客服组长
        for (GroupMember member : originMembers) {
            if (!GroupMembersUtils.isBCustomer(member, conversation) && (GroupMembersUtils.isMasterVendorAgent(member) || GroupMembersUtils.isMasterCtripAgent(member))) {
                targetMembers.add(member);
            }
        }
        //客服
        for (GroupMember member : originMembers) {
            if (GroupMembersUtils.isBCustomer(member, conversation)) {
                continue;
            }
            if (GroupMembersUtils.isOrdinaryVendorAgent(member) || (GroupMembersUtils.isOrdinaryCtripAgent(member))) {
                targetMembers.add(member);
            }
        }
        //客户
        for (GroupMember member : originMembers) {
            if (GroupMembersUtils.isCustomer(member) || (GroupMembersUtils.isBCustomer(member, conversation))) {
                targetMembers.add(member);
            }
        }
        //机器人
        for (GroupMember member : originMembers) {
            if (GroupMembersUtils.isRobot(member)) {
                targetMembers.add(member);
            }
        }
        //其他
        for (GroupMember member : originMembers) {
            if (!targetMembers.contains(member)) {
                targetMembers.add(member);
            }
        }
        return targetMembers;
    }

    private void handleTransferOwner() {
        // O2B conversations always get the "not supported" toast; for the others, only the owner
        // opens the transfer screen.
        if (conversation.getDirection() != ConversationDirection.O2B) {
            if (isOwner) {
                //跳转转让管理页面
                addFragmentWithBottomInAnim(TransferOwnerFragment.newInstance(conversation, false), this);
            } else {
                ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_only_main_customer_can_transfer));
            }
        } else {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_support_show_transfer));
        }
        // The click is traced on every branch, with the current isOwner value.
        ImLogTrace.traceTransferOwnerClick(conversation, isOwner, "chat_setting");
    }

    private void handleInviteMember() {
        //判断是否支持邀请成员
        if (ChatConfig.getInstance().isShowInvitePage(conversation.getBizType())) {
            showInviteBottomDialog();
        } else {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_support_show_invite));
        }
        ImLogTrace.traceInviteMemberClick(conversation, "group_member");
    }

    /**
     * If the first config flag allows it, a dialog offers an agent or a vendor invite, and the
     * second flag decides whether the vendor option is shown; otherwise this goes straight to the
     * vendor invite flow.
     */
    private void showInviteBottomDialog() {
        //判断是否支持邀请客服
        if (ChatConfig.getInstance().isEbkCustomerAllowedToInviteFirst(conversation.getBizType())) {
            //判断是否支持邀请供应商客服
            boolean isSupportInviteVendor = ChatConfig.getInstance().isEbkCustomerAllowedToInviteSecond(conversation.getBizType());
            InviteBottomDialog dialog = new InviteBottomDialog(getContext());
            dialog.setSupportInviteVendor(isSupportInviteVendor);
            dialog.setInviteClickListener(new InviteBottomDialog.OnInviteClickListener() {
                @Override
                public void onAgentClick() {
                    inviteAgentServer();
                }

                @Override
                public void onVendorClick() {
                    inviteVendorServer();
                }
            });
            dialog.show();
        } else {
            inviteVendorServer();
        }
    }

    private void inviteVendorServer() {
        // Only the owner may open the invite screen; others get a toast.
        if (isOwner) {
            //跳转邀请成员页面
            InviteMemberActivity.startInviteActivity(getActivity(), conversation);
        } else {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_only_main_customer_can_invite));
        }
    }

    private void inviteAgentServer() {
        // Uses the flag set by the last successful load, so if an agent is already present the
        // user gets a toast instead of a second request.
        if (isAgentServerInGroup) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_ctrip_customer_service_already_in_group));
        } else {
            StartChatC2ORequestParam requestParam = new StartChatC2ORequestParam();
            requestParam.setCustomerUid(conversation.getCustomerUid());
            // The partner id is used as the numeric group id, so a non-numeric id makes
            // Long.parseLong throw NumberFormatException.
            requestParam.setGroupId(Long.parseLong(conversation.getPartnerId()));
            requestParam.setInitiator(StartChatC2ORequestParam.Initiator.CUSTOMER);
            requestParam.setServiceType(conversation.getBizType());
            requestParam.setSessionId(conversation.getSessionId());
            requestParam.setThreadId(conversation.getThreadId());
            // The request is handed off by posting an event, and the host activity is then closed,
            // so the invite is handled by whichever subscriber receives InviteAgentEvent.
            EventBusManager2.post2(new InviteAgentEvent(requestParam));
            getActivity().finish();
        }
    }

    private void handleDeleteMember() {
        // Uses the same gating as transfer: O2B is not supported, and only the owner opens the
        // delete screen.
        if (conversation.getDirection() != ConversationDirection.O2B) {
            if (isOwner) {
                addFragmentWithBottomInAnim(DeleteMemberFragment.newInstance(conversation), this);
            } else {
                ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_only_main_customer_can_remove));
            }
        } else {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_not_support_show_delete));
        }
        ImLogTrace.traceDeleteMemberClick(conversation, isOwner, "group_member");
    }

    /**
     * Gives each member one label, decided in a fixed order. Agents that isBCustomer marks for
     * this conversation are labelled visitor, matching sortByIdentity, which puts them in the
     * customer pass. Customers and B customers are also visitor, robots get the robot label, and
     * everyone else gets "other".
     */
    private void setSectionList(List<GroupMember> members) {
        sectionList.clear();
        for (GroupMember member : members) {
            if (GroupMembersUtils.isVendorAgent(member) || (GroupMembersUtils.isCtripAgent(member))) {
                if (GroupMembersUtils.isBCustomer(member, conversation)) {
                    sectionList.add(I18NStringManager.getInstance().getString(this.getContext(), R.string.key_dorlevio_visitor));
                } else {
                    sectionList.add(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_customer_service));
                }
            } else if (GroupMembersUtils.isCustomer(member) || GroupMembersUtils.isBCustomer(member, conversation)) {
                sectionList.add(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_visitor));
            } else if (GroupMembersUtils.isRobot(member)) {
                sectionList.add(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_rebot));
            } else {
                sectionList.add(I18NStringManager.getInstance().getString(getContext(), R.string.key_dorlevio_other));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dorlevio_fragment_group_members, container, false);
        // The top window inset is applied only when the inflated root is a
        // WindowInsetsFrameLayout.
        if (layout instanceof WindowInsetsFrameLayout) {
            ((WindowInsetsFrameLayout) layout).setShouldApplyTopInset(true);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view goes away, so no reload starts after the views used by
        // loadGroupMembers are gone.
        EventBusManager2.unregister2(this);
    }

    /**
     * Each member add or remove event starts a full reload, not an in-place list update.
     */
    @Subscribe
    public void onEvent(MemberOperationEvent event) {
        //成员新增或删除后，收到event时，刷新群成员列表
        loadGroupMembers();
    }

    /**
     * Returns true only if a member's userId equals the current account id, ignoring case, and
     * that member is a master vendor agent; a null or empty list gives false.
     */
    private boolean isGroupOwner(List<GroupMember> members) {
        if (members != null && members.size() > 0) {
            for (GroupMember member : members) {
                if (AccountInfoHolder.getInstance().getAccountId().equalsIgnoreCase(member.getUserId())
                        && (GroupMembersUtils.isMasterVendorAgent(member))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches by view id to the three action handlers; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_transfer_owner) {
            handleTransferOwner();
        } else if (id == R.id.tv_invite_member) {
            handleInviteMember();
        } else if (id == R.id.tv_delete_member) {
            handleDeleteMember();
        }
    }
}
