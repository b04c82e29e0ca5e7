// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;


/** DAO of the MODULE_UPDATE table (greenDAO, written in the generator's style). */
public class ModuleUpdateDao extends AbstractDao<ModuleUpdate, Long> {

    /**
     * Same quoted table name that createTable and dropTable spell out by hand, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "MODULE_UPDATE";

    /**
     * Each Property ordinal (0 to 2) matches the column order in createTable, the bind index in
     * bindValues (ordinal plus 1) and the cursor column in readEntity (offset plus ordinal), so
     * reordering one means reordering them all.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocaleName = new Property(1, String.class, "localeName", false, "LOCALE_NAME");
        public final static Property LocaleVersion = new Property(2, String.class, "localeVersion", false, "LOCALE_VERSION");
    }

    public ModuleUpdateDao(DaoConfig config) {
        super(config);
    }

    public ModuleUpdateDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, both statements carry "IF NOT EXISTS", so calling this again on an
     * existing database does nothing; with false, a second call fails because the table and the
     * index already exist.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE_UPDATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOCALE_NAME\" TEXT ," +
                "\"LOCALE_VERSION\" TEXT);");
        // one row per key, so insertOrReplace replaces it
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MODULE_UPDATE_KEY ON \"MODULE_UPDATE\" (\"LOCALE_NAME\")");
    }

    /**
     * SQLite drops the table's indexes along with it, so IDX_MODULE_UPDATE_KEY needs no statement
     * of its own.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE_UPDATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ModuleUpdate entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them NULL
        // instead of keeping a value left on the reused statement by the previous entity.
        stmt.clearBindings();
        Long v1 = entity.getId();
        // A null id stays unbound and becomes NULL, so SQLite assigns a new row id through
        // AUTOINCREMENT; updateKeyAfterInsert then copies that id back.
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getLocaleName();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getLocaleVersion();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ModuleUpdate entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getLocaleName();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getLocaleVersion();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset; NULL reads back as a null Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ModuleUpdate readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, localeName, localeVersion, which is also
        // column order offset+0 to offset+2; a NULL column becomes null rather than 0 or an empty
        // string.
        return new ModuleUpdate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, ModuleUpdate entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocaleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocaleVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ModuleUpdate entity, long rowId) {
        // The id SQLite assigned on insert is written back, so a later update or delete of this
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ModuleUpdate entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ModuleUpdate entity) {
        // greenDAO's save uses this to choose: an entity with an id is updated, and one without is
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this table.
        return true;
    }
}
