// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.MessageDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.Message2;
import app.dao.ChatDaoSession;

/**
 * DAO for table "message", in greenDAO's generated form. Rows are Message2 entities, whose fields hold the message columns in order.
 */
public class MessageDao extends AbstractDao<Message2, Long> {

    /**
     * Table name handed to greenDAO; createTable and dropTable spell the same name literally, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "message";

    /** Properties of entity Message2; each column name comes from the property. */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor column relative to offset in readEntity and is one less than
         * the parameter index in bindValues, so Id at ordinal 0 binds at 1 and Valid at 32 binds
         * at 33.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Local_id = new Property(1, String.class, "local_id", false, "LOCAL_ID");
        public final static Property Msg_id = new Property(2, String.class, "msg_id", false, "MSG_ID");
        public final static Property Conversation_id = new Property(3, String.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property Conversation_type = new Property(4, Integer.class, "conversation_type", false, "CONVERSATION_TYPE");
        public final static Property Msg_type = new Property(5, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Biz_type = new Property(6, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property Msg_from = new Property(7, String.class, "msg_from", false, "MSG_FROM");
        public final static Property Msg_to = new Property(8, String.class, "msg_to", false, "MSG_TO");
        public final static Property Msg_time = new Property(9, Long.class, "msg_time", false, "MSG_TIME");
        public final static Property Direction = new Property(10, Integer.class, "direction", false, "DIRECTION");
        public final static Property Send_status = new Property(11, Integer.class, "send_status", false, "SEND_STATUS");
        public final static Property Read_status = new Property(12, Integer.class, "read_status", false, "READ_STATUS");
        public final static Property Play_status = new Property(13, Integer.class, "play_status", false, "PLAY_STATUS");
        public final static Property Receipt_status = new Property(14, Integer.class, "receipt_status", false, "RECEIPT_STATUS");
        public final static Property Receipt_time = new Property(15, Long.class, "receipt_time", false, "RECEIPT_TIME");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Extra_content = new Property(17, String.class, "extra_content", false, "EXTRA_CONTENT");
        public final static Property Thread_id = new Property(18, String.class, "thread_id", false, "THREAD_ID");
        public final static Property Is_delete = new Property(19, Integer.class, "is_delete", false, "IS_DELETE");
        public final static Property Description = new Property(20, String.class, "description", false, "DESCRIPTION");
        public final static Property Extra_int_1 = new Property(21, Integer.class, "extra_int_1", false, "EXTRA_INT_1");
        public final static Property Extra_int_2 = new Property(22, Integer.class, "extra_int_2", false, "EXTRA_INT_2");
        public final static Property Extra_int_3 = new Property(23, Integer.class, "extra_int_3", false, "EXTRA_INT_3");
        public final static Property Extra_str_1 = new Property(24, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(25, String.class, "extra_str_2", false, "EXTRA_STR_2");
        public final static Property Extra_str_3 = new Property(26, String.class, "extra_str_3", false, "EXTRA_STR_3");
        /**
         * Priority is the only property with a primitive type, matching the NOT NULL column and
         * the bind and read of it with no null check.
         */
        public final static Property Priority = new Property(27, int.class, "priority", false, "PRIORITY");
        public final static Property Citemsgid = new Property(28, String.class, "citemsgid", false, "CITEMSGID");
        public final static Property Cite_info = new Property(29, String.class, "cite_info", false, "CITE_INFO");
        public final static Property Receipt_range = new Property(30, String.class, "receipt_range", false, "RECEIPT_RANGE");
        public final static Property Visible = new Property(31, String.class, "visible", false, "VISIBLE");
        /**
         * Adding a column needs a new ordinal here, a new column in createTable, a bind at ordinal
         * plus one in both bindValues methods and a read in readEntity.
         */
        public final static Property Valid = new Property(32, String.class, "valid", false, "VALID");
    }

    /**
     * DaoConfig is built from this class's Properties and supplies the database and prepared
     * statements; this form has no session.
     */
    public MessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the ChatDaoSession up to AbstractDao along with the config.
     */
    public MessageDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists, so pass true when
        // the call may run against an existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in Properties ordinal order. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, an insert that leaves it NULL gets a fresh row id, which
        // updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"LOCAL_ID\" TEXT," +
                "\"MSG_ID\" TEXT," +
                "\"CONVERSATION_ID\" TEXT," +
                "\"CONVERSATION_TYPE\" INTEGER," +
                "\"MSG_TYPE\" INTEGER," +
                "\"BIZ_TYPE\" TEXT," +
                "\"MSG_FROM\" TEXT," +
                "\"MSG_TO\" TEXT," +
                "\"MSG_TIME\" INTEGER," +
                "\"DIRECTION\" INTEGER," +
                "\"SEND_STATUS\" INTEGER," +
                "\"READ_STATUS\" INTEGER," +
                "\"PLAY_STATUS\" INTEGER," +
                "\"RECEIPT_STATUS\" INTEGER," +
                "\"RECEIPT_TIME\" INTEGER," +
                "\"CONTENT\" TEXT," +
                "\"EXTRA_CONTENT\" TEXT," +
                "\"THREAD_ID\" TEXT," +
                "\"IS_DELETE\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"EXTRA_INT_1\" INTEGER," +
                "\"EXTRA_INT_2\" INTEGER," +
                "\"EXTRA_INT_3\" INTEGER," +
                "\"EXTRA_STR_1\" TEXT," +
                "\"EXTRA_STR_2\" TEXT," +
                "\"EXTRA_STR_3\" TEXT," +
                "\"PRIORITY\" INTEGER NOT NULL DEFAULT 0," + // the kit's older MessageDao shares this table and writes no priority
                "\"CITEMSGID\" TEXT," +
                "\"CITE_INFO\" TEXT," +
                "\"RECEIPT_RANGE\" TEXT," +
                "\"VISIBLE\" TEXT," +
                "\"VALID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table does not fail; without it
        // SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    /**
     * Binds one Message2 to an insert or update statement. Getters are read in a fixed order and
     * bound at parameters 1 through 33, so the getter bound at index n fills the column whose
     * Property ordinal is n minus 1. readEntity must call the matching setter at cursor offset
     * plus n minus 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message2 entity) {
        // Clearing first matters because null values are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound, which SQLite treats as NULL, so the AUTOINCREMENT
        // _id supplies the row id; a set key is written as given.
        Long id = entity.getMsgId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String local_id = entity.getSender();
        if (local_id != null) {
            stmt.bindString(2, local_id);
        }

        String msg_id = entity.getReceiver();
        if (msg_id != null) {
            stmt.bindString(3, msg_id);
        }

        String conversation_id = entity.getContent();
        if (conversation_id != null) {
            stmt.bindString(4, conversation_id);
        }

        // Integer values go through bindLong, which widens them without loss.
        Integer conversation_type = entity.getMsgType();
        if (conversation_type != null) {
            stmt.bindLong(5, conversation_type);
        }

        Integer msg_type = entity.getDirection();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }

        String biz_type = entity.getExt1();
        if (biz_type != null) {
            stmt.bindString(7, biz_type);
        }

        String msg_from = entity.getMediaUrl();
        if (msg_from != null) {
            stmt.bindString(8, msg_from);
        }

        String msg_to = entity.getTimeText();
        if (msg_to != null) {
            stmt.bindString(9, msg_to);
        }

        // Long values such as this one and getServerTime at parameter 16 are bound unchanged into
        // INTEGER columns.
        Long msg_time = entity.getCreateTime();
        if (msg_time != null) {
            stmt.bindLong(10, msg_time);
        }

        Integer direction = entity.getSendStatus();
        if (direction != null) {
            stmt.bindLong(11, direction);
        }

        Integer send_status = entity.getReadState();
        if (send_status != null) {
            stmt.bindLong(12, send_status);
        }

        Integer read_status = entity.getRetryCount();
        if (read_status != null) {
            stmt.bindLong(13, read_status);
        }

        Integer play_status = entity.getIsDeleted();
        if (play_status != null) {
            stmt.bindLong(14, play_status);
        }

        Integer receipt_status = entity.getAckState();
        if (receipt_status != null) {
            stmt.bindLong(15, receipt_status);
        }

        Long receipt_time = entity.getServerTime();
        if (receipt_time != null) {
            stmt.bindLong(16, receipt_time);
        }

        // String values use bindString; an empty string is bound as is and stays distinct from the
        // NULL that a skipped null gives.
        String content = entity.getLocalPath();
        if (content != null) {
            stmt.bindString(17, content);
        }

        String extra_content = entity.getThumb();
        if (extra_content != null) {
            stmt.bindString(18, extra_content);
        }

        String thread_id = entity.getFileName();
        if (thread_id != null) {
            stmt.bindString(19, thread_id);
        }

        Integer is_delete = entity.getFileSize();
        if (is_delete != null) {
            stmt.bindLong(20, is_delete);
        }

        String description = entity.getLocation();
        if (description != null) {
            stmt.bindString(21, description);
        }

        // Worked example: getWidth is bound at 22, which is EXTRA_INT_1 at ordinal 21, and
        // readEntity puts cursor column offset plus 21 back through setWidth.
        Integer extra_int_1 = entity.getWidth();
        if (extra_int_1 != null) {
            stmt.bindLong(22, extra_int_1);
        }

        Integer extra_int_2 = entity.getHeight();
        if (extra_int_2 != null) {
            stmt.bindLong(23, extra_int_2);
        }

        Integer extra_int_3 = entity.getDuration();
        if (extra_int_3 != null) {
            stmt.bindLong(24, extra_int_3);
        }

        String extra_str_1 = entity.getQuoteId();
        if (extra_str_1 != null) {
            stmt.bindString(25, extra_str_1);
        }

        String extra_str_2 = entity.getQuoteSender();
        if (extra_str_2 != null) {
            stmt.bindString(26, extra_str_2);
        }

        String extra_str_3 = entity.getQuoteContent();
        if (extra_str_3 != null) {
            stmt.bindString(27, extra_str_3);
        }
        // Bound unconditionally: the Property declares priority as int, so there is no null case
        // and the column always receives a value on this path.
        stmt.bindLong(28, entity.getPriority());

        String citemsgid = entity.getReserved1();
        if (citemsgid != null) {
            stmt.bindString(29, citemsgid);
        }

        String cite_info = entity.getReserved2();
        if (cite_info != null) {
            stmt.bindString(30, cite_info);
        }

        String receipt_range = entity.getReserved3();
        if (receipt_range != null) {
            stmt.bindString(31, receipt_range);
        }

        String visible = entity.getReserved4();
        if (visible != null) {
            stmt.bindString(32, visible);
        }

        // Parameter 33 matches the last Property, Valid at ordinal 32.
        String valid = entity.getReserved5();
        if (valid != null) {
            stmt.bindString(33, valid);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement. greenDAO calls this variant when the
     * database is standard Android SQLite and the DatabaseStatement one otherwise, so both methods
     * must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message2 entity) {
        // Cleared for the same reason as above: skipped nulls must not inherit the last entity's
        // values.
        stmt.clearBindings();

        // The key is bound at 1 only when set; a null key lets AUTOINCREMENT assign it.
        Long id = entity.getMsgId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String local_id = entity.getSender();
        if (local_id != null) {
            stmt.bindString(2, local_id);
        }

        String msg_id = entity.getReceiver();
        if (msg_id != null) {
            stmt.bindString(3, msg_id);
        }

        String conversation_id = entity.getContent();
        if (conversation_id != null) {
            stmt.bindString(4, conversation_id);
        }

        Integer conversation_type = entity.getMsgType();
        if (conversation_type != null) {
            stmt.bindLong(5, conversation_type);
        }

        Integer msg_type = entity.getDirection();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }

        String biz_type = entity.getExt1();
        if (biz_type != null) {
            stmt.bindString(7, biz_type);
        }

        String msg_from = entity.getMediaUrl();
        if (msg_from != null) {
            stmt.bindString(8, msg_from);
        }

        String msg_to = entity.getTimeText();
        if (msg_to != null) {
            stmt.bindString(9, msg_to);
        }

        Long msg_time = entity.getCreateTime();
        if (msg_time != null) {
            stmt.bindLong(10, msg_time);
        }

        Integer direction = entity.getSendStatus();
        if (direction != null) {
            stmt.bindLong(11, direction);
        }

        Integer send_status = entity.getReadState();
        if (send_status != null) {
            stmt.bindLong(12, send_status);
        }

        Integer read_status = entity.getRetryCount();
        if (read_status != null) {
            stmt.bindLong(13, read_status);
        }

        Integer play_status = entity.getIsDeleted();
        if (play_status != null) {
            stmt.bindLong(14, play_status);
        }

        Integer receipt_status = entity.getAckState();
        if (receipt_status != null) {
            stmt.bindLong(15, receipt_status);
        }

        Long receipt_time = entity.getServerTime();
        if (receipt_time != null) {
            stmt.bindLong(16, receipt_time);
        }

        String content = entity.getLocalPath();
        if (content != null) {
            stmt.bindString(17, content);
        }

        String extra_content = entity.getThumb();
        if (extra_content != null) {
            stmt.bindString(18, extra_content);
        }

        String thread_id = entity.getFileName();
        if (thread_id != null) {
            stmt.bindString(19, thread_id);
        }

        Integer is_delete = entity.getFileSize();
        if (is_delete != null) {
            stmt.bindLong(20, is_delete);
        }

        String description = entity.getLocation();
        if (description != null) {
            stmt.bindString(21, description);
        }

        Integer extra_int_1 = entity.getWidth();
        if (extra_int_1 != null) {
            stmt.bindLong(22, extra_int_1);
        }

        Integer extra_int_2 = entity.getHeight();
        if (extra_int_2 != null) {
            stmt.bindLong(23, extra_int_2);
        }

        Integer extra_int_3 = entity.getDuration();
        if (extra_int_3 != null) {
            stmt.bindLong(24, extra_int_3);
        }

        // Parameters 25 through 27 take the three quote getters, filling columns EXTRA_STR_1 to
        // EXTRA_STR_3.
        String extra_str_1 = entity.getQuoteId();
        if (extra_str_1 != null) {
            stmt.bindString(25, extra_str_1);
        }

        String extra_str_2 = entity.getQuoteSender();
        if (extra_str_2 != null) {
            stmt.bindString(26, extra_str_2);
        }

        String extra_str_3 = entity.getQuoteContent();
        if (extra_str_3 != null) {
            stmt.bindString(27, extra_str_3);
        }
        // Priority is again bound without a null check, at parameter 28 for ordinal 27.
        stmt.bindLong(28, entity.getPriority());

        String citemsgid = entity.getReserved1();
        if (citemsgid != null) {
            stmt.bindString(29, citemsgid);
        }

        String cite_info = entity.getReserved2();
        if (cite_info != null) {
            stmt.bindString(30, cite_info);
        }

        String receipt_range = entity.getReserved3();
        if (receipt_range != null) {
            stmt.bindString(31, receipt_range);
        }

        String visible = entity.getReserved4();
        if (visible != null) {
            stmt.bindString(32, visible);
        }

        // Last binding, at 33; any column added to Properties needs a line here and in the
        // DatabaseStatement variant.
        String valid = entity.getReserved5();
        if (valid != null) {
            stmt.bindString(33, valid);
        }
    }

    /**
     * Reads the key from _id, the first column of this entity's block at offset; a NULL there
     * gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an empty Message2 and fills it through the three-argument readEntity, so both paths
     * share one column mapping.
     */
    @Override
    public Message2 readEntity(Cursor cursor, int offset) {
        Message2 entity = new Message2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column where this entity's block starts, since a query may place other
     * columns before it. Each column is read at offset plus its Property ordinal, so with offset 0
     * Priority comes from column 27, and with offset 5 from column 32.
     */
    @Override
    public void readEntity(Cursor cursor, Message2 entity, int offset) {
        // Every nullable column is checked with isNull first, because getInt or getLong on a NULL
        // would not leave the field null.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiver(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDirection(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExt1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMediaUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // INTEGER columns read into Long fields use getLong, so the full 64-bit value round-trips,
        // while Integer fields use getInt.
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSendStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setReadState(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRetryCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsDeleted(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAckState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setServerTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setLocalPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThumb(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFileName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // setFileSize receives column offset plus 19, IS_DELETE, matching parameter 20 in
        // bindValues.
        entity.setFileSize(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setLocation(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWidth(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setHeight(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setDuration(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setQuoteId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setQuoteSender(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setQuoteContent(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Priority is read with no isNull check; in a table made by createTable the column is NOT
        // NULL DEFAULT 0, so rows written without a priority read back 0.
        entity.setPriority(cursor.getInt(offset + 27));
        entity.setReserved1(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setReserved2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReserved3(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReserved4(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The setters run in the same order as the getters in bindValues, so a row written and
        // then read back yields the same field values.
        entity.setReserved5(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    /**
     * Called after an insert with the row id SQLite assigned. Writing it back through setMsgId
     * lets hasKey and getKey see the entity as stored, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message2 entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Message2 entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    /**
     * Unlike getKey, needs a non-null entity; it is true once a key is set, either by the caller
     * or after an insert through updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Message2 entity) {
        return entity.getMsgId() != null;
    }

    /**
     * Returns true because Message2 has setters that readEntity and updateKeyAfterInsert call on
     * existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
