// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.GroupInfoDao (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;

/** DAO of the GROUP_INFO table (greenDAO, written in the generator's style). */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    /**
     * Read by greenDAO's DaoConfig by reflection together with Properties. It must equal the
     * quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_INFO";

    /**
     * A Property's ordinal is the column's position in createTable, the cursor index offset +
     * ordinal in readEntity, and the statement index ordinal + 1 in bindValues. For example,
     * MemberCount has ordinal 5, so it is read at offset + 5 and bound at index 6. A change to one
     * place needs the same change in the others.
     */
    public static class Properties {
        /**
         * The primary key: a nullable Long on "_id", so an entity that has not been inserted has
         * no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupAvatar = new Property(3, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GroupType = new Property(4, String.class, "groupType", false, "GROUP_TYPE");
        /**
         * MemberCount and IsPush are boxed Integer, not int, so both can be null, and their
         * INTEGER columns carry no NOT NULL constraint.
         */
        public final static Property MemberCount = new Property(5, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public final static Property Bulletin = new Property(7, String.class, "bulletin", false, "BULLETIN");
        public final static Property BulletinTitle = new Property(8, String.class, "bulletinTitle", false, "BULLETIN_TITLE");
        public final static Property Desc = new Property(9, String.class, "desc", false, "DESC");
        public final static Property Extend = new Property(10, String.class, "extend", false, "EXTEND");
        public final static Property IsPush = new Property(11, Integer.class, "isPush", false, "IS_PUSH");
    }

    public GroupInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used by DaoSession, binding this DAO to that session's identity scope.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column other than _id is nullable. "IF NOT EXISTS " is added only when ifNotExists is
     * true; otherwise creating over an existing table fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"GROUP_NAME\" TEXT ," +
                "\"GROUP_AVATAR\" TEXT ," +
                "\"GROUP_TYPE\" TEXT ," +
                "\"MEMBER_COUNT\" INTEGER ," +
                "\"SUMMARY\" TEXT ," +
                "\"BULLETIN\" TEXT ," +
                "\"BULLETIN_TITLE\" TEXT ," +
                "\"DESC\" TEXT ," +
                "\"EXTEND\" TEXT ," +
                "\"IS_PUSH\" INTEGER);");
    }

    /**
     * Removes the table and its rows. With ifExists false, a missing table makes the statement
     * fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"");
    }

    /**
     * Clearing first stops a value bound for an earlier entity on a reused statement from carrying
     * over into this one. Every field here is null-checked, and a skipped index is written as SQL
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
        // A null id leaves index 1 NULL, so SQLite assigns a new rowid on insert.
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getGroupName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getGroupAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getGroupType();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        // The Integer is widened to long for binding. A null value stays unbound rather than
        // becoming 0.
        Integer v6 = entity.getMemberCount();
        if (v6 != null) {
            stmt.bindLong(6, v6);
        }
        String v7 = entity.getSummary();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getBulletin();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        String v9 = entity.getBulletinTitle();
        if (v9 != null) {
            stmt.bindString(9, v9);
        }
        String v10 = entity.getDesc();
        if (v10 != null) {
            stmt.bindString(10, v10);
        }
        String v11 = entity.getExtend();
        if (v11 != null) {
            stmt.bindString(11, v11);
        }
        Integer v12 = entity.getIsPush();
        if (v12 != null) {
            stmt.bindLong(12, v12);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Both must
     * keep identical indexes and null rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getConversationID();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getGroupName();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getGroupAvatar();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getGroupType();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        Integer v6 = entity.getMemberCount();
        if (v6 != null) {
            stmt.bindLong(6, v6);
        }
        String v7 = entity.getSummary();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getBulletin();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        String v9 = entity.getBulletinTitle();
        if (v9 != null) {
            stmt.bindString(9, v9);
        }
        String v10 = entity.getDesc();
        if (v10 != null) {
            stmt.bindString(10, v10);
        }
        String v11 = entity.getExtend();
        if (v11 != null) {
            stmt.bindString(11, v11);
        }
        Integer v12 = entity.getIsPush();
        if (v12 != null) {
            stmt.bindLong(12, v12);
        }
    }

    /**
     * A NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Here offset is the cursor index of this entity's first column, and column n is read at
     * offset + n, so with offset 0 GROUP_TYPE comes from index 4. Every column is null-checked, so
     * a NULL integer column yields null rather than 0. Argument order must match the GroupInfo
     * constructor.
     */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        return new GroupInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * Overwrites each field of an existing entity, using the same indexes and null rules as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A NULL MEMBER_COUNT becomes a null Integer, keeping "unknown" apart from a count of 0.
        entity.setMemberCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSummary(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBulletin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBulletinTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsPush(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * Writes the row id produced by the insert into the entity and returns it as its key. For
     * example, row id 7 makes getId() return 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or for one without an id.
     */
    @Override
    public Long getKey(GroupInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity, so it must not be null. The result is true once an id is set.
     */
    @Override
    public boolean hasKey(GroupInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO set fields on existing entities, which updateKeyAfterInsert and
     * the three-argument readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
