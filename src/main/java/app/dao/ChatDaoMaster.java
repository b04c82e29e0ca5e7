/*
 * Builds the greenDAO schema for seven tables and hands out sessions over one database. The static
 * helpers create or drop every table through its DAO, and the constructor registers each DAO class
 * at schema version 6. The session methods then build a ChatDaoSession from the configs that
 * registration produced. ChatOpenHelper creates all tables when Android first creates the database
 * file. Every method except the constructors first asks the Robust PatchProxy whether a patch
 * replaces it, and runs its own body only when none does.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.dorlevio.lib.database.model.AgentDao;
import com.ctrip.dorlevio.lib.database.model.CommonFastReplyDao;
import com.ctrip.dorlevio.lib.database.model.ContactDao;
import com.ctrip.dorlevio.lib.database.model.ConversationDao;
import com.ctrip.dorlevio.lib.database.model.GroupMemberDao;
import com.ctrip.dorlevio.lib.database.model.MessageDao;
import com.ctrip.dorlevio.lib.database.model.SyncFlagDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ChatDaoMaster extends AbstractDaoMaster {
    /**
     * Patch hook read by each PatchProxy call in this class; while it is null those calls report
     * unsupported and the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The boolean travels in the argument array boxed as a Byte of 1 or 0; a supported result
        // means a patch has done the work, so table creation is skipped.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4589, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // The same ifNotExists flag goes unchanged to every DAO, so one call applies a single mode
        // to all seven tables.
        AgentDao.createTable(db, ifNotExists);
        CommonFastReplyDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SyncFlagDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4590, new Class[]{Database.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // The ifExists flag is passed the same way to every DAO's dropTable.
        AgentDao.dropTable(db, ifExists);
        CommonFastReplyDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SyncFlagDao.dropTable(db, ifExists);
    }

    public ChatDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase, so both constructors end
        // in the Database one.
        this(new StandardDatabase(db));
    }

    public ChatDaoMaster(Database db) {
        // Keep this schema version equal to the one ChatOpenHelper passes to Android, because both
        // describe the same table layout.
        super(db, 6);
        // Each registration adds a DaoConfig to daoConfigMap. ChatDaoSession looks up all seven
        // classes there, so a class left out here makes that lookup return null and session
        // creation throw.
        registerDaoClass(AgentDao.class);
        registerDaoClass(CommonFastReplyDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass((Class) GroupMemberDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass((Class) SyncFlagDao.class);
    }

    public ChatDaoSession createDefaultSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4592, new Class[0]);
        // The Session identity scope caches loaded entities by key, so the same session returns
        // the same object for the same row.
        return proxy.isSupported ? (ChatDaoSession) proxy.result : new ChatDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public ChatDaoSession createSessionWithScope(IdentityScopeType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4593, new Class[]{IdentityScopeType.class});
        return proxy.isSupported ? (ChatDaoSession) proxy.result : new ChatDaoSession(this.db, type, this.daoConfigMap);
    }

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identityScopeType}, this, changeQuickRedirect, false, 4594, new Class[]{IdentityScopeType.class});
        // The greenDAO overrides only delegate, so callers that use the base API still get a
        // ChatDaoSession.
        return proxy.isSupported ? (AbstractDaoSession) proxy.result : createSessionWithScope(identityScopeType);
    }

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public AbstractDaoSession newSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595, new Class[0]);
        return proxy.isSupported ? (AbstractDaoSession) proxy.result : createDefaultSession();
    }

    public static abstract class ChatOpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Android compares this version with the one stored in the file to decide between
            // creating and upgrading.
            super(context, name, factory, 6);
        }

        @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
        public void onCreate(Database db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 4597, new Class[]{Database.class}).isSupported) {
                return;
            }
            // Android calls onCreate only for a brand-new database file, so no tables exist yet
            // and ifNotExists is false.
            ChatDaoMaster.createAllTables(db, false);
        }
    }
}
