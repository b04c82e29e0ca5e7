/*
 * Maps SyncFlag entities to the SYNC_FLAG SQLite table for greenDAO; each row holds an integer
 * key, a required name and an optional value. The static createTable and dropTable manage the
 * schema. The typed bindValues methods write an entity into a statement. readEntity_2, readEntity
 * and readKey_2 read one back from a cursor at a column offset. The Object-typed overrides that
 * AbstractDao calls cast and forward to the typed methods, and each method first offers its
 * arguments to PatchProxy.proxy, returning the proxy's result instead of running its body when
 * isSupported is true.
 */
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.entity.SyncFlag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Column order 0 to 2 is fixed: the bind index is position plus 1 and the cursor column is offset
 * plus position, so Properties, createTable, bindValues and the read methods must change together.
 */
public class SyncFlagDao extends AbstractDao {

    /**
     * Static, so one value is shared by all instances; every method passes it to PatchProxy.proxy
     * with its arguments before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the table name quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SYNC_FLAG";

    /**
     * Properties of entity SyncFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key stored in _id, typed Long so an entity not yet inserted can
         * carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * createTable declares this column NOT NULL, which is why the read methods fetch it
         * without an isNull check.
         */
        public final static Property SyncFlagName = new Property(1, String.class, "syncFlagName", false, "SYNC_FLAG_NAME");
        public final static Property SyncFlagValue = new Property(2, String.class, "syncFlagValue", false, "SYNC_FLAG_VALUE");
    }


    public SyncFlagDao(DaoConfig config) {
        super(config);
    }

    public SyncFlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array; a supported
        // result skips creating the table.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7272, new Class[]{Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With IF NOT EXISTS, calling this again on a database that already has the table does
        // nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and gets a value automatically
        // when inserted as NULL; updateKeyAfterInsert relies on this to copy the rowid into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_FLAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYNC_FLAG_NAME\" TEXT NOT NULL ," + // 1: syncFlagName
                "\"SYNC_FLAG_VALUE\" TEXT);"); // 2: syncFlagValue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7273, new Class[]{Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // IF EXISTS lets the drop succeed when the table is missing; without it SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_FLAG\"";
        db.execSQL(sql);
    }

    public final void bindValues(DatabaseStatement stmt, SyncFlag entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7274, new Class[]{DatabaseStatement.class, SyncFlag.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next rowid as the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, matching the NOT NULL column, so callers must set a name
        // before insert or update.
        stmt.bindString(2, entity.getSyncFlagName());

        String syncFlagValue = entity.getSyncFlagValue();
        if (syncFlagValue != null) {
            stmt.bindString(3, syncFlagValue);
        }
    }

    /**
     * Same three bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the
     * two must stay identical.
     */
    public final void bindValues(SQLiteStatement stmt, SyncFlag entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7275, new Class[]{SQLiteStatement.class, SyncFlag.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSyncFlagName());

        String syncFlagValue = entity.getSyncFlagValue();
        if (syncFlagValue != null) {
            stmt.bindString(3, syncFlagValue);
        }
    }

    /**
     * Reads only the key column at offset plus 0, mapping SQL NULL to null instead of a number.
     */
    public Long readKey_2(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7276, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public SyncFlag readEntity_2(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7277, new Class[]{Cursor.class, Integer.TYPE}, SyncFlag.class);
        if (proxyResult.isSupported) {
            return (SyncFlag) proxyResult.result;
        }
        // Builds a new entity from three consecutive columns starting at offset; for offset 3 it
        // reads _id from column 3, the name from 4 and the value from 5.
        SyncFlag entity = new SyncFlag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // syncFlagName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // syncFlagValue
        );
        return entity;
    }

    /**
     * Refills an existing object in place with the same column layout as readEntity_2, overwriting
     * all three fields, including the id.
     */
    public void readEntity(Cursor cursor, SyncFlag entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7278, new Class[]{Cursor.class, SyncFlag.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncFlagName(cursor.getString(offset + 1));
        entity.setSyncFlagValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * rowId is the rowid of the new row, which equals _id because of INTEGER PRIMARY KEY; for
     * rowId 42 the entity's id becomes 42 and 42 is returned.
     */
    public final Long updateKeyAfterInsert(SyncFlag entity, long rowId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7279, new Class[]{SyncFlag.class, Long.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives null instead of throwing, and so does an entity whose id was never set.
     */
    public Long getKey(SyncFlag entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7280, new Class[]{SyncFlag.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    protected boolean hasKey(Object entity) {
        throw new AbstractMethodError();
    }

    /**
     * Returning true tells AbstractDao that update calls are allowed for this entity type.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }


    //bindValues
    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7283, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if anything other than a SyncFlag arrives.
        bindValues(stmt, (SyncFlag) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7284, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same cast and delegation as the SQLiteStatement override, for greenDAO's own statement
        // wrapper.
        bindValues(stmt, (SyncFlag) entity);
    }


    //readEntity
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7285, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the typed readEntity, which overwrites the passed object rather than
        // creating one.
        readEntity(cursor, (SyncFlag) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7286, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Delegates to readKey_2, which returns the key boxed as a Long or null.
        return readKey_2(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7287, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns the new SyncFlag built by readEntity_2.
        return readEntity_2(cursor, offset);
    }


    //getKey
    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7281, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A null entity passes the cast and reaches the typed getKey, which returns null for it.
        return getKey((SyncFlag) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7282, new Class[]{Object.class, Long.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns the same rowid it received, boxed as a Long, after storing it in the entity.
        return updateKeyAfterInsert((SyncFlag) entity, rowId);
    }
}
