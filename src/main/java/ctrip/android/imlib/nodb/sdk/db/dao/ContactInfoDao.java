// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.ContactInfoDao (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;

/** DAO of the CONTACT_INFO table (greenDAO, written in the generator's style). */
public class ContactInfoDao extends AbstractDao<ContactInfo, Long> {

    public static final String TABLENAME = "CONTACT_INFO";

    /**
     * Each ordinal matches the column's index in the cursor (offset + ordinal) and its bind
     * position minus one. Only Id is the primary key, mapped to the "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property MemoName = new Property(5, String.class, "memoName", false, "MEMO_NAME");
        public final static Property MemoNote = new Property(6, String.class, "memoNote", false, "MEMO_NOTE");
    }

    public ContactInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form links the DAO to a DaoSession, so entities it loads can reach their session.
     */
    public ContactInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is harmless if the table already exists. Without it,
        // creating an existing table fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an AUTOINCREMENT key. Every other column is nullable TEXT with no constraint, so
        // duplicate contactIds are not rejected here.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTACT_ID\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"MEMO_NAME\" TEXT ," +
                "\"MEMO_NOTE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactInfo entity) {
        // The statement is reused between rows, so clearing first matters. Otherwise a null field
        // would keep the previous row's value, since null fields are skipped and then bind as SQL
        // NULL.
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            // Bind positions are ordinals plus one: Id 1 through MemoNote 7. A null id leaves
            // position 1 unbound, so SQLite assigns a new rowid.
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getContactId();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getNickName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getGender();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getMemoName();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getMemoNote();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
    }

    /**
     * This copy for the platform SQLiteStatement must bind the same fields in the same order as
     * the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getContactId();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getNickName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getGender();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getMemoName();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getMemoNote();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a wider row, such as a join. A NULL column gives a null
        // key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the ContactInfo constructor order, which matches the column
        // ordinals 0 to 6. Each NULL column becomes null rather than 0 or "".
        return new ContactInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, ContactInfo entity, int offset) {
        // Fills an existing entity in place from the same column layout, overwriting every field,
        // including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemoName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemoNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactInfo entity, long rowId) {
        // After an insert, the row id SQLite assigned is stored as the entity's id, so the entity
        // has a key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContactInfo entity) {
        // Unlike getKey, a null entity is not handled here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update and refresh existing ContactInfo rows.
        return true;
    }
}
