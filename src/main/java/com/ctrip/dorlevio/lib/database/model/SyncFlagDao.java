/*
 * Maps SyncFlag2 entities to rows of the SQLite table "sync_flag" for greenDAO. It creates and
 * drops the table, binds an entity's five fields to insert/update statements, reads rows back from
 * a cursor, and writes the generated row id back into the entity after an insert. AbstractDao
 * calls the untyped overrides, such as bindValues, readEntity, readKey, getKey, hasKey and
 * updateKeyAfterInsert. Each of these casts to SyncFlag2 and delegates to a typed helper. Every
 * method except the constructor and isEntityUpdateable first calls PatchProxy.proxy and returns
 * the proxy's result instead of running its own body whenever that result reports isSupported.
 */
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.ChatDaoSession;
import app.dao.SyncFlag2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SyncFlagDao extends AbstractDao {

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; the numeric argument
     * beside it differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay equal to the table name written literally in createTable and dropTable, or those
     * statements and greenDAO's generated SQL would target different tables.
     */
    public static final String TABLENAME = "sync_flag";

    /**
     * Properties of entity SyncFlag2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 4) is also the column's cursor offset from the row start (offset +
         * ordinal) and, plus one, its bind index in the statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_name = new Property(1, String.class, "sync_name", false, "SYNC_NAME");
        public final static Property Sync_time = new Property(2, Long.class, "sync_time", false, "SYNC_TIME");
        /**
         * The entity field names differ from the column names: EXTRA_INT holds getSyncState and
         * EXTRA_STR holds getSyncToken, while SYNC_NAME and SYNC_TIME hold getSyncType and
         * getLastSyncTime.
         */
        public final static Property Extra_int = new Property(3, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(4, String.class, "extra_str", false, "EXTRA_STR");
    }


    public SyncFlagDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean travels in the proxy argument array boxed as a Byte of 1 or 0, while the
        // signature array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4635, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // With ifNotExists false the statement is a plain CREATE TABLE, which SQLite rejects if
        // "sync_flag" already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, the bind indices and the cursor
        // offsets used below; _id is AUTOINCREMENT, so an insert that leaves it NULL gets a row id
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"sync_flag\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_NAME\" TEXT NOT NULL ," + // 1: sync_name
                "\"SYNC_TIME\" INTEGER," + // 2: sync_time
                "\"EXTRA_INT\" INTEGER," + // 3: extra_int
                "\"EXTRA_STR\" TEXT);"); // 4: extra_str
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4636, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // With ifExists true this is DROP TABLE IF EXISTS "sync_flag", which is a no-op when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sync_flag\"";
        db.execSQL(sql);
    }


    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public final void bindSQLiteEntity(SQLiteStatement stmt, SyncFlag2 entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4638, new Class[]{SQLiteStatement.class, SyncFlag2.class}).isSupported) {
            return;
        }
        // Clearing first matters because null fields below are skipped, not bound; without this, a
        // reused statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();

        Long id = entity.getSyncId();
        // A null id leaves index 1 NULL, so SQLite assigns the key on insert and attachId later
        // stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getSyncType is bound with no null check and its column is NOT NULL, so callers must set
        // it before insert or update.
        stmt.bindString(2, entity.getSyncType());

        Long sync_time = entity.getLastSyncTime();
        if (sync_time != null) {
            stmt.bindLong(3, sync_time);
        }

        Integer extra_int = entity.getSyncState();
        if (extra_int != null) {
            // The Integer is widened to long for bindLong; SQLite keeps it as an INTEGER either
            // way.
            stmt.bindLong(4, extra_int);
        }

        String extra_str = entity.getSyncToken();
        if (extra_str != null) {
            stmt.bindString(5, extra_str);
        }
    }

    /**
     * Same field-to-index mapping as bindSQLiteEntity but for greenDAO's DatabaseStatement
     * wrapper; the two methods must be changed together.
     */
    public final void bindDatabaseEntity(DatabaseStatement stmt, SyncFlag2 entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4637, new Class[]{DatabaseStatement.class, SyncFlag2.class}).isSupported) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.getSyncId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSyncType());

        Long sync_time = entity.getLastSyncTime();
        if (sync_time != null) {
            stmt.bindLong(3, sync_time);
        }

        Integer extra_int = entity.getSyncState();
        if (extra_int != null) {
            stmt.bindLong(4, extra_int);
        }

        String extra_str = entity.getSyncToken();
        if (extra_str != null) {
            stmt.bindString(5, extra_str);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4648, new Class[]{SQLiteStatement.class, Object.class}).isSupported) {
            return;
        }
        // The cast assumes AbstractDao only hands this DAO SyncFlag2 objects; any other type
        // throws ClassCastException here.
        bindSQLiteEntity(stmt, (SyncFlag2) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4649, new Class[]{DatabaseStatement.class, Object.class}).isSupported) {
            return;
        }
        bindDatabaseEntity(stmt, (SyncFlag2) entity);
    }

    public Long readKeyFromCursor(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4639, new Class[]{Cursor.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // The key is the first column of the row, so a NULL _id yields a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public SyncFlag2 loadEntity(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4640, new Class[]{Cursor.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (SyncFlag2) proxy.result;
        }
        // Arguments follow the constructor order id, sync type, sync time, state, token. SYNC_NAME
        // is read without an isNull check because the schema forbids NULL there.
        SyncFlag2 entity = new SyncFlag2(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // sync_name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sync_time
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // extra_int
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // extra_str
        );
        return entity;
    }

    public void readEntityInto(Cursor cursor, SyncFlag2 entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 4641, new Class[]{Cursor.class, SyncFlag2.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Every field is overwritten, including setting fields to null where the row holds NULL,
        // so nothing from the entity's earlier state survives.
        entity.setSyncId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncType(cursor.getString(offset + 1));
        entity.setLastSyncTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSyncState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSyncToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    public final Long attachId(SyncFlag2 entity, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 4642, new Class[]{SyncFlag2.class, Long.TYPE});
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // For example, an insert that returns rowId 42 sets the entity's id to 42 and returns 42L,
        // which updateKeyAfterInsert passes back to AbstractDao.
        entity.setSyncId(rowId);
        return rowId;
    }

    public Long getEntityKey(SyncFlag2 entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4643, new Class[]{SyncFlag2.class});
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // A null entity yields a null key here, whereas hasKey below dereferences the entity and
        // so needs a non-null argument.
        if (entity != null) {
            return entity.getSyncId();
        } else {
            return null;
        }
    }

    public boolean hasKey(SyncFlag2 entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4644, new Class[]{SyncFlag2.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True once an id has been set, either by the caller or by attachId after an insert.
        return entity.getSyncId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4645, new Class[]{Object.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return hasKey((SyncFlag2) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4646, new Class[]{Object.class});
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getEntityKey((SyncFlag2) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 4647, new Class[]{Object.class, Long.TYPE});
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Runs after an insert so the in-memory entity carries the row id that SQLite generated.
        return attachId((SyncFlag2) entity, rowId);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4652, new Class[]{Cursor.class, Integer.TYPE});
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Builds a new entity, whereas the three-argument readEntity below fills an existing one.
        return loadEntity(cursor, offset);
    }


    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 4650, new Class[]{Cursor.class, Object.class, Integer.TYPE}).isSupported) {
            return;
        }
        readEntityInto(cursor, (SyncFlag2) entity, offset);
    }


    /**
     * @inheritdoc
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4651, new Class[]{Cursor.class, Integer.TYPE});
        if (proxy.isSupported) {
            return proxy.result;
        }
        return readKeyFromCursor(cursor, offset);
    }

}
