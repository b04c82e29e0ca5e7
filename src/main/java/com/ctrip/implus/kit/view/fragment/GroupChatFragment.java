/*
 * Drives an agent's group chat screen. It builds the toolbar buttons, shows input predictions and
 * the customer info, score and drop-out dialogs, and runs the flows for inviting members and
 * closing the conversation. Closing and inviting need the current member list first. So
 * requestGroupMembersThenOperation shows a progress dialog and hands an operation code to
 * MembersLoadTask, and the callbacks end in OperationDispatchTask calling back into
 * transferMasterThenClose, showInviteBottomDialog, b2bCloseConversation or b2mcCloseConversation
 * on the UI thread. Those steps share ordinaryServerSize and theOnlyOneOrdinaryServerUid with the
 * finish dialog, which uses them to choose between transferring ownership first and closing
 * directly. Most methods first call PatchProxy.proxy and return early with its result when it
 * reports isSupported.
 */
package com.ctrip.implus.kit.view.fragment;

import app.agent.AgentRepository;
import app.agent.GroupMemberManager;
import app.chat.AgentApi;
import app.chat.ChatApi;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import android.common.lib.logcat.L;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.contract.ChatContact;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.presenter.AgentQueueChatPresenter;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity;
import com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity;
import com.ctrip.dorlevio.kit.view.activity.TranslateGuidanceActivity;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.kit.view.widget.dialog.CustomerInfoDialog;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.kit.view.widget.dialog.InviteBottomDialog;
import com.ctrip.implus.kit.view.widget.dialog.ScoreDialog;
import com.ctrip.implus.kit.view.widget.morepanel.report.ReportFragment;
import com.ctrip.dorlevio.kit.view.widget.toolbar.OptionButton;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.ReportInfoModel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatFragment extends BaseChatFragment {
    /**
     * Passed to the PatchProxy.proxy calls made with this fragment as target, including those
     * inside lambdas; each anonymous inner class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Quote information kept for a resend, read and written through getReSendCiteInfo and
     * setReSendCiteInfo; null means nothing is pending, and clearResendCiteInfo puts it back to
     * null.
     */
    protected Map<String, Object> reSendCiteInfo = null;
    /**
     * Count of ordinary vendor agents taken during the last owner check in b2bCloseConversation or
     * transferMasterThenClose. The finish dialog's confirm reads it together with
     * theOnlyOneOrdinaryServerUid.
     */
    private int ordinaryServerSize;
    /**
     * Set only in transferMasterThenClose, when that count is exactly one, and cleared when a new
     * close starts. The finish confirmation then passes it to transferOwnerThenClose.
     */
    private String theOnlyOneOrdinaryServerUid;
    /**
     * Operation codes carried through MembersLoadTask and MembersResultCallback to
     * OperationDispatchTask. That task compares them as the literals 0 to 3, so these values must
     * stay in step with it.
     */
    private static final int TRANSFER_MASTER_THEN_CLOSE_OPERATE = 0;
    private static final int INVITE_MEMBER_OPERATE = 1;

    private static final int B2B_CON_MASTER_TIP_OPERATE = 2;
    private static final int B2MC_CON_CLOSE_OPERATE = 3;
    /**
     * The customer info dialog that is currently open, or null. A new one is only created while
     * this is null.
     */
    private CustomerInfoDialog customerInfoDialog;

    /**
     * Close path for operation code 2. The uid is cleared first, so a value left from an earlier
     * close cannot send the finish dialog down the transfer path. An owner with at least one
     * ordinary vendor agent gets the transfer-or-not prompt. An owner with none, or a non-owner,
     * gets the plain finish dialog. For a non-owner, ordinaryServerSize keeps its previous value,
     * but the cleared uid still routes the confirm to pushScoreWhenClose.
     */
    final void b2bCloseConversation(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2516, new Class[]{List.class}).isSupported) {
            return;
        }
        theOnlyOneOrdinaryServerUid = null;
        if (isGroupOwner(memberList)) {
            ordinaryServerSize = getOrdinaryServer(memberList).size();
            if (ordinaryServerSize > 0) {
                showTipFinishDialog();
            } else {
                //关闭会话
                showFinishGroupDialog();
            }
        } else {
            showFinishGroupDialog();
        }
    }

    /**
     * Close path for operation code 3, the B2MC direction. The group owner is refused with a toast
     * and cannot finish here; anyone else gets the finish dialog. The shared uid was already
     * cleared by handleCloseConversation before this path started.
     */
    final void b2mcCloseConversation(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2517, new Class[]{List.class}).isSupported) {
            return;
        }
        if (isGroupOwner(memberList)) {
            ToastUtils.showShortToast(
                    getContext(),
                    I18NStringManager.getInstance().getI18NString(
                            getContext(),
                            R.string.key_dorlevio_con_can_not_finish)
            );
        } else {
            showFinishGroupDialog();
        }
    }

    /**
     * Copies into a new list the members that GroupMembersUtils classes as ordinary vendor agents,
     * leaving the input untouched. Iterating needs a non-null list, which holds for the lists
     * OperationDispatchTask passes on after its non-empty check.
     */
    private List<GroupMember> getOrdinaryServer(List<GroupMember> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2519, new Class[]{List.class});
        if (proxy.isSupported) {
            return (List<GroupMember>) proxy.result;
        }
        List<GroupMember> result = new ArrayList<>();
        for (GroupMember user : list) {
            if (GroupMembersUtils.isOrdinaryVendorAgent(user)) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Builds a start-chat request that adds an agent server to this group. It uses the
     * conversation's customer uid, session id, thread id and biz type, with CUSTOMER as initiator,
     * and hands the request to the presenter.
     */
    private void inviteAgentServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2512, new Class[0]).isSupported) {
            return;
        }
        StartChatC2ORequestParam startChatC2ORequestParam = new StartChatC2ORequestParam();
        startChatC2ORequestParam.setCustomerUid(conversation.getCustomerUid());
        // The partner id is used as the group id and must parse as a long; otherwise
        // Long.parseLong throws NumberFormatException.
        startChatC2ORequestParam.setGroupId(Long.parseLong(conversation.getPartnerId()));
        startChatC2ORequestParam.setInitiator(StartChatC2ORequestParam.Initiator.CUSTOMER);
        startChatC2ORequestParam.setServiceType(conversation.getBizType());
        startChatC2ORequestParam.setSessionId(conversation.getSessionId());
        startChatC2ORequestParam.setThreadId(conversation.getThreadId());
        mPresenter.inviteOperatorServer(startChatC2ORequestParam);
    }

    /**
     * Only the group owner may open the member invite screen; anyone else gets a toast.
     */
    private void inviteGroupMember(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2513, new Class[]{List.class}).isSupported) {
            return;
        }
        if (isGroupOwner(memberList)) {
            InviteMemberActivity.startInviteActivity(getAttachActivity(), conversation);
        } else {
            ToastUtils.showShortToast(
                    getContext(),
                    I18NStringManager.getInstance().getI18NString(
                            getContext(),
                            R.string.key_dorlevio_only_main_customer_can_invite)
            );
        }
    }

    /**
     * True when some member's user id equals the logged-in account id, ignoring case, and that
     * member is a master vendor agent. A null or empty list gives false, so callers take their
     * non-owner branch.
     */
    private boolean isGroupOwner(List<GroupMember> memberList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2518, new Class[]{List.class});
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (memberList != null && memberList.size() > 0) {
            for (GroupMember user : memberList) {
                if (AccountInfoHolder.getInstance().getAccountId().equalsIgnoreCase(user.getUserId()) && GroupMembersUtils.isMasterVendorAgent(user)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Second stage of the member load, called by LoadRetryCallback after the first request
     * succeeds. It fetches the members of the group named by the partner id and passes them, with
     * the same operation code, to MembersResultCallback for dispatch on the UI thread.
     */
    final void loadGroupMembers(int operation) {
        if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2510, new Class[]{int.class}).isSupported) {
            return;
        }
        DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), new MembersResultCallback(this, operation));
    }

    /**
     * Builds a fragment from a full conversation: the arguments hold type tag 1 and the
     * conversation as a parcelable under CONVERSATION.
     */
    public static GroupChatFragment newInstance(Conversation conversation) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 2495, new Class[]{Conversation.class});
        if (proxy.isSupported) {
            return (GroupChatFragment) proxy.result;
        }

        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 1);
        args.putParcelable("CONVERSATION", conversation);
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a fragment known only by partner id: the arguments hold type tag 2 and the id under
     * PARTNER_ID.
     */
    public static GroupChatFragment newInstance(String partnerId) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{partnerId}, null, changeQuickRedirect, true, 2496, new Class[]{String.class});
        if (proxy.isSupported) {
            return (GroupChatFragment) proxy.result;
        }

        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 2);
        args.putString("PARTNER_ID", partnerId);
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * onAvatarClick casts mPresenter to AgentQueueChatPresenter, so the presenter created here
     * must stay of that type.
     */
    @Override
    public ChatContact.IChatPresenter createPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2527, new Class[0]);
        if (proxy.isSupported) {
            return (ChatContact.IChatPresenter) proxy.result;
        }
        return new AgentQueueChatPresenter();
    }

    @Override
    public ChatInputBar getInputBar() {
        return chatMessageInputBar;
    }

    /**
     * Fills the prediction list for the current input. questLimit 2 asks ChatApi for predictions
     * and shows them with flag true. Any other value asks AgentApi for fast replies and shows them
     * with flag false. Both reply handlers touch mView only when it is non-null.
     */
    @Override
    public void getInputPredictionList(final int questLimit) {
        if (PatchProxy.proxy(new Object[]{questLimit}, this, changeQuickRedirect, false, 2525, new Class[]{int.class}).isSupported) {
            return;
        }
        if (questLimit == 2) {
            // The text is captured here, so the trace records the text that was actually sent even
            // if the input changes before the reply arrives.
            final String reQuestContent = inputBarText;
            DorleVioSdk.getService(ChatApi.class).getInputPredictions(
                    inputBarText,
                    conversation,
                    null,
                    (status, predictions, msg) -> {
                        if (PatchProxy.proxy(new Object[]{reQuestContent, status, predictions, msg}, this, changeQuickRedirect, false, 2529, new Class[]{String.class, ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                            return;
                        }
                        if(mView != null) {
                            // A failed request shows null rather than whatever list came back.
                            mView.showPredictionList(status == ResultCallBack.StatusCode.SUCCESS ? predictions : null, true);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("biztype", conversation.getBizType());
                        map.put("inputcontent", reQuestContent);
                        map.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
                        // The result is 1 when predictions is non-empty and 0 otherwise. It is
                        // judged on the list alone, not on the status.
                        map.put("result", CollectionUtils.isEmpty(predictions) ? "0" : "1");
                        LogTraceAgent.getInstance().trace("174048", map);
                    }
            );

        } else {
            // An empty first argument is passed along with the input text. The handler converts
            // each FastReplyContent into an InputPrediction carrying its content and type.
            DorleVioSdk.getService(AgentApi.class).getFastReplyContents("", inputBarText,
                    (status, replies, msg) -> {
                        if (PatchProxy.proxy(new Object[]{status, replies, msg}, this, changeQuickRedirect, false, 2528, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                            return;
                        }
                        if (status == ResultCallBack.StatusCode.SUCCESS && !CollectionUtils.isEmpty(replies)) {
                            List<InputPrediction> result = new ArrayList<>();
                            for (FastReplyContent content : replies) {
                                InputPrediction m = new InputPrediction();
                                // Unlike the other branch, the keyword is read from inputBarText
                                // when the reply arrives, so it reflects the text at that moment.
                                m.setKeyWord(inputBarText);
                                m.setQuestion(content.getContent());
                                m.setType(content.getType());
                                result.add(m);
                            }
                            if(mView != null) {
                                mView.showPredictionList(result, false);
                            }
                        } else {
                            if(mView != null) {
                                mView.showPredictionList(null, false);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds the toolbar buttons for this conversation. The close button is added according to
     * service role and biz-type config, and the settings button is appended after it when
     * isNeedShowConSetting allows.
     */
    @Override
    public List<OptionButton> getOptionsButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2507, new Class[0]);
        if (proxy.isSupported) {
            return (List<OptionButton>) proxy.result;
        }
        List<OptionButton> buttonList = new ArrayList<>();
        // 邀请成员、邀请服务商
        OptionButton inviteButton = new OptionButton(R.drawable.dorlevio_selector_ic_invite, R.string.key_dorlevio_invite) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Context context, View v, Conversation con) {
                if (PatchProxy.proxy(new Object[]{context, v, con}, this, changeQuickRedirect, false, 2570, new Class[]{Context.class, View.class, Conversation.class}).isSupported) {
                    return;
                }
                // If the input bar reports that it intercepted the back press, the click stops
                // here and no member load starts.
                if (chatMessageInputBar.interceptBackPress()) {
                    return;
                }
                // Inviting needs the member list, so this goes through the asynchronous member
                // load with operation code 1.
                requestGroupMembersThenOperation(INVITE_MEMBER_OPERATE);
                ImLogTrace.logConversationPageEvent(con, "chat");
            }
        };

        OptionButton closeButton = new OptionButton(R.drawable.dorlevio_selector_ic_close, R.string.screenshot_close) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Context context, View v, Conversation con) {
                if (PatchProxy.proxy(new Object[]{context, v, con}, this, changeQuickRedirect, false, 2571, new Class[]{Context.class, View.class, Conversation.class}).isSupported) {
                    return;
                }
                handleCloseConversation();
                ImLogTrace.logConversationPage(con, "chat");
            }
        };
        // Roles 1 and 2 each have their own biz-type switch for the close button, and both hide it
        // while the conversation is in ROBOT status. Any other role value always gets the button.
        if (conversation.getCurrentServiceRole() == 1) {
            if (ChatConfig.getInstance().isAgentCloseableChatFirst(conversation.getBizType()) && conversation.getStatus() != ConversationStatus.ROBOT) {
                buttonList.add(closeButton);
            }
        } else if (conversation.getCurrentServiceRole() == 2) {
            if (ChatConfig.getInstance().isAgentCloseableChatSecond(conversation.getBizType()) && conversation.getStatus() != ConversationStatus.ROBOT) {
                buttonList.add(closeButton);
            }
        } else {
            buttonList.add(closeButton);
        }

        // 进入会话设置页面
        OptionButton settingButton = new OptionButton(R.drawable.dorlevio_group_icon, R.string.key_vbk_app_setting_37999__) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Context context, View v, Conversation con) {
                if (PatchProxy.proxy(new Object[]{context, v, con}, this, changeQuickRedirect, false, 2572, new Class[]{Context.class, View.class, Conversation.class}).isSupported) {
                    return;
                }
                if (chatMessageInputBar.interceptBackPress()) {
                    return;
                }
                GroupConSettingActivity.startGroupSettingActivity(getAttachActivity(), con);
                ImLogTrace.logConversationEventD(con);
            }
        };

        if (isNeedShowConSetting()) {
            buttonList.add(settingButton);
        }

        return buttonList;
    }

    @Override
    public Map<String, Object> getReSendCiteInfo() {
        return reSendCiteInfo;
    }

    @Override
    public void clearResendCiteInfo() {
        reSendCiteInfo = null;
    }

    /**
     * Handles the close button. It clears the recorded single-agent uid and then picks a path. A
     * C2B or B2C conversation whose biz type is in the current agent's C2B close-transfer list
     * loads members for operation code 0. A B2MC conversation loads members for operation code 3.
     * Anything else opens the finish dialog directly, without loading members.
     */
    public void handleCloseConversation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2508, new Class[0]).isSupported) {
            return;
        }
        theOnlyOneOrdinaryServerUid = null;
        L.d("conversation bizType=" + conversation.getBizType() + ";direction=" + conversation.getDirection());
        // If no agent record exists for the current account, the transfer-master branch is
        // skipped.
        AgentInfo agentInfo = AgentRepository.getInstance().findByUid(AccountInfoHolder.getInstance().getAccountId());
        if (agentInfo != null && agentInfo.getC2BCloseTransferMasterAgentBizTypes().contains(conversation.getBizType()) && (conversation.getDirection() == ConversationDirection.C2B || conversation.getDirection() == ConversationDirection.B2C)) {
            requestGroupMembersThenOperation(TRANSFER_MASTER_THEN_CLOSE_OPERATE);
        } else if (conversation.getDirection() == ConversationDirection.B2MC) {
            requestGroupMembersThenOperation(B2MC_CON_CLOSE_OPERATE);
        } else {
            showFinishGroupDialog();
        }
    }

    /**
     * Clicks on one's own avatar are ignored. For other users, the presenter reloads the group
     * members, and the sender is then looked up in GroupMemberManager by partner id and uid; if no
     * member is found, nothing is shown.
     */
    @Override
    public void onAvatarClick(boolean isSelf, String fromUid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelf ? (byte) 1 : (byte) 0), fromUid}, this, changeQuickRedirect, false, 2523, new Class[]{boolean.class, String.class}).isSupported) {
            return;
        }
        if (isSelf) {
            return;
        }
        ((AgentQueueChatPresenter) mPresenter).loadGroupMembers((s, o, msg) -> {
            if (PatchProxy.proxy(new Object[]{fromUid, s, o, msg}, this, changeQuickRedirect, false, 2530, new Class[]{String.class, ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                return;
            }
            GroupMember groupMember = GroupMemberManager.getInstance().getGroupMember(conversation.getPartnerId(), fromUid);
            if (groupMember == null) {
                return;
            }
            // The field is assigned only after show and reset by the finish listener, so clicks
            // while a dialog is open do nothing.
            if (customerInfoDialog == null) {
                // Reporting is offered only when the biz type enables harassment reports, the
                // member is a customer and the conversation is not finished.
                boolean isReport = ChatConfig.getInstance().isReportHarassment(conversation.getBizType()) && GroupMembersUtils.isCustomer(groupMember) && conversation.getStatus() != ConversationStatus.FINISH;
                CustomerInfoDialog dialog = new CustomerInfoDialog(getContext(), isReport);
                dialog.setCustomerInfo(groupMember, isSupportCustomerMoreInfoClick());
                dialog.setBtnClickListener(new CustomerInfoDialog.OnBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMoreInfoClick(String userUid) {
                        if (PatchProxy.proxy(new Object[]{userUid}, this, changeQuickRedirect, false, 2562, new Class[]{String.class}).isSupported) {
                            return;
                        }
                        onAvatarClickMoreInfo(fromUid);
                    }

                    @Override
                    public void onReportClick(ReportInfoModel reportInfoModel) {
                        if (PatchProxy.proxy(new Object[]{reportInfoModel}, this, changeQuickRedirect, false, 2563, new Class[]{ReportInfoModel.class}).isSupported) {
                            return;
                        }
                        if(reportInfoModel != null) {
                            int flag = reportInfoModel.getFlag();
                            ReportFragment.Params params =  new ReportFragment.Params();
                            params.setCustomerId(reportInfoModel.getCustomerUid());
                            params.setGid(reportInfoModel.getGid());
                            params.setReason(reportInfoModel.getReason());
                            params.setServiceType(reportInfoModel.getServiceType());
                            params.setSessionId(reportInfoModel.getSessionId());
                            // Flag 0 opens the report screen in report mode; any other flag opens
                            // it with report set to false.
                            params.setReport(flag == 0);
                            addFragment(ReportFragment.newInstance(params), GroupChatFragment.this);
                        }
                    }

                    @Override
                    public void onSetRemarkClick(String userUid) {
                        if (PatchProxy.proxy(new Object[]{userUid}, this, changeQuickRedirect, false, 2561, new Class[]{String.class}).isSupported) {
                            return;
                        }
                        // Passes both the dialog's user uid and the avatar sender's uid to the
                        // remark editor.
                        addFragment(NameEditFragment.newInstance(userUid, fromUid), GroupChatFragment.this);
                    }
                });
                dialog.setOnFinishListener(() -> customerInfoDialog = null);
                dialog.show(conversation.getSessionId(), conversation.getBizType());
                customerInfoDialog = dialog;
            }
        });
    }

    /**
     * After the base class handles the finish, the UI thread shows the finished toast, marks the
     * held conversation FINISH, hides the menu view and re-checks the input bar state.
     */
    @Override
    public void onChatFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0]).isSupported) {
            return;
        }
        super.onChatFinished();
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2565, new Class[0]).isSupported) {
                    return;
                }
                showToast(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_con_is_finish));
                if (conversation != null) {
                    conversation.setStatus(ConversationStatus.FINISH);
                }
                menuView.setVisibility(View.GONE);
                checkAndSetInputBarState();
                ImLogTrace.logChatFinished(conversation);
            }
        });

    }

    /**
     * After the base class runs, the translate guide and the score icon are set up on the UI
     * thread; a null conversation skips both.
     */
    @Override
    public void onConversationReady(final Conversation readyConversation) {
        if (PatchProxy.proxy(new Object[]{readyConversation}, this, changeQuickRedirect, false, 2503, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        super.onConversationReady(readyConversation);
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void run() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2567, new Class[0]).isSupported) {
                    return;
                }
                if (readyConversation != null) {
                    setupTranslateGuidanceView();
                    setupScoreView();
                }
            }
        });
    }

    /**
     * A refresh re-runs only setupScoreView; the translate guide is set up only when the
     * conversation becomes ready.
     */
    @Override
    public void onConversationRefresh(final Conversation refreshed) {
        if (PatchProxy.proxy(new Object[]{refreshed}, this, changeQuickRedirect, false, 2504, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        super.onConversationRefresh(refreshed);
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void run() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2568, new Class[0]).isSupported) {
                    return;
                }
                if (refreshed != null) {
                    setupScoreView();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2498, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2499, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setReSendCiteInfo(Map<String, Object> reSendCiteInfo) {
        this.reSendCiteInfo = reSendCiteInfo;
    }

    /**
     * Asks for confirmation before leaving the queue; confirming calls dropOutManual when a
     * presenter exists. The dialog is shown only while checkActivityExist accepts the attached
     * activity.
     */
    @Override
    public void showDropOutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2520, new Class[0]).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder dialogModelBuilder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
        dialogModelBuilder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok))
                .setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel));
        dialogModelBuilder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_sure_exit_queue))
                .setBackable(true)
                .setSpaceable(true)
                .setHasTitle(true);
        DialogModel model = dialogModelBuilder.creat();
        DialogCallBackContainer dialogCallBackContainer = new DialogCallBackContainer();
        dialogCallBackContainer.positiveClickCallBack = new DialogHandleEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void callBack() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2558, new Class[0]).isSupported) {
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.dropOutManual();
                }
            }
        };
        if (checkActivityExist(getAttachActivity())) {
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(),
                    model,
                    dialogCallBackContainer,
                    this,
                    null);
        }
    }

    /**
     * Builds and shows the score dialog on the UI thread. The session mode defaults to INSERVICE
     * when there is no presenter, and the caller's callback is handed to the dialog as its score
     * callback.
     */
    @Override
    public void showScoreView(ScoreStatusInfo scoreStatusInfo, String name, ResultCallBack resultCallBack) {
        if (PatchProxy.proxy(new Object[]{scoreStatusInfo, name, resultCallBack}, this, changeQuickRedirect, false, 2521, new Class[]{ScoreStatusInfo.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{name, scoreStatusInfo, resultCallBack}, this, changeQuickRedirect, false, 2531, new Class[]{String.class, ScoreStatusInfo.class, ResultCallBack.class}).isSupported) {
                return;
            }
            String sessionMode = "INSERVICE";
            if (mPresenter != null) {
                sessionMode = mPresenter.getSessionMode();
            }
            ScoreDialog scoreDialog = new ScoreDialog(getContext(), conversation, sessionMode, name);
            scoreDialog.initData(scoreStatusInfo);
            scoreDialog.setScoreCallback(resultCallBack);
            scoreDialog.requestScoreTagsAndShowDialog();
        });

    }

    /**
     * Quoting is allowed only when the input view exists and is enabled, the presenter's session
     * mode equals INSERVICE ignoring case, and the OPEN_CITE switch is on. mPresenter must be
     * non-null when this is called.
     */
    @Override
    public boolean supportCite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2526, new Class[0]);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return chatMessageInputBar.getInputView() != null &&
                chatMessageInputBar.getInputView().isEnabled()
                && "INSERVICE".equalsIgnoreCase(mPresenter.getSessionMode())
                && Constants.OPEN_CITE;
    }

    /**
     * Without a title view nothing is updated, not even the base title. Otherwise, the UI thread
     * copies the star level into the held conversation and draws or removes a coloured dot beside
     * the title.
     */
    @Override
    public void updateTitle(final Conversation con) {
        if (PatchProxy.proxy(new Object[]{con}, this, changeQuickRedirect, false, 2502, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        if (title == null) {
            return;
        }
        super.updateTitle(con);
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void run() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0]).isSupported) {
                    return;
                }
                if (conversation != null) {
                    conversation.setStar(con.getStar());
                }
                // Star values from 1 up to starColors.length - 1 index a colour directly; 0 or
                // anything out of range removes the dot. For example, with five colours, star 3
                // draws starColors[3] and star 5 draws nothing.
                if (con.getStar() > 0 && con.getStar() < Constants.starColors.length) {
                    GradientDrawable shapeDrawable1 = new GradientDrawable();
                    shapeDrawable1.setShape(GradientDrawable.OVAL);
                    shapeDrawable1.setColor(Color.parseColor(Constants.starColors[con.getStar()]));
                    // The oval is 15 dp square with 3 dp of padding from the text. Bounds must be
                    // set here because setCompoundDrawables uses the drawable's own bounds.
                    shapeDrawable1.setBounds(0, 0, DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15));
                    title.setCompoundDrawables(null, null, shapeDrawable1, null);
                    title.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 3));
                } else {
                    title.setCompoundDrawables(null, null, null, null);
                }
                // For B2O and B2B conversations, the title, the agent id and the third extra
                // string are also copied into the held conversation.
                if (con.getDirection() == ConversationDirection.B2O || con.getDirection() == ConversationDirection.B2B) {
                    if (conversation != null) {
                        conversation.setTitle(con.getTitle());
                        conversation.setCtripAgentId(con.getCtripAgentId());
                        conversation.setExtraStr3(con.getExtraStr3());
                    }
                }
            }
        });
    }

    /**
     * Finishes the chat. It checks score status first when score-on-close is supported, the
     * current service role is 1 and the direction is not O2B. finishChat runs whatever status the
     * check returns, so a failed check does not stop the close.
     */
    private void pushScoreWhenClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2524, new Class[0]).isSupported) {
            return;
        }
        if (isSupportScoreWhenClose && conversation.getCurrentServiceRole() == 1 && conversation.getDirection() != ConversationDirection.O2B) {
            mPresenter.checkScoreStatus(new ResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void onResult(StatusCode statusCode, Object o, String msg) {
                    if (PatchProxy.proxy(new Object[]{statusCode, o, msg}, this, changeQuickRedirect, false, 2564, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }

                    mPresenter.finishChat();
                }
            });
        } else {
            mPresenter.finishChat();
        }
    }

    /**
     * Starts the two-stage member load for an operation code. The progress dialog shown here is
     * dismissed by OperationDispatchTask after the second fetch, or by RetryFailureTask when the
     * first request fails. The first request runs on a background thread through MembersLoadTask.
     */
    private void requestGroupMembersThenOperation(int operation) {
        if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 2509, new Class[]{int.class}).isSupported) {
            return;
        }
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_loading));
        ThreadUtils.runOnBackgroundThread(new MembersLoadTask(this, operation));
    }

    /**
     * Shows the score icon only for unfinished B2O or B2B conversations whose biz type supports
     * scoring. It hides the icon for any other status or direction.
     */
    private void setupScoreView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0]).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }


        // The view is looked up again on each call; a layout without iv_score leaves nothing to
        // do.
        ivScore = (ImageView) FindViewUtils.findView(getView(), R.id.iv_score);
        if (ivScore == null) {
            return;
        }
        if (conversation.getStatus() != ConversationStatus.FINISH && (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B)) {
            if (ChatConfig.getInstance().isSupportScore(conversation.getBizType())) {
                ivScore.setVisibility(View.VISIBLE);
            } else {
                // When scoring is not supported, the icon is neither hidden nor given a listener,
                // so it keeps its current visibility.
                return;
            }
            ivScore.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2532, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (chatMessageInputBar != null) {
                    // Resets the input bar position, then asks the presenter to check score status
                    // with no callback.
                    chatMessageInputBar.resetPosition();
                }
                if (mPresenter != null) {
                    mPresenter.checkScoreStatus(null);
                }
            });
        } else {
            ivScore.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the translate guide screen 1500 ms later, when the preference flag (default true) is
     * still set and the biz type translates messages. The activity is read when the delay ends, so
     * nothing opens if the fragment is no longer attached.
     */
    private void setupTranslateGuidanceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0]).isSupported) {
            return;
        }
        // 仅首次打开会话显示翻译操作指引
        Boolean showGuidance = SharedPreferencesUtils.get(getContext(), "show_translate_tip_key", true);
        if (showGuidance && ChatConfig.getInstance().isTranslateMessage(conversation.getBizType())) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void run() {


                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569, new Class[0]).isSupported) {
                        return;
                    }
                    //添加一整个Activity来显示首次翻译操作指引
                    FragmentActivity activity = getAttachActivity();
                    if (activity != null) {
                        TranslateGuidanceActivity.start(activity);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Confirmation dialog for finishing the conversation. Its text is the conversation title, or
     * the encrypted customer uid when the title is empty. Confirming either transfers ownership to
     * the single ordinary agent before closing, or goes to pushScoreWhenClose.
     */
    private void showFinishGroupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0]).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder dialogModelBuilder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
        dialogModelBuilder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_finish))
                .setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel));
        dialogModelBuilder.setDialogContext(TextUtils.isEmpty(conversation.getTitle()) ? StringUtils.encryptUID(ConversationUtils.getConCustomerUid(conversation)) : conversation.getTitle());
        dialogModelBuilder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_sure_finish_con))
                .setBackable(true)
                .setSpaceable(true)
                .setHasTitle(true);
        DialogModel model = dialogModelBuilder.creat();
        DialogCallBackContainer dialogCallBackContainer = new DialogCallBackContainer();
        dialogCallBackContainer.positiveClickCallBack = new DialogHandleEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void callBack() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2546, new Class[0]).isSupported) {
                    return;
                }
                // Both values are set by transferMasterThenClose when exactly one ordinary vendor
                // agent exists. The uid is cleared when handleCloseConversation or
                // b2bCloseConversation starts, so a stale count alone cannot take this branch.
                if (ordinaryServerSize == 1 && !TextUtils.isEmpty(theOnlyOneOrdinaryServerUid)) {
                    transferOwnerThenClose();
                } else {
                    pushScoreWhenClose();
                }
            }
        };
        // Shown only when an activity is attached; otherwise the request produces no dialog.
        if (getAttachActivity() != null) {
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(),
                    model,
                    dialogCallBackContainer,
                    this,
                    null);
        }
    }

    /**
     * Invite flow for operation code 1, driven by two biz-type switches. With the first, a bottom
     * dialog offers agent and vendor invites, and the vendor option is enabled by the second. With
     * only the second, the vendor invite opens directly. With neither, a not-supported toast
     * appears.
     */
    final void showInviteBottomDialog(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2511, new Class[]{List.class}).isSupported) {
            return;
        }
        boolean showInviteDialog = ChatConfig.getInstance().isEbkCustomerAllowedToInviteFirst(conversation.getBizType());
        boolean supportInviteVendor = ChatConfig.getInstance().isEbkCustomerAllowedToInviteSecond(conversation.getBizType());
        if (showInviteDialog) {
            InviteBottomDialog inviteBottomDialog = new InviteBottomDialog(getContext());
            inviteBottomDialog.setSupportInviteVendor(supportInviteVendor);
            inviteBottomDialog.setInviteClickListener(new InviteBottomDialog.OnInviteClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAgentClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0]).isSupported) {
                        return;
                    }
                    // An agent server already in the group blocks another invite before ownership
                    // is checked; otherwise only the owner may invite one.
                    if (GroupMembersUtils.isAgentServerExist(memberList)) {
                        ToastUtils.showShortToast(
                                getContext(),
                                I18NStringManager.getInstance().getI18NString(
                                        getContext(),
                                        R.string.key_dorlevio_ctrip_customer_service_already_in_group)
                        );
                    } else if (isGroupOwner(memberList)) {
                        inviteAgentServer();
                    } else {
                        ToastUtils.showShortToast(
                                getContext(),
                                I18NStringManager.getInstance().getI18NString(
                                        getContext(),
                                        R.string.key_dorlevio_only_main_customer_can_invite)
                        );
                    }
                }

                @Override
                public void onVendorClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2554, new Class[0]).isSupported) {
                        return;
                    }
                    inviteGroupMember(memberList);
                }
            });
            inviteBottomDialog.show();
        } else if (supportInviteVendor) {
            inviteGroupMember(memberList);
        } else {
            ToastUtils.showShortToast(
                    getContext(),
                    I18NStringManager.getInstance().getI18NString(
                            getContext(),
                            R.string.key_dorlevio_not_support_show_invite));
        }
    }

    /**
     * Prompt for an owner who still has ordinary vendor agents. Transfer opens
     * TransferOwnerFragment from the bottom. Not transferring calls finishChat at once, without
     * the score check done in pushScoreWhenClose.
     */
    private void showTipFinishDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2522, new Class[0]).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder dialogModelBuilder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
        dialogModelBuilder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_transfer))
                .setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_not_transfer));
        dialogModelBuilder.setDialogContext(TextUtils.isEmpty(conversation.getTitle()) ? StringUtils.encryptUID(ConversationUtils.getConCustomerUid(conversation)) : conversation.getTitle());
        dialogModelBuilder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_sure_transfer_exit_con))
                .setBackable(true)
                .setSpaceable(true)
                .setHasTitle(true);
        DialogModel model = dialogModelBuilder.creat();
        DialogCallBackContainer dialogCallBackContainer = new DialogCallBackContainer();
        dialogCallBackContainer.positiveClickCallBack = new DialogHandleEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void callBack() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0]).isSupported) {
                    return;
                }
                addFragmentWithBottomInAnim(TransferOwnerFragment.newInstance(conversation, true), GroupChatFragment.this);
            }
        };
        dialogCallBackContainer.negativeClickCallBack = new DialogHandleEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void callBack() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0]).isSupported) {
                    return;
                }
                mPresenter.finishChat();
            }
        };
        if (checkActivityExist(getAttachActivity())) {
            DialogManager.showDialogFragment(getAttachActivity().getSupportFragmentManager(),
                    model,
                    dialogCallBackContainer,
                    this,
                    null);
        }
    }

    /**
     * Close path for operation code 0, chosen by the count of ordinary vendor agents when the
     * current user is the owner. With three such agents, a toast and the transfer screen appear.
     * With exactly one, its uid is recorded and the finish dialog's confirm transfers to that
     * agent before closing. With none, or for a non-owner, the plain finish dialog appears.
     */
    final void transferMasterThenClose(List<GroupMember> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 2514, new Class[]{List.class}).isSupported) {
            return;
        }
        if (isGroupOwner(memberList)) {
            ordinaryServerSize = getOrdinaryServer(memberList).size();
            if (ordinaryServerSize > 1) {
                ToastUtils.showShortToast(
                        getContext(),
                        I18NStringManager.getInstance().getI18NString(
                                getContext(),
                                R.string.key_dorlevio_transfer_master_exit_group)
                );
                addFragmentWithBottomInAnim(TransferOwnerFragment.newInstance(conversation, true), this);
            } else if (ordinaryServerSize == 1) {
                // The list is filtered again to read the single member; index 0 exists because the
                // count was just 1.
                theOnlyOneOrdinaryServerUid = getOrdinaryServer(memberList).get(0).getUserId();
                showFinishGroupDialog();
            } else {
                showFinishGroupDialog();
            }
        } else {
            showFinishGroupDialog();
        }
    }

    /**
     * Hands the conversation to theOnlyOneOrdinaryServerUid through renameConversation on a
     * background thread. Back on the UI thread, it finishes the chat on SUCCESS or shows a failure
     * toast. The uid is read when the background task runs, not when it is posted.
     */
    private void transferOwnerThenClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2515, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void run() {


                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0]).isSupported) {
                    return;
                }
                DorleVioSdk.getService(ConversationService.class).renameConversation(conversation, theOnlyOneOrdinaryServerUid, new ResultCallBack<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(final StatusCode code, Object o, String msg) {
                        if (PatchProxy.proxy(new Object[]{code, o, msg}, this, changeQuickRedirect, false, 2556, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;


                            @Override
                            public void run() {


                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0]).isSupported) {
                                    return;
                                }
                                if (code == StatusCode.SUCCESS) {
                                    mPresenter.finishChat();
                                } else {
                                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_finish_con_failed));
                                }
                            }
                        });

                    }
                });
            }
        });
    }
}
