/*
 * Drives a chat screen whose session can be served by a robot (ROBOT), wait in a human-agent queue
 * (INQUEUE) or be served by an agent (INSERVICE), and keeps the message list and title in step
 * with that state. A conversation is looked up or created, then passed to setConversation, which
 * may call onSessionReady. onSessionReady queries the session status and writes sessionMode. In
 * INQUEUE it shows or updates a local queue card and starts one background loop that re-runs
 * onSessionReady every 5 seconds; ROBOT and INSERVICE remove the card and release that loop.
 * Certain incoming action codes and EventBus events re-check the status, send robot or agent
 * requests, or open the rating view.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.ChatApi;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;
import app.messaging.MessageSendCallback;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.CommentMessageClickEvent;
import com.ctrip.implus.kit.events.DropOutManualEvent;
import com.ctrip.implus.kit.events.InviteAgentEvent;
import com.ctrip.implus.kit.events.QAMsgAgentClickEvent;
import com.ctrip.implus.kit.events.SendSumbitScoreEvent;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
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
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadPoolHandler;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.Subscribe;

/**
 * 人工排队模式 ChatPresenter
 *
 * 管理 AI 机器人模式和人工排队模式下的聊天逻辑
 */
public class AgentQueueChatPresenter extends BaseChatPresenter {

    // 当前显示的排队位置
    private int queuePosition = 0;

    // 排队状态卡片消息
    private Message queueCardMessage;

    /**
     * If the direct lookup fails or finds no GROUP conversation, the id is retried as a GROUP conversation.
     * onConversationReady(null) is sent only when both lookups fail.
     */
    @Override
    public void getConversation(String conversationId) {
        DorleVioSdk.getService(ConversationService.class).getConversation(conversationId, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, Conversation conversation, String errorMessage) {
                if (resultCode == ResultCallBack.StatusCode.SUCCESS && conversation != null && conversation.getType() == ConversationType.GROUP) { // a group not stored yet is asked for (and stored)
                    setConversation(conversation);
                } else {
                    // Reached on any failure, on a null result, and also when the direct lookup
                    // succeeds with a non-GROUP conversation, so a non-GROUP result from the first
                    // lookup is never passed to setConversation.
                    DorleVioSdk.getService(ConversationService.class).getConversationByType(ConversationType.GROUP, conversationId, new ResultCallBack<Conversation>() {
                        @Override
                        public void onResult(ResultCallBack.StatusCode resultCode, Conversation conversation, String s) {
                            if (resultCode == ResultCallBack.StatusCode.SUCCESS && conversation != null) {
                                setConversation(conversation);
                            } else {
                                if (view != null) {
                                    view.onConversationReady(null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void createChatB2O(String uid, String customerUid, String bizType, String bizGroup, String scene, String extra, String extraParams, String extraParams2) {
        // extraParams is not sent with the create call; extraParams2 is. On success extraParams is
        // kept in shared preferences, keyed by the new conversation id.
        DorleVioSdk.getService(ConversationService.class).createSingleChat(uid, customerUid, bizType, bizGroup, scene, extra, extraParams2, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, Conversation conversation, String errorMessage) {
                if (resultCode == ResultCallBack.StatusCode.SUCCESS && conversation != null) {
                    SharedPreferencesUtils.put(view.getAppContext(), conversation.getConversationId(), extraParams);
                    // setConversation runs before sessionMode is assigned below, and the group
                    // conversation list is refreshed with no callback.
                    setConversation(conversation);
                    DorleVioSdk.getService(ConversationService.class).getConversationListResp(ConversationType.GROUP, null);
                    String chatMode = conversation.getExtraStr2();
                    // An empty extraStr2 becomes null, and onSessionReady's shouldRefresh test
                    // treats a null mode as "no previous mode".
                    sessionMode = TextUtils.isEmpty(chatMode) ? null : chatMode;
                } else {
                    if (view != null) {
                        view.onConversationNotExist();
                    }
                }
            }
        });
    }

    @Override
    public void createChatB2B(String uid, String customerUid, String bizType, String bizGroup, String scene, String extra, String extraParams) {
        DorleVioSdk.getService(ConversationService.class).createGroupChat(uid, customerUid, bizType, bizGroup, scene, extra, extraParams, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, Conversation conversation, String errorMessage) {
                if (resultCode == ResultCallBack.StatusCode.SUCCESS && conversation != null) {
                    setConversation(conversation);
                    DorleVioSdk.getService(ConversationService.class).getConversationListResp(ConversationType.GROUP, null);
                    // When extraStr1 is exactly "1", a new group chat immediately sends an
                    // automatic FAQ request to the robot.
                    if (StringUtils.isEquals("1", conversation.getExtraStr1())) {
                        sendAIMessage("FAQ", null, "", "FAQ", "", "", null);
                    }
                } else {
                    if (view != null) {
                        view.onConversationNotExist();
                    }
                }
            }
        });
    }

    @Override
    public void onNoMoreMessages() {
        // initialLoad works as a busy flag: a second call is ignored until the pending callback
        // below clears it, and it is cleared whatever the result.
        if (initialLoad) {
            return;
        }
        initialLoad = true;

        if (ChatConfig.getInstance().isAlwaysEnabled(conversation.getBizType())) {
            // Biz types that are always enabled ask hasUnreadMessages; all others ask
            // canSendMessage. In both cases a false or null answer, including the null a failed
            // call may deliver, turns load-more off.
            DorleVioSdk.getService(ChatApi.class).hasUnreadMessages(conversation, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(ResultCallBack.StatusCode resultCode, Boolean hasMore, String errorMessage) {
                    if (hasMore == null || !hasMore) {
                        if (view != null) {
                            view.setLoadMoreEnabled(false);
                        }
                    }
                    initialLoad = false;
                }
            });
        } else {
            DorleVioSdk.getService(ChatApi.class).canSendMessage(conversation, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(ResultCallBack.StatusCode resultCode, Boolean hasMore, String errorMessage) {
                    if (hasMore == null || !hasMore) {
                        if (view != null) {
                            view.setLoadMoreEnabled(false);
                        }
                    }
                    initialLoad = false;
                }
            });
        }
    }

    @Override
    public void onNewMessage(Message msg) {
        // A null message is dropped before the base class sees it. The base handling then runs
        // even when there is no conversation yet, and only the action checks below need one.
        if (msg == null) {
            return;
        }
        super.onNewMessage(msg);

        if (conversation == null) {
            return;
        }

        if (msg.getContent() instanceof CustomSystemMessage) {
            if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B) {
                CustomSystemMessage sm = (CustomSystemMessage) msg.getContent();
                String action = sm.getAction();
                L.d("onReceive system custom message action = " + action);
                // NBZ11 and NBZ12 are matched case-sensitively. NBZ11 re-checks the status after 2
                // seconds; NBZ12 does so after 1 second and also refreshes the group conversation
                // list.
                if (StringUtils.isEquals("NBZ11", action)) {
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            onSessionReady();
                        }
                    }, 2000);
                } else if (StringUtils.isEquals("NBZ12", action)) {
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            onSessionReady();
                            DorleVioSdk.getService(ConversationService.class).getConversationListResp(ConversationType.GROUP, null);
                        }
                    }, 1000);
                }
            }
        } else if (msg.getContent() instanceof CustomMessage) {
            CustomMessage cm = (CustomMessage) msg.getContent();
            // Only custom messages whose JSON content has an "action" key are examined; content
            // that parses to null is skipped.
            JSONObject json = JSON.parseObject(cm.getContent());
            if (json != null && json.containsKey("action")) {
                String action = json.getString("action");
                L.d("onReceive custom message action = " + action);
                // CBZ19 is matched ignoring case and only acts for B2O/B2B conversations. Besides
                // the status re-check and list refresh, it reloads group members through
                // onBeforeSetConversation, which redisplays the messages.
                if (StringUtils.isEqualsIgnoreCase("CBZ19", action)) {
                    if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B) {
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                onSessionReady();
                                DorleVioSdk.getService(ConversationService.class).getConversationListResp(ConversationType.GROUP, null);
                                onBeforeSetConversation();
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    @Override
    public boolean isMessageFiltered(Message message) {
        // NBZ22 system messages are hidden in every direction except B2O and O2B. A null message
        // skips this test and goes straight to the base rule.
        if (message != null && conversation.getDirection() != ConversationDirection.B2O && conversation.getDirection() != ConversationDirection.O2B) {
            if (message.getContent() instanceof CustomSystemMessage) {
                CustomSystemMessage sm = (CustomSystemMessage) message.getContent();
                if (StringUtils.isEqualsIgnoreCase(sm.getAction(), "NBZ22")) {
                    return true;
                }
            }
        }
        return super.isMessageFiltered(message);
    }

    @Override
    public void syncLatestMessages() {
        if (conversation == null) {
            return;
        }

        // For always-enabled biz types the conversation is pinned; for all others it is only
        // marked as read.
        if (ChatConfig.getInstance().isAlwaysEnabled(conversation.getBizType())) {
            DorleVioSdk.getService(ChatApi.class).setConversationPinned(conversation, true);
        } else {
            DorleVioSdk.getService(ChatApi.class).markConversationRead(conversation);
        }
    }

    @Override
    public void checkScoreStatus(final ResultCallBack callback) {
        // Without a conversation or a session id this returns without calling the callback, so a
        // caller waiting on it gets no answer.
        if (conversation == null) {
            return;
        }
        String sessionId = conversation.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        DorleVioSdk.getService(ChatApi.class).getScoreStatus(sessionId, new ResultCallBack<ScoreStatusInfo>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, ScoreStatusInfo scoreStatusInfo, String errorMessage) {
                if (view != null) {
                    // A failed lookup is reported like an already-rated session: the same toast is
                    // shown and the callback still gets SUCCESS with null data. When view is null,
                    // nothing is shown and the callback is not called.
                    if (resultCode != ResultCallBack.StatusCode.SUCCESS || scoreStatusInfo == null) {
                        view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));
                        if (callback != null) {
                            callback.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                        }
                        return;
                    }
                    if (scoreStatusInfo.isAssessed()) {
                        view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_already));
                        if (callback != null) {
                            callback.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                        }
                    } else {
                        // The trigger source records who asked. With a callback, as when the chat
                        // ends, it is "end"; without one, as from a button, it is "button".
                        if (callback != null) {
                            scoreStatusInfo.setTriggerSource("end");
                        } else {
                            scoreStatusInfo.setTriggerSource("button");
                        }
                        view.showScoreView(scoreStatusInfo, scoreStatusInfo.getAgentUid(), callback);
                    }
                }
            }
        });
    }

    private void startStatusPolling() {
        // The named executor works as a guard: while "check_session_status" exists, no second loop
        // starts. Each path that leaves the queue releases it, so a later INQUEUE can start a new
        // loop.
        if (ThreadPoolHandler.getInstance().isContainsExecutor("check_session_status")) {
            return;
        }

        Executor executor = ThreadPoolHandler.getInstance().generatorExecutor("check_session_status", 1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 排队期间每 5 秒查询一次会话状态
                while (StringUtils.isEquals("INQUEUE", sessionMode)) {
                    try {
                        // The loop sleeps before each check, so the first re-check comes 5 seconds
                        // after the loop starts. The loop ends when onSessionReady's callback sets
                        // sessionMode to something other than INQUEUE, or when the sleep is
                        // interrupted.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        L.exception(e);
                        return;
                    }
                    onSessionReady();
                }
            }
        });
    }

    private void updateQueueCard(int queuePosition) {
        // The position starts at 0, and resetQueueState sets it back to 0. With reports of 3 then
        // 3, the second call returns here; with 3 then 2, the card text is rebuilt. The position
        // is stored before the null check, so if no card could be built, a repeat of the same
        // number still returns early.
        if (queuePosition == this.queuePosition) {
            return;
        }
        this.queuePosition = queuePosition;

        if (conversation == null || messages == null) {
            return;
        }

        // The card is a locally built custom message. Its JSON holds action LOCAL_CBZ02, a title,
        // isPresent=true, and an ext object with the numbered queue line and a leave-message tip.
        JSONObject json = new JSONObject();
        json.put("action", "LOCAL_CBZ02");
        json.put("title", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_queue_information));

        json.put("isPresent", true);
        JSONObject ext = new JSONObject();
        // The position is formatted into the key_dorlevio_queue_number template, e.g. a queue number
        // of 3 is inserted as 3.
        ext.put("title", String.format(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_queue_number), queuePosition));
        ext.put("content", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_leave_message_tip));
        json.put("ext", ext);

        if (queueCardMessage == null) {
            queueCardMessage = MessageBuilder.creatCustomMessage(ConversationType.GROUP, conversation.getPartnerId(), conversation.getBizType(), json.toJSONString());
            // A fixed message id lets the same card be updated in place or removed, instead of
            // stacking a new card for every position change.
            queueCardMessage.setMessageId("queue_card_message_id");
            // 排队卡片始终排在消息列表末尾
            queueCardMessage.setSendTime(Long.MAX_VALUE - 1);

            addMessageToList(queueCardMessage, true, false, true, true);
        } else {
            // Later updates only swap the card content. If the card is now filtered, the whole
            // list is refreshed instead of re-adding it.
            queueCardMessage.setContent(CustomMessage.obtain(json.toJSONString()));
            if (isMessageFiltered(queueCardMessage)) {
                refreshMessages(false);
            } else {
                addMessageToList(queueCardMessage, true, false, true, true);
            }
        }
    }

    private void resetQueueState(boolean removeCard) {
        // The card is removed through the base class before the reference is cleared, so the next
        // INQUEUE report starts from position 0 with a new card. Every caller here passes false
        // for removeCard.
        removeFilteredMessage(queueCardMessage, true, removeCard);
        queuePosition = 0;
        queueCardMessage = null;
    }


    @Override
    public void onSessionReady() {
        final String customerUid;
        // The customer id comes from extraStr2 for B2B and from customerUid otherwise. If it is
        // empty, the logged-in account id is used.
        if (conversation.getDirection() == ConversationDirection.B2B) {
            customerUid = conversation.getExtraStr2();
        } else {
            customerUid = conversation.getCustomerUid();
        }
        String customerId = TextUtils.isEmpty(customerUid) ? AccountInfoHolder.getInstance().getAccountId() : customerUid;
        DorleVioSdk.getService(ChatApi.class).getSessionStatus(conversation.getPartnerId(), customerId, new ResultCallBack<SessionStatusInfo>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, SessionStatusInfo sessionStatusInfo, String s) {
                if (resultCode == ResultCallBack.StatusCode.SUCCESS && sessionStatusInfo != null) {
                    // This local variable shadows the field, so the field is reached through
                    // AgentQueueChatPresenter.this.
                    String sessionMode = sessionStatusInfo.getMode();
                    // A refresh is only needed when a known previous mode changes to ROBOT or
                    // INSERVICE. From INQUEUE to INSERVICE it is true; on the first report, where
                    // the previous mode is null, it is false; from ROBOT to INQUEUE it is false.
                    boolean shouldRefresh = !TextUtils.isEmpty(AgentQueueChatPresenter.this.sessionMode)
                            && !StringUtils.isEqualsIgnoreCase(sessionMode, AgentQueueChatPresenter.this.sessionMode)
                            && (StringUtils.isEqualsIgnoreCase(sessionMode, "ROBOT") || StringUtils.isEqualsIgnoreCase(sessionMode, "INSERVICE"));
                    // The branch tests are case-sensitive, unlike shouldRefresh. An unlisted mode
                    // leaves the field, the card and the loop as they were. A failed status call
                    // changes nothing, so an active loop simply tries again.
                    if (StringUtils.isEquals("ROBOT", sessionMode)) {
                        AgentQueueChatPresenter.this.sessionMode = "ROBOT";
                        resetQueueState(false);
                        ThreadPoolHandler.getInstance().release("check_session_status");
                    } else if (StringUtils.isEquals("INQUEUE", sessionMode)) {
                        AgentQueueChatPresenter.this.sessionMode = "INQUEUE";
                        int queuePosition = sessionStatusInfo.getQueueNum();
                        updateQueueCard(queuePosition);
                        // Each INQUEUE report may move the card, and startStatusPolling returns at
                        // once if the loop is already running.
                        startStatusPolling();
                    } else if (StringUtils.isEquals("INSERVICE", sessionMode)) {
                        AgentQueueChatPresenter.this.sessionMode = "INSERVICE";
                        resetQueueState(false);
                        ThreadPoolHandler.getInstance().release("check_session_status");
                    }
                    if (shouldRefresh) {
                        onBeforeSetConversation();
                    }
                }
            }
        });
    }

    private void onExitQueueResult(ResultCallBack.StatusCode resultCode) {
        // On success the card is cleared and the loop is released, but sessionMode is left as it
        // is.
        if (resultCode == ResultCallBack.StatusCode.SUCCESS) {
            if (view != null) {
                view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_process_exit_queue));
            }

            resetQueueState(false);
            ThreadPoolHandler.getInstance().release("check_session_status");
        } else {
            if (view != null) {
                view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_exit_queue_failed));
            }
        }
    }

    private void onDropOutResult(ResultCallBack.StatusCode resultCode, Object data, String errorMessage) {
        // The result is moved to the UI thread before the toasts are shown; data and errorMessage
        // are not passed on.
        ThreadUtils.runOnUiThread(() -> AgentQueueChatPresenter.this.onExitQueueResult(resultCode));
    }

    @Override
    public void dropOutManual() {
        // The request goes through updateConversationTitle with the session and partner ids, and
        // its status ends in onExitQueueResult.
        DorleVioSdk.getService(ChatApi.class).updateConversationTitle(
                conversation.getSessionId(),
                conversation.getPartnerId(),
                (resultCode, data, errorMessage) -> onDropOutResult(resultCode, data, errorMessage)
        );
    }

    @Override
    public void inviteOperatorServer(StartChatC2ORequestParam startParam) {
        // A transfer request is refused while queued and only shows the queuing toast; no progress
        // dialog is dismissed on this path.
        if (StringUtils.isEquals(sessionMode, "INQUEUE")) {
            if (view != null) {
                view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_queuing));
            }
            return;
        }

        DorleVioSdk.getService(ConversationService.class).startChat(startParam, new ResultCallBack<Object>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, Object data, String errorMessage) {
                if (view != null) {
                    view.dismissProgressDialog();
                }

                if (resultCode == ResultCallBack.StatusCode.SUCCESS) {
                    // After a successful start the status is checked again, and that check may put
                    // the session into the queue and start polling.
                    onSessionReady();
                } else {
                    if (view != null) {
                        view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_ctrip_customer_service_failed));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The polling executor is released before the base teardown, so no further status checks
        // are started by this presenter's loop.
        ThreadPoolHandler.getInstance().release("check_session_status");
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(DropOutManualEvent event) {
        if (view != null) {
            view.showDropOutDialog();
        }
    }

    @Subscribe
    public void onEvent(QAMsgAgentClickEvent event) {
        if (event.isExpandClick) {
            // The same message object is removed and put back at its own index. This keeps the
            // list order while replacing the entry, and holding the lock on messages keeps the two
            // steps together with other code that locks the list.
            synchronized (messages) {
                int index = messages.indexOf(event.message);
                messages.remove(index);
                messages.add(index, event.message);
            }
        } else {
            // A non-expand click asks for a human agent. It is refused when the conversation is
            // finished or the session is already INSERVICE.
            if (conversation != null && conversation.getStatus() == ConversationStatus.FINISH) {
                if (view != null) {
                    view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_con_is_finish));
                }
                return;
            }

            if ("INSERVICE".equals(sessionMode)) {
                if (view != null) {
                    view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_in_agent_mode));
                }
                return;
            }

            sendAIMessage("Agent", null, I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_consultation_cs), "Agent", "", "", new MessageSendCallback() {
                @Override
                public void onSendStatus(Message message, MessageSendStatus status, String messageId) {
                    // Only a status other than SENT shows the failure toast; SENT is silent.
                    if (status != MessageSendStatus.SENT) {
                        if (view != null) {
                            view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_transfer_artificial_failed));
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(CommentMessageClickEvent event) {
        // Invited ratings are handled only for B2O and O2B conversations; in other cases the event
        // is ignored without a toast.
        if (conversation == null
                || (conversation.getDirection() != ConversationDirection.B2O && conversation.getDirection() != ConversationDirection.O2B)) {
            return;
        }

        Message message = event.message;
        if (message != null && message.getContent() instanceof CustomSystemMessage) {
            CustomSystemMessage customSystemMessage = (CustomSystemMessage) message.getContent();
            // The rating data comes from the system message's ext JSON, and the sender id is used
            // as the agent uid. For example, ext {"scoreType":"s","id":"42","sessionId":"x"} gives
            // worksheet id 42 (through StringUtils.toLong) and session id "x".
            String param = customSystemMessage.getExt();
            try {
                String customerName = message.getMessageFromId();
                JSONObject json = JSON.parseObject(param);
                ScoreStatusInfo scoreStatusInfo = new ScoreStatusInfo();
                scoreStatusInfo.setAgentUid(customerName);
                scoreStatusInfo.setScoreType(json.getString("scoreType"));
                scoreStatusInfo.setWorkSheetId(StringUtils.toLong(json.getString("id")));
                scoreStatusInfo.setSessionId(json.getString("sessionId"));
                scoreStatusInfo.setAssessed(false);
                scoreStatusInfo.setTriggerSource("invite");
                scoreStatusInfo.setScore(event.score);

                // The avatar is filled in only when the contact is known locally; otherwise the
                // rating view is shown without one.
                Contact contact = DorleVioSdk.getService(ContactService.class).getContact(customerName);
                if (contact != null) {
                    scoreStatusInfo.setAgentAvatar(contact.getAvatar());
                }
                if (view != null) {
                    view.showScoreView(scoreStatusInfo, customerName, null);
                }
                // Only a fully built rating returns here. A parse error or a null ext, which leads
                // to a null JSON object, is caught and falls through to the failure toast below.
                return;
            } catch (Exception e) {
                L.exception(e);
            }
        }
        if (view != null) {
            view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_score_failed));
        }
    }

    @Subscribe
    public void onEvent(InviteAgentEvent event) {
        if (event == null || event.param == null) {
            return;
        }
        inviteOperatorServer(event.param);
    }

    @Subscribe
    public void onEvent(SendSumbitScoreEvent event) {
        if (event == null || event.msg == null) {
            return;
        }
        // A finished conversation rejects the score text with a toast and sends nothing.
        if (conversation.getStatus() == ConversationStatus.FINISH) {
            view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_con_is_finish));
            return;
        }

        // The score is sent as a text message carrying the conversation's thread id. In robot mode
        // it goes through sendAIMessage; otherwise it goes through the normal send path.
        Message message = MessageBuilder.createTextMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), event.msg);
        message.setThreadId(conversation.getThreadId());
        if (event.isRobotMode) {
            sendAIMessage("", message, "", "", "", "", null);
        } else {
            sendMessage(message);
        }
    }

    @Override
    public List<GroupMember> getGroupMembers() {
        // Returns null, not an empty list, when no conversation is set.
        if (conversation == null) {
            return null;
        }

        return DorleVioSdk.getService(ContactService.class).getGroupMembers(conversation.getPartnerId(), true);
    }

    @Override
    public void setConversation(Conversation conversation) {
        // The base class stores the conversation first, so the title callback and onSessionReady
        // below work on the new one; a null conversation stops after the base call.
        super.setConversation(conversation);
        if (conversation != null) {
            if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B) {
                // 获取 B2B/B2O 会话标题
                ConversationUtils.getB2B_B2OTitle(conversation, false, new ResultCallBack<GroupMember>() {
                    @Override
                    public void onResult(ResultCallBack.StatusCode resultCode, GroupMember groupMember, String errorMessage) {
                        if (groupMember != null) {
                            if (!TextUtils.isEmpty(groupMember.getRemarkName())) {
                                AgentQueueChatPresenter.this.conversation.setTitle(groupMember.getRemarkName());
                            } else if (!TextUtils.isEmpty(groupMember.getUserNickName())) {
                                AgentQueueChatPresenter.this.conversation.setTitle(groupMember.getUserNickName());
                            } else {
                                AgentQueueChatPresenter.this.conversation.setTitle(StringUtils.encryptUID(groupMember.getUserId()));
                            }
                            view.updateTitle(AgentQueueChatPresenter.this.conversation);
                        }
                    }
                });

                // B2B checks the status only while the conversation status is ROBOT, B2O always
                // checks it, and other directions check it unless the conversation is finished.
                if (conversation.getDirection() == ConversationDirection.B2B) {
                    if (conversation.getStatus() == ConversationStatus.ROBOT) {
                        onSessionReady();
                    }
                } else {
                    onSessionReady();
                }
            } else {
                if (conversation.getStatus() != ConversationStatus.FINISH) {
                    onSessionReady();
                }
            }
        }
    }

    @Override
    public void startChatB2C(String uid, String bizType, String bizGroup, String scene, String extra, String extra2, String extra3, String senderId, String groupId, String customerUid, String extraParams) {
        // The trace line labels each argument with a fixed key in argument order, so the labels
        // follow position, not the parameter names.
        ImLogTrace.logStartB2C("", "", "before startChatB2C", "serviceType=" + uid + "&customerUid=" + bizType + "&vendorRefId=" + bizGroup + "&threadId=" + scene + "&groupId=" + extra + "&sessionId=" + extra2
                + "&helloScript=" + extra3 + "&role=" + senderId + "&orderNo=" + groupId + "&languageInfo=" + customerUid + "&extParams=" + extraParams);
        // All eleven arguments are passed through in the same order. A created conversation goes
        // through setConversation, which may start the status check.
        DorleVioSdk.getService(ConversationService.class).createCustomChat(uid, bizType, bizGroup, scene, extra, extra2, extra3, senderId, groupId, customerUid, extraParams, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, Conversation conversation, String errorMessage) {
                if (resultCode == ResultCallBack.StatusCode.SUCCESS && conversation != null) {
                    setConversation(conversation);
                } else {
                    if (view != null) {
                        view.onConversationNotExist();
                    }
                }
            }
        });
    }

    public void loadGroupMembers(final ResultCallBack<Object> callback) {
        DorleVioSdk.getService(ContactService.class).getGroupMemberList(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
            @Override
            public void onResult(ResultCallBack.StatusCode resultCode, List<GroupMember> list, String errorMessage) {
                // On success the messages are redisplayed, and the callback is notified on the UI
                // thread before the title is recomputed. A failure only logs, and the callback is
                // never called.
                if (resultCode == ResultCallBack.StatusCode.SUCCESS) {
                    showMessages2(false, true);
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(() -> callback.onResult(ResultCallBack.StatusCode.SUCCESS, null, null));
                    }
                    ConversationUtils.getB2B_B2OTitle(conversation, false, new ResultCallBack<GroupMember>() {
                        @Override
                        public void onResult(ResultCallBack.StatusCode resultCode, GroupMember groupMember, String errorMessage) {
                            // The same title priority as setConversation applies, but here the
                            // view is told through onConversationRefresh instead of updateTitle.
                            if (groupMember != null) {
                                if (!TextUtils.isEmpty(groupMember.getRemarkName())) {
                                    conversation.setTitle(groupMember.getRemarkName());
                                } else if (!TextUtils.isEmpty(groupMember.getUserNickName())) {
                                    conversation.setTitle(groupMember.getUserNickName());
                                } else {
                                    conversation.setTitle(StringUtils.encryptUID(groupMember.getUserId()));
                                }

                                if (view != null) {
                                    view.onConversationRefresh(conversation);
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
    public void onBeforeSetConversation() {
        // A group member reload follows every mode change to ROBOT or INSERVICE and every CBZ19
        // message, and it redisplays the messages.
        loadGroupMembers(null);
    }
}
