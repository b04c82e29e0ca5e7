/*
 * Maps Thread entities from the entity package to the THREAD SQLite table for greenDAO; a row
 * holds an integer key, a required THREAD_ID and five optional text columns. The static
 * createTable and dropTable manage the schema. The typed bindValues overloads write all seven
 * fields into a statement. readEntity_2, readEntity and readKey_2 read them back from a cursor at
 * a column offset, and the Object-typed overrides that AbstractDao calls cast and forward to
 * these. Every method first offers its arguments to PatchProxy.proxy through the shared
 * changeQuickRedirect field and returns the proxy's result, skipping its body, when isSupported is
 * true.
 */
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.entity.Thread;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Inside this file Thread names the imported entity class and shadows java.lang.Thread, which
 * would need its full name here. Seven columns in a fixed order: bind index is position plus 1 and
 * cursor column is offset plus position.
 */
public class ThreadDao extends AbstractDao {

    /**
     * Static and shared by all ThreadDao instances; each method hands it to PatchProxy.proxy
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "THREAD";

    /**
     * Properties of entity Thread.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in _id, typed Long so an entity not yet inserted can hold
         * null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only text column declared NOT NULL, so it alone is bound and read without a null
         * check.
         */
        public final static Property ThreadID = new Property(1, String.class, "threadID", false, "THREAD_ID");
        /**
         * Ordinals 2 to 6 are nullable text; each is skipped when binding if null and read back as
         * null when the cell is SQL NULL.
         */
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property NativeLink = new Property(3, String.class, "nativeLink", false, "NATIVE_LINK");
        public final static Property HybirdLink = new Property(4, String.class, "hybirdLink", false, "HYBIRD_LINK");
        public final static Property H5Link = new Property(5, String.class, "h5Link", false, "H5_LINK");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
    }


    public ThreadDao(DaoConfig config) {
        super(config);
    }

    public ThreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists is boxed as a Byte of 1 or 0 for the proxy's argument array; a supported
        // result means no table is created here.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7288, new Class[]{Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adding IF NOT EXISTS makes repeated calls on an existing table a no-op rather than an
        // SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so inserting it as NULL gets an automatic
        // key that updateKeyAfterInsert later copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"THREAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THREAD_ID\" TEXT NOT NULL ," + // 1: threadID
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"NATIVE_LINK\" TEXT," + // 3: nativeLink
                "\"HYBIRD_LINK\" TEXT," + // 4: hybirdLink
                "\"H5_LINK\" TEXT," + // 5: h5Link
                "\"EXTEND\" TEXT);"); // 6: extend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7289, new Class[]{Database.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without IF EXISTS, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREAD\"";
        db.execSQL(sql);
    }

    public final void bindValues(DatabaseStatement stmt, Thread entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7290, new Class[]{DatabaseStatement.class, Thread.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needed because the statement is reused and nullable fields are skipped: without
        // clearing, a skipped parameter would keep the last entity's value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL into _id, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally to match the NOT NULL column; callers must set threadID before
        // insert or update.
        stmt.bindString(2, entity.getThreadID());

        // Each remaining field goes to position plus 1: subject at 3, nativeLink at 4, hybirdLink
        // at 5, h5Link at 6 and extend at 7.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }

        String nativeLink = entity.getNativeLink();
        if (nativeLink != null) {
            stmt.bindString(4, nativeLink);
        }

        String hybirdLink = entity.getHybirdLink();
        if (hybirdLink != null) {
            stmt.bindString(5, hybirdLink);
        }

        String h5Link = entity.getH5Link();
        if (h5Link != null) {
            stmt.bindString(6, h5Link);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload parameter for parameter, for the platform
     * SQLiteStatement; any column change must be made in both.
     */
    public final void bindValues(SQLiteStatement stmt, Thread entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7291, new Class[]{SQLiteStatement.class, Thread.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getThreadID());

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }

        String nativeLink = entity.getNativeLink();
        if (nativeLink != null) {
            stmt.bindString(4, nativeLink);
        }

        String hybirdLink = entity.getHybirdLink();
        if (hybirdLink != null) {
            stmt.bindString(5, hybirdLink);
        }

        String h5Link = entity.getH5Link();
        if (h5Link != null) {
            stmt.bindString(6, h5Link);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
    }

    /**
     * Reads only the key column at offset plus 0, giving null for SQL NULL.
     */
    public Long readKey_2(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7292, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Thread readEntity_2(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7293, new Class[]{Cursor.class, Integer.TYPE}, Thread.class);
        if (proxyResult.isSupported) {
            return (Thread) proxyResult.result;
        }
        // Builds a new entity from seven consecutive columns starting at offset; for offset 2 it
        // reads _id from column 2, THREAD_ID from 3 and EXTEND from 8. Only THREAD_ID skips the
        // isNull check, since the column is NOT NULL.
        Thread entity = new Thread( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // threadID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nativeLink
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hybirdLink
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // h5Link
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // extend
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object, including its id, using the same column layout
     * as readEntity_2; no new object is created.
     */
    public void readEntity(Cursor cursor, Thread entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7294, new Class[]{Cursor.class, Thread.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThreadID(cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNativeLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHybirdLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setH5Link(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * rowId comes from the insert and equals the new _id because of INTEGER PRIMARY KEY; for rowId
     * 7 the entity's id becomes 7 and 7 is returned.
     */
    public final Long updateKeyAfterInsert(Thread entity, long rowId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7295, new Class[]{Thread.class, Long.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id was never set.
     */
    public Long getKey(Thread entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7296, new Class[]{Thread.class}, Long.class);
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
     * Returning true tells AbstractDao that update calls are allowed for Thread entities.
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
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7299, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casting to the entity type throws ClassCastException if any other object is passed.
        bindValues(stmt, (Thread) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7300, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same cast and delegation, for greenDAO's DatabaseStatement wrapper.
        bindValues(stmt, (Thread) entity);
    }


    //readEntity
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7301, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the typed readEntity, which fills the given object in place.
        readEntity(cursor, (Thread) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7302, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Forwards to readKey_2 and returns its Long, or null for a NULL key column.
        return readKey_2(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7303, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns the new Thread built by readEntity_2.
        return readEntity_2(cursor, offset);
    }


    //getKey
    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7297, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A null entity survives the cast and the typed getKey returns null for it.
        return getKey((Thread) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7298, new Class[]{Object.class, Long.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Stores the rowid in the entity and returns it boxed as a Long.
        return updateKeyAfterInsert((Thread) entity, rowId);
    }
}
