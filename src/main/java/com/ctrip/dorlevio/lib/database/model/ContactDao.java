// Stand-in for the maker's com.ctrip.dorlevio.lib.database.model.ContactDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.DeviceInfo2;
import app.dao.ChatDaoSession;

/**
 * DAO for table "contact", in greenDAO's generated form. Rows are DeviceInfo2 entities, whose fields hold the contact columns in order.
 */
public class ContactDao extends AbstractDao<DeviceInfo2, Long> {

    /**
     * The table name. createTable and dropTable also spell "contact" inline, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "contact";

    /** Properties of entity DeviceInfo2; each column name comes from the property. */
    public static class Properties {
        /**
         * greenDAO's Property arguments are ordinal, Java type, property name, primary-key flag
         * and column name; only this one is flagged as key. Each ordinal n is cursor offset n in
         * readEntity and bind index n + 1 in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Contact_id = new Property(1, String.class, "contact_id", false, "CONTACT_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        /**
         * Ordinals are contiguous from 0, so a column added or removed in the middle shifts every
         * later ordinal, bind index and cursor offset together.
         */
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Extra_str_1 = new Property(8, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(9, String.class, "extra_str_2", false, "EXTRA_STR_2");
        public final static Property Extra_str_3 = new Property(10, String.class, "extra_str_3", false, "EXTRA_STR_3");
        /**
         * REMARK sits at ordinal 11, between the extra strings, so its bind index is 12 and its
         * cursor offset is 11.
         */
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property Extra_int_1 = new Property(12, Integer.class, "extra_int_1", false, "EXTRA_INT_1");
        public final static Property Extra_int_2 = new Property(13, Integer.class, "extra_int_2", false, "EXTRA_INT_2");
        public final static Property Extra_int_3 = new Property(14, Integer.class, "extra_int_3", false, "EXTRA_INT_3");
        public final static Property Extra_str_4 = new Property(15, String.class, "extra_str_4", false, "EXTRA_STR_4");
        public final static Property Extra_str_5 = new Property(16, String.class, "extra_str_5", false, "EXTRA_STR_5");
        /**
         * Highest ordinal is 17, giving 18 columns in all; the last bind index used is 18.
         */
        public final static Property Extra_str_6 = new Property(17, String.class, "extra_str_6", false, "EXTRA_STR_6");
    }

    /**
     * Passes the config straight to AbstractDao with no session.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the ChatDaoSession to the superclass constructor, so it has to be a greenDAO session
     * type for this to compile.
     */
    public ContactDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With true the statement starts CREATE
        // TABLE IF NOT EXISTS "contact" (, and with false it starts CREATE TABLE "contact" (.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, because binds and reads are
        // positional. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when NULL
        // is inserted; no other column has NOT NULL, so each may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"contact\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CONTACT_ID\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"NICK\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"BIRTHDAY\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"EXTRA_STR_1\" TEXT," +
                "\"EXTRA_STR_2\" TEXT," +
                "\"EXTRA_STR_3\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"EXTRA_INT_1\" INTEGER," +
                "\"EXTRA_INT_2\" INTEGER," +
                "\"EXTRA_INT_3\" INTEGER," +
                "\"EXTRA_STR_4\" TEXT," +
                "\"EXTRA_STR_5\" TEXT," +
                "\"EXTRA_STR_6\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent; with it, a missing table
        // is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement for greenDAO's insert or update. clearBindings
     * comes first because statements are reused, so any parameter skipped below is NULL rather
     * than the previous entity's value. Columns are matched by position: the local name gives the
     * column, and the getter names the DeviceInfo2 field that supplies it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo2 entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new row id for "_id".
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // CONTACT_ID, parameter 2, comes from getTitle.
        String contact_id = entity.getTitle();
        if (contact_id != null) {
            stmt.bindString(2, contact_id);
        }

        // The Integer is widened to long for bindLong; SQLite stores it in the INTEGER column.
        Integer type = entity.getRank();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        // NAME, parameter 4, comes from getCategory, and NICK, next, from getSubCategory.
        String name = entity.getCategory();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String nick = entity.getSubCategory();
        if (nick != null) {
            stmt.bindString(5, nick);
        }

        String avatar = entity.getBrand();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String birthday = entity.getModel();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        // STATUS, parameter 8, is read from getBatteryLevel.
        Integer status = entity.getBatteryLevel();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        String extra_str_1 = entity.getSerial();
        if (extra_str_1 != null) {
            stmt.bindString(9, extra_str_1);
        }

        String extra_str_2 = entity.getFirmware();
        if (extra_str_2 != null) {
            stmt.bindString(10, extra_str_2);
        }

        String extra_str_3 = entity.getKernel();
        if (extra_str_3 != null) {
            stmt.bindString(11, extra_str_3);
        }

        // REMARK, parameter 12, comes from getLocale.
        String remark = entity.getLocale();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        // EXTRA_INT_1 to EXTRA_INT_3, parameters 13 to 15, come from getWidth, getHeight and
        // getDpi.
        Integer extra_int_1 = entity.getWidth();
        if (extra_int_1 != null) {
            stmt.bindLong(13, extra_int_1);
        }

        Integer extra_int_2 = entity.getHeight();
        if (extra_int_2 != null) {
            stmt.bindLong(14, extra_int_2);
        }

        Integer extra_int_3 = entity.getDpi();
        if (extra_int_3 != null) {
            stmt.bindLong(15, extra_int_3);
        }

        String extra_str_4 = entity.getTimezone();
        if (extra_str_4 != null) {
            stmt.bindString(16, extra_str_4);
        }

        String extra_str_5 = entity.getLanguage();
        if (extra_str_5 != null) {
            stmt.bindString(17, extra_str_5);
        }

        // Last parameter, 18, matching ordinal 17.
        String extra_str_6 = entity.getCountry();
        if (extra_str_6 != null) {
            stmt.bindString(18, extra_str_6);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, for Android's SQLiteStatement. A
     * change to one overload must be made in the other too, or the two write paths would fill
     * different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo2 entity) {
        stmt.clearBindings();

        // Parameter indexes again run from 1 to 18, one above each ordinal.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String contact_id = entity.getTitle();
        if (contact_id != null) {
            stmt.bindString(2, contact_id);
        }

        Integer type = entity.getRank();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String name = entity.getCategory();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String nick = entity.getSubCategory();
        if (nick != null) {
            stmt.bindString(5, nick);
        }

        String avatar = entity.getBrand();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String birthday = entity.getModel();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        Integer status = entity.getBatteryLevel();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        String extra_str_1 = entity.getSerial();
        if (extra_str_1 != null) {
            stmt.bindString(9, extra_str_1);
        }

        String extra_str_2 = entity.getFirmware();
        if (extra_str_2 != null) {
            stmt.bindString(10, extra_str_2);
        }

        String extra_str_3 = entity.getKernel();
        if (extra_str_3 != null) {
            stmt.bindString(11, extra_str_3);
        }

        String remark = entity.getLocale();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        Integer extra_int_1 = entity.getWidth();
        if (extra_int_1 != null) {
            stmt.bindLong(13, extra_int_1);
        }

        Integer extra_int_2 = entity.getHeight();
        if (extra_int_2 != null) {
            stmt.bindLong(14, extra_int_2);
        }

        Integer extra_int_3 = entity.getDpi();
        if (extra_int_3 != null) {
            stmt.bindLong(15, extra_int_3);
        }

        String extra_str_4 = entity.getTimezone();
        if (extra_str_4 != null) {
            stmt.bindString(16, extra_str_4);
        }

        String extra_str_5 = entity.getLanguage();
        if (extra_str_5 != null) {
            stmt.bindString(17, extra_str_5);
        }

        String extra_str_6 = entity.getCountry();
        if (extra_str_6 != null) {
            stmt.bindString(18, extra_str_6);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, 0 for a plain query; the key
     * is its first column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo2 readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // column reading lives in one method.
        DeviceInfo2 entity = new DeviceInfo2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo2 entity, int offset) {
        // Reads column offset + n into the field for ordinal n, checking isNull each time so NULL
        // stays null. With offset 0, REMARK is read at index 11; with offset 18, at index 29.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // INTEGER columns typed Integer are read with getInt, as setRank receives here.
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBatteryLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSerial(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirmware(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKernel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocale(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWidth(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHeight(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDpi(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTimezone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLanguage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Last read, at offset + 17, covering all 18 columns.
        entity.setCountry(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo2 entity, long rowId) {
        // Stores the row id SQLite returned into the entity, so getKey and hasKey see it
        // afterwards, and returns the same value as the key.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo2 entity) {
        // Null-safe: a null entity gives a null key.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(DeviceInfo2 entity) {
        // Unlike getKey, this needs a non-null entity; false means no id has been set yet.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, telling greenDAO that entities of this DAO may be updated.
        return true;
    }
}
