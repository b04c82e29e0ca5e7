// Stand-in for the maker's com.ctrip.ibu.localization.site.dao.IBUCurrencyDao (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

/** DAO of the IBUCURRENCY table (greenDAO, written in the generator's style). */
public class IBUCurrencyDao extends AbstractDao<IBUCurrency, Long> {

    /**
     * Name of the table that createTable and dropTable work on.
     */
    public static final String TABLENAME = "IBUCURRENCY";

    /**
     * Each property's ordinal is its column's position: cursor offset plus ordinal in the read
     * methods, and ordinal plus one as the bind index. Its last argument is the column name. Id
     * maps to the "_id" primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "SYMBOL");
        public final static Property SharkKey = new Property(3, String.class, "sharkKey", false, "SHARK_KEY");
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
    }

    public IBUCurrencyDao(DaoConfig config) {
        super(config);
    }

    public IBUCurrencyDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains "IF NOT EXISTS", so running it on a database that
     * already has the table leaves the table as it is. With false it fails instead. _id is
     * AUTOINCREMENT, so SQLite assigns it when a row is inserted without one.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IBUCURRENCY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT ," +
                "\"SYMBOL\" TEXT ," +
                "\"SHARK_KEY\" TEXT ," +
                "\"RANK\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a table that is not there fails. With true it does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IBUCURRENCY\"");
    }

    /**
     * clearBindings comes first so a null field stays NULL instead of keeping the previous
     * entity's value on a reused statement. Indexes 1 to 5 follow the column order of createTable.
     * A null id binds nothing, which lets SQLite assign the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IBUCurrency entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getName();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getSymbol();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getSharkKey();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        Integer v5 = entity.getRank();
        if (v5 != null) {
            stmt.bindLong(5, v5);
        }
    }

    /**
     * Same binding for the framework SQLiteStatement. Any column change must be made in both
     * bindValues methods, in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IBUCurrency entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getName();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getSymbol();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getSharkKey();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        Integer v5 = entity.getRank();
        if (v5 != null) {
            stmt.bindLong(5, v5);
        }
    }

    /**
     * The key is the _id column, read at the row's offset. A NULL column gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Reads columns offset+0 to offset+4 into the constructor, keeping SQL NULL as null. The
     * argument order must match the Properties ordinals.
     */
    @Override
    public IBUCurrency readEntity(Cursor cursor, int offset) {
        return new IBUCurrency(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * Fills an existing entity from the row, column by column, instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, IBUCurrency entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSharkKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * After an insert the row id becomes the entity's id. For example, a currency inserted with a
     * null id that lands in row 7 gets id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(IBUCurrency entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key.
     */
    @Override
    public Long getKey(IBUCurrency entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * An entity whose id is null counts as not yet stored.
     */
    @Override
    public boolean hasKey(IBUCurrency entity) {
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
