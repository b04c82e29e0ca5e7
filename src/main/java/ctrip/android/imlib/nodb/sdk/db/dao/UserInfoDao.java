// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.UserInfoDao (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.nodb.sdk.db.entity.UserInfo;

/** DAO of the USER_INFO table (greenDAO, written in the generator's style). */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The table name is also written out literally in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal is the column's position in the table. bindValues uses ordinal plus one as the
     * parameter index, and readEntity uses offset plus ordinal as the cursor column, so reordering
     * these entries without changing both methods would mix up the columns.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(4, Integer.class, "gender", false, "GENDER");
        public final static Property Age = new Property(5, Integer.class, "age", false, "AGE");
        public final static Property Home = new Property(6, String.class, "home", false, "HOME");
        public final static Property Lcoation = new Property(7, String.class, "lcoation", false, "LCOATION");
        public final static Property BizType = new Property(8, Integer.class, "bizType", false, "BIZ_TYPE");
        public final static Property BizID = new Property(9, Integer.class, "bizID", false, "BIZ_ID");
        public final static Property UserType = new Property(10, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Extend = new Property(11, String.class, "extend", false, "EXTEND");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao together with the configuration; the one-argument
     * constructor passes the configuration alone.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement gets "IF NOT EXISTS ", so running it against a database
     * that already has the table does nothing; with false it fails in that case. The column order
     * here must match the Properties ordinals. Because _id is an INTEGER PRIMARY KEY, SQLite
     * assigns a new row id when NULL is inserted there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"GENDER\" INTEGER ," +
                "\"AGE\" INTEGER ," +
                "\"HOME\" TEXT ," +
                "\"LCOATION\" TEXT ," +
                "\"BIZ_TYPE\" INTEGER ," +
                "\"BIZ_ID\" INTEGER ," +
                "\"USER_TYPE\" INTEGER ," +
                "\"EXTEND\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL fail; with true it
     * quietly does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    /**
     * Clearing first matters because statements are reused for many rows: every parameter becomes
     * NULL, and a null field is simply not bound, so it stays NULL rather than keeping the
     * previous entity's value. The parameter index is the property ordinal plus one, because SQL
     * parameters start at 1; for example Gender, ordinal 4, is bound at index 5. The Integer
     * fields are widened and bound with bindLong.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getUserID();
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
        Integer v5 = entity.getGender();
        if (v5 != null) {
            stmt.bindLong(5, v5);
        }
        Integer v6 = entity.getAge();
        if (v6 != null) {
            stmt.bindLong(6, v6);
        }
        String v7 = entity.getHome();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getLcoation();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        Integer v9 = entity.getBizType();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
        Integer v10 = entity.getBizID();
        if (v10 != null) {
            stmt.bindLong(10, v10);
        }
        Integer v11 = entity.getUserType();
        if (v11 != null) {
            stmt.bindLong(11, v11);
        }
        String v12 = entity.getExtend();
        if (v12 != null) {
            stmt.bindString(12, v12);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must be kept identical or rows written by the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getUserID();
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
        Integer v5 = entity.getGender();
        if (v5 != null) {
            stmt.bindLong(5, v5);
        }
        Integer v6 = entity.getAge();
        if (v6 != null) {
            stmt.bindLong(6, v6);
        }
        String v7 = entity.getHome();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getLcoation();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        Integer v9 = entity.getBizType();
        if (v9 != null) {
            stmt.bindLong(9, v9);
        }
        Integer v10 = entity.getBizID();
        if (v10 != null) {
            stmt.bindLong(10, v10);
        }
        Integer v11 = entity.getUserType();
        if (v11 != null) {
            stmt.bindLong(11, v11);
        }
        String v12 = entity.getExtend();
        if (v12 != null) {
            stmt.bindString(12, v12);
        }
    }

    /**
     * The key is the first entity column, at offset itself. A NULL column gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * The constructor arguments are read in Properties order starting at offset, so with offset 3
     * the nickName (ordinal 2) comes from cursor column 5. Each isNull check is needed because
     * getLong, getInt and getString on a primitive-returning cursor cannot express a missing value
     * as a boxed null; without it an absent age would come back as a number.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        return new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Refills an existing UserInfo in place rather than creating one, using the same
     * offset-plus-ordinal mapping and the same null handling as the constructing overload;
     * changing one mapping means changing both.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHome(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLcoation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBizType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBizID(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExtend(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Stores the SQLite row id of the new row in the entity and returns it as the key, so a later
     * update or delete of the same object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // UserInfo.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true: UserInfo's fields can be written after construction, which
        // updateKeyAfterInsert and the refilling readEntity overload rely on.
        return true;
    }
}
