/*
 * Holds one DAO each for the currency and locale entities on a shared database. Each DAO gets its
 * own copy of the master's config with the requested identity scope. Mapping the entity classes to
 * their DAOs lets generic session operations find the right DAO.
 */
package com.ctrip.ibu.localization.site.dao;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SiteDaoSession extends AbstractDaoSession {

    private final DaoConfig iBUCurrencyDaoConfig;
    private final DaoConfig iBULocaleDaoConfig;

    private final IBUCurrencyDao iBUCurrencyDao;
    private final IBULocaleDao iBULocaleDao;

    public SiteDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope from being shared with the master's map or
        // with other sessions.
        iBUCurrencyDaoConfig = daoConfigMap.get(IBUCurrencyDao.class).clone();
        iBUCurrencyDaoConfig.initIdentityScope(type);

        iBULocaleDaoConfig = daoConfigMap.get(IBULocaleDao.class).clone();
        iBULocaleDaoConfig.initIdentityScope(type);

        iBUCurrencyDao = new IBUCurrencyDao(iBUCurrencyDaoConfig, this);
        iBULocaleDao = new IBULocaleDao(iBULocaleDaoConfig, this);

        // Lets the session's generic insert, load and delete calls find the DAO by entity class.
        registerDao(IBUCurrency.class, iBUCurrencyDao);
        registerDao(IBULocale.class, iBULocaleDao);
    }

    /**
     * Empties the entity caches of both DAOs, so later loads read from the database again.
     */
    public void clear() {
        iBUCurrencyDaoConfig.clearIdentityScope();
        iBULocaleDaoConfig.clearIdentityScope();
    }

    public IBUCurrencyDao getIBUCurrencyDao() {
        return iBUCurrencyDao;
    }

    public IBULocaleDao getIBULocaleDao() {
        return iBULocaleDao;
    }

}
