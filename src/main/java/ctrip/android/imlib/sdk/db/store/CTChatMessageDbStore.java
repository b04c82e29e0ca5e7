/*
 * Stores and reads chat messages through MessageDao, converting between stored Message rows and
 * IMMessage objects. Writes build a row with insertionRecordForMessage, which maps direction, send
 * or play status and revoke state into columns, and then insertMessageWithEntity updates the row
 * matching the local or message id or inserts a new one. Reads filter by a conversation id that is
 * usually lower-cased first, then parserMessageFromEntity and chatMessageFromEntity rebuild
 * IMMessage and attach the conversation type from CTChatConversationDbStore. Deleting by message
 * id sets DelFlag, and a NeedSync value of 1 marks a boundary where paged history reads stop. Each
 * method first offers its call to PatchProxy and returns the patch's result when one is supported.
 */
package ctrip.android.imlib.sdk.db.store;

import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatDbStoreTool;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.db.dao.MessageDao;
import ctrip.android.imlib.nodb.sdk.db.entity.Message;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMRemindMessage;
import ctrip.android.imlib.nodb.sdk.search.IMMsgIndexRecord;
import ctrip.android.imlib.nodb.sdk.utils.Constants;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.nodb.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * manager all message relative operation
 */
public class CTChatMessageDbStore extends CTChatDbStoreTool {
	/**
	 * Hook read by every PatchProxy.proxy call in this class; while it is unset or declines a
	 * call, the method's own body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private IMLogger logger = IMLogger.getLogger(CTChatMessageDbStore.class);
	/**
	 * Volatile so that the double-checked creation in instance() publishes a fully built store to
	 * other threads.
	 */
	private static volatile CTChatMessageDbStore messageDbStore = null;
	/**
	 * Lazily creates the single shared store under a class lock, checking for null before and
	 * after taking the lock so that two racing threads cannot both build one.
	 */
	public static CTChatMessageDbStore instance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14775, new Class[0]);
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
	 * Converts rows in the order given, dropping any that convert to null. When isRecursion is
	 * true the loop stops after the first row whose NeedSync is 1, and that row is kept. For
	 * example, rows A(0), B(1), C(0) give [A, B]; with isRecursion false all three are converted.
	 */
	private List<IMMessage> assembleIMMessageList(IMConversation conversation,
			List<Message> entities, boolean isRecursion) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{conversation, entities, new Byte(isRecursion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14817, new Class[]{IMConversation.class, List.class, Boolean.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		List<IMMessage> messgaes = new ArrayList<IMMessage>();
		for (Message message : entities) {
			IMMessage imMessage = chatMessageFromEntity(message,
					conversation);
			if (imMessage != null) {
				messgaes.add(imMessage);
			}
			if (message.getNeedSync() == 1 && isRecursion) {
				break;
			}
		}
		return messgaes;
	}

	/**
	 * Looks for a row in the lower-cased conversation that has IsRead 0 and a type outside
	 * Constants.unReadMsgType; any exception leaves the answer false.
	 */
	private boolean hasUnReadMessageInConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14828, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean has = false;
		try {
			MessageDao messageDao = getOpenReadableDb().getMessageDao();

			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			has = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.IsRead.eq(0)).unique() != null;
		} catch (Exception e) {

		}

		return has;
	}

	/**
	 * Builds a row with NeedSync 0; the two-argument overload does the mapping.
	 */
	private Message insertionRecordForMessage(IMMessage message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14776, new Class[]{IMMessage.class});
		if (result.isSupported) {
			return (Message) result.result;
		}
		return insertionRecordForMessage(message, 0);
	}

	/**
	 * Returns up to limit rows of the conversation that are newer than timestamp, oldest first.
	 * Null means an empty argument or a failed query, not an empty result.
	 * deleteMessageWithMessageId calls it with limit 1 to find the next newer message.
	 */
	private List<Message> messagesAfterTimestamp(String timestamp, String chatId,
			int limit) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{timestamp, chatId, new Integer(limit)}, this, changeQuickRedirect, false, 14810, new Class[]{String.class, String.class, Integer.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(chatId)) {
			return null;
		}

		List<Message> history = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			history = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.Timestamp.gt(timestamp)).
					orderAsc(MessageDao.Properties.Timestamp).limit(limit).list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return history;
	}

	/**
	 * Inverse of insertionRecordForMessage: it turns a stored row back into an IMMessage. Returns
	 * null for a null row, an empty MsgBody, or a body that yields no content.
	 */
	private IMMessage parserMessageFromEntity(Message messageEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity}, this, changeQuickRedirect, false, 14788, new Class[]{Message.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		if (messageEntity == null) {
			return null;
		}

		IMMessage message = new IMMessage();
		message.setLocalId(messageEntity.getLocalID());
		// Received rows map Status to received and play state; sent rows map it to send state.
		if (messageEntity.getIoType() == MessageDirection.RECEIVE.getValue()) {

			if (messageEntity.getStatus() == MessageStatus.PLAYED.getValue()) {
				message.setPlayStatus(MessagePlayStatus.PLAY);
				// For a received row, play status is set only for PLAYED or ordinary rows; the two
				// revoke cases set only the received status.
				message.setReceivedStatus(MessageReceivedStatus
						.statusOfValue(messageEntity.getIsRead()));
			} else if (messageEntity.getStatus() == MessageStatus.OTHERREVOKE.getValue()) {
				message.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
			} else if (messageEntity.getStatus() == MessageStatus.SYSTEMREVOKE.getValue()) {
				message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
			} else {
				message.setPlayStatus(MessagePlayStatus.UNPLAY);
				message.setReceivedStatus(MessageReceivedStatus
						.statusOfValue(messageEntity.getIsRead()));
			}

		} else {

			// Status values not listed here, including 0, read back as SENT.
			if (messageEntity.getStatus() == MessageStatus.ERROR.getValue()) {
				message.setSendStatus(MessageSendStatus.ERROR);
			} else if (messageEntity.getStatus() == MessageStatus.SENDING.getValue()) {
				message.setSendStatus(MessageSendStatus.SENDING);
			} else if (messageEntity.getStatus() == MessageStatus.MINEREVOKE.getValue()) {
				message.setSendStatus(MessageSendStatus.SELF_REVOKE);
			} else {
				message.setSendStatus(MessageSendStatus.SENT);
			}

			// A system revoke can also apply to the user's own message, so it overrides the
			// IsRead-based received status.
			if (messageEntity.getStatus() == MessageStatus.SYSTEMREVOKE.getValue()) {
				message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
			} else {
				message.setReceivedStatus(MessageReceivedStatus
						.statusOfValue(messageEntity.getIsRead()));
			}
		}
		// A single Timestamp column serves as both sent and received time, because the insert path
		// stores whichever one matches the direction.
		message.setSentTime(messageEntity.getTimestamp());
		message.setReceivedTime(messageEntity.getTimestamp());
		message.setMessageId(messageEntity.getMessageID());
		message.setPartnerJId(messageEntity.getConversationID());
		message.setMessageDirection(MessageDirection.directionOfValue(messageEntity
				.getIoType()));
		message.setBizType(messageEntity.getBizType() + "");

		String innerMessageString = messageEntity.getMsgBody();

		if (TextUtils.isEmpty(innerMessageString)) {
			return null;
		}

		IMMessageContent messageContent = null;
		// The statuses are already set on the message at this point, so this check sees the revoke
		// state derived above.
		if (!MessageUtil.isRevokeMessage(message)) {
			messageContent = MessageUtil.getIMMessageContent(innerMessageString,
					messageEntity.getMsgType());
		} else {
			// A system revoke replaces the content with the fixed system-revoke notice, whatever
			// the stored body was.
			if (MessageUtil.isSystemRevokeMessage(message)) {
				message.setContent(IMCustomSysMessage.obtain("安全提示：由于该消息包含敏感信息，系统已撤回", "安全提示：由于该消息包含敏感信息，系统已撤回", "安全提示：由于该消息包含敏感信息，系统已撤回", false));
				messageContent = message.getContent();
			} else {
				// Type "0" rows keep their real body even when revoked, because
				// insertionRecordForMessage stores the normal body for that type, so the body
				// parses as usual.
				if (messageEntity.getMsgType().equalsIgnoreCase("0")) {
					messageContent = MessageUtil.getIMMessageContent(
							innerMessageString, messageEntity.getMsgType());

				} else {
					String title;
					// For other types the stored body is only a notice, so a title is rebuilt
					// here: fixed text for the user's own revoke, or the sender id followed by the
					// revoke suffix for someone else's.
					if (MessageUtil.isSelfRevokeMessage(message)) {
						title = "你撤回一条消息.";
					} else {
						title = String.format("%s%s", messageEntity.getMsgFrom(), "撤回一条消息.");
					}

					message.setContent(IMCustomSysMessage.obtain(title, title, title, false));
					messageContent = message.getContent();
				}
			}
		}

		logger.d("messageContent: " + messageContent + ":message.getMsgType()=" + messageEntity.getMsgType());
		if (messageContent == null) {
			return null;
		}

		message.setContent(messageContent);
		message.setSenderJId(messageEntity.getMsgFrom());
		message.setThreadId(messageEntity.getThreadID());
		// Marks the object as loaded from the database and carries NeedSync over so callers can
		// see the paging boundary.
		message.setInDb(1);
		message.setNeedSync(messageEntity.getNeedSync());

		return message;
	}

	/**
	 * Counts a conversation's rows whose type is outside Constants.unReadMsgType. Deleted rows are
	 * counted too, since DelFlag is not filtered. The whole list is loaded and its size taken; 0
	 * comes back on empty input or a failed query.
	 */
	public int allMessageCountForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14795, new Class[]{String.class});
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return 0;

		List<Message> allMessageForChat = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			allMessageForChat = getOpenReadableDb().getMessageDao().queryBuilder()
					.where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).list();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return allMessageForChat != null ? allMessageForChat.size() : 0;
	}

	/**
	 * Pages messages of one conversation that come from startId, moving past the identifier
	 * message id in the direction ascNumber selects. The conversation type comes from
	 * conversationInfo. Returns null on empty chatId or on failure.
	 */
	public List<IMMessage> allMessageForUid(String chatId, String startId, String identifier,
			int maxCount, int ascNumber) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, startId, identifier, new Integer(maxCount), new Integer(ascNumber)}, this, changeQuickRedirect, false, 14821, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}

		if (TextUtils.isEmpty(chatId)) {
			return null;
		}

		// A maxCount of zero or less means no limit.
		if (maxCount < 1) {
			maxCount = Integer.MAX_VALUE;
		}
		// With no identifier, backward paging (ascNumber -1) starts from Long.MAX_VALUE written as
		// a string and forward paging from "0", so the first page is not cut off by the id bound.
		if (TextUtils.isEmpty(identifier)) {

			if (ascNumber == -1) {
				identifier = "9223372036854775807";
			} else {
				identifier = "0";
			}
		}

		List<Message> messages = null;
		List<IMMessage> innerMessages = null;
		try {

			messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(chatId),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.MsgFrom.in(
									StringUtil.toLowerCase(startId),
									StringUtil.toLowerCase(startId)),
									(ascNumber == -1 ? MessageDao.Properties.MessageID.lt(identifier)
											: MessageDao.Properties.MessageID.gt(identifier))).
											limit(maxCount).list();

			innerMessages = assembleIMMessageList(CTChatConversationDbStore.instance()
					.conversationInfo(chatId, false), messages, false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return innerMessages;
	}

	/**
	 * Returns every message of the conversation except types in Constants.unReadMsgType, deleted
	 * ones included, in query order. On failure it returns whatever was assigned before the
	 * exception, normally null.
	 */
	public List<IMMessage> allMessagesForConversation(String convsationId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{convsationId}, this, changeQuickRedirect, false, 14816, new Class[]{String.class});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(convsationId))
			return null;

		List<IMMessage> innerMessages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(convsationId);

			List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).list();
			innerMessages = assembleIMMessageList(
					CTChatConversationDbStore.instance().conversationForId(tmpLowercaseUid),
					messages, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return innerMessages;
	}

	/**
	 * Like allMessagesForConversation but keeps only rows of exactly msgType, with no
	 * unReadMsgType filter.
	 */
	public List<IMMessage> allMessagesForMsgType(String convsationId, String msgType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{convsationId, msgType}, this, changeQuickRedirect, false, 14818, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(convsationId))
			return null;

		List<IMMessage> innerMessages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(convsationId);

			List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.eq(msgType)).list();
			innerMessages = assembleIMMessageList(
					CTChatConversationDbStore.instance().conversationForId(tmpLowercaseUid),
					messages, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return innerMessages;
	}

	/**
	 * Counts every stored row in all conversations, deleted and excluded types included, by
	 * loading them all; 0 on failure.
	 */
	public int allMessagsCountForAllConversation() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14791, new Class[0]);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		List<Message> allMessages = null;
		try {
			allMessages = getOpenReadableDb().getMessageDao().queryBuilder().list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return allMessages != null ? allMessages.size() : 0;
	}

	/**
	 * Sets the conversation type from chatType when it names "groupchat" or "chat", ignoring case.
	 * Any other value, such as "" or null, leads to a lookup of the conversation by the
	 * lower-cased partner id. If no conversation is found, the type stays unset.
	 */
	public IMMessage chatMessageFromEntity(Message messageEntity, String chatType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, chatType}, this, changeQuickRedirect, false, 14786, new Class[]{Message.class, String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		IMMessage message = parserMessageFromEntity(messageEntity);
		if (message == null) {
			return null;
		}
		if (!TextUtils.isEmpty(chatType) && (chatType.equalsIgnoreCase("groupchat")
				|| chatType.equalsIgnoreCase("chat"))) {
			message.setConversationType("groupchat".equalsIgnoreCase(chatType) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
		} else {
			IMConversation chat = CTChatConversationDbStore.instance()
					.conversationInfo(message.getPartnerJId().toLowerCase(), false);
			if (chat != null) {
				message.setConversationType("groupchat".equalsIgnoreCase(chat.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
			}
		}

		return message;
	}

	/**
	 * When the message has a usable server id (not empty and not "-1") it is matched by that id
	 * within the conversation; otherwise it is matched by its local id. Returns false for null
	 * input, an empty partner id, or a query error.
	 */
	public boolean containMessage(IMMessage message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14805, new Class[]{IMMessage.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (message != null
				&& !TextUtils.isEmpty(message.getPartnerJId())) {
			boolean isHas = false;
			try {
				Message record = null;
				MessageDao messageDao = getOpenReadableDb().getMessageDao();
				String tmpMessageId = message.getMessageId();
				String tmpLowercaseUid = StringUtil.toLowerCase(message.getPartnerJId());

				if (!TextUtils.isEmpty(tmpMessageId) && !"-1".equalsIgnoreCase(message.getMessageId())) {
					record = messageDao.queryBuilder().
							where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
									MessageDao.Properties.MessageID.eq(message.getMessageId())).unique();
				} else {
					record = messageDao.queryBuilder().
							where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
									MessageDao.Properties.LocalID.eq(message.getLocalId())).unique();
				}
				isHas = (record != null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isHas;
		}
		return false;
	}

	/**
	 * True when the current conversation holds a row sent by getUserId() whose Status equals
	 * MessageSendStatus.ERROR's value. limit(1) keeps unique() to one row even when several match.
	 */
	public boolean containMessageWaitToSendForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14803, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return false;

		boolean has = false;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			has = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgFrom.eq(getUserId()),
							MessageDao.Properties.Status.eq(MessageSendStatus.ERROR.getValue() + "")).
							limit(1).unique() != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/**
	 * Checks unread rows of msg type 9 and casts each one's content to IMRemindMessage. A row
	 * whose content won't cast or whose remind list won't parse is logged and skipped. The result
	 * is true if any remind list holds the current account, compared ignoring case. The outer loop
	 * keeps going after a match; only the inner loop breaks.
	 */
	public boolean containUnreadAtMessageToMeForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14806, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return false;

		boolean has = false;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			List<Message> list = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.eq(9),
							MessageDao.Properties.IsRead.eq(0)).
							list();

			IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(tmpLowercaseUid, false);
			String userId = IMLoginManager.instance().currentAccount();
			for (int rmvMsgIndex = 0; rmvMsgIndex < list.size(); rmvMsgIndex++) {
				IMMessage rmvMsg = chatMessageFromEntity(list.get(rmvMsgIndex), conversation);
				try {
					JSONArray remindUserList = JSON.parseArray(((IMRemindMessage) rmvMsg.getContent()).getRemindUserList());
					for (int i = 0; i < remindUserList.size(); i++) {
						if (!TextUtils.isEmpty(remindUserList.get(i).toString())
								&& remindUserList.get(i).toString().equalsIgnoreCase(userId)) {
							has = true;
							break;
						}
					}
				} catch (Exception e) {
					LogUtils.e("containUnreadAtMessageToMeForConversation "
							+ "remind throw exception; message = " + e.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/**
	 * Physically deletes every row of the conversation, unlike the DelFlag marking of
	 * deleteMessageWithMessageId. chatId is used exactly as passed, without lower-casing.
	 */
	public void deleteAllMessagesForConversation(String chatId) {

		if (PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14784, new Class[]{String.class}).isSupported) {
			return;
		}

		if (TextUtils.isEmpty(chatId))
			return;

		try {
			getOpenWritableDb().getMessageDao().queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(chatId)).buildDelete().
					executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Physically deletes rows with this local id in any conversation. Returns false only for empty
	 * input or a thrown error, not when nothing matched.
	 */
	public boolean deleteMessageWithLocalId(String localId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 14783, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(localId)) {
			return false;
		}
		try {
			getOpenWritableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.LocalID.eq(localId)).buildDelete().
					executeDeleteWithoutDetachingEntities();

		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			return false;
		}
		return true;
	}

	/**
	 * Marks the row deleted by setting DelFlag instead of removing it. If that row was the
	 * NeedSync boundary, the flag moves to the next newer message of the conversation so that
	 * paged reads still stop at a boundary. messageEntity supplies the timestamp and partner id
	 * used for that lookup.
	 */
	public boolean deleteMessageWithMessageId(IMMessage messageEntity, String messageId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, messageId}, this, changeQuickRedirect, false, 14782, new Class[]{IMMessage.class, String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(messageId)) {
			return false;
		}
		try {
			MessageDao messageDao = getOpenWritableDb().getMessageDao();
			Message tempMsg = messageEntiyForId(messageId);
			if (tempMsg != null && tempMsg.getNeedSync() == 1) {

				tempMsg.setDelFlag(1);
				messageDao.update(tempMsg);
				// The timestamp goes through a string because messagesAfterTimestamp compares it
				// as a String argument.
				String ts = "" + IMLibUtil.messageTimeStamp(messageEntity);
				List<Message> history = messagesAfterTimestamp(ts, messageEntity.getPartnerJId(), 1);
				if (history != null && history.size() > 0) {
					Message nextTempMsg = history.get(0);
					nextTempMsg.setNeedSync(1);
					messageDao.update(nextTempMsg);
				}
			} else {
				tempMsg.setDelFlag(1);
				messageDao.update(tempMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			return false;
		}
		return true;
	}

	/**
	 * Finds the oldest unread, undeleted message of the conversation whose id is at most startId,
	 * ordered by timestamp ascending. Its conversation type is then looked up because "" is passed
	 * as the chat type.
	 */
	public IMMessage earliestUnreadMsgBeforeIDInConversation(String startId,
			String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{startId, chatId}, this, changeQuickRedirect, false, 14797, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}

		if (TextUtils.isEmpty(startId) || TextUtils.isEmpty(chatId)) {
			return null;
		}

		IMMessage nextMessage = null;
		try {
			Message unreadMessage = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.ConversationID.eq(chatId),
							MessageDao.Properties.IsRead.eq(0),
							MessageDao.Properties.MessageID.le(startId),
							MessageDao.Properties.DelFlag.eq(0)).
							orderAsc(MessageDao.Properties.Timestamp).limit(1).unique();

			if (unreadMessage != null) {
				nextMessage = chatMessageFromEntity(unreadMessage, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nextMessage;
	}

	/**
	 * Returns the row with the smallest MessageID above id across all conversations, skipping
	 * types in Constants.unReadMsgType; null when none matches or the query fails.
	 */
	public Message getNextMessageByMessageId(String id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 14809, new Class[]{String.class});
		if (result.isSupported) {
			return (Message) result.result;
		}
		Message message = null;

		try {
			message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MessageID.gt(id), MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType)).
					orderAsc(MessageDao.Properties.MessageID).limit(1).unique();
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
	 * isLocal picks whether messageId is matched against LocalID or MessageID; the match covers
	 * all conversations.
	 */
	public boolean hasMessage(String messageId, boolean isLocal) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId, new Byte(isLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14804, new Class[]{String.class, Boolean.TYPE});
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (TextUtils.isEmpty(messageId))
			return false;

		boolean has = false;
		Message message = null;
		try {
			MessageDao messageDao = getOpenReadableDb().getMessageDao();

			message = (isLocal ? (messageDao.queryBuilder().
					where(MessageDao.Properties.LocalID.eq(messageId)).unique()) :
						(messageDao.queryBuilder().
								where(MessageDao.Properties.MessageID.eq(messageId)).unique()));
			has = (message != null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/**
	 * Stores a message with NeedSync 0 through the two-argument overload.
	 */
	public boolean insertMessage(IMMessage messageEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity}, this, changeQuickRedirect, false, 14779, new Class[]{IMMessage.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return insertMessage(messageEntity, 0);
	}

	/**
	 * Upsert keyed by LocalID when it is non-empty and not "-1", otherwise by MessageID under the
	 * same rule. With neither usable it returns false without writing. A valid local id that finds
	 * no row does not fall back to the message id; the row is inserted.
	 */
	public boolean insertMessageWithEntity(Message messageEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity}, this, changeQuickRedirect, false, 14778, new Class[]{Message.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		logger.e("insertMessageWithEntity start");
		if (messageEntity != null) {

			try {
				logger.e("messageId = %s & localId = %s ",
						messageEntity.getMessageID(), messageEntity.getLocalID());
				String messageId = messageEntity.getMessageID();
				String localId = messageEntity.getLocalID();
				Message databaseMsgEntity = null;
				if (!TextUtils.isEmpty(localId) && !"-1".equalsIgnoreCase(localId)) {
					logger.e("valid localid");
					databaseMsgEntity = getOpenReadableDb().getMessageDao().queryBuilder().
							where(MessageDao.Properties.LocalID.eq(messageEntity.getLocalID())).
							limit(1).unique();
				} else if (!TextUtils.isEmpty(messageId) && !"-1".equalsIgnoreCase(messageId)) {

					logger.e("valid messageid");
					databaseMsgEntity = getOpenReadableDb().getMessageDao().queryBuilder().
							where(MessageDao.Properties.MessageID.eq(messageEntity.getMessageID())).
							limit(1).unique();
				} else {
					return false;
				}

				MessageDao messageDao = getOpenWritableDb().getMessageDao();
				if (databaseMsgEntity != null) {

					logger.e("insertMessageWithEntity step 1");
					// Taking the stored row's key makes update() overwrite that row. Copying its
					// DelFlag keeps a deleted message deleted when it is saved again. Every other
					// column, NeedSync included, comes from the new entity.
					messageEntity.setId(databaseMsgEntity.getId());
					messageEntity.setDelFlag(databaseMsgEntity.getDelFlag());
					messageDao.update(messageEntity);
				} else {

					logger.e("insertMessageWithEntity step 2");
					messageDao.insert(messageEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.e(e.toString());
				return false;
			} finally {
				logger.e("insertMessageWithEntity end");
			}
			return true;
		}
		logger.e("insertMessageWithEntity end");
		return false;
	}

	/**
	 * True only when a row with this message id exists and has DelFlag 1.
	 */
	public boolean isMessageHasRemoved(String messageId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 14845, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(messageId))
			return false;

		boolean has = false;
		try {
			Message message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MessageID.eq(messageId), MessageDao.Properties.DelFlag.eq(1)).unique();
			has = (message != null && message.getDelFlag() == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/**
	 * Newest undeleted message of the conversation whose id is at most startId, by timestamp
	 * descending. Unlike earliestUnreadMsgBeforeIDInConversation, read state does not matter.
	 */
	public IMMessage latestHisMsgBeforeIDInConversation(String startId,
			String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{startId, chatId}, this, changeQuickRedirect, false, 14798, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}

		if (TextUtils.isEmpty(startId) || TextUtils.isEmpty(chatId)) {
			return null;
		}

		IMMessage message = null;
		try {
			Message unreadMessage = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.ConversationID.eq(chatId),
							MessageDao.Properties.MessageID.le(startId),
							MessageDao.Properties.DelFlag.eq(0)).
							orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();

			if (unreadMessage != null) {
				message = chatMessageFromEntity(unreadMessage, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Newest message of the conversation; the empty chat type makes the conversion look the
	 * conversation up.
	 */
	public IMMessage latestMessageForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14799, new Class[]{String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		return latestMessageForConversation(chatId, "");
	}

	/**
	 * Loads the newest limit undeleted messages, newest first. isRecursion true then cuts the list
	 * after the first NeedSync row. For example, limit 20 with the boundary at the fifth newest
	 * returns those five messages.
	 */
	public List<IMMessage> latestMessagesForConversationAndLimit(String chatId,
			int limit) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Integer(limit)}, this, changeQuickRedirect, false, 14822, new Class[]{String.class, Integer.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}

		if (TextUtils.isEmpty(chatId))
			return null;

		List<IMMessage> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			List<Message> messageList = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0)).
							orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();

			messages = assembleIMMessageList(CTChatConversationDbStore.instance()
					.conversationForId(tmpLowercaseUid, false, false), messageList, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * Newest undeleted message across every conversation, skipping types in
	 * Constants.unReadMsgType.
	 */
	public IMMessage latestMsgInDB() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14796, new Class[0]);
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		IMMessage message = null;
		try {
			Message databaseMessage = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0)).
							orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();
			if (databaseMessage != null) {
				message = chatMessageFromEntity(databaseMessage, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Newest row of the conversation with ReceiptStatus 2, the value
	 * setLatestSelfMsgReadByPartnerId writes.
	 */
	public Message latestReadedMessageByPartnerJid(String partnerJId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerJId}, this, changeQuickRedirect, false, 14844, new Class[]{String.class});
		if (result.isSupported) {
			return (Message) result.result;
		}

		if (TextUtils.isEmpty(partnerJId)) {
			return null;
		}

		Message history = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(partnerJId);

			history = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.ReceiptStatus.eq(2)).
							orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();

		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			return null;
		}

		if (history == null) {
			return null;
		}

		return history;
	}

	/**
	 * Same as latestMessageForConversation but skips rows whose message id is "-1", the id value
	 * that the other lookups here treat as unusable.
	 */
	public IMMessage latestValidMessageForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14800, new Class[]{String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		if (TextUtils.isEmpty(chatId)) {
			return null;
		}

		IMMessage message = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			Message history = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0),
							MessageDao.Properties.MessageID.notEq("-1")).
							orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();

			if (history != null) {
				message = chatMessageFromEntity(history, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Sets IsRead to status on every row of the conversation whose message id is below startId and
	 * whose IsRead differs. updateInTx writes them in one transaction. Errors are swallowed, so a
	 * caller cannot tell whether anything changed.
	 */
	public void markReadFlag(String chat, String startId, int status) {
		if (PatchProxy.proxy(new Object[]{chat, startId, new Integer(status)}, this, changeQuickRedirect, false, 14843, new Class[]{String.class, String.class, Integer.TYPE}).isSupported) {
			return;
		}

		if (TextUtils.isEmpty(chat) || TextUtils.isEmpty(startId)) {
			return;
		}

		List<Message> list = null;
		try {
			logger.e("markReadFlag start");

			String tmpLowercaseUid = StringUtil.toLowerCase(chat);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			list = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.IsRead.notEq(status),
							MessageDao.Properties.MessageID.lt(startId)).list();

			for (Message messages : list) {
				messages.setIsRead(status);
			}
			messageDao.updateInTx(list);

			logger.e("markReadFlag end");
		} catch (Exception e) {
		}
	}

	/**
	 * Counts undeleted rows of the conversation strictly newer than timestamp, skipping types in
	 * Constants.unReadMsgType; 0 on empty chatId or failure.
	 */
	public int messageCountAfterTimestampForConversation(String chatId,
			long timestamp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Long(timestamp)}, this, changeQuickRedirect, false, 14826, new Class[]{String.class, Long.TYPE});
		if (result.isSupported) {
			return (Integer) result.result;
		}

		if (TextUtils.isEmpty(chatId))
			return 0;

		List<Message> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0),
							MessageDao.Properties.Timestamp.gt(timestamp)).list();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return messages == null ? 0 : messages.size();
	}

	/**
	 * Walks rows with id below startId from newest to oldest and inserts each one at the front, so
	 * the result is oldest first. It stops after the first NeedSync row. For example, rows at
	 * 50(0), 40(1), 30(0) give [40, 50]. Returns null on empty chatId or failure.
	 */
	public List<Message> messageEntitiesBeforeMessageIdForConversationAndLimit(String chatId,
			int limit, String startId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Integer(limit), startId}, this, changeQuickRedirect, false, 14825, new Class[]{String.class, Integer.TYPE, String.class});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<Message> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			messages = new ArrayList<Message>();

			List<Message> allMessages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0),
							MessageDao.Properties.MessageID.lt(startId)).
							orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();
			for (Message message : allMessages) {
				messages.add(0, message);
				if (message.getNeedSync() == 1) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return messages;
	}

	/**
	 * Same paging as messageEntitiesBeforeMessageIdForConversationAndLimit, but the bound is a
	 * timestamp strictly earlier than the one given.
	 */
	public List<Message> messageEntitiesBeforeTimestampForConversationAndLimit(String chatId,
			int limit, long timestamp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Integer(limit), new Long(timestamp)}, this, changeQuickRedirect, false, 14824, new Class[]{String.class, Integer.TYPE, Long.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<Message> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			messages = new ArrayList<Message>();

			List<Message> allMessages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0),
							MessageDao.Properties.Timestamp.lt(timestamp)).
							orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();
			for (Message message : allMessages) {
				messages.add(0, message);
				if (message.getNeedSync() == 1) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return messages;
	}

	/**
	 * Exact match on MessageID across all conversations; null when absent or on a query error.
	 */
	public Message messageEntiyForId(String messageId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 14811, new Class[]{String.class});
		if (result.isSupported) {
			return (Message) result.result;
		}
		Message message = null;
		try {
			message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MessageID.eq(messageId)).unique();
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
	 * Exact match on LocalID across all conversations; null when absent or on a query error.
	 */
	public Message messageEntiyForLocalId(String localID) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{localID}, this, changeQuickRedirect, false, 14812, new Class[]{String.class});
		if (result.isSupported) {
			return (Message) result.result;
		}
		Message message = null;
		try {
			message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.LocalID.eq(localID)).unique();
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
	 * Exact match on Timestamp across all conversations; null when absent or on a query error.
	 */
	public Message messageEntiyForTimestamp(long timestamp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 14813, new Class[]{Long.TYPE});
		if (result.isSupported) {
			return (Message) result.result;
		}
		Message message = null;
		try {
			message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.Timestamp.eq(timestamp)).unique();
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
	 * Uses list() and takes the first row, so several rows sharing one message id still produce a
	 * result.
	 */
	public IMMessage messageForId(String messageId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 14807, new Class[]{String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		if (TextUtils.isEmpty(messageId)) {
			return null;
		}

		IMMessage message = null;
		try {
			List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder()
					.where(MessageDao.Properties.MessageID.eq(messageId)).list();
			if (messages == null || messages.size() == 0) {
				return null;
			} else {
				message = chatMessageFromEntity(messages.get(0), "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return message;
	}

	/**
	 * Converts the row with this local id, with the conversation type found by lookup; null when
	 * absent or on failure.
	 */
	public IMMessage messageForLocalId(String localId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 14815, new Class[]{String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		IMMessage message = null;
		try {
			Message databaseMsgEntity = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.LocalID.eq(localId)).unique();
			if (databaseMsgEntity == null) {
				return null;
			}
			message = chatMessageFromEntity(databaseMsgEntity, "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return message;
	}

	/**
	 * Finds the nearest earlier NeedSync boundary in the conversation: the highest message id
	 * below messageId with NeedSync 1. conversationId is used as passed, without lower-casing.
	 */
	public Message messageNeedSyncEntiyForId(String messageId, String conversationId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageId, conversationId}, this, changeQuickRedirect, false, 14814, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (Message) result.result;
		}
		Message message = null;
		try {
			message = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.MessageID.lt(messageId), MessageDao.Properties.NeedSync.eq(1),
							MessageDao.Properties.ConversationID.eq(conversationId)).
							orderDesc(MessageDao.Properties.MessageID).limit(1).unique();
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
	 * Converts the rows while paging, inserting each at the front so the result is oldest first. A
	 * row that converts to null is left out, but its NeedSync value still ends the walk.
	 */
	public List<IMMessage> messagesBeforeTimestampForConversationAndLimit(String chatId,
			int limit, long timestamp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Integer(limit), new Long(timestamp)}, this, changeQuickRedirect, false, 14823, new Class[]{String.class, Integer.TYPE, Long.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<IMMessage> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			messages = new ArrayList<IMMessage>();

			List<Message> allMessages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0),
							MessageDao.Properties.Timestamp.lt(timestamp)).
							orderDesc(MessageDao.Properties.Timestamp).limit(limit).list();

			// Looked up once so that each conversion gets the same conversation without a lookup
			// per row.
			IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(tmpLowercaseUid, false);
			for (Message message : allMessages) {
				IMMessage imMessage = chatMessageFromEntity(message, conversation);
				if (imMessage != null) {
					messages.add(0, imMessage);
				}
				if (message.getNeedSync() == 1) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return messages;
	}

	/**
	 * Pages rows of exactly msgType past the identifier message id, backwards when ascNumber is -1
	 * and forwards otherwise. Unlike allMessageForUid, identifier and maxCount are used as given,
	 * without defaults.
	 */
	public List<IMMessage> messagesForMsgType(String chatId, String msgType,
			String identifier, int maxCount, int ascNumber) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, msgType, identifier, new Integer(maxCount), new Integer(ascNumber)}, this, changeQuickRedirect, false, 14819, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<Message> messages = null;
		List<IMMessage> innerMessages = null;
		try {

			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);
			messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.eq(msgType),
							(ascNumber == -1 ? MessageDao.Properties.MessageID.lt(identifier)
									: MessageDao.Properties.MessageID.gt(identifier))).
									limit(maxCount).list();

			innerMessages = assembleIMMessageList(CTChatConversationDbStore.instance()
					.conversationInfo(tmpLowercaseUid, false), messages, false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return innerMessages;
	}

	/**
	 * Finds messages whose body contains key, ignoring case. Without chatId, the rows are grouped
	 * by conversation, with the largest message id and the match count per conversation. With
	 * chatId, every matching row of that conversation is returned, newest first. Each cursor row
	 * is copied into a Message, converted, and wrapped as an IMMsgIndexRecord; errors leave the
	 * list with whatever was collected so far.
	 */
	public List<IMMsgIndexRecord> searchMessages(String key, String chatId, ConversationType type, int limit) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, chatId, type, new Integer(limit)}, this, changeQuickRedirect, false, 14846, new Class[]{String.class, String.class, ConversationType.class, Integer.TYPE});
		if (result.isSupported) {
			return (List) result.result;
		}
		List<IMMsgIndexRecord> records = new ArrayList<IMMsgIndexRecord>();

		try {
			// search key and conversation id are bound as arguments, not spliced into the SQL
			String likeKey = "%" + key + "%";
			String sql;
			String[] selectionArgs;
			if (TextUtils.isEmpty(chatId)) {
				sql = "SELECT max(MESSAGE_ID) as dataID, *, count(MESSAGE_ID) as count FROM MESSAGE WHERE MSG_BODY like ? COLLATE NOCASE " +
						"group by CONVERSATION_ID ";
				selectionArgs = new String[]{likeKey};
			} else {
				sql = " select MESSAGE_ID as dataID, * FROM MESSAGE WHERE MSG_BODY like ? COLLATE NOCASE and CONVERSATION_ID = ? ORDER BY " +
						"TIMESTAMP DESC";
				selectionArgs = new String[]{likeKey, chatId};
			}
			// Maps the enum back to the string form that chatMessageFromEntity checks; other types
			// leave "", which makes it look up the conversation.
			String chatType = "";
			if (type == ConversationType.GROUP_CHAT || type == ConversationType.CHAT) {
				chatType = type == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
			}

			Cursor cursor = getOpenReadableDb().getDatabase().rawQuery(sql, selectionArgs);

			try {
			// Columns are read by name, so the "*" in either SELECT must keep the stored column
			// names.
			while (cursor.moveToNext()) {

				int count = 0;
				int index;

				// The per-conversation query selects no count column, so count stays 0 there.
				if (TextUtils.isEmpty(chatId)) {// grouped query carries the match count
					index = cursor.getColumnIndex("count");
					count = cursor.getInt(index);
				}
				index = cursor.getColumnIndex(MessageDao.Properties.Id.columnName);
				long idValue = cursor.getLong(index);
				index = cursor.getColumnIndex(MessageDao.Properties.Name.columnName);
				String name = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.ConversationID.columnName);
				String conversationIdValue = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.LocalID.columnName);
				String localID = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.MessageID.columnName);
				String messageId = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.MsgFrom.columnName);
				String msgFrom = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.MsgTo.columnName);
				String msgTo = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.MsgType.columnName);
				String msgType = cursor.getString(index);
				index = cursor.getColumnIndex(MessageDao.Properties.BizType.columnName);
				int bizType = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.Timestamp.columnName));
				long timestamp = cursor.getLong(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.IsRead.columnName));
				int isRead = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.Status.columnName));
				int status = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.IoType.columnName));
				int ioType = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.MsgBody.columnName));
				String msgBody = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.Subject.columnName));
				String subject = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.ThreadID.columnName));
				String threadID = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.MediaOriginPath.columnName));
				String mediaOriginPath = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.MediaThumbPath.columnName));
				String mediaThumbPath = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.MediaThumbWidth.columnName));
				String mediaThumbWidth = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.MediaThumbHeight.columnName));
				String mediaThumbHeight = cursor.getString(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.NeedSync.columnName));
				int needSync = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.DelFlag.columnName));
				int delFlag = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.ReceiptStatus.columnName));
				int receiptStatus = cursor.getInt(index);
				index = (cursor.getColumnIndex(MessageDao.Properties.ReceiptTime.columnName));
				long receiptTime = cursor.getLong(index);

				Message entity = new Message();
				entity.setId(idValue);
				entity.setName(name);
				entity.setConversationID(conversationIdValue);
				entity.setLocalID(localID);
				entity.setMessageID(messageId);
				entity.setMsgFrom(msgFrom);
				entity.setMsgTo(msgTo);
				entity.setMsgType(msgType);
				entity.setBizType(bizType);
				entity.setTimestamp(timestamp);
				entity.setIsRead(isRead);
				entity.setStatus(status);
				entity.setIoType(ioType);
				entity.setMsgBody(msgBody);
				entity.setMsgType(msgType);
				entity.setSubject(subject);
				entity.setThreadID(threadID);
				entity.setMediaOriginPath(mediaOriginPath);
				entity.setMediaThumbPath(mediaThumbPath);
				entity.setMediaThumbWidth(mediaThumbWidth);
				entity.setMediaThumbHeight(mediaThumbHeight);
				entity.setNeedSync(needSync);
				entity.setDelFlag(delFlag);
				entity.setReceiptStatus(receiptStatus);
				entity.setReceiptTime(receiptTime);

				IMMessage message = chatMessageFromEntity(entity, chatType);
				IMMsgIndexRecord record = new IMMsgIndexRecord(message, key);
				record.setCount(count);
				records.add(record);
			}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * Takes the user's newest undeleted sent message in the conversation, ordered by timestamp and
	 * then message id to break ties. If its ReceiptStatus is not already 2, it sets it to 2 and
	 * saves the row back through the upsert. A null result or an already-set status returns
	 * without writing.
	 */
	public void setLatestSelfMsgReadByPartnerId(String partnerJid) {
		if (PatchProxy.proxy(new Object[]{partnerJid}, this, changeQuickRedirect, false, 14808, new Class[]{String.class}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(partnerJid))
			return;

		try {
			Message msg = null;

			String tmpLowercaseUid = StringUtil.toLowerCase(partnerJid);

			msg = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.IoType.eq(MessageDirection.SEND.getValue()),
							MessageDao.Properties.DelFlag.eq(0)).
							orderDesc(MessageDao.Properties.Timestamp, MessageDao.Properties.MessageID)
							.limit(1).unique();

			if (msg == null || msg.getReceiptStatus() == 2) {
				return;
			}

			msg.setReceiptStatus(2);
			msg.setReceiptTime(msg.getReceiptTime());

			CTChatMessageDbStore.instance().insertMessageWithEntity(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts every unread row in the database, across conversations and types, without excluding
	 * deleted rows.
	 */
	public int unReadCountForAllConversation() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14792, new Class[0]);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		List<Message> messages = null;
		try {
			messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.IsRead.eq(0)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages != null ? messages.size() : 0;
	}

	/**
	 * queryRaw adds this text after its own select from MESSAGE aliased T, so the text joins
	 * CONVERSATION b and keeps unread rows in conversations that are not blocked. A type of -1
	 * means no limit; any other value caps the count. For example, type 99 returns at most 99.
	 * exceptChatId, when given, is bound as a parameter to leave that conversation out.
	 */
	public int unReadCountForUnBlockConversation(String exceptChatId, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{exceptChatId, new Integer(type)}, this, changeQuickRedirect, false, 14794, new Class[]{String.class, Integer.TYPE});
		if (result.isSupported) {
			return (Integer) result.result;
		}

		List<Message> messages = null;
		try {
			MessageDao messageDao = getOpenReadableDb().getMessageDao();
			String querySql = ", CONVERSATION b where T.CONVERSATION_ID=b.CONVERSATION_ID"
					+ " and T.IS_READ = 0 and b.IS_BLOCK = 0 "
					+ (type == -1 ? "" : ("limit " + type));
			String[] selectionArgs = new String[0];
			if (!TextUtils.isEmpty(exceptChatId)) {
				String tmpLowercaseUid = StringUtil.toLowerCase(exceptChatId);
				querySql = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID and T.IS_READ = 0 and b.IS_BLOCK = 0 and T.CONVERSATION_ID <> ?"
						+ (type == -1 ? "" : (" limit " + type));
				selectionArgs = new String[]{tmpLowercaseUid};
			}

			messages = messageDao.queryRaw(querySql, selectionArgs);
			return messages.size();
		} catch (Exception e) {
			e.printStackTrace();
			// On a query failure the count stored in preferences under "chatUnreadCount" is
			// returned instead, defaulting to 0.
			return SharedPreferencesUtil.getCPInt("chatUnreadCount", 0);
		}
	}

	/**
	 * Counts unread rows of the conversation whose type is outside Constants.unReadMsgType; 0 on
	 * empty input or failure.
	 */
	public int unReadCountMessageForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14790, new Class[]{String.class});
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return 0;

		List<Message> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.IsRead.eq(0)).list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return messages != null ? messages.size() : 0;
	}

	/**
	 * Counts unread rows in conversations whose BIZ_TYPE equals bizType, with bizType bound as a
	 * parameter. An empty bizType falls back to the total from unReadCountForAllConversation.
	 */
	public int unReadCountMessageWithBizType(String bizType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 14793, new Class[]{String.class});
		if (result.isSupported) {
			return (Integer) result.result;
		}
		List<Message> messages = null;
		try {
			if (TextUtils.isEmpty(bizType)) {
				return unReadCountForAllConversation();
			}
			MessageDao messageDao = getOpenReadableDb().getMessageDao();
			String querySql = ", CONVERSATION b where T.CONVERSATION_ID = b.CONVERSATION_ID"
					+ " and T.IS_READ = 0 and b.BIZ_TYPE = ?";
			messages = messageDao.queryRaw(querySql, bizType);
			return messages.size();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Converts the conversation's unread rows, skipping types in Constants.unReadMsgType and rows
	 * that convert to null. The result is null when chatId is empty or the query fails before the
	 * list is created.
	 */
	public List<IMMessage> unReadMessagesForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14789, new Class[]{String.class});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<IMMessage> messages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			List<Message> messageEntities = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.IsRead.eq(0)).list();
			IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(tmpLowercaseUid, false);

			if (messageEntities != null) {
				messages = new ArrayList<IMMessage>();
				for (Message entity : messageEntities) {
					IMMessage message = chatMessageFromEntity(entity, conversation);
					if (message != null) {
						messages.add(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return messages;
	}

	/**
	 * Sets IsRead to 1 on every unread row of every conversation in one transaction; false only
	 * when an exception is thrown.
	 */
	public boolean updateAllMessageRead() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14831, new Class[0]);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		try {
			logger.d("updateAllMessageReadedForConversation step 1 in ..");

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			List<Message> list = messageDao.queryBuilder().
					where(MessageDao.Properties.IsRead.eq(0)).list();
			for (Message messages : list) {
				messages.setIsRead(1);
			}
			messageDao.updateInTx(list);

			logger.d("updateAllMessageReadedForConversation step 1 out ..");
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			return false;
		}

		return true;
	}

	/**
	 * Lower-cases the id here and delegates; that overload lower-cases it again.
	 */
	public boolean updateAllMessageReadedForConversation(String chatId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14830, new Class[]{String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		String tmpLowercaseUid = StringUtil.toLowerCase(chatId);
		return updateAllMessageReadedForConversation(tmpLowercaseUid, true);
	}

	/**
	 * Rewrites the stored body of the matching message from the audio message, with the id
	 * lower-cased under the default locale. Returns true once the query succeeds, whether or not a
	 * row matched.
	 */
	public boolean updateAudioLocalPathForConversationAndMsgId(String chatId,
			String messageId, IMAudioMessage message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, messageId, message}, this, changeQuickRedirect, false, 14838, new Class[]{String.class, String.class, IMAudioMessage.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(messageId))
			return false;

		boolean res = false;
		try {
			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(chatId.toLowerCase(Locale.getDefault())),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setMsgBody(MessageUtil.assembleXmppAudioMessageBody(message, false));
				messageDao.update(entity);
			}
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Sets the raw Status value on the message matched by conversation and local id; a missing row
	 * or an error changes nothing.
	 */
	public void updateLocalMesssageExtendStatusForConversationAndLocalID(
			String chatId, String localId, int status) {
		if (PatchProxy.proxy(new Object[]{chatId, localId, new Integer(status)}, this, changeQuickRedirect, false, 14842, new Class[]{String.class, String.class, Integer.TYPE}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(chatId))
			return;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.LocalID.eq(localId)).unique();
			if (entity != null) {
				entity.setStatus(status);
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Sets the raw Status value on the message matched by conversation and message id; a missing
	 * row or an error changes nothing.
	 */
	public void updateLocalMesssageExtendStatusForConversationAndMsgId(
			String chatId, String messageId, int status) {
		if (PatchProxy.proxy(new Object[]{chatId, messageId, new Integer(status)}, this, changeQuickRedirect, false, 14840, new Class[]{String.class, String.class, Integer.TYPE}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(chatId))
			return;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setStatus(status);
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Finds the row by its old local id, then gives it message's local id and a body rebuilt from
	 * message. This re-keys the row so that later local-id lookups find it under the new id.
	 * Inputs whose localId IMLibUtil.effectiveID rejects are skipped.
	 */
	public void updateLocalMsgLocalIdAndContentForConversationAndMsgId(
			String chatId, String localId, IMMessage message) {
		if (PatchProxy.proxy(new Object[]{chatId, localId, message}, this, changeQuickRedirect, false, 14841, new Class[]{String.class, String.class, IMMessage.class}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(chatId) || !IMLibUtil.effectiveID(localId) || message == null)
			return;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.LocalID.eq(localId)).unique();
			if (entity != null) {
				entity.setLocalID(message.getLocalId());
				entity.setMsgBody(MessageUtil.getXmppMessageBody(message, true));
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Stores path as the media origin path of the matching message.
	 */
	public void updateMediaLocalPathForConversationAndMsgId(String chatId, String path,
			String messageId) {
		if (PatchProxy.proxy(new Object[]{chatId, path, messageId}, this, changeQuickRedirect, false, 14835, new Class[]{String.class, String.class, String.class}).isSupported) {
			return;
		}

		if (TextUtils.isEmpty(chatId))
			return;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setMediaOriginPath(path);
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Stores status.getValue() as IsRead; a null status throws inside the try and is only printed.
	 */
	public void updateMessageReadStatusForConversationIdAndMsgId(String chatId,
			String messageId, MessageReceivedStatus status) {
		if (PatchProxy.proxy(new Object[]{chatId, messageId, status}, this, changeQuickRedirect, false, 14827, new Class[]{String.class, String.class, MessageReceivedStatus.class}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(chatId))
			return;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setIsRead(status.getValue());
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks unread rows of the conversation with timestamp at or before the given one as read. A
	 * timestamp of 0 is rejected and returns false.
	 */
	public boolean updateMessageReadedForConversation(String chatId,
			long timestamp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Long(timestamp)}, this, changeQuickRedirect, false, 14833, new Class[]{String.class, Long.TYPE});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId) || timestamp == 0)
			return false;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			List<Message> list = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.IsRead.eq(0),
							MessageDao.Properties.Timestamp.le(timestamp)).list();
			for (Message messages : list) {
				messages.setIsRead(1);
			}
			messageDao.updateInTx(list);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns true unless an exception is thrown, so a message that isn't found still counts as
	 * success.
	 */
	public boolean updateMesssageExtendStatusForConversationAndMsgId(
			String chatId, String messageId, int status) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatId, messageId, new Integer(status)}, this, changeQuickRedirect, false, 14836, new Class[]{String.class, String.class, Integer.TYPE});
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (TextUtils.isEmpty(chatId)) {
			return false;
		}
		boolean result = true;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setStatus(status);
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * Rebuilds the whole row from the IMMessage and upserts it. Because the upsert keeps only the
	 * stored key and DelFlag, a stored NeedSync of 1 becomes 0.
	 */
	public boolean updateMsgExtendForConversationAndMsgId(IMMessage message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14837, new Class[]{IMMessage.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		if (message == null)
			return ret;

		try {
			ret = insertMessageWithEntity(insertionRecordForMessage(message));
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		return ret;
	}

	/**
	 * Sets message id, timestamp and status (from dataSet) on the messages of the conversation
	 * whose local id matches, and stores them again.
	 */
	public void updateRecordForConversationId(String conversationId, String messageId,
			List<String> dataSet) {
		// dataSet is read by position: 0 is the new message id, 1 the timestamp parsed as long, 2
		// the status parsed as int. Fewer items or non-numeric text throw, and rows handled before
		// the failure stay written.
		if (PatchProxy.proxy(new Object[]{conversationId, messageId, dataSet}, this, changeQuickRedirect, false, 14785, new Class[]{String.class, String.class, List.class}).isSupported) {
			return;
		}

		if (TextUtils.isEmpty(conversationId) ) {
			return;
		}

		try {
			MessageDao messageDao = getOpenWritableDb().getMessageDao();
			Message messageDaoEntity;

			String tmpLowercaseUid = StringUtil.toLowerCase(conversationId);

			List<Message> messageEntities = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.LocalID.eq(messageId)).list();
			Iterator<Message> iterator = messageEntities.iterator();
			while (iterator.hasNext()) {
				messageDaoEntity = iterator.next();
				messageDaoEntity.setMessageID(dataSet.get(0));
				messageDaoEntity.setTimestamp(Long.parseLong(dataSet.get(1)));
				messageDaoEntity.setStatus(Integer.parseInt(dataSet.get(2)));
				messageDao.insertOrReplaceInTx(messageDaoEntity);
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
	}

	/**
	 * Replaces the stored body with message.getContent() for the matching message. Returns true
	 * unless an exception is thrown.
	 */
	public boolean updateSpeechLocalPathForConversationAndMsgId(String chatId,
			String messageId, IMCustomMessage message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, messageId, message}, this, changeQuickRedirect, false, 14839, new Class[]{String.class, String.class, IMCustomMessage.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(messageId))
			return false;

		boolean res = true;
		try {
			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			Message entity = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(chatId.toLowerCase(Locale.getDefault())),
					MessageDao.Properties.MessageID.eq(messageId)).unique();
			if (entity != null) {
				entity.setMsgBody(message.getContent());
				messageDao.update(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	/**
	 * Writes width and height into the "video" object of a video message's JSON body. Messages of
	 * other types, bodies without that object, and ids that are empty or "-1" are left alone. A
	 * body that is not valid JSON is caught by the inner handler, so nothing is written.
	 */
	public void updateVideoMessageViewSize(String chatId, String messageId, int width, int height) {
		if (PatchProxy.proxy(new Object[]{chatId, messageId, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14829, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(chatId)) {
			return;
		}
		if (TextUtils.isEmpty(messageId)) {
			return;
		}
		if ("-1".equals(messageId)) {
			return;
		}
		try {
			MessageDao messageDao = getOpenWritableDb().getMessageDao();
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);
			Message message = messageDao.queryBuilder()
					.where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MessageID.eq(messageId)).limit(1).unique();
			if (message != null
					&& TextUtils.equals(message.getMsgType(), String.valueOf(MessageType.VIDEO.getValue()))) {
				try {
					JSONObject jsonObject = new JSONObject(message.getMsgBody());
					JSONObject videoJson = jsonObject.optJSONObject("video");
					if (videoJson != null) {
						videoJson.put("width", width);
						videoJson.put("height", height);
						jsonObject.put("video", videoJson);
						message.setMsgBody(jsonObject.toString());
						messageDao.insertOrReplaceInTx(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Maps an IMMessage to a new row. For received messages, status comes from play state and the
	 * timestamp from received time. For sent messages, status comes from send state and the
	 * timestamp from sent time; a send status not listed leaves 0. A revoke then overrides status
	 * and body. NeedSync is taken from the argument, and DelFlag starts at 0.
	 */
	private Message insertionRecordForMessage(IMMessage messageEntity, int needSync) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, new Integer(needSync)}, this, changeQuickRedirect, false, 14777, new Class[]{IMMessage.class, Integer.TYPE});
		if (result.isSupported) {
			return (Message) result.result;
		}
		logger.e("insertionRecordForMessage start");
		if (messageEntity == null || TextUtils.isEmpty(messageEntity.getPartnerJId())) {
			return null;
		}

		Message message = new Message();

		message.setLocalID(messageEntity.getLocalId());

		if (messageEntity.getMessageDirection() == MessageDirection.RECEIVE) {

			int status = 0;
			if (messageEntity.getPlayStatus() == MessagePlayStatus.PLAY) {
				status = MessageStatus.PLAYED.getValue();
			} else {
				status = MessageStatus.NORMAL.getValue();
			}
			message.setStatus(status);

			long timestamp = messageEntity.getReceivedTime();
			message.setTimestamp(timestamp);
		} else {

			int status = 0;
			if (messageEntity.getSendStatus() == MessageSendStatus.ERROR) {
				status = MessageStatus.ERROR.getValue();
			} else if (messageEntity.getSendStatus() == MessageSendStatus.SENDING) {
				status = MessageStatus.SENDING.getValue();
			} else if (messageEntity.getSendStatus() == MessageSendStatus.SENT) {
				status = MessageStatus.SENT.getValue();
			} else if (messageEntity.getSendStatus() == MessageSendStatus.SELF_REVOKE) {
				status = MessageStatus.MINEREVOKE.getValue();
			}
			message.setStatus(status);

			long timestamp = messageEntity.getSentTime();
			message.setTimestamp(timestamp);
		}

		String msgType = MessageUtil.stringVaueOfMsgType(messageEntity);
		// For a self-revoke of type "0" the real body is kept, and parserMessageFromEntity relies
		// on that when it reads the row back; other types store only the fixed notice.
		if (MessageUtil.isSelfRevokeMessage(messageEntity)) {
			if (!msgType.equalsIgnoreCase("0")) {
				message.setMsgBody("你撤回一条消息.");
			} else {
				message.setMsgBody(MessageUtil.getXmppMessageBody(messageEntity, false));
			}
			message.setStatus(MessageStatus.MINEREVOKE.getValue());
		} else if (MessageUtil.isOtherRevokeMessage(messageEntity)) {
			message.setMsgBody(String.format("%s%s", messageEntity.getSenderJId(), "撤回一条消息."));
			message.setStatus(MessageStatus.OTHERREVOKE.getValue());
		} else if (MessageUtil.isSystemRevokeMessage(messageEntity)) {
			message.setMsgBody("安全提示：由于该消息包含敏感信息，系统已撤回");
			message.setStatus(MessageStatus.SYSTEMREVOKE.getValue());
		} else {
			message.setMsgBody(MessageUtil.getXmppMessageBody(messageEntity, false));
		}
		message.setMessageID(messageEntity.getMessageId());
		// The conversation id is stored lower-cased, which is why most lookups here lower-case
		// their chat id before querying.
		message.setConversationID(StringUtil.toLowerCase(messageEntity.getPartnerJId()));
		message.setIoType(messageEntity.getMessageDirection().getValue());
		message.setIsRead(messageEntity.getReceivedStatus().getValue());
		message.setMsgFrom(messageEntity.getSenderJId());
		message.setMsgTo(messageEntity.getPartnerJId());
		message.setThreadID(messageEntity.getThreadId());
		message.setMsgType(MessageUtil.stringVaueOfMsgType(messageEntity));
		message.setDelFlag(0);
		message.setNeedSync(needSync);
		logger.e("insertionRecordForMessage end");
		return message;
	}

	/**
	 * Rejects a null message or an empty partner id, then builds the row with the given NeedSync
	 * and upserts it.
	 */
	public boolean insertMessage(IMMessage messageEntity, int needSync) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, new Integer(needSync)}, this, changeQuickRedirect, false, 14780, new Class[]{IMMessage.class, Integer.TYPE});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (messageEntity == null || TextUtils.isEmpty(messageEntity.getPartnerJId())) {
			return false;
		} else {

			return insertMessageWithEntity(insertionRecordForMessage(messageEntity, needSync));
		}
	}

	/**
	 * Turns the enum into the "groupchat"/"chat" string that chatMessageFromEntity checks, so no
	 * conversation lookup is needed for those two types.
	 */
	public IMMessage latestMessageForConversation(String chatId, ConversationType type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, type}, this, changeQuickRedirect, false, 14801, new Class[]{String.class, ConversationType.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		String chatType = "";
		if (type == ConversationType.GROUP_CHAT || type == ConversationType.CHAT) {
			chatType = type == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
		}

		return latestMessageForConversation(chatId, chatType);
	}

	/**
	 * Marks every unread row of the conversation as read in one transaction. isSDK does not change
	 * what happens here.
	 */
	public boolean updateAllMessageReadedForConversation(String chatId, boolean isSDK) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, new Byte(isSDK ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14832, new Class[]{String.class, Boolean.TYPE});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return false;

		try {
			logger.d("updateAllMessageReadedForConversation step 1 in ..");

			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			List<Message> list = messageDao.queryBuilder().where(
					MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
					MessageDao.Properties.IsRead.eq(0)).list();
			for (Message messages : list) {
				messages.setIsRead(1);
			}
			messageDao.updateInTx(list);

			logger.d("updateAllMessageReadedForConversation step 1 out ..");
		} catch (Exception e) {
			e.printStackTrace();
			logger.e(e.toString());
			return false;
		}

		return true;
	}

	/**
	 * An invisible message is stored with DelFlag 1, so the DelFlag-filtered reads skip it. The
	 * flag only takes hold on a fresh insert, because updating an existing row keeps that row's
	 * stored DelFlag.
	 */
	public boolean insertMessage(IMMessage messageEntity, boolean isInvisibleMsg) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, new Byte(isInvisibleMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14781, new Class[]{IMMessage.class, Boolean.TYPE});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (messageEntity == null || TextUtils.isEmpty(messageEntity.getPartnerJId())) {
			return false;
		} else {

			Message message = insertionRecordForMessage(messageEntity);

			if (isInvisibleMsg) {
				message.setDelFlag(1);
			}

			return insertMessageWithEntity(message);
		}
	}

	/**
	 * Newest undeleted message of the conversation that is not in Constants.unReadMsgType.
	 * chatType is passed through so a known type spares the conversation lookup.
	 */
	public IMMessage latestMessageForConversation(String chatId, String chatType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, chatType}, this, changeQuickRedirect, false, 14802, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		if (TextUtils.isEmpty(chatId)) {
			return null;
		}

		IMMessage message = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			Message messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.notIn(Constants.unReadMsgType),
							MessageDao.Properties.DelFlag.eq(0)).
							orderDesc(MessageDao.Properties.Timestamp).limit(1).unique();//the latest message

			if (messages != null) {
				message = chatMessageFromEntity(messages, chatType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Uses the type of the given conversation when one is passed. Otherwise it looks the
	 * conversation up by the lower-cased partner id, and leaves the type unset if none is found.
	 */
	public IMMessage chatMessageFromEntity(Message messageEntity, IMConversation chat) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{messageEntity, chat}, this, changeQuickRedirect, false, 14787, new Class[]{Message.class, IMConversation.class});
		if (result.isSupported) {
			return (IMMessage) result.result;
		}
		IMMessage message = parserMessageFromEntity(messageEntity);
		if (message == null) {
			return null;
		}
		if (chat != null) {
			message.setConversationType("groupchat".equalsIgnoreCase(chat.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
		} else {
			chat = CTChatConversationDbStore.instance()
					.conversationInfo(message.getPartnerJId().toLowerCase(), false);
			if (chat != null) {
				message.setConversationType("groupchat".equalsIgnoreCase(chat.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
			}
		}
		return message;
	}

	/**
	 * Marks unread rows of the conversation whose message id is below messageId as read; the row
	 * with messageId itself is left unchanged.
	 */
	public boolean updateMessageReadedForConversation(String chatId,
			String messageId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, messageId}, this, changeQuickRedirect, false, 14834, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return false;

		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			MessageDao messageDao = getOpenWritableDb().getMessageDao();

			List<Message> list = messageDao.queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.IsRead.eq(0),
							MessageDao.Properties.MessageID.lt(messageId)).list();
			for (Message messages : list) {
				messages.setIsRead(1);
			}
			messageDao.updateInTx(list);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns every row of the conversation with exactly msgType, converted using the conversation
	 * found by lookup and in query order, with no paging.
	 */
	public List<IMMessage> messagesForMsgType(String chatId, String msgType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, msgType}, this, changeQuickRedirect, false, 14820, new Class[]{String.class, String.class});
		if (result.isSupported) {
			return (List) result.result;
		}
		if (TextUtils.isEmpty(chatId))
			return null;

		List<IMMessage> innerMessages = null;
		try {
			String tmpLowercaseUid = StringUtil.toLowerCase(chatId);

			List<Message> messages = getOpenReadableDb().getMessageDao().queryBuilder().
					where(MessageDao.Properties.ConversationID.eq(tmpLowercaseUid),
							MessageDao.Properties.MsgType.eq(msgType)).list();
			innerMessages = assembleIMMessageList(
					CTChatConversationDbStore.instance().conversationInfo(tmpLowercaseUid, false),
					messages, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return innerMessages;
	}
}
