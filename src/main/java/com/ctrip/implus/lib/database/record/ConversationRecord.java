// Stand-in for the maker's com.ctrip.implus.lib.database.record.ConversationRecord (not in the first commit), written by this project.
package com.ctrip.implus.lib.database.record;

import com.ctrip.dorlevio.lib.database.dao.ConversationDao;
import com.ctrip.dorlevio.lib.database.record.BaseRecord;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The "conversation" table of the account's database. One row per conversation, found by its
 * partner id (column target_id, stored in lower case like Conversation.setPartnerId does).
 */
public class ConversationRecord extends BaseRecord {
    /**
     * Created lazily by getInstance and then shared by every caller in the process.
     */
    private static ConversationRecord instance;

    /**
     * Synchronized on the class, so two threads calling this at the same time cannot each create
     * their own instance.
     */
    public static synchronized ConversationRecord getInstance() {
        if (instance == null) {
            instance = new ConversationRecord();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the record.
     */
    private ConversationRecord() {
    }

    private com.ctrip.dorlevio.lib.database.model.Conversation row(String partnerId) {
        // A null or empty partner id returns null without a query, so each public lookup and
        // update treats it as a missing row.
        if (StringUtils.isEmpty(partnerId)) return null;
        // The id is lower-cased before matching because toEntity stores target_id in lower case.
        // With limit(1), if several rows share a partner only the first one the query returns is
        // used.
        List<com.ctrip.dorlevio.lib.database.model.Conversation> rows = getReadableDB().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Target_id.eq(StringUtils.toLowerCase(partnerId))).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts the conversation, or overwrites the stored row of the same partner. Returns the row id. */
    public synchronized long insertConversation(Conversation conversation) {
        // Returns -1 and writes nothing when the conversation or its partner id is missing.
        if (conversation == null || StringUtils.isEmpty(conversation.getPartnerId())) return -1;
        com.ctrip.dorlevio.lib.database.model.Conversation old = row(conversation.getPartnerId());
        // Every column is taken from the model, so an update replaces the whole stored row,
        // including columns that are null or zero in the model.
        com.ctrip.dorlevio.lib.database.model.Conversation entity = toEntity(conversation);
        if (old != null) {
            // The new entity has no id of its own; copying the old id is what makes update
            // overwrite that row instead of inserting a second one for the same partner.
            entity.setId(old.getId());
            getWriteableDB().getConversationDao().update(entity);
            return old.getId();
        }
        // Returns the row id that greenDAO's insert assigns.
        return getWriteableDB().getConversationDao().insert(entity);
    }

    /** The stored conversation with its latest stored message as last message. */
    public Conversation queryConversation(String partnerId) {
        // An unknown partner gives a null row, toModel returns null for it and withLastMsg passes
        // null through, so the result is null.
        return withLastMsg(toModel(row(partnerId)));
    }

    public Conversation getLatestConversation(String partnerId) {
        return queryConversation(partnerId);
    }

    private static Conversation withLastMsg(Conversation conversation) {
        if (conversation != null) {
            // Makes one MessageRecord lookup per conversation, so the list queries make one extra
            // lookup for each row they return.
            conversation.setLastMsg(MessageRecord.getInstance().getLatestMessage(conversation.getPartnerId()));
        }
        return conversation;
    }

    public boolean isConversationExist(String partnerId) {
        return row(partnerId) != null;
    }

    public boolean hasActiveConversations() {
        // SQL inequality is not true against NULL, so rows whose status column is null are not
        // counted as active.
        return getReadableDB().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Status.notEq(ConversationStatus.FINISH.getValue())).count() > 0;
    }

    /** Conversations last active before activeTime (any time when 0), newest first, each with its last message. */
    public List<Conversation> queryConversations(long activeTime, int limit, ConversationType type, ConversationStatus status) {
        QueryBuilder<com.ctrip.dorlevio.lib.database.model.Conversation> qb = getReadableDB().getConversationDao().queryBuilder();
        // An activeTime of 0 or less removes the time bound. The comparison is strict, so a row
        // whose time equals activeTime is left out.
        if (activeTime > 0) qb.where(ConversationDao.Properties.Last_active_time.lt(activeTime));
        if (type != null) qb.where(ConversationDao.Properties.Type.eq(type.getValue()));
        if (status != null) qb.where(ConversationDao.Properties.Status.eq(status.getValue()));
        qb.orderDesc(ConversationDao.Properties.Last_active_time);
        // A limit of 0 or less returns every matching row.
        if (limit > 0) qb.limit(limit);
        return toModels(qb.list());
    }

    /** Conversations that a message can be shared into: single and group chats. */
    public List<Conversation> queryShareConversations(long activeTime, int limit, ConversationStatus status) {
        QueryBuilder<com.ctrip.dorlevio.lib.database.model.Conversation> qb = getReadableDB().getConversationDao().queryBuilder();
        // Only SINGLE and GROUP conversations are returned; any other type is excluded whatever
        // its status.
        qb.where(ConversationDao.Properties.Type.in(ConversationType.SINGLE.getValue(), ConversationType.GROUP.getValue()));
        if (activeTime > 0) qb.where(ConversationDao.Properties.Last_active_time.lt(activeTime));
        if (status != null) qb.where(ConversationDao.Properties.Status.eq(status.getValue()));
        qb.orderDesc(ConversationDao.Properties.Last_active_time);
        if (limit > 0) qb.limit(limit);
        return toModels(qb.list());
    }

    /** Sum of the unread counts, of one conversation type or of all when type is null. */
    public long getUnReadMsgCount(ConversationType type) {
        QueryBuilder<com.ctrip.dorlevio.lib.database.model.Conversation> qb = getReadableDB().getConversationDao().queryBuilder();
        if (type != null) qb.where(ConversationDao.Properties.Type.eq(type.getValue()));
        // Summed in Java over the loaded rows, with null counts skipped. For example, counts 3,
        // null and 2 give 5.
        long sum = 0;
        for (com.ctrip.dorlevio.lib.database.model.Conversation c : qb.list()) {
            if (c.getUnread_count() != null) sum += c.getUnread_count();
        }
        return sum;
    }

    public synchronized void deleteConByType(ConversationType type) {
        // A null type returns without deleting anything.
        if (type == null) return;
        // greenDAO's executeDeleteWithoutDetachingEntities leaves already-loaded entities in the
        // DAO's identity scope, so cached objects for the deleted rows can outlive them until that
        // scope is cleared.
        getWriteableDB().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Type.eq(type.getValue())).buildDelete().executeDeleteWithoutDetachingEntities();
        getWriteableDB().clear();
    }

    public synchronized boolean updateLastActiveTime(long time, String partnerId) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        // Returns false when the partner has no row; otherwise the time is overwritten without
        // comparing it with the stored one.
        if (c == null) return false;
        c.setLast_active_time(time);
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    public synchronized boolean updateUnreadCount(String partnerId, int count) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        if (c == null) return false;
        // Negative counts are clamped, so -2 is stored as 0.
        c.setUnread_count(Math.max(0, count));
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    public synchronized boolean addUnreadCount(String partnerId, int add) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        if (c == null) return false;
        // A null stored count counts as 0. For example, old 3 with add -5 gives max(0, -2) = 0,
        // and old null with add 2 gives 2. If the int sum wraps negative, it is also stored as 0.
        int old = c.getUnread_count() == null ? 0 : c.getUnread_count();
        c.setUnread_count(Math.max(0, old + add));
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    public synchronized boolean updateStarState(int star, String partnerId) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        if (c == null) return false;
        c.setStar(star);
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    public synchronized boolean updateConversationExt(String ext, ConversationDirection direction, String partnerId) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        if (c == null) return false;
        // ext is always overwritten, null included, while the direction is changed only when one
        // is passed.
        c.setExt(ext);
        if (direction != null) c.setDirection(direction.getType());
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    /** Sets the state (keeping the one before as last_status) and the last active time. */
    public synchronized boolean updateConversationState(ConversationStatus status, String partnerId, long time) {
        com.ctrip.dorlevio.lib.database.model.Conversation c = row(partnerId);
        // A null status returns false and leaves the row untouched.
        if (c == null || status == null) return false;
        // The previous status is copied before it is overwritten. For example, going from 1 to 2
        // leaves last_status 1 and status 2; setting 2 again then makes last_status 2 as well.
        c.setLast_status(c.getStatus());
        c.setStatus(status.getValue());
        c.setLast_active_time(time);
        getWriteableDB().getConversationDao().update(c);
        return true;
    }

    private static List<Conversation> toModels(List<com.ctrip.dorlevio.lib.database.model.Conversation> rows) {
        List<Conversation> list = new ArrayList<>();
        for (com.ctrip.dorlevio.lib.database.model.Conversation row : rows) {
            Conversation c = withLastMsg(toModel(row));
            // toModel returns null only for a null row, and any null result is dropped.
            if (c != null) list.add(c);
        }
        return list;
    }

    /**
     * These three helpers turn null columns into 0, 0 and false for the model's primitive setters.
     */
    private static long l(Long v) { return v == null ? 0 : v; }
    private static int i(Integer v) { return v == null ? 0 : v; }
    private static boolean b(Boolean v) { return v != null && v; }

    /**
     * Dereferences c with no null check, so a null argument throws NullPointerException. The
     * entity's id is left unset, and enum fields that are null stay null.
     */
    public static com.ctrip.dorlevio.lib.database.model.Conversation toEntity(Conversation c) {
        com.ctrip.dorlevio.lib.database.model.Conversation e = new com.ctrip.dorlevio.lib.database.model.Conversation();
        e.setConversation_id(c.getConversationId());
        e.setConversation_key(c.getConversationKey());
        e.setThread_id(c.getThreadId());
        e.setSession_id(c.getSessionId());
        e.setSkill_group_code(c.getSkillGroupCode());
        e.setRef_id(c.getRefId());
        e.setTarget_id(StringUtils.toLowerCase(c.getPartnerId()));
        e.setCustomer_uid(c.getCustomerUid());
        e.setVen_agent_id(c.getVenAgentId());
        e.setCtrip_agent_id(c.getCtripAgentId());
        e.setType(c.getType() == null ? null : c.getType().getValue());
        e.setDirection(c.getDirection() == null ? null : c.getDirection().getType());
        e.setTitle(c.getTitle());
        e.setAvatar(c.getAvatarUrl());
        e.setChannel(c.getChannel() == null ? null : c.getChannel().getValue());
        e.setCreate_time(c.getCreateTime());
        e.setFirst_msg_time(c.getFirstMsgTime());
        e.setLast_msg_time(c.getLastMsgTime());
        e.setLast_active_time(c.getLastActiveTime());
        e.setLast_msg(c.getLastMsgContent());
        e.setUnread_count(c.getUnReadCount());
        e.setIs_block(c.isBlock());
        // top_time is stored only when the conversation is top and is 0 otherwise; toModel derives
        // the top flag from top_time > 0, so a top conversation with a top time of 0 reads back as
        // not top.
        e.setTop_time(c.isTop() ? c.getTopTime() : 0L);
        e.setStar(c.getStar());
        e.setStatus(c.getStatus() == null ? null : c.getStatus().getValue());
        e.setBiz_type(c.getBizType());
        e.setIs_owner(c.isOwner());
        e.setSensitive_words(c.getSensitiveWords());
        // The language info is stored in serialized form, and null stays null.
        e.setLanguage_info(c.getLanguageInfo() == null ? null : LanguageInfo.serialLanguageInfo(c.getLanguageInfo()));
        e.setCustomer_in_group(c.isCustomerInGroup());
        e.setIn_group(c.isInGroup());
        e.setExt(c.getExt());
        e.setExtra_int_1(c.getExtraInt1());
        e.setExtra_int_2(c.getExtraInt2());
        e.setExtra_int_3(c.getExtraInt3());
        e.setExtra_str_1(c.getExtraStr1());
        e.setExtra_str_2(c.getExtraStr2());
        e.setExtra_str_3(c.getExtraStr3());
        return e;
    }

    public static Conversation toModel(com.ctrip.dorlevio.lib.database.model.Conversation e) {
        // A null row returns null. Otherwise null numbers become 0 and null booleans become false,
        // and a null enum column leaves the model's own default.
        if (e == null) return null;
        Conversation c = new Conversation();
        // The id is copied only when present, so a row without one keeps the model's default id.
        if (e.getId() != null) c.setId(e.getId());
        c.setConversationId(e.getConversation_id());
        c.setConversationKey(e.getConversation_key());
        c.setThreadId(e.getThread_id());
        c.setSessionId(e.getSession_id());
        c.setSkillGroupCode(e.getSkill_group_code());
        c.setRefId(e.getRef_id());
        // Reads back the lower-cased id that toEntity stored, not necessarily the case the caller
        // first used.
        c.setPartnerId(e.getTarget_id());
        c.setCustomerUid(e.getCustomer_uid());
        c.setVenAgentId(e.getVen_agent_id());
        c.setCtripAgentId(e.getCtrip_agent_id());
        if (e.getType() != null) c.setType(ConversationType.fromValue(e.getType()));
        if (e.getDirection() != null) c.setDirection(ConversationDirection.fromType(e.getDirection()));
        c.setTitle(e.getTitle());
        c.setAvatarUrl(e.getAvatar());
        if (e.getChannel() != null) c.setChannel(ConversationChannel.fromValue(e.getChannel()));
        c.setCreateTime(l(e.getCreate_time()));
        c.setFirstMsgTime(l(e.getFirst_msg_time()));
        c.setLastMsgTime(l(e.getLast_msg_time()));
        c.setLastActiveTime(l(e.getLast_active_time()));
        c.setLastMsgContent(e.getLast_msg());
        c.setUnReadCount(i(e.getUnread_count()));
        c.setBlock(b(e.getIs_block()));
        c.setTop(l(e.getTop_time()) > 0);
        c.setTopTime(l(e.getTop_time()));
        c.setStar(i(e.getStar()));
        if (e.getStatus() != null) c.setStatus(ConversationStatus.fromValue(e.getStatus()));
        c.setBizType(e.getBiz_type());
        c.setOwner(b(e.getIs_owner()));
        c.setSensitiveWords(e.getSensitive_words());
        if (e.getLanguage_info() != null) c.setLanguageInfo(LanguageInfo.obtainLanguageInfo(e.getLanguage_info()));
        c.setCustomerInGroup(b(e.getCustomer_in_group()));
        c.setInGroup(b(e.getIn_group()));
        c.setExt(e.getExt());
        c.setExtraInt1(i(e.getExtra_int_1()));
        c.setExtraInt2(i(e.getExtra_int_2()));
        c.setExtraInt3(i(e.getExtra_int_3()));
        c.setExtraStr1(e.getExtra_str_1());
        c.setExtraStr2(e.getExtra_str_2());
        c.setExtraStr3(e.getExtra_str_3());
        return c;
    }
}
