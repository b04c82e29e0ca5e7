/*
 * Maps GroupMember entities to rows of the GROUP_MEMBER SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's fields to statement parameters, and rebuilds entities from
 * cursor rows. The Properties ordinals, the column order in the CREATE statement, the one-based
 * bind indices and the zero-based cursor offsets all follow the same fifteen-column order, so a
 * column that is added or moved must change in all four places together. Most methods first pass
 * their arguments to PatchProxy.proxy with their own numeric id; when the result reports
 * isSupported, the method returns that result and skips its own body. The key is the nullable Long
 * _id, which SQLite assigns on insert and updateKeyAfterInsert copies back into the entity.
 */
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.db.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The DAO is keyed by Long, so a GroupMember with a null id counts as not yet stored.
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * This must match the quoted table name written literally into the CREATE and DROP statements
     * below.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * This is the shared redirect object handed to every PatchProxy.proxy call in the class,
     * including the static ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each ordinal is the column's position in the table and in cursor rows, so Property 8
     * (USER_ID) is bind index 9 and cursor offset + 8; only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property IsShowName = new Property(3, int.class, "isShowName", false, "IS_SHOW_NAME");
        public final static Property Shield = new Property(4, int.class, "shield", false, "SHIELD");
        public final static Property IsTop = new Property(5, int.class, "isTop", false, "IS_TOP");
        public final static Property ChatBg = new Property(6, String.class, "chatBg", false, "CHAT_BG");
        public final static Property KickState = new Property(7, int.class, "kickState", false, "KICK_STATE");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(10, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserRole = new Property(11, int.class, "userRole", false, "USER_ROLE");
        public final static Property UserJoinTime = new Property(12, String.class, "userJoinTime", false, "USER_JOIN_TIME");
        public final static Property UserWeight = new Property(13, int.class, "userWeight", false, "USER_WEIGHT");
        public final static Property Extend = new Property(14, String.class, "extend", false, "EXTEND");
    }

    /**
     * greenDAO uses this constructor when no DaoSession is attached.
     */
    public GroupMemberDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Passing the session lets greenDAO's base class use it when it handles these entities.
     */
    public GroupMemberDao(org.greenrobot.greendao.internal.DaoConfig config, ctrip.android.imlib.nodb.sdk.db.dao.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Boolean arguments are boxed as a Byte holding 1 or 0 before they are handed to the
        // proxy.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7240, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // With IF NOT EXISTS, a repeated call leaves an existing table alone; without it, SQLite
        // raises an error if GROUP_MEMBER already exists.
        if (ifNotExists) sb.append("IF NOT EXISTS ");
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert that leaves it unbound gets
        // the next rowid. The NOT NULL columns line up with the int fields and CONVERSATION_ID.
        sb.append("\"GROUP_MEMBER\" (\"_id\" INTEGER PRIMARY KEY ,\"CONVERSATION_ID\" TEXT NOT NULL ,\"NICK_NAME\" TEXT,\"IS_SHOW_NAME\" INTEGER NOT NULL ,\"SHIELD\" INTEGER NOT NULL ,\"IS_TOP\" INTEGER NOT NULL ,\"CHAT_BG\" TEXT,\"KICK_STATE\" INTEGER NOT NULL ,\"USER_ID\" TEXT,\"USER_NAME\" TEXT,\"USER_AVATAR\" TEXT,\"USER_ROLE\" INTEGER NOT NULL ,\"USER_JOIN_TIME\" TEXT,\"USER_WEIGHT\" INTEGER NOT NULL ,\"EXTEND\" TEXT);");
        db.execSQL(sb.toString());
    }

    /** Drops the underlying database table. */

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7241, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        // Without IF EXISTS, dropping a table that is missing raises an SQLite error.
        if (ifExists) sb.append("IF EXISTS ");
        sb.append("\"GROUP_MEMBER\"");
        db.execSQL(sb.toString());
    }

    /** @inheritdoc */

    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, GroupMember entity) {
        if (!PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7242, new Class[]{org.greenrobot.greendao.database.DatabaseStatement.class, GroupMember.class}, Void.TYPE).isSupported) {
            // Clearing first matters because null fields are skipped rather than bound. Any
            // parameter left unbound stays SQL NULL instead of keeping a value from the previous
            // entity bound to this reused statement.
            stmt.clearBindings();

            Long id = entity.getId();
            // A null id leaves parameter 1 as NULL, so SQLite assigns the key on insert.
            if (id != null) {
                stmt.bindLong(1, id);
            }
            // This is bound without a null check, so conversationID must be non-null. Android's
            // bindString rejects null, and the column is NOT NULL.
            stmt.bindString(2, entity.getConversationID());

            // Nullable string fields are bound only when present; otherwise the parameter stays
            // NULL after clearBindings.
            String nickName = entity.getNickName();
            if (nickName != null) {
                stmt.bindString(3, nickName);
            }
            // int fields are always bound through bindLong, which widens them to long; these map
            // to the INTEGER NOT NULL columns.
            stmt.bindLong(4, entity.getIsShowName());
            stmt.bindLong(5, entity.getShield());
            stmt.bindLong(6, entity.getIsTop());

            String chatBg = entity.getChatBg();
            if (chatBg != null) {
                stmt.bindString(7, chatBg);
            }
            stmt.bindLong(8, entity.getKickState());

            String userId = entity.getUserId();
            if (userId != null) {
                stmt.bindString(9, userId);
            }

            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(10, userName);
            }

            String userAvatar = entity.getUserAvatar();
            if (userAvatar != null) {
                stmt.bindString(11, userAvatar);
            }
            stmt.bindLong(12, entity.getUserRole());

            String userJoinTime = entity.getUserJoinTime();
            if (userJoinTime != null) {
                stmt.bindString(13, userJoinTime);
            }
            stmt.bindLong(14, entity.getUserWeight());

            String extend = entity.getExtend();
            if (extend != null) {
                stmt.bindString(15, extend);
            }
        }
    }

    /** @inheritdoc */

    public final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // This overload does the same binding as the DatabaseStatement version, in the same order,
        // for a raw Android SQLiteStatement. Both must be changed together.
        if (!PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7243, new Class[]{SQLiteStatement.class, GroupMember.class}, Void.TYPE).isSupported) {
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
            stmt.bindString(2, entity.getConversationID());

            String nickName = entity.getNickName();
            if (nickName != null) {
                stmt.bindString(3, nickName);
            }
            stmt.bindLong(4, entity.getIsShowName());
            stmt.bindLong(5, entity.getShield());
            stmt.bindLong(6, entity.getIsTop());

            String chatBg = entity.getChatBg();
            if (chatBg != null) {
                stmt.bindString(7, chatBg);
            }
            stmt.bindLong(8, entity.getKickState());

            String userId = entity.getUserId();
            if (userId != null) {
                stmt.bindString(9, userId);
            }

            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(10, userName);
            }

            String userAvatar = entity.getUserAvatar();
            if (userAvatar != null) {
                stmt.bindString(11, userAvatar);
            }
            stmt.bindLong(12, entity.getUserRole());

            String userJoinTime = entity.getUserJoinTime();
            if (userJoinTime != null) {
                stmt.bindString(13, userJoinTime);
            }
            stmt.bindLong(14, entity.getUserWeight());

            String extend = entity.getExtend();
            if (extend != null) {
                stmt.bindString(15, extend);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7244, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        // The key is the column at offset + 0. A SQL NULL yields null rather than the 0 that
        // getLong would return.
        return proxyResult.isSupported ? (Long) proxyResult.result : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */

    public GroupMember readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. At offset 0 it reads columns 0
        // through 14; at offset 15, as when columns of another table come first, it reads 15
        // through 29.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7245, new Class[]{Cursor.class, Integer.TYPE}, GroupMember.class);
        if (proxyResult.isSupported) {
            return (GroupMember) proxyResult.result;
        }
        // Constructor arguments follow the Properties order. conversationID and the int columns
        // are read without isNull checks because the schema declares them NOT NULL.
        GroupMember entity = new GroupMember( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // conversationID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
                cursor.getInt(offset + 3), // isShowName
                cursor.getInt(offset + 4), // shield
                cursor.getInt(offset + 5), // isTop
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chatBg
                cursor.getInt(offset + 7), // kickState
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userAvatar
                cursor.getInt(offset + 11), // userRole
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userJoinTime
                cursor.getInt(offset + 13), // userWeight
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extend
        );
        return entity;
    }

    /** @inheritdoc */

    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // This variant fills an existing entity in place with the same offsets as the
        // constructor-based readEntity, and overwrites every field including id.
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7246, new Class[]{Cursor.class, GroupMember.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // As with binding, conversationID is read directly; the NOT NULL constraint keeps it from
        // being NULL in the table.
        entity.setConversationID(cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsShowName(cursor.getInt(offset + 3));
        entity.setShield(cursor.getInt(offset + 4));
        entity.setIsTop(cursor.getInt(offset + 5));
        entity.setChatBg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKickState(cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserRole(cursor.getInt(offset + 11));
        entity.setUserJoinTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserWeight(cursor.getInt(offset + 13));
        entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // This runs after an insert with the rowid SQLite reports.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7247, new Class[]{GroupMember.class, Long.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Example: an entity inserted with a null id receives rowid 7 here, so getKey then returns
        // 7 and later updates or deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override

    public Long getKey(GroupMember entity) {
        // Entities that are not yet stored, and a null entity, both yield a null key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7248, new Class[]{GroupMember.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean hasKey(GroupMember entity) {
        // Not implemented by this DAO.
        throw new AbstractMethodError();
    }

    /**
     * Returning true allows greenDAO update and refresh operations on GroupMember rows.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
