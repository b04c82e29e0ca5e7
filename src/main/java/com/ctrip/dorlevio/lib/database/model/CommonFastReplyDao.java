/*
 * A greenDAO data-access class that stores TimingInfo objects as rows of the common_fast_reply
 * SQLite table, with six columns. createTable and dropTable manage the table. The bindValues
 * overloads write an entity into an insert or update statement. The readEntity and readKey methods
 * read rows back from a cursor, and updateKeyAfterInsert, getKey and hasKey track the primary key.
 * Each method except isEntityUpdateable first asks PatchProxy, using the shared
 * changeQuickRedirect, whether a patch handles the call. When the result reports isSupported, the
 * method returns early, with the patch's result where it has one, and the body below is skipped.
 * Column order must agree everywhere: Properties ordinals, the CREATE TABLE list, the binding
 * slots and the cursor offsets.
 */
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.TimingInfo;
import app.dao.ChatDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 常用语 表对应的Dao
 */
public class CommonFastReplyDao extends AbstractDao<TimingInfo, Long> {
    /**
     * Static and shared by every proxied method here, so one value decides for all of them whether
     * PatchProxy may take over a call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Quoted into the CREATE and DROP statements, so renaming it changes which table both
     * statements touch.
     */
    public static final String TABLENAME = "common_fast_reply";

    /**
     * Properties of the common_fast_reply entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal doubles as the cursor column offset, and this is the only property flagged as
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Reply_id = new Property(1, Long.class, "reply_id", false, "REPLY_ID");
        public final static Property Reply_content = new Property(2, String.class, "reply_content", false, "REPLY_CONTENT");
        public final static Property Reply_send_time = new Property(3, Long.class, "reply_send_time", false, "REPLY_SEND_TIME");
        public final static Property Extra_int = new Property(4, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(5, String.class, "extra_str", false, "EXTRA_STR");
    }


    /**
     * Column metadata arrives in config, and the session is handed to AbstractDao unchanged.
     */
    public CommonFastReplyDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte, 1 or 0, because the proxy takes its arguments as an
        // Object array.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4535, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "common_fast_reply", so
        // a second call succeeds without error instead of failing on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPLY_ID\" INTEGER," + // 1: reply_id
                "\"REPLY_CONTENT\" TEXT," + // 2: reply_content
                "\"REPLY_SEND_TIME\" INTEGER," + // 3: reply_send_time
                "\"EXTRA_INT\" INTEGER," + // 4: extra_int
                "\"EXTRA_STR\" TEXT);"); // 5: extra_str
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4536, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // With ifExists false the statement is DROP TABLE "common_fast_reply", which fails if the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TimingInfo entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4538, new Class[]{SQLiteStatement.class, TimingInfo.class}).isSupported) {
            return;
        }
        // Clearing first matters because a reused statement could otherwise keep a value from the
        // previous entity in a slot that is skipped below for null.
        stmt.clearBindings();

        // Slots are 1-based, one higher than the Properties ordinals; startTime fills _id, and a
        // null leaves _id as NULL so SQLite assigns the row id.
        Long id = entity.getStartTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long reply_id = entity.getEndTime();
        if (reply_id != null) {
            stmt.bindLong(2, reply_id);
        }

        String reply_content = entity.getLabel();
        if (reply_content != null) {
            stmt.bindString(3, reply_content);
        }

        Long reply_send_time = entity.getSizeBytes();
        if (reply_send_time != null) {
            stmt.bindLong(4, reply_send_time);
        }

        // The Integer is widened to long, because the statement binds all integer columns through
        // bindLong.
        Integer extra_int = entity.getStatusCode();
        if (extra_int != null) {
            stmt.bindLong(5, extra_int);
        }

        String extra_str = entity.getMessage();
        if (extra_str != null) {
            stmt.bindString(6, extra_str);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TimingInfo entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4537, new Class[]{DatabaseStatement.class, TimingInfo.class}).isSupported) {
            return;
        }
        // Same mapping as the SQLiteStatement overload: startTime, endTime, label, sizeBytes,
        // statusCode and message go into slots 1 to 6 in that order.
        stmt.clearBindings();

        Long id = entity.getStartTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long reply_id = entity.getEndTime();
        if (reply_id != null) {
            stmt.bindLong(2, reply_id);
        }

        String reply_content = entity.getLabel();
        if (reply_content != null) {
            stmt.bindString(3, reply_content);
        }

        Long reply_send_time = entity.getSizeBytes();
        if (reply_send_time != null) {
            stmt.bindLong(4, reply_send_time);
        }

        Integer extra_int = entity.getStatusCode();
        if (extra_int != null) {
            stmt.bindLong(5, extra_int);
        }

        String extra_str = entity.getMessage();
        if (extra_str != null) {
            stmt.bindString(6, extra_str);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4539, new Class[]{Cursor.class, Integer.TYPE});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Offset locates the first column of this table in the cursor row, so the key is read from
        // offset + 0; a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimingInfo readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4540, new Class[]{Cursor.class, Integer.TYPE});
        if (result.isSupported) {
            return (TimingInfo) result.result;
        }
        // Constructor arguments follow column order, and each column is null-checked, so a NULL
        // column gives null instead of 0 or an empty value.
        TimingInfo entity = new TimingInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reply_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reply_content
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // reply_send_time
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // extra_int
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // extra_str
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimingInfo entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 4541, new Class[]{Cursor.class, TimingInfo.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Refills an existing entity rather than allocating one; every field is overwritten,
        // including with null.
        entity.setStartTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEndTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSizeBytes(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatusCode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));

    }

    @Override
    public final Long updateKeyAfterInsert(TimingInfo entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 4542, new Class[]{TimingInfo.class, Long.TYPE});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // For example, inserting an entity whose startTime is null binds _id as NULL; if SQLite
        // returns rowId 7, startTime becomes 7 and 7 is returned as the key.
        entity.setStartTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimingInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4543, new Class[]{TimingInfo.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimingInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4544, new Class[]{TimingInfo.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Precondition: entity is non-null, since getStartTime is called on it directly.
        return entity.getStartTime() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on entities through this DAO.
        return true;
    }
}
