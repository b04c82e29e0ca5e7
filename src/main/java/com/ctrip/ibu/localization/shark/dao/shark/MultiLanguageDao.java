// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;


/** DAO of the MULTI_LANGUAGE table (greenDAO, written in the generator's style). */
public class MultiLanguageDao extends AbstractDao<MultiLanguage, Long> {

    /**
     * Same quoted table name that createTable and dropTable spell out by hand.
     */
    public static final String TABLENAME = "MULTI_LANGUAGE";

    /**
     * Ordinals 0 to 4 match the CREATE TABLE column order, the bind indexes 1 to 5 in bindValues
     * and the cursor columns offset+0 to offset+4 in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as an SQLite INTEGER: it is bound with bindLong (the int widens to long) and read
         * back with getInt.
         */
        public final static Property SharkApplicationId = new Property(1, Integer.class, "sharkApplicationId", false, "SHARK_APPLICATION_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
    }

    public MultiLanguageDao(DaoConfig config) {
        super(config);
    }

    public MultiLanguageDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The unique index spans app id, key and language together: rows (1, "k", "en-US") and (1,
     * "k", "de-DE") both stay, while a second (1, "k", "en-US") conflicts with the first. With
     * ifNotExists true, both statements are skipped on an existing database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_LANGUAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SHARK_APPLICATION_ID\" INTEGER ," +
                "\"KEY\" TEXT ," +
                "\"LANGUAGE\" TEXT ," +
                "\"VALUE\" TEXT);");
        // one row per key, so insertOrReplace replaces it
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MULTI_LANGUAGE_KEY ON \"MULTI_LANGUAGE\" (\"SHARK_APPLICATION_ID\", \"KEY\", \"LANGUAGE\")");
    }

    /**
     * SQLite drops IDX_MULTI_LANGUAGE_KEY together with the table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_LANGUAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiLanguage entity) {
        // Null fields stay unbound, so clearing first keeps values bound for an earlier entity
        // from being written into this row.
        stmt.clearBindings();
        Long v1 = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the row id.
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        Integer v2 = entity.getSharkApplicationId();
        if (v2 != null) {
            stmt.bindLong(2, v2);
        }
        String v3 = entity.getKey();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLanguage();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getValue();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiLanguage entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        Integer v2 = entity.getSharkApplicationId();
        if (v2 != null) {
            stmt.bindLong(2, v2);
        }
        String v3 = entity.getKey();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLanguage();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getValue();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MultiLanguage readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null; the app id is read with getInt, the counterpart of the
        // bindLong used when writing.
        return new MultiLanguage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, MultiLanguage entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSharkApplicationId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MultiLanguage entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MultiLanguage entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MultiLanguage entity) {
        // greenDAO's save updates entities that have an id and inserts those that do not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this table.
        return true;
    }
}
