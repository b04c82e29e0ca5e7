// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session of the translation database (greenDAO, written in the generator's style). */
public class SharkDaoSession extends AbstractDaoSession {

    private final AppLocalesDao appLocalesDao;
    private final ModuleUpdateDao moduleUpdateDao;
    private final MultiLanguageDao multiLanguageDao;

    /**
     * Clones the master's config so each session gets its own identity scope of the given type.
     * The class must have been registered in SharkDaoMaster, or map.get returns null and clone
     * throws.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<?> cls, IdentityScopeType type) {
        DaoConfig c = map.get(cls).clone();
        c.initIdentityScope(type);
        return c;
    }

    /**
     * Builds each DAO from its own cloned config, then registers it by entity class.
     */
    public SharkDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        appLocalesDao = new AppLocalesDao(config(map, AppLocalesDao.class, type), this);
        moduleUpdateDao = new ModuleUpdateDao(config(map, ModuleUpdateDao.class, type), this);
        multiLanguageDao = new MultiLanguageDao(config(map, MultiLanguageDao.class, type), this);
        // Links each entity class to its DAO, so session-level calls given an entity object find
        // the right table.
        registerDao(AppLocales.class, appLocalesDao);
        registerDao(ModuleUpdate.class, moduleUpdateDao);
        registerDao(MultiLanguage.class, multiLanguageDao);
    }

    /**
     * These getters return the same three DAO instances built in the constructor for the whole
     * life of the session.
     */
    public AppLocalesDao getAppLocalesDao() { return appLocalesDao; }
    public ModuleUpdateDao getModuleUpdateDao() { return moduleUpdateDao; }
    public MultiLanguageDao getMultiLanguageDao() { return multiLanguageDao; }
}
