/*
 * Recovers from a corrupted Shark database. It resets the stored database version, deletes the
 * broken file, releases the DAO session and re-runs the transfer to rebuild the file. All of this
 * runs under a lock the caller passes in, so work that shares that lock cannot interleave with
 * recovery. Any exception is logged and swallowed, which leaves recovery partly done.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.site.dao.SessionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IBUSharkDatabaseErrorHandler implements DatabaseErrorHandler {

    private DefaultDatabaseErrorHandler defaultDatabaseErrorHandler;
    private final Object mLock;

    public IBUSharkDatabaseErrorHandler(Object lock) {
        defaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();
        mLock = lock;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        handleCorruption(dbObj);
    }

    /**
     * Public so recovery can also be started outside SQLite's callback; pass null when no open
     * database object exists.
     */
    public void handleCorruption(SQLiteDatabase dbObj) {
        synchronized (mLock) {
            try {
                Map<String, Object> unreadableMap = new HashMap<>();

                //set db version to default value
                Context context = Shark.getContext();
                SharedPreferences sharedPreferences = context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE);
                // apply writes to memory at once and to disk in the background, so later reads in
                // this process already see version 1.
                sharedPreferences.edit()
                        .putInt("shark_db_version", 1)
                        .apply();

                Shark.getConfiguration().getLog().trace("key.database.corruption.error", unreadableMap);
                Log.d("SharkDB", "database corrupted!");

                //delete corruption database
                if (dbObj != null) {
                    // With an open object, the platform's default handler deletes its files.
                    // Without one, the path is rebuilt from the current Shark database name.
                    defaultDatabaseErrorHandler.onCorruption(dbObj);
                } else {
                    deleteDatabaseFile(Shark.getContext().getDatabasePath(DBHelper.getSharkDBName()).toString());
                }

                //release dao session
                SessionManager.releaseSharkSession();

                //create new database and data transfer
                I18nDBTransfer.transfer(Shark.getContext(), DBHelper.getSharkDBName(), DBVersionConfig.getVersionConfig().getLatestVersion());

                // Reached only when every step above returned without throwing.
                Shark.getConfiguration().getLog().trace("key.database.corruption.transfer.retry.success", unreadableMap);
                Log.i("SharkDB", "retry transfer shark after corrupted success");
            } catch (Exception e) {
                Log.e("SharkDB", e.getMessage(), e);
            }
        }
    }

    private void deleteDatabaseFile(String fileName) {
        // In-memory and blank names have no file to delete.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }
        Log.e("SharkDB", "deleting the database file: " + fileName);
        try {
            // deleteDatabase also removes the journal, WAL and shm files next to the database.
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            Log.w("SharkDB", "delete failed: " + e.getMessage());
        }
    }
}
