/*
 * Static helpers for the Shark SQLite database: opening it with a read-only fallback, making sure
 * its directory exists, and naming the file per environment.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;

import java.io.File;

public class DBHelper {

    private static final String STATIC_SHARK_DB = "ctripenglish";

    /**
     * Every open failure is swallowed and shows only as null. With readonly true, a failed
     * read-write open returns null without trying read-only. Otherwise a read-only open is tried,
     * and null comes back if that also fails.
     */
    public static SQLiteDatabase openDatabaseSafely(String path, boolean readonly, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(path, cursorFactory, SQLiteDatabase.OPEN_READWRITE, errorHandler);
        } catch (Throwable e) {
        }
        if (db != null) {
            return db;
        }
        if (readonly) {
            return db;
        }
        Log.i("IBU_DB", "couldn't open db " + path + " for writing ,try read-only");
        try {
            db = SQLiteDatabase.openDatabase(path, cursorFactory, SQLiteDatabase.OPEN_READONLY, errorHandler);
        } catch (Throwable e) {
        }
        if (db == null) {
            Log.i("IBU_DB", "couldn't open db " + path + " for reading and writing !");
        }
        return db;
    }

    public static boolean ensureDatabaseDir(Context context, String dbName) {
        File databaseFile = context.getDatabasePath(dbName);
        File databaseDir = databaseFile.getParentFile();

        // False means the directory is missing and mkdirs could not create it.
        return databaseDir.exists() || databaseDir.mkdirs();
    }

    public static String getSharkDBName() {
        // Example: a suffix of "_uat" gives "ctripenglish_uat.db".
        return DBHelper.STATIC_SHARK_DB + Shark.getConfiguration().getNameSuffixForEnv() + ".db";
    }


}
