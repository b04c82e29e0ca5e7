// Stand-in for the maker's com.ctrip.dorlevio.lib.database.dao.CommonFastReplyDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ctrip.dorlevio.lib.database.model.CommonFastReply;
import com.ctrip.implus.lib.database.model.DaoSession;

/**
 * DAO for table "common_fast_reply", in greenDAO's generated form. 
 */
public class CommonFastReplyDao extends AbstractDao<CommonFastReply, Long> {

    /**
     * Must match the quoted name hard-coded in createTable and dropTable. Those strings do not
     * read this constant.
     */
    public static final String TABLENAME = "common_fast_reply";

    /** Properties of entity CommonFastReply; each column name comes from the property. */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor position read in readEntity and one less than the bind index
         * in bindValues. Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Reply_id = new Property(1, Long.class, "reply_id", false, "REPLY_ID");
        public final static Property Reply_content = new Property(2, String.class, "reply_content", false, "REPLY_CONTENT");
        /**
         * Stored as a plain INTEGER column. Nothing in this class fixes its unit or range.
         */
        public final static Property Reply_send_time = new Property(3, Long.class, "reply_send_time", false, "REPLY_SEND_TIME");
        public final static Property Extra_int = new Property(4, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(5, String.class, "extra_str", false, "EXTRA_STR");
    }

    public CommonFastReplyDao(DaoConfig config) {
        super(config);
    }

    public CommonFastReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there. With
        // false, a second call makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order, and every bind index and read offset below
        // depends on that order. INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign ids that are
        // not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"common_fast_reply\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"REPLY_ID\" INTEGER," +
                "\"REPLY_CONTENT\" TEXT," +
                "\"REPLY_SEND_TIME\" INTEGER," +
                "\"EXTRA_INT\" INTEGER," +
                "\"EXTRA_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_fast_reply\"";
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonFastReply entity) {
        // Statements are reused across entities. A null field is skipped below, and only this
        // clearing makes it NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert writes NULL into _id and SQLite picks a new
            // row id. updateKeyAfterInsert then copies that id back.
            stmt.bindLong(1, id);
        }

        Long reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindLong(2, reply_id);
        }

        String reply_content = entity.getReply_content();
        if (reply_content != null) {
            // Bind positions are ordinal plus one because SQLite parameters start at 1.
            // reply_content, ordinal 2, binds at 3.
            stmt.bindString(3, reply_content);
        }

        Long reply_send_time = entity.getReply_send_time();
        if (reply_send_time != null) {
            stmt.bindLong(4, reply_send_time);
        }

        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            // The Integer widens to long for binding, and readEntity narrows it back with getInt.
            stmt.bindLong(5, extra_int);
        }

        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(6, extra_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonFastReply entity) {
        // Uses the same positions and null handling as the DatabaseStatement overload, but for a
        // raw Android statement. Changing one overload means changing the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindLong(2, reply_id);
        }

        String reply_content = entity.getReply_content();
        if (reply_content != null) {
            stmt.bindString(3, reply_content);
        }

        Long reply_send_time = entity.getReply_send_time();
        if (reply_send_time != null) {
            stmt.bindLong(4, reply_send_time);
        }

        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(5, extra_int);
        }

        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(6, extra_str);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonFastReply readEntity(Cursor cursor, int offset) {
        CommonFastReply entity = new CommonFastReply();
        // Delegates so the column mapping lives in one method, which also refills an existing
        // entity.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonFastReply entity, int offset) {
        // offset lets this entity's six columns start mid-row, as in a joined query. With offset
        // 3, extra_str (ordinal 5) is read from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReply_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReply_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReply_send_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExtra_int(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExtra_str(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonFastReply entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonFastReply entity) {
        // Tolerates a null entity. An entity that was never inserted has no id and yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommonFastReply entity) {
        // Unlike getKey, this reads entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for this entity type.
        return true;
    }
}
