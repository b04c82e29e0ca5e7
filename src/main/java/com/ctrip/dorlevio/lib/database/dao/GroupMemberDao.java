// Stand-in for the maker's com.ctrip.dorlevio.lib.database.dao.GroupMemberDao (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ctrip.dorlevio.lib.database.model.GroupMember;
import com.ctrip.implus.lib.database.model.DaoSession;

/**
 * DAO for table "group_member", in greenDAO's generated form. 
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * Must equal the quoted name hard-coded in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "group_member";

    /** Properties of entity GroupMember; each column name comes from the property. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Ordinals 0 to 14 give 15 columns, with Id the only primary key, on _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property User_nick_name = new Property(3, String.class, "user_nick_name", false, "USER_NICK_NAME");
        public final static Property User_role = new Property(4, Integer.class, "user_role", false, "USER_ROLE");
        /**
         * user_roles and user_roles_v2 (ordinal 12) are separate TEXT columns. Nothing here links
         * or converts one to the other.
         */
        public final static Property User_roles = new Property(5, String.class, "user_roles", false, "USER_ROLES");
        /**
         * The only Long field besides id. It is bound with bindLong and read with getLong, so no
         * narrowing happens.
         */
        public final static Property User_join_time = new Property(6, Long.class, "user_join_time", false, "USER_JOIN_TIME");
        public final static Property User_avatar = new Property(7, String.class, "user_avatar", false, "USER_AVATAR");
        public final static Property User_name = new Property(8, String.class, "user_name", false, "USER_NAME");
        /**
         * is_top and kick_state are nullable Integer columns. A row without a value reads back as
         * null, not 0.
         */
        public final static Property Is_top = new Property(9, Integer.class, "is_top", false, "IS_TOP");
        public final static Property Kick_state = new Property(10, Integer.class, "kick_state", false, "KICK_STATE");
        public final static Property User_remark = new Property(11, String.class, "user_remark", false, "USER_REMARK");
        public final static Property User_roles_v2 = new Property(12, String.class, "user_roles_v2", false, "USER_ROLES_V2");
        public final static Property Extra_int = new Property(13, Integer.class, "extra_int", false, "EXTRA_INT");
        public final static Property Extra_str = new Property(14, String.class, "extra_str", false, "EXTRA_STR");
    }

    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request. Otherwise execSQL fails when the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow ordinal order. Every bind index in bindValues and every offset in
        // readEntity depends on this exact sequence.
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"GROUP_ID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"USER_NICK_NAME\" TEXT," +
                "\"USER_ROLE\" INTEGER," +
                "\"USER_ROLES\" TEXT," +
                "\"USER_JOIN_TIME\" INTEGER," +
                "\"USER_AVATAR\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"IS_TOP\" INTEGER," +
                "\"KICK_STATE\" INTEGER," +
                "\"USER_REMARK\" TEXT," +
                "\"USER_ROLES_V2\" TEXT," +
                "\"EXTRA_INT\" INTEGER," +
                "\"EXTRA_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_member\"";
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // The statement is reused between entities. Clearing first ensures each null field skipped
        // below is written as NULL, not the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new row id on insert, which
            // updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(2, group_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            // The bind index is ordinal plus one because SQLite parameters start at 1: user_id,
            // ordinal 2, binds at 3.
            stmt.bindString(3, user_id);
        }

        String user_nick_name = entity.getUser_nick_name();
        if (user_nick_name != null) {
            stmt.bindString(4, user_nick_name);
        }

        Integer user_role = entity.getUser_role();
        if (user_role != null) {
            // Integer values are widened to long for binding and narrowed back with getInt when
            // read.
            stmt.bindLong(5, user_role);
        }

        String user_roles = entity.getUser_roles();
        if (user_roles != null) {
            stmt.bindString(6, user_roles);
        }

        Long user_join_time = entity.getUser_join_time();
        if (user_join_time != null) {
            // Bound at 7 for ordinal 6. Read back from offset + 6 with getLong.
            stmt.bindLong(7, user_join_time);
        }

        String user_avatar = entity.getUser_avatar();
        if (user_avatar != null) {
            stmt.bindString(8, user_avatar);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }

        Integer is_top = entity.getIs_top();
        if (is_top != null) {
            stmt.bindLong(10, is_top);
        }

        Integer kick_state = entity.getKick_state();
        if (kick_state != null) {
            stmt.bindLong(11, kick_state);
        }

        String user_remark = entity.getUser_remark();
        if (user_remark != null) {
            stmt.bindString(12, user_remark);
        }

        String user_roles_v2 = entity.getUser_roles_v2();
        if (user_roles_v2 != null) {
            // user_roles_v2, ordinal 12, binds at 13, after user_remark and before the extra
            // fields.
            stmt.bindString(13, user_roles_v2);
        }

        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(14, extra_int);
        }

        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            // The last index, 15, equals the column count. A new column would go to 16 here, in
            // the other overload and in readEntity.
            stmt.bindString(15, extra_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Uses the same 15 positions and null skipping as the DatabaseStatement overload, but on a
        // raw Android statement. Both must be edited together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(2, group_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String user_nick_name = entity.getUser_nick_name();
        if (user_nick_name != null) {
            stmt.bindString(4, user_nick_name);
        }

        Integer user_role = entity.getUser_role();
        if (user_role != null) {
            stmt.bindLong(5, user_role);
        }

        String user_roles = entity.getUser_roles();
        if (user_roles != null) {
            stmt.bindString(6, user_roles);
        }

        Long user_join_time = entity.getUser_join_time();
        if (user_join_time != null) {
            stmt.bindLong(7, user_join_time);
        }

        String user_avatar = entity.getUser_avatar();
        if (user_avatar != null) {
            stmt.bindString(8, user_avatar);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }

        Integer is_top = entity.getIs_top();
        if (is_top != null) {
            stmt.bindLong(10, is_top);
        }

        Integer kick_state = entity.getKick_state();
        if (kick_state != null) {
            stmt.bindLong(11, kick_state);
        }

        String user_remark = entity.getUser_remark();
        if (user_remark != null) {
            stmt.bindString(12, user_remark);
        }

        String user_roles_v2 = entity.getUser_roles_v2();
        if (user_roles_v2 != null) {
            stmt.bindString(13, user_roles_v2);
        }

        Integer extra_int = entity.getExtra_int();
        if (extra_int != null) {
            stmt.bindLong(14, extra_int);
        }

        String extra_str = entity.getExtra_str();
        if (extra_str != null) {
            stmt.bindString(15, extra_str);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        GroupMember entity = new GroupMember();
        // Delegates to the three-argument form, which also refills an existing entity, so the
        // mapping exists once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Positions are relative to offset so the entity can start mid-row. With offset 4, user_id
        // (ordinal 2) is read from column 6 and extra_str from column 18.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_nick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_role(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUser_roles(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // isNull is checked before getLong so a missing join time stays null instead of becoming
        // 0.
        entity.setUser_join_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_avatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_top(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setKick_state(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUser_remark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_roles_v2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtra_int(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExtra_str(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes of that object
        // target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        // Safe for a null entity. An entity that was never inserted yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Unlike getKey, this reads entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for GroupMember rows.
        return true;
    }
}
