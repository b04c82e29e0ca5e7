/*
 * Defines the site database schema, version 1, with a currency table and a locale table. It
 * registers both DAO classes so sessions can build DAOs from their configs. The nested OpenHelper
 * creates the tables on first open. A schema version change drops and recreates every table, so
 * stored site data is lost on upgrade.
 */
package com.ctrip.ibu.localization.site.dao;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SiteDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value routes existing databases through onUpgrade, which deletes all rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IBUCurrencyDao.createTable(db, ifNotExists);
        IBULocaleDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        IBUCurrencyDao.dropTable(db, ifExists);
        IBULocaleDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database with a null cursor factory and error handler, and returns a session whose
     * identity scope caches entities.
     */
    public static SiteDaoSession newDevSession(Context context, String name) {
        Database db = new SiteDaoMaster.OpenHelper(context, name).getWritableDb();
        SiteDaoMaster daoMaster = new SiteDaoMaster(db);
        return daoMaster.newSession();
    }

    public SiteDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in IBUStandardDatabase so greenDAO works through the Database
        // interface.
        this(new IBUStandardDatabase(db));
    }

    public SiteDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Sessions look up these registered configs by DAO class. A DAO that is not registered
        // here makes SiteDaoSession's lookup return null.
        registerDaoClass(IBUCurrencyDao.class);
        registerDaoClass(IBULocaleDao.class);
    }

    @Override
    public SiteDaoSession newSession() {
        // The no-argument form uses Session scope, so loaded entities are cached per session.
        return new SiteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SiteDaoSession newSession(IdentityScopeType type) {
        return new SiteDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}
     */
    public static class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            this(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, SCHEMA_VERSION, errorHandler);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates missing tables. Recreating without IF NOT
            // EXISTS works because the tables were just removed.
            dropAllTables(db, true);
            onCreate(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            super.onCreate(db);
        }

        @Override
        public void onCreate(Database db) {
            // With false, CREATE TABLE fails if a table already exists, so this is meant for a
            // fresh file.
            createAllTables(db, false);
        }
    }

}
