/*
 * Builds the greenDAO schema at version 5 for seven DAOs (agents, fast replies, contacts,
 * conversations, group members, messages and sync flags). The constructor registers each DAO
 * class, which puts a template DaoConfig per class into daoConfigMap; newSession hands that map to
 * a DaoSession, which copies each config. The nested open helpers decide how an on-disk file moves
 * between versions: onCreate makes every table, DevOpenHelper drops and recreates them on upgrade,
 * and CustomerOpenHelper only adds missing tables on upgrade and downgrade.
 */
package com.ctrip.implus.lib.database.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import com.ctrip.dorlevio.lib.database.dao.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.database.dao.GroupMemberDao;
import com.ctrip.dorlevio.lib.database.dao.SyncFlagDao;
import com.ctrip.dorlevio.lib.database.dao.AgentDao;
import com.ctrip.dorlevio.lib.database.dao.ContactDao;
import com.ctrip.dorlevio.lib.database.dao.ConversationDao;
import com.ctrip.dorlevio.lib.database.dao.MessageDao;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the helpers and the base master, so changing it triggers onUpgrade or
     * onDowngrade on existing files.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so true lets this run against a file that already holds
        // some of the tables.
        AgentDao.createTable(db, ifNotExists);
        CommonFastReplyDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SyncFlagDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of failing the whole drop.
        AgentDao.dropTable(db, ifExists);
        CommonFastReplyDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SyncFlagDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}. 
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the file writable, which runs onCreate or the dev onUpgrade first, then returns a
        // session with Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }


    /**
     * Wraps the raw Android database in greenDAO's Database interface and delegates to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds one DaoConfig to daoConfigMap; DaoSession looks up every
        // one of these seven classes, so a DAO added to the session must be registered here too.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AgentDao.class);
        registerDaoClass(CommonFastReplyDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SyncFlagDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to turn off entity
     * caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares SCHEMA_VERSION with the version stored in the file to choose
            // onCreate or onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a new file with no tables.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped before onCreate, so all stored rows are lost on any version
            // change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }


    /**
     * The helper DatabaseManager opens each account's database with. An upgrade keeps the stored
     * rows: it only creates the tables that do not exist yet.
     */
    public static class CustomerOpenHelper extends OpenHelper {
        public CustomerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping existing tables");
            // Existing tables keep their rows and columns; only tables absent from the file are
            // created.
            createAllTables(db, true);
        }

        /** The app layer's DAOs (app.dao.ChatDaoMaster, schema 6) keep the same tables in this file: keep them too. */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Android's default onDowngrade throws, so this override lets the helper open a file
            // marked with a higher version; wrap adapts the raw database to greenDAO's interface.
            createAllTables(wrap(db), true);
        }
    }
}
