/*
 * Pulls the signed-in account's conversation list and recent messages from the server into the
 * local conversation, message, group and user stores. A private sync entry point reads a time
 * cursor from the sync-flag store and pages the conversation list until the server reports no
 * more. It then loads all active conversations on a worker thread and requests their newest
 * messages in batches of ten. parseMessages merges each server message with any stored copy,
 * applies read receipts and local IDs, persists the result and advances the conversation's
 * message-ID cursors. Static counters set by startSync and cleared by stopSync track whether a
 * sync is running and drive the start and finish events and broadcasts. Separate static methods
 * fetch a message range for one conversation, walking back to older pages, and refresh one
 * conversation's title, avatar and block flag.
 */
package ctrip.android.imlib.sdk.conversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Conversation;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatSyncFlagStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.nodb.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class for the conversation sync manager
 *
 */
public class IMConversationSyncManager extends IMManager {

    private static final String TAG = "IMConversationSyncManager";
    private static IMLogger logger = IMLogger
            .getLogger(IMConversationSyncManager.class);

    // 超过30s默认同步结束
    private static final long MIN_SYNC_TIME = 30 * 1000;
    /**
     * Page size sent as pageSize for every conversation in a bulk message request, in both the
     * batch sync and the single-conversation range fetch.
     */
    private static final long COMMON_PAGE_SIZE = 100;
    /**
     * Maximum number of conversations put in one bulk message request. A batch of exactly this
     * size makes the sync request the remainder next. For example, 25 active conversations go out
     * as 10, then 10, then 5, and the sync stops after the batch of 5.
     */
    private static final int kSyncConversationsMessagePageSize = 10;
    /**
     * Key in the sync-flag store whose value is the server's lastMessageTime cursor, stored as a
     * decimal string. The private sync reads it before the first request, and the conversation
     * callback rewrites it after every page it processes.
     */
    private static final String SYNC_COLUMN_NAME = "LAST_CONVERSATIONS_SYNC_TIME";
    /**
     * Keyed by syncTag. A failed conversation-list request stores 1 for the tag only if the tag is
     * absent. stopSync removes the tag, but on the failure path it runs before the put, so the
     * entry is still there after that failure. clearSyncTasks empties the whole map.
     */
    public static HashMap<String, Object> sessionRetryMap = new HashMap<>();
    private static HashMap<String, Object> messageRetryMap = new HashMap<>();

    /**
     * Single eagerly created instance. Every caller of instance() shares it, together with its
     * ownerId.
     */
    @SuppressLint("StaticFieldLeak")
    private static IMConversationSyncManager inst = new IMConversationSyncManager();

    /**
     * Start time of the latest startSync for each syncType. stopSync reads it to compute the
     * duration it logs, then sets it to 0.
     */
    private static Map<Integer, Long> lastSyncTimeStamp = new HashMap<>();
    /**
     * Account that the current conversation sync writes data for. Each request reloads it from
     * IMLoginManager, and the response handler compares it with the account signed in at that
     * moment, so a response that arrives after an account switch is dropped.
     */
    private String ownerId;
    private boolean covSyncing = false;
    /**
     * Number of startSync calls since the last stop. stopSync sets it to zero instead of
     * decrementing, so one stop ends every overlapping sync at once.
     */
    private static int syncTasks = 0;
    /**
     * Start time of the most recent startSync. isCanSync uses it to let a new sync begin when a
     * running one is older than MIN_SYNC_TIME.
     */
    private static long lastSyncTime = 0;
    /**
     * 0 while a sync is running or after a reset, and 1 after stopSync has finished its
     * bookkeeping. stopSync checks it so that the finish event and the finish log fire only once
     * for each start.
     */
    private static int syncStatus = 0;

    public static IMConversationSyncManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // Counters are cleared before the account is read, so the new session does not start with
        // a sync still marked as running.
        clearSyncTasks();
        ownerId = IMLoginManager.instance().currentAccount();
    }

    @Override
    public void reset() {
        // An empty owner makes the next conversation or message request load the current account
        // again.
        ownerId = "";
    }

    /**
     * Get the synchronus status of the conversations.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Returns false only when a sync is running and it began less than MIN_SYNC_TIME ago. For
     * example, if a sync started at 0 ms, a call at 10000 ms is refused and a call at 31000 ms is
     * allowed, and the older run is treated as stale. The syncType argument does not change the
     * result.
     */
    private static boolean isCanSync(int syncType) {

        if (isSyncing()) {
            if (ChatDateUtil.getCurrentCalendar().getTimeInMillis()
                    - lastSyncTime < MIN_SYNC_TIME) {
                return false;
            }
        }

        return true;
    }

    private static boolean isSyncing() {
        return syncTasks > 0;
    }

    /**
     * Turns the stored cursor string into the lastMessageTime sent to the server. Empty or
     * non-numeric text gives 0, while a numeric string passes through unchanged, so "-1" gives -1.
     */
    private static long getLastSyncTimestampServer(String syncColumn) {
        if (!TextUtils.isEmpty(syncColumn)) {
            try {
                long timestamp = Long.parseLong(syncColumn);
                return timestamp;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Updates the user records delivered with a conversation's messages. Group chats update a
     * group-member record keyed by the conversation partner and the entry's jid, one-to-one chats
     * update a user-info record, and other conversation types are ignored. A missing stored record
     * or contact info is created with the jid as contact ID. The try block wraps the whole loop,
     * so one JSON error silently skips that entry and every entry after it.
     */
    private static void parseUserInfos(JSONArray entityArray,
                                       IMConversation conversation) {
        if (entityArray == null || entityArray.length() == 0) {
            return;
        }
        try {
            int userCount = entityArray.length();
            for (int i = 0; i < userCount; i++) {
                JSONObject tempObject = entityArray.getJSONObject(i);
                // 用户名
                String userName = tempObject.optString("jid", "");
                // 用户昵称
                String nickName = tempObject.optString("nickName", "");
                // 用户头像
                String avatarUrl = tempObject.optString("avatar", "");
                // 备注名
                String memoName = tempObject.optString("memoName", "");
                String memoNote = tempObject.optString("memoNote", "");
                String ctripName = tempObject.optString("ctripName", "");
                String gender = tempObject.optString("gender", "");
                // In the group branch the member's nick takes nickName, while both the member's
                // user name and the contact's nickname take ctripName.
                if ("groupchat".equals(conversation.getType())) {
                    IMGroupMember groupMember = CTChatGroupMemberDbStore
                            .instance().getGrogupMember(
                                    conversation.getPartnerId(), userName);
                    ContactInfo info = null;
                    if (null == groupMember) {
                        groupMember = new IMGroupMember();
                        info = new ContactInfo();
                        info.setContactId(userName);
                    } else {
                        info = groupMember.getContactInfo();
                        if (info == null) {
                            info = new ContactInfo();
                            info.setContactId(userName);
                        }
                    }
                    groupMember.setGroupId(conversation.getPartnerId());
                    groupMember.setUserId(userName);
                    groupMember.setNick(nickName);
                    groupMember.setPortraitUrl(avatarUrl);
                    groupMember.setUserName(ctripName);
                    info.setMemoName(memoName);
                    info.setMemoNote(memoNote);
                    info.setAvatar(avatarUrl);
                    info.setNickName(ctripName);
                    info.setGender(gender);
                    groupMember.setContactInfo(info);
                    CTChatGroupMemberDbStore.instance().insertGroupMember(groupMember);
                } else if ("chat".equals(conversation.getType())) {
                    IMUserInfo userInfo = CTChatUserInfoDbStore.instance()
                            .userForID(userName);
                    ContactInfo info = null;
                    if (userInfo == null) {
                        userInfo = new IMUserInfo();
                        info = new ContactInfo();
                        info.setContactId(userName);
                    } else {
                        info = userInfo.getContactInfo();
                        if (info == null) {
                            info = new ContactInfo();
                            info.setContactId(userName);
                        }
                    }

                    userInfo.setUserID(userName);
                    userInfo.setNick(nickName);
                    userInfo.setPortraitUrl(avatarUrl);
                    info.setMemoName(memoName);
                    // Unlike the group branch, the chat branch keeps a stored memo note when the
                    // server sends an empty one.
                    if (!TextUtils.isEmpty(memoNote)) info.setMemoNote(memoNote);
                    info.setAvatar(avatarUrl);
                    info.setNickName(nickName);
                    // This call overwrites the previous one, so the contact's nickname ends up as
                    // ctripName and only the user record keeps nickName.
                    info.setNickName(ctripName);
                    info.setGender(gender);
                    userInfo.setContactInfo(info);
                    CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when msgtype is one of the system types it handles, either after filling entity
     * or when it deliberately leaves entity empty. The caller then returns the entity as it is,
     * and an empty entity has no message ID, so parseMessages drops it. Returns false for other
     * types, for group notices not addressed to this user, and on any exception, and the caller
     * then builds an ordinary message.
     */
    private static boolean parseSystemMessage(IMConversation conversation,
                                              Message entity, JSONObject messageObject) {
        try {
            String messageType = "";
            String messageBody = messageObject.getString("messageBody");
            String partnerId = XmppUtil.parseBareName(messageObject.optString(
                    "fromJid", ""));
            int msgType = messageObject.optInt("msgtype",
                    MessageType.UNKNOW.getValue());
            switch (msgType) {
                // These two types are accepted without filling the entity.
                case 1021:
                case 1022:
                    return true;
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:
                    String from = XmppUtil.parseGroupChatSender(messageObject
                            .optString("fromJid", ""));
                    String toFrom = XmppUtil.parseBareName(messageObject
                            .optString("toJid", ""));
                    String currentUserId = IMLoginManager.instance()
                            .currentAccount();

                    // A notice goes on only if it is addressed to the current account or its group
                    // sender is "system". Otherwise false sends it down the ordinary-message path.
                    if ((TextUtils.isEmpty(toFrom) || !toFrom
                            .equalsIgnoreCase(currentUserId))
                            && (from.equals("system") == false)) {
                        return false;
                    }
                    // A body that is not JSON throws here, and the catch returns false.
                    JSONObject bodyJson = new JSONObject(messageBody);
                    String tip = bodyJson.optString("tip");
                    // 无提示文字的加入/退出/踢出通知不生成消息
                    if ((msgType == 1001 || msgType == 1002 || msgType == 1003)
                            && TextUtils.isEmpty(tip)) {
                        return true;
                    }
                    // For type 1007 the stored body becomes a JSON string when isPresent is true:
                    // the nested content object if the body has one, or else the whole body. In
                    // every other case it stays the tip text.
                    if (msgType == 1007) {
                        if (bodyJson.has("content")) {
                            JSONObject jsonContent = bodyJson.getJSONObject("content");
                            if (jsonContent.optBoolean("isPresent", false)) {
                                tip = jsonContent.toString();
                            }
                        } else if (bodyJson.optBoolean("isPresent", false)) {
                            tip = bodyJson.toString();
                        }
                    }
                    boolean isSelf = currentUserId.equalsIgnoreCase(from);
                    entity.setConversationID(partnerId);
                    // A missing bizType gives "", which fails parseInt. The catch then returns
                    // false, and the caller parses the same field again at its own bizType step.
                    entity.setBizType(Integer.parseInt(messageObject.optString("bizType", "")));

                    entity.setIoType((isSelf ? MessageDirection.SEND
                            : MessageDirection.RECEIVE).getValue());
                    entity.setIsRead(MessageReceivedStatus.READ.getValue());
                    // An outgoing notice is marked as sent, and an incoming one gets the play
                    // status value PLAY.
                    entity.setStatus(isSelf ? MessageSendStatus.SENT.getValue()
                            : MessagePlayStatus.PLAY.getValue());
                    // "-1" stays as the local ID unless checkMessageHasLocalID later finds a
                    // server mapping for this message ID.
                    entity.setLocalID("-1");
                    entity.setMessageID(messageObject
                            .optString("msgId", ""));
                    entity.setMsgBody(tip);
                    entity.setMsgFrom(from);
                    entity.setMsgTo(toFrom);
                    // messageType is empty here, so the stored type is the decimal text of
                    // msgtype, for example 1006 becomes "1006".
                    entity.setMsgType(messageType
                            + messageObject.optInt("msgtype",
                            MessageType.UNKNOW.getValue()));
                    entity.setThreadID(messageObject.optString(
                            "threadId", ""));
                    long timestamp = StringUtil
                            .toLong(messageObject
                                    .optString("createTime"));
                    // A negative result from the string conversion makes it read createTime as a
                    // number instead, using the current time when the field is absent.
                    if (timestamp < 0) {
                        timestamp = messageObject
                                .optLong(
                                        "createTime",
                                        ChatDateUtil.getCurrentCalendar()
                                                .getTimeInMillis());
                    }
                    entity.setTimestamp(timestamp);
                    entity.setDelFlag(0);
                    return true;
                case 1004:
                case 1005:
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when a server message must be dropped before any entity is built. Types 1004,
     * 1005, 1021 and 1022 are always dropped. Types 1001 to 1003, 1006 and 1007 are judged only
     * when toJid matches ownerId: 1001 to 1003 are dropped without a tip, and 1007 is dropped when
     * its top-level isPresent is false or its action is NBZ03. Other types, and any exception,
     * keep the message.
     */
    private static boolean isMessageNoNeedToInsert(String ownerId, JSONObject messageObject) {
        try {
            String messageBody = messageObject
                    .getString("messageBody");
            int msgType = messageObject.optInt("msgtype", -1);
            switch (msgType) {
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                case 1007:
                    XmppUtil.parseGroupChatSender(messageObject
                            .optString("fromJid", ""));
                    String toFrom = XmppUtil.parseBareName(messageObject
                            .optString("toJid", ""));
                    String currentUserId = ownerId;

                    if (TextUtils.isEmpty(toFrom) || !toFrom
                            .equalsIgnoreCase(currentUserId)) {
                        return false;
                    }
                    JSONObject bodyJson = new JSONObject(messageBody);
                    String tip = bodyJson.optString("tip");
                    boolean shouldFilter = (msgType == 1001
                            || msgType == 1002 || msgType == 1003)
                            && TextUtils.isEmpty(tip);
                    if (msgType == 1007) {
                        // A missing isPresent counts as true, so only an explicit false drops the
                        // message.
                        if (!bodyJson.optBoolean("isPresent", true)) {
                            shouldFilter = true;
                        }
                        // This check compares toJid with the account signed in now, not with the
                        // ownerId argument.
                        if (IMLoginManager.instance().currentAccount().equalsIgnoreCase(XmppUtil.parseBareName(messageObject.optString("toJid", "")))
                                && TextUtils.equals("NBZ03", bodyJson.optString("action"))) {
                            return true;
                        }
                    }
                    return shouldFilter;
                case 1004:
                case 1005:
                case 1021:
                case 1022:
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds one storable Message from a server message, or returns null. It returns null for
     * filtered messages and for recall notices, which update the recalled message in place. A
     * stored copy's body takes priority over the server body. A btype in the JSON body overrides
     * msgtype as the stored type. Recognised system notices are filled by parseSystemMessage, and
     * everything else gets sender, direction, read and status flags from the server fields.
     */
    private static Message messageEntityWithHttpResponse(JSONObject messageObject,
                                                         IMConversation conversation, Message oldMessage) {
        if (isMessageNoNeedToInsert(conversation.getOwnerId(), messageObject)) {
            return null;
        }
        String msgId = messageObject.optString("msgId", "");
        String messageType = "" + messageObject.optInt("msgtype", MessageType.UNKNOW.getValue());
        String messageBody;
        if (oldMessage != null) {
            messageBody = oldMessage.getMsgBody();
        } else {
            messageBody = messageObject.optString("messageBody", "");
        }
        try {
            // A body that is not JSON throws, and the exception is swallowed, so messageType keeps
            // the msgtype value.
            JSONObject contentObject = new JSONObject(messageBody);
            messageType = contentObject.optString("btype", messageType);
            // For a recall, the operator decides the status set on the stored target: the current
            // account gives SELF_REVOKE, "system" gives SYSTEM_REVOKE, and anyone else gives
            // OTHER_REVOKE. The recall notice itself is never stored, and nothing changes if the
            // target is not in the local store.
            if (messageType.equalsIgnoreCase("1009")) {//撤回消息
                String revokeUser = contentObject.optString("operator");
                String recallMessageId = contentObject.optString("recallMessageId");
                IMMessage sourceMessage = CTChatMessageDbStore.instance().messageForId(recallMessageId);
                if (sourceMessage != null) {
                    if (revokeUser.equalsIgnoreCase(IMLoginManager.instance().currentAccount())) {
                        sourceMessage.setSendStatus(MessageSendStatus.SELF_REVOKE);
                    } else if (revokeUser.equalsIgnoreCase("system")) {
                        sourceMessage.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
                    } else {
                        sourceMessage.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
                    }
                    CTChatMessageDbStore.instance().insertMessage(sourceMessage);
                }
                return null;
            }
        } catch (Exception exception) {
        }

        Message entity = new Message();
        if (parseSystemMessage(conversation, entity, messageObject)) return entity;
        String msgFrom = XmppUtil.parseBareName(messageObject.optString("fromJid", ""));
        String msgTo = XmppUtil.parseBareName(messageObject.optString("toJid", ""));
        // In a group chat the sender comes from parseGroupChatSender on the fromJid, and in a
        // one-to-one chat it is the bare name.
        if ("groupchat".equals(conversation.getType())) {
            msgFrom = XmppUtil.parseGroupChatSender(messageObject.optString("fromJid", ""));
        }
        entity.setMsgFrom(msgFrom);
        entity.setMsgTo(msgTo);
        entity.setConversationID(conversation.getPartnerId());
        // Integer.parseInt throws on a missing or non-numeric bizType. Nothing in this method
        // catches it, so it propagates to the caller.
        entity.setBizType(Integer.parseInt(messageObject.optString("bizType", "")));
        // The direction comes from a case-insensitive comparison of the sender with the
        // conversation owner.
        boolean isMyMessage = conversation.getOwnerId().equalsIgnoreCase(msgFrom);
        entity.setIoType((isMyMessage ? MessageDirection.SEND : MessageDirection.RECEIVE).getValue());
        boolean isRead = messageObject.optBoolean("isread", false);
        // Server status 2 becomes a revoke by self or by the other side, and status 3 a system
        // revoke. Any other status gives unread and unplayed for an unread incoming message, and
        // otherwise read with SENT for own messages or PLAYED for incoming ones. For example, an
        // incoming message with isread false and status 0 becomes UNREAD and UNPLAY.
        int stauts = messageObject.optInt("status");
        if (stauts == 2) {
            entity.setIsRead(isRead ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            entity.setStatus(isMyMessage ? MessageStatus.MINEREVOKE.getValue() : MessageStatus.OTHERREVOKE.getValue());
        } else if (stauts == 3) {
            entity.setIsRead(isRead ? MessageReceivedStatus.READ.getValue() : MessageReceivedStatus.UNREAD.getValue());
            entity.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
        } else if (!isMyMessage && !isRead) {
            entity.setIsRead(MessageReceivedStatus.UNREAD.getValue());
            entity.setStatus(MessagePlayStatus.UNPLAY.getValue());
        } else {
            entity.setIsRead(MessageReceivedStatus.READ.getValue());
            entity.setStatus(isMyMessage ? MessageSendStatus.SENT.getValue() : MessageStatus.PLAYED.getValue());
        }
        entity.setLocalID("-1");
        entity.setMessageID(msgId);
        entity.setMsgBody(messageBody);
        entity.setMsgType(messageType);
        entity.setThreadID(messageObject.optString("threadId", ""));
        long timestamp = StringUtil.toLong(messageObject.optString("createTime"));
        // The same fallback as in parseSystemMessage: a negative string conversion falls back to
        // the numeric field, and then to the current time.
        if (timestamp < 0)
            timestamp = messageObject.optLong("createTime", ChatDateUtil
                    .getCurrentCalendar().getTimeInMillis());
        entity.setTimestamp(timestamp);
        entity.setDelFlag(0);
        return entity;
    }

    /**
     * The public entry does not contact the server and never calls imResultCallBack. For syncType
     * 4 to 7 it only sends the sync-notification broadcast, and other types do nothing.
     */
    public void syncAllConversationsInfoAndMessages(int syncType,
                                                    final IMResultCallBack imResultCallBack) {

        if (syncType == 4 || syncType == 5 || syncType == 6 || syncType == 7) {
            sendNotifySync();
        }
    }

    /**
     * Starts a full conversation sync unless isCanSync refuses it. The stored cursor is used when
     * present, and otherwise "0" in the main app and "-1" elsewhere. The request is asynchronous,
     * so for syncType 4 to 7 the broadcast at the end goes out before any response arrives.
     */
    private void syncAllConversationsInfoAndMessages(final int syncType, final String syncTag,
                                                     final IMResultCallBack imResultCallBack) {
        if (!isCanSync(syncType)) {
            return;
        }
        try {
            startSync(syncTag, syncType);

            SyncFlag syncColumn = CTChatSyncFlagStore.instance().syncFlagForName(SYNC_COLUMN_NAME);
            String syncColumnValue;
            String api = "-1";
            if (IMSDKConfig.isMainApp()) {
                api = "0";
            }
            syncColumnValue = syncColumn != null ? syncColumn.getSyncFlagValue() : api;
            // This first page is sent with isRetry false, and later pages pass true. The flag is
            // not read in the request method.
            getLatestConversationsWithLastMessageTime(syncColumnValue,
                    syncType, syncTag, imResultCallBack, false);
        } catch (Exception exception) {
        }
        if (syncType == 4 || syncType == 5 || syncType == 6 || syncType == 7) {
            sendNotifySync();
        }
    }

    /**
     * Posts the time cursor and handles one page of changed conversations. Each listed
     * conversation is upserted together with its group info or user info, and a change event is
     * fired. The new cursor is stored, and if haveRest is set the method calls itself with that
     * cursor. On the last page it stops the sync, reports SUCCESS and starts the message pull.
     * Pages that continue do not call the callback, so the caller hears once per outcome.
     */
    private void getLatestConversationsWithLastMessageTime(
            String lastconversationtimeColumn, final int syncType,
            final String syncTag, final IMResultCallBack imResultCallBack,
            final boolean isRetry) {
        String currentOwner = IMLoginManager.instance().currentAccount();
        // The owner is reloaded before every request. The response handler compares it with the
        // account signed in at that point.
        if (TextUtils.isEmpty(ownerId) || !ownerId.equalsIgnoreCase(currentOwner)) {
            ownerId = currentOwner;
        }
        String urlService = IMUrlConfig.getLatestConversationsUrl();

        HashMap<String, Object> httpRequest = new HashMap<String, Object>();
        long timestamp = getLastSyncTimestampServer(lastconversationtimeColumn);
        httpRequest.put("lastMessageTime", timestamp);
        // MIN_SYNC_TIME doubles as the request timeout, 30000 ms.
        IMHttpClientManager.instance().asyncPostRequestUtilForeground(
                urlService, httpRequest, new IMResultCallBack<JSONObject>() {

                    @Override
                    public void onResult(ErrorCode errorCode, JSONObject result,
                                         Exception exception) {
                        if (errorCode == ErrorCode.SUCCESS && result != null) {
                            try {
                                // 最后的消息哪一条
                                long lastMessageTime = result.optLong("lastMessageTime");
                                // 是否需要继续同步
                                boolean haveRest = result.optBoolean("haveRest");
                                // conversation list
                                JSONArray conversationArray = result.optJSONArray("conversations");

                                String currentOwner = IMLoginManager.instance().currentAccount();
                                // If the account changed while the request was in flight, nothing
                                // is written: the sync stops and the callback gets FAILED.
                                if (!StringUtil.equalsIgnoreCase(ownerId, currentOwner)) {
                                    stopSync(syncTag, syncType);
                                    if (imResultCallBack != null) {
                                        imResultCallBack.onResult(ErrorCode.FAILED,
                                                null, null);
                                    }
                                    return;
                                }

                                // An empty final page leaves the cursor as it is and goes straight
                                // to the message pull. The pull path stops the sync either when no
                                // conversation is active or when its last batch ends.
                                if ((conversationArray == null || conversationArray
                                        .length() == 0) && !haveRest) {
                                    pullMessagesByActivityConversationV2(
                                            syncTag, syncType);
                                    if (imResultCallBack != null) {
                                        imResultCallBack
                                                .onResult(ErrorCode.SUCCESS,
                                                        null, null);
                                    }
                                    return;
                                }
                                // start 要更新的Conversation List
                                int conversationCount = conversationArray
                                        .length();
                                List<IMConversation> allUpdateConversationList = new ArrayList<>();

                                int bizType;
                                for (int i = 0; i < conversationCount; i++) {
                                    JSONObject conversationDic = conversationArray
                                            .getJSONObject(i);
                                    if (conversationDic != null) {
                                        bizType = conversationDic.optInt("bizType", 0);
                                        // Conversations whose bizType IMLibUtil.noNeedInsertCov
                                        // rejects are skipped entirely: they are not stored, have
                                        // no group or user record, and are not included in the
                                        // change event.
                                        if (IMLibUtil.noNeedInsertCov(String.valueOf(bizType))) {
                                            continue;
                                        }
                                        String conversationId = conversationDic
                                                .optString("partnerJid", "");
                                        String chatType = conversationDic
                                                .optString("type", "");
                                        String avatarUrl = conversationDic
                                                .optString("avatar", "");
                                        String title = conversationDic
                                                .optString("name", "");
                                        int unReadCount = conversationDic
                                                .optInt("unreadCount");
                                        conversationDic
                                                .optLong("unreadTimeline");
                                        boolean isBlock = conversationDic
                                                .optBoolean("isBlock", false);
                                        long createAt = conversationDic
                                                .optLong("createAt", 0);
                                        long updateAt = conversationDic
                                                .optLong("lastTimestamp", 0);
                                        long msgIdAt = conversationDic
                                                .optLong("lastMsgId", 0);

                                        // The server's lastTimestamp becomes the activity time as
                                        // text, so 12345 becomes "12345". It is 0 when the field
                                        // is missing.
                                        String msgSyncAt = updateAt + "";
                                        String updateAtStr = msgSyncAt;
                                        conversationDic
                                                .optString("lastMessage", "");
                                        conversationDic
                                                .optInt("msgType", 0);

                                        // When the server reports no unread messages, every stored
                                        // message of this conversation is marked read before the
                                        // conversation is updated.
                                        if (unReadCount == 0) {
                                            CTChatMessageDbStore.instance()
                                                    .updateAllMessageReadedForConversation(
                                                            conversationId);
                                        }

                                        final IMConversation conversationObj = CTChatConversationDbStore
                                                .instance().conversationForId(
                                                        conversationId);
                                        IMConversation comperateConversation = conversationObj;
                                        // The stored conversation is updated in place when it
                                        // exists. Otherwise a new one is created with the current
                                        // owner and the partner JID.
                                        if (conversationObj == null) {
                                            comperateConversation = new IMConversation();
                                            comperateConversation.setOwnerId(ownerId);
                                            comperateConversation
                                                    .setPartnerId(conversationId);
                                        }
                                        comperateConversation.setType(chatType);
                                        comperateConversation
                                                .setAvatarUrl(avatarUrl);
                                        comperateConversation.setTitle(title);
                                        comperateConversation.setIsBlock(isBlock);
                                        comperateConversation.setCreateTime("" + createAt);
                                        comperateConversation.setBizType(bizType);
                                        String readedLastActivityTimeStamp = updateAtStr;
                                        comperateConversation.setLastActivityTime(readedLastActivityTimeStamp);
                                        logger.e("conversationId: " + conversationId + ", lastServerMsgId: " + msgIdAt);
                                        comperateConversation.setLastServerMsgId(msgIdAt + "");
                                        CTChatConversationDbStore.instance().insertConversation(comperateConversation, false);

                                        allUpdateConversationList.add(comperateConversation);
                                        // 插入GroupInfo
                                        if ("groupchat"
                                                .equalsIgnoreCase(chatType)) {
                                            GroupInfo groupInfo = null;
                                            groupInfo = CTChatGroupInfoDbStore
                                                    .instance()
                                                    .getGroupInfoByGroupId(
                                                            conversationId);
                                            // The group type comes from bizType only when the
                                            // group record is new. An existing record keeps its
                                            // group type and only gets the name and avatar
                                            // refreshed.
                                            if (null == groupInfo) {
                                                groupInfo = new GroupInfo();
                                                groupInfo.setConversationID(conversationId);
                                                groupInfo.setGroupType(String.valueOf(bizType));
                                            }
                                            groupInfo.setGroupName(title);
                                            groupInfo
                                                    .setGroupAvatar(avatarUrl);
                                            CTChatGroupInfoDbStore.instance()
                                                    .insertGroupInfoWithEntity(
                                                            groupInfo);

                                        } else if ("chat"
                                                .equalsIgnoreCase(chatType)) {
                                            // For a one-to-one chat, the partner's user record
                                            // takes the conversation's name as nick and its avatar
                                            // as portrait.
                                            IMUserInfo userInfo = CTChatUserInfoDbStore
                                                    .instance().userForID(
                                                            conversationId);
                                            if (userInfo == null) {
                                                userInfo = new IMUserInfo();
                                                userInfo.setUserID(conversationId);
                                            }
                                            userInfo.setPortraitUrl(avatarUrl);
                                            userInfo.setNick(title);
                                            CTChatUserInfoDbStore
                                                    .instance()
                                                    .insertUserInfo(userInfo);
                                        }
                                    }
                                }
                                // end 要更新的Conversation List
                                IMConversationManager.instance()
                                        .triggerConversationChangeEvent(
                                                allUpdateConversationList);
                                // The cursor is saved after every processed page, so an
                                // interrupted run resumes after the last page it stored.
                                CTChatSyncFlagStore.instance().insertSyncFlag(SYNC_COLUMN_NAME,
                                                "" + lastMessageTime);
                                if (haveRest) {
                                    getLatestConversationsWithLastMessageTime(
                                            lastMessageTime + "", syncType, syncTag,
                                            imResultCallBack, true);
                                } else {
                                    // The sync stops before the message pull begins, and the pull
                                    // calls stopSync again when its batches end. By then
                                    // syncStatus is already 1, so that second call only repeats
                                    // the finish broadcast.
                                    stopSync(syncTag, syncType);
                                    if (imResultCallBack != null) {
                                        imResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                                    }
                                    // 同步最新消息
                                    pullMessagesByActivityConversationV2(syncTag, syncType);
                                }

                            } catch (Exception e) {
                                // 同步最新消息
                                pullMessagesByActivityConversationV2(syncTag, syncType);
                                // On a parse or store exception the cursor for this page is not
                                // saved. The sync is not stopped here, but the message pull
                                // started just before stops it. The callback gets EXCEPTION.
                                if (imResultCallBack != null) {
                                    imResultCallBack.onResult(
                                            ErrorCode.EXCEPTION, null, null);
                                }
                            }
                        } else {
                            // A failed request still starts the message pull over the
                            // conversations already in the store, and marks the tag in
                            // sessionRetryMap.
                            stopSync(syncTag, syncType);
                            pullMessagesByActivityConversationV2(syncTag, syncType);
                            if (!sessionRetryMap.containsKey(syncTag)) {
                                sessionRetryMap.put(syncTag, 1);
                            }
                            if (imResultCallBack != null) {
                                imResultCallBack.onResult(ErrorCode.FAILED,
                                        null, null);
                            }
                        }
                    }
                }, (int) MIN_SYNC_TIME);
    }

    /**
     * Loads the active conversations on a worker thread and syncs their newest messages in batches
     * with automatic retry enabled. If no conversation is active, it stops the sync.
     */
    private void pullMessagesByActivityConversationV2(final String syncTag, final int syncType) {
        String currentOwner = IMLoginManager.instance().currentAccount();
        if (TextUtils.isEmpty(ownerId) || !ownerId.equalsIgnoreCase(currentOwner)) {
            ownerId = currentOwner;
        }
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                List<Conversation> allConversationList = getNeedSyncMsgConversations();
                if (null != allConversationList && allConversationList.size() > 0) {
                    logger.e("start parse & allConversationList count = " + allConversationList.size());
                    syncLatestMessagesForConversationListV2(allConversationList, "retry", syncTag, syncType, true);
                } else {
                    stopSync(syncTag, syncType);
                }
            }
        });
    }

    /**
     * Returns every active conversation from the store as it is, which may be null. It logs a
     * count of 0 when the result is null.
     */
    private List<Conversation> getNeedSyncMsgConversations() {
        logger.d("getNeedSyncMsgConversations");
        List<Conversation> allConversationList = CTChatConversationDbStore
                .instance().allActiveConversations();
        logger.d("getNeedSyncMsgConversations end & count = %d",
                allConversationList != null ? allConversationList.size() : 0);
        return allConversationList;
    }

    /**
     * Sends one bulk request covering the first batch of conversations, starting each one after
     * its stored msgIdSyncAt. A successful response is parsed with parseMessages, then a full
     * batch continues with the remaining conversations and a short batch stops the sync. A failed
     * request is retried once with the same list when isAuto is true. The retry passes false, so a
     * second failure ends the chain.
     */
    private void syncLatestMessagesForConversationListV2(List<Conversation> allConversationList, final String retryTag,
                                                         final String syncTag, final int syncType, final boolean isAuto) {
        try {
            if (null == allConversationList || allConversationList.size() <= 0) {
                stopSync(syncTag, syncType);
                return;
            }
            logger.e("start parse & allConversationList count = " + allConversationList.size());
            final List<Conversation> onceConversationList;
            if (allConversationList.size() > kSyncConversationsMessagePageSize) {
                // subList gives a view of the caller's list. Later recursion builds a new list and
                // removes this view from it, so the remainder does not depend on this view.
                onceConversationList = allConversationList.subList(0, kSyncConversationsMessagePageSize);
            } else {
                onceConversationList = allConversationList;
            }
            // Each batch fires the message-sync start event again, and each successful or failed
            // response fires the end event.
            IMChatManager.instance().triggerMessageSyncEvent(0, false);
            System.currentTimeMillis();
            HashMap<String, Object> requestParams = new HashMap<>();
            com.alibaba.fastjson.JSONArray latestMsgCriteria = new com.alibaba.fastjson.JSONArray();

            for (Conversation conversation : onceConversationList) {
                if (conversation == null) continue;
                String jid = conversation.getConversationID();
                // Conversations whose ID fails isDigitAndLetterMix are logged and left out of the
                // request. If every conversation in the batch fails, the sync stops without a
                // request, even when more batches remain.
                if (jid == null || !StringUtil.isDigitAndLetterMix(jid)) {
                    HashMap<String, Object> logMap = new HashMap<>();
                    logMap.put("o_im_invalid_jid", jid);
                    IMActionLogUtil.logDevTrace("dev_im_invalid_jid", logMap);
                    continue;
                }
                String sinceMsgId = conversation.getMsgIdSyncAt();
                long beginSinceMsgId;
                // The start ID comes from the stored msgIdSyncAt. It is 0 when the value is empty
                // or converts to a negative number, so "1200" starts after 1200 and an empty value
                // fetches from the beginning.
                if (TextUtils.isEmpty(sinceMsgId)) {
                    beginSinceMsgId = 0;
                } else {
                    beginSinceMsgId = StringUtil.toLong(sinceMsgId);
                    if (beginSinceMsgId < 0) beginSinceMsgId = 0;
                }
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                long pageSize = COMMON_PAGE_SIZE;
                params.put("pageSize", pageSize);
                // A chat type code of 2 is sent as a group chat, and any other code as a
                // one-to-one chat.
                String chatType = conversation.getChatType() == 2 ? "groupchat" : "chat";
                params.put("chatType", chatType);
                params.put("endMsgId", 0);
                params.put("partnerJid", conversation.getConversationID());
                params.put("startMsgId", beginSinceMsgId);//从上次开始
                latestMsgCriteria.add(params);
            }
            if (latestMsgCriteria.size() == 0) {
                stopSync(syncTag, syncType);
                return;
            }

            requestParams.put("latestMsgCriteria", latestMsgCriteria);
            String urlService = IMUrlConfig.getConversationLatestMessagesUrlINBulk();
            // A random tag used only to pair the start and end log lines of one response.
            final String tag = "" + Math.random();
            IMHttpClientManager.instance().asyncPostRequestUtilForeground(urlService, requestParams, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, final JSONObject result, Exception exception) {

                    if (errorCode == ErrorCode.SUCCESS && result != null) {
                        try {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                logger.e("start parse main thread running");
                            }
                            final JSONArray jsonArray = result.optJSONArray("convMsgs");
                            if (jsonArray == null || jsonArray.length() == 0) {
                                // An empty response still moves on to the remaining conversations
                                // when this batch was full. With exactly 10 conversations the
                                // remainder is empty, so the sync stops and the end event reports
                                // success.
                                if (onceConversationList.size() == kSyncConversationsMessagePageSize) {
                                    List<Conversation> remainConversationList = new ArrayList<>(allConversationList);
                                    remainConversationList.removeAll(onceConversationList);
                                    if (remainConversationList.size() > 0) {
                                        syncLatestMessagesForConversationListV2(remainConversationList, retryTag, syncTag, syncType, true);
                                    } else {
                                        stopSync(syncTag, syncType);
                                        IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                    }
                                } else {
                                    stopSync(syncTag, syncType);
                                    IMChatManager.instance().triggerMessageSyncEvent(1, true);
                                }
                                return;
                            }
                            JSONArray adviceMsgs = result.optJSONArray("adviceMsgs");
                            // Receipts and local-ID mappings are grouped by partner JID once per
                            // response, and every conversation in the response shares them.
                            final HashMap<String, ArrayList> allReceiptsMessages = parseReceiptsMessages(adviceMsgs);
                            JSONArray localIds = result.optJSONArray("localIds");
                            final HashMap<String, ArrayList> allLocalIdMapping = parseLocalIdMappingWithMsgId(localIds);
                            final int entityCount = jsonArray.length();
                            final List<IMConversation> updateConversationList = new ArrayList<>();
                            logger.e("start parse detail data in & tag = " + tag);

                            for (int i = 0; i < entityCount; i++) {
                                JSONObject conversationObject = jsonArray
                                        .getJSONObject(i);
                                String partnerJid = conversationObject.optString(
                                        "partnerJid", "");
                                // parseMessages reads from this conversation without a null check,
                                // so a partnerJid with no stored conversation throws, and the
                                // catch below ends the whole sync.
                                final IMConversation conversation = CTChatConversationDbStore
                                        .instance().conversationForId(partnerJid);
                                JSONArray messageList = conversationObject.optJSONArray("messages");
                                if (messageList == null || messageList.length() == 0) {
                                    continue;
                                }
                                // This call passes hasMore false and an oldest ID of -1, so the
                                // branch in parseMessages that needs both never applies during the
                                // batch sync.
                                parseMessages(messageList,
                                        allReceiptsMessages, allLocalIdMapping, conversation, false, true, (long) -1);
                                updateConversationList.add(conversation);
                                JSONArray userInfoArray = conversationObject.optJSONArray("userInfos");
                                parseUserInfos(userInfoArray, conversation);
                            }
                            logger.e("start parse detail data end & tag = " + tag);
                            IMConversationManager.instance().triggerConversationChangeEvent(updateConversationList);
                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            // The next batch is requested only when this batch was full, and the
                            // recursive call stops the sync when nothing is left. For example, 10
                            // conversations give an empty remainder, which takes that call
                            // straight to its size guard.
                            if (onceConversationList.size() == kSyncConversationsMessagePageSize) {
                                List<Conversation> remainConversationList = new ArrayList<>(allConversationList);
                                remainConversationList.removeAll(onceConversationList);
                                syncLatestMessagesForConversationListV2(remainConversationList, retryTag, syncTag, syncType, true);
                            } else {
                                stopSync(syncTag, syncType);
                            }
                        } catch (Exception e) {
                            // After an exception the sync stops and reports failure, and the
                            // remaining batches are not requested.
                            CTChatLogWriteUtil.logExceptionMessage(e,
                                    "pullAsyncMessagesByConversation");
                            stopSync(syncTag, syncType);
                            IMChatManager.instance().triggerMessageSyncEvent(1, false);
                        }
                    } else {
                        // The sync is marked finished before the single retry is sent, so
                        // observers see it as finished while the retry is still running.
                        stopSync(syncTag, syncType);
                        if (isAuto && errorCode == ErrorCode.FAILED) {
                            syncLatestMessagesForConversationListV2(allConversationList, retryTag, syncTag, syncType, false);
                        }
                        IMChatManager.instance().triggerMessageSyncEvent(1, false);
                    }


                }
            }, (int) MIN_SYNC_TIME);
        } catch (Exception exception) {
            stopSync(syncTag, syncType);
        }
    }


    /**
     * Resets the task counter, the retry map and the status flag. The per-type start times and
     * lastSyncTime keep their values.
     */
    private static void clearSyncTasks() {
        syncTasks = 0;
        sessionRetryMap.clear();
        syncStatus = 0;
    }

    /**
     * Synchronized on the class together with stopSync. syncType 3 is never counted as running and
     * fires no start event, although a later stopSync for it still runs.
     */
    private static synchronized void startSync(final String syncTag, final int syncType) {
        if (syncType == 3) {
            return;
        }
        logger.e("im chat list sync start");
        long currentTimeStamp = ChatDateUtil.getCurrentCalendar()
                .getTimeInMillis();
        lastSyncTimeStamp.put(syncType, currentTimeStamp);
        syncTasks += 1;
        lastSyncTime = currentTimeStamp;
        syncStatus = 0;
        IMConversationManager.instance().triggerConversationSyncEvent(0, false);

        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("status", "startSync");
        logMap.put("syncType", syncType);
        logMap.put("syncTag", syncTag);
        IMActionLogUtil.logDevTrace("dev_im_sync_cov", logMap);
    }

    /**
     * Only the first call after a start, while syncStatus is not 1, clears the counters, sets the
     * status, fires the finish event and logs the duration in whole seconds. For example, 45500 ms
     * gives 45. Every call sends the finish broadcast and returns true.
     */
    private static synchronized boolean stopSync(String syncTag, int syncType) {
        logger.e("im chat list sync stop");
        if (syncStatus != 1) {
            // This local variable shadows the static lastSyncTime, so the static start time is not
            // changed here. Without a recorded start for the type, the logged duration is 0.
            long lastSyncTime = ChatDateUtil.getCurrentCalendar()
                    .getTimeInMillis();
            if (lastSyncTimeStamp.containsKey(syncType)) {
                lastSyncTime = lastSyncTimeStamp.get(syncType);
            }
            long currentSyncTime = ChatDateUtil.getCurrentCalendar()
                    .getTimeInMillis() - lastSyncTime;
            syncTasks = 0;
            try {
                lastSyncTimeStamp.put(syncType, 0L);
                sessionRetryMap.remove(syncTag);
            } catch (Exception e) {
                logger.e("error when stopSync", e);
            } finally {
                syncStatus = 1;

                IMConversationManager.instance().triggerConversationSyncEvent(1, false);

                HashMap<String, Object> logMap = new HashMap<>();
                logMap.put("status", "finishSync");
                logMap.put("syncType", syncType);
                logMap.put("syncTag", syncTag);
                logMap.put("syncTime", currentSyncTime / 1000);
                IMActionLogUtil.logDevTrace("dev_im_sync_cov", logMap);

            }
        }
        sendSyncFinishBroadCast();
        return true;
    }

    /**
     * Sent through the SDK context's sendBroadcast, so receivers outside the local broadcast
     * manager can get it, unlike the finish broadcast below.
     */
    private static void sendNotifySync() {
        Intent intent = new Intent();
        intent.setAction("CHAT_NOTIFICATION_SYNC");
        IMSDK.getContext().sendBroadcast(intent);
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    private static void sendSyncFinishBroadCast() {
        Intent intent = new Intent("com.ctrip.chat.sync.finish");
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).
                sendBroadcast(intent);
    }

    /**
     * Groups the read-receipt entries by partner JID. Repeated entries for one partner are merged
     * into the same list, and entries with no JID are skipped. A partner whose messages array is
     * empty still gets an empty list.
     */
    private static HashMap<String, ArrayList> parseReceiptsMessages(JSONArray adviceMsgs) {
        HashMap<String, ArrayList> allReceiptsMessages = new HashMap<>();
        if (adviceMsgs != null && adviceMsgs.length() > 0) {
            for (int i = 0; i < adviceMsgs.length(); i++) {
                JSONObject iterator = adviceMsgs.optJSONObject(i);
                if (iterator == null) continue;
                String partnerJid = iterator.optString("partnerJid");
                if (TextUtils.isEmpty(partnerJid)) continue;
                ArrayList<JSONObject> arrayList = allReceiptsMessages.containsKey(partnerJid) ? allReceiptsMessages.get(partnerJid) : new ArrayList<>();
                JSONArray messages = iterator.optJSONArray("messages");
                if (messages != null && messages.length() > 0) {
                    for (int messageIndex = 0; messageIndex < messages.length(); messageIndex++) {
                        JSONObject message = messages.optJSONObject(messageIndex);
                        if (message != null) {
                            arrayList.add(message);
                        }
                    }
                }
                allReceiptsMessages.put(partnerJid, arrayList);
            }
        }
        return allReceiptsMessages;
    }

    /**
     * Searches the conversation's receipts in order for this message ID. The first match sets
     * receipt status 2 and the receipt's createTime. Without a match the entity is unchanged.
     * Callers pass only entities with a non-empty message ID.
     */
    private static void checkMessageHasReceiptsFlag(Message entity, HashMap<String, ArrayList> receiptsMessageList) {
        if (receiptsMessageList != null && receiptsMessageList.containsKey(entity.getConversationID())) {
            ArrayList<JSONObject> tempList = receiptsMessageList.get(entity.getConversationID());
            for (int i = 0; i < tempList.size(); i++) {
                JSONObject receiptsObject = tempList.get(i);
                if (receiptsObject != null) {
                    String messageID = receiptsObject.optString("msgId");
                    if (entity.getMessageID().equals(messageID)) {
                        entity.setReceiptStatus(2);
                        long createTime = receiptsObject.optLong("createTime");
                        entity.setReceiptTime(createTime);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches the receipt's "tid" field against the message ID and copies its "localid" into the
     * entity. Without a match the entity keeps the local ID it was built with.
     */
    private static void checkMessageHasLocalID(Message entity, HashMap<String, ArrayList> localIdMapping) {
        if (localIdMapping != null && localIdMapping.containsKey(entity.getConversationID())) {
            ArrayList<JSONObject> tempList = localIdMapping.get(entity.getConversationID());
            for (int i = 0; i < tempList.size(); i++) {
                JSONObject receiptsObject = tempList.get(i);
                if (receiptsObject != null) {
                    String messageID = receiptsObject.optString("tid");
                    if (entity.getMessageID().equals(messageID)) {
                        entity.setLocalID(receiptsObject.optString("localid"));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Groups the local-ID records by partner JID in the same way as parseReceiptsMessages, merging
     * repeated partners and skipping entries with no JID.
     */
    private static HashMap<String, ArrayList> parseLocalIdMappingWithMsgId(JSONArray localIds) {
        HashMap<String, ArrayList> allLocalIdMapping = new HashMap<>();
        if (localIds == null || localIds.length() <= 0) {
            return allLocalIdMapping;
        }
        for (int i = 0; i < localIds.length(); i++) {
            JSONObject iterator = localIds.optJSONObject(i);
            if (iterator == null) continue;
            String partnerJid = iterator.optString("partnerJid");
            if (TextUtils.isEmpty(partnerJid)) continue;
            ArrayList<JSONObject> localIdsList = allLocalIdMapping.containsKey(partnerJid) ? allLocalIdMapping.get(partnerJid) : new ArrayList<>();
            JSONArray idInfos = iterator.optJSONArray("idInfos");
            if (idInfos != null && idInfos.length() > 0) {
                for (int idInfoIndex = 0; idInfoIndex < idInfos.length(); idInfoIndex++) {
                    JSONObject idInfo = idInfos.optJSONObject(idInfoIndex);
                    if (idInfo != null) {
                        localIdsList.add(idInfo);
                    }
                }
            }
            allLocalIdMapping.put(partnerJid, localIdsList);
        }
        return allLocalIdMapping;
    }

    /**
     * Stores one conversation's server messages and returns them as IMMessages. The first pass
     * builds entities, skips messages the store marks deleted, and keeps the stored copies for
     * merging. The second pass merges status and read flags, sets needSync, applies receipts and
     * local IDs, inserts each message, preloads audio, and takes the first message as the
     * conversation preview. Then the ID cursors advance, the unread count is recounted, the
     * conversation is saved and a receive event fires. messageList and conversation must be
     * non-null.
     */
    private static List<IMMessage> parseMessages(JSONArray messageList, final HashMap<String, ArrayList> allReceiptsMessages,
                                                 final HashMap<String, ArrayList> allLocalIdMapping,
                                                 final IMConversation conversation, final boolean hasMore,
                                                 final boolean canReload, final long serverOldestMsgId) {

        List<IMMessage> resultMessages = new ArrayList<>();
        List<Message> messageEntityList = new ArrayList<>();
        HashMap<String, Message> oldMessageMapping = new HashMap<>();
        // "0" marks that no ID has been seen yet. The first non-null message object sets
        // latestMessageId, even if that message is filtered out later. If its msgId is missing,
        // the value becomes "" and never changes.
        String latestMessageId = "0";
        LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages size = " +
                (messageList != null ? messageList.length() : 0));
        for (int i = 0; i < messageList.length(); i++) {
            JSONObject messageObject = messageList.optJSONObject(i);
            if (messageObject != null) {
                if (latestMessageId.equalsIgnoreCase("0")) {
                    latestMessageId = messageObject.optString("msgId", "");
                }
                String messageId = messageObject.optString("msgId", "");
                Message oldMessage = CTChatMessageDbStore.instance().messageEntiyForId(messageId);
                Message entity = messageEntityWithHttpResponse(messageObject, conversation, oldMessage);
                if (entity != null && !TextUtils.isEmpty(entity.getMessageID())) {
                    if (oldMessage != null) {
                        // A stored copy with delete flag 1 makes the server message disappear: it
                        // is not re-inserted or returned.
                        if (oldMessage.getDelFlag() == 1) {
                            continue;
                        } else {
                            oldMessageMapping.put(entity.getMessageID(), oldMessage);
                        }
                    }
                    messageEntityList.add(entity);
                }
            }
        }
        logger.e("conversationdid: " + conversation.getPartnerId() + ", latestMessageId: " + latestMessageId);

        int entityCount = messageEntityList.size();
        LogUtils.d(TAG,
                "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages entityCount = "
                        + entityCount + ", hasMore = true");
        for (int i = 0; i < entityCount; i++) {
            Message entity = messageEntityList.get(i);
            if (null != entity) {
                entity.setNeedSync(0);
                entity.setDelFlag(0);
                Message oldMessage = oldMessageMapping.get(entity.getMessageID());
                LogUtils.d(TAG,
                        "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation parseMessages "
                                + i + " id=" + entity.getMessageID() + " inDB="
                                + (oldMessage != null));
                if (oldMessage != null) {
                    entity.setDelFlag(oldMessage.getDelFlag());
                    // A revoke status from the server replaces the stored status. Otherwise the
                    // stored status wins, so a locally played message stays played.
                    if ((!MessageUtil.isRevokeMessage(entity.getStatus()))) {
                        entity.setStatus(oldMessage.getStatus());
                    }
                    // When the stored copy is unread but the server says read, the server value
                    // stays, and on the last entity the store marks the conversation read up to
                    // that message. Otherwise the stored read flag wins, so a stored READ stays
                    // READ even if the server says UNREAD.
                    if (oldMessage.getIsRead() == MessageReceivedStatus.UNREAD.getValue() && entity.getIsRead() == MessageReceivedStatus.READ.getValue()) {
                        if (i == entityCount - 1) {
                            CTChatMessageDbStore.instance().updateMessageReadedForConversation(entity.getConversationID(), entity.getMessageID());
                        }
                    } else {
                        entity.setIsRead(oldMessage.getIsRead());
                    }
                    if (serverOldestMsgId > 0 && hasMore) {
                        entity.setNeedSync(0);
                    }
                }
                // Only the last entity can carry needSync: 1 when it is new, otherwise the stored
                // value. For example, three new messages end up with 0, 0, 1.
                if (i == entityCount - 1) {
                    if (null != oldMessage) {
                        entity.setNeedSync(oldMessage.getNeedSync());
                    } else {
                        entity.setNeedSync(1);
                    }
                }
                checkMessageHasReceiptsFlag(entity, allReceiptsMessages);
                checkMessageHasLocalID(entity, allLocalIdMapping);
                IMMessage tempMessage = CTChatMessageDbStore.instance().chatMessageFromEntity(entity, conversation);
                if (tempMessage != null) {
                    if (oldMessage != null) {
                        tempMessage.setInDb(1);
                    } else {
                        tempMessage.setInDb(0);
                    }
                    tempMessage
                            .setConversationType(StringUtil.equalsIgnoreCase(
                                    conversation.getType(),
                                    "groupchat") ? ConversationType.GROUP_CHAT
                                    : ConversationType.CHAT);

                    resultMessages.add(tempMessage);

                    // This runs after tempMessage is added to the result, but the same object is
                    // updated, so callers see outgoing non-revoked messages as SENT.
                    if (entity.getIoType() == MessageDirection.SEND.getValue() && !MessageUtil.isRevokeMessage(entity.getStatus())) {
                        entity.setStatus(MessageStatus.SENT.getValue());
                        tempMessage.setSendStatus(MessageSendStatus.SENT);
                    }

                    CTChatMessageDbStore.instance().insertMessageWithEntity(
                            entity);

                    IMMessageContent content = tempMessage.getContent();
                    if (content != null && content instanceof IMAudioMessage) {
                        IMAudioDownloader.preLoadAudioFile(tempMessage, true,
                                (IMAudioMessage) content);
                    }

                    // The first kept entity, index 0 after filtering, becomes the conversation's
                    // preview message and sets msgSyncAt from its timestamp.
                    if (i == 0) {
                        String timeCreate = IMLibUtil.messageTimeStamp(tempMessage) + "";
                        conversation.setMsgSyncAt(timeCreate);
                        conversation.setChatMessage(tempMessage);
                    }
                }
            }
        }
        // The ID is sent later as startMsgId in the batch sync, so moving it backward would make
        // the next sync fetch messages it already has.
        String msgIdSyncAt = conversation.getMsgIdSyncAt();
        // msgIdSyncAt only moves forward: it changes when it is empty, "0", or ranks below
        // latestMessageId. The comparison is numeric, e.g. "1005" after "1004" and "1000" after
        // "999".
        if (TextUtils.isEmpty(msgIdSyncAt) || msgIdSyncAt.equalsIgnoreCase("0")
                || StringUtil.toLong(latestMessageId) > StringUtil.toLong(msgIdSyncAt)) {
            logger.e("conversationdid: " + conversation.getPartnerId() + ", set msgidsyncat: " + latestMessageId);
            conversation.setMsgIdSyncAt(latestMessageId);
        }
        // lastServerMsgId follows the same rule: it changes only when empty, "0" or lower than
        // latestMessageId.
        String lastServerMsgId = conversation.getLastServerMsgId();
        if (TextUtils.isEmpty(lastServerMsgId) || lastServerMsgId.equalsIgnoreCase("0")
                || StringUtil.toLong(latestMessageId) > StringUtil.toLong(lastServerMsgId)) {
            logger.e("conversationdid: " + conversation.getPartnerId() + ", set lastservermsgid: " + latestMessageId);
            conversation.setLastServerMsgId(latestMessageId);
        }

        // The unread count is recounted from the store after all inserts rather than taken from
        // the server. The conversation is then saved and the receive event fires, even when no
        // message was kept.
        int realCount = CTChatMessageDbStore.instance()
                .unReadCountMessageForConversation(conversation.getPartnerId());
        conversation.setUnReadCount(realCount);
        CTChatConversationDbStore.instance().insertConversation(conversation);

        IMChatManager.instance().triggerMessageReceiveEvent(conversation.getPartnerId(), resultMessages);
        return resultMessages;
    }

    /**
     * Fetches the messages of one stored conversation between startMsgId and endMsgId through the
     * non-foreground request call, with a 30-second timeout. It does not touch the sync counters.
     * The callback can fire more than once, because each follow-up page toward older messages
     * reports its own result. A conversation not in the store gets SUCCESS with no data.
     */
    public static void syncLatestMessagesForOneConversation(
            final String conversationId, final long startMsgId,
            final long endMsgId,
            final IMResultCallBack<List<IMMessage>> callBack, final boolean shouldRefreshWhenFinished) {

        try {
            IMConversation dbConversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            LogUtils.d(TAG, "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, sync start/end = " + startMsgId + "/" + endMsgId);
            if (dbConversation == null || TextUtils.isEmpty(dbConversation.getPartnerId())) {
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                }
                return;
            }

            IMChatManager.instance().triggerMessageSyncEvent(0, false);

            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            com.alibaba.fastjson.JSONArray latestMsgCriteria = new com.alibaba.fastjson.JSONArray();
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("pageSize", COMMON_PAGE_SIZE);
            // The stored type string is sent as it is, unlike the batch sync, which derives the
            // type from the chat type code.
            param.put("chatType", dbConversation.getType());
            param.put("endMsgId", endMsgId);
            param.put("partnerJid", dbConversation.getPartnerId());
            param.put("startMsgId", startMsgId);
            latestMsgCriteria.add(param);
            requestParams.put("latestMsgCriteria", latestMsgCriteria);
            String jid = dbConversation.getPartnerId();
            // The JID check runs after the request is built. A rejected JID gets FAILED, and the
            // attempt is logged.
            if (jid == null || !StringUtil.isDigitAndLetterMix(jid)) {
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                HashMap<String, Object> logMap = new HashMap<>();
                logMap.put("o_im_invalid_jid", dbConversation.getPartnerId());
                IMActionLogUtil.logDevTrace("dev_im_invalid_jid", logMap);
                return;
            }

            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("syncStatus", "startPull");
            logMap.put("request", requestParams);
            IMActionLogUtil.logDevTrace("dev_im_sync_one_cov", logMap);
            String urlService = IMUrlConfig.getConversationLatestMessagesUrlINBulk();
            IMHttpClientManager.instance().asyncPostRequest(urlService, requestParams, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, JSONObject result,
                                     Exception exception) {

                    HashMap<String, Object> logMap = new HashMap<>();
                    logMap.put("request", requestParams);
                    if (errorCode == ErrorCode.SUCCESS && result != null) {
                        logMap.put("syncStatus", "receiveRes_success");
                        IMActionLogUtil.logDevTrace("dev_im_sync_one_cov", logMap);
                        LogUtils.d(
                                TAG,
                                "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc");
                        JSONArray conversationDictArray = result.optJSONArray("convMsgs");
                        // An empty result, or a first element that is not an object, counts as
                        // SUCCESS with no messages.
                        if (conversationDictArray == null || conversationDictArray.length() == 0) {
                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }
                        JSONObject converJsonObject = conversationDictArray.optJSONObject(0);
                        if (converJsonObject == null) {
                            LogUtils.d(
                                    TAG,
                                    "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, converJsonObject null");
                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }
                        JSONArray messageArray = converJsonObject.optJSONArray("messages");
                        if (messageArray != null && messageArray.length() > 0) {
                            LogUtils.d(
                                    TAG,
                                    "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, messageArray = "
                                            + messageArray.length());
                            List<IMMessage> loadList = null;
                            long latestMsgId = -1;
                            // The ID of the last array element is used as the end of a possible
                            // follow-up page. It is -1 when that element is missing or has no
                            // msgId.
                            JSONObject messageObject = messageArray
                                    .optJSONObject(messageArray.length() - 1);
                            if (messageObject != null) {
                                latestMsgId = StringUtil.toLong(messageObject
                                        .optString("msgId", "-1"));
                            }
                            JSONArray adviceMsgs = result.optJSONArray("adviceMsgs");
                            final HashMap<String, ArrayList> allReceiptsMessages = parseReceiptsMessages(adviceMsgs);
                            JSONArray localIds = result.optJSONArray("localIds");
                            HashMap<String, ArrayList> allLocalIdMapping = parseLocalIdMappingWithMsgId(localIds);
                            // endMsgId is passed as the oldest server ID, and the caller's refresh
                            // flag is passed as canReload.
                            loadList = parseMessages(messageArray, allReceiptsMessages, allLocalIdMapping, dbConversation, true, shouldRefreshWhenFinished, endMsgId);
                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            logMap.put("syncStatus", "parseMsgs_success");
                            IMActionLogUtil.logDevTrace("dev_im_sync_one_cov", logMap);
                            // The callback receives this page before any follow-up request is
                            // sent.
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS,
                                        loadList, null);
                            }
                            // 本页解析出的消息不超过一条时继续向更早的消息拉取
                            if (latestMsgId != -1 && latestMsgId != endMsgId && latestMsgId > startMsgId
                                    && (loadList == null || loadList.size() <= 1)) {
                                IMMessage firstMessage = null;
                                if (loadList != null && loadList.size() > 0) {
                                    firstMessage = loadList.get(0);
                                }
                                if (firstMessage == null
                                        || TextUtils.equals(firstMessage.getMessageId(), String.valueOf(endMsgId))) {
                                    syncLatestMessagesForOneConversation(conversationId, startMsgId, latestMsgId, callBack,
                                            shouldRefreshWhenFinished);
                                }
                            }
                        } else {
                            LogUtils.d(
                                    TAG,
                                    "loadMoreChatMessages fetchHistoryMessagesInConversation syncLatestMessagesForOneConversation, back suc, messageArray null");
                            IMChatManager.instance().triggerMessageSyncEvent(1, true);
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, null, null);
                            }
                            return;
                        }
                        // User info from the response is applied after the callback, and only when
                        // the response had messages.
                        JSONArray userInfoArray = converJsonObject.optJSONArray("userInfos");
                        parseUserInfos(userInfoArray, dbConversation);
                    } else {
                        // A failed request is not retried. The sync end event reports failure and
                        // the callback gets FAILED.
                        IMChatManager.instance().triggerMessageSyncEvent(1, false);
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.FAILED, null, null);
                        }
                        logMap.put("syncStatus", "receiveRes_failed");
                        IMActionLogUtil.logDevTrace("dev_im_sync_one_cov", logMap);
                    }
                }

            }, 30 * 1000);
        } catch (Exception exception) {
            // Only exceptions thrown before the request is sent reach this handler. Exceptions
            // inside the response handler do not.
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }

            CTChatLogWriteUtil.logExceptions("syncLatestMessagesForOneConversation",
                    exception);
        }

    }

    /**
     * Reloads one partner's display data with a group-setting request whose size is 0, then saves
     * it to the stored conversation or to a new one. The title and avatar come from partnerInfo. A
     * one-to-one chat also updates the user record and its contact info, and the block flag
     * changes only when partnerSetting is present. A null argument gets EXCEPTION at once.
     */
    public static void updateConversationInfo(final IMConversation conversation,
                                              final IMResultCallBack resultCallBack) {
        if (conversation == null) {
            if (resultCallBack != null) {
                resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, conversation, null);
            }
            return;
        }
        String urlService = IMUrlConfig.getGroupSettingInfoURL();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("partnerId", conversation.getPartnerId());
        requestParams.put("chatType",
                StringUtil.toLowerCase(conversation.getType()));
        requestParams.put("size", 0);
        IMHttpClientManager.instance().asyncPostRequest(urlService,
                requestParams, new IMResultCallBack<JSONObject>() {

                    @Override
                    public void onResult(ErrorCode errorCode, JSONObject result,
                                         Exception exception) {
                        if (errorCode == ErrorCode.SUCCESS && result != null) {
                            try {
                                // 群 信息
                                result.optJSONObject("groupInfo");
                                // 群 设置信息
                                JSONObject partnerSettingValues = result
                                        .optJSONObject("partnerSetting");
                                // 群 partnerInfo 信息
                                JSONObject partnerInfoValues = result
                                        .optJSONObject("partnerInfo");
                                // partnerInfo is required. When it is absent, the call on the
                                // missing object throws and the callback gets EXCEPTION.
                                String title = partnerInfoValues.optString("name",
                                        "");
                                String avatarURL = partnerInfoValues.optString(
                                        "avatar", "");
                                boolean isBlocked;
                                IMConversation conversationHistory = CTChatConversationDbStore
                                        .instance().conversationInfo(
                                                conversation.getPartnerId(), false);
                                // A conversation not in the store is created from the argument's
                                // type, partner ID and bizType, and no owner is set on it.
                                if (conversationHistory == null) {
                                    conversationHistory = new IMConversation();
                                    conversationHistory.setType(StringUtil.toLowerCase(conversation.getType()));
                                    conversationHistory.setPartnerId(conversation.getPartnerId());
                                    conversationHistory.setBizType(conversation.getBizType());
                                }
                                conversationHistory.setAvatarUrl(avatarURL);
                                conversationHistory.setTitle(title);
                                // updateAt takes the device's current time, not a server value.
                                conversationHistory.setUpdateAt(ChatDateUtil
                                        .getCurrentCalendar().getTimeInMillis()
                                        + "");

                                // The argument's type decides the user-record update, compared
                                // case-insensitively. The type is not lowercased first.
                                if (conversation.getType().equalsIgnoreCase(
                                        "chat")) {
                                    IMUserInfo userInfo = CTChatUserInfoDbStore
                                            .instance().userForID(
                                                    conversation.getPartnerId());
                                    if (userInfo == null) {
                                        userInfo = new IMUserInfo();
                                        userInfo.setUserID((conversation.getPartnerId()));
                                    }
                                    userInfo.setNick(title);
                                    userInfo.setPortraitUrl(avatarURL);
                                    ContactInfo info = userInfo.getContactInfo();
                                    if (info == null) {
                                        info = new ContactInfo();
                                        info.setContactId(conversation.getPartnerId());
                                    }
                                    info.setNickName(title);
                                    info.setAvatar(avatarURL);
                                    info.setMemoName(partnerInfoValues.optString("memoName", ""));
                                    info.setGender(partnerInfoValues.optString("gender", ""));
                                    userInfo.setContactInfo(info);
                                    CTChatUserInfoDbStore.instance().insertUserInfo(userInfo);
                                }
                                if (null != partnerSettingValues) {
                                    isBlocked = partnerSettingValues
                                            .optBoolean("isBlock", false);
                                    conversationHistory.setIsBlock(isBlocked);
                                }

                                CTChatConversationDbStore.instance().insertConversation(conversationHistory, false);
                                if (resultCallBack != null) {
                                    resultCallBack.onResult(ErrorCode.SUCCESS,
                                            conversationHistory, null);
                                }

                            } catch (Exception e) {
                                if (resultCallBack != null) {
                                    resultCallBack.onResult(ErrorCode.EXCEPTION,
                                            null, e);
                                }
                            }
                        } else {
                            if (resultCallBack != null) {
                                resultCallBack.onResult(ErrorCode.FAILED, null,
                                        exception);
                            }
                        }
                    }

                }, 15 * 1000);

    }

    /**
     * Returns false only when the core config JSON has new_thread_pool set to 0. A missing key
     * defaults to 1, and a missing config or a parse error gives true.
     */
    private boolean useNewThreadPool() {
        try {
            ConfigModel imCoreConfig = IMCoreConfigManager.instance().getIMCoreConfig();
            if (imCoreConfig != null
                    && new JSONObject(imCoreConfig.configContent).optInt("new_thread_pool", 1) == 0) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
