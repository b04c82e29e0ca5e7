/*
 * Rebuilds a named localization database from scratch. Under the caller's lock it resets that
 * database's stored version to 1.0, reports a corruption event, deletes the file under the app's
 * database directory and runs I18nDBTransfer again. Unlike the error handler, it works from a name
 * alone and never needs an open SQLiteDatabase.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.sqlite.SQLiteDatabase;

import app.locale.pack.SharkLogger;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CorruptionRecovery {
    private final Object lock;

    public CorruptionRecovery(Object lock) {
        this.lock = lock;
    }

    private void deleteDatabaseFile(String fileName) {
        // Skips SQLite's ':memory:' name and blank names, which have no file to delete.
        if (fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }

        SharkLogger.logInfo("shark_log_db_error", "deleting the database file: " + fileName);

        try {
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            SharkLogger.logError("shark_log_db_error", "delete failed: " + e.getMessage());
        }
    }

    /**
     * handles error to self recovery
     *
     * @param databaseName name of database
     */
    public void handleCorruption(String databaseName) {
        synchronized (lock) {
            // Every step sits in one try block, so any exception, including one from the transfer,
            // is logged and swallowed, and the retry event is then not sent.
            try {
                SharkLogger.logWarn("shark_log_db_error", "handle database error, re transfer db");
                Map<String, Object> params = new HashMap<>();
                DBVersionConfig.setCurrentDBVersion(Shark.getContext(), databaseName, 1.0F);
                Shark.getConfiguration().getEventTracker().trackEvent("key.database.corruption.error", params);
                deleteDatabaseFile(Shark.getContext().getDatabasePath(databaseName).toString());
                // The version passed is the increment config's latest version, whatever
                // databaseName is.
                boolean transferResult = I18nDBTransfer.transfer(Shark.getContext(), databaseName, DBVersionConfig.getIncrementDbVersionConfig().getLatestVersion());
                SharkLogger.logInfo("shark_log_db_error", "retry transfer shark after corrupted " + transferResult);
                params.put("result", transferResult);
                Shark.getConfiguration().getEventTracker().trackEvent("key.database.corruption.transfer.retry.success", params);
            } catch (Exception e) {
                SharkLogger.logException("shark_log_db_error", e.getMessage(), e);
            }
        }
    }
}
