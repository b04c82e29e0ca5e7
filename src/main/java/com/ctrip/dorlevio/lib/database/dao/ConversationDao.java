/*
 * Maps Conversation objects to rows of the SQLite table "conversation" and back through greenDAO's
 * AbstractDao, which calls the overrides here when it inserts, updates, loads or refreshes rows.
 * The Properties ordinals, the column order in createTable, the 1-based bind indexes in both
 * bindValues methods and the cursor offsets in both readEntity methods all describe one layout of
 * 40 columns, so adding or moving a column means changing all of them together. Booleans are
 * stored as INTEGER 1 or 0 and absent values as SQL NULL. The row id chosen on insert is written
 * back into the entity as its key.
 */
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.implus.lib.database.model.DaoSession;
import com.ctrip.dorlevio.lib.database.model.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key is the _id column; getKey, hasKey and updateKeyAfterInsert read and write it
 * through the entity's id field.
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * instead of reading this constant.
     */
    public static final String TABLENAME = "conversation";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and is one less than its bind index in bindValues. Id is the only property
         * flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * conversation_id and conversation_key are plain nullable TEXT columns; createTable
         * declares neither as UNIQUE, so several rows may carry the same value.
         */
        public final static Property Conversation_id = new Property(1, String.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property Conversation_key = new Property(2, String.class, "conversation_key", false, "CONVERSATION_KEY");
        public final static Property Thread_id = new Property(3, String.class, "thread_id", false, "THREAD_ID");
        public final static Property Session_id = new Property(4, String.class, "session_id", false, "SESSION_ID");
        public final static Property Skill_group_code = new Property(5, String.class, "skill_group_code", false, "SKILL_GROUP_CODE");
        public final static Property Ref_id = new Property(6, String.class, "ref_id", false, "REF_ID");
        /**
         * Property carries no nullability flag; the NOT NULL rule for TARGET_ID exists only in
         * createTable and in the unguarded bind and read of this column.
         */
        public final static Property Target_id = new Property(7, String.class, "target_id", false, "TARGET_ID");
        public final static Property Customer_uid = new Property(8, String.class, "customer_uid", false, "CUSTOMER_UID");
        public final static Property Ven_agent_id = new Property(9, String.class, "ven_agent_id", false, "VEN_AGENT_ID");
        public final static Property Ctrip_agent_id = new Property(10, String.class, "ctrip_agent_id", false, "CTRIP_AGENT_ID");
        /**
         * Integer properties bind through bindLong and read back through getInt, so they
         * round-trip any 32-bit value.
         */
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property Direction = new Property(12, Integer.class, "direction", false, "DIRECTION");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(14, String.class, "avatar", false, "AVATAR");
        public final static Property Channel = new Property(15, Integer.class, "channel", false, "CHANNEL");
        /**
         * Long properties at ordinals 16 to 19 and 23 bind and read as 64-bit values through
         * bindLong and getLong.
         */
        public final static Property Create_time = new Property(16, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property First_msg_time = new Property(17, Long.class, "first_msg_time", false, "FIRST_MSG_TIME");
        public final static Property Last_msg_time = new Property(18, Long.class, "last_msg_time", false, "LAST_MSG_TIME");
        public final static Property Last_active_time = new Property(19, Long.class, "last_active_time", false, "LAST_ACTIVE_TIME");
        public final static Property Last_msg = new Property(20, String.class, "last_msg", false, "LAST_MSG");
        public final static Property Unread_count = new Property(21, Integer.class, "unread_count", false, "UNREAD_COUNT");
        /**
         * Boolean properties (ordinals 22, 28, 31 and 32) live in INTEGER columns as 1 or 0; see
         * the encoding in bindValues and readEntity.
         */
        public final static Property Is_block = new Property(22, Boolean.class, "is_block", false, "IS_BLOCK");
        public final static Property Top_time = new Property(23, Long.class, "top_time", false, "TOP_TIME");
        public final static Property Star = new Property(24, Integer.class, "star", false, "STAR");
        /**
         * Star, Status and Last_status are independent Integer columns; nothing in this class
         * keeps them consistent with one another.
         */
        public final static Property Status = new Property(25, Integer.class, "status", false, "STATUS");
        public final static Property Last_status = new Property(26, Integer.class, "last_status", false, "LAST_STATUS");
        public final static Property Biz_type = new Property(27, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property Is_owner = new Property(28, Boolean.class, "is_owner", false, "IS_OWNER");
        public final static Property Sensitive_words = new Property(29, String.class, "sensitive_words", false, "SENSITIVE_WORDS");
        public final static Property Language_info = new Property(30, String.class, "language_info", false, "LANGUAGE_INFO");
        public final static Property Customer_in_group = new Property(31, Boolean.class, "customer_in_group", false, "CUSTOMER_IN_GROUP");
        public final static Property In_group = new Property(32, Boolean.class, "in_group", false, "IN_GROUP");
        public final static Property Ext = new Property(33, String.class, "ext", false, "EXT");
        /**
         * The six extra columns (ordinals 34 to 39) have fixed types, three Integer and three
         * String, and this class applies no rule to their contents beyond that.
         */
        public final static Property Extra_int_1 = new Property(34, Integer.class, "extra_int_1", false, "EXTRA_INT_1");
        public final static Property Extra_int_2 = new Property(35, Integer.class, "extra_int_2", false, "EXTRA_INT_2");
        public final static Property Extra_int_3 = new Property(36, Integer.class, "extra_int_3", false, "EXTRA_INT_3");
        public final static Property Extra_str_1 = new Property(37, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(38, String.class, "extra_str_2", false, "EXTRA_STR_2");
        public final static Property Extra_str_3 = new Property(39, String.class, "extra_str_3", false, "EXTRA_STR_3");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public ConversationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to AbstractDao, for use when the DAO is created within a session.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "conversation"
        // (...), so running it against an existing table does nothing. With false, an existing
        // table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with NULL in it makes SQLite pick
        // a new row id that is never reused. TARGET_ID is the only NOT NULL column. The column
        // order here has to match the Properties ordinals and the offsets readEntity reads back.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversation_id
                "\"CONVERSATION_KEY\" TEXT," + // 2: conversation_key
                "\"THREAD_ID\" TEXT," + // 3: thread_id
                "\"SESSION_ID\" TEXT," + // 4: session_id
                "\"SKILL_GROUP_CODE\" TEXT," + // 5: skill_group_code
                "\"REF_ID\" TEXT," + // 6: ref_id
                "\"TARGET_ID\" TEXT NOT NULL ," + // 7: target_id
                "\"CUSTOMER_UID\" TEXT," + // 8: customer_uid
                "\"VEN_AGENT_ID\" TEXT," + // 9: ven_agent_id
                "\"CTRIP_AGENT_ID\" TEXT," + // 10: ctrip_agent_id
                "\"TYPE\" INTEGER," + // 11: type
                "\"DIRECTION\" INTEGER," + // 12: direction
                "\"TITLE\" TEXT," + // 13: title
                "\"AVATAR\" TEXT," + // 14: avatar
                "\"CHANNEL\" INTEGER," + // 15: channel
                "\"CREATE_TIME\" INTEGER," + // 16: create_time
                "\"FIRST_MSG_TIME\" INTEGER," + // 17: first_msg_time
                "\"LAST_MSG_TIME\" INTEGER," + // 18: last_msg_time
                "\"LAST_ACTIVE_TIME\" INTEGER," + // 19: last_active_time
                "\"LAST_MSG\" TEXT," + // 20: last_msg
                "\"UNREAD_COUNT\" INTEGER," + // 21: unread_count
                "\"IS_BLOCK\" INTEGER," + // 22: is_block
                "\"TOP_TIME\" INTEGER," + // 23: top_time
                "\"STAR\" INTEGER," + // 24: star
                "\"STATUS\" INTEGER," + // 25: status
                "\"LAST_STATUS\" INTEGER," + // 26: last_status
                "\"BIZ_TYPE\" TEXT," + // 27: biz_type
                "\"IS_OWNER\" INTEGER," + // 28: is_owner
                "\"SENSITIVE_WORDS\" TEXT," + // 29: sensitive_words
                "\"LANGUAGE_INFO\" TEXT," + // 30: language_info
                "\"CUSTOMER_IN_GROUP\" INTEGER," + // 31: customer_in_group
                "\"IN_GROUP\" INTEGER," + // 32: in_group
                "\"EXT\" TEXT," + // 33: ext
                "\"EXTRA_INT_1\" INTEGER," + // 34: extra_int_1
                "\"EXTRA_INT_2\" INTEGER," + // 35: extra_int_2
                "\"EXTRA_INT_3\" INTEGER," + // 36: extra_int_3
                "\"EXTRA_STR_1\" TEXT," + // 37: extra_str_1
                "\"EXTRA_STR_2\" TEXT," + // 38: extra_str_2
                "\"EXTRA_STR_3\" TEXT);"); // 39: extra_str_3
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist does nothing; with false,
        // execSQL throws in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        // All rows are removed along with the table, so callers that need the data must read it
        // out first.
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from entity for greenDAO's Database abstraction.
     * Parameter n holds the column with ordinal n-1: unread_count, ordinal 21, goes to parameter
     * 22. The SQLiteStatement overload below has to bind exactly the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Statements are reused across entities, so old bindings are cleared first. Any field
        // skipped below because it is null then goes to the database as SQL NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT assign the row id on
        // insert; a non-null id is stored under that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Strings bind as TEXT as they are; an empty string is stored and read back as empty,
        // which stays distinct from NULL.
        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) {
            stmt.bindString(2, conversation_id);
        }

        String conversation_key = entity.getConversation_key();
        if (conversation_key != null) {
            stmt.bindString(3, conversation_key);
        }

        String thread_id = entity.getThread_id();
        if (thread_id != null) {
            stmt.bindString(4, thread_id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(5, session_id);
        }

        String skill_group_code = entity.getSkill_group_code();
        if (skill_group_code != null) {
            stmt.bindString(6, skill_group_code);
        }

        String ref_id = entity.getRef_id();
        if (ref_id != null) {
            stmt.bindString(7, ref_id);
        }
        // Bound with no null check, to match the NOT NULL column: getTarget_id() has to return a
        // value before any insert or update.
        stmt.bindString(8, entity.getTarget_id());

        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(9, customer_uid);
        }

        String ven_agent_id = entity.getVen_agent_id();
        if (ven_agent_id != null) {
            stmt.bindString(10, ven_agent_id);
        }

        String ctrip_agent_id = entity.getCtrip_agent_id();
        if (ctrip_agent_id != null) {
            stmt.bindString(11, ctrip_agent_id);
        }

        // The Integer is widened to long for bindLong; readEntity narrows it back with getInt, so
        // every 32-bit value round-trips unchanged.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }

        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(13, direction);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        Integer channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(16, channel);
        }

        // Long values bind unchanged, and getLong in readEntity returns the same 64-bit number.
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(17, create_time);
        }

        Long first_msg_time = entity.getFirst_msg_time();
        if (first_msg_time != null) {
            stmt.bindLong(18, first_msg_time);
        }

        Long last_msg_time = entity.getLast_msg_time();
        if (last_msg_time != null) {
            stmt.bindLong(19, last_msg_time);
        }

        Long last_active_time = entity.getLast_active_time();
        if (last_active_time != null) {
            stmt.bindLong(20, last_active_time);
        }

        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(21, last_msg);
        }

        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(22, unread_count);
        }

        Boolean is_block = entity.getIs_block();
        if (is_block != null) {
            // true is stored as 1 and false as 0, while null stays unbound and so NULL. readEntity
            // maps these three stored states back to true, false and null.
            stmt.bindLong(23, is_block ? 1L : 0L);
        }

        Long top_time = entity.getTop_time();
        if (top_time != null) {
            stmt.bindLong(24, top_time);
        }

        Integer star = entity.getStar();
        if (star != null) {
            stmt.bindLong(25, star);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(26, status);
        }

        Integer last_status = entity.getLast_status();
        if (last_status != null) {
            stmt.bindLong(27, last_status);
        }

        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(28, biz_type);
        }

        // Uses the same 1/0/NULL encoding as is_block, here at parameter 29 for ordinal 28.
        Boolean is_owner = entity.getIs_owner();
        if (is_owner != null) {
            stmt.bindLong(29, is_owner ? 1L : 0L);
        }

        String sensitive_words = entity.getSensitive_words();
        if (sensitive_words != null) {
            stmt.bindString(30, sensitive_words);
        }

        String language_info = entity.getLanguage_info();
        if (language_info != null) {
            stmt.bindString(31, language_info);
        }

        Boolean customer_in_group = entity.getCustomer_in_group();
        if (customer_in_group != null) {
            stmt.bindLong(32, customer_in_group ? 1L : 0L);
        }

        Boolean in_group = entity.getIn_group();
        if (in_group != null) {
            stmt.bindLong(33, in_group ? 1L : 0L);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(34, ext);
        }

        Integer extra_int_1 = entity.getExtra_int_1();
        if (extra_int_1 != null) {
            stmt.bindLong(35, extra_int_1);
        }

        Integer extra_int_2 = entity.getExtra_int_2();
        if (extra_int_2 != null) {
            stmt.bindLong(36, extra_int_2);
        }

        Integer extra_int_3 = entity.getExtra_int_3();
        if (extra_int_3 != null) {
            stmt.bindLong(37, extra_int_3);
        }

        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(38, extra_str_1);
        }

        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(39, extra_str_2);
        }

        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            // Parameter 40 is the highest column parameter, for ordinal 39, the last Property.
            stmt.bindString(40, extra_str_3);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for code paths that pass
     * Android's SQLiteStatement directly. A change to column order or null handling has to be made
     * in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) {
            stmt.bindString(2, conversation_id);
        }

        String conversation_key = entity.getConversation_key();
        if (conversation_key != null) {
            stmt.bindString(3, conversation_key);
        }

        String thread_id = entity.getThread_id();
        if (thread_id != null) {
            stmt.bindString(4, thread_id);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(5, session_id);
        }

        String skill_group_code = entity.getSkill_group_code();
        if (skill_group_code != null) {
            stmt.bindString(6, skill_group_code);
        }

        String ref_id = entity.getRef_id();
        if (ref_id != null) {
            stmt.bindString(7, ref_id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so an entity without target_id fails here before reaching the NOT NULL constraint.
        stmt.bindString(8, entity.getTarget_id());

        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(9, customer_uid);
        }

        String ven_agent_id = entity.getVen_agent_id();
        if (ven_agent_id != null) {
            stmt.bindString(10, ven_agent_id);
        }

        String ctrip_agent_id = entity.getCtrip_agent_id();
        if (ctrip_agent_id != null) {
            stmt.bindString(11, ctrip_agent_id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }

        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(13, direction);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        Integer channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(16, channel);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(17, create_time);
        }

        Long first_msg_time = entity.getFirst_msg_time();
        if (first_msg_time != null) {
            stmt.bindLong(18, first_msg_time);
        }

        Long last_msg_time = entity.getLast_msg_time();
        if (last_msg_time != null) {
            stmt.bindLong(19, last_msg_time);
        }

        Long last_active_time = entity.getLast_active_time();
        if (last_active_time != null) {
            stmt.bindLong(20, last_active_time);
        }

        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(21, last_msg);
        }

        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(22, unread_count);
        }

        Boolean is_block = entity.getIs_block();
        if (is_block != null) {
            stmt.bindLong(23, is_block ? 1L : 0L);
        }

        Long top_time = entity.getTop_time();
        if (top_time != null) {
            stmt.bindLong(24, top_time);
        }

        Integer star = entity.getStar();
        if (star != null) {
            stmt.bindLong(25, star);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(26, status);
        }

        Integer last_status = entity.getLast_status();
        if (last_status != null) {
            stmt.bindLong(27, last_status);
        }

        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(28, biz_type);
        }

        Boolean is_owner = entity.getIs_owner();
        if (is_owner != null) {
            stmt.bindLong(29, is_owner ? 1L : 0L);
        }

        String sensitive_words = entity.getSensitive_words();
        if (sensitive_words != null) {
            stmt.bindString(30, sensitive_words);
        }

        String language_info = entity.getLanguage_info();
        if (language_info != null) {
            stmt.bindString(31, language_info);
        }

        Boolean customer_in_group = entity.getCustomer_in_group();
        if (customer_in_group != null) {
            stmt.bindLong(32, customer_in_group ? 1L : 0L);
        }

        Boolean in_group = entity.getIn_group();
        if (in_group != null) {
            stmt.bindLong(33, in_group ? 1L : 0L);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(34, ext);
        }

        Integer extra_int_1 = entity.getExtra_int_1();
        if (extra_int_1 != null) {
            stmt.bindLong(35, extra_int_1);
        }

        Integer extra_int_2 = entity.getExtra_int_2();
        if (extra_int_2 != null) {
            stmt.bindLong(36, extra_int_2);
        }

        Integer extra_int_3 = entity.getExtra_int_3();
        if (extra_int_3 != null) {
            stmt.bindLong(37, extra_int_3);
        }

        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(38, extra_str_1);
        }

        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(39, extra_str_2);
        }

        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(40, extra_str_3);
        }
    }

    /**
     * Reads the primary key from the cursor column at offset, the first of this entity's columns.
     * offset is non-zero when these columns start later in a wider result row: with offset 5, _id
     * comes from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because Android's Cursor leaves getLong's result on NULL to the
        // implementation; this way a NULL _id becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Conversation from the 40 columns starting at offset, passing them to the
     * all-arguments constructor in ordinal order. The argument order has to match Conversation's
     * constructor parameters exactly, since many neighbours share the String type and a swap would
     * still compile.
     */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Each nullable column checks isNull first, so SQL NULL becomes a Java null. Booleans
        // decode as getShort(...) != 0: 1 reads as true, 0 as false, and any other non-zero
        // integer also as true. target_id is the only column read without a check, because it is
        // declared NOT NULL.
        Conversation entity = new Conversation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversation_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversation_key
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thread_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // session_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // skill_group_code
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ref_id
                cursor.getString(offset + 7), // target_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // customer_uid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ven_agent_id
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ctrip_agent_id
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // type
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // direction
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // title
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avatar
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // channel
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // create_time
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // first_msg_time
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // last_msg_time
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // last_active_time
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // last_msg
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // unread_count
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // is_block
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // top_time
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // star
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // status
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // last_status
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // biz_type
                cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // is_owner
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sensitive_words
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // language_info
                cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // customer_in_group
                cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // in_group
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ext
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // extra_int_1
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // extra_int_2
                cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // extra_int_3
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // extra_str_1
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // extra_str_2
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // extra_str_3
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same 40 columns, as when an object
     * already in memory is refreshed. Each setter is called, so a NULL column resets that field to
     * null instead of keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // The order of setter calls does not matter here, unlike the constructor arguments above,
        // but each offset still has to equal the Property ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversation_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversation_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThread_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSession_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSkill_group_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRef_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check, for the same NOT NULL reason as in the constructor path.
        entity.setTarget_id(cursor.getString(offset + 7));
        entity.setCustomer_uid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVen_agent_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCtrip_agent_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDirection(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChannel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCreate_time(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setFirst_msg_time(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLast_msg_time(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setLast_active_time(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setLast_msg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUnread_count(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // Uses the same decoding as the constructor path: NULL gives null, and otherwise any
        // non-zero stored integer gives true.
        entity.setIs_block(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setTop_time(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setStar(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setStatus(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setLast_status(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setBiz_type(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIs_owner(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setSensitive_words(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLanguage_info(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCustomer_in_group(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setIn_group(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setExt(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExtra_int_1(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setExtra_int_2(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setExtra_int_3(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setExtra_str_1(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setExtra_str_2(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setExtra_str_3(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
    }

    /**
     * Receives the row id SQLite returned after an insert and stores it as the entity's id, so the
     * object carries the key AUTOINCREMENT chose. An insert that returns 42 leaves getId() equal
     * to 42. The returned value is the key AbstractDao associates with the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Replaces any id the entity already had. Because _id is INTEGER PRIMARY KEY and so the
        // row id itself, an insert that bound an explicit id gets that same id back.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that was never inserted, so the result
     * alone cannot tell those two cases apart.
     */
    @Override
    public Long getKey(Conversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true because Conversation's fields can be set after construction, which
     * updateKeyAfterInsert and the in-place readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    /**
     * Unlike getKey, this dereferences entity with no null check, so a null argument throws
     * NullPointerException. A true result only means the entity holds an id, not that a row with
     * that id exists.
     */
    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }
}
