// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.ConversationDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.Conversation2;
import app.dao.ChatDaoSession;

/**
 * DAO for table "conversation", in greenDAO's generated form. Rows are Conversation2 entities, whose fields hold the conversation columns in order.
 */
public class ConversationDao extends AbstractDao<Conversation2, Long> {

    /**
     * The table name. createTable and dropTable also spell "conversation" inline, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "conversation";

    /** Properties of entity Conversation2; each column name comes from the property. */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps to column "_id". Each ordinal n is
         * cursor offset n in readEntity and bind index n + 1 in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 10 are text columns, read with getString and bound with bindString.
         */
        public final static Property Conversation_id = new Property(1, String.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property Conversation_key = new Property(2, String.class, "conversation_key", false, "CONVERSATION_KEY");
        public final static Property Thread_id = new Property(3, String.class, "thread_id", false, "THREAD_ID");
        public final static Property Session_id = new Property(4, String.class, "session_id", false, "SESSION_ID");
        public final static Property Skill_group_code = new Property(5, String.class, "skill_group_code", false, "SKILL_GROUP_CODE");
        public final static Property Ref_id = new Property(6, String.class, "ref_id", false, "REF_ID");
        public final static Property Target_id = new Property(7, String.class, "target_id", false, "TARGET_ID");
        public final static Property Customer_uid = new Property(8, String.class, "customer_uid", false, "CUSTOMER_UID");
        public final static Property Ven_agent_id = new Property(9, String.class, "ven_agent_id", false, "VEN_AGENT_ID");
        public final static Property Ctrip_agent_id = new Property(10, String.class, "ctrip_agent_id", false, "CTRIP_AGENT_ID");
        /**
         * First numeric column: ordinal 11, bind index 12.
         */
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property Direction = new Property(12, Integer.class, "direction", false, "DIRECTION");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(14, String.class, "avatar", false, "AVATAR");
        public final static Property Channel = new Property(15, Integer.class, "channel", false, "CHANNEL");
        /**
         * The time columns from here to ordinal 19 are Long and stored as INTEGER; this code fixes
         * no unit for them.
         */
        public final static Property Create_time = new Property(16, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property First_msg_time = new Property(17, Long.class, "first_msg_time", false, "FIRST_MSG_TIME");
        public final static Property Last_msg_time = new Property(18, Long.class, "last_msg_time", false, "LAST_MSG_TIME");
        public final static Property Last_active_time = new Property(19, Long.class, "last_active_time", false, "LAST_ACTIVE_TIME");
        /**
         * LAST_MSG is a text column at ordinal 20, between the Long times and the UNREAD_COUNT
         * integer.
         */
        public final static Property Last_msg = new Property(20, String.class, "last_msg", false, "LAST_MSG");
        public final static Property Unread_count = new Property(21, Integer.class, "unread_count", false, "UNREAD_COUNT");
        /**
         * Boolean property. The table has no boolean type, so it is stored as INTEGER 1 or 0 and
         * read back as non-zero. The same holds for Is_owner, Customer_in_group and In_group.
         */
        public final static Property Is_block = new Property(22, Boolean.class, "is_block", false, "IS_BLOCK");
        public final static Property Top_time = new Property(23, Long.class, "top_time", false, "TOP_TIME");
        public final static Property Star = new Property(24, Integer.class, "star", false, "STAR");
        public final static Property Status = new Property(25, Integer.class, "status", false, "STATUS");
        public final static Property Last_status = new Property(26, Integer.class, "last_status", false, "LAST_STATUS");
        /**
         * BIZ_TYPE is text at ordinal 27, amid numeric columns, so it is bound with bindString and
         * read with getString.
         */
        public final static Property Biz_type = new Property(27, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property Is_owner = new Property(28, Boolean.class, "is_owner", false, "IS_OWNER");
        public final static Property Sensitive_words = new Property(29, String.class, "sensitive_words", false, "SENSITIVE_WORDS");
        public final static Property Language_info = new Property(30, String.class, "language_info", false, "LANGUAGE_INFO");
        public final static Property Customer_in_group = new Property(31, Boolean.class, "customer_in_group", false, "CUSTOMER_IN_GROUP");
        public final static Property In_group = new Property(32, Boolean.class, "in_group", false, "IN_GROUP");
        public final static Property Ext = new Property(33, String.class, "ext", false, "EXT");
        /**
         * Ordinals 34 to 36 are the three extra ints, and 37 to 39 the three extra strings.
         */
        public final static Property Extra_int_1 = new Property(34, Integer.class, "extra_int_1", false, "EXTRA_INT_1");
        public final static Property Extra_int_2 = new Property(35, Integer.class, "extra_int_2", false, "EXTRA_INT_2");
        public final static Property Extra_int_3 = new Property(36, Integer.class, "extra_int_3", false, "EXTRA_INT_3");
        public final static Property Extra_str_1 = new Property(37, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(38, String.class, "extra_str_2", false, "EXTRA_STR_2");
        /**
         * Highest ordinal is 39, so there are 40 columns and the last bind index is 40.
         */
        public final static Property Extra_str_3 = new Property(39, String.class, "extra_str_3", false, "EXTRA_STR_3");
    }

    /**
     * Hands the config to AbstractDao with no session.
     */
    public ConversationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the ChatDaoSession to the superclass constructor, which requires it to be a greenDAO
     * session type.
     */
    public ConversationDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid. True gives CREATE TABLE IF NOT EXISTS
        // "conversation" (, and false gives CREATE TABLE "conversation" (.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, since every bind and read is
        // positional. IS_BLOCK, IS_OWNER, CUSTOMER_IN_GROUP and IN_GROUP are declared INTEGER.
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite fills it when NULL is inserted,
        // and no column carries NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CONVERSATION_ID\" TEXT," +
                "\"CONVERSATION_KEY\" TEXT," +
                "\"THREAD_ID\" TEXT," +
                "\"SESSION_ID\" TEXT," +
                "\"SKILL_GROUP_CODE\" TEXT," +
                "\"REF_ID\" TEXT," +
                "\"TARGET_ID\" TEXT," +
                "\"CUSTOMER_UID\" TEXT," +
                "\"VEN_AGENT_ID\" TEXT," +
                "\"CTRIP_AGENT_ID\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"DIRECTION\" INTEGER," +
                "\"TITLE\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"CHANNEL\" INTEGER," +
                "\"CREATE_TIME\" INTEGER," +
                "\"FIRST_MSG_TIME\" INTEGER," +
                "\"LAST_MSG_TIME\" INTEGER," +
                "\"LAST_ACTIVE_TIME\" INTEGER," +
                "\"LAST_MSG\" TEXT," +
                "\"UNREAD_COUNT\" INTEGER," +
                "\"IS_BLOCK\" INTEGER," +
                "\"TOP_TIME\" INTEGER," +
                "\"STAR\" INTEGER," +
                "\"STATUS\" INTEGER," +
                "\"LAST_STATUS\" INTEGER," +
                "\"BIZ_TYPE\" TEXT," +
                "\"IS_OWNER\" INTEGER," +
                "\"SENSITIVE_WORDS\" TEXT," +
                "\"LANGUAGE_INFO\" TEXT," +
                "\"CUSTOMER_IN_GROUP\" INTEGER," +
                "\"IN_GROUP\" INTEGER," +
                "\"EXT\" TEXT," +
                "\"EXTRA_INT_1\" INTEGER," +
                "\"EXTRA_INT_2\" INTEGER," +
                "\"EXTRA_INT_3\" INTEGER," +
                "\"EXTRA_STR_1\" TEXT," +
                "\"EXTRA_STR_2\" TEXT," +
                "\"EXTRA_STR_3\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent; with it, a missing table
        // is no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from one Conversation2 for greenDAO's insert or update.
     * clearBindings runs first because statements are reused, so any parameter skipped below for a
     * null field is NULL, not the value from the entity bound before. Columns are matched by
     * position: the local variable names the column and the getter names the Conversation2 field
     * that supplies it. The two names differ for most columns, so edits must follow index numbers.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation2 entity) {
        stmt.clearBindings();

        // A null key leaves parameter 1 NULL, so on insert SQLite assigns a new row id.
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // CONVERSATION_ID, parameter 2, comes from getTitle; the TITLE column itself, parameter
        // 14, comes from getRemark.
        String conversation_id = entity.getTitle();
        if (conversation_id != null) {
            stmt.bindString(2, conversation_id);
        }

        String conversation_key = entity.getAvatar();
        if (conversation_key != null) {
            stmt.bindString(3, conversation_key);
        }

        // THREAD_ID, parameter 4, is fed by getLastMessage, while LAST_MSG, parameter 21, is fed
        // by getPayload.
        String thread_id = entity.getLastMessage();
        if (thread_id != null) {
            stmt.bindString(4, thread_id);
        }

        // getCreatedAt yields a String here, so SESSION_ID receives text, not a number.
        String session_id = entity.getCreatedAt();
        if (session_id != null) {
            stmt.bindString(5, session_id);
        }

        String skill_group_code = entity.getUpdatedAt();
        if (skill_group_code != null) {
            stmt.bindString(6, skill_group_code);
        }

        String ref_id = entity.getOwnerId();
        if (ref_id != null) {
            stmt.bindString(7, ref_id);
        }

        // TARGET_ID, parameter 8, comes from getNickname.
        String target_id = entity.getNickname();
        if (target_id != null) {
            stmt.bindString(8, target_id);
        }

        String customer_uid = entity.getCategory();
        if (customer_uid != null) {
            stmt.bindString(9, customer_uid);
        }

        String ven_agent_id = entity.getSessionKey();
        if (ven_agent_id != null) {
            stmt.bindString(10, ven_agent_id);
        }

        String ctrip_agent_id = entity.getDraft();
        if (ctrip_agent_id != null) {
            stmt.bindString(11, ctrip_agent_id);
        }

        // TYPE, parameter 12, comes from getUnreadCount, while UNREAD_COUNT, parameter 22, comes
        // from getStatus.
        Integer type = entity.getUnreadCount();
        if (type != null) {
            stmt.bindLong(12, type);
        }

        Integer direction = entity.getSortOrder();
        if (direction != null) {
            stmt.bindLong(13, direction);
        }

        String title = entity.getRemark();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String avatar = entity.getExtraOne();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        // CHANNEL, parameter 16, comes from getPinLevel.
        Integer channel = entity.getPinLevel();
        if (channel != null) {
            stmt.bindLong(16, channel);
        }

        // Long values go to bindLong unchanged; CREATE_TIME, parameter 17, is filled from
        // getLastTime.
        Long create_time = entity.getLastTime();
        if (create_time != null) {
            stmt.bindLong(17, create_time);
        }

        Long first_msg_time = entity.getExpireTime();
        if (first_msg_time != null) {
            stmt.bindLong(18, first_msg_time);
        }

        // LAST_MSG_TIME, parameter 19, comes from getSeq, and LAST_ACTIVE_TIME, next, from
        // getSyncTime.
        Long last_msg_time = entity.getSeq();
        if (last_msg_time != null) {
            stmt.bindLong(19, last_msg_time);
        }

        Long last_active_time = entity.getSyncTime();
        if (last_active_time != null) {
            stmt.bindLong(20, last_active_time);
        }

        String last_msg = entity.getPayload();
        if (last_msg != null) {
            stmt.bindString(21, last_msg);
        }

        Integer unread_count = entity.getStatus();
        if (unread_count != null) {
            stmt.bindLong(22, unread_count);
        }

        // A Boolean is bound as 1 or 0, and null leaves IS_BLOCK NULL. That third state survives
        // reading, which maps NULL back to null.
        Boolean is_block = entity.getMuted();
        if (is_block != null) {
            stmt.bindLong(23, is_block ? 1L : 0L);
        }

        // TOP_TIME, parameter 24, is fed by getGroupId.
        Long top_time = entity.getGroupId();
        if (top_time != null) {
            stmt.bindLong(24, top_time);
        }

        Integer star = entity.getPriority();
        if (star != null) {
            stmt.bindLong(25, star);
        }

        // STATUS, parameter 26, comes from getLevel, and LAST_STATUS, next, from getVersion.
        Integer status = entity.getLevel();
        if (status != null) {
            stmt.bindLong(26, status);
        }

        Integer last_status = entity.getVersion();
        if (last_status != null) {
            stmt.bindLong(27, last_status);
        }

        String biz_type = entity.getLastText();
        if (biz_type != null) {
            stmt.bindString(28, biz_type);
        }

        // IS_OWNER, parameter 29, comes from getStarred and is encoded as 1 or 0.
        Boolean is_owner = entity.getStarred();
        if (is_owner != null) {
            stmt.bindLong(29, is_owner ? 1L : 0L);
        }

        // SENSITIVE_WORDS comes from getTagName and LANGUAGE_INFO, next, from getSourceName.
        String sensitive_words = entity.getTagName();
        if (sensitive_words != null) {
            stmt.bindString(30, sensitive_words);
        }

        String language_info = entity.getSourceName();
        if (language_info != null) {
            stmt.bindString(31, language_info);
        }

        // CUSTOMER_IN_GROUP comes from getHidden and IN_GROUP, next, from getDeleted; both are
        // encoded as 1 or 0.
        Boolean customer_in_group = entity.getHidden();
        if (customer_in_group != null) {
            stmt.bindLong(32, customer_in_group ? 1L : 0L);
        }

        Boolean in_group = entity.getDeleted();
        if (in_group != null) {
            stmt.bindLong(33, in_group ? 1L : 0L);
        }

        String ext = entity.getSubtitle();
        if (ext != null) {
            stmt.bindString(34, ext);
        }

        // The extra ints, parameters 35 to 37, come from getMessageCount, getAckCount and
        // getReplyCount.
        Integer extra_int_1 = entity.getMessageCount();
        if (extra_int_1 != null) {
            stmt.bindLong(35, extra_int_1);
        }

        Integer extra_int_2 = entity.getAckCount();
        if (extra_int_2 != null) {
            stmt.bindLong(36, extra_int_2);
        }

        Integer extra_int_3 = entity.getReplyCount();
        if (extra_int_3 != null) {
            stmt.bindLong(37, extra_int_3);
        }

        // The extra strings, parameters 38 to 40, come from getExtraTwo, getExtraThree and
        // getExtraFour.
        String extra_str_1 = entity.getExtraTwo();
        if (extra_str_1 != null) {
            stmt.bindString(38, extra_str_1);
        }

        String extra_str_2 = entity.getExtraThree();
        if (extra_str_2 != null) {
            stmt.bindString(39, extra_str_2);
        }

        // Last parameter, 40, matching ordinal 39.
        String extra_str_3 = entity.getExtraFour();
        if (extra_str_3 != null) {
            stmt.bindString(40, extra_str_3);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement. A change to
     * one overload must be made in the other too, or the two write paths would fill different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation2 entity) {
        stmt.clearBindings();

        // Parameter indexes run from 1 to 40, one above each ordinal, exactly as in the other
        // overload.
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversation_id = entity.getTitle();
        if (conversation_id != null) {
            stmt.bindString(2, conversation_id);
        }

        String conversation_key = entity.getAvatar();
        if (conversation_key != null) {
            stmt.bindString(3, conversation_key);
        }

        String thread_id = entity.getLastMessage();
        if (thread_id != null) {
            stmt.bindString(4, thread_id);
        }

        String session_id = entity.getCreatedAt();
        if (session_id != null) {
            stmt.bindString(5, session_id);
        }

        String skill_group_code = entity.getUpdatedAt();
        if (skill_group_code != null) {
            stmt.bindString(6, skill_group_code);
        }

        String ref_id = entity.getOwnerId();
        if (ref_id != null) {
            stmt.bindString(7, ref_id);
        }

        String target_id = entity.getNickname();
        if (target_id != null) {
            stmt.bindString(8, target_id);
        }

        String customer_uid = entity.getCategory();
        if (customer_uid != null) {
            stmt.bindString(9, customer_uid);
        }

        String ven_agent_id = entity.getSessionKey();
        if (ven_agent_id != null) {
            stmt.bindString(10, ven_agent_id);
        }

        String ctrip_agent_id = entity.getDraft();
        if (ctrip_agent_id != null) {
            stmt.bindString(11, ctrip_agent_id);
        }

        Integer type = entity.getUnreadCount();
        if (type != null) {
            stmt.bindLong(12, type);
        }

        Integer direction = entity.getSortOrder();
        if (direction != null) {
            stmt.bindLong(13, direction);
        }

        String title = entity.getRemark();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String avatar = entity.getExtraOne();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        Integer channel = entity.getPinLevel();
        if (channel != null) {
            stmt.bindLong(16, channel);
        }

        Long create_time = entity.getLastTime();
        if (create_time != null) {
            stmt.bindLong(17, create_time);
        }

        Long first_msg_time = entity.getExpireTime();
        if (first_msg_time != null) {
            stmt.bindLong(18, first_msg_time);
        }

        Long last_msg_time = entity.getSeq();
        if (last_msg_time != null) {
            stmt.bindLong(19, last_msg_time);
        }

        Long last_active_time = entity.getSyncTime();
        if (last_active_time != null) {
            stmt.bindLong(20, last_active_time);
        }

        String last_msg = entity.getPayload();
        if (last_msg != null) {
            stmt.bindString(21, last_msg);
        }

        Integer unread_count = entity.getStatus();
        if (unread_count != null) {
            stmt.bindLong(22, unread_count);
        }

        // Booleans use the same 1L or 0L encoding as the other overload, so both paths store the
        // same values.
        Boolean is_block = entity.getMuted();
        if (is_block != null) {
            stmt.bindLong(23, is_block ? 1L : 0L);
        }

        Long top_time = entity.getGroupId();
        if (top_time != null) {
            stmt.bindLong(24, top_time);
        }

        Integer star = entity.getPriority();
        if (star != null) {
            stmt.bindLong(25, star);
        }

        Integer status = entity.getLevel();
        if (status != null) {
            stmt.bindLong(26, status);
        }

        Integer last_status = entity.getVersion();
        if (last_status != null) {
            stmt.bindLong(27, last_status);
        }

        String biz_type = entity.getLastText();
        if (biz_type != null) {
            stmt.bindString(28, biz_type);
        }

        Boolean is_owner = entity.getStarred();
        if (is_owner != null) {
            stmt.bindLong(29, is_owner ? 1L : 0L);
        }

        String sensitive_words = entity.getTagName();
        if (sensitive_words != null) {
            stmt.bindString(30, sensitive_words);
        }

        String language_info = entity.getSourceName();
        if (language_info != null) {
            stmt.bindString(31, language_info);
        }

        Boolean customer_in_group = entity.getHidden();
        if (customer_in_group != null) {
            stmt.bindLong(32, customer_in_group ? 1L : 0L);
        }

        Boolean in_group = entity.getDeleted();
        if (in_group != null) {
            stmt.bindLong(33, in_group ? 1L : 0L);
        }

        String ext = entity.getSubtitle();
        if (ext != null) {
            stmt.bindString(34, ext);
        }

        Integer extra_int_1 = entity.getMessageCount();
        if (extra_int_1 != null) {
            stmt.bindLong(35, extra_int_1);
        }

        Integer extra_int_2 = entity.getAckCount();
        if (extra_int_2 != null) {
            stmt.bindLong(36, extra_int_2);
        }

        Integer extra_int_3 = entity.getReplyCount();
        if (extra_int_3 != null) {
            stmt.bindLong(37, extra_int_3);
        }

        String extra_str_1 = entity.getExtraTwo();
        if (extra_str_1 != null) {
            stmt.bindString(38, extra_str_1);
        }

        String extra_str_2 = entity.getExtraThree();
        if (extra_str_2 != null) {
            stmt.bindString(39, extra_str_2);
        }

        String extra_str_3 = entity.getExtraFour();
        if (extra_str_3 != null) {
            stmt.bindString(40, extra_str_3);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, 0 for a plain query. "_id" is its
     * first column, and a NULL there gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation2 readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so all column
        // reading stays in one method.
        Conversation2 entity = new Conversation2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation2 entity, int offset) {
        // Reads cursor column offset + n into the field for ordinal n, checking isNull first so
        // NULL stays null. With offset 0, LAST_MSG is read at index 20; with offset 10, at index
        // 30.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwnerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategory(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSessionKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDraft(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // TYPE, at offset + 11, goes to setUnreadCount, the field that bindValues takes it from.
        entity.setUnreadCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSortOrder(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtraOne(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPinLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // Time columns are read with getLong, so values beyond the int range survive the round
        // trip.
        entity.setLastTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setExpireTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setSeq(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSyncTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // LAST_MSG goes back into setPayload and, next, UNREAD_COUNT into setStatus.
        entity.setPayload(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // A stored 1 reads as true and 0 as false. Any other non-zero value, such as 2, also reads
        // as true, since the test is != 0.
        entity.setMuted(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setGroupId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setPriority(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setLevel(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setVersion(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setLastText(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // IS_OWNER goes back into setStarred under the same non-zero rule.
        entity.setStarred(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setTagName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSourceName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // CUSTOMER_IN_GROUP and, next, IN_GROUP go to setHidden and setDeleted under the same
        // non-zero rule.
        entity.setHidden(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setDeleted(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setSubtitle(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMessageCount(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setAckCount(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setReplyCount(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setExtraTwo(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setExtraThree(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Last read, at offset + 39, for the 40th column.
        entity.setExtraFour(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation2 entity, long rowId) {
        // Writes the row id SQLite returned into the entity, so getKey and hasKey see it from then
        // on, and returns that id.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation2 entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(Conversation2 entity) {
        // Unlike getKey, this needs a non-null entity; false means no key is set.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, marking Conversation2 entities as updatable for greenDAO.
        return true;
    }
}
