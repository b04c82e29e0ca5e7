// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.ConversationDao (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.nodb.sdk.db.entity.Conversation;

/** DAO of the CONVERSATION table (greenDAO, written in the generator's style). */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Table name that greenDAO's DaoConfig reads by reflection, along with the Properties class.
     * It must equal the quoted name used in createTable and dropTable, or the statements greenDAO
     * builds would target a table other than the one created here.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Each Property's first argument is its ordinal, and it ties three places together: the
     * column's position in createTable, the cursor index offset + ordinal in readEntity, and the
     * 1-based statement index ordinal + 1 in bindValues. For example, ChatType has ordinal 4, so
     * it is read at offset + 4 and bound at index 5. Adding or moving a field means changing all
     * of these together.
     */
    public static class Properties {
        /**
         * The only primary-key property (fourth argument true), mapped to the "_id" column. It is
         * a nullable Long, so an entity that has not been inserted yet can have no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        /**
         * ChatType, BizType and IsBlock use primitive types, which matches their NOT NULL columns.
         * That is why bindValues binds them without a null check.
         */
        public final static Property ChatType = new Property(4, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property BizType = new Property(5, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property CreateAt = new Property(6, String.class, "createAt", false, "CREATE_AT");
        public final static Property UpdateAt = new Property(7, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property LastMsgAt = new Property(8, String.class, "lastMsgAt", false, "LAST_MSG_AT");
        public final static Property LastMsg = new Property(9, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property ExpireAt = new Property(10, String.class, "expireAt", false, "EXPIRE_AT");
        public final static Property MsgSyncAt = new Property(11, String.class, "msgSyncAt", false, "MSG_SYNC_AT");
        public final static Property IsBlock = new Property(12, boolean.class, "isBlock", false, "IS_BLOCK");
        public final static Property MsgIdSyncAt = new Property(13, String.class, "msgIdSyncAt", false, "MSG_ID_SYNC_AT");
        public final static Property LastServerMsgId = new Property(14, String.class, "lastServerMsgId", false, "LAST_SERVER_MSG_ID");
        public final static Property TopAtTime = new Property(15, String.class, "topAtTime", false, "TOP_AT_TIME");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used by DaoSession, so this DAO belongs to that session and works within its
     * identity scope.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains "IF NOT EXISTS " and does nothing when the table
     * already exists. With false, creating over an existing table makes SQLite fail. Column order
     * here must follow the Properties ordinals.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"CHAT_TYPE\" INTEGER NOT NULL ," +
                "\"BIZ_TYPE\" INTEGER NOT NULL ," +
                "\"CREATE_AT\" TEXT ," +
                "\"UPDATE_AT\" TEXT ," +
                "\"LAST_MSG_AT\" TEXT ," +
                "\"LAST_MSG\" TEXT ," +
                "\"EXPIRE_AT\" TEXT ," +
                "\"MSG_SYNC_AT\" TEXT ," +
                "\"IS_BLOCK\" INTEGER NOT NULL ," +
                "\"MSG_ID_SYNC_AT\" TEXT ," +
                "\"LAST_SERVER_MSG_ID\" TEXT ," +
                "\"TOP_AT_TIME\" TEXT);");
    }

    /**
     * Deletes the table together with all of its rows. With ifExists false, a missing table makes
     * the statement fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"");
    }

    /**
     * Bindings are cleared first because greenDAO reuses prepared statements, so a field that is
     * null now must not keep the value bound for the previous entity. A parameter left unbound is
     * written as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        stmt.clearBindings();
        // When the id is null, parameter 1 stays NULL, and SQLite then assigns a new rowid to the
        // INTEGER PRIMARY KEY column on insert.
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        // Primitive fields are always bound, so these columns never receive NULL from this method.
        stmt.bindLong(5, entity.getChatType());
        stmt.bindLong(6, entity.getBizType());
        String v7 = entity.getCreateAt();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getUpdateAt();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        String v9 = entity.getLastMsgAt();
        if (v9 != null) {
            stmt.bindString(9, v9);
        }
        String v10 = entity.getLastMsg();
        if (v10 != null) {
            stmt.bindString(10, v10);
        }
        String v11 = entity.getExpireAt();
        if (v11 != null) {
            stmt.bindString(11, v11);
        }
        String v12 = entity.getMsgSyncAt();
        if (v12 != null) {
            stmt.bindString(12, v12);
        }
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(13, entity.getIsBlock() ? 1L : 0L);
        String v14 = entity.getMsgIdSyncAt();
        if (v14 != null) {
            stmt.bindString(14, v14);
        }
        String v15 = entity.getLastServerMsgId();
        if (v15 != null) {
            stmt.bindString(15, v15);
        }
        String v16 = entity.getTopAtTime();
        if (v16 != null) {
            stmt.bindString(16, v16);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement type.
     * Both overloads must use the same indexes and null rules, or stored rows would differ
     * depending on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        stmt.bindLong(5, entity.getChatType());
        stmt.bindLong(6, entity.getBizType());
        String v7 = entity.getCreateAt();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getUpdateAt();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        String v9 = entity.getLastMsgAt();
        if (v9 != null) {
            stmt.bindString(9, v9);
        }
        String v10 = entity.getLastMsg();
        if (v10 != null) {
            stmt.bindString(10, v10);
        }
        String v11 = entity.getExpireAt();
        if (v11 != null) {
            stmt.bindString(11, v11);
        }
        String v12 = entity.getMsgSyncAt();
        if (v12 != null) {
            stmt.bindString(12, v12);
        }
        stmt.bindLong(13, entity.getIsBlock() ? 1L : 0L);
        String v14 = entity.getMsgIdSyncAt();
        if (v14 != null) {
            stmt.bindString(14, v14);
        }
        String v15 = entity.getLastServerMsgId();
        if (v15 != null) {
            stmt.bindString(15, v15);
        }
        String v16 = entity.getTopAtTime();
        if (v16 != null) {
            stmt.bindString(16, v16);
        }
    }

    /**
     * Reads the primary key at the given cursor column. A NULL _id gives a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from the current row. Here offset is the cursor index of this entity's
     * first column, and table column n is read at offset + n, so with offset 0 NAME comes from
     * index 2. Argument order must match the Conversation constructor. IS_BLOCK is read as a
     * short, and any nonzero value becomes true.
     */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        return new Conversation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getShort(offset + 12) != 0,
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same indexes and null
     * rules as the constructor form, so the two must be kept in step.
     */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // There is no isNull check here because the column is declared NOT NULL.
        entity.setChatType(cursor.getInt(offset + 4));
        entity.setBizType(cursor.getInt(offset + 5));
        entity.setCreateAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastMsgAt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExpireAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgSyncAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads back as true, matching the 1/0 written by bindValues.
        entity.setIsBlock(cursor.getShort(offset + 12) != 0);
        entity.setMsgIdSyncAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastServerMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopAtTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * After an insert, copies the new row id into the entity and returns it as the key. For
     * example, if SQLite returns row id 42, entity.getId() becomes 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted.
     */
    @Override
    public Long getKey(Conversation entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences entity, so callers must pass a non-null entity. A result of
     * true means the entity already carries an id.
     */
    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks the entity as changeable through its setters, which
     * updateKeyAfterInsert and the three-argument readEntity depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
