/*
 * Stores chat messages in a greenDAO MESSAGE table and converts between IMMessage models and
 * Message rows. Inserts go through insertionRecordForMessage, which turns direction, send or
 * receive state and revoke state into a numeric status and a stored body, and then through
 * insertMessageWithEntity, which updates the row found by local ID (or else by message ID) or
 * inserts a new one. Reads query the MessageDao, rebuild each row with parserMessageFromEntity,
 * and set a conversation type taken from the argument or looked up in CTChatConversationDbStore.
 * Rows carry DelFlag and NeedSync marks: several newest-first reads stop at the first NeedSync
 * row, and a delete by message ID can pass that mark on to the next newer row. One lazily created
 * instance is shared through instance().
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.db.dao.MessageDao;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRemindMessage;
import ctrip.android.imlib.nodb.sdk.search.IMMsgIndexRecord;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.Constants;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.nodb.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天消息的持久化存储
 */
public class CTChatMessageDbStore extends CTChatDbStoreTool
{
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method first asks the proxy, and
     * when the result reports isSupported it returns that result (or just returns, for void
     * methods) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The shared store. It is created on the first instance() call and is never reassigned
     * afterwards in this class.
     */
    private static CTChatMessageDbStore messageDbStore = null;
    /**
     * Each instance has its own logger for this class. Several methods log start and end markers
     * at error level, so those lines show up in error logs even on success.
     */
    private IMLogger logger = IMLogger.getLogger(CTChatMessageDbStore.class);

    /**
     * Lazy singleton using double-checked locking. The outer null check skips the lock once the
     * store exists. The inner check, made under the class lock, stops two threads that both saw
     * null from building two stores.
     */
    public static CTChatMessageDbStore instance()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7401, new Class[0], CTChatMessageDbStore.class);
        if (result.isSupported) {
            return (CTChatMessageDbStore) result.result;
        }
        if (messageDbStore == null) {
            synchronized (CTChatMessageDbStore.class) {
                if (messageDbStore == null) {
                    messageDbStore = new CTChatMessageDbStore();
                }
            }
        }
        return messageDbStore;
    }

    /**
     * Builds an unsaved Message row from an IMMessage and does not touch the database. It returns
     * null when msg is null or its partner JID is empty. insertMessages and
     * updateMsgExtendForConversationAndMsgId pass that null straight to insertMessageWithEntity,
     * which then writes nothing and returns false.
     */
    private Message insertionRecordForMessage(IMMessage msg)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7402, new Class[]{IMMessage.class}, Message.class);
        if (result.isSupported)
            return (Message) result.result;
        logger.e("insertionRecordForMessage start");
        if (msg != null && !TextUtils.isEmpty(msg.getPartnerJId()))
        {
            Message entity = new Message();
            entity.setLocalID(msg.getLocalId());
            String xmppMsgBody = null;
            // For received messages, revoke states win over play state. OTHER_REVOKE stores
            // OTHERREVOKE even for a played message. Otherwise a played message stores PLAYED and
            // anything else stores NORMAL. The row timestamp is the received time.
            if (msg.getMessageDirection() == MessageDirection.RECEIVE) {
                entity.setStatus(
                        msg.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE ? MessageStatus.OTHERREVOKE.getValue() : msg.getReceivedStatus() == MessageReceivedStatus.SYSTEM_REVOKE ? MessageStatus.SYSTEMREVOKE.getValue() : msg.getPlayStatus() == MessagePlayStatus.PLAY ? MessageStatus.PLAYED.getValue() : MessageStatus.NORMAL.getValue()
                );
                entity.setTimestamp(msg.getReceivedTime());
            }else {
                // For sent messages, ERROR, SENDING, SENT and SELF_REVOKE each map to the matching
                // MessageStatus value, and any other send status stores 0. The row timestamp is
                // the sent time, so one column holds whichever time applies to the direction.
                entity.setStatus(
                        (msg.getSendStatus() == MessageSendStatus.ERROR ? MessageStatus.ERROR.getValue() : (msg.getSendStatus() == MessageSendStatus.SENDING ? MessageStatus.SENDING.getValue() : (msg.getSendStatus() == MessageSendStatus.SENT ? MessageStatus.SENT.getValue() : (msg.getSendStatus() == MessageSendStatus.SELF_REVOKE ? MessageStatus.MINEREVOKE.getValue() : 0))))
                );
                entity.setTimestamp(msg.getSentTime());
            }
            // The type string is used here only for the self-revoke check. The stored MsgType on
            // the later line is computed again by the same call.
            String msgType = MessageUtil.stringVaueOfMsgType(msg);
            // The revoke checks run after the direction-based status and overwrite it, so a revoke
            // found by MessageUtil always decides the final status. For a self revoke of type "0"
            // the real XMPP body is kept. For every other type a fixed notice text is stored
            // instead.
            if (MessageUtil.isSelfRevokeMessage(msg)) {
                if (!msgType.equalsIgnoreCase("0")) {
                    entity.setMsgBody("你撤回一条消息.");
                } else {
                    entity.setMsgBody(MessageUtil.getXmppMessageBody(msg, false));
                }
                entity.setStatus(MessageStatus.MINEREVOKE.getValue());
            } else if (MessageUtil.isOtherRevokeMessage(msg)) {
                // The other-revoke notice is the sender JID followed by a fixed suffix. For
                // example, sender "a@x" gives "a@x" plus the suffix. parserMessageFromEntity
                // rebuilds the same text from MsgFrom when it reads the row back.
                entity.setMsgBody(String.format("%s%s", msg.getSenderJId(), "撤回一条消息."));
                entity.setStatus(MessageStatus.OTHERREVOKE.getValue());
            } else if (MessageUtil.isSystemRevokeMessage(msg)) {
                entity.setMsgBody("安全提示：由于该消息包含敏感信息，系统已撤回");
                entity.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
            } else {
                // Ordinary messages store the XMPP body that MessageUtil builds with its flag
                // false. updateLocalMsgLocalIdAndContentForConversationAndMsgId builds it with
                // true.
                xmppMsgBody = MessageUtil.getXmppMessageBody(msg, false);
                entity.setMsgBody(xmppMsgBody);
            }

            entity.setMessageID(msg.getMessageId());
            // The conversation ID is lowercased on write. Most read methods lowercase their
            // conversationId argument before querying so that they match these rows. MsgTo below
            // keeps the partner JID's original case.
            entity.setConversationID(StringUtil.toLowerCase(msg.getPartnerJId()));
            entity.setIoType(msg.getMessageDirection().getValue());
            // IsRead is set only when a received status exists. Otherwise the Message default is
            // left in place.
            if (msg.getReceivedStatus() != null) {
                entity.setIsRead(msg.getReceivedStatus().getValue());
            }

            entity.setMsgFrom(msg.getSenderJId());
            entity.setMsgTo(msg.getPartnerJId());
            entity.setThreadID(msg.getThreadId());
            entity.setMsgType(MessageUtil.stringVaueOfMsgType(msg));
            // New records start with DelFlag 0 and NeedSync 0. When the row already exists,
            // insertMessageWithEntity replaces both with the stored values, so a re-insert does
            // not clear them.
            entity.setDelFlag(0);
            entity.setNeedSync(0);
            logger.e("insertionRecordForMessage end");
            return entity;
        }
        return null;
    }

    /**
     * Upserts one row. The lookup key is the local ID when it is non-empty and not "-1", otherwise
     * the message ID under the same rule. With neither key it returns false and writes nothing.
     * For example, localId "-1" and messageId "123" are looked up by message ID. A null entity or
     * any exception also gives false.
     */
    public boolean insertMessageWithEntity(Message msgEntity)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 7403, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        logger.e("insertMessageWithEntity start");
        if (msgEntity != null)
        {
            //查询出来，替换掉，
            try
            {
                String messageId = msgEntity.getMessageID();
                String localId = msgEntity.getLocalID();
                logger.e("messageId = %s & localId = %s ", messageId, localId);
                Message exisMessage = null;
                if (!TextUtils.isEmpty(localId) && !"-1".equalsIgnoreCase(localId))
                {
                    logger.e("valid localid");
                    // The lookup uses the readable DAO with limit(1), so unique() sees at most one
                    // row even if several share the local ID.
                    QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                            .queryBuilder();
                    queryBuilder.where(MessageDao.Properties.LocalID.eq(msgEntity.getLocalID()))
                            .limit(1);
                    exisMessage = queryBuilder.unique();
                } else if (!TextUtils.isEmpty(messageId) && !"-1".equalsIgnoreCase(messageId)) {
                    logger.e("valid messageid");
                    QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                        .queryBuilder();
                    queryBuilder.where(MessageDao.Properties.MessageID.eq(msgEntity.getMessageID()))
                        .limit(1);
                    exisMessage = queryBuilder.unique();
                } else {
                    return false;
                }

                // The writable DAO is fetched only after the lookup has decided between update and
                // insert.
                MessageDao messageDao = getOpenWritableDb().getMessageDao();
                if (exisMessage != null)
                {
                    logger.e("insertMessageWithEntity step 1");
                    // Copying the existing primary key makes update() rewrite that row in place.
                    // Carrying over DelFlag and NeedSync keeps a soft delete or sync mark from
                    // being reset to the 0 that insertionRecordForMessage puts on every new
                    // record.
                    msgEntity.setId(exisMessage.getId());
                    msgEntity.setDelFlag(exisMessage.getDelFlag());
                    msgEntity.setNeedSync(exisMessage.getNeedSync());

                    messageDao.update(msgEntity);
                } else
                {
                    logger.e("insertMessageWithEntity step 2");
                    // No matching row, so a new row is inserted with the record's own DelFlag and
                    // NeedSync. Only on this path does a DelFlag set by the caller take effect.
                    messageDao.insert(msgEntity);
                }
                return true;
            } catch (Exception e)
            {
                // Database errors are printed and logged, and the method falls through to return
                // false.
                e.printStackTrace();
                logger.e(e.toString());
            }
        }
        return false;
    }

    /**
     * Converts and upserts each message on its own, with no enclosing transaction here. A message
     * that cannot be converted or written is skipped silently and the loop goes on. A null or
     * empty list returns at once.
     */
    public void insertMessages(List<IMMessage> messages)
    {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 7404, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messages == null || messages.size() == 0) {
            return;
        }
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            IMMessage message = messages.get(i);
            Message entity = insertionRecordForMessage(message);
            insertMessageWithEntity(entity);
        }
    }

    /**
     * Uses the same null and empty-partner guard as insertionRecordForMessage, so the record
     * passed on is never null. The result is the upsert's boolean.
     */
    public boolean insertMessage(IMMessage msg)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7405, new Class[]{IMMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (msg == null || TextUtils.isEmpty(msg.getPartnerJId())) {
            return false;
        }
        Message msgEntity = insertionRecordForMessage(msg);
        return insertMessageWithEntity(msgEntity);
    }

    /**
     * When needSync is true, the new record's DelFlag is set to 1 before the upsert. If a row
     * already exists, insertMessageWithEntity copies that row's DelFlag over this value, so the
     * flag only sticks when a new row is inserted.
     */
    public boolean insertMessage(IMMessage msg, boolean needSync)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, Byte.valueOf(needSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7406, new Class[]{IMMessage.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (msg == null || TextUtils.isEmpty(msg.getPartnerJId())) {
            return false;
        }
        Message msgEntity = insertionRecordForMessage(msg);
        if (needSync) {
            msgEntity.setDelFlag(1);
        }
        return insertMessageWithEntity(msgEntity);
    }

    /**
     * Soft-deletes by setting DelFlag to 1 instead of removing the row. If the deleted row carried
     * NeedSync 1, the next row in the same conversation with a later timestamp is given NeedSync
     * 1. The method returns true whether or not such a row exists, and false for an empty msgId or
     * any exception.
     */
    public boolean deleteMessageWithMessageId(IMMessage msg, String msgId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, msgId}, this, changeQuickRedirect, false, 7407, new Class[]{IMMessage.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            Message message = messageEntiyForId(msgId);
            // Rows whose NeedSync is not 1 only get the delete flag, and no other row changes.
            if (message == null || message.getNeedSync() != 1) {
                message.setDelFlag(1);
                messageDao.update(message);
                return true;
            }
            message.setDelFlag(1);
            messageDao.update(message);
            // The time boundary comes from IMLibUtil.messageTimeStamp on the passed IMMessage, not
            // from the stored row. It is turned into text because messagesAfterTimestamp takes a
            // string. The partner JID is lowercased inside that method.
            String dateTime = "" + IMLibUtil.messageTimeStamp(msg);
            List<Message> messages = messagesAfterTimestamp(dateTime, msg.getPartnerJId(), 1);
            if (messages == null || messages.size() <= 0) {
                return true;
            }
            // messagesAfterTimestamp orders ascending with limit 1, so this is the earliest row
            // strictly after the deleted message's time.
            Message message2 = messages.get(0);
            message2.setNeedSync(1);
            messageDao.update(message2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            return false;
        }
    }

    /**
     * Hard-deletes every row with this local ID. executeDeleteWithoutDetachingEntities leaves
     * Message objects that were already loaded in greenDAO's identity scope. It returns true even
     * when no row matched, and false only for an empty ID or an exception.
     */
    public boolean deleteMessageWithLocalId(String localId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 7408, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(localId)) {
            return false;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.LocalID.eq(localId));
            DeleteQuery<Message> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
            return true;
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            return false;
        }
    }

    /**
     * Hard-deletes every row of the conversation. Unlike most methods here, the ID is not
     * lowercased, so it must already match the lowercase value stored by
     * insertionRecordForMessage. Failures are logged and swallowed.
     */
    public void deleteAllMessagesForConversation(String conversationId)
    {
        if (PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7409, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId));
            DeleteQuery<Message> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Rewrites rows matched by conversation and local ID from array, which holds message ID,
     * timestamp and status as text, in that order. For example, ["m1","1000","2"] sets MessageID
     * m1, Timestamp 1000 and Status 2. A short list or a non-numeric entry throws. That is logged,
     * and rows already written keep their changes.
     */
    public void updateRecordForConversationId(String conversationId, String localId, List<String> array)
    {
        if (PatchProxy.proxy(new Object[]{conversationId, localId, array}, this, changeQuickRedirect, false, 7410, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.LocalID.eq(localId));
            List<Message> values = queryBuilder.list();
            for (int i = 0; i < values.size(); i++) {
                Message entity = values.get(i);
                entity.setMessageID(array.get(0));
                entity.setTimestamp(Long.parseLong(array.get(1)));
                entity.setStatus(Integer.parseInt(array.get(2)));
                // Each row is written by its own insertOrReplaceInTx call, so it is a separate
                // transaction. Because the entity keeps its primary key, the existing row is
                // replaced rather than duplicated.
                messageDao.insertOrReplaceInTx(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * conversationType "groupchat" or "chat", in any case, sets the type directly. Any other
     * value, including "", looks up the conversation by the row's conversation ID. Several callers
     * pass "" to force that lookup. If no conversation is found, the IMMessage keeps its default
     * type. Returns null when the row cannot be parsed.
     */
    public IMMessage chatMessageFromEntity(Message entity, String conversationType)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, conversationType}, this, changeQuickRedirect, false, 7411, new Class[]{Message.class, String.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        IMMessage picMessage = parserMessageFromEntity(entity);
        if (picMessage == null) {
            return null;
        }
        if (!TextUtils.isEmpty(conversationType) && (conversationType.equalsIgnoreCase("groupchat") || conversationType.equalsIgnoreCase("chat")))
        {
            // Only the exact words matter here. "GroupChat" gives GROUP_CHAT, and "chat" gives
            // CHAT.
            picMessage.setConversationType("groupchat".equalsIgnoreCase(conversationType) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        } else
        {
            IMConversation cnvsInfo = CTChatConversationDbStore.instance().conversationInfo(picMessage.getPartnerJId().toLowerCase(), false);
            if (cnvsInfo != null) {
                picMessage.setConversationType("groupchat".equalsIgnoreCase(cnvsInfo.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
            }
        }
        return picMessage;
    }

    /**
     * A non-null conversation supplies the type, and any type other than "groupchat" becomes CHAT.
     * The list methods fetch the conversation once and pass it here, which avoids one conversation
     * lookup per row. A null conversation falls back to the same lookup as the string overload.
     */
    public IMMessage chatMessageFromEntity(Message entity, IMConversation conversation)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, conversation}, this, changeQuickRedirect, false, 7412, new Class[]{Message.class, IMConversation.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        IMMessage picMessage = parserMessageFromEntity(entity);
        if (picMessage == null) {
            return null;
        }
        if (conversation != null) {
            picMessage.setConversationType("groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        } else {
            IMConversation cnvsInfo = CTChatConversationDbStore.instance().conversationInfo(picMessage.getPartnerJId().toLowerCase(), false);
            if (cnvsInfo != null) {
                picMessage.setConversationType("groupchat".equalsIgnoreCase(cnvsInfo.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
            }
        }
        return picMessage;
    }

    /**
     * Reverses insertionRecordForMessage: the numeric status is turned back into play, receive and
     * send states. It returns null for a null entity, an empty body, or content MessageUtil cannot
     * build. Every public reader drops or passes on that null.
     */
    private IMMessage parserMessageFromEntity(Message entity)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7413, new Class[]{Message.class}, IMMessage.class);
        if (result.isSupported)
            return (IMMessage) result.result;
        if (entity == null)
            return null;
        IMMessage msg = new IMMessage();
        msg.setLocalId(entity.getLocalID());
        // Received rows: PLAYED and the default branch both restore the receive state from IsRead,
        // and set play status to PLAY or UNPLAY. The two revoke statuses set only the matching
        // revoke receive state and leave play status unset.
        if (entity.getIoType() == MessageDirection.RECEIVE.getValue())
        {

            int status = entity.getStatus();
            if (status == MessageStatus.PLAYED.getValue())
            {
                msg.setPlayStatus(MessagePlayStatus.PLAY);
                msg.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
            } else if (status == MessageStatus.OTHERREVOKE.getValue())
            {
                msg.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
            } else if (status == MessageStatus.SYSTEMREVOKE.getValue()){
                msg.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
            } else
            {
                msg.setPlayStatus(MessagePlayStatus.UNPLAY);
                msg.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
            }
        } else
        {
            // Sent rows: ERROR, SENDING and MINEREVOKE map back directly. Every other value,
            // including SENT and the 0 stored for unknown send states, comes back as SENT. The
            // receive state is still restored from IsRead.
            int status = entity.getStatus();
            if (status == MessageStatus.ERROR.getValue())
            {
                msg.setSendStatus(MessageSendStatus.ERROR);
            } else if (status == MessageStatus.SENDING.getValue())
            {
                msg.setSendStatus(MessageSendStatus.SENDING);
            } else if (status == MessageStatus.MINEREVOKE.getValue()) {
                msg.setSendStatus(MessageSendStatus.SELF_REVOKE);
            }else
            {
                msg.setSendStatus(MessageSendStatus.SENT);
            }
            msg.setReceivedStatus(MessageReceivedStatus.statusOfValue(entity.getIsRead()));
        }
        // Only one timestamp is stored, so it fills both the sent and the received time whatever
        // the direction.
        msg.setSentTime(entity.getTimestamp());
        msg.setReceivedTime(entity.getTimestamp());
        msg.setMessageId(entity.getMessageID());
        msg.setPartnerJId(entity.getConversationID());
        msg.setMessageDirection(MessageDirection.directionOfValue(entity.getIoType()));
        // The business type is turned into text by string concatenation, so a value of 3 becomes
        // "3".
        msg.setBizType(entity.getBizType() + "");
        String msgBody = entity.getMsgBody();
        // This empty-body check runs before the revoke handling, so even revoke rows need a stored
        // body to be returned.
        if (TextUtils.isEmpty(msgBody)) {
            return null;
        }
        IMMessageContent messageContent = null;
        // Non-revoke rows are parsed from the stored body. A system revoke gets a fixed notice.
        // Other revokes whose type is not "0" get a notice built at read time: the self text, or
        // MsgFrom followed by the suffix. Revoke rows of type "0" are parsed from their body,
        // which insertion kept as the real XMPP body for self revokes.
        if (!MessageUtil.isRevokeMessage(msg))
        {
            messageContent = MessageUtil.getIMMessageContent(msgBody, entity.getMsgType());
        } else if (MessageUtil.isSystemRevokeMessage(msg)) {
            String msgContent = "安全提示：由于该消息包含敏感信息，系统已撤回";
            // The same notice text is passed as all three text arguments of
            // IMCustomSysMessage.obtain, and the content set on msg is read back as
            // messageContent.
            IMCustomSysMessage sysMessage = IMCustomSysMessage.obtain(msgContent, msgContent, msgContent, false);
            msg.setContent(sysMessage);
            messageContent = msg.getContent();
        } else if (!entity.getMsgType().equalsIgnoreCase("0")) {
            String msgContent;
            if (MessageUtil.isSelfRevokeMessage(msg)) {
                msgContent = "你撤回一条消息.";
            } else {
                msgContent = String.format("%s%s", entity.getMsgFrom(), "撤回一条消息.");
            }
            IMCustomSysMessage sysMessage = IMCustomSysMessage.obtain(msgContent, msgContent, msgContent, false);
            msg.setContent(sysMessage);
            messageContent = msg.getContent();
        } else {
            messageContent = MessageUtil.getIMMessageContent(msgBody, entity.getMsgType());
        }

        logger.d("messageContent: " + messageContent +":message.getMsgType()=" + entity.getMsgType());

        // Content that MessageUtil could not build makes the whole message null. The sender and
        // thread are set only on success.
        if (messageContent == null) {
            return null;
        }
        msg.setContent(messageContent);
        msg.setSenderJId(entity.getMsgFrom());
        msg.setThreadId(entity.getThreadID());
        return msg;
    }

    /**
     * Unread means IsRead 0, excluding types listed in Constants.unReadMsgType. DelFlag is not
     * filtered. It returns null for an empty ID, or when an exception happens before the list is
     * made. Otherwise the list can be empty, and rows that cannot be parsed are left out.
     */
    public List<IMMessage> unReadMessagesForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7414, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        List<IMMessage> chatmessageList = null;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType), MessageDao.Properties.IsRead.eq(0));
            List<Message> msgEntries = queryBuilder.list();
            // The conversation is fetched once and shared by every row's conversion, so each
            // message gets the same type.
            IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            if (null != msgEntries)
            {
                chatmessageList = new ArrayList<IMMessage>();
                for (Message entity : msgEntries)
                {
                    IMMessage picMessage = chatMessageFromEntity(entity, conversation);
                    if (picMessage != null)
                        chatmessageList.add(picMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
        return chatmessageList;
    }

    /**
     * Counts with the same filter as unReadMessagesForConversation by loading the matching rows
     * and taking the list size. Unparsable rows are counted here even though the list method drops
     * them. Returns 0 for an empty ID or any exception.
     */
    public int unReadCountMessageForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7415, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        int unReadCount = 0;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType), MessageDao.Properties.IsRead.eq(0));
            List<Message> msgEntries = queryBuilder.list();
            if (msgEntries != null) {
                unReadCount = msgEntries.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
        return unReadCount;
    }

    /**
     * Counts every row in the table, including soft-deleted rows and excluded types, by loading
     * them all. Returns 0 on an exception.
     */
    public int allMessagsCountForAllConversation()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7416, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int allCount = 0;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            List<Message> msgEntries = queryBuilder.list();
            if (msgEntries != null) {
                allCount = msgEntries.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
        return allCount;
    }

    /**
     * Counts rows with IsRead 0 across all conversations, with no type, DelFlag or block filter.
     * Exceptions are only printed. Errors, which the Exception handler does not catch, are sent to
     * CtripActionLogUtil.logDevTrace with their text and message. Both paths return 0.
     */
    public int unReadCountForAllConversation()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7417, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int unReadCount = 0;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.IsRead.eq(Integer.valueOf(0)));
            List<Message> msgEntries = queryBuilder.list();
            if (msgEntries != null) {
                unReadCount = msgEntries.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            Map map = new HashMap();
            map.put("error", e.toString());
            map.put("detail", e.getMessage());
            CtripActionLogUtil.logDevTrace("b_dorlevio_error", map);
        }
        return unReadCount;
    }

    /**
     * An empty bizType falls back to unReadCountForAllConversation. Otherwise it counts unread
     * messages whose conversation has the given business type. Unlike the per-conversation counts,
     * no message type is excluded. Exceptions give 0.
     */
    public int unReadCountMessageWithBizType(String bizType)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 7418, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        System.out.println("unReadCountMessageWithBizType start");
        int unReadCount = 0;
        try {
            if (TextUtils.isEmpty(bizType)) {
                System.out.println("unReadCountMessageWithBizType step 1 start");
                return unReadCountForAllConversation();
            }
            System.out.println("unReadCountMessageWithBizType step 2 start");
            // greenDAO's queryRaw appends this text to its select of MESSAGE aliased T. The
            // leading comma adds CONVERSATION as b, the where clause joins the two on conversation
            // ID, and bizType is bound to the single placeholder.
            String whereCondition = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.BIZ_TYPE = ?";

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            List list = messageDao.queryRaw(whereCondition, bizType);
            unReadCount = list.size();
            System.out.println("unReadCountMessageWithBizType step 2 end & count = " + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("unReadCountMessageWithBizType end");
        return unReadCount;
    }

    /**
     * Counts unread messages in conversations whose IS_BLOCK is 0, optionally leaving out one
     * conversation. filterLatestMsgCount becomes an SQL LIMIT, so the count never exceeds it. For
     * example, 5 gives at most 5, and 0 gives 0. The value -1 drops the LIMIT. Exceptions give 0.
     */
    public int unReadCountForUnBlockConversation(String apartConversationId, int filterLatestMsgCount)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apartConversationId, Integer.valueOf(filterLatestMsgCount)}, this, changeQuickRedirect, false, 7419, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        System.out.println("unReadCountForUnBlockConversation start");
        int unReadCount = 0;
        try
        {
            System.out.println("unReadCountForUnBlockConversation step 1 start");
            MessageDao messageDao = getOpenReadableDb().getMessageDao();

            // Without an excluded conversation, the LIMIT text is joined onto a literal that ends
            // in a space. The branch below adds its own leading space, because its literal ends
            // right after the placeholder.
            String whereExtend = "limit " + filterLatestMsgCount;
            if (filterLatestMsgCount == -1) {
                whereExtend = "";
            }

            String whereCondition = ", CONVERSATION b where T.CONVERSATION_ID=b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 " + whereExtend;
            String[] selectionArgs = new String[0];
            if (!TextUtils.isEmpty(apartConversationId)) {
                whereExtend = " limit " + filterLatestMsgCount;
                if (filterLatestMsgCount == -1) {
                    whereExtend = "";
                }
                // The excluded ID is lowercased to match stored conversation IDs and bound to the
                // single "<>" placeholder.
                apartConversationId = StringUtil.toLowerCase(apartConversationId);
                whereCondition = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 and T.CONVERSATION_ID <> ?" + whereExtend;
                selectionArgs = new String[]{apartConversationId};
            }
            List list = messageDao.queryRaw(whereCondition, selectionArgs);
            System.out.println("unReadCountForUnBlockConversation step 1 end & count = " + list.size());
            unReadCount = list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("unReadCountForUnBlockConversation end");
        return unReadCount;
    }

    /**
     * Counts a conversation's rows except the excluded types by loading them. DelFlag is not
     * filtered, so soft-deleted rows are counted.
     */
    public int allMessageCountForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7420, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        int allCount = 0;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();

            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType));
            List<Message> msgEntries = queryBuilder.list();
            if (null != msgEntries) {
                allCount =  msgEntries.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allCount;
    }

    /**
     * Newest row by Timestamp across all conversations, skipping soft-deleted rows and excluded
     * types. The conversation type is found through a lookup, because "" is passed. Returns null
     * when there is no row, the row cannot be parsed, or an exception occurs.
     */
    public IMMessage latestMsgInDB()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7421, new Class[0], IMMessage.class);
        if (result.isSupported)
            return (IMMessage) result.result;
        IMMessage latestMsg = null;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType), MessageDao.Properties.DelFlag.eq(0));

            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(1);
            Message entity = queryBuilder.unique();
            if (entity != null && entity != null) {
                latestMsg = chatMessageFromEntity(entity, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latestMsg;
    }

    /**
     * Earliest unread, non-deleted row of the conversation, by ascending Timestamp, whose
     * MessageID is at most messageId. The bound uses MessageID while the ordering uses Timestamp.
     * conversationId is used as given, not lowercased. Returns null for empty arguments, no match
     * or an exception.
     */
    public IMMessage eauliestUnreadMsgBeforeIDInConversation(String messageId, String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId, conversationId}, this, changeQuickRedirect, false, 7422, new Class[]{String.class, String.class}, IMMessage.class);
        if (result.isSupported)
            return (IMMessage) result.result;
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(conversationId)) {
            return null;
        }
        IMMessage latestMsg = null;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(
                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                    MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.IsRead.eq(0),
                    MessageDao.Properties.MessageID.le(messageId),
                    MessageDao.Properties.DelFlag.eq(0));
            queryBuilder.orderAsc(MessageDao.Properties.Timestamp).limit(1);
            Message entity = queryBuilder.unique();
            if (entity != null && entity != null) {
                latestMsg = chatMessageFromEntity(entity, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latestMsg;
    }

    /**
     * Passes "" so the conversation type is always looked up from the conversation store.
     */
    public IMMessage latestMessageForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7423, new Class[]{String.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        return latestMessageForConversation(conversationId, "");
    }

    /**
     * GROUP_CHAT and CHAT are mapped to their strings. Any other type, including null, passes "",
     * which forces the lookup.
     */
    public IMMessage latestMessageForConversation(String conversationId, ConversationType type)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, type}, this, changeQuickRedirect, false, 7424, new Class[]{String.class, ConversationType.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        String conversationType = "";
        if (type == ConversationType.GROUP_CHAT || type == ConversationType.CHAT) {
            conversationType = type == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
        }
        return latestMessageForConversation(conversationId, conversationType);
    }

    /**
     * Newest non-deleted row of the conversation by Timestamp, with excluded types skipped.
     * conversationType is handled by chatMessageFromEntity: "groupchat" or "chat" is applied
     * directly, anything else is looked up.
     */
    public IMMessage latestMessageForConversation(String conversationId, String conversationType)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, conversationType}, this, changeQuickRedirect, false, 7425, new Class[]{String.class, String.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        IMMessage latestMsg = null;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                    MessageDao.Properties.DelFlag.eq(0));
            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(1);
            Message entity = queryBuilder.unique();
            if (entity != null && entity != null) {
                latestMsg  = chatMessageFromEntity(entity, conversationType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latestMsg;
    }

    /**
     * True when the conversation has a row sent from getUserId() whose Status equals the text form
     * of MessageSendStatus.ERROR's value. With limit 1, unique() sees at most one row. An empty ID
     * or any exception gives false.
     */
    public boolean containMessageWaitToSendForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7426, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        Message entity = null;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                    MessageDao.Properties.MsgFrom.eq(getUserId()),
                    MessageDao.Properties.Status.eq("" + MessageSendStatus.ERROR.getValue()));
            queryBuilder.limit(1);
            entity = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity != null;
    }

    /**
     * Looks a row up across all conversations by message ID or by local ID, depending on
     * isLocalId. There is no limit, so greenDAO's unique() throws when several rows match, and the
     * catch turns that into false.
     */
    public boolean hasMessage(String msgId, boolean isLocalId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgId, Byte.valueOf(isLocalId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7427, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        Message entity = null;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            if (!isLocalId) {
                QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
                queryBuilder.where(MessageDao.Properties.MessageID.eq(msgId));
                entity =  queryBuilder.unique();
            } else {
                QueryBuilder<Message> queryBuilder2 = messageDao.queryBuilder();
                queryBuilder2.where(MessageDao.Properties.LocalID.eq(msgId));
                entity =  queryBuilder2.unique();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity != null;
    }

    /**
     * Looks inside the partner's conversation. It matches by message ID when that is non-empty and
     * not "-1", otherwise by local ID. This is the reverse of insertMessageWithEntity, which
     * prefers the local ID. A null message, an empty partner or an exception gives false.
     */
    public boolean containMessage(IMMessage msg)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7428, new Class[]{IMMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (msg == null || TextUtils.isEmpty(msg.getPartnerJId())) {
            return false;
        }
        Message entity = null;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            String msgId = msg.getMessageId();
            String conversationId = StringUtil.toLowerCase(msg.getPartnerJId());
            if (!TextUtils.isEmpty(msgId)
                && !"-1".equalsIgnoreCase(msg.getMessageId())) {
                QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
                queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                        MessageDao.Properties.MessageID.eq(msg.getMessageId()));
                entity = queryBuilder.unique();
            } else {
                QueryBuilder<Message> queryBuilder2 = messageDao.queryBuilder();
                queryBuilder2.where(MessageDao.Properties.ConversationID.eq(conversationId),
                        MessageDao.Properties.LocalID.eq(msg.getLocalId()));
                entity = queryBuilder2.unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity != null;
    }

    /**
     * Checks the conversation's unread rows whose MsgType equals 9. Each row is converted, its
     * content is cast to IMRemindMessage, and its remind user list is parsed as a JSON array. It
     * returns true when any entry equals the current account, ignoring case.
     */
    public boolean containUnreadAtMessageToMeForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7429, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        boolean contained = false;
        try {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.eq(9), MessageDao.Properties.IsRead.eq(0));

            List<Message> msgEntries = queryBuilder.list();
            IMConversation cnv = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            // The current account is read once and compared against every remind entry.
            String myCode = IMLoginManager.instance().currentAccount();
            for (int i = 0; i < msgEntries.size(); i++) {
                IMMessage msg = chatMessageFromEntity(msgEntries.get(i), cnv);

                // A failure on one row is logged and that row is skipped. Such failures include an
                // unparsable message giving null, content of another type, or a list that is not
                // JSON. Other rows are still checked.
                try
                {
                    IMRemindMessage imMsgContent = (IMRemindMessage) msg.getContent();
                    JSONArray jsonArray = JSONArray.parseArray(imMsgContent.getRemindUserList());
                    for (int j = 0; j < jsonArray.size(); j++) {
                        if (!TextUtils.isEmpty(jsonArray.get(j).toString())
                                && jsonArray.get(j).toString().equalsIgnoreCase(myCode)) {
                            contained = true;
                            // break leaves only the inner loop. The outer loop keeps converting
                            // the remaining rows, but contained stays true.
                            break;
                        }
                    }
                }catch (Exception e){
                    LogUtils.e("containUnreadAtMessageToMeForConversation remind throw exception; message = " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contained;
    }

    /**
     * Uses list() and takes the first row, so duplicate message IDs do not throw the way unique()
     * would. The ID is matched across all conversations, and the type comes from a lookup. Returns
     * null for an empty ID, no row or an exception.
     */
    public IMMessage messageForId(String messageId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 7430, new Class[]{String.class}, IMMessage.class);
        if (result.isSupported) {
            return (IMMessage) result.result;
        }
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MessageID.eq(messageId));
            List<Message> msgEntries = queryBuilder.list();
            if (msgEntries == null || msgEntries.size() == 0) {
                return null;
            }
            Message entity = msgEntries.get(0);
            return chatMessageFromEntity(entity, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the raw entity with the next larger MessageID across all conversations, skipping
     * excluded types. Soft-deleted rows are included. Returns null when there is none or on an
     * exception.
     */
    public Message getNextMessageByMessageId(String messageId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 7431, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message message = null;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MessageID.gt(messageId), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType));
            // Ascending order with limit 1 picks the smallest MessageID greater than messageId.
            queryBuilder.orderAsc(MessageDao.Properties.MessageID).limit(1);
            message = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (message == null) {
            return null;
        }
        return message;
    }

    /**
     * Returns up to limit rows of the conversation with Timestamp strictly after the given value,
     * oldest first. deleteMessageWithMessageId uses it with limit 1. Returns null for empty
     * arguments or on an exception.
     */
    private List<Message> messagesAfterTimestamp(String timestamp, String conversationId, int limit)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timestamp, conversationId, Integer.valueOf(limit)}, this, changeQuickRedirect, false, 7432, new Class[]{String.class, String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();

            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.Timestamp.gt(timestamp));
            queryBuilder.orderAsc(MessageDao.Properties.Timestamp).limit(limit);
            return queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Raw entity lookup by message ID across all conversations. When several rows match, unique()
     * throws and the catch returns null, the same as when no row matches.
     */
    public Message messageEntiyForId(String messageId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 7433, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message entity = null;
        try
        {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MessageID.eq(messageId));

            entity = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (entity == null) {
            return null;
        }
        return entity;
    }

    /**
     * Raw entity lookup by local ID across all conversations. Zero rows, several rows and
     * exceptions all give null.
     */
    public Message messageEntiyForLocalId(String localId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 7434, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message entity = null;
        try
        {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.LocalID.eq(localId));

            entity = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (entity == null) {
            return null;
        }
        return entity;
    }

    /**
     * Matches the exact Timestamp across all conversations. Two rows sharing one timestamp make
     * unique() throw, which gives null.
     */
    public Message messageEntiyForTimestamp(long timestamp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(timestamp)}, this, changeQuickRedirect, false, 7435, new Class[]{Long.TYPE}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message entity = null;
        try
        {

            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.Timestamp.eq(timestamp));

            entity = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (entity == null) {
            return null;
        }
        return entity;
    }

    /**
     * Nearest earlier row in the conversation that carries NeedSync 1: the largest MessageID below
     * messageId, ordered descending with limit 1. conversationId is used as given, not lowercased.
     */
    public Message messageNeedSyncEntiyForId(String messageId, String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId, conversationId}, this, changeQuickRedirect, false, 7436, new Class[]{String.class, String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message entity = null;
        try
        {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MessageID.lt(messageId), MessageDao.Properties.NeedSync.eq(1), MessageDao.Properties.ConversationID.eq(conversationId)).orderDesc(MessageDao.Properties.MessageID).limit(1);

            entity = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (entity == null) {
            return null;
        }
        return entity;
    }

    /**
     * Converts the row with this local ID, with the type found through a lookup. Zero rows,
     * several rows, an unparsable row or an exception all give null.
     */
    public IMMessage messageForLocalId(String localId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 7437, new Class[]{String.class}, IMMessage.class);
        if (result.isSupported)
            return (IMMessage) result.result;
        try
        {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.LocalID.eq(localId));

            Message entity = queryBuilder.unique();
            if (entity == null) {
                return null;
            }
            return chatMessageFromEntity(entity, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every row of the conversation except excluded types, soft-deleted rows included. No
     * ordering is set, so rows come in the order the database returns them. The conversation is
     * fetched once through conversationForId, and there is no NeedSync cutoff.
     */
    public List<IMMessage> allMessagesForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7438, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation cnv = CTChatConversationDbStore.instance().conversationForId(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType));

            List<Message> entities = queryBuilder.list();
            return assembleIMMessageList(cnv, entities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts rows in the given order and leaves out those that cannot be parsed. The order is
     * never reversed. reverse only turns on the stop: after the first row with NeedSync 1, that
     * row is kept if it parses, and the rest are dropped. For example, rows [A, B(NeedSync), C]
     * with reverse true give [A, B].
     */
    private List<IMMessage> assembleIMMessageList(IMConversation conversation, List<Message> originList, boolean reverse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversation, originList, Byte.valueOf(reverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7439, new Class[]{IMConversation.class, List.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IMMessage> picMessageList = new ArrayList<>();

        for (Message entity : originList) {
            IMMessage picMessage = chatMessageFromEntity(entity, conversation);
            if (picMessage != null) {
                picMessageList.add(picMessage);
            }
            if (entity.getNeedSync() == 1 && reverse) {
                break;
            }
        }
        return picMessageList;
    }

    /**
     * Returns every row of the conversation with exactly this type, soft-deleted rows included, in
     * database order, with the conversation fetched through conversationForId.
     */
    public List<IMMessage> allMessagesForMsgType(String conversationId, String msgType)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgType}, this, changeQuickRedirect, false, 7440, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation cnv = CTChatConversationDbStore.instance().conversationForId(conversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType));

            List<Message> entities = queryBuilder.list();
            return assembleIMMessageList(cnv, entities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pages through one type's rows by MessageID around messageId, oldest first. For example, with
     * IDs 1 to 10, messageId "6", direction -1 and limit 2, the query returns 5 and 4, which are
     * reversed to [4, 5]. Any other direction gives [7, 8].
     */
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType, String messageId, int limit, int direction)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgType, messageId, Integer.valueOf(limit), Integer.valueOf(direction)}, this, changeQuickRedirect, false, 7441, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation cnv = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            // direction -1 selects IDs below messageId; any other value selects IDs above it. Rows
            // are ordered towards messageId before the limit and returned in ascending order.
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType), direction == -1 ? MessageDao.Properties.MessageID.lt(messageId) : MessageDao.Properties.MessageID.gt(messageId));
            if (direction == -1) {
                queryBuilder.orderDesc(MessageDao.Properties.MessageID);
            } else {
                queryBuilder.orderAsc(MessageDao.Properties.MessageID);
            }
            queryBuilder.limit(limit);
            List<Message> entities = queryBuilder.list();
            if (direction == -1) {
                // The descending query picked the rows nearest messageId. Reversing puts them back
                // in ascending order, the same as the other direction.
                Collections.reverse(entities);
            }
            return assembleIMMessageList(cnv, entities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据类型来获取消息 查询
    public List<IMMessage> messagesForMsgType(String conversationId, String msgType)
    {
        // Matches the conversation's rows of this type like allMessagesForMsgType, but fetches the
        // conversation through conversationInfo(id, false) instead of conversationForId.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgType}, this, changeQuickRedirect, false, 7442, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<IMMessage>) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation cnv = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MsgType.eq(msgType));
            List<Message> entities = queryBuilder.list();
            return assembleIMMessageList(cnv, entities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the rows of one sender in a conversation whose MessageID lies beyond a starting ID,
     * in the chosen direction, skipping excluded types. A limit below 1 becomes Integer.MAX_VALUE.
     * No ordering is set, so the limit applies to rows in the order the database returns them.
     */
    public List<IMMessage> allMessageForUid(String conversationId, String msgFrom, String messageId, int limit, int direction)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgFrom, messageId, Integer.valueOf(limit), Integer.valueOf(direction)}, this, changeQuickRedirect, false, 7443, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        if (limit < 1) {
            limit = Integer.MAX_VALUE;
        }

        // 未指定起始消息时，按方向从最大或最小的 ID 开始
        String startMessageId;
        if (TextUtils.isEmpty(messageId)) {
            if (direction == -1)
            {
                // This is the decimal text of Long.MAX_VALUE, so a backward page with no starting
                // ID is bounded by the largest long. A forward page starts above "0".
                startMessageId = "9223372036854775807";
            }else{
                startMessageId = "0";
            }

        } else {
            startMessageId = messageId;
        }
        try
        {
            // msgFrom is matched as given and lowercased, but conversationId is used as given.
            String lowerMsgFrom = StringUtil.toLowerCase(msgFrom);
            // msgFrom is matched both as given and lowercased. conversationId, however, is used as
            // given for both the conversation lookup and the filter.
            IMConversation cnv = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao().queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.MsgFrom.in(msgFrom, lowerMsgFrom),
                            direction == -1 ? MessageDao.Properties.MessageID.lt(startMessageId)
                                    : MessageDao.Properties.MessageID.gt(startMessageId));
            queryBuilder.limit(limit);
            List<Message> entities = queryBuilder.list();
            return assembleIMMessageList(cnv, entities, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Newest non-deleted rows of the conversation, newest first, up to limit, skipping excluded
     * types. assembleIMMessageList is called with reverse true, so the list ends at the first
     * NeedSync row. The result stays newest first, unlike
     * messagesBeforeTimestampForConversationAndLimit.
     */
    public List<IMMessage> latestMessagesForConversationAndLimit(String conversationId, int limit)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, Integer.valueOf(limit)}, this, changeQuickRedirect, false, 7444, new Class[]{String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            IMConversation cnv = CTChatConversationDbStore.instance().conversationForId(conversationId, false, false);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0));

            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(limit);
            List<Message> entities = queryBuilder.list();

            return assembleIMMessageList(cnv, entities, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pages back from a timestamp. It takes up to limit non-deleted rows strictly older than
     * timestamp, newest first, and prepends each one, so the result runs oldest first. It stops
     * after the first NeedSync row. For example, timestamps 50, 40, 30 with NeedSync on 40 give
     * [40, 50].
     */
    public List<IMMessage> messagesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, Integer.valueOf(limit), Long.valueOf(timestamp)}, this, changeQuickRedirect, false, 7445, new Class[]{String.class, Integer.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            ArrayList picMessageList = new ArrayList();
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0), MessageDao.Properties.Timestamp.lt(timestamp));
            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(limit);
            List<Message> entities = queryBuilder.list();
            // The conversation is fetched once, after the query, and shared by every row's
            // conversion.
            IMConversation cnv = CTChatConversationDbStore.instance().conversationInfo(conversationId, false);

            for (Message entity : entities)
            {
                IMMessage picMessage = chatMessageFromEntity(entity, cnv);
                if (picMessage != null) {
                    // Inserting at index 0 turns the newest-first query into an oldest-first list
                    // without a separate reverse.
                    picMessageList.add(0, picMessage);
                }
                // The NeedSync row itself is included, if it parsed, before the loop stops, so
                // older rows are left out of this page.
                if (entity.getNeedSync() == 1) {
                    break;
                }
            }
            return picMessageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same selection, oldest-first prepending and NeedSync stop as
     * messagesBeforeTimestampForConversationAndLimit, but returns raw Message rows. No conversion
     * takes place, so rows that would not parse are kept.
     */
    public List<Message> messageEntitiesBeforeTimestampForConversationAndLimit(String conversationId, int limit, long timestamp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, Integer.valueOf(limit), Long.valueOf(timestamp)}, this, changeQuickRedirect, false, 7446, new Class[]{String.class, Integer.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            ArrayList picMessageList = new ArrayList();
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0), MessageDao.Properties.Timestamp.lt(timestamp));
            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(limit);
            List<Message> entities = queryBuilder.list();
            for (Message entity : entities)
            {
                picMessageList.add(0, entity);
                if (entity.getNeedSync() == 1) {
                    break;
                }
            }
            return picMessageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts non-deleted rows of the conversation, excluding the excluded types, with Timestamp
     * strictly after the given time, by loading them. An empty ID or an exception gives 0.
     */
    public int messageCountAfterTimestampForConversation(String conversationId, long timestamp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, Long.valueOf(timestamp)}, this, changeQuickRedirect, false, 7447, new Class[]{String.class, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        int messageCount = 0;
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            QueryBuilder<Message> queryBuilder = getOpenReadableDb().getMessageDao()
                    .queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.DelFlag.eq(0), MessageDao.Properties.Timestamp.gt(timestamp));
            List<Message> messages = queryBuilder.list();
            if (null != messages) {
                messageCount = messages.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageCount;
    }

    /**
     * Sets IsRead to the value of receivedStatus on the row matching the conversation and message
     * ID. It does nothing when there is no match. A null receivedStatus throws inside the try, and
     * nothing is written.
     */
    public void updateMessageReadStatusForConversationIdAndMsgId(String apartConversationId, String messageId, MessageReceivedStatus receivedStatus)
    {
        if (PatchProxy.proxy(new Object[]{apartConversationId, messageId, receivedStatus}, this, changeQuickRedirect, false, 7448, new Class[]{String.class, String.class, MessageReceivedStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(apartConversationId)) {
            return;
        }
        try
        {
            apartConversationId = StringUtil.toLowerCase(apartConversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();

            queryBuilder.where(MessageDao.Properties.ConversationID.eq(apartConversationId), MessageDao.Properties.MessageID.eq(messageId));
            Message entity = queryBuilder.unique();
            if (entity != null)
            {
                entity.setIsRead(receivedStatus.getValue());
                messageDao.update(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasUnReadMessageInConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7449, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean hasMsg = false;
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            conversationId = StringUtil.toLowerCase(conversationId);
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.IsRead.eq(Integer.valueOf(0)));

            Message message = queryBuilder.unique();
            hasMsg = message != null;
        } catch (Exception localException) {}
        return hasMsg;
    }

    /**
     * Lowercases the ID and forwards with containDelFlag true.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7450, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return updateAllMessageReadedForConversation(StringUtil.toLowerCase(conversationId), true);
    }

    /**
     * Loads every unread row of the conversation, of every type and including soft-deleted rows,
     * sets IsRead to 1, and writes them all in one updateInTx transaction. It returns true even
     * when no row was unread, and false for an empty ID or an exception.
     */
    public boolean updateAllMessageReadedForConversation(String conversationId, boolean containDelFlag)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, Byte.valueOf(containDelFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7451, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        try
        {
            logger.d("updateAllMessageReadedForConversation step 1 in ..");
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();

            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.IsRead.eq(0));
            List<Message> messages = queryBuilder.list();
            for (Message entity : messages) {
                entity.setIsRead(1);
            }
            messageDao.updateInTx(messages);
            logger.d("updateAllMessageReadedForConversation step 1 out ..");
            return true;
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            return false;
        }
    }

    /**
     * Sets MediaOriginPath on the row matching the conversation and message ID. It does nothing
     * when no row matches, and exceptions are logged and swallowed.
     */
    public void updateMediaLocalPathForConversationAndMsgId(String conversationId, String localReSaveFileName, String messageId)
    {
        if (PatchProxy.proxy(new Object[]{conversationId, localReSaveFileName, messageId}, this, changeQuickRedirect, false, 7452, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(messageId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setMediaOriginPath(localReSaveFileName);

                messageDao.update(entity);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Writes extendStatus as the raw Status value on the matching row. It returns true when no row
     * matched too. false means only an empty conversation ID or an exception.
     */
    public boolean updateMesssageExtendStatusForConversationAndMsgId(String conversationId, String msgId, int extendStatus)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgId, Integer.valueOf(extendStatus)}, this, changeQuickRedirect, false, 7453, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        boolean updated = false;
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(msgId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setStatus(extendStatus);
                messageDao.update(entity);
            }
            updated = true;
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            updated = false;
        }
        return updated;
    }

    /**
     * Rebuilds the whole record from msg and upserts it. The upsert's boolean is discarded, and
     * insertMessageWithEntity catches its own exceptions. So this returns true unless building the
     * record throws, for example on a null direction, even when nothing was written.
     */
    public boolean updateMsgExtendForConversationAndMsgId(IMMessage msg)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7454, new Class[]{IMMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (msg == null) {
            return false;
        }
        boolean updated = true;
        try
        {
            Message msgEntity = insertionRecordForMessage(msg);
            insertMessageWithEntity(msgEntity);
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            updated = false;
        }
        return updated;
    }

    /**
     * Replaces the body of the matching row with the audio XMPP body that MessageUtil assembles
     * from audioMessage. Here the conversation ID is lowercased with the default Locale rather
     * than through StringUtil. It returns true when no row matched, and false for empty arguments
     * or an exception.
     */
    public boolean updateAudioLocalPathForConversationAndMsgId(String conversationId, String msgId, IMAudioMessage audioMessage)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgId, audioMessage}, this, changeQuickRedirect, false, 7455, new Class[]{String.class, String.class, IMAudioMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return false;
        }
        boolean updated = false;
        try
        {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId.toLowerCase(Locale.getDefault())), MessageDao.Properties.MessageID.eq(msgId));

            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setMsgBody(MessageUtil.assembleXmppAudioMessageBody(audioMessage, false));
                messageDao.update(entity);
            }
            updated = true;
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        return updated;
    }

    /**
     * Replaces the body of the matching row with customMessage's content text as it stands,
     * without building an XMPP body. It returns true when no row matched, and false for empty
     * arguments or an exception.
     */
    public boolean updateSpeechLocalPathForConversationAndMsgId(String conversationId, String msgId, IMCustomMessage customMessage)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgId, customMessage}, this, changeQuickRedirect, false, 7456, new Class[]{String.class, String.class, IMCustomMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return false;
        }
        boolean updated = false;
        try
        {
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId.toLowerCase(Locale.getDefault())), MessageDao.Properties.MessageID.eq(msgId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setMsgBody(customMessage.getContent());
                messageDao.update(entity);
            }
            updated = true;
        }  catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        return updated;
    }

    /**
     * Does the same Status write as updateMesssageExtendStatusForConversationAndMsgId but reports
     * nothing. Failures are logged only.
     */
    public void updateLocalMesssageExtendStatusForConversationAndMsgId(String conversationId, String msgId, int extendStatus)
    {
        if (PatchProxy.proxy(new Object[]{conversationId, msgId, Integer.valueOf(extendStatus)}, this, changeQuickRedirect, false, 7457, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.eq(msgId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setStatus(extendStatus);
                messageDao.update(entity);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Finds the row by its old local ID, which must pass IMLibUtil.effectiveID, and replaces that
     * local ID with msg's. The body is rebuilt with MessageUtil's flag true, while insertion uses
     * false. Status, timestamps and IDs other than the local ID are left untouched.
     */
    public void updateLocalMsgLocalIdAndContentForConversationAndMsgId(String conversationId, String localId, IMMessage msg)
    {
        if (PatchProxy.proxy(new Object[]{conversationId, localId, msg}, this, changeQuickRedirect, false, 7458, new Class[]{String.class, String.class, IMMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId) || !IMLibUtil.effectiveID(localId) || msg == null) {
            return;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.LocalID.eq(localId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setLocalID(msg.getLocalId());
                String xmppMsgBody = MessageUtil.getXmppMessageBody(msg, true);
                entity.setMsgBody(xmppMsgBody);
                messageDao.update(entity);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    /**
     * Sets Status on the row matching the conversation and local ID. It does nothing when no row
     * matches, and failures are logged.
     */
    public void updateLocalMesssageExtendStatusForConversationAndLocalID(String conversationId, String localId, int extendStatus)
    {
        if (PatchProxy.proxy(new Object[]{conversationId, localId, Integer.valueOf(extendStatus)}, this, changeQuickRedirect, false, 7459, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        try
        {
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.LocalID.eq(localId));
            Message entity = queryBuilder.unique();
            if (entity != null) {
                entity.setStatus(extendStatus);
                messageDao.update(entity);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
        }
    }

    // 将会话中早于 messageId 的消息全部标记为已读
    public void markReadFlag(String conversationId, String messageId, int receiptStatus)
    {
        // Earlier here means a MessageID below messageId, not a smaller Timestamp. Every such row
        // of the conversation, already read or not, gets IsRead 1 in a single updateInTx
        // transaction. Exceptions are swallowed without logging.
        if (PatchProxy.proxy(new Object[]{conversationId, messageId, Integer.valueOf(receiptStatus)}, this, changeQuickRedirect, false, 7460, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(messageId)) {
            return;
        }
        try
        {
            logger.e("markReadFlag start");
            conversationId = StringUtil.toLowerCase(conversationId);
            MessageDao messageDao = getOpenWritableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(conversationId), MessageDao.Properties.MessageID.lt(messageId));
            List<Message> messages = queryBuilder.list();
            for (Message entity : messages) {
                entity.setIsRead(1);
            }
            messageDao.updateInTx(messages);

            logger.e("markReadFlag end");
        } catch (Exception localException) {}
    }

    /**
     * Returns the raw row of the conversation with the newest Timestamp among those whose
     * ReceiptStatus matches the character '2', skipping excluded types. An empty ID, no match or
     * an exception gives null.
     */
    public Message latestReadedMessageByPartnerJid(String apartConversationId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apartConversationId}, this, changeQuickRedirect, false, 7461, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        if (TextUtils.isEmpty(apartConversationId)) {
            return null;
        }
        Message entity = null;
        try {
            apartConversationId = StringUtil.toLowerCase(apartConversationId);
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.ConversationID.eq(apartConversationId),
                            MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
                            MessageDao.Properties.ReceiptStatus.eq(Character.valueOf('2')));
            queryBuilder.orderDesc(MessageDao.Properties.Timestamp).limit(1);

            entity =  queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(e.toString());
            return null;
        }

        if (entity == null) {
            return null;
        }
        return entity;
    }

    /**
     * True only when a row with this message ID has DelFlag 1. The second DelFlag check repeats
     * the query filter. A missing row, an empty ID or an exception gives false.
     */
    public boolean isMessageHasRemoved(String messageId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 7462, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        try {
            MessageDao messageDao = getOpenReadableDb().getMessageDao();
            QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
            queryBuilder.where(MessageDao.Properties.MessageID.eq(messageId), MessageDao.Properties.DelFlag.eq(1));
            Message entity = queryBuilder.unique();
            if (entity != null &&
                    entity.getDelFlag() == 1) {
                return true;
            }
            return false;
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Searches message bodies for key. Without a conversation ID it returns one record per
     * conversation, carrying the number of matches there. With one, it returns every match in that
     * conversation, newest first, each with count 0. Each row becomes an IMMsgIndexRecord holding
     * the converted message and the key.
     */
    public List<IMMsgIndexRecord> searchMessages(String key, String apartConversationId, ConversationType conversationType, int limit)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, apartConversationId, conversationType, Integer.valueOf(limit)}, this, changeQuickRedirect, false, 7463, new Class[]{String.class, String.class, ConversationType.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IMMsgIndexRecord> searchResults = new ArrayList<IMMsgIndexRecord>();
        try {
            // The key is wrapped in SQL wildcards, so "abc" becomes "%abc%". A % or _ typed into
            // the key also acts as a wildcard. COLLATE NOCASE makes the LIKE case-insensitive.
            String rawValue = String.format("%%%s%%", key);

            String rawSQL = "";
            String rawConversationId = "";
            String[] selectionArgs;
            if (TextUtils.isEmpty(apartConversationId)) {
                rawSQL = "SELECT max(MESSAGE_ID) as dataID, *, count(MESSAGE_ID) as count FROM MESSAGE WHERE MSG_BODY like ? COLLATE NOCASE group by CONVERSATION_ID ";
                selectionArgs = new String[]{rawValue};
            } else {
                // This branch uses the conversation ID as given, without lowercasing, and binds it
                // as the second argument.
                rawConversationId = apartConversationId;
                rawSQL = " select MESSAGE_ID as dataID, * FROM MESSAGE WHERE MSG_BODY like ? COLLATE NOCASE and CONVERSATION_ID = ? ORDER BY TIMESTAMP DESC";
                selectionArgs = new String[]{rawValue, rawConversationId};
            }

            String conversationTypeName = "";
            // Only GROUP_CHAT and CHAT produce a type name. Otherwise "" is passed on, and
            // chatMessageFromEntity looks the type up per row.
            if (conversationType == ConversationType.GROUP_CHAT || conversationType == ConversationType.CHAT)
                conversationTypeName = (conversationType == ConversationType.GROUP_CHAT) ? "groupchat" : "chat";

            // Runs on the underlying database instead of a QueryBuilder, because the grouped query
            // adds the computed count column. The finally block closes the cursor even when
            // reading a row throws.
            Cursor cursor = getOpenReadableDb().getDatabase().rawQuery(rawSQL, selectionArgs);
            try {
            while (cursor.moveToNext()) {
                // The count alias exists only in the grouped, cross-conversation query, so it is
                // read only when no conversation ID was given.
                int count = TextUtils.isEmpty(rawConversationId) ? (int) cursor.getInt(cursor.getColumnIndex("count")) : 0;

                // Columns are found by greenDAO's property column names, so a renamed property in
                // MessageDao keeps these reads in step with the table.
                long id = (long) cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.Id.columnName));
                String colName = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.Name.columnName));
                String cID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.ConversationID.columnName));
                String lID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.LocalID.columnName));
                String mID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MessageID.columnName));
                String mFrom = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgFrom.columnName));
                String mTo = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgTo.columnName));
                String mType = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgType.columnName));
                int bType = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.BizType.columnName));
                long time = (long) cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.Timestamp.columnName));
                int isRead = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.IsRead.columnName));
                int status = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.Status.columnName));
                int ioType = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.IoType.columnName));
                String body = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MsgBody.columnName));
                String subject = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.Subject.columnName));
                String threadID = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.ThreadID.columnName));
                String localMediaOriginPath = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaOriginPath.columnName));
                String localMediaThumbPath = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbPath.columnName));
                String mediaThumbWidth = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbWidth.columnName));
                String mediaThumbHeight = cursor.getString(cursor.getColumnIndex(MessageDao.Properties.MediaThumbHeight.columnName));
                int needSync = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.NeedSync.columnName));
                int delFlag = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.DelFlag.columnName));
                int receiptStatus = cursor.getInt(cursor.getColumnIndex(MessageDao.Properties.ReceiptStatus.columnName));
                long receiptTime = (long) cursor.getLong(cursor.getColumnIndex(MessageDao.Properties.ReceiptTime.columnName));

                // The Message is rebuilt by hand from the cursor so that it can go through the
                // same chatMessageFromEntity conversion as DAO-loaded rows.
                Message entity = new Message();
                entity.setId(id);
                entity.setName(colName);
                entity.setConversationID(cID);
                entity.setLocalID(lID);
                entity.setMessageID(mID);
                entity.setMsgFrom(mFrom);
                entity.setMsgTo(mTo);
                entity.setMsgType(mType);
                entity.setBizType(bType);
                entity.setTimestamp(time);
                entity.setIsRead(isRead);
                entity.setStatus(status);
                entity.setIoType(ioType);
                entity.setMsgBody(body);
                entity.setMsgType(mType);
                entity.setSubject(subject);
                entity.setThreadID(threadID);
                entity.setMediaOriginPath(localMediaOriginPath);
                entity.setMediaThumbPath(localMediaThumbPath);
                entity.setMediaThumbWidth(mediaThumbWidth);
                entity.setMediaThumbHeight(mediaThumbHeight);
                entity.setNeedSync(needSync);
                entity.setDelFlag(delFlag);
                entity.setReceiptStatus(receiptStatus);
                entity.setReceiptTime(receiptTime);

                // The converted message is null when the row cannot be parsed, and the record is
                // still built and added with it.
                IMMessage picMessage = chatMessageFromEntity(entity, conversationTypeName);
                IMMsgIndexRecord record = new IMMsgIndexRecord(picMessage, key);
                record.setCount(count);

                searchResults.add(record);
            }

            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            // An exception stops the loop, and the records collected so far are returned. The
            // result is never null.
            e.printStackTrace();
        }
        return searchResults;
    }
}
