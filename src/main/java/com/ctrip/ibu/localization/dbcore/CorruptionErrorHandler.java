/*
 * Recovers the English localization database after SQLite reports corruption, serialized on a lock
 * object supplied by the caller so recovery never overlaps other code holding that same lock.
 * Recovery resets the stored increment version to 1, reports a corruption event, removes the
 * broken file and copies the database in again through I18nDBTransfer, then reports the result.
 * SQLite reaches it through onCorruption; handleCorruption can also be called directly with null
 * when no open database object exists.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import app.locale.pack.SharkLogger;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库错误处理类
 */
public class CorruptionErrorHandler implements DatabaseErrorHandler {
    private final Object lock;
    private DefaultDatabaseErrorHandler defaultHandler;

    public CorruptionErrorHandler(Object lock) {
        defaultHandler = new DefaultDatabaseErrorHandler();
        this.lock = lock;
    }

    private void deleteDatabaseFile(String fileName) {
        // ':memory:' is SQLite's in-memory database name and has no file, and a blank name points
        // at no real file, so both are skipped.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }

        SharkLogger.logInfo("shark_log_db_error", "deleting the database file: " + fileName);

        try {
            // SQLiteDatabase.deleteDatabase also removes the journal and related side files; a
            // failure here is only logged, so recovery still goes on to the transfer step.
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            SharkLogger.logError("shark_log_db_error", "delete failed: " + e.getMessage());
        }
    }

    /**
     * handles db error for self recovery
     *
     * @param sqLiteDatabase SQLite db instance
     */
    public void handleCorruption(SQLiteDatabase sqLiteDatabase) {
        synchronized (lock) {
            try {
                SharkLogger.logWarn("shark_log_db_error", "handle database error, re transfer db");
                Map<String, Object> params = new HashMap<>();
                DBVersionConfig.setCurrentIncrementDBVersion(Shark.getContext(), 1);
                Shark.getConfiguration().getEventTracker().trackEvent("key.database.corruption.error", params);
                // With a live database, DefaultDatabaseErrorHandler deletes its files; with null,
                // the English database path is deleted here instead. Either way the transfer below
                // targets the English database name.
                if (sqLiteDatabase != null) {
                    defaultHandler.onCorruption(sqLiteDatabase);
                } else {
                    deleteDatabaseFile(Shark.getContext().getDatabasePath(DatabaseFiles.getEnglishDbName()).toString());
                }
                boolean transferResult = I18nDBTransfer.transfer(Shark.getContext(), DatabaseFiles.getEnglishDbName(), DBVersionConfig.getIncrementDbVersionConfig().getLatestVersion());
                SharkLogger.logInfo("shark_log_db_error", "retry transfer shark after corrupted " + transferResult);
                // params is the same map sent with the first event, now carrying 'result'; this
                // second event is sent only if nothing above threw, since every step shares one
                // try block whose exceptions are just logged.
                params.put("result", transferResult);
                Shark.getConfiguration().getEventTracker().trackEvent("key.database.corruption.transfer.retry.success", params);
            } catch (Exception e) {
                SharkLogger.logException("shark_log_db_error", e.getMessage(), e);
            }
        }
    }

    /**
     * Called when corruption of the database file is detected.
     * <p>
     * <p>The default implementation uses {@link DefaultDatabaseErrorHandler} to
     * recover database.
     *
     * @param sqLiteDatabase The corrupt database object.
     */
    @Override
    public void onCorruption(SQLiteDatabase sqLiteDatabase) {
        handleCorruption(sqLiteDatabase);
    }
}
