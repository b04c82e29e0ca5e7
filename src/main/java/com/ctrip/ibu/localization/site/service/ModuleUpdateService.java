/*
 * Records and reads per-locale version strings in the module update table of the shark database
 * session. Locales pass through wrapLocaleToSharkLang on both write and lookup, so both sides use
 * the same key. getLocaleVersionSafe wraps the lookup with recovery. On an SQLException it resets
 * the stored database version, releases the session, reruns the database transfer and looks up
 * again.
 */
package com.ctrip.ibu.localization.site.service;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import java.util.HashMap;
import java.util.List;

public class ModuleUpdateService {


    /**
     * Counts recovery attempts across all calls on this instance and is never reset. Starting at
     * 1, only the first SQLException in the instance's lifetime triggers recovery; later ones
     * return null.
     */
    private int retry_count = 1;

    /**
     * A row is built from the normalised locale and the version, then written with
     * insert-or-replace in its own transaction. Any exception is logged, reported with the locale,
     * and turned into false.
     */
    public boolean updateLocaleVersion(String locale, String version) {
        boolean isSuccess = true;
        try {
            ModuleUpdate moduleUpdate = new ModuleUpdate();
            moduleUpdate.setLocaleName(LocaleUtil.wrapLocaleToSharkLang(locale));
            moduleUpdate.setLocaleVersion(version);

            ModuleUpdateDao moduleUpdateDao = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao();
            moduleUpdateDao.insertOrReplaceInTx(moduleUpdate);
        } catch (Exception exception) {
            Log.e("ModuleUpdateService", "update locale version fail");
            HashMap<String, Object> data = new HashMap<>();
            data.put("locale", locale);
            Shark.getConfiguration().getLog().report("ibu.l10n.site.locale.version.update.fail", exception, data);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns every stored row without filtering; exceptions reach the caller.
     */
    public List<ModuleUpdate> getAllLocationVersion() {
        ModuleUpdateDao moduleUpdateDao = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao();
        return moduleUpdateDao.queryBuilder().list();
    }

    /**
     * The first matching row's version wins. A locale never stored gets the current time in
     * milliseconds as a string, so repeated calls for it return different values.
     */
    public String getLocaleVersion(String locale) {
        ModuleUpdateDao moduleUpdateDao = SessionManager.obtainSharkDaoSession(Shark.getContext()).getModuleUpdateDao();
        List<ModuleUpdate> moduleUpdateList = moduleUpdateDao.queryBuilder().where(ModuleUpdateDao.Properties.LocaleName.eq(LocaleUtil.wrapLocaleToSharkLang(locale))).build().list();
        if (moduleUpdateList != null && !moduleUpdateList.isEmpty()) {
            return moduleUpdateList.get(0).getLocaleVersion();
        }
        // 未升级过的语言包版本号，直接返回当前时间
        return "" + System.currentTimeMillis();
    }

    /**
     * synchronized keeps the counter check, the recovery steps and the increment from interleaving
     * across threads on this instance. Only SQLException triggers recovery; other exceptions
     * propagate.
     */
    public synchronized String getLocaleVersionSafe(String locale) {
        try {
            return getLocaleVersion(locale);
        } catch (SQLException e) {
            if (retry_count < 2) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("retry_count", "" + retry_count);
                data.put("locale", locale);
                // 第一步先尝试重置SharkDB的version
                try {
                    // The recovery order is: record version 1 in preferences, release the current
                    // session, then transfer to the latest configured version. A failure in these
                    // steps is reported but does not stop the retry below.
                    Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
                            .edit().putInt("shark_db_version", 1).apply();
                    SessionManager.releaseSharkSession();
                    I18nDBTransfer.transfer(Shark.getContext(), DBHelper.getSharkDBName(), DBVersionConfig.getVersionConfig().getLatestVersion());
                    Shark.getConfiguration().getLog().trace("ibu.l10n.site.locale.version.get.fail.retry.success", data);

                } catch (Exception e1) {
                    Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.version.get.fail.retry.fail", e1, data);
                }
                Log.e("ModuleUpdateService", "get locale version fail");
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.version.get.fail", e, data);
                // The counter is raised before recursing. The recursive call then sees 2 and
                // returns null if the lookup fails again, which limits recursion to one level.
                retry_count += 1;
                return getLocaleVersionSafe(locale);
            } else {
                return null;
            }
        }
    }
}
