// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.sqlite.SQLiteDatabase;

import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the translation database (greenDAO, written in the generator's style). */
public class SharkDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to AbstractDaoMaster as the schema version of the databases it opens.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the three tables and their indexes; with ifNotExists true, tables that already exist
     * are left alone.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppLocalesDao.createTable(db, ifNotExists);
        ModuleUpdateDao.createTable(db, ifNotExists);
        MultiLanguageDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppLocalesDao.dropTable(db, ifExists);
        ModuleUpdateDao.dropTable(db, ifExists);
        MultiLanguageDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in IBUStandardDatabase so the constructor below, which takes
     * greenDAO's Database, can be used.
     */
    public SharkDaoMaster(SQLiteDatabase db) {
        this(new IBUStandardDatabase(db));
    }

    /**
     * Registers the three DAO classes, which fills daoConfigMap; SharkDaoSession looks each of
     * them up in that map, so a DAO added there must also be registered here.
     */
    public SharkDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppLocalesDao.class);
        registerDaoClass(ModuleUpdateDao.class);
        registerDaoClass(MultiLanguageDao.class);
    }

    @Override
    public SharkDaoSession newSession() {
        // Without an argument, sessions use IdentityScopeType.Session, so loading the same row
        // twice in one session gives back the same object.
        return new SharkDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SharkDaoSession newSession(IdentityScopeType type) {
        return new SharkDaoSession(db, type, daoConfigMap);
    }
}
