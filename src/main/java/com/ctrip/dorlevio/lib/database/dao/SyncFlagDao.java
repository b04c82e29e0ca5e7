/*
 * Maps the SyncFlag entity to the SQLite table "sync_flag" for greenDAO. Each field's Property
 * ordinal is its column position and its cursor position relative to offset, and ordinal plus one
 * is its statement parameter index. The table has five columns: the autoincrement _id key, a
 * required SYNC_NAME, and the nullable SYNC_TIME, EXTRA_INT and EXTRA_STR. bindValues writes a
 * row, updateKeyAfterInsert stores the generated id, and the readEntity methods rebuild or refresh
 * a SyncFlag from a cursor.
 */
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.implus.lib.database.model.DaoSession;
import com.ctrip.dorlevio.lib.database.model.SyncFlag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sync_flag".
*/
public class SyncFlagDao extends AbstractDao<SyncFlag, Long> {

    public static final String TABLENAME = "sync_flag";

    /**
     * Properties of entity SyncFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable. For example, Sync_time with
         * ordinal 2 is bound at parameter 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_name = new Property(1, String.class, "sync_name", false, "SYNC_NAME");
        public final static Property Sync_time = new Property(2, Long.class, "sync_time", false, "SYNC_TIME");
        public final static Property Extra_int = new Property(3, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(4, String.class, "extra_str", false, "EXTRA_STR");
    }


    public SyncFlagDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is passed on to the base class.
     */
    public SyncFlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes the cursor positions. Because _id is INTEGER PRIMARY KEY, it is the
        // SQLite row id and is filled in on insert when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"sync_flag\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_NAME\" TEXT NOT NULL ," + // 1: sync_name
                "\"SYNC_TIME\" INTEGER," + // 2: sync_time
                "\"EXTRA_INT\" INTEGER," + // 3: extra_int
                "\"EXTRA_STR\" TEXT);"); // 4: extra_str
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sync_flag\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncFlag entity) {
        // Clearing first keeps a null sync_time, extra_int or extra_str as SQL NULL rather than a
        // value left from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sync_name is bound without a null check because SYNC_NAME is NOT NULL, so it must be set
        // before writing.
        stmt.bindString(2, entity.getSync_name());
 
        Long sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindLong(3, sync_time);
        }
 
        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(4, extra_int);
        }
 
        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(5, extra_str);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload exactly in indices and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncFlag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSync_name());
 
        Long sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindLong(3, sync_time);
        }
 
        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(4, extra_int);
        }
 
        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(5, extra_str);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SyncFlag readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. sync_name skips isNull because its column is
        // NOT NULL.
        SyncFlag entity = new SyncFlag(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // sync_name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sync_time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // extra_int
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // extra_str
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncFlag entity, int offset) {
        // Overwrites every field of the given SyncFlag, id included, using the same positions as
        // the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSync_name(cursor.getString(offset + 1));
        entity.setSync_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExtra_int(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setExtra_str(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SyncFlag entity, long rowId) {
        // The row id from the insert equals _id, so the entity keeps its key for later updates.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SyncFlag entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO refresh SyncFlag objects in place through the
        // setter-based readEntity.
        return true;
    }
    

    @Override
    public boolean hasKey(SyncFlag entity) {
        // Expects a non-null entity. It returns true only after an id has been set, for example by
        // an insert.
        return entity.getId() != null;
    }
}
