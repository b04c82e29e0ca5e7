/*
 * Maps GroupMember2 objects to rows of the SQLite table group_member through greenDAO's
 * AbstractDao hooks. createTable and dropTable manage the schema. The bind methods copy an
 * entity's fifteen fields into statement parameters, and the read methods build or refill an
 * entity from a cursor row starting at a given column offset. The Object-typed overrides cast to
 * GroupMember2 and delegate to the typed methods, so the column order in createTable, the
 * Properties ordinals, the bind positions and the cursor offsets must stay in step. Every method
 * except the constructor and isEntityUpdateable first passes its call to PatchProxy with the
 * shared changeQuickRedirect field, and skips its own body when the result reports isSupported.
 */
package com.ctrip.dorlevio.lib.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.ChatDaoSession;
import app.dao.GroupMember2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "group_member". */
public class GroupMemberDao extends AbstractDao {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * the returned result is not marked isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must match the quoted table name in createTable and dropTable, because those SQL strings
     * repeat the name literally instead of reading this constant.
     */
    public static final String TABLENAME = "group_member";

    /**
     * Properties of entity GroupMember2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Each ordinal equals the column's
         * position in createTable and the cursor offset it is read from. Bind parameters use the
         * ordinal plus one because SQLite parameters start at 1; for example, Group_id has ordinal
         * 1, is read at offset + 1 and is bound as parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property User_nick_name = new Property(3, String.class, "user_nick_name", false, "USER_NICK_NAME");
        public final static Property User_role = new Property(4, Integer.class, "user_role", false, "USER_ROLE");
        public final static Property User_roles = new Property(5, String.class, "user_roles", false, "USER_ROLES");
        public final static Property User_join_time = new Property(6, Long.class, "user_join_time", false, "USER_JOIN_TIME");
        public final static Property User_avatar = new Property(7, String.class, "user_avatar", false, "USER_AVATAR");
        public final static Property User_name = new Property(8, String.class, "user_name", false, "USER_NAME");
        public final static Property Is_top = new Property(9, Integer.class, "is_top", false, "IS_TOP");
        public final static Property Kick_state = new Property(10, Integer.class, "kick_state", false, "KICK_STATE");
        public final static Property User_remark = new Property(11, String.class, "user_remark", false, "USER_REMARK");
        public final static Property User_roles_v2 = new Property(12, String.class, "user_roles_v2", false, "USER_ROLES_V2");
        public final static Property Extra_int = new Property(13, Integer.class, "extra_int", false, "EXTRA_INT");
        /**
         * Extra_str has the last ordinal, 14, so a row spans fifteen cursor columns. A new
         * property needs the next index in createTable, in both bind methods and in both read
         * methods.
         */
        public final static Property Extra_str = new Property(14, String.class, "extra_str", false, "EXTRA_STR");
    }


    /**
     * Passes config and session to AbstractDao unchanged and, unlike the other methods, makes no
     * PatchProxy check.
     */
    public GroupMemberDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A patch that reports isSupported replaces the whole table creation. The boolean is boxed
        // as a Byte of 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4599, new Class[]{Database.class, boolean.class}).isSupported) {
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite assign a
        // new row id. GROUP_ID and USER_ID are NOT NULL and every other column accepts NULL, which
        // the bind and read methods below rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: group_id
                "\"USER_ID\" TEXT NOT NULL ," + // 2: user_id
                "\"USER_NICK_NAME\" TEXT," + // 3: user_nick_name
                "\"USER_ROLE\" INTEGER," + // 4: user_role
                "\"USER_ROLES\" TEXT," + // 5: user_roles
                "\"USER_JOIN_TIME\" INTEGER," + // 6: user_join_time
                "\"USER_AVATAR\" TEXT," + // 7: user_avatar
                "\"USER_NAME\" TEXT," + // 8: user_name
                "\"IS_TOP\" INTEGER," + // 9: is_top
                "\"KICK_STATE\" INTEGER," + // 10: kick_state
                "\"USER_REMARK\" TEXT," +
                "\"USER_ROLES_V2\" TEXT," +
                "\"EXTRA_INT\" INTEGER," +
                "\"EXTRA_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4600, new Class[]{Database.class, boolean.class}).isSupported) {
            return;
        }
        // ifExists adds IF EXISTS so that dropping a missing table does not throw; for example,
        // dropTable(db, true) runs DROP TABLE IF EXISTS "group_member".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_member\"";
        db.execSQL(sql);
    }

    public final void bindStatementValues(DatabaseStatement stmt, GroupMember2 entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4601, new Class[]{DatabaseStatement.class, GroupMember2.class}).isSupported) {
            return;
        }
        // Clearing first resets every parameter to NULL. Nullable fields skipped below are then
        // stored as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long id = entity.getMemberId();
        // A null id leaves parameter 1 unbound, so the insert sends NULL to _id and SQLite picks
        // the row id that updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 and 3 are bound without a null check because their columns are NOT NULL, so
        // callers must supply non-null values from these two getters.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getNickname());

        // From here on, each nullable field is bound only when non-null, at its ordinal plus one;
        // for example, a null getAvatarUrl leaves parameter 4 as the NULL set by clearBindings.
        String user_nick_name = entity.getAvatarUrl();
        if (user_nick_name != null) {
            stmt.bindString(4, user_nick_name);
        }

        // Integer values are unboxed and widened to long for bindLong, and SQLite stores them in
        // the INTEGER column unchanged.
        Integer user_role = entity.getRole();
        if (user_role != null) {
            stmt.bindLong(5, user_role);
        }

        String user_roles = entity.getAlias();
        if (user_roles != null) {
            stmt.bindString(6, user_roles);
        }

        Long user_join_time = entity.getJoinTime();
        if (user_join_time != null) {
            stmt.bindLong(7, user_join_time);
        }

        String user_avatar = entity.getInviter();
        if (user_avatar != null) {
            stmt.bindString(8, user_avatar);
        }

        String user_name = entity.getNotice();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }

        Integer is_top = entity.getMuteState();
        if (is_top != null) {
            stmt.bindLong(10, is_top);
        }

        Integer kick_state = entity.getPermission();
        if (kick_state != null) {
            stmt.bindLong(11, kick_state);
        }


        // Parameters 12 to 15 hold the extra columns added at the end of the table, bound in the
        // same null-skipping way.
        String user_remark = entity.getDisplayName();
        if (user_remark != null) {
            stmt.bindString(12, user_remark);
        }
        String user_roles_v2 = entity.getRemark();
        if (user_roles_v2 != null) {
            stmt.bindString(13, user_roles_v2);
        }

        Integer extra_int = entity.getSortIndex();
        if (extra_int != null) {
            stmt.bindLong(14, extra_int);
        }
        String extra_str = entity.getExtra();
        if (extra_str != null) {
            stmt.bindString(15, extra_str);
        }
    }

    /**
     * Uses the same positional binding as bindStatementValues but on Android's SQLiteStatement, so
     * the two methods must be changed together to keep the column mapping identical.
     */
    public final void bindSqliteValues(SQLiteStatement stmt, GroupMember2 entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4602, new Class[]{SQLiteStatement.class, GroupMember2.class}).isSupported) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.getMemberId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for null, so a null
        // group id or nickname fails here before the NOT NULL constraint is reached.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getNickname());

        String user_nick_name = entity.getAvatarUrl();
        if (user_nick_name != null) {
            stmt.bindString(4, user_nick_name);
        }

        Integer user_role = entity.getRole();
        if (user_role != null) {
            stmt.bindLong(5, user_role);
        }

        String user_roles = entity.getAlias();
        if (user_roles != null) {
            stmt.bindString(6, user_roles);
        }

        Long user_join_time = entity.getJoinTime();
        if (user_join_time != null) {
            stmt.bindLong(7, user_join_time);
        }

        String user_avatar = entity.getInviter();
        if (user_avatar != null) {
            stmt.bindString(8, user_avatar);
        }

        String user_name = entity.getNotice();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }

        Integer is_top = entity.getMuteState();
        if (is_top != null) {
            stmt.bindLong(10, is_top);
        }

        Integer kick_state = entity.getPermission();
        if (kick_state != null) {
            stmt.bindLong(11, kick_state);
        }

        String user_remark = entity.getDisplayName();
        if (user_remark != null) {
            stmt.bindString(12, user_remark);
        }
        String user_roles_v2 = entity.getRemark();
        if (user_roles_v2 != null) {
            stmt.bindString(13, user_roles_v2);
        }

        Integer extra_int = entity.getSortIndex();
        if (extra_int != null) {
            stmt.bindLong(14, extra_int);
        }
        String extra_str = entity.getExtra();
        if (extra_str != null) {
            stmt.bindString(15, extra_str);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 4612, new Class[]{SQLiteStatement.class, Object.class}).isSupported) {
            return;
        }
        // The cast throws ClassCastException if anything other than a GroupMember2 is passed.
        bindSqliteValues(stmt, (GroupMember2) entity);
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // When a patch handles the call, its result is cast to Long and returned directly;
        // otherwise the cursor read below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4603, new Class[]{Cursor.class, int.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Column offset + 0 holds _id; a NULL there yields null rather than the 0 that getLong
        // would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public GroupMember2 readGroupMember(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4604, new Class[]{Cursor.class, int.class});
        if (result.isSupported) {
            return (GroupMember2) result.result;
        }
        // Reads fifteen columns starting at offset, which is nonzero when the row sits inside a
        // wider cursor; for example, with offset 15 the id comes from column 15 and the last field
        // from column 29. Columns 1 and 2 skip the isNull check because the schema forbids NULL
        // there.
        GroupMember2 entity = new GroupMember2(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // group_id
                cursor.getString(offset + 2), // user_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_nick_name
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // user_role
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_roles
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_join_time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_avatar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_name
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // is_top
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // kick_state
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }

    public void readIntoEntity(Cursor cursor, GroupMember2 entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 4605, new Class[]{Cursor.class, GroupMember2.class, int.class}).isSupported) {
            return;
        }
        // Refills an existing entity in place, using the same column positions and null handling
        // as readGroupMember.
        entity.setMemberId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setNickname(cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJoinTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setInviter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMuteState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPermission(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Columns 11 to 14 keep the nullable pattern and go to setDisplayName, setRemark,
        // setSortIndex and setExtra in that order.
        entity.setDisplayName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSortIndex(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExtra(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    public final Long updateEntityKey(GroupMember2 entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 4606, new Class[]{GroupMember2.class, long.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The row id that SQLite assigned on insert becomes the entity's id and is also returned
        // as the key; for example, rowId 42 sets getMemberId to 42 and returns 42.
        entity.setMemberId(rowId);
        return rowId;
    }

    public Long getEntityKey(GroupMember2 entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4607, new Class[]{GroupMember2.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }

    public boolean hasEntityId(GroupMember2 entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4608, new Class[]{GroupMember2.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike getEntityKey, this dereferences entity directly, so entity must be non-null.
        return entity.getMemberId() != null;
    }

    @Override
    public boolean hasKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4609, new Class[]{Object.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasEntityId((GroupMember2) entity);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Fixed at true and, unlike the other overrides, never passed to PatchProxy, so a patch
        // cannot change this answer.
        return true;
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 4611, new Class[]{Object.class, long.class});
        if (result.isSupported) {
            return result.result;
        }
        // Casts and delegates to updateEntityKey, so the assigned row id is written into the
        // entity and returned boxed as the new key.
        return updateEntityKey((GroupMember2) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4610, new Class[]{Object.class});
        if (result.isSupported) {
            return result.result;
        }
        // Casts and delegates to getEntityKey, which tolerates a null entity.
        return getEntityKey((GroupMember2) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4616, new Class[]{Cursor.class, int.class});
        if (result.isSupported) {
            return result.result;
        }
        // Builds a new GroupMember2 from the row, whereas the three-argument readEntity overload
        // refills an existing one.
        return readGroupMember(cursor, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 4615, new Class[]{Cursor.class, int.class});
        if (result.isSupported) {
            return result.result;
        }
        // Reads only the _id column at offset, so callers can get the key without building an
        // entity.
        return readKeyValue(cursor, offset);
    }

    @Override
    public void bindValues(DatabaseStatement statement, Object entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 4613, new Class[]{DatabaseStatement.class, Object.class}).isSupported) {
            return;
        }
        // Binds through the DatabaseStatement path, while the SQLiteStatement overload above uses
        // bindSqliteValues with the same positions.
        bindStatementValues(statement, (GroupMember2) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 4614, new Class[]{Cursor.class, Object.class, int.class}).isSupported) {
            return;
        }
        // Overwrites every field of the given entity from the row at offset by way of
        // readIntoEntity.
        readIntoEntity(cursor, (GroupMember2) entity, offset);
    }
}
