// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.dao.DaoMaster (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the IM database (greenDAO, written in the generator's style): schema and sessions. */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the base class and to SQLiteOpenHelper. Raising it makes SQLiteOpenHelper
     * call onUpgrade on an existing database, and OpenHelper leaves that step to subclasses.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates the eight tables in this order. With ifNotExists true, tables that already exist are
     * left untouched and only missing ones are created.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactInfoDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SyncFlagDao.createTable(db, ifNotExists);
        ThreadDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops all eight tables with their data. With ifExists false, the first missing table makes
     * the call fail partway, after the tables before it are already gone.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactInfoDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SyncFlagDao.dropTable(db, ifExists);
        ThreadDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase so both constructors reach the
     * same setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass builds a DaoConfig for that class into daoConfigMap. DaoSession looks
     * up a config for every DAO it creates, so each DAO class must be registered here before a
     * session can be made.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactInfoDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass((Class) SyncFlagDao.class);
        registerDaoClass((Class) ThreadDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    /**
     * Sessions made this way use the Session identity scope, so within one session the same row
     * loads as the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates all tables on first use; subclasses migrate on upgrade. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Passes false because onCreate runs only for a new database that has no tables yet.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(new StandardDatabase(db), false);
        }
    }
}
