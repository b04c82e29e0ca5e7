/*
 * Hands out lazily created greenDAO sessions for two databases: the shark database, opened
 * directly with a corruption handler, and the site database "i18n-db", opened through
 * SiteDaoMaster.OpenHelper. Each session is built at most once under its own lock, so the two
 * databases can be opened in parallel. The release methods clear the cached field so the next
 * obtain call builds a fresh session.
 */
package com.ctrip.ibu.localization.site.dao;

import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.dbcore.IBUSharkDatabaseErrorHandler;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SessionManager {
    private static SharkDaoSession sharkDaoSession;
    private static SiteDaoSession siteDaoSession;
    private static final String I18N_DB = "i18n-db";
    private static final Object SHARK_LOCK = new Object();
    private static final Object SITE_LOCK = new Object();

    public static SharkDaoSession obtainSharkDaoSession(Context context) {
        synchronized (SHARK_LOCK) {
            if (sharkDaoSession == null) {
                // The same handler serves the first open and the retry, and it is given the shark
                // lock object.
                IBUSharkDatabaseErrorHandler errorHandler = new IBUSharkDatabaseErrorHandler(SHARK_LOCK);
                try {
                    // The path comes from Shark's context, not the context parameter. These flags
                    // open read-write without CREATE_IF_NECESSARY, so the file must already exist.
                    SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(
                            Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString(),
                            null, SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);

                    // IdentityScopeType.None means entities are not cached, so each load builds
                    // new objects.
                    sharkDaoSession = new SharkDaoMaster(sqLiteDatabase).newSession(IdentityScopeType.None);
                    Log.d("SharkDB", "get writable database success");
                } catch (Exception e) {
                    Shark.getConfiguration().getLog().trace("key.shark.db.getwritable.error", null);
                    Log.e("SharkDB", "get writable database error");
                    // The corruption handler runs before the one retry. If the retry throws too,
                    // the exception leaves this method and the field stays null.
                    errorHandler.handleCorruption(null);

                    SQLiteDatabase retry = SQLiteDatabase.openDatabase(
                            Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString(),
                            null, SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);

                    sharkDaoSession = new SharkDaoMaster(retry).newSession(IdentityScopeType.None);
                    Shark.getConfiguration().getLog().trace("key.shark.db.getwritable.retry.success", null);
                    Log.i("SharkDB", "get writable db retry after db corrupted success");
                }
            }
            return sharkDaoSession;
        }
    }

    public static SiteDaoSession obtainSiteDaoSession(Context context) {
        synchronized (SITE_LOCK) {
            if (siteDaoSession == null) {
                // This database is created on demand by the helper, using the caller's context and
                // Android's default error handler.
                SiteDaoMaster.OpenHelper helper = new SiteDaoMaster.OpenHelper(
                        context, I18N_DB, null, new DefaultDatabaseErrorHandler());
                siteDaoSession = new SiteDaoMaster(helper.getWritableDatabase()).newSession(IdentityScopeType.None);
            }
            return siteDaoSession;
        }
    }

    /**
     * Takes no lock and does not close the database; it only drops the cached session.
     */
    public static void releaseSharkSession() {
        sharkDaoSession = null;
    }

    public static void releaseSiteSession() {
        siteDaoSession = null;
    }
}
