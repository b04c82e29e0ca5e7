/*
 * Reads and stores currency rows through a DAO taken fresh from the site session manager on each
 * call. Reads are plain queries. A write replaces the whole table inside one transaction. A failed
 * write is retried once, and each failure is reported with its attempt number.
 */
package com.ctrip.ibu.localization.site.service;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.IBUCurrencyDao;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class IBUCurrencyService {

    /**
     * Compares code with the Name property. If several rows match, the first row returned wins; if
     * none match, the result is null.
     */
    public IBUCurrency queryCurrencyByCode(String code) {
        List<IBUCurrency> currencyList = getDao().queryBuilder()
            .where(IBUCurrencyDao.Properties.Name.eq(code))
            .build().list();
        if (currencyList != null && !currencyList.isEmpty()) {
            return currencyList.get(0);
        }
        return null;
    }

    public List<IBUCurrency> queryAllCurrency() {
        List<IBUCurrency> currencyList = getDao().queryBuilder().list();
        return currencyList;
    }

    /**
     * Starts at attempt 0, so one retry at attempt 1 is possible.
     */
    public boolean insertCurrencyList(List<IBUCurrency> list) {
        return insertCurrencyList(list, 0);
    }

    /**
     * Every existing row is deleted and the new list inserted inside one transaction. If anything
     * throws, the transaction ends without being marked successful, so the old rows remain. The
     * catch ends that transaction before recursing, so the retry opens its own. The retry's result
     * becomes this call's result. A null list fails inside the try like any other error.
     */
    private boolean insertCurrencyList(List<IBUCurrency> list, int retry_count) {
        boolean isSuccess = true;
        Database db = null;
        try {
            IBUCurrencyDao dao = getDao();
            db = dao.getDatabase();
            db.beginTransaction();
            //删除历史数据
            List<IBUCurrency> currencyList = dao.queryBuilder().list();
            if (currencyList != null && !currencyList.isEmpty()) {
                for (IBUCurrency currency : currencyList) {
                    dao.delete(currency);
                }
                currencyList.clear();
            }
            for (IBUCurrency currency : list) {
                dao.insert(currency);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("retryCount", retry_count);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.currency.insert.db.fail", e, data);
            if (null != db && db.inTransaction()) {
                db.endTransaction();
            }
            isSuccess = false;
            if (retry_count < 1) {
                isSuccess = insertCurrencyList(list, retry_count + 1);
            }
        } finally {
            // On the success path this commits the transaction, because it was marked successful.
            // The inTransaction check avoids ending it a second time after the catch has already
            // done so.
            if (null != db && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return isSuccess;
    }

    private IBUCurrencyDao getDao() {
        return SessionManager.obtainSiteDaoSession(Shark.getContext()).getIBUCurrencyDao();
    }
}
