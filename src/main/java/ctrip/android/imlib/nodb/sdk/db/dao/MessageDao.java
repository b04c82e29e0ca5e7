// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.MessageDao (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.nodb.sdk.db.entity.Message;

/** DAO of the MESSAGE table (greenDAO, written in the generator's style). */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Read by greenDAO's DaoConfig by reflection along with Properties. It must equal the quoted
     * "MESSAGE" in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * There are 24 properties with ordinals 0 to 23 and no gaps, matching the 24 columns in
     * createTable and bind indexes 1 to 24. A property's ordinal is its cursor index offset +
     * ordinal and its bind index ordinal + 1. For example, ThreadID has ordinal 16, so it is read
     * at offset + 16 and bound at index 17. Inserting a field in the middle shifts every later
     * index in createTable, both bindValues overloads and both readEntity methods.
     */
    public static class Properties {
        /**
         * The primary key, a nullable Long on "_id", which stays null until the entity is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property MessageID = new Property(2, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property LocalID = new Property(3, String.class, "localID", false, "LOCAL_ID");
        public final static Property MsgFrom = new Property(4, String.class, "msgFrom", false, "MSG_FROM");
        public final static Property MsgTo = new Property(5, String.class, "msgTo", false, "MSG_TO");
        public final static Property MsgType = new Property(6, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgBody = new Property(7, String.class, "msgBody", false, "MSG_BODY");
        /**
         * Timestamp and ReceiptTime are Long, bound with bindLong and read with getLong, so values
         * outside int range are kept whole.
         */
        public final static Property Timestamp = new Property(8, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Status, IsRead, IoType, DelFlag, NeedSync, ReceiptStatus and BizType are boxed Integer,
         * so each may be null. Their INTEGER columns have no NOT NULL constraint.
         */
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property IsRead = new Property(10, Integer.class, "isRead", false, "IS_READ");
        public final static Property IoType = new Property(11, Integer.class, "ioType", false, "IO_TYPE");
        public final static Property DelFlag = new Property(12, Integer.class, "delFlag", false, "DEL_FLAG");
        public final static Property NeedSync = new Property(13, Integer.class, "needSync", false, "NEED_SYNC");
        public final static Property ReceiptStatus = new Property(14, Integer.class, "receiptStatus", false, "RECEIPT_STATUS");
        public final static Property ReceiptTime = new Property(15, Long.class, "receiptTime", false, "RECEIPT_TIME");
        public final static Property ThreadID = new Property(16, String.class, "threadID", false, "THREAD_ID");
        public final static Property BizType = new Property(17, Integer.class, "bizType", false, "BIZ_TYPE");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        public final static Property Subject = new Property(19, String.class, "subject", false, "SUBJECT");
        public final static Property MediaOriginPath = new Property(20, String.class, "mediaOriginPath", false, "MEDIA_ORIGIN_PATH");
        public final static Property MediaThumbPath = new Property(21, String.class, "mediaThumbPath", false, "MEDIA_THUMB_PATH");
        /**
         * MediaThumbWidth and MediaThumbHeight are Strings in TEXT columns, so they are stored and
         * read back as text, not as numbers.
         */
        public final static Property MediaThumbWidth = new Property(22, String.class, "mediaThumbWidth", false, "MEDIA_THUMB_WIDTH");
        public final static Property MediaThumbHeight = new Property(23, String.class, "mediaThumbHeight", false, "MEDIA_THUMB_HEIGHT");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used by DaoSession, tying this DAO to that session's identity scope.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * No column other than _id is NOT NULL, so any field may be stored as NULL. "IF NOT EXISTS "
     * is added only when ifNotExists is true; without it, creating over an existing table fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"MESSAGE_ID\" TEXT ," +
                "\"LOCAL_ID\" TEXT ," +
                "\"MSG_FROM\" TEXT ," +
                "\"MSG_TO\" TEXT ," +
                "\"MSG_TYPE\" TEXT ," +
                "\"MSG_BODY\" TEXT ," +
                "\"TIMESTAMP\" INTEGER ," +
                "\"STATUS\" INTEGER ," +
                "\"IS_READ\" INTEGER ," +
                "\"IO_TYPE\" INTEGER ," +
                "\"DEL_FLAG\" INTEGER ," +
                "\"NEED_SYNC\" INTEGER ," +
                "\"RECEIPT_STATUS\" INTEGER ," +
                "\"RECEIPT_TIME\" INTEGER ," +
                "\"THREAD_ID\" TEXT ," +
                "\"BIZ_TYPE\" INTEGER ," +
                "\"NAME\" TEXT ," +
                "\"SUBJECT\" TEXT ," +
                "\"MEDIA_ORIGIN_PATH\" TEXT ," +
                "\"MEDIA_THUMB_PATH\" TEXT ," +
                "\"MEDIA_THUMB_WIDTH\" TEXT ," +
                "\"MEDIA_THUMB_HEIGHT\" TEXT);");
    }

    /**
     * Deletes the table and every stored message. With ifExists false, a missing table makes the
     * statement fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    /**
     * Bindings are cleared first because greenDAO reuses prepared statements. Since every field
     * here is null-checked, a null field must not inherit the previous entity's value; an unbound
     * index is written as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        stmt.clearBindings();
        // A null id leaves index 1 NULL, so SQLite assigns a new rowid on insert.
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getMessageID();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLocalID();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getMsgFrom();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getMsgTo();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getMsgType();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getMsgBody();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        // The Long is bound as is; null leaves index 9 NULL rather than writing 0.
        Long v9 = entity.getTimestamp();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
        // Integer values are widened to long for bindLong. Null stays unbound, so 0 and "not set"
        // remain distinct in the table.
        Integer v10 = entity.getStatus();
        if (v10 != null) {
            stmt.bindLong(10, v10);
        }
        Integer v11 = entity.getIsRead();
        if (v11 != null) {
            stmt.bindLong(11, v11);
        }
        Integer v12 = entity.getIoType();
        if (v12 != null) {
            stmt.bindLong(12, v12);
        }
        Integer v13 = entity.getDelFlag();
        if (v13 != null) {
            stmt.bindLong(13, v13);
        }
        Integer v14 = entity.getNeedSync();
        if (v14 != null) {
            stmt.bindLong(14, v14);
        }
        Integer v15 = entity.getReceiptStatus();
        if (v15 != null) {
            stmt.bindLong(15, v15);
        }
        // Same rule as TIMESTAMP: a 64-bit value bound at index 16, left NULL when absent.
        Long v16 = entity.getReceiptTime();
        if (v16 != null) {
            stmt.bindLong(16, v16);
        }
        String v17 = entity.getThreadID();
        if (v17 != null) {
            stmt.bindString(17, v17);
        }
        Integer v18 = entity.getBizType();
        if (v18 != null) {
            stmt.bindLong(18, v18);
        }
        String v19 = entity.getName();
        if (v19 != null) {
            stmt.bindString(19, v19);
        }
        String v20 = entity.getSubject();
        if (v20 != null) {
            stmt.bindString(20, v20);
        }
        String v21 = entity.getMediaOriginPath();
        if (v21 != null) {
            stmt.bindString(21, v21);
        }
        String v22 = entity.getMediaThumbPath();
        if (v22 != null) {
            stmt.bindString(22, v22);
        }
        // Width and height are bound as strings, matching their TEXT columns.
        String v23 = entity.getMediaThumbWidth();
        if (v23 != null) {
            stmt.bindString(23, v23);
        }
        String v24 = entity.getMediaThumbHeight();
        if (v24 != null) {
            stmt.bindString(24, v24);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement. Both must bind the
     * same 24 indexes with the same null checks, or rows would differ depending on the statement
     * type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getMessageID();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLocalID();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getMsgFrom();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getMsgTo();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getMsgType();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getMsgBody();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        Long v9 = entity.getTimestamp();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
        Integer v10 = entity.getStatus();
        if (v10 != null) {
            stmt.bindLong(10, v10);
        }
        Integer v11 = entity.getIsRead();
        if (v11 != null) {
            stmt.bindLong(11, v11);
        }
        Integer v12 = entity.getIoType();
        if (v12 != null) {
            stmt.bindLong(12, v12);
        }
        Integer v13 = entity.getDelFlag();
        if (v13 != null) {
            stmt.bindLong(13, v13);
        }
        Integer v14 = entity.getNeedSync();
        if (v14 != null) {
            stmt.bindLong(14, v14);
        }
        Integer v15 = entity.getReceiptStatus();
        if (v15 != null) {
            stmt.bindLong(15, v15);
        }
        Long v16 = entity.getReceiptTime();
        if (v16 != null) {
            stmt.bindLong(16, v16);
        }
        String v17 = entity.getThreadID();
        if (v17 != null) {
            stmt.bindString(17, v17);
        }
        Integer v18 = entity.getBizType();
        if (v18 != null) {
            stmt.bindLong(18, v18);
        }
        String v19 = entity.getName();
        if (v19 != null) {
            stmt.bindString(19, v19);
        }
        String v20 = entity.getSubject();
        if (v20 != null) {
            stmt.bindString(20, v20);
        }
        String v21 = entity.getMediaOriginPath();
        if (v21 != null) {
            stmt.bindString(21, v21);
        }
        String v22 = entity.getMediaThumbPath();
        if (v22 != null) {
            stmt.bindString(22, v22);
        }
        String v23 = entity.getMediaThumbWidth();
        if (v23 != null) {
            stmt.bindString(23, v23);
        }
        String v24 = entity.getMediaThumbHeight();
        if (v24 != null) {
            stmt.bindString(24, v24);
        }
    }

    /**
     * Reads _id at the given cursor column, giving null instead of 0 when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Here offset is the cursor index of this entity's first column, and table column n is read at
     * offset + n, so with offset 0 MESSAGE_ID comes from index 2 and THREAD_ID from index 16. Each
     * of the 24 reads is null-checked, so a NULL column gives a null field. Argument order must
     * match the Message constructor exactly.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        return new Message(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * Overwrites all 24 fields of an existing entity from the row, with the same indexes and null
     * rules as the constructor form; the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgTo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgBody(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // TIMESTAMP is read with getLong to match the Long field and the bindLong used when
        // writing.
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Integer fields are read with getInt, and a NULL column leaves the field null rather than
        // 0.
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIoType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDelFlag(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNeedSync(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReceiptStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setReceiptTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setThreadID(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBizType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubject(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMediaOriginPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMediaThumbPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMediaThumbWidth(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Dimensions come back as the same text that was bound, with no numeric conversion.
        entity.setMediaThumbHeight(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * Copies the row id produced by the insert into the entity and returns it as the key. For
     * example, row id 15 makes getId() return 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or one not yet inserted.
     */
    @Override
    public Long getKey(Message entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity, so it must be non-null. The result is true once an id is present.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO change existing entities through their setters, which
     * updateKeyAfterInsert and the three-argument readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
