/*
 * Presents one open chat conversation. It keeps the conversation's messages in a shared list and
 * merges into it history pages, live messages from the SDK listeners and locally sent messages.
 * buildDisplayList renders that list for the view, dropping hidden or sibling-session entries and
 * inserting time labels. Outgoing messages go through sendMessage, which sends them directly
 * (restarting a finished chat first) or, in robot mode, turns them into an AI request built by
 * sendAIMessage, buildAiRequest and fillAiParams. Status callbacks, revocations and translations
 * find entries by equality or id and then refresh the view. Many methods dereference the
 * conversation field without a check, so setConversation must supply it before they run, and many
 * list changes lock on the list itself.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.DorleVioSdk;

import android.Manifest;
import android.app.Activity;
import android.common.lib.logcat.L;
import android.common.lib.permission.PermissionResult;
import android.common.lib.permission.PermissionUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.contract.ChatContact;
import com.ctrip.implus.kit.events.ActionDeleteMessageEvent;
import com.ctrip.implus.kit.events.ActionForwardMessageEvent;
import com.ctrip.implus.kit.events.ActionHideReplyEvent;
import com.ctrip.implus.kit.events.ActionRecallMessageEvent;
import com.ctrip.implus.kit.events.ActionRecallMessageReEditEvent;
import com.ctrip.implus.kit.events.ActionTranslateMessageEvent;
import com.ctrip.implus.kit.events.AudioMessageFinishedEvent;
import com.ctrip.implus.kit.events.ChatAvatarClickEvent;
import com.ctrip.implus.kit.events.CreateChatEvent;
import com.ctrip.implus.kit.events.EmotionSendEvent;
import com.ctrip.implus.kit.events.FileMessageClickEvent;
import com.ctrip.implus.kit.events.FinishChatEvent;
import com.ctrip.implus.kit.events.ImageMessageClickEvent;
import com.ctrip.implus.kit.events.LocationMessageClickEvent;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.implus.kit.events.QAMsgImageClickEvent;
import com.ctrip.implus.kit.events.QAMsgListItemClickEvent;
import com.ctrip.implus.kit.events.RemarkNameChangeEvent;
import com.ctrip.implus.kit.events.ShareMessageEvent;
import com.ctrip.implus.kit.events.VideoPlayEvent;
import com.ctrip.dorlevio.kit.location.LocationShowActivity;
import com.ctrip.dorlevio.kit.manager.AudioMessagePlayer;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.ctrip.dorlevio.kit.utils.TimeUtils;
import com.ctrip.dorlevio.kit.view.activity.FilePreviewActivity;
import com.ctrip.implus.kit.view.fragment.BaseChatFragment;
import com.ctrip.dorlevio.kit.view.fragment.ShareListFragment;
import com.ctrip.dorlevio.kit.view.gallery.ImageBrowserBuilder;
import com.ctrip.dorlevio.kit.view.gallery.ImageBrowserConfig;
import com.ctrip.dorlevio.kit.view.gallery.ImageItem;
import com.ctrip.dorlevio.kit.view.widget.dialog.BottomDialog;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.morepanel.actions.CollectDemandAction;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.QuestionItemModel;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

import com.ctrip.implus.lib.database.record.ConversationRecord;
import app.agent.MessageDbManager;

import app.chat.AgentApi;
import app.chat.ChatApi;
import app.chat.ConnectionService;
import app.chat.ConversationService;

import app.chat2.ChatConfig;
import app.chat2.ConversationManager;

import app.chat.voice.AudioController;

import app.messaging.MessageSendCallback;

import app.chat.AgentStateListener;
import app.chat.ConversationListener;
import app.chat.ConversationListener2;
import app.chat.OnUnreadMsgCountListener;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Base presenter for a chat screen. It registers itself as the conversation listener, sync
 * listener, unread-count listener, agent-state listener and image long-click listener. In this
 * class syncLatestMessages, onNoMoreMessages, onSessionReady and onBeforeSetConversation are empty
 * hooks, and getGroupMembers returns null.
 */
public abstract class BaseChatPresenter extends BaseViewPresenter<ChatContact.IChatView> implements ChatContact.IChatPresenter,
        ConversationListener2, OnUnreadMsgCountListener, ImageBrowserConfig.OnImageLongClickListener, AudioController, AgentStateListener, ConversationListener {
    /**
     * Messages currently held for display, merged from history pages, live messages and local
     * sends. Entries are matched through indexOf, contains and remove, so matching follows
     * Message.equals. The list is re-sorted with Collections.sort after merges in
     * onMessagesReceived, onNewMessage and the loaders.
     */
    protected final List<Message> messages = new ArrayList<>();
    /**
     * Reused buffer of message ids waiting for automatic translation. onMessagesReceived and
     * loadMoreChatMessages clear it before filling it, loadMessages only appends to it, and
     * onDestroyView empties it. translateMessages copies it before making its request, so clearing
     * it later does not change a request already made.
     */
    private final List<String> translateMessageIds = new ArrayList<>();
    /**
     * True while a prediction worker started by getRelativeQuestions is waiting or requesting.
     * compareAndSet lets only one worker start until the flag is released.
     */
    private final AtomicBoolean predicting = new AtomicBoolean(false);
    /**
     * Last conversation status seen, set by setConversation and onChanged. onChanged reacts only
     * when the incoming status differs from this value.
     */
    private ConversationStatus conversationStatus;
    /**
     * While this is false, onMessagesReceived refreshes with an animated scroll, because it passes
     * !initialLoad to refreshMessages.
     */
    protected boolean initialLoad = false;
    /** Set while a subclass's request for older messages runs, so that requests do not overlap. */
    protected boolean requestMoreMsging = false;
    /**
     * Current conversation. setConversation, onChanged and a successful restartChat replace it.
     * Many methods use it without a null check.
     */
    protected Conversation conversation;
    /**
     * Service mode, compared against INSERVICE, INQUEUE and ROBOT. ROBOT routes B2O/B2B text sends
     * to the AI path. INQUEUE makes newly added entries append and sort. Any non-empty value other
     * than INSERVICE makes sendMessageToServer forward non-text B2O/B2B sends to sendAIMessage
     * once they are SENT.
     */
    protected String sessionMode = "INSERVICE";
    /**
     * Star value last seen. A different star in onChanged counts as a title change.
     */
    private int star;
    /**
     * Start of the current five-second window in isSyncThrottled. It stays 0 until the first
     * accepted sync.
     */
    private long lastActionTime = 0;//上次刷新时间
    /**
     * User-level auto-translation toggle, read from ChatConfig in setConversation. shouldTranslate
     * needs both this and bizTranslateEnabled to be true.
     */
    private boolean chatTranslateEnabled;
    /**
     * Translation toggle for the conversation's business type, read from ChatConfig in
     * setConversation.
     */
    private boolean bizTranslateEnabled;
    /**
     * Time of the latest input seen by getRelativeQuestions. The prediction worker waits until
     * more than 100 ms have passed since this time, then resets it to 0 once the request is
     * issued.
     */
    private long inputTimestamp;
    /**
     * Guards against registering or unregistering syncReceiver twice. It is set before
     * registerReceiver is called and cleared before unregisterReceiver.
     */
    private boolean receiverRegistered;
    /**
     * Receives the CHAT_NOTIFICATION_SYNC broadcast registered in onCreateView and passes every
     * delivery to the throttled doSync.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doSync();
        }
    };

    /**
     * Returns the entry at index - 1 when it is an unrevoked audio message still UNPLAY. The given
     * message must be in the list and must not be its first entry; otherwise the result is null.
     */
    private Message findUnplayedAudioBefore(Message message) {
        if (message != null) {
            synchronized (messages) {
                int size = messages.size();
                int index = messages.indexOf(message);
                // Example: for [A, B], where A is an unplayed, unrevoked audio message, passing B
                // gives index 1 and returns A. Passing A gives index 0 and returns null.
                if (index > 0 && index < size) {
                    Message audioMessage = messages.get(index - 1);
                    if (!MessageUtils.isRevokeMessage(audioMessage) && audioMessage.getContent() instanceof AudioMessage && audioMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                        return audioMessage;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks the message ERROR in the displayed list at once. Then, on a background thread, it
     * stores the message with ERROR status and moves the conversation's last active time to now. A
     * message whose local id is empty or "-1" first gets a generated local id, so the stored row
     * has one.
     */
    private void handleSendFailure(final Message message) {
        if (message != null) {
            updateMessageStatus(message, MessageSendStatus.ERROR);
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(message.getLocalId()) || StringUtils.isEquals("-1", message.getLocalId())) {
                        message.setLocalId(MessageUtils.generateMsgLocalId());
                    }
                    message.setSendStatus(MessageSendStatus.ERROR);
                    MessageDbManager.getInstance().insertMessage(message);
                    // This local variable shadows the conversation field. The record is reloaded
                    // for the message's partner id, and this reloaded copy gets the new time and
                    // is passed to ConversationManager.onChanged.
                    Conversation conversation = ConversationRecord.getInstance().getLatestConversation(message.getPartnerId());
                    if (conversation != null && !TextUtils.isEmpty(conversation.getConversationId())) {
                        long lastTime = System.currentTimeMillis();
                        conversation.setLastActiveTime(lastTime);
                        ConversationRecord.getInstance().updateLastActiveTime(lastTime, conversation.getPartnerId());
                    }
                    ConversationManager.getInstance().onChanged(conversation);
                }
            });
        }
    }

    private void handleSystemMessage(SystemMessage systemMessage) {
    }

    /**
     * Requests the given ids translated into the current locale as an automatic, not manual,
     * request. It logs one success-or-failure entry per message. On success it swaps the returned
     * copies into the list on the UI thread and refreshes. An empty id list returns at once. An
     * empty or null response logs every requested id as failed and changes nothing in the list.
     */
    private void translateMessages(List<String> messageIds) {
        if (CollectionUtils.isEmpty(messageIds)) {
            return;
        }
        final String targetLangCode = OSUtils.getCurrentLocale();
        // Used only for logging, and empty when there is no conversation. The request itself still
        // receives the conversation field.
        String sessionId = conversation != null ? conversation.getSessionId() : "";
        final List<String> requestTranslateIds;
        // The copy is taken under the messages lock. It separates the request from the shared
        // translateMessageIds buffer, which callers clear and refill.
        synchronized (messages) {
            requestTranslateIds = new ArrayList<>(messageIds);
        }
        if (CollectionUtils.isEmpty(requestTranslateIds)) {
            return;
        }
        final String finalSessionId = sessionId;
        DorleVioSdk.getService(ChatApi.class).getMessagesByIds(requestTranslateIds, conversation, targetLangCode, false, new ResultCallBack<List<Message>>() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, List<Message> data, String errorMessage) {
                if (CollectionUtils.isNotEmpty(data)) {
                    for (Message message : data) {
                        if (message == null) {
                            continue;
                        }
                        TranslateMsgModel translateMsgModel = message.getTranslateContent();
                        // A message counts as translated only when it carries a non-empty
                        // translate result. Its source language is logged only in that case.
                        boolean success = translateMsgModel != null && !TextUtils.isEmpty(translateMsgModel.getTranslateResult());
                        String lang = translateMsgModel != null ? translateMsgModel.getSource() : "";
                        ImLogTrace.logMessageSuccessSource(finalSessionId, message.getMessageId(), success ? lang : "", targetLangCode, success);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only entries still in the list are replaced, each at its current
                            // index. Returned messages that were removed in the meantime are
                            // ignored.
                            synchronized (messages) {
                                for (Message message : data) {
                                    if (messages.contains(message)) {
                                        int messageIndex = messages.indexOf(message);
                                        messages.set(messageIndex, message);
                                    }
                                }
                            }
                            refreshMessages(false);
                        }
                    });
                } else {
                    for (String messageId : requestTranslateIds) {
                        ImLogTrace.logMessageSuccessSource(finalSessionId, messageId, "", targetLangCode, false);
                    }
                }
            }
        });
    }

    /**
     * Parses the message body as JSON and checks a hide flag equal to "1", only for action CTL01
     * with an ext object. It reads toCardHide when which is true and fromCardHide otherwise.
     * buildDisplayList passes true for received messages. An unparseable body or any other action
     * gives false.
     */
    private boolean isCardHidden(CustomMessage message, boolean which) {//which: true: toCard hidden; false: fromCard hidden
        String content = message.getContent();
        try {
            org.json.JSONObject obj = new org.json.JSONObject(content);
            String action = obj.optString("action", "");
            if (StringUtils.isEqualsIgnoreCase(action, "CTL01")){
                org.json.JSONObject ext = obj.optJSONObject("ext");
                if (ext != null) {
                    return which ? TextUtils.equals("1", ext.optString("toCardHide")) : TextUtils.equals("1", ext.optString("fromCardHide"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Example: after an accepted call at t=1000 ms, a call at 3000 ms gives diff 2000, so it is
     * throttled and lastActionTime stays 1000. A call at 7000 ms gives diff 6000, so it is
     * accepted and the window restarts at 7000. Throttled calls never extend the window. A diff of
     * zero or less, as after a clock change, is accepted.
     */
    private boolean isSyncThrottled() {
        long curTime = System.currentTimeMillis();
        long timeDiff = curTime - lastActionTime;
        if (0 < timeDiff && timeDiff < 5 * 1000) {
            return true;
        }
        lastActionTime = curTime;
        return false;
    }

    /**
     * Decides whether an incoming message needs automatic translation. The checks run in order: an
     * existing translation in the current locale, then the two toggles, then the direction, then
     * the content type. Only received text messages, or custom and custom system messages whose
     * action code is listed in Constants.AllowTranslateActionCodes, pass.
     */
    private boolean shouldTranslate(Message message){
        // A translation already in the current locale (compared ignoring case) means there is
        // nothing to do, whatever the toggles say.
        if (message.getTranslateContent() != null && StringUtils.isEqualsIgnoreCase(message.getTranslateContent().getTranslateLang(), OSUtils.getCurrentLocale())) {
            return false;
        }
        if (!chatTranslateEnabled || !bizTranslateEnabled) {//用户开关未开启或者当前会话不支持翻译
           return false;
        }
        // Sent messages always give false, even with both toggles on.
        if (message.getMessageDirection() == MessageDirection.RECEIVE) {
            if (message.getContent() instanceof CustomMessage) {
                String actionCode = ((CustomMessage)message.getContent()).getActionCode();
                // A custom message with an empty action code falls through to false.
                if (!TextUtils.isEmpty(actionCode)) {
                    return Constants.AllowTranslateActionCodes.contains(actionCode);
                }
            } else if (message.getContent() instanceof CustomSystemMessage) {
                String actionCode = ((CustomSystemMessage)message.getContent()).getAction();
                // Same rule as for custom messages: an empty action code gives false, and a
                // non-empty one must be in the allowed list.
                if (!TextUtils.isEmpty(actionCode)) {
                    return Constants.AllowTranslateActionCodes.contains(actionCode);
                }
            } else if (message.getContent() instanceof TextMessage){
                return true;
            }
        }
        return false;
    }

    /**
     * True when the body parses as JSON with action CTL01 (ignoring case). buildDisplayList gives
     * such messages a notify-style time label on every occurrence instead of the once-per-day
     * label. A parse failure gives false.
     */
    private boolean isTimeNoticeMessage(CustomMessage message) {
        String content = message.getContent();
        try {
            org.json.JSONObject obj = new org.json.JSONObject(content);
            String action = obj.optString("action", "");
            if (StringUtils.isEqualsIgnoreCase(action, "CTL01")){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Handles the result of finishChat. Only a failure is reported, as a localized toast, and
     * nothing happens once the view is gone.
     */
    private void onCloseConversationResult(ResultCallBack.StatusCode statusCode, Object extra, String errorMessage) {
        if (view == null) {
            return;
        }
        if (statusCode != ResultCallBack.StatusCode.SUCCESS) {
            view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_close_conversation_failed));
        }
    }

    /**
     * Runs on the UI thread from the self-revoke branch of onNewMessage and shows the
     * sensitive-word dialog.
     */
    private void showRevokeFailedOnUi(Message message) {
        showSensitiveWordDialog(message);
    }

    /**
     * Runs on the UI thread from the self-revoke branch of onMessagesReceived and shows the same
     * sensitive-word dialog.
     */
    private void showResendDialogOnUi(Message message) {
        showSensitiveWordDialog(message);
    }

    /**
     * Resends a message that history still reports as SENDING. MessageStatusCallback receives the
     * outcome, and the resend is logged as automatic. sendMessageAsync calls this off the calling
     * thread.
     */
    private void sendInBackground(Message message) {
        DorleVioSdk.getService(ChatApi.class).sendMessage(message, new MessageStatusCallback(this, message));
        ImLogTrace.logAutoResend(message);
    }

    /**
     * Continues sendMessage for a finished conversation. The message is already in the list. If
     * restartChat succeeds, the view is told the chat restarted and the message is sent as usual.
     * If it fails, handleSendFailure marks the message ERROR and stores it.
     */
    private void onRestartResult(Message message, ResultCallBack.StatusCode statusCode, Object extra, String errorMessage) {
        if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
            view.onChatRestart();
            sendMessageToServer(message);
            hideCiteIfNotSupported(message);
        } else {
            handleSendFailure(message);
        }
    }

    /**
     * Turns the message list into the list the view shows. It drops null entries, entries without
     * any time, sibling-session messages and hidden CTL01 cards. It inserts a time label whenever
     * the day changes between neighbouring kept messages, and before every CTL01 message. The
     * input list is not modified.
     */
    private List<Message> buildDisplayList(Context context, String conversationId, ConversationType conversationType, List<Message> messages){
        // Without a context no label can be formatted, so the input list itself is returned:
        // unfiltered, unlabelled and not copied.
        if(context == null ){
            return messages;
        }
        List<Message> retList = new ArrayList<>();
        long lastTime = -1;
        if (messages != null && messages.size() > 0) {
            // Walking from the last index to the first while prepending keeps retList in input
            // order. Each label is prepended just before its message, so it ends up at the index
            // after that message. Example: input [m3 (day 2), m2 (day 1), m1 (day 1)] is walked
            // m1, m2, m3. If m1's day differs from the starting -1, the result is [m3, label day
            // 2, m2, m1, label day 1].
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message message = messages.get(i);
                if (message == null) {
                    continue;
                }
                long sendTime = message.getSendTime();
                // A message without a send time falls back to its received time. If both are 0,
                // the message is left out of the display.
                if (sendTime == 0) {
                    sendTime = message.getReceivedTime();
                }
                if (sendTime == 0) {
                    continue;
                }
                if (message.getContent() instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage)message.getContent();
                    // A message marked see "1" whose sid differs from the current session id is
                    // dropped, as is a CTL01 card whose hide flag matches its direction. This
                    // needs a non-null conversation.
                    boolean isItSiblingSessionMsg = StringUtils.isEquals("1", customMessage.getSee())
                            && !StringUtils.isEquals(conversation.getSessionId(), customMessage.getSid());//表示siblingC2o消息
                    //隐藏某种类型系统消息
                    if (isItSiblingSessionMsg || isCardHidden((CustomMessage) message.getContent(), message.getMessageDirection() == MessageDirection.RECEIVE)) {
                        continue;
                    }
                } else if (message.getContent() instanceof CustomSystemMessage) {
                    CustomSystemMessage customSystemMessage = (CustomSystemMessage)message.getContent();
                    boolean isItSiblingMessage = StringUtils.isEquals("1", customSystemMessage.getSee())
                            && !StringUtils.isEquals(conversation.getSessionId(), customSystemMessage.getSid());//表示siblingC2o消息
                    //隐藏某种类型系统消息
                    if (isItSiblingMessage) {
                        continue;
                    }
                }
                // A CTL01 message always gets a notify-style label, even within the same day. Any
                // other message gets a label only when its day differs from the time held in
                // lastTime.
                if (message.getContent() instanceof CustomMessage && isTimeNoticeMessage((CustomMessage)message.getContent())) {//时间提示文案
                    retList.add(0, Message.obtain(conversationId,
                            conversationType, SystemMessage.obtain(TimeUtils.getNotifyChatTimeStr(context, sendTime),
                                    SystemMessageType.SYSTEM_TIME)));
                }else if (!TimeUtils.isSameDay(sendTime, lastTime)) {
                    retList.add(0, Message.obtain(conversationId,
                            conversationType, SystemMessage.obtain(TimeUtils.getChatTimeStr(context, sendTime, false),
                                    SystemMessageType.SYSTEM_TIME)));
                }

                retList.add(0, message);

                if (message.getContent() instanceof SystemMessage) {
                    handleSystemMessage((SystemMessage) message.getContent());
                }

                // Skipped messages never update lastTime, so the day comparison is always against
                // the last kept message.
                lastTime = sendTime;

            }
        }
        return retList;
    }

    /**
     * Runs when ChatConfig enables a prompt for the conversation's business type. It adds a custom
     * message built here with action LOCAL_CBZ01 and isPresent true, whose ext carries the
     * configured prompt text. It goes through addMessageToList with every flag false, so it is
     * appended without sorting or refreshing. loadMessages sorts and shows the list afterward.
     */
    private void sendBizReminder(){
        if (conversation != null && !TextUtils.isEmpty(conversation.getBizType()) && ChatConfig.getInstance().isShowPromptMessage(conversation.getBizType())) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "LOCAL_CBZ01");
            jsonObject.put("title", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_reminder));
            jsonObject.put("isPresent", true);
            JSONObject content = new JSONObject();
            content.put("content", ChatConfig.getInstance().getPromptMessage(conversation.getBizType()));
            jsonObject.put("ext", content);
            addMessageToList(MessageBuilder.creatCustomMessage(ConversationType.GROUP, conversation.getPartnerId(),
                            conversation.getBizType(), jsonObject.toJSONString()), false, false,
                    false, false);
        }
    }

    /**
     * Shows a single-button dialog with the localized sensitive-word resend text. Nothing is shown
     * when there is no view.
     */
    private void showSensitiveWordDialog(Message message) {
        if (view != null) {
            view.showSingleDialog(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_know),
                    I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_sensitiveword_resend));
        }
    }

    /**
     * Moves the resend of a history message that is still SENDING onto a background thread.
     */
    private void sendMessageAsync(Message message) {
        ThreadUtils.runOnBackgroundThread(() -> sendInBackground(message));
    }

    @Override
    public void checkScoreStatus(ResultCallBack resultCallBack) {
    }

    /**
     * Merges a batch of live messages. A revocation replaces its existing entry, sets the cite
     * status of entries quoting it, and asks the input bar to drop a matching quote. Any other
     * message is skipped if filtered, queued for translation when eligible, and appended. After
     * that the list is sorted, shown, marked read, receipted, and the queued ids are translated,
     * in that order. An empty or null batch only clears the translation buffer.
     */
    @Override
    public void onMessagesReceived(List<Message> messages) {
        translateMessageIds.clear();
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {
                // A self-system revocation is checked before the plain revoke check, and it also
                // shows the sensitive-word dialog on the UI thread.
                if (MessageUtils.isSelfSystemRevokeMessage(message)) {
                    ThreadUtils.runOnUiThread(() -> showResendDialogOnUi(message));
                    int location = this.messages.indexOf(message);
                    // The entry is only replaced when it is already present. A revocation of a
                    // message that is not loaded is not added.
                    if (location >= 0) {
                        this.messages.set(location, message);
                    }
                    //需要将引用信息状态进行修改
                    try {
                        List<Message> citeInfos = MessageDbManager.getInstance().getCitedMessages(message.getMessageId(), true);
                        if (citeInfos != null && citeInfos.size() > 0) {
                            for (Message info : citeInfos) {
                                int id = this.messages.indexOf(info);
                                if (id >= 0 && id < this.messages.size()) {
                                    // Each entry returned by getCitedMessages for the revoked id
                                    // that is also in the list gets cite status "2". A failure in
                                    // the lookup is swallowed, so the rest of the batch still
                                    // runs.
                                    this.messages.get(id).getCiteInfo().setStatus("2");
                                }
                            }
                        }
                    } catch (Exception exception) {
                    }
                    // Posted with the toast flag true, so the input bar closes a quote of this
                    // message and shows its tip; see onEvent(ActionHideReplyEvent).
                    EventBusManager2.postOnMain(new ActionHideReplyEvent(message, true));
                    continue;
                }

                if (MessageUtils.isRevokeMessage(message)) {
                    //交互到这里的目的是为了刷新对方引用信息的状态，需要把引用信息取出来，然后更细相应的状态
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageManager.getInstance().dismissPopup();
                        }
                    });

                    int index = this.messages.indexOf(message);
                    //更新当前的消息内容
                    if (index >= 0) {
                        this.messages.set(index, message);
                    }
                    //需要将引用信息状态进行修改
                    try {
                        // Same cite-status update as the self-revoke branch: matching entries in
                        // the list get "2", and lookup failures are swallowed.
                        List<Message> citeInfos = MessageDbManager.getInstance().getCitedMessages(message.getMessageId(), true);
                        if (citeInfos != null && citeInfos.size() > 0) {
                            for (Message info : citeInfos) {
                                int id = this.messages.indexOf(info);
                                if (id >= 0 && id < this.messages.size()) {
                                    this.messages.get(id).getCiteInfo().setStatus("2");
                                }
                            }
                        }
                    } catch (Exception exception) {
                    }
                    L.d("onReceived msg list -> isRevokeMessage refreshChatList");
                    EventBusManager2.postOnMain(new ActionHideReplyEvent(message, true));

                    continue;
                }
                // The filter also marks a duplicate of our own sent message as SENT; see
                // isMessageFiltered.
                if (isMessageFiltered(message)) {
                    continue;
                }
                if (shouldTranslate(message)) {
                    translateMessageIds.add(message.getMessageId());
                }
                synchronized (this.messages) {
                    this.messages.add(message);
                }
            }
            synchronized (this.messages) {
                // The list is sorted once after the whole batch, not after each message.
                Collections.sort(this.messages);
            }

            // The scroll is animated only while initialLoad is false.
            refreshMessages(!initialLoad);
            makeMessageAsRead();
            sendReadReceipt();
            translateMessages(translateMessageIds);
        }
    }

    /**
     * Decides whether a message must stay out of the list: it is null, it is already present (by
     * equals), or it is an FAQ card without a title. As a side effect, a SEND message that is
     * already present is marked SENT, which also refreshes the view. Callers also hold the
     * messages lock when they call this, and the nested lock on the same monitor is reentrant.
     */
    public boolean isMessageFiltered(Message message) {
        if (message == null) {
            return true;
        }
        synchronized (this.messages) {
            if (messages.contains(message)) {
                if (message.getMessageDirection() == MessageDirection.SEND) {
                    updateMessageStatus(message, MessageSendStatus.SENT);
                }
                return true;
            }
        }
        // FAQ card messages (CBZ06) without a title are not shown
        if (message.getContent() instanceof CustomMessage) {
            String body = ((CustomMessage)message.getContent()).getContent();
            try {
                // Any failure while parsing or reading the body, such as a body that is not a JSON
                // object, is logged and the message is kept.
                JSONObject json = JSON.parseObject(body);
                if (StringUtils.isEquals(json.getString("action"), "CBZ06") && json.containsKey("ext") && StringUtils.isEquals("FAQ", json.getJSONObject("ext").getString("key")) && TextUtils.isEmpty(json.getString("title"))) {
                    return true;
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }

        return false;
    }

    /**
     * Registers syncReceiver for CHAT_NOTIFICATION_SYNC at most once, until unregisterSyncReceiver
     * clears the flag. A null context registers nothing.
     */
    private void registerSyncReceiver(Context context) {
        if (!receiverRegistered && context != null) {
            L.d("registerReceiver");
            IntentFilter filter = new IntentFilter();
            filter.addAction("CHAT_NOTIFICATION_SYNC");
            receiverRegistered = true;
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps do not reach it. Earlier versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(syncReceiver, filter);
            }
        }
    }

    /**
     * Called after new messages are shown and from setConversation. An IQ_NOTIFY conversation goes
     * to ChatApi.deleteConversation, and any other type goes to joinConversation, both keyed by
     * partner id. Results are only logged. Nothing happens without a conversation.
     */
    public void sendReadReceipt() {
        if (conversation==null) return;
        if (conversation.getType()==ConversationType.IQ_NOTIFY){
            DorleVioSdk.getService(ChatApi.class).deleteConversation(conversation.getPartnerId(), new ResultCallBack() {
                @Override
                public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                    L.d("enter notificationReadReceipt method; statusCode = " + statusCode);
                }
            });
        }else {
            DorleVioSdk.getService(ChatApi.class).joinConversation(conversation.getPartnerId(), conversation.getType(), new ResultCallBack() {
                @Override
                public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
                    L.d("enter msgReadReceipt method; statusCode = " + statusCode);
                }
            });
        }

    }

    /**
     * Re-renders the whole list without group members. This is the usual way list changes in this
     * class reach the view.
     */
    public void refreshMessages(boolean animateScroll) {
        showMessages2(animateScroll, false);
    }


    /**
     * Builds the display list from the current messages and pushes it to the view. Members are
     * fetched first, outside the lock, and only when includeMembers is set. The conversation must
     * be set, because its partner id and type label the time entries.
     */
    public void showMessages2(boolean animateScroll, boolean includeMembers) {
        List<GroupMember> membersData = includeMembers ? getGroupMembers() : null;
        // Built and shown under the messages lock, in the order built: a list built before another
        // thread's messages is not shown after it.
        synchronized (messages) {
            List<Message> showList = buildDisplayList(ContextHolder.getContext(), conversation.getPartnerId(), conversation.getType(), messages);
            if (view != null) {
                view.showMessages(showList, animateScroll, membersData);
            }
        }
    }

    /**
     * Returns null in this class, so the view receives no member data.
     */
    public List<GroupMember> getGroupMembers() {
        return null;
    }

    /**
     * Removes the message only when isMessageFiltered reports it, which includes any message
     * already in the list. For a message we sent, that check first marks it SENT and refreshes. A
     * null message is ignored, and the extra refresh happens only when showMessage is set.
     */
    public void removeFilteredMessage(Message message, boolean showMessage, boolean animateScroll) {
        if (message == null) {
            return;
        }
        if (isMessageFiltered(message)) {
            synchronized (messages) {
                messages.remove(message);
            }
            if (showMessage) {
                refreshMessages(animateScroll);
            }
        }
    }

    /**
     * Called by loadMoreChatMessages when a page comes back with fewer than 20 messages. Empty
     * here.
     */
    public void onNoMoreMessages() {
    }
    /**
     * After a text message is sent, the quote bar is always closed. If the view does not support
     * quoting while a quote was shown, a toast about quoting being prohibited appears first.
     * Non-text messages leave the quote bar alone.
     */
    private void hideCiteIfNotSupported(Message message) {
        if (message != null && message.getContent() instanceof TextMessage) {
            if (view != null && view.getInputBar()!= null) {
                if (!view.supportCite() && view.getInputBar().isCiteViewShow()) {
                    CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(view.getAttachActivity(), R.string.key_im_quote_tips_prohibit));
                }
                view.getInputBar().hideCiteView();
            }
        }
    }

    /**
     * Attaches any pending quote, then sends the message. Each status callback updates the
     * matching list entry and is logged. On SENT the saved resend quote is cleared. Then, for
     * B2O/B2B conversations in a non-empty mode other than INSERVICE, a non-text message is passed
     * to sendAIMessage with an empty mode, so its content type picks the robot command; for
     * example, an image gives PICTURE. Exceptions during building or sending are logged, not
     * thrown.
     */
    private void sendMessageToServer(Message message){
        try {
            attachCiteInfo(message);
            DorleVioSdk.getService(ChatApi.class).sendMessage(message, new MessageSendCallback() {
                @Override
                public void onSendStatus(Message message, MessageSendStatus status, String desc) {
                    updateMessageStatus(message, status);
                    ImLogTrace.logMessageStatusUpdate(message);
                    if (status == MessageSendStatus.SENT) {
                        if (view != null) {
                            view.clearResendCiteInfo();
                        }
                        if ((conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B) && !TextUtils.isEmpty(sessionMode)) {
                            if (!"INSERVICE".equals(sessionMode)) {
                                if (message != null && message.getContent() instanceof TextMessage) {//用户文本的更新消息状态后不需要再次发送消息
                                    return;
                                }
                                sendAIMessage("", message, "", "", "", "", null);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            L.exception(e);
        }

    }

    /**
     * Requests one message's translation into targetLangCode. A manual request first resets the
     * shown translation to status 0 with empty text, and after the request is made it logs the
     * click with the session id. MessageListCallback handles the response.
     */
    private void translateMessage(Message message, String targetLangCode, boolean manual) {
        if (manual) {
            updateTranslateResult(message, "", "", false, 0);
        }
        List<String> messageIds = new ArrayList<>(1);
        messageIds.add(message.getMessageId());
        DorleVioSdk.getService(ChatApi.class).getMessagesByIds(messageIds, conversation, targetLangCode, manual,
                new MessageListCallback(this, manual, targetLangCode, message));
        if (manual) {
            ImLogTrace.logTranslateClick(conversation.getSessionId(), message.getMessageId());
        }
    }

    /**
     * Clears the flag before unregistering. It swallows the exception Context.unregisterReceiver
     * throws when the receiver is not registered with that context, such as when onDestroyView
     * falls back to ContextHolder's context.
     */
    private void unregisterSyncReceiver(Context context) {
        if (receiverRegistered) {
            L.d("unregisterReceiver");
            receiverRegistered = false;
            try {
                context.unregisterReceiver(syncReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a translation outcome into the list entry equal to message, then refreshes on the UI
     * thread. If the stored entry already has a model, that model is updated in place: feedback is
     * reset and the language set to the current locale. The model is attached to the passed
     * message, which then replaces the entry at the same index. If the entry had no model, only a
     * new model holding translateStatus is attached; the result text and source are not stored.
     * Nothing happens without a view, and the refresh is posted even when no entry matched.
     */
    final void updateTranslateResult(Message message, String translateResult, String source, boolean sameWithOrigin, int translateStatus) {
        if (view != null) {
            if (messages.size() > 0) {
                synchronized (messages) {
                    int index = messages.indexOf(message);
                    if (index != -1) {
                        TranslateMsgModel translateContent = messages.get(index).getTranslateContent();
                        if (translateContent == null) {
                            TranslateMsgModel model = new TranslateMsgModel();
                            model.setTranslateStatus(translateStatus);
                            message.setTranslateContent(model);
                        } else {
                            translateContent.setTranslateStatus(translateStatus);
                            translateContent.setFeedBack(false);
                            translateContent.setSource(source);
                            translateContent.setSameWithOrigin(sameWithOrigin);
                            translateContent.setTranslateResult(translateResult);
                            translateContent.setTranslateLang(OSUtils.getCurrentLocale());
                            message.setTranslateContent(translateContent);
                        }
                        messages.remove(index);
                        messages.add(index, message);
                    }
                }
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages(false);
                }
            });
        }
    }

    /**
     * Asks for confirmation, then saves the image at url. Above Q, meaning API 30 and later, it
     * saves directly. On older versions it requests WRITE_EXTERNAL_STORAGE first and saves only if
     * that permission is in the granted list. A denial shows a toast while the view exists.
     */
    @Override
    public void onImageLongClick(Activity activity, ImageView imageView, int pos, String url) {
        BottomDialog.showNoticeDialog(activity, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_save_picture_confirm),
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_save_picture),
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_cancel), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            ChatMessageManager.getInstance().saveImage(url);
                        } else {
                            PermissionUtils.obtainRequest(v.getContext()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new PermissionResult<List<String>>() {

                                @Override
                                public void onResult(List<String> data) {
                                    if (data != null && data.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        ChatMessageManager.getInstance().saveImage(url);
                                    }
                                }
                            }).onDenied(new PermissionResult<List<String>>() {
                                @Override
                                public void onResult(List<String> data) {
                                    if (data != null && data.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        if (view != null) {
                                            view.showToast("权限验证失败，无法使用该功能");
                                        }
                                    }
                                }
                            }).request();
                        }

                    }
                });
    }

    /**
     * Hook run by setConversation after the field is set and before the translation toggles and
     * listeners are set up. Empty here.
     */
    public void onBeforeSetConversation() {
    }

    /**
     * Registers this presenter for live messages keyed by the partner id. It needs a conversation,
     * and onDestroyView removes the listener with the same key.
     */
    @Override
    public void addMessageReceiveListener() {
        DorleVioSdk.getService(ChatApi.class).addConversationListener(conversation.getPartnerId(), this);
    }

    /**
     * Opens the gallery over every unrevoked image message in the list, positioned at the tapped
     * one. Each thumbnail and large image falls back between the local path and the remote URL
     * through ImageUtil. The list is read under the messages lock, and the gallery needs an
     * attached activity.
     */
    @Override
    public void browserPictures(Message message, View thumbView) {
        int index = 0;
        List<ImageItem> list = new ArrayList<>();
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                Message msg = messages.get(i);
                if (!(msg.getContent() instanceof ImageMessage)) {
                    continue;
                }

                if (MessageUtils.isRevokeMessage(msg)) {
                    continue;
                }

                ImageMessage imageMessage = (ImageMessage) msg.getContent();
                ImageItem imageItem = new ImageItem();
                imageItem.smallUrl = ImageUtil.getImageMessageUrl(imageMessage.getThumbPath(), imageMessage.getImageUrl(), msg.getMessageFromId());
                imageItem.largeUrl = ImageUtil.getImageMessageUrl(imageMessage.getImagePath(), imageMessage.getImageUrl(), msg.getMessageFromId());
                list.add(0, imageItem);

                // index is the count of images collected when the tapped message is reached.
                // Because the gallery list is built reversed, list.size() - index is its position.
                // Example: images [I1, I2, I3] with I2 tapped give the list [I3, I2, I1] and index
                // 2, so the position is 3 - 2 = 1, which is I2.
                if (msg.equals(message)) {
                    index = list.size();
                }
            }
        }

        ImageBrowserBuilder.create(view.getAttachActivity())
                .setFullScreen(false)
                .setImageItems(list)
                .setPosition(list.size() - index)
                .setOnLongClickListener(this)
                .show(thumbView);
    }
    /**
     * Handles one live message. A self-system revocation or a plain revocation replaces its entry,
     * sets the cite status of quoting entries, refreshes, and posts ActionHideReplyEvent. Any
     * other message is dropped if filtered; otherwise it may start a translation, is inserted and
     * sorted, shown with animation, marked read and receipted.
     */
    @Override
    public void onNewMessage(Message message) {
        if (MessageUtils.isSelfSystemRevokeMessage(message)) {
            // Only a self-system revocation shows the sensitive-word dialog; the plain revoke
            // branch only dismisses ChatMessageManager's popup.
            ThreadUtils.runOnUiThread(() -> showRevokeFailedOnUi(message));
            int location = this.messages.indexOf(message);
            if (location >= 0) {
                this.messages.set(location, message);
            }
            //需要将引用信息状态进行修改
            try {
                List<Message> citeInfos = MessageDbManager.getInstance().getCitedMessages(message.getMessageId(), true);
                if (citeInfos != null && citeInfos.size() > 0) {
                    for (Message info : citeInfos) {
                        int id = this.messages.indexOf(info);
                        if (id >= 0 && id < this.messages.size()) {
                            // Each entry in the list that is returned by getCitedMessages for this
                            // id gets cite status "2". Lookup failures are swallowed so the
                            // refresh still happens.
                            this.messages.get(id).getCiteInfo().setStatus("2");
                        }
                    }
                }
            } catch (Exception exception) {

            }

            refreshMessages(false);
            EventBusManager2.postOnMain(new ActionHideReplyEvent(message, true));
        } else if (MessageUtils.isRevokeMessage(message)) {

            //交互到这里的目的是为了刷新对方引用信息的状态，需要把引用信息取出来，然后更细相应的状态
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessageManager.getInstance().dismissPopup();
                }
            });

            int index = this.messages.indexOf(message);
            //更新当前的消息内容
            if (index >= 0) {
                this.messages.set(index, message);
            }
            //需要将引用信息状态进行修改
            try {
                List<Message> citeInfos = MessageDbManager.getInstance().getCitedMessages(message.getMessageId(), true);
                if (citeInfos != null && citeInfos.size() > 0) {
                    for (Message info : citeInfos) {
                        int id = this.messages.indexOf(info);
                        if (id >= 0 && id < this.messages.size()) {
                            // Same cite-status update for a plain revocation: entries in the list
                            // that quote it get "2".
                            this.messages.get(id).getCiteInfo().setStatus("2");
                        }
                    }
                }
            } catch (Exception exception) {

            }

            refreshMessages(false);
            EventBusManager2.postOnMain(new ActionHideReplyEvent(message, true));
        } else {
            if (isMessageFiltered(message)) {
                return;
            }
            if (shouldTranslate(message)){
                String targetLangCode = OSUtils.getCurrentLocale();
                // An empty TranslateMsgModel is attached before the asynchronous request starts,
                // so the message already carries translation state when it is first shown.
                message.setTranslateContent(new TranslateMsgModel());
                translateMessage(message, targetLangCode, false);
            }
            synchronized (messages) {
                // The message is prepended and then the whole list is re-sorted, so its final
                // position follows Message's ordering, not the insertion point.
                messages.add(0, message);
                Collections.sort(messages);
            }
            // A new message scrolls with animation, unlike the revoke branches.
            refreshMessages(true);
            makeMessageAsRead();
            sendReadReceipt();
        }
    }
    /**
     * Picks up a message that SharePresenter queued for this partner, shows it at the head of the
     * list and sends it, updating that queued instance as statuses arrive. The static pending slot
     * is cleared afterward in every case, including when nothing was queued for this partner.
     */
    @Override
    public void checkPreShareMessage() {
        final Message pendingMessage = SharePresenter.takePendingMessage(conversation.getPartnerId());
        if (pendingMessage != null) {
            synchronized (messages) {
                messages.add(0, pendingMessage);
            }
            refreshMessages(true);
            DorleVioSdk.getService(ChatApi.class).sendMessage(pendingMessage, new MessageSendCallback() {
                @Override
                public void onSendStatus(Message message, MessageSendStatus status, String desc) {
                    updateMessageStatus(pendingMessage, status);
                }
            });
        }
        SharePresenter.pendingMessage = null;
    }

    /**
     * Empty here. doSync and setConversation call it.
     */
    public void syncLatestMessages() {
    }

    /**
     * Acts only when the message was actually in the list. It calls ChatApi.checkMessageRevocable
     * with no callback, stops the shared player for an audio message, and refreshes without
     * animation.
     */
    @Override
    public void deleteMessage(Message message) {
        boolean removed;
        synchronized (messages) {
            removed = messages.remove(message);
        }
        if (removed) {
            DorleVioSdk.getService(ChatApi.class).checkMessageRevocable(message, null);
            if (message.getContent() instanceof AudioMessage) {
                DorleVioPlayerManager.getInstance(view.getAppContext()).stop();
            }
            refreshMessages(false);
        }
    }

    /**
     * Entry point of the sync broadcast. A call within five seconds of the last accepted one is
     * dropped; see isSyncThrottled.
     */
    @Override
    public void doSync() {
        if(isSyncThrottled()){
            return;
        }
        L.d("receiver broadcast" + ", will start sync latest message");
        syncLatestMessages();
    }
    /**
     * Triggered by MemberOperationEvent FINISH_CONV. It calls ConversationService.addMembers with
     * the conversation and its session id, and only a failed result reaches the user, through
     * onCloseConversationResult.
     */
    @Override
    public void finishChat() {
        DorleVioSdk.getService(ConversationService.class).addMembers(conversation, conversation.getSessionId(), null,
                (statusCode, data, errorMessage) -> onCloseConversationResult(statusCode, data, errorMessage));
    }
    /**
     * Debounces input predictions. The first call starts a background worker that waits for the
     * input to pause, then requests predictions for the text and shows the result, or an empty
     * list on failure. Calls made while a worker is pending only record their time.
     */
    @Override
    public void getRelativeQuestions(String text, ChatDetailItemInfo pageInfo) {
        // When a worker is already pending, this call only stamps inputTimestamp, which pushes
        // that worker's request back.
        if (!predicting.compareAndSet(false, true)) {
            inputTimestamp = System.currentTimeMillis();
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                predicting.set(true);
                try {
                    // Example: a call at t=0 with inputTimestamp 0 sleeps to 100 and sets the
                    // stamp to 100. At 200 the difference is 100, which is not more than 100, so
                    // it waits again. At 300 the difference is 200, so the request goes out. A
                    // second call at 250 moves the stamp to 250, so the worker exits at 400
                    // instead.
                    do {
                        Thread.sleep(100);
                        if (inputTimestamp == 0) {
                            inputTimestamp = System.currentTimeMillis();
                        }
                    } while (System.currentTimeMillis() - inputTimestamp <= 100);

                    DorleVioSdk.getService(ChatApi.class).getInputPredictions(text, conversation, pageInfo, new ResultCallBack<List<InputPrediction>>() {
                        @Override
                        public void onResult(ResultCallBack.StatusCode statusCode, List<InputPrediction> data, String errorMessage) {
                            if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                                view.showPredictionList(data, true);
                            } else {
                                view.showPredictionList(null, true);
                            }
                        }
                    });

                    // The flag is released once the request is issued, not when the result
                    // arrives, so a new worker can start while an earlier result is still pending.
                    inputTimestamp = 0;
                    predicting.set(false);
                } catch (Exception e) {
                    L.exception(e);
                }
                predicting.set(false);
            }
        });
    }
    @Override
    public String getSessionMode() {
        return sessionMode;
    }


    /**
     * Empty in this class.
     */
    @Override
    public void inviteOperatorServer(StartChatC2ORequestParam requestParam) {
    }

    @Override
    public ChatContact.IChatView getView() {
        return view;
    }

    /**
     * Empty in this class.
     */
    @Override
    public void createChatB2B(String appKey, String partnerJid, String groupRole, String chanel, String chatTitle, String productId, String source) {
    }

    /**
     * Empty in this class.
     */
    @Override
    public void createChatB2O(String appKey, String partnerJid, String groupId, String chanel,String sessionId, String chatTitle, String productId, String cardId) {
    }

    /**
     * Loads the newest 20 history messages, using -1 as the boundary, and logs the attempt first.
     * On success it resends any message still SENDING, merges the unfiltered ones, adds the
     * business reminder, sorts, and shows the list with members and an animated scroll. Eligible
     * ids are then translated. The translation buffer is appended to here, not cleared.
     */
    @Override
    public void loadMessages(final ResultCallBack<Object> resultCallBack) {
        ImLogTrace.logLoadMsgBefore();
        DorleVioSdk.getService(ChatApi.class).loadHistoryMessages(conversation.getPartnerId(), 20, -1, new ResultCallBack<List<Message>>() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, List<Message> data, String errorMessage) {
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && data != null) {
                    synchronized (messages) {
                        for (Message message : data) {
                            if (message.getSendStatus() == MessageSendStatus.SENDING) {
                                // A message still SENDING is resent in the background before the
                                // filter check, so it is resent even when it is not added to the
                                // list.
                                sendMessageAsync(message);
                            }

                            if (isMessageFiltered(message)) {
                                continue;
                            }

                            messages.add(message);
                            if (shouldTranslate(message)){
                                translateMessageIds.add(message.getMessageId());
                            }
                        }
                        // The reminder is appended inside the same lock and before the sort, so it
                        // is ordered together with the page.
                        sendBizReminder();
                        Collections.sort(messages);
                    }
                    showMessages2(true, true);
                    translateMessages(translateMessageIds);
                }
                // This line is reached whatever the load returned, so the caller always receives
                // SUCCESS, after the list is shown when the load succeeded.
                resultCallBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
            }
        });
    }

    /**
     * Loads the next 20 history messages, using the last list entry's time as the boundary, or -1
     * when the list is empty. Results are filtered, merged, sorted and shown without animation. A
     * short page, for example 12 of 20, calls onNoMoreMessages. Eligible ids are translated
     * afterward. A failed load changes nothing.
     */
    @Override
    public void loadMoreChatMessages() {
        long lastTimestamp = -1;
        synchronized (messages) {
            if (CollectionUtils.isNotEmpty(messages)) {
                lastTimestamp = MessageUtils.getMsgTime(messages.get(messages.size() - 1));
            }
        }
        L.d("enter loadMoreChatMessages method = ");
        DorleVioSdk.getService(ChatApi.class).loadHistoryMessages(conversation.getPartnerId(), 20, lastTimestamp,
                new ResultCallBack<List<Message>>() {
                    @Override
                    public void onResult(ResultCallBack.StatusCode statusCode, List<Message> data, String errorMessage) {
                        if (statusCode == ResultCallBack.StatusCode.SUCCESS && data != null) {
                            translateMessageIds.clear();
                            synchronized (messages) {
                                for (Message message : data) {
                                    if (isMessageFiltered(message)) {
                                        continue;
                                    }

                                    messages.add(message);
                                    if (shouldTranslate(message)){
                                        translateMessageIds.add(message.getMessageId());
                                    }
                                }
                                Collections.sort(messages);
                            }
                            refreshMessages(false);
                            if (data.size() < 20) {
                                onNoMoreMessages();
                            }
                            translateMessages(translateMessageIds);
                        }
                    }
                });
    }
    /**
     * Acts only when the conversation has unread messages. It calls ChatApi.isSessionActive for
     * the partner id and only logs the result.
     */
    @Override
    public void makeMessageAsRead() {
        if (conversation != null && conversation.getUnReadCount()>0) {
            DorleVioSdk.getService(ChatApi.class).isSessionActive(conversation.getPartnerId(), new ResultCallBack<Boolean>() {
                @Override
                public void onResult(ResultCallBack.StatusCode statusCode, Boolean data, String errorMessage) {
                    L.d("makeMessageAsRead; result = " + data);
                }
            });

        }
    }

    /**
     * Only a state change flagged with tip reaches the view, as a confirm dialog.
     */
    @Override
    public void onAgentStateChanged(AgentState state, boolean tip) {
        if (tip) {
            if (view != null) {
                view.showAgentStateConfirmDialog(state);
            }
        }
    }

    /**
     * Counts reported for the open conversation's own partner id are ignored. Any other count
     * updates the unread badge in the title.
     */
    @Override
    public void onAllUnreadMsgCountChanged(long unreadCount, String conversationId) {
        if (this.conversation != null && this.conversation.getPartnerId().equals(conversationId)) {
            return;
        }
        if (view != null) {
            view.updateTitleUnreadCount(unreadCount);
        }
    }

    @Override
    public void onChanged(List<Conversation> conversations) {
        //for subClass
    }

    /**
     * Applies an update to the open conversation; updates for other conversations (by equals) are
     * ignored. It swaps in the new object, refreshes the read state and vendor name, reacts to a
     * status change, and then decides from star, title and agent id whether the title must be
     * redrawn.
     */
    @Override
    public void onChanged(Conversation changedConversation) {
        if (changedConversation != null && changedConversation.equals(conversation)) {
            // The old title, agent id and vendor name are captured before the field is replaced,
            // for the comparisons below.
            String oldTitle = conversation.getTitle();
            String oldAgentId = conversation.getCtripAgentId();
            String oldVendorName = conversation.getVendorName();
            conversation = changedConversation;
            makeMessageAsRead(); // a count the list's sync writes while the chat is open is read
            // The vendor name is pushed only when ChatConfig shows vendor names and the name
            // actually changed.
            if (ChatConfig.getInstance().isShowVendorName() && !TextUtils.equals(oldVendorName, changedConversation.getVendorName())) {
                view.updateVendorName(changedConversation.getVendorName());
            }
            // Reacts only to a real status change. FINISH tells the view the chat ended. Any other
            // status refreshes the header, with B2O/B2B first resolving their title from the
            // member and calling onSessionReady, and then re-renders the list.
            if (changedConversation.getStatus() != conversationStatus) {
                conversationStatus = changedConversation.getStatus();
                if (changedConversation.getStatus() == ConversationStatus.FINISH) {
                    view.onChatFinished();
                } else {
                    if (changedConversation.getDirection() != ConversationDirection.B2O && changedConversation.getDirection() != ConversationDirection.B2B) {
                        view.onConversationRefresh(changedConversation);
                    } else {
                        // The title falls back from the member's remark name, to the nickname, to
                        // StringUtils.encryptUID of the user id. Without a member nothing changes.
                        ConversationUtils.getB2B_B2OTitle(changedConversation, false, new ResultCallBack<GroupMember>() {
                            @Override
                            public void onResult(ResultCallBack.StatusCode statusCode, GroupMember member, String errorMessage) {
                                if (member != null) {
                                    if (!TextUtils.isEmpty(member.getRemarkName())) {
                                        changedConversation.setTitle(member.getRemarkName());
                                    } else if (!TextUtils.isEmpty(member.getUserNickName())) {
                                        changedConversation.setTitle(member.getUserNickName());
                                    } else {
                                        changedConversation.setTitle(StringUtils.encryptUID(member.getUserId()));
                                    }
                                    if (view != null) {
                                        view.onConversationRefresh(changedConversation);
                                    }
                                }
                            }
                        });
                        onSessionReady();
                    }
                    refreshMessages(false);
                }
            }
            // titleChanged is true when the star changed, or when a non-empty title differs from
            // the old one in a direction other than B2O.
            boolean titleChanged;
            if (changedConversation.getStar() != star) {
                star = changedConversation.getStar();
                titleChanged = true;
            } else {
                titleChanged = false;
            }
            if (!TextUtils.isEmpty(changedConversation.getTitle()) && !StringUtils.isEquals(changedConversation.getTitle(), oldTitle)
                    && changedConversation.getDirection() != ConversationDirection.B2O) {
                titleChanged = true;
            }
            // updateTitle stays true only for a B2O conversation whose non-empty agent id differs,
            // ignoring case, from the old one; every other case uses titleChanged. Example: B2O
            // going from agent "a1" to "A2" redraws even with the same title, while "a1" to "A1"
            // depends on titleChanged.
            boolean updateTitle = true;
            if (changedConversation.getDirection() != ConversationDirection.B2O || TextUtils.isEmpty(changedConversation.getCtripAgentId())
                    || StringUtils.isEqualsIgnoreCase(changedConversation.getCtripAgentId(), oldAgentId)) {
                updateTitle = titleChanged;
            }
            L.d("conv onChanged, updateTitle=" + updateTitle);
            if (updateTitle && view != null) {
                // Non-B2O/B2B directions update the title and header directly. B2O/B2B resolve the
                // title from the member asynchronously and update only the title.
                if (changedConversation.getDirection() != ConversationDirection.B2O && changedConversation.getDirection() != ConversationDirection.B2B) {
                    view.updateTitle(changedConversation);
                    view.onConversationRefresh(changedConversation);
                } else {
                    ConversationUtils.getB2B_B2OTitle(changedConversation, false, new ResultCallBack<GroupMember>() {
                        @Override
                        public void onResult(ResultCallBack.StatusCode statusCode, GroupMember member, String errorMessage) {
                            if (member != null) {
                                if (!TextUtils.isEmpty(member.getRemarkName())) {
                                    changedConversation.setTitle(member.getRemarkName());
                                } else if (!TextUtils.isEmpty(member.getUserNickName())) {
                                    changedConversation.setTitle(member.getUserNickName());
                                } else {
                                    changedConversation.setTitle(StringUtils.encryptUID(member.getUserId()));
                                }
                                if (view != null) {
                                    view.updateTitle(changedConversation);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Subscribes to the EventBus events below, marks the connection as in the foreground, and
     * registers the sync receiver on the app context. onDestroyView undoes the subscription and
     * the receiver.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();

        EventBusManager2.register2(this);
        DorleVioSdk.getService(ConnectionService.class).setForeground(true, null);
        if (view != null) {
            registerSyncReceiver(view.getAppContext());
        }
    }

    /**
     * Unsubscribes from events, unregisters the sync receiver, and removes the conversation and
     * unread-count listeners, then empties the translation buffer. Listener removal needs an
     * initialized SDK and a conversation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusManager2.unregister2(this);

        Context context = view != null ? view.getAppContext() : null;
        if (context == null) {
            // try to get context from ContextHolder
            context = ContextHolder.getContext();
        }
        if (context != null) {
            unregisterSyncReceiver(context);
        }
        if (DorleVioSdk.getInstance().isInitialized() && conversation != null) {
            DorleVioSdk.getService(ChatApi.class).removeConversationListener(conversation.getPartnerId(), this);
            DorleVioSdk.getService(ConversationService.class).setMessageListener(conversation.getPartnerId(), this);
            DorleVioSdk.getService(ConversationService.class).removeUnreadMsgCountListener(this);
        }
        translateMessageIds.clear();
    }
    /**
     * Opens the location screen with the message's latitude, longitude, place name and country as
     * extras. Nothing happens without a view or location.
     */
    @Subscribe
    public void onEvent(LocationMessageClickEvent e) {
        LocationMessage msg = e.message;
        if (msg == null || view == null) {
            return;
        }
        Intent intent = new Intent(view.getAttachActivity(), LocationShowActivity.class);
        intent.putExtra("Latitude", msg.getLat());
        intent.putExtra("Longitude", msg.getLng());
        intent.putExtra("Address", msg.getPoiname());
        intent.putExtra("Country", msg.getCountry());
        view.getAttachActivity().startActivity(intent);
    }
    /**
     * Hiding removes the agent-state listener and calls ChatMessageManager.clearConversation for
     * this presenter. Showing adds the listener back and sets the window to keep the keyboard
     * hidden and resize. Nothing happens before the SDK is initialized.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        if (!DorleVioSdk.getInstance().isInitialized()) {
            return;
        }

        if (isHidden) {
            DorleVioSdk.getService(AgentApi.class).removeAgentStateChangedListener(this);
            ChatMessageManager.getInstance().clearConversation(this, ContextHolder.getContext());
        } else {
            DorleVioSdk.getService(AgentApi.class).addAgentStateChangedListener(this);
            if (view != null && view.getAttachActivity() != null) {
                view.getAttachActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }
    /**
     * Removes the agent-state listener that onResume adds, before the base class pauses.
     */
    @Override
    public void onPause() {
        if (DorleVioSdk.getInstance().isInitialized()) {
            DorleVioSdk.getService(AgentApi.class).removeAgentStateChangedListener(this);
        }
        super.onPause();
    }
    /**
     * Adds the agent-state listener back and resets the soft-input mode, as onHiddenChanged does
     * when the screen is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DorleVioSdk.getInstance().isInitialized()) {
            DorleVioSdk.getService(AgentApi.class).addAgentStateChangedListener(this);
        }

        if (view != null && view.getAttachActivity() != null) {
            view.getAttachActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Calls ChatMessageManager.clearConversation for this presenter when the SDK is initialized,
     * before the base class stops.
     */
    @Override
    public void onStop() {
        if (DorleVioSdk.getInstance().isInitialized()) {
            ChatMessageManager.getInstance().clearConversation(this, ContextHolder.getContext());
        }

        super.onStop();
    }
    /**
     * Resends a failed message. A null message is ignored. A self-system revocation only shows the
     * sensitive-word dialog. Otherwise ChatApi.checkMessageRevocable decides whether the resend
     * proceeds.
     */
    @Override
    public void reSendMessage(final Message message) {
        if (message == null) {
            return;
        }
        if (MessageUtils.isSelfSystemRevokeMessage(message)) {
            showSensitiveWordDialog(message);
            return;
        }
        DorleVioSdk.getService(ChatApi.class).checkMessageRevocable(message, new ResultCallBack<Boolean>() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Boolean data, String errorMessage) {
                // Only a successful check that returns true resends. The old entry is removed, the
                // send time is set to now, and any quote is saved in the view for the resend
                // branch of attachCiteInfo. sendMessage then adds the message again.
                if (statusCode == ResultCallBack.StatusCode.SUCCESS && data) {
                    synchronized (messages) {
                        messages.remove(message);
                    }
                    message.setSendTime(System.currentTimeMillis());
                    if (view != null && message != null && message.getCiteInfo() != null && !TextUtils.isEmpty(message.getCiteMsgId())) {//重发时要进行重发消息存储
                        Map<String, Object> params = new HashMap<>();
                        params.put("citeInfo", message.getCiteInfo());
                        params.put("citeMsgId", message.getCiteMsgId());
                        view.setReSendCiteInfo(params);
                    }
                    sendMessage(message);
                }
            }
        });


    }
    /**
     * Restarts the conversation by calling ConversationService.updateLanguage with its current
     * language info. On success the returned conversation replaces the field and the header is
     * refreshed. B2O/B2B conversations also reload the group conversation list, may send an FAQ
     * request, and call onSessionReady. The callback receives SUCCESS or FAILED, and a failure
     * also shows a toast.
     */
    @Override
    public void restartChat(ResultCallBack callBack) {
        DorleVioSdk.getService(ConversationService.class).updateLanguage(conversation, conversation.getLanguageInfo(),
                new ResultCallBack<Conversation>() {
                    @Override
                    public void onResult(ResultCallBack.StatusCode statusCode, Conversation data, String errorMessage) {
                        if (statusCode == ResultCallBack.StatusCode.SUCCESS && data != null) {
                            conversation = data;
                            if (view != null) {
                                view.onConversationRefresh(conversation);
                            }
                            if (conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B) {
                                DorleVioSdk.getService(ConversationService.class).getConversationListResp(ConversationType.GROUP, null);

                                // An extraStr1 of "1" sends the FAQ request, whose command key FAQ
                                // maps to the FAQ robot command.
                                if (StringUtils.isEquals("1", conversation.getExtraStr1())) {
                                    sendAIMessage("FAQ", null, "", "FAQ", "", "", null);
                                }
                                onSessionReady();
                            }
                            if (callBack != null) {
                                callBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                            }
                        } else {
                            if (view != null) {
                                view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_restart_failed));
                            }
                            if (callBack != null) {
                                callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                            }
                        }
                    }
                });
    }
    /**
     * Passes only the status and error text to callback, on the UI thread; the returned message is
     * not passed on. onEvent(ActionRecallMessageEvent) uses this.
     */
    @Override
    public void revokeMessage(Message message, ResultCallBack callback) {
        DorleVioSdk.getService(ChatApi.class).revokeMessage(message, new ResultCallBack<Message>() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Message data, String errorMessage) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(statusCode, null, errorMessage);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void dropOutManual() {
        //for subClass
    }


    /**
     * The sessionMode parameter shadows the field; the INQUEUE check reads the field through this.
     * A finished conversation gets a toast and nothing is sent. cmdKey picks the robot command
     * through AICMD.getCmdFromKey. For Question, Agent and FAQ it is the conversationId argument;
     * for a user message it is the content type. Exceptions while building are swallowed, and the
     * request goes out with what was built, unless no AI message was built.
     */
    @Override
    public void sendAIMessage(String sessionMode, Message message, String question, String conversationId, String questionId, String actionId, MessageSendCallback callback) {
        String msgType = sessionMode;
        String cmdKey = conversationId;
        // Taken before the request, so the log can report the elapsed time in milliseconds.
        long time = SystemClock.elapsedRealtime();
        boolean showMsg = false;
        org.json.JSONObject messageRequestBody = new org.json.JSONObject();
        // The finished check runs before anything is built, so no AI message is shown either.
        if (conversation!=null && conversation.getStatus() == ConversationStatus.FINISH) {
            if (view != null) {
                view.showToast(I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_con_is_finish));
            }
            return;
        }
        String ext="";
        Message aiMessage = null;

        try {
            if (StringUtils.isEquals("Question", sessionMode)) {
                messageRequestBody.put("relationGuid", conversationId);
                messageRequestBody.put("questionId", questionId);
                aiMessage = MessageUtils.generateAIMsg(conversation, question, conversationId, questionId, "");
                // The AI message is shown at once. It is appended and sorted while
                // this.sessionMode is INQUEUE, otherwise prepended, and the view is refreshed with
                // animation.
                addMessageToList(aiMessage, true, StringUtils.isEquals(this.sessionMode, "INQUEUE"), true, true);
            } else if (StringUtils.isEquals("Agent", sessionMode)) {
                aiMessage = MessageUtils.generateAIMsg(conversation, question, "Agent", "", "");
                addMessageToList(aiMessage, true, StringUtils.isEquals(this.sessionMode, "INQUEUE"), true, true);
                showMsg = true;
            } else if (StringUtils.isEquals("FAQ", sessionMode)) {
                // The FAQ request carries no question text and is not added to the list.
                aiMessage = MessageUtils.generateAIMsg(conversation, "", "FAQ", "", "");
            } else if (message != null) {
                // For a user message the content type picks both the request type and the command
                // key. Text gives AI, which maps to MATCH, and is shown. Image gives PICTURE,
                // audio gives VIDEO, file gives FILE and location gives LOCATION; these are not
                // added to the list. Any other content builds nothing and the method returns.
                if (message.getContent() instanceof TextMessage) {
                    msgType = "AI";
                    cmdKey = msgType;
                    showMsg = true;
                    aiMessage = MessageUtils.generateAIMsg(conversation, ((TextMessage) message.getContent()).getText(), msgType, "", "");
                    addMessageToList(aiMessage, true, StringUtils.isEquals(this.sessionMode, "INQUEUE"), true, true);
                    ext=((TextMessage) message.getContent()).getExt();
                } else if (message.getContent() instanceof ImageMessage) {
                    msgType = "PICTURE";
                    cmdKey = msgType;
                    showMsg = true;
                    aiMessage = MessageUtils.generateAIMsg(conversation, "", msgType, "", ((ImageMessage)message.getContent()).serializeMessageContentForAIMessage());
                    ext = ((ImageMessage) message.getContent()).getExt();
                } else if (message.getContent() instanceof AudioMessage) {
                    msgType = "VIDEO";
                    cmdKey = msgType;
                    showMsg = true;
                    aiMessage = MessageUtils.generateAIMsg(conversation, "", msgType, "", message.getContent().serialMessageContent());
                } else if (message.getContent() instanceof FileMessage) {
                    msgType = "FILE";
                    cmdKey = msgType;
                    showMsg = true;
                    aiMessage = MessageUtils.generateAIMsg(conversation, "", msgType, "", message.getContent().serialMessageContent());
                    ext  = ((FileMessage)message.getContent()).getExt();
                } else if (message.getContent() instanceof LocationMessage) {
                    msgType = "LOCATION";
                    cmdKey = msgType;
                    showMsg = true;
                    org.json.JSONObject extJson = new org.json.JSONObject();
                    try {
                        extJson.put("location", message.getContent().serialMessageContent());
                    } catch (JSONException e) {
                        // The outer catch catches this, so aiMessage stays null and the method
                        // returns without sending.
                        throw new RuntimeException(e);
                    }
                    aiMessage = MessageUtils.generateAIMsg(conversation, "", msgType, "", extJson.toString());
                }
            }
        } catch (Exception e) {
            // the request is still sent with what has been built so far
        }

        if (aiMessage == null) {
            return;
        }
        String finalMsgType = msgType;
        boolean finalShowMsg = showMsg;

        // actionId reaches buildAiRequest as the category. Example: a text message gives cmdKey
        // AI, getCmdFromKey returns MATCH, and robotCommand is "MATCH".
        DorleVioSdk.getService(ChatApi.class).sendReplyMessage(msgType, conversation, message, aiMessage,
                buildAiRequest(aiMessage, AICMD.getCmdFromKey(cmdKey).getCmd(), messageRequestBody, ext, actionId),
                new MessageSendCallback() {
            @Override
            public void onSendStatus(Message message, MessageSendStatus status, String desc) {
                ImLogTrace.logAiMessageResult(message, status == MessageSendStatus.SENT, SystemClock.elapsedRealtime() - time, desc, finalMsgType);
                updateMessageStatus(message, status);
                if (callback != null) {
                    callback.onSendStatus(message, status, desc);
                }
                // onSessionReady follows each status callback only for Agent and user-message
                // requests, not for Question or FAQ.
                if (finalShowMsg) {
                    onSessionReady();
                }
            }
        });
    }

    /**
     * Wraps the request: robotCommand, userMessage taken from the AI message's custom body, and
     * robotParam from fillAiParams. The AI message must therefore carry CustomMessage content. A
     * JSON failure is rethrown unchecked.
     */
    private org.json.JSONObject buildAiRequest(Message aiMessage,String robotCommand, org.json.JSONObject messageRequestBody, String ext, String category) {
        org.json.JSONObject requestBody = new org.json.JSONObject();
        try {
            requestBody.put("robotCommand", robotCommand);
            requestBody.put("userMessage", ((CustomMessage)aiMessage.getContent()).getContent());
            requestBody.put("robotParam", fillAiParams(aiMessage,messageRequestBody, ext, category, robotCommand));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return requestBody;
    }

    /**
     * Fills messageRequestBody in place with the robot parameters and returns it. A null AI
     * message returns null. bizType and groupId are always set. Order data, tokens, locale,
     * initiator and ext are added only when the conversation's ext JSON is non-empty.
     */
    public org.json.JSONObject fillAiParams(Message aiMessage, org.json.JSONObject messageRequestBody, String ext, String category, String robotCommand) {
        if (aiMessage==null) return null;
        String JsonStr="";
        try {
            messageRequestBody.put("bizType", aiMessage.getBizType());
            messageRequestBody.put("groupId", conversation.getPartnerId());
            // With an empty ext, only bizType and groupId are set.
            JsonStr= conversation.getExt();
            if (!TextUtils.isEmpty(JsonStr)) {
                org.json.JSONObject obj = new org.json.JSONObject(JsonStr);
                if (obj.has("orderId")) {
                    messageRequestBody.put("orderId", obj.getString("orderId"));
                }
                messageRequestBody.put("pageFrom", "DorleVio_Vendor_chat");
                messageRequestBody.put("locale", OSUtils.getCurrentLocale());
                // entrance is set only for the AGENT command.
                if (AICMD.AGENT.getCmd().equals(robotCommand)) {
                    messageRequestBody.put("entrance", "clientEntrance");
                }
                if (obj.has("aiToken")) {
                    // Key names change on the way: aiToken is sent as aitoken, and thirdPartytoken
                    // below is sent as imToken.
                    messageRequestBody.put("aitoken", obj.getString("aiToken"));
                }
                if (obj.has("thirdPartytoken")) {
                    messageRequestBody.put("imToken", obj.getString("thirdPartytoken"));
                }
                messageRequestBody.put("initiator", 2);
                // The category argument is set first, so a category in the message ext overrides
                // it. Example: category "menu" with ext {"category":"hotel"} sends "hotel".
                if (!TextUtils.isEmpty(category))
                    messageRequestBody.put("category", category);
                org.json.JSONObject needSend = new org.json.JSONObject();
                needSend.put("needSendUserMessage", "0");
                // ext is sent as a JSON string, not as a nested object.
                messageRequestBody.put("ext", needSend.toString());
                if(!TextUtils.isEmpty(ext)){
                    org.json.JSONObject json=new org.json.JSONObject(ext);
                    if(json.has("category"))
                        messageRequestBody.put("category",json.getString("category"));
                    if (json.has("productId")){
                        messageRequestBody.put("productId", json.getString("productId"));
                    }
                    if (json.has("channel")){
                        messageRequestBody.put("channel", json.getString("channel"));
                    }
                    if (json.has("supplierId")){
                        messageRequestBody.put("supplierId", json.getString("supplierId"));
                    }
                    if (json.has("supplierRole")){
                        messageRequestBody.put("supplierRole", json.getString("supplierRole"));
                    }
                    if (json.has("passThrough")){
                        messageRequestBody.put("passThrough", json.getString("passThrough"));
                    }
                    if (json.has("coordinate")) {
                        messageRequestBody.put("coordinate", json.getString("coordinate"));
                    }
                }
            }
        } catch (JSONException e) {
            // keep the parameters filled so far
        }
        return messageRequestBody;
    }

    /**
     * Fills the message's quote from one of two sources: the input bar's current quote, or the
     * quote that reSendMessage saved in the view.
     */
    private void attachCiteInfo(Message message) {  //增加引用信息
        Message citeSrcInfo = null;
        if (view != null && view.getInputBar()!= null) {
            citeSrcInfo = view.getInputBar().getCurrentCiteMessage();
        }
        // The input bar's quote is used only when the message has no quote yet. The copy gets the
        // source's from and to ids, a numeric id parsed from its message id, the conversation's
        // biz type and type, status "0", and valid and visible "1".
        if (message != null && message.getCiteInfo() == null && citeSrcInfo != null) {
            message.setCiteMsgId(citeSrcInfo.getMessageId());
            Message newMsg = Message.copy(citeSrcInfo);
            newMsg.setMessageFromId(citeSrcInfo.getMessageFromId());
            newMsg.setMessageToId(citeSrcInfo.getMessageToId());
            newMsg.setId(Long.parseLong(citeSrcInfo.getMessageId()));
            newMsg.setBizType(conversation.getBizType());
            newMsg.setConversationType(conversation.getType());
            newMsg.setStatus("0");
            newMsg.setValid("1");
            newMsg.setVisible("1");
            message.setCiteInfo(newMsg);
            if (view != null && view.getInputBar()!= null) {
                if (!view.supportCite() && view.getInputBar().isCiteViewShow()) {
                    CommonUtil.showToast(I18NStringManager.getInstance().getI18NString(view.getAttachActivity(), R.string.key_im_quote_tips_prohibit));
                    view.getInputBar().hideCiteView();
                }
            }
        } else if (view != null && view.getReSendCiteInfo() != null) {
            Map<String, Object> params = view.getReSendCiteInfo();
            Message citeInfo = (Message) params.get("citeInfo");
            String citeMsgId = (String) params.get("citeMsgId");
            if (citeMsgId != null && !TextUtils.isEmpty(citeMsgId)) {
                message.setCiteInfo(citeInfo);
                message.setCiteMsgId(citeMsgId);
            }
        }
    }

    /**
     * For our own messages the local file wins while it still exists, then the remote URL.
     * Received messages use the remote URL only. Any other direction, or no usable source, gives
     * null, and no player is started.
     */
    private String resolveVideoUrl(MessageDirection messageDirection, VideoPlayEvent videoPlayEvent) {
        String sourcePath = null;
        if (messageDirection == MessageDirection.SEND) {
            if (!TextUtils.isEmpty(videoPlayEvent.localPath)) {
                File localFile = new File(videoPlayEvent.localPath);
                if (localFile.exists()) {
                    sourcePath = videoPlayEvent.localPath;
                } else {
                    if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                        sourcePath = videoPlayEvent.videoUrl;
                    } else {
                        return null;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                    sourcePath = videoPlayEvent.videoUrl;
                } else {
                    return null;
                }
            }
        } else {
            if (messageDirection == MessageDirection.RECEIVE) {
                if (!TextUtils.isEmpty(videoPlayEvent.videoUrl)) {
                    sourcePath = videoPlayEvent.videoUrl;
                } else {
                    return null;
                }
            }
        }
        return sourcePath;
    }

    /**
     * Called after B2O/B2B status changes, after a B2O/B2B restart, and after status callbacks of
     * Agent and user-message AI requests.
     */
    public void onSessionReady() {
        //for subclass
    }

    /**
     * Robot commands sent as robotCommand. Each constant's string equals its name.
     */
    public enum AICMD {
        FAQ("FAQ"),
        MATCH("MATCH"),
        FAQORDER("FAQORDER"),
        ANSWER("ANSWER"),
        AGENT("AGENT"),
        SILENCE("SILENCE"),
        DIRECTAGENT("DIRECTAGENT"),
        CHANGEAGENT("CHANGEAGENT"),
        CANCELORDERLAYER("CANCELORDERLAYER"),
        QTYPE("QTYPE"),
        GPTTYPE("GPTTYPE"),
        SILENCECALLBACK("SILENCECALLBACK"),
        PICTURE("PICTURE"),
        CARD("CARD"),
        VIDEO("VIDEO"),
        VOICE("VOICE"),
        FILE("FILE"),
        LOCATION("LOCATION"),
        SPEECH("SPEECH"),
        YOUYOU("YOUYOU");
        String cmd;

        private AICMD(String cmd) {
            this.cmd = cmd;
        }
        /**
         * Maps a key ignoring case. Empty and AI give MATCH, and DirectAgent gives DIRECTAGENT.
         * The other listed keys give the constant of the same name. Any unknown key, such as a
         * question's relationGuid, gives ANSWER. Example: "FaQ" gives FAQ.
         */
        public static AICMD getCmdFromKey(String key){
            if (TextUtils.isEmpty(key)) return BaseChatPresenter.AICMD.MATCH;
            if (key.equalsIgnoreCase("AI"))
                return BaseChatPresenter.AICMD.MATCH;
            else if (key.equalsIgnoreCase("AGENT"))
                return BaseChatPresenter.AICMD.AGENT;
            else if (key.equalsIgnoreCase("FAQ"))
                return FAQ;
            else if (key.equalsIgnoreCase("FAQORDER")) {
                return BaseChatPresenter.AICMD.FAQORDER;
            } else if (key.equalsIgnoreCase("DirectAgent")) {
                return BaseChatPresenter.AICMD.DIRECTAGENT;
            } else if (key.equalsIgnoreCase("CHANGEAGENT")) {
                return BaseChatPresenter.AICMD.CHANGEAGENT;
            } else if (key.equalsIgnoreCase("SILENCE")) {
                return SILENCE;
            } else if (key.equalsIgnoreCase("CANCELORDERLAYER")) {
                return CANCELORDERLAYER;
            }
            else if(key.equalsIgnoreCase("PICTURE")){
                return PICTURE;
            }
            else if(key.equalsIgnoreCase("CARD")){
                return CARD;
            }
            else if(key.equalsIgnoreCase("VIDEO")){
                return VIDEO;
            }
            else if(key.equalsIgnoreCase("VOICE")){
                return VOICE;
            }
            else if(key.equalsIgnoreCase("FILE")){
                return FILE;
            }
            else if(key.equalsIgnoreCase("LOCATION")){
                return LOCATION;
            }
            else if(key.equalsIgnoreCase("SPEECH")){
                return SPEECH;
            }
            else if(key.equalsIgnoreCase("YOUYOU")){
                return YOUYOU;
            } else {
                return BaseChatPresenter.AICMD.ANSWER;
            }
        }
        public String getCmd() {
            return cmd;
        }
    }

    /**
     * Adds a message under the messages lock unless isMessageFiltered rejects it. isFinish, which
     * callers set when sessionMode is INQUEUE, appends and sorts. Otherwise isSendStatusChanged
     * prepends and false appends, both without sorting. isSort only decides whether the view is
     * refreshed, with anim as the scroll flag.
     */
    public void addMessageToList(Message message, boolean isSendStatusChanged, boolean isFinish, boolean isSort, boolean anim) {
        if (message == null) {
            return;
        }
        synchronized (messages) {
            if (!isMessageFiltered(message)) {
                if (isFinish) {
                    messages.add(message);
                    Collections.sort(messages);
                } else {
                    if (isSendStatusChanged) {
                        messages.add(0, message);
                    } else {
                        messages.add(message);
                    }
                }
                if (isSort) {
                    refreshMessages(anim);
                }
            }
        }
    }
    /**
     * Applies a send status to the first list entry matching the message and refreshes when
     * something visible changed. It also copies the ids onto the entry, copies the server URL and
     * cover for videos, and copies the read status (single chats) or receipt status (group chats).
     */
    @Override
    public void updateMessageStatus(Message message, MessageSendStatus sendStatus) {
        boolean needRefresh = false;
        String msgId = message.getMessageId();
        String localId = message.getLocalId();
        synchronized (messages) {
            for (Message msg : messages) {
                if (msg == null) {
                    continue;
                }
                // An entry matches by server id or by local id, ignoring "-1" on either side. Only
                // the first match is updated.
                if (TextUtils.equals(msgId, msg.getMessageId()) && !msgId.equals("-1")
                        || (TextUtils.equals(localId, msg.getLocalId()) && !localId.equals("-1"))) {
                    needRefresh = true;
                    boolean statusChanged = false;
                    if (msg.getSendStatus() != sendStatus) {
                        msg.setSendStatus(sendStatus);
                        if (!TextUtils.equals(msgId, msg.getMessageId())) {
                            msg.setMessageId(msgId);
                        }

                        if (!TextUtils.equals(localId, msg.getLocalId())) {
                            msg.setLocalId(localId);
                        }
                        statusChanged = true;
                    }
                    //用视频消息封面和url替换掉本地封面和url
                    if (message.getContent() instanceof VideoMessage && msg.getContent() instanceof VideoMessage) {
                        VideoMessage videoMessage = (VideoMessage) message.getContent();
                        VideoMessage localMsg = (VideoMessage) msg.getContent();
                        localMsg.setUrl(videoMessage.getUrl());
                        localMsg.setCover(videoMessage.getCover());
                        msg.setContent(localMsg);
                    }
                    // After the ids are copied, an entry first matched by local id also matches by
                    // server id. Example: a callback with id 900 and local id L1 matches the entry
                    // (-1, L1) and sets it to (900, L1). It then takes this branch, so the read or
                    // receipt status is copied and the view refreshes.
                    if (TextUtils.equals(msgId, msg.getMessageId()) && !msgId.equals("-1")) {
                        if (ConversationType.SINGLE == message.getConversationType()) {
                            msg.setReadStatus(message.getReadStatus());
                        } else if (ConversationType.GROUP == message.getConversationType()) {
                            msg.setReceiptStatus(message.getReceiptStatus());
                        }
                    } else {
                        // A match by local id alone refreshes only when the status changed.
                        needRefresh = statusChanged;
                    }

                    break;
                }
            }
        }
        if (needRefresh) {
            refreshMessages(false);
        }
    }
    /**
     * Binds the presenter to a conversation and starts it. A null conversation is stored and
     * nothing else happens. The steps run in order: hook, translation toggles, CreateChatEvent,
     * snapshots, listeners, sync, read receipt, then the view is told the conversation is ready.
     */
    @Override
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (conversation == null) {
            return;
        }

        onBeforeSetConversation();
        chatTranslateEnabled = ChatConfig.getInstance().isAutoTranslation();
        bizTranslateEnabled = ChatConfig.getInstance().isTranslateMessage(conversation.getBizType());
        // Every other presenter that receives this event closes its own view; this presenter
        // ignores its own event.
        EventBusManager2.post2(new CreateChatEvent(conversation.getPartnerId(), this));
        // Snapshots that onChanged uses to detect star and status changes.
        star = conversation.getStar();
        conversationStatus = conversation.getStatus();

        addMessageReceiveListener();
        DorleVioSdk.getService(ConversationService.class).setSyncListener(conversation.getPartnerId(), this);
        DorleVioSdk.getService(ConversationService.class).addUnreadMsgCountListener(this);

        syncLatestMessages();
        sendReadReceipt();
        if (view!=null)
            view.onConversationReady(conversation);
    }

    /**
     * Sends a user message. It needs a conversation and, on the normal path, a non-null message.
     */
    @Override
    public void sendMessage(Message message) {
        // Robot mode: a text message in an unfinished B2O/B2B conversation with sessionMode ROBOT
        // is not added or sent itself. It only becomes an AI request, and sendAIMessage adds the
        // AI message.
        if (message != null && message.getContent() instanceof TextMessage
                && ((conversation.getDirection() == ConversationDirection.B2O || conversation.getDirection() == ConversationDirection.B2B)
                && conversation.getStatus() != ConversationStatus.FINISH && !TextUtils.isEmpty(sessionMode)&& StringUtils.isEquals(sessionMode, "ROBOT"))) {
            sendAIMessage("", message, "", "", "", "", null);
        }else {
            addMessageToList(message, true, StringUtils.isEquals(sessionMode, "INQUEUE"), true, true);
            // A finished conversation is restarted first. The message is already shown and is sent
            // from onRestartResult.
            if (conversation.getStatus() == ConversationStatus.FINISH) {
                restartChat((statusCode, extra, errorMessage) -> onRestartResult(message, statusCode, extra, errorMessage));
            } else {
                sendMessageToServer(message);
                hideCiteIfNotSupported(message);
            }
        }
    }
    @Override
    public void startChatB2C(String appKey,String partnerJid, String partnerRole,String chatId, String chatTitle,
                             String productId, String channelId, String supplierId, String supplierRole,
                             String passThrough, String source) {
    }

    /**
     * Sends a picked emotion as a CBZ05 custom message. Its title is the description in brackets,
     * for example "[smile]", or the localized animated-expression text in brackets when the
     * description is empty. ext carries the emotion's name, type and raw description.
     */
    @Subscribe
    public void onEvent(EmotionSendEvent emotionSendEvent) {
        if (emotionSendEvent == null) return;
        if (emotionSendEvent.emotionItemInfo != null) {
            String des = emotionSendEvent.emotionItemInfo.getDes();
            if (TextUtils.isEmpty(des)) {
                des = "[" + I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_animated_expression) + "]";
            } else {
                des = String.format(Locale.getDefault(), "[%s]", des);
            }
            JSONObject content=new JSONObject();
            content.put("emotionName", emotionSendEvent.emotionItemInfo.getName());
            content.put("emotionType", emotionSendEvent.emotionItemInfo.getType());
            content.put("emotionDes", emotionSendEvent.emotionItemInfo.getDes());
            JSONObject customMsgJson = new JSONObject();
            customMsgJson.put("title",des);
            customMsgJson.put("ext", content);
            customMsgJson.put("action", "CBZ05");
            sendMessage(MessageBuilder.creatCustomMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), customMsgJson.toString()));
        }
    }


    /**
     * Tells the view the chat has finished; this needs a view.
     */
    @Subscribe
    public void onEvent(FinishChatEvent finishChatEvent) {
        view.onChatFinished();
    }

    /**
     * Deletes through deleteMessage, which ignores messages that are not in the list.
     */
    @Subscribe
    public void onEvent(ActionDeleteMessageEvent message) {
        if (message == null) return;
        if (message.chatMessage != null) {
            deleteMessage(message.chatMessage);
        }
    }

    /**
     * Forwards only messages of this conversation. A copy with its quote removed is handed to a
     * new share list fragment.
     */
    @Subscribe
    public void onEvent(ActionForwardMessageEvent message) {
        if (message == null) return;
        if (message.chatMessage != null) {
            if(!StringUtils.equalsIgnoreCase(message.chatMessage.getPartnerId(),conversation.getPartnerId()))
                return;
            Message msg = Message.copy(message.chatMessage);
            if (msg.getCiteInfo()!=null) msg.setCiteInfo(null);
            ShareListFragment shareListFragment = ShareListFragment.newInstance(conversation.getPartnerId(), msg);
            view.addFragment(shareListFragment);
        }
    }

    /**
     * Closes the input bar's quote when the event's message is the one being quoted, comparing
     * message ids. The tip dialog shows only when the event asks for it.
     */
    @Subscribe
    public void onEvent(ActionHideReplyEvent message) {
        if (message == null || view == null || view.getInputBar()==null) return;
        Message chatMessage = message.getMessage();
        Message citedMessage = view.getInputBar().getCurrentCiteMessage();
        if (citedMessage!=null && chatMessage != null && chatMessage.getMessageId().equals(citedMessage.getMessageId())) {//引用被撤回了
            view.getInputBar().hideCiteView();
            if (message.isToast()) {
                view.getInputBar().showTipDialog();
            }
        }
    }

    /**
     * The finished check runs before the null check, so a finished conversation always gets the
     * toast. Otherwise, for this conversation's messages, a progress dialog is shown, and an audio
     * message that ChatMessageManager reports as checked stops playing. Then the revoke runs: a
     * failure shows a dialog, and success posts ActionHideReplyEvent so a quote of the message is
     * closed.
     */
    @Subscribe
    public void onEvent(ActionRecallMessageEvent message) {
        if (conversation!=null && conversation.getStatus() == ConversationStatus.FINISH) {
            Toast.makeText(view.getAppContext(), I18NStringManager.getInstance().getI18NString(view.getAppContext(), R.string.key_dorlevio_con_is_finish), Toast.LENGTH_SHORT).show();
            return;
        }
        if (message == null) return;
        if (message.chatMessage != null) {
            if(!StringUtils.equalsIgnoreCase(message.chatMessage.getPartnerId(),conversation.getPartnerId()))
                return;
            view.showProgressDialog(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_revoking));
            MessageContent messageContent = message.chatMessage.getContent();
            if (messageContent instanceof AudioMessage && ChatMessageManager.getInstance().isContentChecked(this, (AudioMessage) messageContent)) {
                AudioMessagePlayer.getInstance().stopAudio(ContextHolder.getContext());
            }
            revokeMessage(message.chatMessage, new ResultCallBack() {
                @Override
                public void onResult(ResultCallBack.StatusCode statusCode, Object extra, String errorMessage) {
                    if (view != null) {
                        view.dismissProgressDialog();
                        if (statusCode != ResultCallBack.StatusCode.SUCCESS) {
                            view.showSingleDialog(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_know),
                                    I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_revoke_failed_tip));
                        } else {//引用被撤回了
                            if (message.chatMessage != null){
                                EventBusManager2.postOnMain(new ActionHideReplyEvent(message.chatMessage, true));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts a recalled message's original text back into the input. The view is cast to
     * BaseChatFragment, so it must be one. Nothing happens when the input bar is disabled or the
     * text is empty.
     */
    @Subscribe
    public void onEvent(ActionRecallMessageReEditEvent message) {
        if (message == null) return;
        if(!StringUtils.equalsIgnoreCase(message.getPartnerId,conversation.getPartnerId()))
            return;
        if(!(((BaseChatFragment)view).isInputBarEnable())){
            return;
        }
        if (TextUtils.isEmpty(message.originText)) return;
        if (view != null) {
            view.setInputText(message.originText);
        }
    }

    /**
     * Passes avatar clicks in this conversation that carry a sender uid to the view.
     */
    @Subscribe
    public void onEvent(ChatAvatarClickEvent message) {
        if (message == null) return;
        if(!StringUtils.isEqualsIgnoreCase(message.partnerJid,conversation.getPartnerId()))
            return;
        if (TextUtils.isEmpty(message.senderUid))
            return;
        if(view!=null) view.onAvatarClick(message.isSelf,message.senderUid);
    }

    /**
     * Opens the gallery at the tapped message, but only for image content.
     */
    @Subscribe
    public void onEvent(ImageMessageClickEvent message) {
        if (message == null) return;
        if (message.message != null) {
            if (message.message.getContent() instanceof ImageMessage) {
                browserPictures(message.message, message.thumbView);
            }
        }
    }

    /**
     * Plays a video message in the video player page without looping, using the source chosen by
     * resolveVideoUrl and the event's cover. No source means no player.
     */
    @Subscribe
    public void onEvent(VideoPlayEvent videoPlayEvent) {
        if (videoPlayEvent == null) return;
        if (videoPlayEvent.bindMessage != null) {
            if (videoPlayEvent.bindMessage.getContent() instanceof VideoMessage) {
                String sourcePath = resolveVideoUrl(videoPlayEvent.bindMessage.getMessageDirection(), videoPlayEvent);
                if (sourcePath != null) {
                    Intent intent = new Intent(view.getAttachActivity(), CTVideoPlayerActivity.class);
                    CTVideoPlayerPagerParams params = new CTVideoPlayerPagerParams();
                    params.videoUrl = sourcePath;
                    params.coverImageUrl = videoPlayEvent.coverUrl;
                    params.isNotLooping = true;
                    intent.putExtra("params", params);
                    view.getAttachActivity().startActivity(intent);
                }
            }
        }
    }
    /**
     * Opens the file preview for this conversation's file messages, passing the name, URL, size,
     * local path, both ids and whether it is our own message. The content is cast to FileMessage,
     * so the event must carry one.
     */
    @Subscribe
    public void onEvent(FileMessageClickEvent message) {
        if (message == null) return;
        if (message.chatMessage != null) {
            if(!TextUtils.equals(message.chatMessage.getPartnerId(),conversation.getPartnerId()))
                return;
            FileMessage msg = (FileMessage) message.chatMessage.getContent();
            if (msg == null) return;
            Intent intent = new Intent(view.getAttachActivity(), FilePreviewActivity.class);
            intent.putExtra(FilePreviewActivity.FILE_NAME, msg.getFileName());
            intent.putExtra(FilePreviewActivity.FILE_URL, msg.getFileUrl());
            intent.putExtra(FilePreviewActivity.FILE_SIZE, msg.getFileSize());
            intent.putExtra(FilePreviewActivity.FILE_PATH, msg.getFilePath());
            intent.putExtra(FilePreviewActivity.MSG_ID, message.chatMessage.getMessageId());
            intent.putExtra(FilePreviewActivity.MSG_LOCAL_ID, message.chatMessage.getLocalId());
            intent.putExtra(FilePreviewActivity.SELF_MESSAGE, message.right);
            view.getAttachActivity().startActivity(intent);
        }
    }
    /**
     * When an audio message finishes, the unplayed audio at the previous index is marked PLAYING
     * and the list refreshed, provided it has a URL or local path.
     */
    @Subscribe
    public void onEvent(AudioMessageFinishedEvent message) {
        if (message == null) return;
        if (message.chatMessage != null) {
            Message audioMessage = findUnplayedAudioBefore(message.chatMessage);
            if (audioMessage != null && audioMessage.getContent() instanceof AudioMessage) {
                AudioMessage audioMsg = (AudioMessage) audioMessage.getContent();
                if (TextUtils.isEmpty(audioMsg.getUrl()) && TextUtils.isEmpty(audioMsg.getPath())) {
                    return;
                }
                if (audioMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                    audioMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                    refreshMessages(false);
                }
            }
        }
    }
    /**
     * Only FINISH_CONV is handled, and it goes to finishChat.
     */
    @Subscribe
    public void onEvent(MemberOperationEvent e) {
        if (e == null || e.getOperation() == null) {
            return;
        }
        if (MemberOperationEvent.Operation.FINISH_CONV == e.getOperation()) {
            finishChat();
        }
    }
    /**
     * Applies a share's send status to the matching entry of this conversation through
     * updateMessageStatus.
     */
    @Subscribe
    public void onEvent(ShareMessageEvent serverMessage) {
        if (serverMessage == null) return;
        if(serverMessage.message==null||serverMessage.messageStatus==null) return;
        if(!StringUtils.equalsIgnoreCase(serverMessage.message.getPartnerId(),conversation.getPartnerId()))
            return;
        updateMessageStatus(serverMessage.message, serverMessage.messageStatus);
    }
    /**
     * Handles a translation action on a message of this conversation. A feedback event replaces
     * the stored instance. Otherwise a manual translation into the current locale is requested.
     */
    @Subscribe
    public void onEvent(ActionTranslateMessageEvent translateMessageEvent) {
        if (translateMessageEvent == null) return;
        if (translateMessageEvent.message == null) return;
        if (!StringUtils.equalsIgnoreCase(translateMessageEvent.message.getPartnerId(), conversation.getPartnerId()))
            return;
        // Feedback only reinserts the event's message object at the index it had, replacing the
        // old instance without a refresh.
        if (translateMessageEvent.feedback) {
            synchronized (messages) {
                int location = messages.indexOf(translateMessageEvent.message);
                messages.remove(translateMessageEvent.message);
                messages.add(location, translateMessageEvent.message);
            }
            return;
        }
        String targetLangCode = OSUtils.getCurrentLocale();
        Message translateMessage = translateMessageEvent.message;
        // The first manual translation shows a tip dialog. The request and the preference update
        // run only when the dialog's callback fires; later requests translate directly.
        if (SharedPreferencesUtils.get(ContextHolder.getContext(), "show_translate_tip_dialog_key", true)) {
            view.showSingleDialogWithCallback(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_know), I18NStringManager.getInstance().getI18NString(null, R.string.key_chat_translate_selected_text_tip), new DialogHandleEvent() {
                @Override
                public void callBack() {
                    translateMessage(translateMessage, targetLangCode, true);
                    SharedPreferencesUtils.put(ContextHolder.getContext(), "show_translate_tip_dialog_key", false);
                }
            });
        } else {
            translateMessage(translateMessage, targetLangCode, true);
        }
    }

    /**
     * Sends a tapped question as a Question request, with the item's category as actionId. A menu
     * item or leaf uses its relationGuid as the command key, which gives ANSWER unless it equals a
     * listed key. Any other item uses FAQ, which gives the FAQ command.
     */
    @Subscribe
    public void onEvent(QAMsgListItemClickEvent qaMsgListItemClickEvent) {
        QuestionItemModel item = qaMsgListItemClickEvent.model;
        String actionKey = item.getCategory();
        String sessionModeValue = "menu".equalsIgnoreCase(actionKey) || item.isIsleaf() ? item.getRelationGuid() : "FAQ";
        sendAIMessage("Question", null, item.getQuestionStr(), sessionModeValue, item.getQuestionId(), actionKey, null);
    }
    /**
     * Closes this view when another presenter posts CreateChatEvent for a non-empty partner id.
     */
    @Subscribe
    public void onEvent(CreateChatEvent createChatEvent) {
        if(createChatEvent == null || createChatEvent.presenter == null || TextUtils.isEmpty(createChatEvent.partnerId))
            return;
        //其他会话
        if (createChatEvent.presenter == this) return;
        if(view!=null) view.closeView();
    }
    /**
     * Redraws the list with members at once. It then reloads the latest stored conversation on a
     * background thread, and on the UI thread passes it to ConversationManager and the title.
     */
    @Subscribe
    public void onEvent(RemarkNameChangeEvent event){
        if (event==null)return;
        if(view!=null){
            showMessages2(false,true);
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    Conversation alreadyConv = ConversationRecord.getInstance().getLatestConversation(conversation.getPartnerId());
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConversationManager.getInstance().onChanged(alreadyConv);
                            view.updateTitle(alreadyConv);
                        }
                    });
                }
            });

        }
    }

    /**
     * Opens the gallery either on a single URL at position 0 or on a URL list at the event's
     * position. A single URL takes precedence, and with neither nothing opens.
     */
    @Subscribe
    public void onEvent(QAMsgImageClickEvent event){
        if(!TextUtils.isEmpty(event.url)){
            List<ImageItem> imageList=new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.largeUrl = event.url;
            imageList.add(imageItem);
            ImageBrowserBuilder.create(view.getAttachActivity())
                    .setFullScreen(false)
                    .setImageItems(imageList)
                    .setPosition(0)
                    .setOnLongClickListener(BaseChatPresenter.this)
                    .show(null);
        }else if(CollectionUtils.isNotEmpty(event.urlList)){
            List<ImageItem> imageList=new ArrayList<>();
            for (String url:event.urlList) {
                ImageItem imageItem = new ImageItem();
                imageItem.largeUrl =url;
                imageList.add(imageItem);
            }
            ImageBrowserBuilder.create(view.getAttachActivity())
                    .setFullScreen(false)
                    .setImageItems(imageList)
                    .setPosition(event.currentPos)
                    .setOnLongClickListener(BaseChatPresenter.this)
                    .show(null);
        }
    }

    /**
     * Sends a non-empty collect-demand body as a custom message through sendMessage. Exceptions
     * are printed and the send is skipped.
     */
    @Subscribe
    public void onEvent(CollectDemandAction.CollectDemandEvent event) {
        String messageBody = event.messageBody;
        if (TextUtils.isEmpty(messageBody)) return;
        try {
            sendMessage(MessageBuilder.creatCustomMessage(conversation.getType(), conversation.getPartnerId(), conversation.getBizType(), messageBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
