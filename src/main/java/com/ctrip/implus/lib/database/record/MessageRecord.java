/*
 * Stores chat messages through a greenDAO MessageDao and converts between the app's message model
 * and the database entity. Every caller works through one lazily created singleton. Lookups key on
 * a local id, a server message id, or a lower-cased conversation id, and many of them treat an
 * empty id or "-1" as absent. Writes update a single matching row in place, or change all matches
 * together through updateInTx when there are duplicates. The two message2Messsage overloads
 * convert in each direction. The database-to-model one reads two static translation flags that
 * queryMessages refreshes, so whether translations come back depends on the last queryMessages
 * call that found rows.
 */
package com.ctrip.implus.lib.database.record;

import android.common.lib.logcat.L;
import android.database.Cursor;
import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.database.dao.ConversationDao;
import com.ctrip.dorlevio.lib.database.dao.MessageDao;
import com.ctrip.implus.lib.database.model.Message;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageType;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import com.ctrip.dorlevio.lib.database.record.BaseRecord;

public class MessageRecord extends BaseRecord {
    /**
     * The single shared instance, created on first use by getInstance.
     */
    private static MessageRecord messageRecord;
    /**
     * Set by queryMessages from the conversation's biz type. Together with isSupportAutoTranslate,
     * it gates whether message2Messsage restores a row's translation. Both flags start false, so a
     * conversion made before any queryMessages call that found rows never restores translations.
     */
    private static boolean isAutoTranslateByBizType;
    //是否支持自动翻译
    private static boolean isSupportAutoTranslate;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     * The constructor is private, so this is the only way to get one.
     */
    public synchronized static MessageRecord getInstance() {
        if (messageRecord == null) {
            messageRecord = new MessageRecord();
        }
        return messageRecord;
    }

    private MessageRecord() {
    }

    /**
     * Returns every row with this server id. For an empty id or the "-1" placeholder it returns
     * null rather than an empty list. insertMessage tests the result with CollectionUtils.isEmpty,
     * so it treats both outcomes as no match.
     */
    private List<Message> queryByMessageId(String messageId) {
        if (StringUtils.isNotEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
            MessageDao dao = getWriteableDB().getMessageDao();
            QueryBuilder<Message> queryBuilder = dao.queryBuilder();
            return queryBuilder.where(MessageDao.Properties.Msg_id.eq(messageId)).list();
        } else {
            return null;
        }
    }

    /**
     * Same contract as queryByMessageId, but matched against the local id column.
     */
    private List<Message> queryByLocalId(String localId) {
        if (StringUtils.isNotEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
            MessageDao dao = getWriteableDB().getMessageDao();
            QueryBuilder<Message> queryBuilder = dao.queryBuilder();
            return queryBuilder.where(MessageDao.Properties.Local_id.eq(localId)).list();
        } else {
            return null;
        }
    }

    /**
     * Upserts a message and returns the row id from a fresh insert, or -1. A partner id is
     * required because it becomes the stored, lower-cased conversation id. Existing rows are found
     * by id and then updated (one match), replaced (several matches) or inserted anew (no match).
     */
    public long insertMessage(com.ctrip.dorlevio.lib.model.message.Message message) {

        L.d("enter insertMessage method");
        // Remains -1 on the single-match update path, when the content is null, when no id is
        // effective, and after an exception.
        long result = -1;
        if (null == message || StringUtils.isEmpty(message.getPartnerId())) {
            L.w("insertMessage; param is null");
            return -1;
        }

        try {
            List<Message> existList;
            // Outgoing messages try the local id first and fall back to the server id; incoming
            // messages try the server id first. For example, an outgoing message with local id L
            // and server id "-1" can only be matched by L, because queryByMessageId returns null
            // for "-1".
            if (message.getMessageDirection() == MessageDirection.SEND) {
                existList = queryByLocalId(message.getLocalId());
                if (CollectionUtils.isEmpty(existList)) {
                    existList = queryByMessageId(message.getMessageId());
                }
            } else {
                existList = queryByMessageId(message.getMessageId());
                if (CollectionUtils.isEmpty(existList)) {
                    existList = queryByLocalId(message.getLocalId());
                }
            }

            if (!CollectionUtils.isEmpty(existList)) {

                // Exactly one match: merge into that row instead of inserting. The row keeps its
                // primary key and stored content; only msg_id, direction, send status and read
                // status can change.
                if (existList.size() == 1) {

                    com.ctrip.implus.lib.database.model.Message temp = existList.get(0);
                    if (temp == null) {
                        return -1;
                    }

                    // Fills the server id only when the stored one is missing or "-1" and the
                    // incoming one is real. A server id already on the row is therefore never
                    // replaced on this path.
                    if ((StringUtils.isEmpty(temp.getMsg_id()) || StringUtils.isEquals("-1", temp.getMsg_id()))
                            && (StringUtils.isNotEmpty(message.getMessageId()) && !StringUtils.isEquals("-1", message.getMessageId()))) {
                        temp.setMsg_id(message.getMessageId());
                    }
                    // A null incoming direction is stored as SEND.
                    temp.setDirection((message.getMessageDirection() == null ? MessageDirection.SEND : message.getMessageDirection()).getValue());

                    // A stored SELF_REVOKE send status is kept: it is rewritten only when the
                    // incoming status is also SELF_REVOKE, which writes the same value. Any other
                    // stored status takes the incoming one, and a null incoming status is stored
                    // as SENT.
                    if (temp.getSend_status().intValue() == MessageSendStatus.SELF_REVOKE.getValue()) {
                        if (message.getSendStatus() == MessageSendStatus.SELF_REVOKE) {
                            temp.setSend_status((message.getSendStatus() == null ? MessageSendStatus.SENT : message.getSendStatus()).getValue());
                        }
                    } else {
                        temp.setSend_status((message.getSendStatus() == null ? MessageSendStatus.SENT : message.getSendStatus()).getValue());
                    }

                    // A stored SYSTEM_REVOKE read status is handled the same way. The row is
                    // written after this step, so the msg_id, direction and send-status changes
                    // above are saved either way.
                    if (temp.getRead_status().intValue() == MessageReadStatus.SYSTEM_REVOKE.getValue()) {
                        if (message.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
                            temp.setRead_status((message.getReadStatus() == null ? MessageReadStatus.READ : message.getReadStatus()).getValue());
                        }
                    } else {
                        temp.setRead_status((message.getReadStatus() == null ? MessageReadStatus.READ : message.getReadStatus()).getValue());
                    }
                    // update writes the whole entity by its primary key. result is not assigned on
                    // this path, so the method returns -1 even though the row was saved.
                    getWriteableDB().getMessageDao().update(temp);


                } else { // 存在重复数据时先执行删除操作，然后重新插入数据，保证数据的准确性。
                    // The duplicate rows are deleted in one transaction and a new row is built
                    // from the incoming message. If neither id is effective according to
                    // MessageUtils.effectiveID, nothing is deleted or inserted and -1 is returned.
                    if (MessageUtils.effectiveID(message.getLocalId()) || MessageUtils.effectiveID(message.getMessageId())) {
                        getWriteableDB().getMessageDao().deleteInTx(existList);
                        Message temp = message2Messsage(message);
                        if (temp == null) {
                            return -1;
                        }
                        result = getWriteableDB().getMessageDao().insert(temp);
                    }
                }
            } else {
                // No match: insert only when at least one id is effective. The returned value is
                // the row id that greenDAO's insert gives back.
                if (MessageUtils.effectiveID(message.getLocalId()) || MessageUtils.effectiveID(message.getMessageId())) {
                    Message temp = message2Messsage(message);
                    if (temp == null) {
                        return -1;
                    }
                    result = getWriteableDB().getMessageDao().insert(temp);
                }
            }
            L.d("exit insertMessage method; result = " + result);
        } catch (Exception e) {
            // Any database or conversion exception is logged and swallowed, and result keeps the
            // value it had at that point.
            L.exception(e);
        }
        return result;
    }

    /**
     * Uses the local id when it is non-empty and the server id otherwise. Unlike the private
     * lookups, this does not filter "-1", so a "-1" local id is matched literally. Returns true
     * when one or more rows match.
     */
    public boolean isMessageExist(String localId, String messageId) {
        if (StringUtils.isEmpty(localId) && StringUtils.isEmpty(messageId))
            return false;

        QueryBuilder<Message> _queryBuilder = getReadableDB().getMessageDao().queryBuilder();

        if (StringUtils.isNotEmpty(localId)) {
            _queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
        } else if (StringUtils.isNotEmpty(messageId)) {
            _queryBuilder.where(MessageDao.Properties.Msg_id.eq(messageId));
        }

        return _queryBuilder.count() > 0;
    }

    /**
     * message2Messsage stores conversation ids lower-cased, so the argument is lower-cased before
     * matching. A mixed-case id therefore still finds its rows.
     */
    public boolean isConHasMsgs(String conversationId) {
        if (StringUtils.isEmpty(conversationId))
            return false;
        String _conId = StringUtils.toLowerCase(conversationId);
        QueryBuilder<Message> queryBuilder = getReadableDB().getMessageDao().queryBuilder();
        queryBuilder.where(MessageDao.Properties.Conversation_id.eq(_conId));
        return queryBuilder.count() > 0;
    }

    /**
     * Overwrites direction, send status and read status on every row matching the message, storing
     * SEND, SENT and READ for null values. Unlike insertMessage, this keeps no revoke status, and
     * it inserts nothing when no row matches.
     */
    public void updateMessageStatus(com.ctrip.dorlevio.lib.model.message.Message message) {

        L.d("enter updateMessageStatus method");
        if (null == message || StringUtils.isEmpty(message.getPartnerId())) {
            L.w("updateMessageStatus; param is null");
            return;
        }

        if (StringUtils.isEmpty(message.getMessageId()) && StringUtils.isEmpty(message.getLocalId())) {
            L.w("updateMessageStatus; param is null");
            return;
        }
        try {
            List<Message> existList = null;

            // Here the server id takes precedence over the local id whatever the direction. If
            // both are empty or "-1", existList stays null and the method returns without writing.
            if (StringUtils.isNotEmpty(message.getMessageId()) && !StringUtils.isEquals("-1", message.getMessageId())) {
                existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(message.getMessageId())).list();
            } else {
                if (StringUtils.isNotEmpty(message.getLocalId()) && !StringUtils.isEquals("-1", message.getLocalId())) {
                    existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(message.getLocalId())).list();
                }
            }


            if (CollectionUtils.isEmpty(existList)) {
                return;
            }

            // A single row is saved with update. Several rows are changed in memory and saved
            // together with updateInTx, so they are written in one transaction.
            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setDirection((message.getMessageDirection() == null ? MessageDirection.SEND : message.getMessageDirection()).getValue());
                    temp.setSend_status((message.getSendStatus() == null ? MessageSendStatus.SENT : message.getSendStatus()).getValue());
                    temp.setRead_status((message.getReadStatus() == null ? MessageReadStatus.READ : message.getReadStatus()).getValue());
                    getWriteableDB().getMessageDao().update(temp);
                }

            } else {
                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setDirection((message.getMessageDirection() == null ? MessageDirection.SEND : message.getMessageDirection()).getValue());
                        temp.setSend_status((message.getSendStatus() == null ? MessageSendStatus.SENT : message.getSendStatus()).getValue());
                        temp.setRead_status((message.getReadStatus() == null ? MessageReadStatus.READ : message.getReadStatus()).getValue());
                    }
                }

                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }

    /**
     * Returns up to limit messages with msg_time at or before leBeginMessageTime, newest first.
     * Returns null when nothing matches or an error occurs. An empty conversation id, a time of 0
     * or less, or a limit of 0 or less each drops that filter. Example: conversation "AbC", time
     * 1000, limit 20 matches conversation_id "abc" with msg_time <= 1000 and returns the 20 latest
     * such rows.
     */
    public List<com.ctrip.dorlevio.lib.model.message.Message> queryMessages(String conversationId, long leBeginMessageTime, int limit) {
        try {

            MessageDao messageDao = getWriteableDB().getMessageDao();
            QueryBuilder<com.ctrip.implus.lib.database.model.Message> queryBuilder = messageDao.queryBuilder();
            if (StringUtils.isNotEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }
            if (leBeginMessageTime > 0) {
                queryBuilder.where(MessageDao.Properties.Msg_time.le(leBeginMessageTime));
            }
            queryBuilder.orderDesc(MessageDao.Properties.Msg_time);
            if (limit > 0) {
                queryBuilder.limit(limit);
            }

            List<com.ctrip.implus.lib.database.model.Message> list = queryBuilder.build().list();

            if (list != null && list.size() > 0) {
                List<com.ctrip.dorlevio.lib.model.message.Message> result = new ArrayList<>();

                //翻译消息时，需要先确定是否支持自动翻译
                isSupportAutoTranslate = DorleVioSettingManager.getInstance().isSupportAutoTranslate();

                //从cons表中获取会话所属bizType，再通过bizType判断是否需要翻译消息
                Conversation conversation = ConversationRecord.getInstance().queryConversation(conversationId);
                // The flags are written to the static fields before any row is converted, because
                // message2Messsage reads them during the loop. They are refreshed only when rows
                // were found. The conversation lookup receives the id as passed, not lower-cased.
                // With no stored conversation, no translations are restored for this batch.
                if (conversation != null) {
                    isAutoTranslateByBizType = DorleVioSettingManager.getInstance().isSupportTranslate(conversation.getBizType());
                } else {
                    isAutoTranslateByBizType = false;
                }

                // Each row goes through the database-to-model overload, which returns null only
                // for a null row.
                for (com.ctrip.implus.lib.database.model.Message message : list) {
                    result.add(message2Messsage(message));
                }
                return result;
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Finds one message by local id, or by server id when the local id is empty or "-1". Returns
     * null if both ids are unusable, nothing matches, or the query fails.
     */
    public com.ctrip.dorlevio.lib.model.message.Message queryMessageById(String localId, String messageId) {
        if (StringUtils.isEmpty(localId) && StringUtils.isEmpty(messageId)) {
            return null;
        }

        try {

            MessageDao messageDao = getWriteableDB().getMessageDao();
            QueryBuilder<com.ctrip.implus.lib.database.model.Message> queryBuilder = messageDao.queryBuilder();

            if (StringUtils.isNotEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
            } else if (StringUtils.isNotEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
                queryBuilder.where(MessageDao.Properties.Msg_id.eq(messageId));
            } else {
                return null;
            }

            // limit(1) keeps greenDAO's unique() from throwing when the same id is stored on more
            // than one row. unique() returns null when there is no row, and message2Messsage
            // passes that null through.
            queryBuilder.limit(1);
            return message2Messsage(queryBuilder.build().unique());
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Pages messages by primary key rather than by time. It returns rows with an id at or below
     * maxMessageId, highest id first, optionally narrowed to a time window and a message type.
     * Returns null when empty or on error. It does not refresh the translation flags, so
     * translations follow whatever queryMessages last set.
     */
    public List<com.ctrip.dorlevio.lib.model.message.Message> queryMessagesWithType(String conversationId, long maxMessageId, int limit, long startTime, long endTime, MessageType messageType) {
        try {

            MessageDao messageDao = getWriteableDB().getMessageDao();
            QueryBuilder<com.ctrip.implus.lib.database.model.Message> queryBuilder = messageDao.queryBuilder();
            if (StringUtils.isNotEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }
            // -1 means no upper key. It becomes Integer.MAX_VALUE so that the id filter below can
            // still be applied unconditionally. Any other value, including another negative
            // number, is used as given.
            if (maxMessageId == -1) {
                maxMessageId = Integer.MAX_VALUE;
            }

            // Both time bounds are inclusive, and each is skipped when it is 0 or less. For
            // example, startTime 100 with endTime 0 keeps msg_time >= 100 with no upper limit.
            if (startTime > 0) {
                queryBuilder.where(MessageDao.Properties.Msg_time.ge(startTime));
            }

            if (endTime > 0) {
                queryBuilder.where(MessageDao.Properties.Msg_time.le(endTime));
            }

            if (messageType != null) {
                queryBuilder.where(MessageDao.Properties.Msg_type.eq(messageType.getValue()));
            }

            queryBuilder.where(MessageDao.Properties.Id.le(maxMessageId));

            queryBuilder.orderDesc(MessageDao.Properties.Id);
            if (limit > 0) {
                queryBuilder.limit(limit);
            }
            List<com.ctrip.implus.lib.database.model.Message> list = queryBuilder.build().list();

            if (list != null && list.size() > 0) {
                List<com.ctrip.dorlevio.lib.model.message.Message> result = new ArrayList<>();

                for (com.ctrip.implus.lib.database.model.Message message : list) {
                    result.add(message2Messsage(message));
                }
                return result;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return null;
    }

    /**
     * Sets only the send status, on rows matching the server id, or the local id when the server
     * id is empty or "-1". Returns false for a null status, no usable id, no match or an
     * exception, and true once the rows are saved.
     */
    public boolean updateSendStatus(MessageSendStatus sendStatus, String localId, String messageId) {
        if (null == sendStatus || (StringUtils.isEmpty(localId) && StringUtils.isEmpty(messageId))) {
            return false;
        }
        boolean result = false;
        try {
            List<Message> existList = null;

            if (StringUtils.isNotEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
                existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();
            } else {
                if (StringUtils.isNotEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                    existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(localId)).list();
                }
            }

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setSend_status(sendStatus.getValue());
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {
                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setSend_status(sendStatus.getValue());
                    }
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
            }
            result = true;
        } catch (Exception e) {
            L.exception(e);
        }

        return result;
    }

    /**
     * Attaches a server id to every row carrying this local id. Returns false for an empty server
     * id, an empty or "-1" local id, no match, or an exception. The new server id itself is not
     * checked against "-1".
     */
    public boolean updateMessageId(String messageId, String localId) {
        if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(localId) || StringUtils.isEquals("-1", localId))
            return false;

        // Starts true; only an empty match or a caught exception turns it false.
        boolean result = true;
        try {

            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(localId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setMsg_id(messageId);
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setMsg_id(messageId);
                    }
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
            result = false;
        }

        return result;
    }

    /**
     * Rewrites conversation_type on rows with this server id. getUnReadMsgCountWithConType counts
     * non-group types by this column, so changing it moves the message between those counts.
     */
    public boolean updateMessageConType(String messageId, ConversationType conversationType) {
        if (StringUtils.isEquals("-1", messageId) || StringUtils.isEmpty(messageId) || null == conversationType)
            return false;

        boolean result = true;
        try {

            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setConversation_type(conversationType.getValue());
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setConversation_type(conversationType.getValue());
                    }
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
            result = false;
        }

        return result;
    }

    /**
     * Marks the conversation's messages as READ, skipping rows that are already READ or carry
     * OTHER_REVOKE or SYSTEM_REVOKE, so revoked messages keep their status. Each row is updated
     * separately, not in one transaction. Returns true even when no row needed changing, and false
     * only for an empty id or an exception.
     */
    public boolean updateReadStatusAsRead(String conversationId) {
        if (StringUtils.isEmpty(conversationId))
            return false;

        boolean result = false;
        try {

            List<Message> messages = getReadableDB().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.READ.getValue()))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.OTHER_REVOKE.getValue()))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.SYSTEM_REVOKE.getValue()))
                    .list();
            if (messages != null && messages.size() > 0) {
                for (Message message : messages) {
                    message.setRead_status(MessageReadStatus.READ.getValue());
                    getWriteableDB().getMessageDao().update(message);
                }
            }
            result = true;
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return result;
    }

    /**
     * 根据messageId更新消息的已读状态
     * @param conversationId 会话Id
     * @param messageId 不大于该messageId的消息设为已读
     */
    public void updateReadStatusAsRead(String conversationId, String messageId) {
        // Unlike the one-argument overload, this method has no try/catch, so a database exception
        // reaches the caller. The same READ and revoke exclusions apply. The message id bound is
        // evaluated by the database's <= comparison on the msg_id column.
        if (StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(messageId)) {
            return;
        }

        String conversationIdLowCase = StringUtils.toLowerCase(conversationId);

        MessageDao messageDao = getWriteableDB().getMessageDao();
        QueryBuilder<Message> queryBuilder = messageDao.queryBuilder()
                .where(MessageDao.Properties.Conversation_id.eq(conversationIdLowCase))
                .where(MessageDao.Properties.Msg_id.le(messageId))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.READ.getValue()))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.OTHER_REVOKE.getValue()))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.SYSTEM_REVOKE.getValue()));

        List<Message> messageList = queryBuilder.list();
        if (CollectionUtils.isNotEmpty(messageList)) {
            for (Message message : messageList) {
                message.setRead_status(MessageReadStatus.READ.getValue());
                messageDao.update(message);
            }
        }
    }

    /**
     * Sets the given read status on rows found by local id, or by server id when the local id is
     * empty or "-1"; this is the reverse of updateSendStatus's precedence. Returns true only when
     * at least one row was found and saved.
     */
    public boolean updateReadStatus(MessageReadStatus readStatus, String localId, String messageId) {
        if (null == readStatus || (StringUtils.isEmpty(localId) && StringUtils.isEmpty(messageId))) {
            return false;
        }

        try {
            QueryBuilder<Message> queryBuilder = getWriteableDB().getMessageDao().queryBuilder();

            if (StringUtils.isNotEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
            } else if (StringUtils.isNotEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
                queryBuilder.where(MessageDao.Properties.Msg_id.eq(messageId));
            } else {
                return false;
            }

            List<Message> list = queryBuilder.list();
            if (CollectionUtils.isNotEmpty(list)) {

                if (list.size() == 1) {
                    Message temp = list.get(0);
                    temp.setRead_status(readStatus.getValue());
                    getWriteableDB().getMessageDao().update(temp);
                } else if (list.size() > 1) {
                    for (Message temp : list) {
                        if (temp != null)
                            temp.setRead_status(readStatus.getValue());
                    }
                    getWriteableDB().getMessageDao().updateInTx(list);
                }
                return true;
            }
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * Sets every non-READ receipt status in the conversation to READ in one transaction. Returns
     * true only when at least one row changed, whereas updateReadStatusAsRead also returns true
     * when nothing matched.
     */
    public boolean updateReceiptStatusAsRead(String conversationId) {
        if (StringUtils.isEmpty(conversationId))
            return false;

        boolean result = false;
        try {

            QueryBuilder<Message> queryBuilder = getReadableDB().getMessageDao().queryBuilder();

            List<Message> existList = queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId))).where(MessageDao.Properties.Receipt_status.notEq(MessageReceiptStatus.READ.getValue())).list();

            if (CollectionUtils.isNotEmpty(existList)) {

                for (Message temp : existList) {

                    if (temp != null)
                        temp.setReceipt_status(MessageReceiptStatus.READ.getValue());
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
                result = true;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return result;
    }

    /**
     * True only when a row with this conversation and server id exists and its receipt status
     * equals READ. Missing rows, empty arguments and errors all give false.
     */
    public boolean getReceiptStatusIsRead(String conversationId, String messageId) {
        if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(conversationId))
            return false;

        boolean result = false;
        try {
            QueryBuilder<Message> queryBuilder = getReadableDB().getMessageDao().queryBuilder();

            Message message = queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId))).where(MessageDao.Properties.Msg_id.eq(messageId)).limit(1).unique();
            if (message != null) {
                result = message.getReceipt_status() == MessageReceiptStatus.READ.getValue();
            }

        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return result;
    }

    /**
     * Stores the play status on every row with this server id. Unlike the content updaters, this
     * does not reject "-1" up front, so it is looked up literally.
     */
    public boolean updateMsgStatus(String messageId, MessagePlayStatus playStatus) {
        if (StringUtils.isEmpty(messageId) || null == playStatus)
            return false;

        boolean result = true;
        try {

            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setPlay_status(playStatus.getValue());
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setPlay_status(playStatus.getValue());
                    }
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
            result = false;
        }

        return result;
    }

    /**
     * Replaces the serialized content of rows with this server id with the audio message's
     * serialization. Other columns, msg_type included, are left unchanged.
     */
    public boolean updateAudioMessage(String messageId, AudioMessage audioMessage) {
        if (StringUtils.isEquals("-1", messageId) || StringUtils.isEmpty(messageId) || null == audioMessage) {
            return false;
        }
        boolean result = true;
        try {
            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setContent(audioMessage.serialMessageContent());
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setContent(audioMessage.serialMessageContent());
                    }
                }

                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
            result = false;
        }
        return result;
    }

    /**
     * Does the same as updateAudioMessage for any content type. msg_type is not updated, and
     * message2Messsage chooses the parser from msg_type, so the new content needs to match the
     * stored type to read back.
     */
    public boolean updateMsgContent(String messageId, MessageContent content) {
        if (StringUtils.isEquals("-1", messageId) || StringUtils.isEmpty(messageId) || null == content)
            return false;

        boolean result = true;
        try {
            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return false;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setContent(content.serialMessageContent());
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setContent(content.serialMessageContent());
                    }
                }
                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
            result = false;
        }

        return result;
    }

    /**
     * Finds the row by local id, parses its content as a video message, sets the new url and
     * cover, and saves the reserialized content. greenDAO's unique() throws when more than one row
     * matches. That, a failing cast, or any other exception is logged and gives false, as do no
     * match and any empty argument.
     */
    public boolean updateVideoMsgContent(String localId, String url, String cover) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(localId) || TextUtils.equals("-1", localId))
            return false;

        try {
            Message message = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(localId)).build().unique();
            if (message != null) {
                VideoMessage videoMessage = (VideoMessage) VideoMessage.obtainMessageContent(message.getContent());
                videoMessage.setUrl(url);
                videoMessage.setCover(cover);
                message.setContent(videoMessage.serialMessageContent());
                getWriteableDB().getMessageDao().update(message);
                return true;
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return false;


    }

    /**
     * 更新消息创建时间为某个时间
     */
    public void updateMessageSendTime(long timeStamp, String localId) {
        // Only positive timestamps are applied, and rows are found by local id only. queryMessages
        // and getLatestMessage order by msg_time, so changing it moves the message in their
        // results.
        if (timeStamp <= 0 || StringUtils.isEmpty(localId) || StringUtils.isEquals("-1", localId))
            return;

        try {

            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(localId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setMsg_time(timeStamp);
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setMsg_time(timeStamp);
                    }
                }

                getWriteableDB().getMessageDao().updateInTx(existList);

            }
        } catch (Exception e) {
            L.exception(e);
        }

    }

    /**
     * Stores the serialized translation in the description column of rows with this server id.
     * message2Messsage reads it back only while both static translation flags are true.
     */
    public void updateMessageTranslateInfo(String messageId, TranslateMsgModel translateMsgModel) {
        if (StringUtils.isEmpty(messageId) || StringUtils.isEquals("-1", messageId) || null == translateMsgModel)
        {
            return;
        }

        try {

            List<Message> existList = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).list();

            if (CollectionUtils.isEmpty(existList)) {
                return;
            }

            if (existList.size() == 1) {
                Message temp = existList.get(0);
                if (temp != null) {
                    temp.setDescription(TranslateMsgModel.serialTranslateMsg(translateMsgModel));
                    getWriteableDB().getMessageDao().update(temp);
                }
            } else {

                for (Message temp : existList) {
                    if (temp != null) {
                        temp.setDescription(TranslateMsgModel.serialTranslateMsg(translateMsgModel));
                    }
                }

                getWriteableDB().getMessageDao().updateInTx(existList);
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }

    /**
     * Counts the conversation's rows whose read status is exactly UNREAD; other statuses are not
     * counted. Returns 0 for an empty id or on error.
     */
    public long getUnReadMessageCount(String conversationId) {
        if (StringUtils.isEmpty(conversationId))
            return 0;
        long count = 0;
        try {

            QueryBuilder<Message> queryBuilder = getReadableDB().getMessageDao().queryBuilder();

            queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            queryBuilder.where(MessageDao.Properties.Read_status.eq(MessageReadStatus.UNREAD.getValue()));
            count = queryBuilder.count();
        } catch (Exception e) {
            L.exception(e);
        }
        return count;
    }

    /**
     * GROUP is counted through a join with the conversation table in
     * getUnReadMsgCountWithGroupCon. Every other type is counted from the message row's own
     * conversation_type column. A null type gives 0.
     */
    public long getUnReadMsgCountWithConType(ConversationType conversationType) {
        if (null == conversationType)
            return 0;
        long count = 0;
        if (conversationType == ConversationType.GROUP)
            return getUnReadMsgCountWithGroupCon();

        try {

            QueryBuilder<Message> queryBuilder = getReadableDB().getMessageDao().queryBuilder();
            queryBuilder.where(MessageDao.Properties.Conversation_type.eq(conversationType.getValue()));
            queryBuilder.where(MessageDao.Properties.Read_status.eq(MessageReadStatus.UNREAD.getValue()));
            count = queryBuilder.count();
        } catch (Exception e) {
            L.exception(e);
        }
        return count;
    }


    /**
     * Counts unread messages across all conversations, but only those whose conversation_id equals
     * the target_id of some row in the conversation table. Messages with no stored conversation
     * are left out. Column names come from the DAO properties, while the table names are written
     * out literally.
     */
    public long getUnReadMsgCount() {
        long count = 0;

        StringBuffer sb1 = new StringBuffer();
        sb1.append("SELECT COUNT(*) FROM ")
                .append("message ")
                .append("AS msg ")
                .append("WHERE ")
                .append(MessageDao.Properties.Read_status.columnName + "=" + MessageReadStatus.UNREAD.getValue() + " ")
                .append("AND EXISTS (SELECT 1 FROM ")
                .append("conversation ")
                .append("AS con ")
                .append("WHERE ")
                .append("msg." + MessageDao.Properties.Conversation_id.columnName)
                .append("=")
                .append("con." + ConversationDao.Properties.Target_id.columnName)
                .append(")");

        // The built statement reads SELECT COUNT(*) FROM message AS msg WHERE <read
        // column>=<UNREAD value> AND EXISTS (SELECT 1 FROM conversation AS con WHERE
        // msg.<conversation id column>=con.<target id column>).
        String sql = sb1.toString();

        L.d("getUnReadMsgCountWithGroupCon sql = " + sql);

        // rawQuery runs before the try, so an exception it throws reaches the caller instead of
        // returning 0. After that point, the finally block closes the cursor on every path.
        Cursor cursor = getWriteableDB().getDatabase().rawQuery(sql, null);


        try {
            // COUNT(*) without GROUP BY yields exactly one row, so moveToFirst succeeds and column
            // 0 holds the count.
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }

        } catch (Exception e) {
            L.exception(e);
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Works like getUnReadMsgCount, but compares the read status with a literal written into the
     * SQL. The EXISTS subquery also requires the conversation row's type to be GROUP, so the
     * conversation table decides the type rather than the message's conversation_type.
     */
    private long getUnReadMsgCountWithGroupCon() {
        long result = 0;


        StringBuffer sb1 = new StringBuffer();
        sb1.append("SELECT COUNT(*) FROM ")
                .append("message ")
                .append("AS msg ")
                .append("WHERE ")
                .append(MessageDao.Properties.Read_status.columnName)
                .append("=0 ")
                .append("AND EXISTS (SELECT 1 FROM ")
                .append("conversation ")
                .append("AS con ")
                .append("WHERE ")
                .append("msg." + MessageDao.Properties.Conversation_id.columnName)
                .append("=")
                .append("con." + ConversationDao.Properties.Target_id.columnName + " ")
                .append("AND ")
                .append("con." + ConversationDao.Properties.Type.columnName + "=" + ConversationType.GROUP.getValue())
                .append(")");

        String sql = sb1.toString();

        L.d("getUnReadMsgCountWithGroupCon sql = " + sql);

        Cursor cursor = getWriteableDB().getDatabase().rawQuery(sql, null);


        try {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }

        } catch (Exception e) {
            L.exception(e);
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the message with the largest msg_time in the conversation, or across all
     * conversations when the id is empty. Returns null when there is none or on error. When
     * several rows share that msg_time, the database's return order decides which one is chosen.
     */
    public com.ctrip.dorlevio.lib.model.message.Message getLatestMessage(String conversationId) {
        com.ctrip.dorlevio.lib.model.message.Message message = null;
        try {

            QueryBuilder<com.ctrip.implus.lib.database.model.Message> queryBuilder = getWriteableDB().getMessageDao().queryBuilder();

            if (StringUtils.isNotEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }
            queryBuilder.orderDesc(MessageDao.Properties.Msg_time);
            queryBuilder.limit(1);
            com.ctrip.implus.lib.database.model.Message tmo = queryBuilder.build().unique();

            message = message2Messsage(tmo);
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return message;
    }

    /**
     * Same as the one-argument overload, but bounded to msg_time at or before leBeginMessageTime.
     * Any nonzero value, including a negative one, applies the bound, whereas queryMessages
     * applies it only for positive values.
     */
    public com.ctrip.dorlevio.lib.model.message.Message getLatestMessage(String conversationId, long leBeginMessageTime) {
        com.ctrip.dorlevio.lib.model.message.Message message = null;
        try {
            QueryBuilder<com.ctrip.implus.lib.database.model.Message> queryBuilder = getWriteableDB().getMessageDao().queryBuilder();
            if (StringUtils.isNotEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }
            if (leBeginMessageTime != 0) {
                queryBuilder.where(MessageDao.Properties.Msg_time.le(leBeginMessageTime));
            }
            queryBuilder.orderDesc(MessageDao.Properties.Msg_time);
            queryBuilder.limit(1);
            com.ctrip.implus.lib.database.model.Message tmo = queryBuilder.build().unique();
            message = message2Messsage(tmo);
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return message;
    }

    /**
     * Deletes rows by server id one at a time, skipping empty and "-1" ids, then reports SUCCESS
     * to the callback. The deletions are not in a transaction. If one lookup throws, for instance
     * because unique() finds several rows with that id, earlier deletions stay and the callback
     * receives FAILED.
     */
    public void deleteMessages(List<String> messageIds, final ResultCallBack<Boolean> resultCallBack) {
        // An empty or null list with a callback present reports FAILED immediately.
        if ((null == messageIds || messageIds.size() == 0) && null != resultCallBack) {
            resultCallBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            return;
        }
        try {

            for (String messageId : messageIds) {
                if (StringUtils.isEmpty(messageId) || StringUtils.isEquals("-1", messageId))
                    continue;

                com.ctrip.implus.lib.database.model.Message tmo = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(messageId)).unique();
                if (tmo != null) {
                    getWriteableDB().getMessageDao().delete(tmo);
                }
            }

            if (null != resultCallBack) {
                resultCallBack.onResult(ResultCallBack.StatusCode.SUCCESS, true, null);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
            if (null != resultCallBack) {
                resultCallBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            }
        }
    }

    /**
     * Deletes the single row with this local id in the lower-cased conversation, and reports
     * SUCCESS even when no row matches. Several matches make unique() throw, which reports FAILED.
     */
    public void deleteMessageByLocalId(String conversationId, String localId, final ResultCallBack<Boolean> resultCallBack) {
        if ((StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(localId)) && null != resultCallBack) {
            resultCallBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            return;
        }
        try {
            com.ctrip.implus.lib.database.model.Message tmo = getReadableDB().getMessageDao().queryBuilder().where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId))).where(MessageDao.Properties.Local_id.eq(localId)).unique();
            if (tmo != null) {
                getWriteableDB().getMessageDao().delete(tmo);
            }

            if (null != resultCallBack) {
                resultCallBack.onResult(ResultCallBack.StatusCode.SUCCESS, true, null);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
            if (null != resultCallBack) {
                resultCallBack.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            }
        }
    }

    /**
     * Builds a database entity from a model message. Returns null for a null model or for a model
     * without content. The conversation id, sender and receiver are lower-cased so that the
     * lower-cased queries in this class match them.
     */
    public static Message message2Messsage(com.ctrip.dorlevio.lib.model.message.Message model) {
        if (model != null) {
            MessageContent content = model.getContent();
            Message message = new Message();
            message.setLocal_id(model.getLocalId());
            message.setMsg_id(model.getMessageId());
            if (StringUtils.isNotEmpty(model.getPartnerId()))
                message.setConversation_id(StringUtils.toLowerCase(model.getPartnerId()));
            ConversationType type = model.getConversationType();
            // Null values get defaults: GROUP here, then SEND, SENT, READ and PLAY, and UNREAD for
            // the receipt status below.
            message.setConversation_type((type == null ? ConversationType.GROUP : type).getValue());
            message.setMsg_from(StringUtils.toLowerCase(model.getMessageFromId()));
            message.setMsg_to(StringUtils.toLowerCase(model.getMessageToId()));


            // A single msg_time column holds both times: the send time for SEND, and the received
            // time for any other direction, null included.
            if (model.getMessageDirection() == MessageDirection.SEND) {
                message.setMsg_time(model.getSendTime());
            } else {
                message.setMsg_time(model.getReceivedTime());
            }
            message.setDirection((model.getMessageDirection() == null ? MessageDirection.SEND : model.getMessageDirection()).getValue());
            message.setSend_status((model.getSendStatus() == null ? MessageSendStatus.SENT : model.getSendStatus()).getValue());
            message.setRead_status((model.getReadStatus() == null ? MessageReadStatus.READ : model.getReadStatus()).getValue());
            message.setPlay_status((model.getPlayStatus() == null ? MessagePlayStatus.PLAY : model.getPlayStatus()).getValue());

            message.setReceipt_status((model.getReceiptStatus() == null ? MessageReceiptStatus.UNREAD : model.getReceiptStatus()).getValue());
            message.setReceipt_time(model.getReceiptTime());

            // This conversion always sets is_delete to 0.
            message.setIs_delete(0);
            message.setThread_id(model.getThreadId());
            message.setBiz_type(model.getBizType());

            // Checked after the other fields are filled, so a null content discards the partly
            // built entity; insertMessage turns that null into -1.
            if (content == null)
                return null;

            message.setContent(content.serialMessageContent());


            //翻译字段 data结构体 不做任何翻译操作 插入的时候直接持久化模型
            if (model.getTranslateContent() != null) {
                message.setDescription(TranslateMsgModel.serialTranslateMsg(model.getTranslateContent()));
            }

            // The first matching instanceof check decides msg_type. Content of any other class
            // leaves msg_type unset here, and the reverse conversion then restores no content.
            if (content instanceof TextMessage) {
                message.setMsg_type(MessageType.TEXT.getValue());
            } else if (content instanceof ImageMessage) {
                message.setMsg_type(MessageType.IMAGE.getValue());
            } else if (content instanceof VideoMessage) {
                message.setMsg_type(MessageType.VIDEO.getValue());
            } else if (content instanceof LocationMessage) {
                message.setMsg_type(MessageType.LOCATION.getValue());
            } else if (content instanceof AudioMessage) {
                message.setMsg_type(MessageType.AUDIO.getValue());
            } else if (content instanceof FileMessage) {
                message.setMsg_type(MessageType.FILE.getValue());
            } else if (content instanceof CustomMessage) {
                message.setMsg_type(MessageType.CUSTOM.getValue());
            } else if (content instanceof SystemMessage) {
                message.setMsg_type(MessageType.SYSTEM.getValue());
            } else if (content instanceof CustomSystemMessage) {
                message.setMsg_type(MessageType.CUSTOM_SYSTEM.getValue());
            } else if (content instanceof CardMessage) {
                message.setMsg_type(MessageType.CARD.getValue());
            }
            return message;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds a model message from a row, including its primary key through setId, and returns
     * null for a null row. Stored integers are mapped back through each enum's fromValue, or
     * statusOfValue for the play status.
     */
    public static com.ctrip.dorlevio.lib.model.message.Message message2Messsage(com.ctrip.implus.lib.database.model.Message model) {
        if (model != null) {
            com.ctrip.dorlevio.lib.model.message.Message message = new com.ctrip.dorlevio.lib.model.message.Message();
            message.setPartnerId(model.getConversation_id());
            message.setConversationType(ConversationType.fromValue(model.getConversation_type()));
            message.setMessageId(model.getMsg_id());
            message.setLocalId(model.getLocal_id());
            message.setId(model.getId());
            message.setMessageDirection(MessageDirection.fromValue(model.getDirection()));
            // Mirrors the forward conversion: msg_time becomes the send time for SEND rows and the
            // received time otherwise, and the other time is left unset.
            if (model.getDirection() == MessageDirection.SEND.getValue()) {
                message.setSendTime(model.getMsg_time());
            } else {
                //接受-时才会更新message的receivedTime
                message.setReceivedTime(model.getMsg_time());
            }
            message.setMessageFromId(model.getMsg_from());
            message.setMessageToId(model.getMsg_to());
            message.setSendStatus(MessageSendStatus.fromValue(model.getSend_status()));
            message.setReadStatus(MessageReadStatus.fromValue(model.getRead_status()));
            message.setPlayStatus(MessagePlayStatus.statusOfValue(model.getPlay_status()));
            message.setReceiptStatus(MessageReceiptStatus.fromValue(model.getReceipt_status()));
            message.setReceiptTime(model.getReceipt_time());
            message.setThreadId(model.getThread_id());
            message.setBizType(model.getBiz_type());


            // The translation is restored only when description is non-empty and both static flags
            // are true. The flags hold whatever queryMessages last stored, and are false before
            // its first call that finds rows.
            if (StringUtils.isNotEmpty(model.getDescription())) {
                if (isSupportAutoTranslate && isAutoTranslateByBizType) {
                    message.setTranslateContent(TranslateMsgModel.obtainTranslateMsg(model.getDescription()));
                }
            }
            // msg_type chooses the parser for the serialized content. System messages are rebuilt
            // with SystemMessage.obtain and the SYSTEM_DEFAULT type. A type matching none of these
            // branches leaves the content null.
            if (model.getMsg_type() == MessageType.TEXT.getValue()) {
                message.setContent(TextMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.IMAGE.getValue()) {
                message.setContent(ImageMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.VIDEO.getValue()) {
                message.setContent(VideoMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.LOCATION.getValue()) {
                message.setContent(LocationMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.AUDIO.getValue()) {
                message.setContent(AudioMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.FILE.getValue()) {
                message.setContent(FileMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.CUSTOM.getValue()) {
                message.setContent(CustomMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.SYSTEM.getValue()) {
                message.setContent(SystemMessage.obtain(model.getContent(), SystemMessageType.SYSTEM_DEFAULT));
            } else if (model.getMsg_type() == MessageType.CUSTOM_SYSTEM.getValue()) {
                message.setContent(CustomSystemMessage.obtainMessageContent(model.getContent()));
            } else if (model.getMsg_type() == MessageType.CARD.getValue()) {
                message.setContent(CardMessage.obtainMessageContent(model.getContent()));
            }
            return message;
        } else {
            return null;
        }
    }

}
