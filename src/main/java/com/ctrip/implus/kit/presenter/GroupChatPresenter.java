/*
 * Presenter for group chat screens that opens or creates the conversation and tracks whether the
 * session is with a robot, waiting in a queue or served by an agent. Conversation setup goes
 * through setConversation, which fetches a display title and, depending on direction and status,
 * calls checkoutSessionStatus. Each status result updates the inherited sessionMode, and an
 * INQUEUE result adds or updates a local queue card and starts a single background poll that
 * re-checks every five seconds while the mode stays INQUEUE. Results of ROBOT or INSERVICE, and a
 * successful drop-out from the queue, remove the card and release the poll's named executor.
 * EventBus subscribers turn view events into AI messages, score dialogs, agent invitations or the
 * drop-out dialog.
 */
package com.ctrip.implus.kit.presenter;

import android.common.lib.logcat.L;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.CommentMessageClickEvent;
import com.ctrip.implus.kit.events.DropOutManualEvent;
import com.ctrip.implus.kit.events.InviteAgentEvent;
import com.ctrip.implus.kit.events.QAMsgAgentClickEvent;
import com.ctrip.implus.kit.events.SendSumbitScoreEvent;
import com.ctrip.implus.kit.manager.SharkI18NManager;
import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.SendMessageCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.SessionStatusInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadPoolHandler;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Works on the conversation, mView, tempMessages, sessionMode and requestMoreMsging fields it
 * inherits, so most methods assume setConversation has already run with a non-null conversation.
 */
public class GroupChatPresenter extends BaseChatPresenter {

    /**
     * Queue position last shown on the queue card; 0 means no card has been drawn since the last
     * removal, so a fresh non-zero number always rebuilds the card.
     */
    private int lastQueueNum = 0;

    /**
     * Name of the executor that runs the queue poll; the same name is used to check for, start and
     * release the poll, which keeps at most one poll registered at a time.
     */
    private final static String EXECUTOR_NAME_CHECK_SESSION_STATUS = "check_session_status";
    /**
     * Fixed message id given to the queue card, so the card keeps one identity across updates
     * instead of piling up new messages.
     */
    private static final String QUQUE_CARD_MESSAGE_ID = "queue_card_message_id";

    /**
     * The queue card currently on screen, or null when none is shown; it is created once and then
     * updated in place until removeQueueCardMessage clears it.
     */
    private Message queueCardMessage;

    @Override
    public void onDestroyView() {
        // Releases the polling executor before the view goes away.
        ThreadPoolHandler.getInstance().release(EXECUTOR_NAME_CHECK_SESSION_STATUS);
        super.onDestroyView();
    }

    @Override
    public void setConversation(Conversation conversation) {
        // The parent must store the conversation first, because the title callback and
        // checkoutSessionStatus both read the stored field rather than the argument.
        super.setConversation(conversation);
        if (conversation != null) {
            // B2O and B2B conversations take their title from a group member resolved by
            // ConversationUtils, while all other directions keep their current title.
            if (conversation.getDirection() == ConversationDirection.B2O
                    || conversation.getDirection() == ConversationDirection.B2B) {
                ConversationUtils.getB2B_B2OTitle(conversation, false, new ResultCallBack<GroupMember>() {
                    @Override
                    public void onResult(StatusCode statusCode, GroupMember groupMember, String message) {
                        if (groupMember != null) {
                            // Title order is remark name, then nickname, then the user id passed
                            // through StringUtils.encryptUID when both names are empty.
                            if (StringUtils.isNotEmpty(groupMember.getRemarkName())) {
                                GroupChatPresenter.this.conversation.setTitle(groupMember.getRemarkName());
                            } else if (StringUtils.isNotEmpty(groupMember.getUserNickName())) {
                                GroupChatPresenter.this.conversation.setTitle(groupMember.getUserNickName());
                            } else {
                                GroupChatPresenter.this.conversation.setTitle(StringUtils.encryptUID(groupMember.getUserId()));
                            }
                            GroupChatPresenter.this.mView.updateTitle(GroupChatPresenter.this.conversation);
                        }
                    }
                });
                // A B2B conversation checks its session only while in ROBOT status, and B2O always
                // checks.
                if (conversation.getDirection() == ConversationDirection.B2B) {
                    // ai 模式才请求
                    if (conversation.getStatus() == ConversationStatus.ROBOT) {
                        checkoutSessionStatus();
                    }
                } else {
                    checkoutSessionStatus();
                }
            } else {
                // Other directions check unless the conversation is already finished, so a closed
                // chat never starts queue polling.
                if (conversation.getStatus() != ConversationStatus.FINISH) {
                    checkoutSessionStatus();
                }
            }
        }
    }

    @Override
    public void getConversation(final String partnerId) {
        //查找本地会话
        DorleVioClient.getService(DorleVioConversationService.class).getConversation(partnerId, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(StatusCode statusCode, Conversation conversation, String s) {
                // The local copy is tried first; only a failed or empty lookup falls back to a
                // server request for a GROUP conversation.
                if (statusCode == StatusCode.SUCCESS && conversation != null) {
                    setConversation(conversation);
                } else {
                    //没有本地会话，则需要同步群会话
                    DorleVioClient.getService(DorleVioConversationService.class).requestConversation(ConversationType.GROUP,
                            partnerId, new ResultCallBack<Conversation>() {
                                @Override
                                public void onResult(StatusCode statusCode, Conversation conversation, String s) {
                                    if (statusCode == StatusCode.SUCCESS && conversation != null) {
                                        setConversation(conversation);
                                    } else {
                                        // When neither source yields a conversation, the view
                                        // still receives onConversationReady with null so it can
                                        // leave its loading state.
                                        if (mView != null) {
                                            mView.onConversationReady(null);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void createChatB2O(String groupChannelId, String appId, String platform,
                              String userId, String userName, String chatIcon, String chatTitle) {
        DorleVioClient.getService(DorleVioConversationService.class).createChatB2O(groupChannelId, appId, platform, userId, userName, chatIcon, chatTitle, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(StatusCode statusCode, Conversation conversation, String s) {
                if (statusCode == StatusCode.SUCCESS && conversation != null) {
                    // On success the new conversation is stored, the group conversation list is
                    // re-requested, and when extraStr1 is exactly "1" an automatic "FAQ" AI
                    // message is sent.
                    setConversation(conversation);
                    DorleVioClient.getService(DorleVioConversationService.class).requestConversations(ConversationType.GROUP, null);

                    if (StringUtils.isEquals("1", conversation.getExtraStr1())){
                        sendAIMessage("FAQ", null, "", "FAQ", "", null);
                    }

                } else {
                    // Any failure or null conversation is reported as onConversationNotExist.
                    if (mView != null) {
                        mView.onConversationNotExist();
                    }
                }
            }
        });
    }

    @Override
    public void startChatB2C(String conversationType, String partnerId, String supplierId,String envelopeNum,
                             String customId, String customName,String avatar, String clientId, String sourceType, String extra) {
        DorleVioClient.getService(DorleVioConversationService.class).startChatB2C(conversationType, partnerId, supplierId, envelopeNum,
                customId, customName, avatar,clientId, sourceType, extra, new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(StatusCode code, Conversation conversation, String message) {
                        // Unlike the create methods, a successful start only stores the
                        // conversation and sends no follow-up request or FAQ message.
                        if (code == StatusCode.SUCCESS && conversation != null) {
                            setConversation(conversation);
                        } else {
                            if (mView != null) {
                                mView.onConversationNotExist();
                            }
                        }
                    }
                });
    }

    /**
     * 创建员工与 员工单聊
     *
     * @param groupChannelId 相对应的团队频道
     * @param appId          相对应的appId
     * @param fromUserId     发起人
     * @param toUserId       接收人
     * @param chatIcon       对话图标
     * @param chatTitle      对话标题
     */
    @Override
    public void createChatB2B(String groupChannelId, String appId, String fromUserId,
                              String toUserId, String chatIcon, String chatTitle,String extras) {
        DorleVioClient.getService(DorleVioConversationService.class).createChatB2B(groupChannelId,
                appId, fromUserId, toUserId, chatIcon,chatTitle, extras, new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(StatusCode statusCode, Conversation conversation, String s) {
                        // Success handling matches createChatB2O: store, re-request the group
                        // list, and send "FAQ" when extraStr1 equals "1".
                        if (statusCode == StatusCode.SUCCESS && conversation != null) {
                            setConversation(conversation);
                            DorleVioClient.getService(DorleVioConversationService.class).requestConversations(ConversationType.GROUP, null);

                            if (StringUtils.isEquals("1", conversation.getExtraStr1())){
                                sendAIMessage("FAQ", null, "", "FAQ", "", null);
                            }

                        } else {
                            if (mView != null) {
                                mView.onConversationNotExist();
                            }
                        }
                    }
                });
    }

    /**
     * 检查会话状态
     */
    @Override
    public void checkoutSessionStatus() {
        // Picks the user id sent with the status query: extraStr2 for B2B and the customer uid for
        // other directions, falling back to the logged-in account uid when that value is empty.
        String uid = "";
        if (conversation.getDirection() == ConversationDirection.B2B) {
            uid =  conversation.getExtraStr2();
        } else {
            uid = conversation.getCustomerUid();
        }

        if (StringUtils.isEmpty(uid)) {
            uid = DorleVioAccountManager.getInstance().getUid();
        }

        // The query result is handled asynchronously; a failed call or a null result leaves
        // sessionMode, the queue card and the poll untouched.
        DorleVioClient.getService(DorleVioChatService.class).checkSessionStatus(conversation.getPartnerId(), uid, new ResultCallBack<SessionStatusInfo>() {
            @Override
            public void onResult(StatusCode statusCode, final SessionStatusInfo result, String s) {
                if (statusCode == StatusCode.SUCCESS && result != null) {
                    boolean needRequestToContactInfo = false;
                    String mode = result.getMode();
                    // Member info is refreshed only on a real mode change: a previous mode must
                    // exist and differ ignoring case, and the new mode must be ROBOT or INSERVICE;
                    // for example, INQUEUE followed by INSERVICE triggers it, but the first result
                    // after opening never does.
                    if (StringUtils.isNotEmpty(sessionMode) && !StringUtils.isEqualsIgnoreCase(mode, sessionMode)) {
                        if (StringUtils.isEqualsIgnoreCase(mode, "ROBOT")
                                || StringUtils.isEqualsIgnoreCase(mode, "INSERVICE")) {
                            needRequestToContactInfo = true;
                        }
                    }

                    // These branches compare case-sensitively, so a mode outside ROBOT, INQUEUE
                    // and INSERVICE in exactly that form leaves sessionMode unchanged.
                    if (StringUtils.isEquals("ROBOT", mode)) {
                        sessionMode = "ROBOT";
                        //智能机器人时，也要移除排队中消息
                        removeQueueCardMessage(false);
                        ThreadPoolHandler.getInstance().release(EXECUTOR_NAME_CHECK_SESSION_STATUS);//线程池释放
                    } else if (StringUtils.isEquals("INQUEUE", mode)) {
                        sessionMode = "INQUEUE";
                        // The card is redrawn only when this number differs from lastQueueNum, and
                        // syncSessionStatus does nothing if a poll is already registered, so
                        // repeated INQUEUE results are cheap.
                        int queueNum = result.getQueueNum();
                        addQueueCardMessage(queueNum);
                        syncSessionStatus();
                    } else if (StringUtils.isEquals("INSERVICE", mode)) {
                        // Serving by an agent ends queueing in the same way as ROBOT: the card is
                        // removed and the poll's executor released.
                        sessionMode = "INSERVICE";
                        removeQueueCardMessage(false);
                        ThreadPoolHandler.getInstance().release(EXECUTOR_NAME_CHECK_SESSION_STATUS);//线程池释放
                    }

                    // Runs after the mode branches, so sessionMode already holds the new mode when
                    // members are requested.
                    if (needRequestToContactInfo) {
                        //需要请求联系人信息
                        requestContactInfo();
                    }
                }
            }
        });
    }

    @Override
    protected boolean messageFilter(Message msg) {
        if (msg != null) {
            // Only directions other than B2O and O2B hide NBZ22 system messages; everything else,
            // and any message that is not hidden here, goes through the parent filter.
            if (conversation.getDirection() != ConversationDirection.B2O
                    && conversation.getDirection() != ConversationDirection.O2B) {
                if (msg.getContent() instanceof CustomSystemMessage) {
                    String action = ((CustomSystemMessage) msg.getContent()).getAction();
                    if (StringUtils.isEqualsIgnoreCase(action, "NBZ22")) {
                        //人工接入才显示的转人工按钮，那么此时，要隐藏。这个消息，只在B2O中显示
                        return true;
                    }
                }
            }
        }

        return super.messageFilter(msg);
    }

    /**
     * 点击转人工按钮
     */
    @Subscribe
    public void onEvent(QAMsgAgentClickEvent msgEvent) {
        //如果是展开 的QA 消息，直接刷新该条消息
        if (msgEvent.isExpandClick) {
            // An expand click removes the message and inserts it again at the same index in
            // tempMessages, and no request is sent.
            int msgIndex = tempMessages.indexOf(msgEvent.message);
            tempMessages.remove(msgIndex);
            tempMessages.add(msgIndex, msgEvent.message);

            return;
        }

        // A finished conversation only gets a toast, so no transfer request is sent after the chat
        // has ended.
        if (conversation != null && conversation.getStatus() == ConversationStatus.FINISH) {
            if (mView != null) {
                mView.showToast(SharkI18NManager.getInstance()
                        .getI18NString(mView.getAppContext(), R.string.key_dorlevio_con_is_finish));
            }

            return;
        }

        // A transfer request is an AI message of type "DirectAgent"; the callback shows a failure
        // toast for any status other than SENT.
        sendAIMessage("DirectAgent", null, "", "DirectAgent", "", new SendMessageCallBack() {
            @Override
            public void onSent(Message msg, MessageSendStatus status, String statusInfo) {
                if (status != MessageSendStatus.SENT && mView != null) {
                    mView.showToast(SharkI18NManager.getInstance()
                            .getI18NString(mView.getAppContext(), R.string.key_dorlevio_transfer_artificial_failed));
                }
            }
        });
    }

    /**
     * 显示退出排队弹窗
     */
    @Subscribe public void onEvent(DropOutManualEvent event) {
        if (mView != null) {
            mView.showDropOutDialog();
        }
    }

    /**
     * 点击了消息评分卡片
     */
    @Subscribe public void onEvent(CommentMessageClickEvent event) {
        // Score cards react only in B2O or O2B conversations; in other directions the click is
        // ignored without feedback.
        if (conversation != null
                && (conversation.getDirection() == ConversationDirection.B2O
                || conversation.getDirection() == ConversationDirection.O2B)) {

            if (DorleVioSettingManager.getInstance().isSupportScore(conversation.getBizType())) {
                Message msg = event.message;
                // The card's ext field is parsed as JSON for scoreType, the worksheet id
                // (converted with StringUtils.toLong) and sessionId, and the message sender is
                // taken as the agent to be scored.
                if (msg != null && msg.getContent() instanceof CustomSystemMessage) {
                    String customExt = ((CustomSystemMessage) msg.getContent()).getExt();
                    try {
                        String agentId = msg.getMessageFromId();
                        JSONObject jsonObject = JSON.parseObject(customExt);
                        ScoreStatusInfo scoreInfo = new ScoreStatusInfo();
                        scoreInfo.setAgentUid(agentId);
                        scoreInfo.setScoreType(jsonObject.getString("scoreType"));
                        scoreInfo.setWorkSheetId(StringUtils.toLong(jsonObject.getString("id")));
                        scoreInfo.setSessionId(jsonObject.getString("sessionId"));
                        scoreInfo.setAssessed(false);
                        // Marks this score as opened from an invite card, as opposed to "end" or
                        // "button" in checkScoreStatus.
                        scoreInfo.setTriggerSource("invite");

                        // The avatar comes from the locally known contact; an unknown agent leaves
                        // it unset and the dialog still opens.
                        Contact agentContact = DorleVioClient.getService(DorleVioContactService.class).getContact(agentId);
                        if (agentContact != null) {
                            scoreInfo.setAgentAvatar(agentContact.getAvatar());
                        }

                        if (mView != null) {
                            mView.showScoreView(scoreInfo, agentId, null);
                        }

                        // Returning here skips the failure toast below, which is reached only when
                        // the message is not a custom system message or parsing throws.
                        return;
                    } catch (Exception e) {
                        L.exception(e);
                    }
                }

                if (mView != null) {
                    // Shown both for a non-system-message click and for any exception caught while
                    // building the score info.
                    mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_failed));
                }
            } else {
                if (mView != null) {
                    mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_not_support));
                }
            }
        }
    }

    @Subscribe public void onEvent(InviteAgentEvent event) {
        if (event != null && event.param != null) {
            // Invitations are ignored when the event or its parameters are null.
            inviteOperatorServer(event.param);
        }
    }

    @Subscribe public void onEvent(SendSumbitScoreEvent event) {
        if (event != null && event.msg != null) {
            // Submitting a score reply into a finished conversation only shows a toast.
            if (conversation.getStatus() == ConversationStatus.FINISH) {
                mView.showToast(SharkI18NManager.getInstance().getI18NString(mView.getAppContext(), R.string.key_dorlevio_con_is_finish));
                return;
            }

            // The text reply is built for the current conversation and carries its thread id, so
            // it lands in the same thread.
            Message message = MessageBuilder.createTextMessage(conversation.getType(),
                    conversation.getPartnerId(), conversation.getBizType(), event.msg);

            message.setThreadId(conversation.getThreadId());

            // Robot-mode sessions send the prepared message through sendAIMessage; other sessions
            // use the plain sendMessage path.
            if (event.isRobotMode) {
                sendAIMessage("", message, "", "", "", null);
            } else {
                sendMessage(message);
            }
        }
    }

    @Override
    public void dropOutManual() {
        DorleVioClient.getService(DorleVioChatService.class).dropOutManual(conversation.getSessionId(), conversation.getPartnerId(),
                new ResultCallBack() {
                    @Override public void onResult(final StatusCode statusCode, Object o, String s) {
                        // The result is handled on the UI thread because it shows toasts and
                        // changes the message list.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (statusCode == StatusCode.SUCCESS) {
                                    if (mView != null) {
                                        mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_process_exit_queue));
                                    }

                                    //退出排队,如果有排队信息，则移除并且立即刷新
                                    removeQueueCardMessage(false);
                                    ThreadPoolHandler.getInstance().release(EXECUTOR_NAME_CHECK_SESSION_STATUS);//线程池释放
                                }else {
                                    if (mView != null) {
                                        mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_exit_queue_failed));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void inviteOperatorServer(StartChatC2ORequestParam param) {
        // An invitation is refused while sessionMode is INQUEUE, so a user already waiting cannot
        // open a second request.
        if (StringUtils.isEquals(sessionMode, "INQUEUE")) {
            //排队模式
            if (mView != null) {
                mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_queuing));
            }
        } else {
            DorleVioClient.getService(DorleVioConversationService.class).createChatC2O(param, new ResultCallBack() {
                @Override public void onResult(StatusCode statusCode, Object o, String s) {
                    if (mView != null) {
                        // The progress dialog is dismissed before the status is checked, so it
                        // closes on success and on failure alike.
                        mView.dismissProgressDialog();
                    }

                    if (statusCode == StatusCode.SUCCESS) {
                        //创建会话成功
                        checkoutSessionStatus();
                    } else {
                        if (mView != null) {
                            mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_ctrip_customer_service_failed));
                        }
                    }
                }
            });
        }
    }

    /**
     * 轮询会话状态，直到不再处于排队中
     */
    private void syncSessionStatus() {
        //在线程池中，只需要执行一次
        if (ThreadPoolHandler.getInstance().isContainsExecutor(EXECUTOR_NAME_CHECK_SESSION_STATUS)) {
            return;
        }

        ThreadPoolHandler.getInstance().generatorExecutor(EXECUTOR_NAME_CHECK_SESSION_STATUS, 1).execute(new Runnable() {
            @Override
            public void run() {
                // The loop re-reads sessionMode on each pass; checkoutSessionStatus updates it
                // asynchronously, so a change to ROBOT or INSERVICE ends the loop at the next
                // check. For example, a queue that clears after 12 seconds is seen on the third
                // check at about 15 seconds.
                while (StringUtils.isEquals("INQUEUE", sessionMode)) {
                    try {
                        // Each pass waits five seconds before querying, so the first poll request
                        // comes five seconds after the INQUEUE result that started it.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        L.exception(e);

                        // An interrupt ends the loop instead of sleeping again.
                        break;
                    }
                    checkoutSessionStatus();
                }
            }
        });
    }

    /**
     * 添加排队信息消息
     */
    private void addQueueCardMessage(int queueNum) {
        //这里先判断一下，排队序号和已保存的排队序号是否相等，如果相等，那么就不需要去刷新消息了
        if (queueNum == this.lastQueueNum) {
            // A repeated position, or a first report of 0 while lastQueueNum is still 0, returns
            // without touching the card.
            return;
        }
        this.lastQueueNum = queueNum;

        if (conversation != null && tempMessages != null) {
            JSONObject obj = new JSONObject();
            // Card content is a local "LOCAL_CBZ02" JSON payload whose ext holds a title formatted
            // with the queue number and a leave-a-message hint, all from localized strings.
            obj.put("action", "LOCAL_CBZ02");
            obj.put("title", SharkI18NManager.getInstance().getI18NString(null,R.string.key_dorlevio_queue_information));
            obj.put("isPresent", true);

            JSONObject ext = new JSONObject();
            ext.put("title", String.format(SharkI18NManager.getInstance().getI18NString(null,R.string.key_dorlevio_queue_number), queueNum));
            ext.put("content", SharkI18NManager.getInstance().getI18NString(null,R.string.key_dorlevio_leave_message_tip));

            obj.put("ext", ext);

            if (queueCardMessage == null) {
                // The first card is built as a GROUP custom message with the fixed id and given a
                // send time just below Long.MAX_VALUE, above any clock-based timestamp.
                queueCardMessage = MessageBuilder.creatCustomMessage(ConversationType.GROUP,
                        conversation.getPartnerId(), conversation.getBizType(), obj.toJSONString());
                queueCardMessage.setMessageId(QUQUE_CARD_MESSAGE_ID);
                queueCardMessage.setSendTime(Long.MAX_VALUE - 1);

                addMessage(queueCardMessage, true, false, true, true);
            } else {
                // Later updates swap the content of the same message object, then either refresh
                // the list or add it again, depending on what messageFilter returns for it.
                queueCardMessage.setContent(CustomMessage.obtain(obj.toJSONString()));
                if (messageFilter(queueCardMessage)) {
                    refreshChatList(false);
                } else {
                    addMessage(queueCardMessage, true, false, true, true);
                }
            }
        }
    }

    /**
     * Adds a local system notice with action "LOCAL_NBZ03" and localized text, without contacting
     * the server.
     */
    private void addInviteCtripAgentNotifyMsg() {
        if (conversation != null && tempMessages != null) {
            Message message = MessageBuilder.createCustomSystemMessage(ConversationType.GROUP,
                    conversation.getPartnerId(), conversation.getBizType(),
                    SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_ctrip_customer_service),
                    "LOCAL_NBZ03", "", true);
            //立即刷新聊天列表
            addMessage(message, true, false, true, true);
        }
    }

    /**
     * 移除排队信息消息
     */
    private void removeQueueCardMessage(boolean needRealRemove) {
        // The stored card is passed even when it is null; needRealRemove is forwarded as the last
        // argument to removeMessage.
        removeMessage(queueCardMessage, true, needRealRemove);

        // Resetting both fields means the next INQUEUE result builds a new card instead of
        // updating the removed one.
        lastQueueNum = 0;
        queueCardMessage = null;
    }

    @Override
    protected void requestMoreChatMessages() {
        // Drops a load-more call while one is running; the flag is cleared only in the result
        // callbacks below.
        if (requestMoreMsging) {
            return;
        }

        requestMoreMsging = true;

        // The bizType setting decides whether history is loaded through the group-history request
        // or the origin-history request; both use the same result handling.
        if (DorleVioSettingManager.getInstance().isAllowViewMsgBeforeEnterGroup(conversation.getBizType())) {
            DorleVioClient.getService(DorleVioChatService.class).requestGroupOldestMsg(conversation, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(StatusCode statusCode, Boolean hasMore, String s) {
                    // A null or false hasMore turns off load-more, so a failed call also stops
                    // further paging.
                    if (hasMore == null || !hasMore) {
                        //没有更多消息，禁用加载更多
                        if (mView != null) {
                            mView.setLoadMoreEnabled(false);
                        }
                    }

                    // Cleared whatever the status code is, so a failed load still allows the next
                    // attempt.
                    requestMoreMsging = false;
                }
            });
        } else {
            DorleVioClient.getService(DorleVioChatService.class).requestOldestOriginMsg(conversation, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(StatusCode statusCode, Boolean hasMore, String s) {
                    if (hasMore == null || !hasMore) {
                        //没有更多消息，禁用加载更多
                        if (mView != null) {
                            mView.setLoadMoreEnabled(false);
                        }
                    }

                    requestMoreMsging = false;
                }
            });
        }
    }

    @Override
    public void requestContactInfo() {
        // Contact info for a group is its member list, requested without a completion callback.
        requestGroupMembers(null);
    }

    public void requestGroupMembers(final ResultCallBack<Object> callBack) {
        //请求群成员变化，本地拉取群成员
        DorleVioClient.getService(DorleVioContactService.class).requestGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
            @Override
            public void onResult(StatusCode statusCode, List<GroupMember> result, String s) {
                // A failure is only logged, and the optional callback is never invoked in that
                // case.
                if (statusCode == StatusCode.SUCCESS) {
                    refreshChatList(false, true);
                    //群成员变化之后，需要更新title、会话状态
                    if (callBack != null) {
                        // The caller's callback is posted to the UI thread with SUCCESS and no
                        // data, and may run before the title lookup below finishes.
                        ThreadUtils.runOnUiThread(() -> callBack.onResult(StatusCode.SUCCESS, null, null));
                    }

                    // Members can change which member gives the title, so it is resolved again
                    // with the same remark, nickname, encrypted-id order as setConversation and
                    // sent to the view through onConversationRefresh.
                    ConversationUtils.getB2B_B2OTitle(conversation, false, new ResultCallBack<GroupMember>() {
                        @Override
                        public void onResult(StatusCode statusCode, GroupMember groupMember, String message) {
                            if (groupMember != null) {
                                if (StringUtils.isNotEmpty(groupMember.getRemarkName())) {
                                    GroupChatPresenter.this.conversation.setTitle(groupMember.getRemarkName());
                                } else if (StringUtils.isNotEmpty(groupMember.getUserNickName())) {
                                    GroupChatPresenter.this.conversation.setTitle(groupMember.getUserNickName());
                                } else {
                                    GroupChatPresenter.this.conversation.setTitle(StringUtils.encryptUID(groupMember.getUserId()));
                                }

                                if (GroupChatPresenter.this.mView != null) {
                                    GroupChatPresenter.this.mView.onConversationRefresh(GroupChatPresenter.this.conversation);
                                }
                            }
                        }
                    });


                } else {
                    L.e("requestGroupMembers error");
                }
            }
        });
    }

    @Override
    public void syncLatestMsg() {
        if (conversation == null) {
            return;
        }

        // The same bizType setting that picks the history source also picks how the newest
        // messages are synced.
        if (DorleVioSettingManager.getInstance().isAllowViewMsgBeforeEnterGroup(conversation.getBizType())) {
            //同步最新消息
            DorleVioClient.getService(DorleVioChatService.class).requestGroupLatestMsg(conversation, true);
        } else {
            DorleVioClient.getService(DorleVioChatService.class).requestLatestOriginMsg(conversation);
        }
    }

    @Override
    public void onReceived(final Message msg) {
        if (msg == null) {
            return;
        }

        // The parent handles the message first; the checks below only add session follow-ups.
        super.onReceived(msg);

        if (conversation != null) {
            if (msg.getContent() instanceof CustomSystemMessage) {
                // Only B2O and B2B conversations react to these system actions; other directions
                // get just the parent handling.
                if (conversation.getDirection() == ConversationDirection.B2O
                        || conversation.getDirection() == ConversationDirection.B2B) {
                    //呼叫中心自定义系统消息
                    String msgType = ((CustomSystemMessage) msg.getContent()).getAction();
                    L.d("onReceive system custom message action = " + msgType);
                    if (StringUtils.isEquals("NBZ11", msgType)) {
                        //客服接入会话，开始双方聊天
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                checkoutSessionStatus();
                            }
                        }, 2000);
                    } else if (StringUtils.isEquals("NBZ12", msgType)) {
                        //客服结束会话
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                checkoutSessionStatus();
                                DorleVioClient.getService(DorleVioConversationService.class).requestConversations(ConversationType.GROUP, null);
                            }
                        }, 1000);
                    }
                }
            } else if (msg.getContent() instanceof CustomMessage) {
                String content = ((CustomMessage) msg.getContent()).getContent();
                // Plain custom messages are read as JSON, and only those with an "action" key are
                // examined further.
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null && jsonObject.containsKey("action")) {
                    String action = jsonObject.getString("action");
                    L.d("onReceive custom message action = " + action);
                    // CBZ19 is matched ignoring case and, in B2O or B2B, refreshes session status,
                    // the conversation list and group members after 1000 ms.
                    if (StringUtils.isEqualsIgnoreCase("CBZ19", action)) {
                        if (conversation.getDirection() == ConversationDirection.B2O
                                || conversation.getDirection() == ConversationDirection.B2B) {
                            //人工接入有效时，刷新会话和成员
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkoutSessionStatus();
                                    DorleVioClient.getService(DorleVioConversationService.class).requestConversations(ConversationType.GROUP, null);
                                    requestContactInfo();
                                }
                            }, 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查消息评分状态
     */
    @Override
    public void checkScoreStatus(final ResultCallBack callBack) {
        // Returns without calling the callback when there is no conversation or no session id, so
        // callers cannot rely on a reply in those cases.
        if (conversation == null) {
            return;
        }

        String sessionId = conversation.getSessionId();
        if (StringUtils.isEmpty(sessionId)) {
            return;
        }

        DorleVioClient.getService(DorleVioChatService.class).requestScoreStatus(sessionId, new ResultCallBack<ScoreStatusInfo>() {
            @Override
            public void onResult(StatusCode statusCode, ScoreStatusInfo scoreStatusInfo, String message) {
                // With no view attached the result is dropped and the callback is not invoked.
                if (mView != null) {
                    if (statusCode == StatusCode.SUCCESS && scoreStatusInfo != null) {
                        // Already assessed: the "already scored" toast is shown and the callback
                        // gets SUCCESS, so an end-of-chat flow can continue.
                        if (scoreStatusInfo.isAssessed()) {
                            mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));

                            if (callBack != null) {
                                callBack.onResult(StatusCode.SUCCESS, null, null);
                            }
                        } else {
                            // The trigger source records the entry point: "end" when a callback is
                            // passed from the end-of-session flow, "button" when there is none.
                            if (callBack != null) {
                                //点击结束会话后的弹窗
                                scoreStatusInfo.setTriggerSource("end");
                            } else {
                                scoreStatusInfo.setTriggerSource("button");
                            }
                            mView.showScoreView(scoreStatusInfo, scoreStatusInfo.getAgentUid(), callBack);
                        }
                    } else {
                        // A failed or empty status reply is treated like an already-scored
                        // session: the same toast is shown and the callback gets SUCCESS.
                        mView.showToast(SharkI18NManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));

                        if (callBack != null) {
                            callBack.onResult(StatusCode.SUCCESS, null, null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public List<GroupMember> fetchChatMembers() {
        if (conversation == null) {
            // Returns null before a conversation is set; otherwise the members come straight from
            // the contact service for the group's partner id.
            return null;
        }

        return DorleVioClient.getService(DorleVioContactService.class).getGroupMembers(conversation.getPartnerId(), true);
    }
}
