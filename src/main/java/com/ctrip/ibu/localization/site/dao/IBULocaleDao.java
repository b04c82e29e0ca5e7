// Stand-in for the maker's com.ctrip.ibu.localization.site.dao.IBULocaleDao (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ctrip.ibu.localization.site.model.IBULocale;

/** DAO of the IBULOCALE table (greenDAO, written in the generator's style). */
public class IBULocaleDao extends AbstractDao<IBULocale, Long> {

    /**
     * Name of the table that createTable and dropTable work on.
     */
    public static final String TABLENAME = "IBULOCALE";

    /**
     * Each property's ordinal is its column's position: cursor offset plus ordinal when reading,
     * and ordinal plus one as the bind index. Id maps to the "_id" primary key. TopCurrency is
     * declared as a String column although the entity holds a list; the bind and read methods
     * convert between them.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Locale = new Property(1, String.class, "locale", false, "LOCALE");
        public final static Property LocaleName = new Property(2, String.class, "localeName", false, "LOCALE_NAME");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property Site = new Property(4, String.class, "site", false, "SITE");
        public final static Property Host = new Property(5, String.class, "host", false, "HOST");
        public final static Property FlagUrl = new Property(6, String.class, "flagUrl", false, "FLAG_URL");
        public final static Property TopCurrency = new Property(7, String.class, "topCurrency", false, "TOP_CURRENCY");
        public final static Property Rank = new Property(8, Integer.class, "rank", false, "RANK");
    }

    public IBULocaleDao(DaoConfig config) {
        super(config);
    }

    public IBULocaleDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds "IF NOT EXISTS", so creating the table again on an existing database leaves
     * it unchanged. AUTOINCREMENT on _id lets SQLite assign ids on insert.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IBULOCALE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOCALE\" TEXT ," +
                "\"LOCALE_NAME\" TEXT ," +
                "\"LANGUAGE\" TEXT ," +
                "\"SITE\" TEXT ," +
                "\"HOST\" TEXT ," +
                "\"FLAG_URL\" TEXT ," +
                "\"TOP_CURRENCY\" TEXT ," +
                "\"RANK\" INTEGER);");
    }

    /**
     * With ifExists true, a missing table is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IBULOCALE\"");
    }

    /**
     * clearBindings first keeps null fields NULL on a reused statement. Bind indexes 1 to 9 follow
     * the createTable column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IBULocale entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getLocale();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getLocaleName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLanguage();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getSite();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getHost();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getFlagUrl();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        // The currency list is stored as one text value joined with commas. For example, ["USD",
        // "EUR"] is stored as "USD,EUR", and an empty list is stored as "". A value that contains
        // a comma would come back as two entries.
        java.util.List<String> v8 = entity.getTopCurrency();
        if (v8 != null) {
            stmt.bindString(8, android.text.TextUtils.join(",", v8));
        }
        Integer v9 = entity.getRank();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
    }

    /**
     * Same binding for the framework SQLiteStatement, including the comma-joined currency list.
     * Both bindValues methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IBULocale entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getLocale();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getLocaleName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getLanguage();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getSite();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getHost();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getFlagUrl();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        java.util.List<String> v8 = entity.getTopCurrency();
        if (v8 != null) {
            stmt.bindString(8, android.text.TextUtils.join(",", v8));
        }
        Integer v9 = entity.getRank();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
    }

    /**
     * The key is the _id column at the row's offset. NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Reads columns offset+0 to offset+8 in the Properties order, keeping SQL NULL as null. Column
     * 7 is split on commas back into a list: "USD,EUR" gives ["USD", "EUR"], and "" gives an empty
     * list. The list comes from Arrays.asList, so it is fixed-size and adding to it throws.
     */
    @Override
    public IBULocale readEntity(Cursor cursor, int offset) {
        return new IBULocale(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : java.util.Arrays.asList(android.text.TextUtils.split(cursor.getString(offset + 7), ",")),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /**
     * Refills an existing entity from the row, with the same NULL handling and comma splitting as
     * the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, IBULocale entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocaleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSite(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlagUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL column leaves topCurrency null, which is different from an empty list read from a
        // stored "".
        entity.setTopCurrency(cursor.isNull(offset + 7) ? null : java.util.Arrays.asList(android.text.TextUtils.split(cursor.getString(offset + 7), ",")));
        entity.setRank(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /**
     * The new row id becomes the entity's id. For example, a locale inserted with a null id into
     * row 12 gets id 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(IBULocale entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key.
     */
    @Override
    public Long getKey(IBULocale entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * An entity with a null id counts as not yet stored.
     */
    @Override
    public boolean hasKey(IBULocale entity) {
        return entity.getId() != null;
    }

    /**
     * Rows of this table may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
