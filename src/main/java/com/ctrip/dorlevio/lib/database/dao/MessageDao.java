/*
 * Maps the Message entity to the SQLite table "message" for greenDAO, which calls these methods to
 * write and read rows. A Message has 27 fields, and one fixed order ties them together everywhere:
 * the Properties ordinal, the column position in CREATE TABLE, the cursor position (offset plus
 * ordinal) and the statement parameter index (ordinal plus one). Writes go through bindValues,
 * after which updateKeyAfterInsert copies the generated row id back onto the entity. Reads go
 * through readEntity, which either builds a new Message or overwrites an existing one. local_id
 * and msg_id are the only non-key columns declared NOT NULL, and they are written and read without
 * null checks.
 */
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.implus.lib.database.model.DaoSession;
import com.ctrip.implus.lib.database.model.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "message".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name for this entity; it must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. Only Id is the primary key, and it maps to "_id". The ordinal must
         * equal the column's position in createTable and the cursor position read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Local_id = new Property(1, String.class, "local_id", false, "LOCAL_ID");
        public final static Property Msg_id = new Property(2, String.class, "msg_id", false, "MSG_ID");
        public final static Property Conversation_id = new Property(3, String.class, "conversation_id", false, "CONVERSATION_ID");
        /**
         * Integer-typed properties sit in SQLite INTEGER columns and are read back with getInt,
         * while Long-typed ones such as Msg_time use getLong.
         */
        public final static Property Conversation_type = new Property(4, Integer.class, "conversation_type", false, "CONVERSATION_TYPE");
        public final static Property Msg_type = new Property(5, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Biz_type = new Property(6, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property Msg_from = new Property(7, String.class, "msg_from", false, "MSG_FROM");
        public final static Property Msg_to = new Property(8, String.class, "msg_to", false, "MSG_TO");
        /**
         * Example: ordinal 9 makes MSG_TIME the tenth column, read at cursor position offset + 9
         * and bound at parameter index 10.
         */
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
    }


    /**
     * Builds the DAO from a configuration alone, without a session.
     */
    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is handed to the base class.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // for an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines cursor positions 0 to 26, which readKey and readEntity rely
        // on. Adding or moving a column means changing Properties, both bindValues methods and
        // both readEntity methods in step. Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT
        // makes it the SQLite row id. An insert with no bound id therefore gets a new value that
        // is not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_ID\" TEXT NOT NULL ," + // 1: local_id
                "\"MSG_ID\" TEXT NOT NULL ," + // 2: msg_id
                "\"CONVERSATION_ID\" TEXT," + // 3: conversation_id
                "\"CONVERSATION_TYPE\" INTEGER," + // 4: conversation_type
                "\"MSG_TYPE\" INTEGER," + // 5: msg_type
                "\"BIZ_TYPE\" TEXT," + // 6: biz_type
                "\"MSG_FROM\" TEXT," + // 7: msg_from
                "\"MSG_TO\" TEXT," + // 8: msg_to
                "\"MSG_TIME\" INTEGER," + // 9: msg_time
                "\"DIRECTION\" INTEGER," + // 10: direction
                "\"SEND_STATUS\" INTEGER," + // 11: send_status
                "\"READ_STATUS\" INTEGER," + // 12: read_status
                "\"PLAY_STATUS\" INTEGER," + // 13: play_status
                "\"RECEIPT_STATUS\" INTEGER," + // 14: receipt_status
                "\"RECEIPT_TIME\" INTEGER," + // 15: receipt_time
                "\"CONTENT\" TEXT," + // 16: content
                "\"EXTRA_CONTENT\" TEXT," + // 17: extra_content
                "\"THREAD_ID\" TEXT," + // 18: thread_id
                "\"IS_DELETE\" INTEGER," + // 19: is_delete
                "\"DESCRIPTION\" TEXT," + // 20: description
                "\"EXTRA_INT_1\" INTEGER," + // 21: extra_int_1
                "\"EXTRA_INT_2\" INTEGER," + // 22: extra_int_2
                "\"EXTRA_INT_3\" INTEGER," + // 23: extra_int_3
                "\"EXTRA_STR_1\" TEXT," + // 24: extra_str_1
                "\"EXTRA_STR_2\" TEXT," + // 25: extra_str_2
                "\"EXTRA_STR_3\" TEXT);"); // 26: extra_str_3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity through greenDAO's Database
     * abstraction. Parameter i carries the column whose ordinal is i - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clears every parameter first. A field that is null below then stays SQL NULL instead of
        // keeping a value bound for an earlier entity if the same statement is used again.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert and
        // updateKeyAfterInsert stores it on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // local_id and msg_id are bound with no null check, and both columns are NOT NULL. Callers
        // must therefore set both before inserting or updating.
        stmt.bindString(2, entity.getLocal_id());
        stmt.bindString(3, entity.getMsg_id());
 
        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) {
            stmt.bindString(4, conversation_id);
        }
 
        // Integer values are widened to long for bindLong. The index is the ordinal plus one, so
        // conversation_type with ordinal 4 binds at 5.
        Integer conversation_type = entity.getConversation_type();
        if (conversation_type != null) {
            stmt.bindLong(5, conversation_type);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }
 
        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(7, biz_type);
        }
 
        String msg_from = entity.getMsg_from();
        if (msg_from != null) {
            stmt.bindString(8, msg_from);
        }
 
        String msg_to = entity.getMsg_to();
        if (msg_to != null) {
            stmt.bindString(9, msg_to);
        }
 
        // Long-typed fields such as msg_time and receipt_time are bound directly with bindLong at
        // ordinal plus one, for example 9 + 1 = 10.
        Long msg_time = entity.getMsg_time();
        if (msg_time != null) {
            stmt.bindLong(10, msg_time);
        }
 
        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(11, direction);
        }
 
        Integer send_status = entity.getSend_status();
        if (send_status != null) {
            stmt.bindLong(12, send_status);
        }
 
        Integer read_status = entity.getRead_status();
        if (read_status != null) {
            stmt.bindLong(13, read_status);
        }
 
        Integer play_status = entity.getPlay_status();
        if (play_status != null) {
            stmt.bindLong(14, play_status);
        }
 
        Integer receipt_status = entity.getReceipt_status();
        if (receipt_status != null) {
            stmt.bindLong(15, receipt_status);
        }
 
        Long receipt_time = entity.getReceipt_time();
        if (receipt_time != null) {
            stmt.bindLong(16, receipt_time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String extra_content = entity.getExtra_content();
        if (extra_content != null) {
            stmt.bindString(18, extra_content);
        }
 
        String thread_id = entity.getThread_id();
        if (thread_id != null) {
            stmt.bindString(19, thread_id);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(20, is_delete);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }
 
        Integer extra_int_1 = entity.getExtra_int_1();
        if (extra_int_1 != null) {
            stmt.bindLong(22, extra_int_1);
        }
 
        Integer extra_int_2 = entity.getExtra_int_2();
        if (extra_int_2 != null) {
            stmt.bindLong(23, extra_int_2);
        }
 
        Integer extra_int_3 = entity.getExtra_int_3();
        if (extra_int_3 != null) {
            stmt.bindLong(24, extra_int_3);
        }
 
        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(25, extra_str_1);
        }
 
        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(26, extra_str_2);
        }
 
        // Index 27 is the last parameter and matches the 27th column, EXTRA_STR_3.
        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(27, extra_str_3);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against a raw Android
     * SQLiteStatement. The two must stay identical in indices and null handling, or rows written
     * through one path will differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing first has the same purpose here: a null field becomes SQL NULL rather than a
        // value left over from a previous binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The same NOT NULL requirement applies: local_id and msg_id must be set, because they are
        // bound unconditionally.
        stmt.bindString(2, entity.getLocal_id());
        stmt.bindString(3, entity.getMsg_id());
 
        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) {
            stmt.bindString(4, conversation_id);
        }
 
        Integer conversation_type = entity.getConversation_type();
        if (conversation_type != null) {
            stmt.bindLong(5, conversation_type);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }
 
        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(7, biz_type);
        }
 
        String msg_from = entity.getMsg_from();
        if (msg_from != null) {
            stmt.bindString(8, msg_from);
        }
 
        String msg_to = entity.getMsg_to();
        if (msg_to != null) {
            stmt.bindString(9, msg_to);
        }
 
        Long msg_time = entity.getMsg_time();
        if (msg_time != null) {
            stmt.bindLong(10, msg_time);
        }
 
        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(11, direction);
        }
 
        Integer send_status = entity.getSend_status();
        if (send_status != null) {
            stmt.bindLong(12, send_status);
        }
 
        Integer read_status = entity.getRead_status();
        if (read_status != null) {
            stmt.bindLong(13, read_status);
        }
 
        Integer play_status = entity.getPlay_status();
        if (play_status != null) {
            stmt.bindLong(14, play_status);
        }
 
        Integer receipt_status = entity.getReceipt_status();
        if (receipt_status != null) {
            stmt.bindLong(15, receipt_status);
        }
 
        Long receipt_time = entity.getReceipt_time();
        if (receipt_time != null) {
            stmt.bindLong(16, receipt_time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String extra_content = entity.getExtra_content();
        if (extra_content != null) {
            stmt.bindString(18, extra_content);
        }
 
        String thread_id = entity.getThread_id();
        if (thread_id != null) {
            stmt.bindString(19, thread_id);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(20, is_delete);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }
 
        Integer extra_int_1 = entity.getExtra_int_1();
        if (extra_int_1 != null) {
            stmt.bindLong(22, extra_int_1);
        }
 
        Integer extra_int_2 = entity.getExtra_int_2();
        if (extra_int_2 != null) {
            stmt.bindLong(23, extra_int_2);
        }
 
        Integer extra_int_3 = entity.getExtra_int_3();
        if (extra_int_3 != null) {
            stmt.bindLong(24, extra_int_3);
        }
 
        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(25, extra_str_1);
        }
 
        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(26, extra_str_2);
        }
 
        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(27, extra_str_3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from the first column of this entity's block in the row. A
        // NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the same code
        // serves a plain query (offset 0) or a row where these columns follow others. For example,
        // with offset 5, content is read from column 21. local_id and msg_id skip the isNull check
        // because their columns are NOT NULL. The arguments follow the Message constructor's
        // parameter order, which matches the column order.
        Message entity = new Message(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // local_id
            cursor.getString(offset + 2), // msg_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversation_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // conversation_type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msg_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // biz_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msg_from
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msg_to
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // msg_time
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // direction
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // send_status
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // read_status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // play_status
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // receipt_status
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // receipt_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extra_content
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // thread_id
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // is_delete
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // description
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // extra_int_1
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // extra_int_2
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // extra_int_3
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extra_str_1
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extra_str_2
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // extra_str_3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing Message in place from the cursor, using the same positions and
        // null handling as the constructor-based readEntity. Every field, including id, is
        // overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is needed, because LOCAL_ID and MSG_ID are NOT NULL columns.
        entity.setLocal_id(cursor.getString(offset + 1));
        entity.setMsg_id(cursor.getString(offset + 2));
        entity.setConversation_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversation_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMsg_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBiz_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsg_from(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsg_to(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsg_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDirection(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSend_status(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRead_status(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPlay_status(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReceipt_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setReceipt_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra_content(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThread_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_delete(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtra_int_1(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setExtra_int_2(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setExtra_int_3(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setExtra_str_1(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtra_str_2(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtra_str_3(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is the row id SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY,
        // it equals the _id column, so copying it links the entity to its row for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // Returns null for a null entity instead of failing. A Message that has not been inserted
        // also yields null here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that Message objects can be changed and refreshed in
        // place, which the setter-based readEntity supports.
        return true;
    }
    

    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this expects a non-null entity. It returns true only once an id has been
        // set, for example by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }
}
