package com.ctrip.implus.kit.view.fragment;

import app.agent.AgentRepository;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import app.chat.ChatApi;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import android.common.lib.logcat.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.MemberGridAdapter;
import com.ctrip.implus.kit.events.FinishChatEvent;
import com.ctrip.implus.kit.events.InviteAgentEvent;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.implus.kit.manager.EventBusManager2;
import com.ctrip.implus.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.activity.InviteMemberActivity;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.implus.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.kit.view.widget.dialog.InviteBottomDialog;
import com.ctrip.implus.kit.view.widget.dialog.ScoreDialog;
import com.ctrip.implus.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.implus.lib.model.AgentInfo;
import com.ctrip.implus.lib.model.Conversation;
import com.ctrip.implus.lib.model.FakeGroupMemberAdd;
import com.ctrip.implus.lib.model.FakeGroupMemberDel;
import com.ctrip.implus.lib.model.GroupMember;
import com.ctrip.implus.lib.model.ScoreStatusInfo;
import com.ctrip.implus.lib.model.StartChatC2ORequestParam;
import com.ctrip.implus.lib.sdkenum.ConversationDirection;
import com.ctrip.implus.lib.sdkenum.ConversationStatus;
import com.ctrip.implus.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.GroupMembersUtils;
import com.ctrip.implus.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GroupConSettingFragment extends BaseFragment
		implements View.OnClickListener, MemberGridAdapter.ExtraClickListener {

	private Conversation conversation;
	private int ordinaryServerSize;
	private String theOnlyOneOrdinaryServerUid;
	private boolean isAgentServerInGroup;
	private boolean isOwner;
	private boolean isSupportScoreWhenClose;
	private boolean isSupportInvite;
	private MemberGridAdapter memberAdapter;
	/**
	 * Column count of the member grid.
	 */
	protected int ITEMS_NUM_ROW = 4;
	private LoadingLayout loadingLayout;
	private LinearLayout llNumberView;
	private RecyclerView recyclerView;
	private TextView membersNumberView;
	private TextView exitGroupView;

	public static GroupConSettingFragment newInstance(String conversationId) {
		Bundle bundle = new Bundle();
		bundle.putString("CONVERSATION", conversationId);
		GroupConSettingFragment fragment = new GroupConSettingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dorlevio_fragment_group_con_setting, container, false);
		rootView.setFitsSystemWindows(true);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//在这里注册EventBus
		EventBusManager2.register2(this);
		initToolbar(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_conversation_setting), true);
		// The key must match the one written in newInstance.
		String conversationId = getArguments().getString("CONVERSATION");
		loadingLayout = (LoadingLayout) $(getView(), R.id.ll_loading);
		recyclerView = (RecyclerView) $(getView(), R.id.gv_members);
		llNumberView = (LinearLayout) $(getView(), R.id.ll_members_num);
		membersNumberView = (TextView) $(getView(), R.id.tv_members_num);
		exitGroupView = (TextView) $(getView(), R.id.tv_exit_group);
		RelativeLayout rlTransferOwner = (RelativeLayout) $(getView(), R.id.rl_transfer_owner);
		rlTransferOwner.setOnClickListener(this);
		RelativeLayout rlCopyAndCreate = (RelativeLayout) $(getView(), R.id.rl_copy_and_create);
		rlCopyAndCreate.setOnClickListener(this);
		llNumberView.setOnClickListener(this);
		exitGroupView.setOnClickListener(this);

		conversation = ConversationRecord.getInstance().getLatestConversation(conversationId);
		ImLogTrace.logConversationInfo(GroupConSettingFragment.class.getName(), conversation);

		final RelativeLayout rl_group_title = (RelativeLayout) $(getView(), R.id.rl_group_title);
		final RelativeLayout rl_related_order = (RelativeLayout) $(getView(), R.id.rl_related_order);

		if (conversation.getDirection() == ConversationDirection.B2MC) {
			rlTransferOwner.setVisibility(View.GONE);
			rl_group_title.setVisibility(View.VISIBLE);
			rl_related_order.setVisibility(View.VISIBLE);

			final TextView tv_group_title = (TextView) $(getView(), R.id.tv_group_title);
			tv_group_title.setText(conversation.getTitle());
			final TextView tv_related_order = (TextView) $(getView(), R.id.tv_related_order);
			tv_related_order.setText(conversation.getRelationOrderId());

		} else {
			rlTransferOwner.setVisibility(View.VISIBLE);
			rl_group_title.setVisibility(View.GONE);
			rl_related_order.setVisibility(View.GONE);
		}

		memberAdapter = new MemberGridAdapter(getContext());
		memberAdapter.setExtraClickListener(this);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), ITEMS_NUM_ROW));
		recyclerView.setAdapter(memberAdapter);

		isSupportScoreWhenClose = ChatConfig.getInstance().isOverSupportScore(conversation.getBizType());
		isSupportInvite = ChatConfig.getInstance().isShowInvitePage(conversation.getBizType());

		//若该会话支持B2MC则显示复制创建按钮
		if (CollectionUtils.isEmpty(ChatConfig.getInstance().getAllowB2mcBiztypes(conversation.getBizType())))
			rlCopyAndCreate.setVisibility(View.GONE);
		else
			rlCopyAndCreate.setVisibility(View.VISIBLE);

		requestGroupMembers();

		// Role 1 and role 2 may close only if the bizType allows it and the conversation is not in
		// robot status. Any other role always sees the button.
		if (conversation.getCurrentServiceRole() == 1) { //第一服务者
			if (ChatConfig.getInstance().isAgentCloseableChatFirst(conversation.getBizType()) && conversation.getStatus() != ConversationStatus.ROBOT) { //第一服务者是否可以主动关闭会话
				exitGroupView.setVisibility(View.VISIBLE);
			}
		} else if (conversation.getCurrentServiceRole() == 2) { //第二服务者
			if (ChatConfig.getInstance().isAgentCloseableChatSecond(conversation.getBizType()) && conversation.getStatus() != ConversationStatus.ROBOT) { //第二服务者是否可主动关闭会话
				exitGroupView.setVisibility(View.VISIBLE);
			}
		} else {
			exitGroupView.setVisibility(View.VISIBLE);
		}
	}



	private void requestGroupMembers() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.hideError();
		loadingLayout.showLoading();
		ThreadUtils.runOnBackgroundThread(() -> {
					// Only group conversations are fetched. For any other type the loading view
					// stays shown.
					if (conversation != null && conversation.getType() == ConversationType.GROUP) {
						// The member list is reloaded through loadGroupMembers whatever status
						// this call returns.
						DorleVioSdk.getService(ContactService.class).getGroupMemberList(conversation.getPartnerId(), (statusCode, members, s) -> {
							loadGroupMembers();
						});
					}
				}
		);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//在这里反注册EventBus
		EventBusManager2.unregister2(this);
	}

	@Subscribe
	public void onEvent(MemberOperationEvent event) {
		// FINISH_CONV ends the chat and closes this page. Every other member operation just
		// reloads the list.
		if (MemberOperationEvent.Operation.FINISH_CONV == event.getOperation()) {
			EventBusManager2.postOnMain(new FinishChatEvent());
			dismissSelf();
		} else {
			loadGroupMembers();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ll_members_num) {
			addFragment(GroupMembersFragment.newInstance(conversation),this);
			ImLogTrace.logConversationMessageEvent(conversation);
		}
		if (id == R.id.rl_transfer_owner) {
			handleTransferOwner();
		}
		if (id == R.id.tv_exit_group) {
			handleExitGroup();
		}
		if (id == R.id.rl_copy_and_create) {
			addFragment(InviteMemberFragment.newInstance(conversation),this);
		}
	}

	@Override
	public void onInviteMemberClick() {
		handleInviteMember();
	}

	@Override
	public void onDeleteMemberClick() {
		handleDeleteMember();
	}

	private void handleInviteMember() {
		if (isSupportInvite) {
			showInviteBottomDialog();
		} else {
			ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_not_support_show_invite));
		}
		ImLogTrace.logConversationPageEvent(conversation, "chat_setting");
	}

	private void handleDeleteMember() {
		// O2B conversations never allow deleting members. In other directions only the owner may,
		// and the action is logged either way.
		if (conversation.getDirection() != ConversationDirection.O2B) {
			if (isOwner) {
				addFragmentWithBottomInAnim(DeleteMemberFragment.newInstance(conversation),this);
			} else {
				ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_only_main_customer_can_remove));
			}
		} else {
			ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_not_support_show_delete));
		}
		ImLogTrace.logConversationOwnerEvent(conversation, isOwner, "chat_setting");
	}

	private void handleTransferOwner() {
		// Same rule as delete: never in O2B, otherwise only the owner. The false flag opens the
		// plain transfer page rather than the exit-driven one.
		if (conversation.getDirection() != ConversationDirection.O2B) {
			if (isOwner) {
				addFragment(TransferOwnerFragment.newInstance(conversation, false),this);
			} else {
				ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_only_main_customer_can_transfer));
			}
		} else {
			ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_not_support_show_transfer));
		}
		ImLogTrace.logConversationOwnerChange(conversation, isOwner, "chat_setting");
	}

	private void handleExitGroup() {
		L.d("conversation bizType=" + conversation.getBizType() + ";direction=" + conversation.getDirection());
		AgentInfo agentInfo = AgentRepository.getInstance().findByUid(AccountInfoHolder.getInstance().getAccountId());
		// The transfer-before-exit rule only applies when the current agent's profile lists this
		// bizType. A missing profile falls through to the plain exit dialog.
		if (agentInfo != null && agentInfo.getC2BCloseTransferMasterAgentBizTypes().contains(conversation.getBizType())) {
			if (conversation.getDirection() == ConversationDirection.C2B || conversation.getDirection() == ConversationDirection.B2C) {
				//客服点击退出按钮
				if (isOwner && ordinaryServerSize > 1) {
					//转让主客服
					ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_transfer_master_exit_group));
					addFragment(TransferOwnerFragment.newInstance(conversation, true),this);
				} else {
					showExitGroupDialog();
				}
				// This return skips the page log at the end, so only the non-C2B/B2C and
				// unconfigured paths are logged.
				return;
			} else {
				showExitGroupDialog();
			}
		} else {
			showExitGroupDialog();
		}
		ImLogTrace.logConversationPage(conversation, "chat_setting");
	}

	private void showExitGroupDialog() {
		DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
		builder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_exit))
				.setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_cancel));
		builder.setDialogContext(conversation.getTitle());
		builder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_exit_group)).setBackable(true)
				.setSpaceable(true).setHasTitle(true);

		DialogModel model = builder.creat();

		DialogCallBackContainer container = new DialogCallBackContainer();
		container.positiveClickCallBack = new DialogHandleEvent() {
			@Override
			public void callBack() {
				// When the owner leaves and exactly one ordinary agent remains, that agent becomes
				// owner before the close. Otherwise the close goes through the scoring step first.
				if (isOwner && !TextUtils.isEmpty(theOnlyOneOrdinaryServerUid)) {
					//转让并退出群聊
					transferOwnerThenClose();
				} else {
					//直接退出群聊
					pushScoreWhenClose();
				}
			}
		};

		DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, container, this, null);
	}

	private void pushScoreWhenClose() {
		// Scoring is offered only when the bizType allows it and the current user is the first
		// server. The close runs from the score callback whatever result it reports.
		if (isSupportScoreWhenClose && conversation.getCurrentServiceRole() == 1) {	//满足评分条件
			checkScoreStatus(new ResultCallBack() {
				@Override
				public void onResult(StatusCode statusCode, Object data, String msg) {
					closeConversation();
				}
			});
		} else {	//不支持评分，直接关闭
			closeConversation();
		}
	}

	private void transferOwnerThenClose() {
		ThreadUtils.runOnBackgroundThread(new Runnable() {
			@Override
			public void run() {
				DorleVioSdk.getService(ConversationService.class).renameConversation(conversation, theOnlyOneOrdinaryServerUid, new ResultCallBack<Object>() {
					@Override
					public void onResult(StatusCode statusCode, Object o, String s) {
						if (statusCode == StatusCode.SUCCESS) {
							closeConversation();
						} else {
							ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_exit_group_failed));
						}
					}
				});
			}
		});
	}

	private void closeConversation() {
		DorleVioSdk.getService(ConversationService.class).addMembers(conversation, conversation.getSessionId(), null, new ResultCallBack() {
			@Override
			public void onResult(StatusCode statusCode, Object o, String s) {
				// Switches to the UI thread because the toast and dismissSelf touch views.
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (statusCode == StatusCode.SUCCESS) {
							EventBusManager2.postOnMain(new FinishChatEvent());
							ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_exit_group_success));
							dismissSelf();
						} else {
							ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_exit_group_failed));
						}
					}
				});
			}
		});
	}

	private void checkScoreStatus(final ResultCallBack callBack) {
		// Returning here never calls the callback, so no close follows when the conversation or
		// its session id is missing.
		if (conversation == null)
			return;

		final String conversationId = conversation.getSessionId();
		if (TextUtils.isEmpty(conversationId))
			return;

		DorleVioSdk.getService(ChatApi.class).getScoreStatus(conversationId, new ResultCallBack() {
			@Override
			public void onResult(final StatusCode code, final Object result, String msg) {
				handleScoreStatusResult(code, (ScoreStatusInfo) result, msg);
			}

			private void handleScoreStatusResult(final StatusCode code, final ScoreStatusInfo scoreStatusInfo, String msg) {
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any failure or null result also ends in the close step, so leaving is
						// never blocked by the score query.
						if (code == StatusCode.SUCCESS && scoreStatusInfo != null) {
							// An already-scored session goes straight to the close step without
							// showing the dialog.
							if (scoreStatusInfo.isAssessed()) {
								ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(null,R.string.key_dorlevio_score_already));
								//关闭流程
								if (callBack != null)
									callBack.onResult(StatusCode.SUCCESS, null, null);
							} else {
								// B2B conversations take the agent id from extraStr3; every other
								// direction uses the Ctrip agent id.
								if (conversation.getDirection() == ConversationDirection.B2B) {
									showScoreView(scoreStatusInfo, conversation.getExtraStr3(), callBack);
								} else {
									showScoreView(scoreStatusInfo, conversation.getCtripAgentId(), callBack);
								}
							}
						} else {
							ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(null,R.string.key_dorlevio_score_already));
							//评分失败，直接关闭
							if (callBack != null)
								callBack.onResult(StatusCode.SUCCESS, null, null);
						}
					}
				});
			}
		});
	}

	private void showScoreView(ScoreStatusInfo scoreStatusInfo, String agentId, final ResultCallBack callBack) {
		scoreStatusInfo.setTriggerSource("end");
		ScoreDialog scoreDialog = new ScoreDialog(getContext(), conversation, "INSERVICE", agentId);
		scoreDialog.initData(scoreStatusInfo);
		scoreDialog.setScoreCallback(callBack);
		scoreDialog.requestScoreTagsAndShowDialog();
	}

	private void loadGroupMembers() {
		ThreadUtils.runOnBackgroundThread(new Runnable() {
			@Override
			public void run() {
				DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), new ResultCallBack() {
					@Override
					public void onResult(StatusCode code, Object result, String msg) {
						final List<GroupMember> members = (List<GroupMember>) result;
						// A failed call, a null list and an empty list are all shown as the same
						// error state, and ownership and counters keep their previous values.
						if (code != StatusCode.SUCCESS || members == null || members.size() <= 0) {
							ThreadUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadingLayout.showError(2);
								}
							});
						} else {
							ThreadUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadingLayout.hideLoading();
									loadingLayout.setVisibility(View.GONE);
									updateNumberView(members.size());

									// isOwner must be set before sortByIdentity, which decides
									// from it whether the add and delete tiles are appended.
									isOwner = isGroupOwner(members);
									List<GroupMember> sortedList = sortByIdentity(members);
									memberAdapter.updateMembers(sortedList);
									//判断外部客服是否在群聊中
									isAgentServerInGroup = GroupMembersUtils.isAgentServerExist(members);

									refreshExitGroupView();
								}
							});
						}
					}
				});
			}
		});
	}

	private void refreshExitGroupView() {
		//B2MC会话的会话类型
		if (conversation.getDirection() == ConversationDirection.B2MC) {
			// Only acts on B2MC conversations whose button was already made visible by the role
			// and config checks in onActivityCreated. A hidden button is never shown from here.
			if (exitGroupView == null || exitGroupView.getVisibility() != View.VISIBLE)
				return;
			//B2MC会话群主隐藏解散按钮，非群主显示解散按钮（需判断初始化时按钮是否显示了）
			if (isOwner) {
				if (exitGroupView != null)
					exitGroupView.setVisibility(View.GONE);
			} else {
				if (exitGroupView != null)
					exitGroupView.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isGroupOwner(List<GroupMember> members) {
		boolean isOwner = false;
		if (members != null && members.size() > 0) {
			for (GroupMember groupMember : members) {
				//三种角色身份：普通用户、供应体系的客服、外部客服，只有供应体系客服内部可以转让群主
				if (AccountInfoHolder.getInstance().getAccountId().equalsIgnoreCase(groupMember.getUserId()) && GroupMembersUtils.isMasterVendorAgent(groupMember)) {
					isOwner = true;
					break;
				}
			}
		}
		return isOwner;
	}

	private List<GroupMember> sortByIdentity(List<GroupMember> originalList) {
		List<GroupMember> sortedList = new ArrayList<>();
		//清空
		ordinaryServerSize = 0;
		theOnlyOneOrdinaryServerUid = "";

		//将服务版群聊中外部客服和供应商第一服务者放在列表前排位置
		for (GroupMember groupMember : originalList) {
			if (GroupMembersUtils.isMasterVendorAgent(groupMember) || GroupMembersUtils.isMasterCtripAgent(groupMember)) {
				sortedList.add(groupMember);
			}
		}
		for (GroupMember groupMember : originalList) {
			if (GroupMembersUtils.isOrdinaryVendorAgent(groupMember) || GroupMembersUtils.isOrdinaryCtripAgent(groupMember)) {
				sortedList.add(groupMember);
				ordinaryServerSize++;
			}
		}
		if (ordinaryServerSize == 1) {
			//如果只有一个普通客服就缓存这个人UID
			theOnlyOneOrdinaryServerUid = sortedList.get(sortedList.size() - 1).getUserId();
		}
		for (GroupMember groupMember : originalList) {
			if (GroupMembersUtils.isCustomer(groupMember)) {
				sortedList.add(groupMember);
			}
		}
		for (GroupMember groupMember : originalList) {
			if (GroupMembersUtils.isRobot(groupMember)) {
				sortedList.add(groupMember);
			}
		}
		// Catches members that no role check matched, so the full list is kept before truncation.
		for (GroupMember groupMember : originalList) {
			if (!sortedList.contains(groupMember)) {
				sortedList.add(groupMember);
			}
		}

		List<GroupMember> realSortedList = new ArrayList<>();

		//截取6个
		if (sortedList.size() > 6) {
			realSortedList.addAll(sortedList.subList(0, 6));
		} else {
			realSortedList.addAll(sortedList);
		}

		if (isSupportInvite && isOwner) {
			realSortedList.add(new FakeGroupMemberAdd());
		}

		if (isOwner) {
			realSortedList.add(new FakeGroupMemberDel());
		}

		return realSortedList;
	}

	private void updateNumberView(int size) {
		String numberString = "";
		// A count above zero uses the formatted total; otherwise only the plain group-members
		// label is shown.
		if (size > 0) {
			numberString = String.format(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_total_members), size);
		} else {
			numberString = I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_group_members);
		}
		membersNumberView.setText(numberString);
	}

	private void inviteAgentServer() {
		if (isAgentServerInGroup) {
			ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_ctrip_customer_service_already_in_group));
		} else {
			StartChatC2ORequestParam requestParam = new StartChatC2ORequestParam();
			requestParam.setCustomerUid(conversation.getCustomerUid());
			// parseLong throws NumberFormatException if the partner id is not a plain decimal
			// number.
			requestParam.setGroupId(Long.parseLong(conversation.getPartnerId()));
			requestParam.setInitiator(StartChatC2ORequestParam.Initiator.CUSTOMER);
			requestParam.setServiceType(conversation.getBizType());
			requestParam.setSessionId(conversation.getSessionId());
			requestParam.setThreadId(conversation.getThreadId());

			EventBusManager2.postOnMain(new InviteAgentEvent(requestParam));
			// The activity is closed right after posting, so the invite is carried out by whoever
			// receives InviteAgentEvent.
			getActivity().finish();
		}
	}

	private void inviteVendorServer() {
		// Only the owner may invite vendor agents.
		if (isOwner) {
			InviteMemberActivity.startInviteActivity(getActivity(), conversation);
		} else {
			ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_only_main_customer_can_invite));
		}
	}

	private void showInviteBottomDialog() {
		//拉入外部客服开关
		boolean canInviteAgent = ChatConfig.getInstance().isEbkCustomerAllowedToInviteFirst(conversation.getBizType());
		//拉入供应商客服开关
		boolean canInviteVendor = ChatConfig.getInstance().isEbkCustomerAllowedToInviteSecond(conversation.getBizType());

		// The agent switch decides whether the choice dialog appears at all. Without it, the
		// vendor switch alone leads straight to the vendor invite, and with neither a toast is
		// shown.
		if (canInviteAgent) {
			InviteBottomDialog dialog = new InviteBottomDialog(getContext());
			dialog.setSupportInviteVendor(canInviteVendor);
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
			if (canInviteVendor) {
				inviteVendorServer();
			} else {
				ToastUtils.showShortToast(getContext(),I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_not_support_show_invite));
			}
		}
	}

	@Override
	public String generatePageCode() {
		return  "DorleVio_Vendor_groupchat_set";
	}
}
