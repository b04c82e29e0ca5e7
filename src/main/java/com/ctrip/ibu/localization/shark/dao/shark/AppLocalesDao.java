/*
 * Maps AppLocales entities to the app_locales SQLite table through greenDAO. The static methods
 * create and drop the table. The bind methods copy an entity's fields into statement parameters,
 * and the read methods rebuild entities from cursor columns. Column order is shared by the
 * Properties ordinals, the CREATE statement, the 1-based bind indexes and the 0-based cursor
 * offsets, so all four must change together.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppLocalesDao extends AbstractDao<AppLocales, Long> {

    public static final String TABLENAME = "app_locales";

    /**
     * Properties of entity AppLocales.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. A null id marks an entity that has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Locale = new Property(1, String.class, "locale", false, "Locale");
        public final static Property BaseLocale = new Property(2, String.class, "baseLocale", false, "BaseLocale");
    }


    public AppLocalesDao(DaoConfig config) {
        super(config);
    }

    public AppLocalesDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid. Inserting with id left NULL
        // lets SQLite choose the key, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"app_locales\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Locale\" TEXT NOT NULL ," + // 1: locale
                "\"BaseLocale\" TEXT NOT NULL );"); // 2: baseLocale
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_locales\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLocales entity) {
        // Statements are reused, so bindings are cleared first. A null id must leave parameter 1
        // NULL rather than keep the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Locale and base locale are bound without a null check, so both must be non-null to fit
        // the NOT NULL columns.
        stmt.bindString(2, entity.getLocale());
        stmt.bindString(3, entity.getBaseLocale());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLocales entity) {
        // Same binding as the DatabaseStatement overload, here for the raw Android statement. Keep
        // the two bodies identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getLocale());
        stmt.bindString(3, entity.getBaseLocale());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds id. A SQL NULL becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppLocales readEntity(Cursor cursor, int offset) {
        AppLocales entity = new AppLocales( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // locale
            cursor.getString(offset + 2) // baseLocale
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppLocales entity, int offset) {
        // Overwrites all three fields of an existing instance in place, using the same offsets as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.getString(offset + 1));
        entity.setBaseLocale(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppLocales entity, long rowId) {
        // Stores the rowid SQLite assigned on the entity, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppLocales entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppLocales entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
