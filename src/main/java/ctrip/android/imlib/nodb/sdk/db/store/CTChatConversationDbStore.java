/*
 * Keeps IM conversation records in a local database through ConversationDao and converts between
 * the IMConversation model and the stored Conversation entity. Writes map a model with
 * insertionRecordForConversation, which lowercases the partner id. insertConversationWithEntity
 * then updates the row with that id or inserts a new one. Reads query the readable DAO and map
 * each row back through conversationWithEntity or conversationWithEntityV2, which can add the
 * latest message, thread info and unread count from the message and thread stores. Nearly every
 * method first hands the call to PatchProxy, and failures are caught and turned into null, false,
 * 0 or a silent no-op.
 */
package ctrip.android.imlib.nodb.sdk.db.store;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.nodb.sdk.db.dao.MessageDao;
import ctrip.android.imlib.nodb.sdk.db.entity.Conversation;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.model.IMThreadInfo;
import ctrip.android.imlib.nodb.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton store. getOpenReadableDb, getOpenWritableDb and getUserId are not declared here, so
 * they come from CTChatDbStoreTool.
 */
public class CTChatConversationDbStore extends CTChatDbStoreTool {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by instance() and never reset.
     */
    private static CTChatConversationDbStore conversationDbStore = null;

    public static CTChatConversationDbStore instance() {
        // When the proxy reports isSupported, its result is returned and the body below is
        // skipped. Every method with a PatchProxy.proxy call opens with this same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7320, new Class[0], CTChatConversationDbStore.class);
        if (proxy.isSupported) {
            return (CTChatConversationDbStore) proxy.result;
        }
        // The check outside the lock is the fast path. The check inside the lock makes two threads
        // that race past the first check create only one instance between them.
        if (conversationDbStore == null) {
            synchronized (CTChatConversationDbStore.class) {
                if (conversationDbStore == null) {
                    conversationDbStore = new CTChatConversationDbStore();
                }
            }
        }
        return conversationDbStore;
    }

    /**
     * Maps a model to a new entity without touching the database. It returns null for a null model
     * or an empty partner id, and the upsert callers pass that null on to
     * insertConversationWithEntity, which ignores it.
     */
    public Conversation insertionRecordForConversation(IMConversation iMConversation) {
        IMMessageContent iMMessageContent = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iMConversation}, this, changeQuickRedirect, false, 7321, new Class[]{IMConversation.class}, Conversation.class);
        if (proxy.isSupported) {
            return (Conversation) proxy.result;
        }
        if (iMConversation == null || TextUtils.isEmpty(iMConversation.getPartnerId())) {
            return null;
        }
        Conversation conversation = new Conversation();
        conversation.setAvatar(iMConversation.getAvatarUrl());
        // The type is matched case-insensitively: "chat" becomes CHAT and "groupchat" becomes
        // GROUP_CHAT. Anything else, including null, stays NORMAL. For example, "GroupChat" maps
        // to GROUP_CHAT and "private" maps to NORMAL.
        int value = ConversationType.NORMAL.getValue();
        if ("chat".equalsIgnoreCase(iMConversation.getType())) {
            value = ConversationType.CHAT.getValue();
        } else if ("groupchat".equalsIgnoreCase(iMConversation.getType())) {
            value = ConversationType.GROUP_CHAT.getValue();
        }
        conversation.setChatType(value);
        // Lowercasing here and in every lookup below makes "ABC" and "abc" address the same row.
        conversation.setConversationID(StringUtil.toLowerCase(iMConversation.getPartnerId()));
        conversation.setCreateAt(iMConversation.getCreateTime());
        conversation.setIsBlock(iMConversation.getIsBlock());
        conversation.setLastMsgAt(iMConversation.getLastActivityTime());
        conversation.setMsgSyncAt(iMConversation.getMsgSyncAt());
        conversation.setBizType(iMConversation.getBizType());
        conversation.setUpdateAt(iMConversation.getUpdateAt());
        conversation.setName(iMConversation.getTitle());
        conversation.setMsgIdSyncAt(iMConversation.getMsgIdSyncAt());
        conversation.setLastServerMsgId(iMConversation.getLastServerMsgId());
        conversation.setTopAtTime(iMConversation.getTopAtTime());
        // Only a text message supplies lastMsg. Other content types, or no chat message at all,
        // leave the new entity's lastMsg unset.
        IMMessage chatMessage = iMConversation.getChatMessage();
        if (chatMessage != null) {
            iMMessageContent = chatMessage.getContent();
        }
        if (iMMessageContent != null && (iMMessageContent instanceof IMTextMessage)) {
            conversation.setLastMsg(((IMTextMessage) iMMessageContent).getContent());
        }
        return conversation;
    }

    public void insertConversationWithEntity(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 7322, new Class[]{Conversation.class}, Void.TYPE).isSupported) {
            return;
        }
        insertConversationWithEntity(conversation, false);
    }

    /**
     * Upserts one entity keyed by its lowercased ConversationID. A null entity or an empty id does
     * nothing, and any database exception is printed and swallowed, so callers get no signal of
     * failure.
     */
    private void insertConversationWithEntity(Conversation conversation, boolean updateBizType) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false. The same
        // packing appears in every method with a boolean parameter.
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(updateBizType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7323, new Class[]{Conversation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (conversation != null) {
                if (!TextUtils.isEmpty(conversation.getConversationID())) {
                    ConversationDao conversationDao = getOpenReadableDb().getConversationDao();
                    ConversationDao conversationDao2 = getOpenWritableDb().getConversationDao();
                    // Only the lookup key is lowercased. The entity is written with its own
                    // ConversationID as given, so an entity passed directly to the public overload
                    // is stored with its original case.
                    String lowerCase = StringUtil.toLowerCase(conversation.getConversationID());
                    // unique() has no limit here, so two stored rows with the same id make
                    // greenDAO throw. The catch below then turns the whole upsert into a no-op.
                    Conversation unique = conversationDao.queryBuilder().where(ConversationDao.Properties.ConversationID.eq(lowerCase)).unique();
                    if (unique != null) {
                        // Copying the stored primary key makes the update hit the existing row
                        // instead of needing a new one.
                        conversation.setId(unique.getId());
                        // only a biz type update keeps the incoming biz type
                        if (!updateBizType) {
                            conversation.setBizType(unique.getBizType());
                        }
                        // Every column is rewritten from the incoming entity, so fields left empty
                        // on the incoming model replace the stored values. The only exception is
                        // bizType when it was kept above.
                        conversationDao2.update(conversation);
                    } else {
                        conversationDao2.insert(conversation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertConversations(List<IMConversation> list) {
        // An empty list returns at once. Each element is mapped and upserted separately, so a bad
        // element is skipped without stopping the rest.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7324, new Class[]{List.class}, Void.TYPE).isSupported || list.size() <= 0) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            insertConversationWithEntity(insertionRecordForConversation(list.get(i)));
        }
    }

    public void insertConversation(IMConversation iMConversation) {
        if (PatchProxy.proxy(new Object[]{iMConversation}, this, changeQuickRedirect, false, 7325, new Class[]{IMConversation.class}, Void.TYPE).isSupported) {
            return;
        }
        insertConversation(iMConversation, true);
    }

    public void insertConversation(IMConversation iMConversation, boolean z) {
        // A null model or an empty partner id returns before any mapping. Otherwise the model is
        // upserted through the path that keeps the stored bizType.
        if (PatchProxy.proxy(new Object[]{iMConversation, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7326, new Class[]{IMConversation.class, Boolean.TYPE}, Void.TYPE).isSupported || iMConversation == null || TextUtils.isEmpty(iMConversation.getPartnerId())) {
            return;
        }
        if (!z) {
            insertConversationWithEntity(insertionRecordForConversation(iMConversation));
        } else {
            insertConversationWithEntity(insertionRecordForConversation(iMConversation));
        }
    }

    public void updateConversationBizType(IMConversation iMConversation) {
        if (PatchProxy.proxy(new Object[]{iMConversation}, this, changeQuickRedirect, false, 7327, new Class[]{IMConversation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same upsert, but with updateBizType true, so the incoming bizType overwrites the stored
        // one. A conversation that is not stored yet is inserted.
        insertConversationWithEntity(insertionRecordForConversation(iMConversation), true);
    }

    public void deleteConversation(IMConversation iMConversation) {
        if (PatchProxy.proxy(new Object[]{iMConversation}, this, changeQuickRedirect, false, 7328, new Class[]{IMConversation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The boolean result is dropped, and the conversation's messages stay in the message
        // table. deleteConversationAndItsMessagesForId removes both.
        deleteConversationForId(iMConversation.getPartnerId());
    }

    /**
     * Deletes every row whose ConversationID equals the lowercased id. True only means the delete
     * ran without an exception, even if no row matched. An empty id gives false.
     */
    public boolean deleteConversationForId(String conversationId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7329, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(conversationId)) {
            return false;
        } else {
            try {
                // The delete runs as SQL. Entities already loaded into the DAO's identity scope
                // are not detached.
                getOpenWritableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Removes all messages stored under the lowercased conversation id. An empty id does nothing,
     * and failures are printed and swallowed.
     */
    private void deleteAllMessageOfConversationForId(String conversationId) {
        if (PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7330, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            getOpenWritableDb().getMessageDao().queryBuilder().where(MessageDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteConversationAndItsMessagesForId(String conversationId) {
        if (PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7331, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The conversation row goes first, then the messages. Each step swallows its own failure,
        // so a failed row delete does not stop the message delete.
        deleteConversationForId(conversationId);
        deleteAllMessageOfConversationForId(conversationId);
    }

    /**
     * Builds a model from a stored row. Besides the optional latest-message lookup, it always runs
     * one unread-count query, so mapping a list of n rows costs at least n extra queries.
     */
    private IMConversation conversationWithEntity(Conversation conversation, boolean withLatestMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversation, new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7332, new Class[]{Conversation.class, Boolean.TYPE}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        IMConversation iMConversation = new IMConversation();
        iMConversation.setAvatarUrl(conversation.getAvatar());
        // The stored chatType 1 reads back as "chat" and 2 as "groupchat". Any other value, for
        // example 0, reads back as "normal".
        if (conversation.getChatType() == 1) {
            iMConversation.setType("chat");
        } else if (conversation.getChatType() == 2) {
            iMConversation.setType("groupchat");
        } else {
            iMConversation.setType("normal");
        }
        iMConversation.setIsBlock(conversation.getIsBlock());
        iMConversation.setCreateTime(conversation.getCreateAt());
        iMConversation.setId(conversation.getId());
        iMConversation.setBizType(conversation.getBizType());
        iMConversation.setUpdateAt(conversation.getUpdateAt());
        iMConversation.setMsgSyncAt(conversation.getMsgSyncAt());
        iMConversation.setLastActivityTime(conversation.getLastMsgAt());
        iMConversation.setPartnerId(conversation.getConversationID());
        // ownerId is not a column. It is filled from the current user on every read.
        iMConversation.setOwnerId(getUserId());
        iMConversation.setTitle(conversation.getName());
        iMConversation.setMsgIdSyncAt(conversation.getMsgIdSyncAt());
        iMConversation.setLastServerMsgId(conversation.getLastServerMsgId());
        iMConversation.setTopAtTime(conversation.getTopAtTime());
        // When withLatestMessage is set, the latest stored message replaces the row's LastMsgAt as the last
        // activity time, converted to a string. Thread info is attached only if the message has a
        // non-empty thread id that is found.
        if (withLatestMessage) {
            IMMessage latestMessageForConversation = CTChatMessageDbStore.instance().latestMessageForConversation(conversation.getConversationID());
            if (latestMessageForConversation != null) {
                iMConversation.setChatMessage(latestMessageForConversation);
                iMConversation.setLastActivityTime("" + IMLibUtil.messageTimeStamp(latestMessageForConversation));
                String threadId = latestMessageForConversation.getThreadId();
                if (!TextUtils.isEmpty(threadId)) {
                    IMThreadInfo threadForId = CTChatThreadDbStore.instance().threadForId(threadId);
                    if (threadForId != null) {
                        iMConversation.setMessageThreadInfo(threadForId);
                    }
                }
            }
        }
        // Runs one unread-count query per conversation, even when withLatestMessage is false.
        iMConversation.setUnReadCount(CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversation.getConversationID()));
        return iMConversation;
    }

    /**
     * Same mapping as conversationWithEntity, except the unread count is filled in only when withUnreadCount is
     * set. Otherwise it keeps IMConversation's default.
     */
    private IMConversation conversationWithEntityV2(Conversation conversation, boolean withLatestMessage, boolean withUnreadCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversation, new Byte(withLatestMessage ? (byte) 1 : (byte) 0), new Byte(withUnreadCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7333, new Class[]{Conversation.class, Boolean.TYPE, Boolean.TYPE}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        IMConversation iMConversation = new IMConversation();
        iMConversation.setAvatarUrl(conversation.getAvatar());
        if (conversation.getChatType() == 1) {
            iMConversation.setType("chat");
        } else if (conversation.getChatType() == 2) {
            iMConversation.setType("groupchat");
        } else {
            iMConversation.setType("normal");
        }
        iMConversation.setIsBlock(conversation.getIsBlock());
        iMConversation.setCreateTime(conversation.getCreateAt());
        iMConversation.setId(conversation.getId());
        iMConversation.setBizType(conversation.getBizType());
        iMConversation.setUpdateAt(conversation.getUpdateAt());
        iMConversation.setMsgSyncAt(conversation.getMsgSyncAt());
        iMConversation.setLastActivityTime(conversation.getLastMsgAt());
        iMConversation.setPartnerId(conversation.getConversationID());
        iMConversation.setOwnerId(getUserId());
        iMConversation.setTitle(conversation.getName());
        iMConversation.setMsgIdSyncAt(conversation.getMsgIdSyncAt());
        iMConversation.setLastServerMsgId(conversation.getLastServerMsgId());
        iMConversation.setTopAtTime(conversation.getTopAtTime());
        if (withLatestMessage) {
            IMMessage latestMessageForConversation = CTChatMessageDbStore.instance().latestMessageForConversation(conversation.getConversationID());
            if (latestMessageForConversation != null) {
                iMConversation.setChatMessage(latestMessageForConversation);
                iMConversation.setLastActivityTime("" + IMLibUtil.messageTimeStamp(latestMessageForConversation));
                String threadId = latestMessageForConversation.getThreadId();
                if (!TextUtils.isEmpty(threadId)) {
                    IMThreadInfo threadForId = CTChatThreadDbStore.instance().threadForId(threadId);
                    if (threadForId != null) {
                        iMConversation.setMessageThreadInfo(threadForId);
                    }
                }
            }
        }
        if (withUnreadCount) {
            iMConversation.setUnReadCount(CTChatMessageDbStore.instance().unReadCountMessageForConversation(conversation.getConversationID()));
        }
        return iMConversation;
    }

    /**
     * Loads the latest message and thread info, and through conversationWithEntity also the unread
     * count. hasConversation and conversationsForIds pay that full cost for every id.
     */
    public IMConversation conversationForId(String conversationId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 7334, new Class[]{String.class}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        return conversationInfo(conversationId, true);
    }

    public IMConversation conversationForId(String conversationId, boolean withLatestMessage, boolean withUnreadCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId, new Byte(withLatestMessage ? (byte) 1 : (byte) 0), new Byte(withUnreadCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7335, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        // The caller's flags are passed through unchanged to the V2 mapping.
        return conversationInfoV2(conversationId, withLatestMessage, withUnreadCount);
    }

    /**
     * Returns null for an empty id, an unknown id, or a failure. withLatestMessage controls whether the latest
     * message and thread are loaded.
     */
    public IMConversation conversationInfo(String conversationId, boolean withLatestMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId, new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7336, new Class[]{String.class, Boolean.TYPE}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        try {
            if (TextUtils.isEmpty(conversationId)) {
                return null;
            }
            // limit(1) means unique() never sees two rows here, so a duplicated id returns one of
            // them instead of throwing.
            Conversation unique = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).limit(1).unique();
            if (unique != null) {
                return conversationWithEntity(unique, withLatestMessage);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same empty, unknown and failure rules as conversationInfo, but maps through the V2
     * path so the unread-count query can be skipped.
     */
    public IMConversation conversationInfoV2(String conversationId, boolean withLatestMessage, boolean withUnreadCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId, new Byte(withLatestMessage ? (byte) 1 : (byte) 0), new Byte(withUnreadCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7337, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        try {
            if (TextUtils.isEmpty(conversationId)) {
                return null;
            }
            Conversation unique = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).limit(1).unique();
            if (unique != null) {
                return conversationWithEntityV2(unique, withLatestMessage, withUnreadCount);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public IMConversation lastCreatconversation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7338, new Class[0], IMConversation.class);
        if (proxy.isSupported) {
            return (IMConversation) proxy.result;
        }
        try {
            // Loads every row sorted by CreateAt descending and then scans in memory. The result
            // is null when the table is empty or no row qualifies.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.CreateAt).list();
            if (list == null || list.size() == 0) {
                return null;
            }
            // the newest conversation whose creation time is a 13-digit millisecond timestamp
            for (Conversation conversation : list) {
                String createAt = conversation.getCreateAt();
                // Only the string length is tested. For example, "1700000000000" (13 characters)
                // is taken, while "1700000000" (10 characters) is passed over.
                if (!TextUtils.isEmpty(createAt) && createAt.length() == 13) {
                    // Returned without the latest message, but the unread count is still queried.
                    return conversationWithEntity(conversation, false);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All or nothing: returns the conversations in input order only when every id is non-empty and
     * stored. For ["a", "b"] with "b" missing, the result is null. A null input also gives null,
     * and an empty input gives an empty list.
     */
    public List<IMConversation> conversationsForIds(List<String> list) {
        IMConversation conversationForId;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7339, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        boolean allFound = true;
        ArrayList arrayList = null;
        if (list != null) {
            ArrayList arrayList2 = new ArrayList();
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                String conversationId = list.get(i);
                if (TextUtils.isEmpty(conversationId)) {
                    allFound = false;
                    break;
                }
                // The first empty or missing id sets allFound to false and stops the loop, so
                // later ids are never queried and the partial list is discarded.
                conversationForId = conversationForId(StringUtil.toLowerCase(conversationId));
                if (conversationForId == null) {
                    allFound = false;
                    break;
                }
                arrayList2.add(conversationForId);
                i++;
            }
            if (allFound) {
                arrayList = arrayList2;
            }
        }
        return arrayList;
    }

    public List<IMConversation> allConversations() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7340, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Skips the latest message, but each row still runs its own unread-count query.
        return allConversations(false);
    }

    /**
     * Every stored conversation, most recent LastMsgAt first. withLatestMessage controls whether the latest
     * message and thread are loaded, and the result is null on failure.
     */
    public List<IMConversation> allConversations(boolean withLatestMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7341, new Class[]{Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            // Sorted by LastMsgAt descending. Each row is mapped with conversationWithEntity, so
            // every row adds an unread-count query and, with the flag set, latest-message and
            // thread lookups.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).list();
            ArrayList arrayList = null;
            if (list != null) {
                arrayList = new ArrayList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    IMConversation conversationWithEntity = conversationWithEntity(list.get(i), withLatestMessage);
                    if (conversationWithEntity != null) {
                        arrayList.add(conversationWithEntity);
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw entities in LastMsgAt-descending order with no mapping, so no per-row
     * message or unread queries run. The result is null on failure.
     */
    public List<Conversation> allConversationsForJudgeActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7342, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            return getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Selects rows whose message-id sync is behind the server. These are rows whose MSG_ID_SYNC_AT
     * is empty or NULL, whose LAST_SERVER_MSG_ID is empty or '0', or whose sync id is numerically
     * below the server id. For example, sync "120" with server "135" is included, while "135" with
     * "135" is not.
     */
    public List<Conversation> allActiveConversations() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7343, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            // greenDAO prefixes this clause with a SELECT from the table aliased as T. A NULL
            // LAST_SERVER_MSG_ID matches none of the server-id tests, so a row with sync "5" and a
            // NULL server id is left out.
            return getOpenReadableDb().getConversationDao().queryRaw(" where length(T.MSG_ID_SYNC_AT) = 0 or T.MSG_ID_SYNC_AT IS NULL or  length(T.LAST_SERVER_MSG_ID) = 0 or  T.LAST_SERVER_MSG_ID = '0' or  CAST(T.MSG_ID_SYNC_AT AS INTEGER) <  CAST(T.LAST_SERVER_MSG_ID AS INTEGER) order by T.LAST_MSG_AT desc");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<IMConversation> allConversationsDescOrderByTopTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7344, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            // Sorted by TopAtTime descending, then by LastMsgAt descending among equal TopAtTime
            // values. SQLite treats NULL as the smallest value, so rows that were never pinned
            // come after the pinned ones.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.TopAtTime, ConversationDao.Properties.LastMsgAt).list();
            if (list == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                IMConversation conversationWithEntity = conversationWithEntity(list.get(i), false);
                if (conversationWithEntity != null) {
                    arrayList.add(conversationWithEntity);
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the conversation with this partner is stored. */
    public boolean hasConversation(String partnerId) {
        // Runs the full conversationForId mapping, including the latest message and unread count,
        // just to test for existence. The id is lowercased inside the lookup.
        return conversationForId(partnerId) != null;
    }

    public boolean hasConversation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7345, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Fetches at most one row of the whole table. A query failure is reported as false.
            return getOpenReadableDb().getConversationDao().queryRaw("limit 1").size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pages backwards through conversations by LastMsgAt, using beforeTime as an exclusive upper bound.
     * For example, beforeTime "1000" returns only rows whose LastMsgAt is below 1000, newest first, at
     * most limit of them. Passing the last returned LastMsgAt fetches the next page, but rows that tie
     * that value are skipped. A negative limit gives null, and a query failure gives null too. The
     * latest message and unread count are always loaded for each row.
     */
    public List<IMConversation> getConversationsWithLimit(String beforeTime, int limit, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beforeTime, new Integer(limit), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7346, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // An empty beforeTime, or one that StringUtil.toLong turns into 0, becomes
        // "9223372036854775807", the Long.MAX_VALUE string, so the first page is not bounded by
        // time.
        if (TextUtils.isEmpty(beforeTime) || StringUtil.toLong(beforeTime) == 0) {
            beforeTime = String.valueOf(Long.MAX_VALUE);
        }
        // After the replacement above, beforeTime is never empty, so in practice only a negative
        // limit returns null here.
        if (TextUtils.isEmpty(beforeTime) || limit < 0) {
            return null;
        }
        ArrayList arrayList = null;
        try {
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.LastMsgAt.lt(beforeTime)).orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (list != null) {
                arrayList = new ArrayList();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    // Each row is mapped with its latest message, thread info and unread count. A
                    // page of limit rows therefore runs several extra queries per row.
                    arrayList.add(conversationWithEntity(list.get(index), true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns the newest limit conversations by LastMsgAt, where withLatestMessage loads the latest message and withUnreadCount the
     * unread count. A negative limit gives null, and a failure gives null.
     */
    public List<IMConversation> getLatestConversationsWithLimit(String beforeTime, int limit, boolean withLatestMessage, boolean withUnreadCount, boolean z3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beforeTime, new Integer(limit), new Byte(withLatestMessage ? (byte) 1 : (byte) 0), new Byte(withUnreadCount ? (byte) 1 : (byte) 0), new Byte(z3 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7347, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same beforeTime normalization and negative-limit rule as getConversationsWithLimit.
        if (TextUtils.isEmpty(beforeTime) || StringUtil.toLong(beforeTime) == 0) {
            beforeTime = String.valueOf(Long.MAX_VALUE);
        }
        if (TextUtils.isEmpty(beforeTime) || limit < 0) {
            return null;
        }
        ArrayList arrayList = null;
        try {
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (list != null) {
                arrayList = new ArrayList();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    // The V2 mapping applies withLatestMessage and withUnreadCount to each row
                    // separately.
                    IMConversation conversationWithEntityV2 = conversationWithEntityV2(list.get(index), withLatestMessage, withUnreadCount);
                    if (conversationWithEntityV2 != null) {
                        arrayList.add(conversationWithEntityV2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public List<IMConversation> getLatestConversationsWithLimitV2(String beforeTime, int limit, boolean withLatestMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beforeTime, new Integer(limit), new Byte(withLatestMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7348, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(beforeTime) || StringUtil.toLong(beforeTime) == 0) {
            beforeTime = String.valueOf(Long.MAX_VALUE);
        }
        if (TextUtils.isEmpty(beforeTime) || limit < 0) {
            return null;
        }
        ArrayList arrayList = null;
        try {
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().orderDesc(ConversationDao.Properties.LastMsgAt).limit(limit).list();
            if (list != null) {
                arrayList = new ArrayList();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    // Each row is mapped from its stored columns only, with no latest message and
                    // no unread count, so the whole call is a single query.
                    IMConversation conversationWithEntityV2 = conversationWithEntityV2(list.get(index), false, false);
                    if (conversationWithEntityV2 != null) {
                        arrayList.add(conversationWithEntityV2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public List<IMConversation> getAllTopConversations() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = null;
        try {
            // Only rows with a non-NULL TopAtTime are returned, most recent pin first. An
            // empty-string TopAtTime is not NULL, so such rows are still returned here.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.TopAtTime.isNotNull()).orderDesc(ConversationDao.Properties.TopAtTime).list();
            if (list != null) {
                arrayList = new ArrayList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Mapped without the latest message, but each row still triggers an
                    // unread-count query.
                    IMConversation conversationWithEntity = conversationWithEntity(list.get(i), false);
                    if (conversationWithEntity != null) {
                        arrayList.add(conversationWithEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void updateLastMsgAtForConversationId(String conversationId, String lastMsgAt) {
        // Does nothing if either argument is empty. It never inserts, so an unknown conversation
        // id is silently ignored.
        if (PatchProxy.proxy(new Object[]{conversationId, lastMsgAt}, this, changeQuickRedirect, false, 7350, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(lastMsgAt)) {
            return;
        }
        try {
            // The row is read through the readable DAO and saved through the writable one. Without
            // a limit, two rows with the same id make unique() throw, and the catch turns the
            // update into a no-op.
            Conversation unique = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
            if (unique != null) {
                ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                unique.setLastMsgAt(lastMsgAt);
                conversationDao.update(unique);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBlockForConversationId(String conversationId, boolean isBlock) {
        if (PatchProxy.proxy(new Object[]{conversationId, new Byte(isBlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7351, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            // Same read-then-update pattern as the LastMsgAt update. Only the block flag changes,
            // and every other column is written back unchanged.
            Conversation unique = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
            if (unique != null) {
                ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                unique.setIsBlock(isBlock);
                conversationDao.update(unique);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty topAtTime is stored as given. A null value drops the conversation from
     * getAllTopConversations.
     */
    public void updateTopTimeForConversationId(String conversationId, String topAtTime) {
        if (PatchProxy.proxy(new Object[]{conversationId, topAtTime}, this, changeQuickRedirect, false, 7352, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            // Unlike the LastMsgAt update, an empty or null topAtTime is not rejected, so it can
            // clear a pin or store an empty one.
            Conversation unique = getOpenReadableDb().getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationID.eq(StringUtil.toLowerCase(conversationId))).unique();
            if (unique != null) {
                ConversationDao conversationDao = getOpenWritableDb().getConversationDao();
                unique.setTopAtTime(topAtTime);
                conversationDao.update(unique);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int queryConversationCountByOwnerId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Counts by loading every row into memory and taking the list size. The result is 0 on
            // failure.
            List<Conversation> list = getOpenReadableDb().getConversationDao().queryBuilder().list();
            if (list != null) {
                return list.size();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
