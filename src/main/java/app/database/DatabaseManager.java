/*
 * Keeps one process-wide greenDAO chat database. setup creates the open helper for a named
 * database file, and getSession or openSession then lazily build a session on its writable
 * database and reuse it until it is dropped. setup must run before any session is requested,
 * otherwise ensureReady throws. close clears the sessions and closes the helper, and setup calls
 * close itself when it switches to another file. Each method first asks PatchProxy, and when that
 * reports isSupported the proxied result replaces the method body. The nested helper drops and
 * recreates every table, and clears shared preferences, when the schema version goes up.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dao.ChatDaoMaster;
import app.dao.ChatDaoSession;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class DatabaseManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by the synchronized getInstance, so callers share one manager.
     */
    private static DatabaseManager instance;
    /**
     * Set together with dbFile in setup; dbFile lets setup tell whether the requested name
     * resolves to the file that is already open.
     */
    private ChatDaoMaster.ChatOpenHelper openHelper;
    private File dbFile;
    private ChatDaoSession cachedSession;
    /**
     * Session handed out by openSession; null before first use, after close, or once ensureReady
     * finds its database closed.
     */
    private ChatDaoSession session;

    private DatabaseManager() {
    }

    public synchronized static DatabaseManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4502, new Class[0]);
        if (proxyResult.isSupported) {
            return (DatabaseManager)proxyResult.result;
        } else {
            if (instance == null) {
                instance = new DatabaseManager();
            }

            return instance;
        }
    }

    /**
     * Any previous sessions and helper are closed first, so setup can be called again to switch
     * databases; setup for the file already open keeps it. A null context throws.
     */
    public synchronized void setup(Context context, String dbName) {
        if (!PatchProxy.proxy(new Object[]{context, dbName}, this, changeQuickRedirect, false, 4503, new Class[]{Context.class, String.class}).isSupported) {
            if (context == null) {
                throw new RuntimeException("data base setup failed; context is null");
            } else if (this.openHelper == null || !context.getDatabasePath(dbName).equals(this.dbFile)) {
                // Closing first releases the previous file's sessions and helper before these
                // fields are overwritten, so they are not left open.
                this.close();
                this.dbFile = context.getDatabasePath(dbName);
                // Building the helper does not open the database; getWritableDatabase in
                // openSession does that on first use.
                this.openHelper = new DatabaseManager.DatabaseOpenHelper2(context, dbName, null);
            }
        }
    }

    public synchronized void close() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4504, new Class[0]).isSupported) {
            // Sessions are cleared before the helper closes, so their identity caches no longer
            // hold entities from the database being closed.
            if (this.cachedSession != null) {
                this.cachedSession.clear();
                this.cachedSession = null;
            }

            if (this.session != null) {
                this.session.clear();
                this.session = null;
            }

            if (this.openHelper != null) {
                this.openHelper.close();
                this.openHelper = null;
            }

        }
    }

    private void ensureReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0]).isSupported) {
            if (this.openHelper == null) {
                throw new RuntimeException("data base not ready; openHelper is null");
            } else {
                // A session whose database was closed elsewhere is discarded, so openSession
                // builds a new one instead of returning a dead connection.
                if (this.session != null && (this.session.getDatabase() == null || !this.session.getDatabase().isOpen())) {
                    this.session = null;
                }

            }
        }
    }

    public synchronized ChatDaoSession getSession() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0]);
        // Same result as openSession, apart from its own PatchProxy check.
        return proxyResult.isSupported ? (ChatDaoSession)proxyResult.result : this.openSession();
    }

    public synchronized ChatDaoSession openSession() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4507, new Class[0]);
        if (proxyResult.isSupported) {
            return (ChatDaoSession)proxyResult.result;
        } else {
            // Throws when setup has not run or close was called since.
            this.ensureReady();
            if (this.session == null) {
                // Opening the writable database creates or upgrades the schema as needed, which is
                // where onUpgrade below runs.
                SQLiteDatabase writableDatabase = this.openHelper.getWritableDatabase();
                ChatDaoMaster master = new ChatDaoMaster(writableDatabase);
                this.session = master.createDefaultSession();
            }

            return this.session;
        }
    }

    public static class DatabaseOpenHelper2 extends ChatDaoMaster.ChatOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DatabaseOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Object[] paramsArray = new Object[]{db, new Integer(oldVersion), new Integer(newVersion)};
            // Acts only on an upgrade to a higher version: going from 3 to 4 clears the app's
            // shared preferences, drops every table that exists and recreates the schema through
            // onCreate, so existing rows do not survive.
            if (!PatchProxy.proxy(paramsArray, this, changeQuickRedirect, false, 4508, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}).isSupported) {
                StringBuilder upgradeMessage = (new StringBuilder()).append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
                if (newVersion > oldVersion) {
                    SharedPreferencesUtils.clear(ContextHolder.getContext());
                    ChatDaoMaster.dropAllTables(db, true);
                    this.onCreate(db);
                }
            }
        }
    }
}
