/*
 * Keeps one process-wide DatabaseManager that holds a greenDAO open helper and a cached
 * DaoSession. setupDatabase must run before either open method, which otherwise throw. Sessions
 * are built over the connection taken from app.database.DatabaseManager, and the cached session is
 * rebuilt whenever that connection changes. All instance methods except the private check are
 * synchronized on the instance.
 */
package com.ctrip.implus.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ctrip.implus.lib.database.model.DaoMaster;
import com.ctrip.implus.lib.database.model.DaoSession;

public class DatabaseManager  {


    private static DatabaseManager databaseManager;

    public static synchronized DatabaseManager getInstance() {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager();
        }
        return databaseManager;
    }

    private DatabaseManager() {

    }

    private DaoMaster.CustomerOpenHelper openHelper;
    private DaoSession readableSession;
    private DaoSession writeableSession;

    /**
     * A null context throws before any state changes; otherwise prior sessions and the helper are
     * closed first, so a second call switches databases.
     */
    public synchronized void setupDatabase(Context context, String databaseName) {

        if(context == null) {
            throw new RuntimeException("data base setup failed; context is null");
        }


        shutdownDatabase();


        openHelper = new DaoMaster.CustomerOpenHelper(context, databaseName, null);
    }

    /**
     * Clears each session's cache before closing the helper; fields already null are skipped.
     */
    public synchronized void shutdownDatabase() {


        if(readableSession != null) {
            readableSession.clear();
            readableSession = null;
        }

        if(writeableSession != null) {
            writeableSession.clear();
            writeableSession = null;
        }

        if(openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * Throws when setupDatabase has not run, or shutdownDatabase ran after it.
     */
    private void isReady() {
        if(openHelper == null) {
            throw new RuntimeException("data base not ready; openHelper is null");
        }
    }

    // Reads share the single writable session.
    public synchronized DaoSession openReadableDB() {

        return openWriteableDB();
    }


    public synchronized DaoSession openWriteableDB() {
        isReady();

        // the app layer's connection to the account's file (DorleVioSdkFacade opens it first)
        org.greenrobot.greendao.database.Database db = app.database.DatabaseManager.getInstance().getSession().getDatabase();
        // Created once, then reused until shutdownDatabase drops it or the app layer reopens the file.
        if(writeableSession == null || writeableSession.getDatabase() != db) {
            DaoMaster daoMaster = new DaoMaster(db);
            writeableSession = daoMaster.newSession();
        }
        return writeableSession;
    }

}
