/*
 * Persists chat messages in a local greenDAO table and reads them back, converting between the
 * app-level Message model and the Message2 row entity. toEntity and toMessage define a fixed
 * column mapping: partner id, conversation type, ids, direction, statuses, citation JSON,
 * translation and serialized content are each kept in a specific Message2 field. Every insert,
 * query and update here goes through that mapping, so all of them must agree on it. Most lookups
 * locate rows by local id or message id and treat an empty id or "-1" as absent. The two static
 * translation flags are set by getMessages and read by toMessage, so translation content appears
 * only after getMessages has run with both flags true.
 */
package app.agent;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.database.model.MessageDao;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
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
import com.ctrip.implus.lib.database.record.ConversationRecord;

import app.chat2.ChatConfig;
import app.dao.Message2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * A process-wide singleton reached through getInstance. Queries go through the read or write
 * session returned by the base class, and writes always go through the write session. Most public
 * methods catch exceptions and report failure through a return value instead of throwing.
 */
public class MessageDbManager extends AgentDaoBase {
    private MessageDbManager() {
    }

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static MessageDbManager instance;
    /**
     * Auto-translation switch copied from ChatConfig on each getMessages call that finds rows.
     * Being static, it keeps its last value for later toMessage calls from any method. It starts
     * as false.
     */
    private static boolean translateEnabled;
    /**
     * Whether the current conversation's business type allows translation. It is refreshed only
     * when getMessages finds the conversation; otherwise the previous value stays. toMessage
     * attaches translation only when this flag and translateEnabled are both true.
     */
    private static boolean translateForBiz;

    /**
     * The method is synchronized, so two threads that race on the first call still end up with a
     * single instance.
     */
    public static synchronized MessageDbManager getInstance() {
        if(instance == null)
            instance = new MessageDbManager();
        return instance;
    }

    /**
     * Returns every row whose Msg_id equals msgId, or null for an empty id or the "-1"
     * placeholder. The caller then falls back to the local-id lookup.
     */
    private List<Message2> queryByMsgId(String msgId) {
        List<Message2> messages;
        // "-1" is how an id that has not been assigned yet appears here, so it must not be used to
        // match rows.
        if (!TextUtils.isEmpty(msgId) && !StringUtils.isEquals("-1", msgId)) {
            messages = getWriteSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Msg_id.eq(msgId))
                    .list();
        } else {
            messages = null;
        }
        return messages;
    }

    /**
     * The local-id counterpart of queryByMsgId: it returns matching rows, or null when localId is
     * empty or "-1".
     */
    private List<Message2> queryByLocalId(String localId) {
        List<Message2> messages;
        if (!TextUtils.isEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
            messages = getWriteSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Local_id.eq(localId))
                    .list();
        } else {
            messages = null;
        }
        return messages;
    }

    /**
     * Inserts with no duplicate check and returns the new row id, or -1 when toEntity gives null
     * (a null message or missing content). Only replaceMessage calls it, after clearing old rows.
     */
    private long insertNewMessage(Message message) {
        Message2 entity = toEntity(message);
        if (entity == null) {
            return -1;
        }

        return getWriteSession().getMessageDao().insert(entity);
    }

    /**
     * 解析实体类对象
     */
    public static Message toMessage(Message2 entity) {
        // A null entity gives null, which lets getMessage and getLatestMessage pass an empty query
        // result straight through.
        if (entity != null) {
            Message message = new Message();

            // The column mapping here must be the exact inverse of toEntity. For example, the
            // partner id is read from the content column, and the send status from the read-state
            // column.
            message.setPartnerId(entity.getContent());
            message.setConversationType(ConversationType.fromValue(entity.getMsgType()));
            message.setMessageId(entity.getReceiver());
            message.setLocalId(entity.getSender());
            message.setId(entity.getMsgId());
            message.setMessageDirection(MessageDirection.fromValue(entity.getSendStatus()));
            // A single creation-time column stores either time. For an outgoing row it becomes the
            // send time, and for an incoming row the received time, following how toEntity chose
            // the value.
            if (entity.getSendStatus() == MessageDirection.SEND.getValue()) {
                message.setSendTime(entity.getCreateTime());
            } else {
                message.setReceivedTime(entity.getCreateTime());
            }
            message.setMessageFromId(entity.getMediaUrl());
            message.setMessageToId(entity.getTimeText());
            message.setSendStatus(MessageSendStatus.fromValue(entity.getReadState()));
            message.setReadStatus(MessageReadStatus.fromValue(entity.getRetryCount()));
            message.setPlayStatus(MessagePlayStatus.statusOfValue(entity.getIsDeleted()));
            message.setReceiptStatus(MessageReceiptStatus.fromValue(entity.getAckState()));
            message.setReceiptTime(entity.getServerTime());
            message.setThreadId(entity.getFileName());
            message.setBizType(entity.getExt1());
            message.setCiteMsgId(entity.getReserved1());
            // toEntity always writes String.valueOf(receiptRange), so a range of 3 is stored as
            // "3" and read back as 3. A missing value reads as 0. Text that is not a number throws
            // NumberFormatException here.
            message.setReceiptRange(TextUtils.isEmpty(entity.getReserved3()) ? 0 : Integer.parseInt(entity.getReserved3()));
            message.setVisible(entity.getReserved4());
            message.setStatus(entity.getQuoteId());
            message.setValid(entity.getReserved5());
            message.setMsgType(entity.getDirection());

            // The cited message is kept as fastjson text. The whole object is parsed into a
            // Message, and the same text is parsed again as a JSONObject to reach the raw
            // "content" string and the "msgType" number.
            String citeInfo = entity.getReserved2();
            if (!TextUtils.isEmpty(citeInfo)) {
                Message citedMessage = JSON.parseObject(citeInfo, Message.class);
                JSONObject object = JSON.parseObject(citeInfo);
                String content = object.getString("content");
                MessageContent messageContent = null;
                // The content object produced by the generic parse is replaced by one built from
                // the raw string through the concrete type's factory, chosen by msgType. If the
                // type is unknown or content is empty, whatever parseObject produced is kept.
                if (!TextUtils.isEmpty(content)) {
                    if (object.getIntValue("msgType") == MessageType.TEXT.getValue()) {
                        messageContent = TextMessage.obtainMessageContent(content);
                    } else if (object.getIntValue("msgType") == MessageType.IMAGE.getValue()) {
                        messageContent = ImageMessage.obtainMessageContent(content);
                    } else if (object.getIntValue("msgType") == MessageType.VIDEO.getValue()) {
                        messageContent = VideoMessage.obtainMessageContent(content);
                    } else if (object.getIntValue("msgType") == MessageType.LOCATION.getValue()) {
                        messageContent = LocationMessage.obtainMessageContent(content);
                    } else if (object.getIntValue("msgType") == MessageType.AUDIO.getValue()) {
                        messageContent = AudioMessage.obtainMessageContent(content);
                    } else if (object.getIntValue("msgType") == MessageType.FILE.getValue()) {
                        messageContent = FileMessage.obtainMessageContent(content);
                    } else if(object.getIntValue("msgType") == MessageType.CUSTOM.getValue()){
                        // For custom messages, the content string is itself parsed as JSON, and
                        // its inner "content" value is used when present. For example,
                        // {"content":"abc"} passes "abc" to CustomMessage. Without that key, the
                        // whole string is passed.
                        String extension = object.getString("content");
                        JSONObject extensionObject;
                        if (!TextUtils.isEmpty(extension)) {
                            extensionObject = JSON.parseObject(extension);
                            if (extensionObject.containsKey("content")) {
                                content = extensionObject.getString("content");
                            }
                        }
                        messageContent = CustomMessage.obtainMessageContent(content);
                    } else if(object.getIntValue("msgType") == MessageType.SYSTEM.getValue()){
                        messageContent = SystemMessage.obtain(content,SystemMessageType.SYSTEM_DEFAULT);
                    } else if(object.getIntValue("msgType") == MessageType.CUSTOM_SYSTEM.getValue()){
                        messageContent = CustomSystemMessage.obtainMessageContent(content);
                    } else if(object.getIntValue("msgType") == MessageType.CARD.getValue()){
                        messageContent = CardMessage.obtainMessageContent(content);
                    }
                    if (null != messageContent) {
                        citedMessage.setContent(messageContent);
                    }
                }
                message.setCiteInfo(citedMessage);
            }

            // Translation is stored serialized in the location column and is attached only when
            // both static flags are set. Conversions done before any getMessages call therefore
            // never carry it.
            if(!TextUtils.isEmpty(entity.getLocation()) && translateEnabled && translateForBiz){
                TranslateMsgModel translateMsgModel = TranslateMsgModel.obtainTranslateMsg(entity.getLocation());
                message.setTranslateContent(translateMsgModel);
            }

            // The direction column holds the MessageType value that toEntity derived from the
            // content class. The serialized content in the local-path column is rebuilt with the
            // matching factory. An unmatched type leaves the content null.
            if (entity.getDirection() == MessageType.TEXT.getValue()) {
                message.setContent(TextMessage.obtainMessageContent(entity.getLocalPath()));
            } else if (entity.getDirection() == MessageType.IMAGE.getValue()) {
                message.setContent(ImageMessage.obtainMessageContent(entity.getLocalPath()));
            } else if (entity.getDirection() == MessageType.VIDEO.getValue()) {
                message.setContent(VideoMessage.obtainMessageContent(entity.getLocalPath()));
            } else if (entity.getDirection() == MessageType.LOCATION.getValue()) {
                message.setContent(LocationMessage.obtainMessageContent(entity.getLocalPath()));
            } else if (entity.getDirection() == MessageType.AUDIO.getValue()) {
                message.setContent(AudioMessage.obtainMessageContent(entity.getLocalPath()));
            } else if (entity.getDirection() == MessageType.FILE.getValue()) {
                message.setContent(FileMessage.obtainMessageContent(entity.getLocalPath()));
            } else if(entity.getDirection() == MessageType.CUSTOM.getValue()){
                message.setContent(CustomMessage.obtainMessageContent(entity.getLocalPath()));
            } else if(entity.getDirection() == MessageType.SYSTEM.getValue()){
                message.setContent(SystemMessage.obtain(entity.getLocalPath(),SystemMessageType.SYSTEM_DEFAULT));
            } else if(entity.getDirection() == MessageType.CUSTOM_SYSTEM.getValue()) {
                message.setContent(CustomSystemMessage.obtainMessageContent(entity.getLocalPath()));
            }else if(entity.getDirection() == MessageType.CARD.getValue()){
                message.setContent(CardMessage.obtainMessageContent(entity.getLocalPath()));
            }
            return message;
        }
        return null;
    }

    /**
     * 构造消息实体，避免空指针异常
     */
    public static Message2 toEntity(Message message) {
        // A null message gives null. So does a message without content, but only after every other
        // field has been filled, at the check further down.
        if (message != null) {
            @SuppressWarnings("rawtypes")
            MessageContent content = message.getContent();
            Message2 entity = new Message2();
            entity.setSender(message.getLocalId());

            entity.setReceiver(message.getMessageId());

            // Partner id and the from/to ids are stored lower-cased. Queries that match
            // conversation ids here also lower-case their input before comparing.
            if (!TextUtils.isEmpty(message.getPartnerId())) {
                entity.setContent(StringUtils.toLowerCase(message.getPartnerId()));
            }

            // Null enums get defaults so that getValue cannot throw: GROUP for conversation type,
            // SEND for direction, SENT for send status, READ for read status, PLAY for play status
            // and UNREAD for receipt status.
            ConversationType conversationType = message.getConversationType() == null ? ConversationType.GROUP : message.getConversationType();
            entity.setMsgType(conversationType.getValue());

            entity.setMediaUrl(StringUtils.toLowerCase(message.getMessageFromId()));

            entity.setTimeText(StringUtils.toLowerCase(message.getMessageToId()));

            // A null direction falls into the else branch and stores the received time. The
            // direction column itself still defaults to SEND below, so toMessage later reads that
            // received time back as a send time.
            if (message.getMessageDirection() == MessageDirection.SEND) {
                entity.setCreateTime(message.getSendTime());
            } else {
                entity.setCreateTime(message.getReceivedTime());
            }

            MessageDirection messageDirection = message.getMessageDirection() == null ? MessageDirection.SEND : message.getMessageDirection();
            entity.setSendStatus(messageDirection.getValue());

            MessageSendStatus sendStatus = message.getSendStatus() == null ? MessageSendStatus.SENT : message.getSendStatus();
            entity.setReadState(sendStatus.getValue());

            MessageReadStatus readStatus = message.getReadStatus() == null ? MessageReadStatus.READ : message.getReadStatus();
            entity.setRetryCount(readStatus.getValue());

            MessagePlayStatus playStatus = message.getPlayStatus() == null ? MessagePlayStatus.PLAY : message.getPlayStatus();
            entity.setIsDeleted(playStatus.getValue());

            MessageReceiptStatus receiptStatus = message.getReceiptStatus() == null ? MessageReceiptStatus.UNREAD : message.getReceiptStatus();
            entity.setAckState(receiptStatus.getValue());

            entity.setServerTime(message.getReceiptTime());
            // The file size is always stored as 0, whatever the content type.
            entity.setFileSize(0);

            entity.setFileName(message.getThreadId());
            entity.setExt1(message.getBizType());
            if (message.getCiteInfo() != null) {
                // The whole cited Message is serialized with fastjson. toMessage reverses this and
                // rebuilds its typed content from the "content" and "msgType" keys of this JSON.
                String citeInfo = JSON.toJSONString(message.getCiteInfo());
                entity.setReserved2(citeInfo);
            }
            entity.setReserved5(message.getValid());

            entity.setQuoteId(message.getStatus());

            entity.setReserved4(message.getVisible());

            entity.setReserved1(message.getCiteMsgId());

            // Stored as text, because toMessage parses it back with Integer.parseInt.
            entity.setReserved3(String.valueOf(message.getReceiptRange()));

            // Without content there is nothing to serialize or classify. insertMessage and
            // replaceMessage see this null and return -1 without writing a row.
            if (content == null) {
                return null;
            }

            entity.setLocalPath(content.serialMessageContent());

            if(message.getTranslateContent()!=null){
                String translateContent = TranslateMsgModel.serialTranslateMsg(message.getTranslateContent());
                entity.setLocation(translateContent);
            }

            // The order of these instanceof checks decides the stored type. A content class
            // outside this list leaves the direction column at the entity's default, which
            // toMessage then cannot map to any content factory.
            if (content instanceof TextMessage) {
                entity.setDirection(MessageType.TEXT.getValue());
            } else if (content instanceof ImageMessage) {
                entity.setDirection(MessageType.IMAGE.getValue());
            } else if (content instanceof VideoMessage) {
                entity.setDirection(MessageType.VIDEO.getValue());
            } else if (content instanceof LocationMessage) {
                entity.setDirection(MessageType.LOCATION.getValue());
            } else if (content instanceof AudioMessage) {
                entity.setDirection(MessageType.AUDIO.getValue());
            } else if (content instanceof FileMessage) {
                entity.setDirection(MessageType.FILE.getValue());
            } else if (content instanceof CustomMessage){
                entity.setDirection(MessageType.CUSTOM.getValue());
            } else if (content instanceof SystemMessage){
                entity.setDirection(MessageType.SYSTEM.getValue());
            } else if (content instanceof CustomSystemMessage){
                entity.setDirection(MessageType.CUSTOM_SYSTEM.getValue());
            } else if (content instanceof CardMessage){
                entity.setDirection(MessageType.CARD.getValue());
            }
            return entity;
        }
        return null;
    }

    /**
     * Stores an incoming or outgoing message, merging it with any row already saved under its ids.
     * It returns the new row id when a row is inserted, and -1 on a rejected argument, a failed
     * conversion, an exception, or after the single-row update path.
     */
    public long insertMessage(Message msg) {
        L.d("enter insertMessage method");
        long result = -1;

        try {
            // A message without a partner id is rejected, because the partner id fills a required
            // part of the row in toEntity.
            if (msg == null || TextUtils.isEmpty(msg.getPartnerId())) {
                L.w("insertMessage; param is null");
                return result;
            }

            List<Message2> messages;
            // Outgoing messages are first looked up by local id, because the server message id may
            // not exist yet. Incoming messages are first looked up by message id. Each direction
            // falls back to the other key when the first lookup finds nothing.
            if (msg.getMessageDirection() == MessageDirection.SEND) {
                // 发送消息，相对于接收消息 这里严格优先localId
                messages = queryByLocalId(msg.getLocalId());
                if (CollectionUtils.isEmpty(messages)) {
                    messages = queryByMsgId(msg.getMessageId());
                }
            } else {

                messages = queryByMsgId(msg.getMessageId());
                if (CollectionUtils.isEmpty(messages)) {
                    messages = queryByLocalId(msg.getLocalId());
                }
            }

            if (CollectionUtils.isEmpty(messages)) {
                // A new row is written only if at least one of the two ids passes
                // MessageUtils.effectiveID. Otherwise nothing is stored and the method returns -1.
                if (MessageUtils.effectiveID(msg.getLocalId()) || MessageUtils.effectiveID(msg.getMessageId())) {
                    Message2 entity = toEntity(msg);
                    if (entity == null) {
                        return -1;
                    }
                    result = getWriteSession().getMessageDao().insert(entity);
                }

            } else {
                if (messages.size() == 1) {
                    Message2 entity = messages.get(0);
                    if (entity != null) {
                        // The stored message id is filled in only when it is still empty or "-1".
                        // A server id that is already stored is never replaced by the incoming
                        // value.
                        if (TextUtils.isEmpty(entity.getReceiver())
                                || StringUtils.isEquals("-1", entity.getReceiver())) {
                            if (!TextUtils.isEmpty(msg.getMessageId())
                                    && !StringUtils.isEquals("-1", msg.getMessageId())) {
                                entity.setReceiver(msg.getMessageId());
                            }
                        }
                        MessageDirection messageDirection = msg.getMessageDirection() != null ? msg.getMessageDirection() : MessageDirection.SEND;
                        entity.setSendStatus(messageDirection.getValue());
                        //已存为撤回状态的消息，只有新状态同为该撤回类型时才覆盖
                        if(entity.getReadState() != MessageSendStatus.SELF_REVOKE.getValue()||msg.getSendStatus()==MessageSendStatus.SELF_REVOKE){
                            int sendStatus = msg.getSendStatus() == null ? MessageSendStatus.SENT.getValue() : msg.getSendStatus().getValue();
                            entity.setReadState(sendStatus);
                        }
                        // The same guard protects SYSTEM_REVOKE in the read-status column: a later
                        // READ or UNREAD update leaves a system-recalled row unchanged.
                        if (entity.getRetryCount() != MessageReadStatus.SYSTEM_REVOKE.getValue() || msg.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
                            int readStatus = msg.getReadStatus() == null ? MessageReadStatus.READ.getValue() : msg.getReadStatus().getValue();
                            entity.setRetryCount(readStatus);
                        }
                        // Only direction, message id, send status and read status are merged.
                        // Content, times and every other column of the existing row are left as
                        // stored.
                        getWriteSession().getMessageDao().update(entity);

                    } else {
                        return -1;
                    }

                } else {
                    // When several rows match one id, they are all deleted and a single fresh row
                    // is inserted, so duplicates shrink to one row. The deletion and the insert
                    // are separate operations.
                    if (MessageUtils.effectiveID(msg.getLocalId()) || MessageUtils.effectiveID(msg.getMessageId())) {
                        getWriteSession().getMessageDao().deleteInTx(messages);

                        Message2 message = toEntity(msg);
                        if (message == null) {
                            return -1;
                        }
                        result = getWriteSession().getMessageDao().insert(message);
                    }
                }
            }

            if (msg.getContent() != null) {
                L.d("exit insertMessage method; result = " + msg.getContent().serialMessageContent());
            }
            L.d("exit insertMessage method; result = " + result);
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Unconditionally overwrites a stored message. It finds matching rows with the same
     * direction-dependent id order as insertMessage, deletes them, and inserts a row built from
     * msg. It returns the new row id, or -1.
     */
    public long replaceMessage(Message msg) {
        long result = -1;

        try {
            if (msg == null || TextUtils.isEmpty(msg.getPartnerId())) {
                L.w("insertMessage; param is null");
                return result;
            }

            List<Message2> messages;
            if (msg.getMessageDirection() == MessageDirection.SEND) {
                // 发送消息，相对于接收消息 这里严格优先localId
                messages = queryByLocalId(msg.getLocalId());
                if (CollectionUtils.isEmpty(messages)) {
                    messages = queryByMsgId(msg.getMessageId());
                }
            } else {
                messages = queryByMsgId(msg.getMessageId());
                if (CollectionUtils.isEmpty(messages)) {
                    messages = queryByLocalId(msg.getLocalId());
                }
            }

            // The delete happens only when an effective id exists. With no usable id, existing
            // rows are kept and nothing is inserted.
            if (MessageUtils.effectiveID(msg.getLocalId()) || MessageUtils.effectiveID(msg.getMessageId())) {
                if (!CollectionUtils.isEmpty(messages)) {
                    getWriteSession().getMessageDao().deleteInTx(messages);
                }
                result = insertNewMessage(msg);
            }

        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Loads up to msgCount messages of one conversation, newest first by Msg_time. An empty
     * conversationId drops the conversation filter, and msgCount of 0 or less means no limit. It
     * returns null, not an empty list, when nothing matches or an exception occurs.
     */
    public List<Message> getMessages(String conversationId, long maxMsgID, int msgCount) {
        try {
            QueryBuilder<Message2> queryBuilder = getWriteSession().getMessageDao().queryBuilder();
            if (!TextUtils.isEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }

            // Only a positive value sets an inclusive upper bound. It is compared against the
            // Msg_time column, so a value of 1000 keeps rows with Msg_time up to and including
            // 1000.
            if (maxMsgID > 0) {
                queryBuilder.where(MessageDao.Properties.Msg_time.le(maxMsgID));
            }
            // 按照消息时间倒序
            queryBuilder.orderDesc(MessageDao.Properties.Msg_time);

            if (msgCount > 0) {
                queryBuilder.limit(msgCount);
            }
            List<Message2> messages = queryBuilder.build().list();

            if (messages != null && messages.size() > 0) {
                List<Message> list = new ArrayList<>();
                // The translation flags must be updated before the conversion loop, because
                // toMessage reads them to decide whether translation content is attached.
                translateEnabled = ChatConfig.getInstance().isAutoTranslation();
                Conversation conversation = ConversationRecord.getInstance().getLatestConversation(conversationId);
                if(conversation!=null) {
                    translateForBiz = ChatConfig.getInstance().isTranslateMessage(conversation.getBizType());
                }
                for (Message2 msg : messages) {
                    list.add(toMessage(msg));
                }
                return list;
            }
        } catch (Exception e) {
            L.exception(e);

            ImLogTrace.logLoadMsgException(e.getMessage());
        }
        return null;
    }

    /**
     * Fetches one message by local id, falling back to message id when the local id is empty or
     * "-1". It returns null when neither id is usable, nothing matches, or an exception occurs.
     */
    public Message getMessage(String localId, String messageId) {
        if (TextUtils.isEmpty(localId) && TextUtils.isEmpty(messageId)) {
            return null;
        }
        try {
            QueryBuilder<Message2> queryBuilder = getWriteSession().getMessageDao().queryBuilder();
            if (!TextUtils.isEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
            } else if (!TextUtils.isEmpty(messageId) && !StringUtils.isEquals("-1", messageId)) {
                queryBuilder.where(MessageDao.Properties.Msg_id.eq(messageId));
            } else {
                return null;
            }

            // With limit(1), unique() receives at most one row, so duplicate rows under the same
            // id do not raise an exception here.
            queryBuilder.limit(1);
            Message2 message2 = queryBuilder.build().unique();
            return toMessage(message2);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Unlike getMessage, this check does not skip the "-1" placeholder, and any exception reaches
     * the caller. A non-empty local id always takes priority over msgId.
     */
    public boolean hasMessage(String localId, String msgId) {
        if (TextUtils.isEmpty(localId) && TextUtils.isEmpty(msgId)) {
            return false;
        }
        QueryBuilder<Message2> queryBuilder = getReadSession().getMessageDao().queryBuilder();
        if (!TextUtils.isEmpty(localId)) {
            queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
        } else if (!TextUtils.isEmpty(msgId)) {
            queryBuilder.where(MessageDao.Properties.Msg_id.eq(msgId));
        }
        return queryBuilder.count() > 0;
    }

    /**
     * Returns the newest message by Msg_time, across all conversations if conversationId is empty,
     * or null when nothing matches or an exception occurs.
     */
    public Message getLatestMessage(String conversationId) {
        try {
            QueryBuilder<Message2> queryBuilder = getWriteSession().getMessageDao().queryBuilder();
            if (!TextUtils.isEmpty(conversationId)) {
                queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)));
            }
            // 按照消息时间倒序
            queryBuilder.orderDesc(MessageDao.Properties.Msg_time);
            queryBuilder.limit(1);
            Message2 message2 = queryBuilder.build().unique();
            return toMessage(message2);
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }

        return null;
    }

    /**
     * 更新发送状态
     */
    public boolean updateSendStatus(MessageSendStatus status, String localId, String msgId) {
        // Requires a status and at least one id. The message id is tried before the local id,
        // which is the reverse of the order getMessage uses.
        if (status == null || (TextUtils.isEmpty(localId) && TextUtils.isEmpty(msgId))) {
            return false;
        }

        try {
            List<Message2> list = null;
            if (!TextUtils.isEmpty(msgId)
                    && !StringUtils.isEquals("-1", msgId)) {
                list = getReadSession().getMessageDao().queryBuilder()
                        .where(MessageDao.Properties.Msg_id.eq(msgId))
                        .list();
            } else if (!TextUtils.isEmpty(localId)
                    && !StringUtils.isEquals("-1", localId)) {
                list = getReadSession().getMessageDao().queryBuilder()
                        .where(MessageDao.Properties.Local_id.eq(localId))
                        .list();
            }
            // Also covers the case where both ids were "-1" and no query ran, leaving the list
            // null.
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    // The send status is written into the read-state column, the same column
                    // toEntity uses for it.
                    message.setReadState(status.getValue());
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                // When several rows share the id, they are all changed and written in one
                // transaction.
                for (Message2 message : list) {
                    if (message != null) {
                        message.setReadState(status.getValue());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
            return true;
        } catch (Exception e) {
            L.exception(e);
        }
        return false;
    }

    /**
     * 更新消息ID
     */
    public boolean updateMessageId(String msgId, String localId) {
        // Attaches the server-assigned message id to every row saved under localId. A "-1" local
        // id is rejected, but any non-empty msgId is accepted.
        if (TextUtils.isEmpty(msgId)
                || TextUtils.isEmpty(localId)
                || StringUtils.isEquals("-1", localId)) {
            return false;
        }
        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Local_id.eq(localId))
                    .list();

            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    message.setReceiver(msgId);
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setReceiver(msgId);
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * Sets the read status of rows found by local id first and message id second. It returns false
     * when neither id is usable or no row matches.
     */
    public boolean updateReadStatus(MessageReadStatus status, String localId, String msgId) {
        if (status == null
                || (TextUtils.isEmpty(localId) && TextUtils.isEmpty(msgId))) {
            return false;
        }

        try {
            QueryBuilder<Message2> queryBuilder = getWriteSession().getMessageDao().queryBuilder();
            if (!TextUtils.isEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
            } else if (!TextUtils.isEmpty(msgId) && !StringUtils.isEquals("-1", msgId)) {
                queryBuilder.where(MessageDao.Properties.Msg_id.eq(msgId));
            } else {
                return false;
            }

            List<Message2> list = queryBuilder.list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message2 = list.get(0);
                // The read status lives in the retry-count column, as written by toEntity.
                message2.setRetryCount(status.getValue());
                getWriteSession().getMessageDao().update(message2);
            } else if (list.size() > 1) {
                for (Message2 message2 : list) {
                    if (message2 != null) {
                        message2.setRetryCount(status.getValue());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * Sets the receipt status, stored in the ack-state column, of the rows found by local id or
     * message id.
     */
    public boolean updateReceiptStatus(MessageReceiptStatus status, String localId, String msgId) {
        if (status == null
                || (TextUtils.isEmpty(localId) && TextUtils.isEmpty(msgId))) {
            return false;
        }

        try {
            QueryBuilder<Message2> queryBuilder = getWriteSession().getMessageDao().queryBuilder();
            if (!TextUtils.isEmpty(localId) && !StringUtils.isEquals("-1", localId)) {
                queryBuilder.where(MessageDao.Properties.Local_id.eq(localId));
            } else if (!TextUtils.isEmpty(msgId) && !StringUtils.isEquals("-1", msgId)) {
                queryBuilder.where(MessageDao.Properties.Msg_id.eq(msgId));
            }

            List<Message2> list = queryBuilder.list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message2 = list.get(0);
                message2.setAckState(status.getValue());
                getWriteSession().getMessageDao().update(message2);
            } else if (list.size() > 1) {
                for (Message2 message2 : list) {
                    if (message2 != null) {
                        message2.setAckState(status.getValue());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
            return true;
        } catch (Exception e) {
            L.exception(e);
        }

        return false;
    }

    /**
     * 将会话中不晚于指定消息ID的未读消息标记为已读
     */
    public void markReadBeforeMsg(String conversationId, String msgId) {
        // Lower-cased to match conversation ids, which are compared in lower case throughout this
        // class.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            return;
        }

        final String convId = StringUtils.toLowerCase(conversationId);

        AbstractDao<Message2, Long> dao = getWriteSession().getMessageDao();
        // Selects rows of the conversation whose Msg_id is at most msgId, ordered by the column's
        // own comparison. Rows already READ are skipped, and so are rows marked as revoked by the
        // other side or by the system, so those keep their revoke status.
        List<Message2> list = dao.queryBuilder().where(MessageDao.Properties.Conversation_id.eq(convId))
                .where(MessageDao.Properties.Msg_id.le(msgId))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.READ.getValue()))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.OTHER_REVOKE.getValue()))
                .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.SYSTEM_REVOKE.getValue()))
                .list();

        // Rows are updated one by one without a transaction. Exceptions are not caught here and
        // reach the caller.
        if (CollectionUtils.isNotEmpty(list)) {
            for (Message2 message : list) {
                message.setRetryCount(MessageReadStatus.READ.getValue());
                dao.update(message);
            }
        }

    }

    // 标记会话已阅读
    public boolean markConversationRead(String conversationId) {
        // Marks every unread, non-revoked message of the conversation as READ. It returns true
        // even when nothing needed changing, and false only on an empty id or an exception.
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        try {
            QueryBuilder<Message2> queryBuilder = getReadSession().getMessageDao().queryBuilder();

            List<Message2> list = queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.READ.getValue()))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.OTHER_REVOKE.getValue()))
                    .where(MessageDao.Properties.Read_status.notEq(MessageReadStatus.SYSTEM_REVOKE.getValue()))
                    .list();

            if (list != null && list.size() > 0) {
                for (Message2 message : list) {
                    message.setRetryCount(MessageReadStatus.READ.getValue());
                    getWriteSession().getMessageDao().update(message);
                }
            }

            return true;
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return false;
    }

    /**
     * 查询未读数目
     */
    public long getUnreadCount(String conversationId) {

        // Counts only rows whose read status is exactly UNREAD. Revoked and other statuses are not
        // counted, and an exception yields 0.
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }

        long unreadCount = 0;
        try {
            QueryBuilder<Message2> queryBuilder = getReadSession().getMessageDao().queryBuilder();
            unreadCount = queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)))
                    .where(MessageDao.Properties.Read_status.eq(MessageReadStatus.UNREAD.getValue()))
                    .count();
        } catch (Exception e) {
            L.exception(e);
        }
        return unreadCount;
    }

    /**
     * Handles rows whose receipt status is not yet READ. It returns true only when at least one
     * such row existed.
     */
    public boolean markAllReceiptRead(String conversationId) {

        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }

        try {
            QueryBuilder<Message2> queryBuilder = getReadSession().getMessageDao().queryBuilder();

            List<Message2> list = queryBuilder.where(MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)))
                    .where(MessageDao.Properties.Receipt_status.notEq(MessageReceiptStatus.READ.getValue()))
                    .list();

            if (CollectionUtils.isNotEmpty(list)) {
                for (Message2 message : list) {
                    if (message != null) {
                        // Group rows get their receipt status set to READ. Single-chat rows
                        // instead get their read status set to READ, and their receipt column is
                        // left unchanged, so they still match this query on the next call.
                        if (ConversationType.GROUP.getValue() == message.getMsgType()) {
                            message.setAckState(MessageReceiptStatus.READ.getValue());
                        } else if (ConversationType.SINGLE.getValue() == message.getMsgType()) {
                            message.setRetryCount(MessageReadStatus.READ.getValue());
                        }
                    }
                }
                // All selected rows are written in one transaction, including rows of other
                // conversation types that were not modified.
                getWriteSession().getMessageDao().updateInTx(list);
                return true;
            }

            return false;
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
            return false;
        }
    }

    /**
     * Replaces the serialized content of every row with this message id by the given audio
     * content. It returns false for an empty or "-1" id, a null audio object, or no match.
     */
    public boolean updateAudioContent(String msgId, AudioMessage audio) {

        if (StringUtils.isEquals("-1", msgId)
                || TextUtils.isEmpty(msgId) || audio == null) {
            return false;
        }

        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Msg_id.eq(msgId))
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    message.setLocalPath(audio.serialMessageContent());
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setLocalPath(audio.serialMessageContent());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }

            return true;
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
        }
        return false;
    }

    // 更新播放状态
    public boolean updatePlayStatus(String msgId, MessagePlayStatus status) {
        if (TextUtils.isEmpty(msgId) || status == null) {
            return false;
        }

        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Msg_id.eq(msgId))
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    message.setIsDeleted(status.getValue());
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setIsDeleted(status.getValue());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }

            return true;
        } catch (Exception e) {
            L.exception(e);
        }
        return false;
    }

    /**
     * The same as updateAudioContent but for any content type. The serialized form overwrites the
     * stored content, while the type column is left unchanged, so the new content should be of the
     * same type.
     */
    public boolean updateContent(String msgId, MessageContent content) {

        if (StringUtils.isEquals("-1", msgId)
                || TextUtils.isEmpty(msgId) || content == null) {
            return false;
        }

        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Msg_id.eq(msgId))
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    message.setLocalPath(content.serialMessageContent());
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setLocalPath(content.serialMessageContent());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }

            return true;
        } catch (Exception e) {
            L.exception(e);
        }
        return false;
    }

    /**
     * Reads the stored video content of the single row with this local id, sets its url and cover,
     * and saves it serialized again. If more than one row matches, greenDAO's unique() throws, and
     * the exception is caught and false is returned.
     */
    public boolean updateVideoUrlAndCover(String localId, String url, String cover) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cover) ||
                TextUtils.isEmpty(localId) || TextUtils.equals("-1", localId))
            return false;
        try {
            Message2 message2 = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Local_id.eq(localId))
                    .build()
                    .unique();
            if (message2 != null) {
                // Assumes the stored content is video. The cast and any failure of the parse are
                // inside the try block, so they return false instead of reaching the caller.
                VideoMessage video = (VideoMessage) VideoMessage.obtainMessageContent(message2.getLocalPath());
                video.setUrl(url);
                video.setCover(cover);
                message2.setLocalPath(video.serialMessageContent());
                getWriteSession().getMessageDao().update(message2);
                return true;
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return false;
    }

    /**
     * 更新时间为发送时间
     */
    public void updateSendTime(long time, String localId) {
        // Non-positive times and unusable local ids are ignored without reporting anything.
        if (time <= 0
                || TextUtils.isEmpty(localId)
                || StringUtils.isEquals("-1", localId)) {
            return;
        }

        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Local_id.eq(localId))
                    .list();

            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    // Overwrites the shared creation-time column. toMessage reads that column as
                    // the send time for outgoing rows and as the received time for incoming ones.
                    message.setCreateTime(time);
                    getWriteSession().getMessageDao().update(message);
                }

            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setCreateTime(time);
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }


    /**
     * Overwrites direction, send status and read status on every row matching the message id, or
     * the local id when the message id is unusable. Unlike insertMessage, it has no guard for
     * revoked rows, so a recall status can be replaced here.
     */
    public void updateMessageStatus(Message msg) {
        L.d("enter updateMessageStatus method");

        if (msg == null || TextUtils.isEmpty(msg.getPartnerId())
                || (TextUtils.isEmpty(msg.getMessageId()) && TextUtils.isEmpty(msg.getLocalId()))) {

            L.w("updateMessageStatus; param is null");
            return;
        }

        try {
            List<Message2> list = null;
            if (!TextUtils.isEmpty(msg.getMessageId())
                    && !StringUtils.isEquals("-1", msg.getMessageId())) {
                list = getReadSession().getMessageDao().queryBuilder()
                        .where(MessageDao.Properties.Msg_id.eq(msg.getMessageId()))
                        .list();
            } else if (!TextUtils.isEmpty(msg.getLocalId())
                    && !StringUtils.isEquals("-1", msg.getLocalId())) {
                list = getReadSession().getMessageDao().queryBuilder()
                        .where(MessageDao.Properties.Local_id.eq(msg.getLocalId()))
                        .list();
            }

            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    // Null fields in msg fall back to SEND, SENT and READ, the same defaults
                    // toEntity uses.
                    message.setSendStatus(msg.getMessageDirection() == null ? MessageDirection.SEND.getValue() : msg.getMessageDirection().getValue());
                    message.setReadState(msg.getSendStatus() == null ? MessageSendStatus.SENT.getValue() : msg.getSendStatus().getValue());
                    message.setRetryCount(msg.getReadStatus() == null ? MessageReadStatus.READ.getValue() : msg.getReadStatus().getValue());
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setSendStatus(msg.getMessageDirection() == null ? MessageDirection.SEND.getValue() : msg.getMessageDirection().getValue());
                        message.setReadState(msg.getSendStatus() == null ? MessageSendStatus.SENT.getValue() : msg.getSendStatus().getValue());
                        message.setRetryCount(msg.getReadStatus() == null ? MessageReadStatus.READ.getValue() : msg.getReadStatus().getValue());
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }



    /**
     * Stores the serialized translation in the location column of every row with this message id.
     * toMessage returns it only while both static translation flags are true.
     */
    public void updateTranslateContent(String msgId, TranslateMsgModel msgModel) {
        if (TextUtils.isEmpty(msgId) || StringUtils.isEquals("-1", msgId) || msgModel == null) {
            return;
        }

        try {
            List<Message2> list = getReadSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Msg_id.eq(msgId))
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            if (list.size() == 1) {
                Message2 message = list.get(0);
                if (message != null) {
                    message.setLocation(TranslateMsgModel.serialTranslateMsg(msgModel));
                    getWriteSession().getMessageDao().update(message);
                }
            } else {
                for (Message2 message : list) {
                    if (message != null) {
                        message.setLocation(TranslateMsgModel.serialTranslateMsg(msgModel));
                    }
                }
                getWriteSession().getMessageDao().updateInTx(list);
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }

    public void deleteMessage(String conversationId, String localId, ResultCallBack<Boolean> callback) {
        // Empty ids report FAILED through the callback. A row that is not found still counts as
        // SUCCESS, because the deletion below is skipped without error.
        if ((TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(localId)) && callback != null) {
            callback.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            return;
        }
        try {
            // Matches both the lower-cased conversation id and the local id. More than one match
            // makes unique() throw, which leads to the FAILED callback in the catch block.
            Message2 message3 = getReadSession().getMessageDao().queryBuilder().where(
                    MessageDao.Properties.Conversation_id.eq(StringUtils.toLowerCase(conversationId)),
                    MessageDao.Properties.Local_id.eq(localId)).unique();
            if (message3 != null) {
                getWriteSession().getMessageDao().delete(message3);
            }
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, true, null);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
            L.exception(e);
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            }
        }
    }

    public void deleteMessagesByMsgIds(List<String> msgIds, ResultCallBack<Boolean> callback) {
        if ((msgIds == null || msgIds.size() == 0) && callback != null) {
            callback.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            return;
        }
        try {
            // Ids are handled one at a time with no transaction. If an exception occurs, deletions
            // already made stay, and the callback receives FAILED.
            for (String msgId : msgIds) {
                if (TextUtils.isEmpty(msgId) || StringUtils.isEquals("-1", msgId)){
                    continue;
                }
                Message2 message3 = getReadSession().getMessageDao().queryBuilder().where(
                        MessageDao.Properties.Msg_id.eq(msgId)).unique();
                if (message3 != null) {
                    getWriteSession().getMessageDao().delete(message3);
                }
            }
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, true, null);
            }
        } catch (Exception e) {

            L.e(e.getMessage());
            L.exception(e);
            if (callback != null) {
                callback.onResult(ResultCallBack.StatusCode.FAILED, false, null);
            }
        }
    }

    /**
     * @param isRevoked true/撤回  false/删除
     */
    public List<Message> getCitedMessages(String citeMsgId, boolean isRevoked) {
        // Returns the messages whose cite id equals citeMsgId, with their embedded cited copy
        // marked. Status is set to "2" for a recall and visible to "0" for a deletion. The marks
        // exist only in the returned objects and are not saved.
        if (TextUtils.isEmpty(citeMsgId)) {
            return null;
        }

        try {
            List<Message2> messages = getReadSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Citemsgid.eq(citeMsgId)).list();
            if (messages == null || messages.size() == 0) {
                return null;
            }
            List<Message> cited = new ArrayList<>();
            for (Message2 message2 : messages) {
                Message message = toMessage(message2);
                if (isRevoked) {
                    message.getCiteInfo().setStatus("2");
                } else {
                    message.getCiteInfo().setVisible("0");
                }
                cited.add(message);
            }
            return cited;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断会话中是否存在消息
     */
    public boolean hasConversation(String convId) {
        // True when at least one message row is stored under this conversation id, compared in
        // lower case. Exceptions are not caught here.
        if (TextUtils.isEmpty(convId)) {
            return false;
        }
        final String conversationId = StringUtils.toLowerCase(convId);

        QueryBuilder<Message2> queryBuilder = getReadSession().getMessageDao().queryBuilder();
        queryBuilder.where(MessageDao.Properties.Conversation_id.eq(conversationId));
        return queryBuilder.count() > 0;
    }
}
