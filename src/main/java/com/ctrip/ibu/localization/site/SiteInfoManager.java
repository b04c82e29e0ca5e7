/*
 * Loads the site's locale and currency lists from a bundled JSON asset and writes them to the
 * database through the locale and currency managers. initSiteInfo chooses one check, in order: a
 * changed stored app version, then the JSON timestamp, then a hash of the re-serialized JSON. It
 * writes the list data only when that check finds a difference. Each check's marker goes to
 * SiteSPUtil only after the update reports success, so a failed write is tried again on the next
 * call. Every public method is synchronized on the single shared instance, so updates never
 * overlap.
 */
package com.ctrip.ibu.localization.site;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.SiteInfo;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 站点信息管理类，可通过 JSON 初始化
 */
public class SiteInfoManager {
    /**
     * Asset name read by getDefaultSiteInfoFromLocal through the Shark context's AssetManager.
     */
    private static final String SharkSiteInfoDefaultJSONPath = "sharkSiteInfo.json";

    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final SiteInfoManager INSTANCE = new SiteInfoManager();

    public static SiteInfoManager getInstance() {
        return INSTANCE;
    }

    private SiteInfoManager() {

    }

    /**
     * 初始化站点
     * <p>
     * 1. AppVersion 变更则直接更新
     * 2. 有 Timestamp 配置则对比时间戳，否则对比 JSON Hashcode
     *
     * @return 初始化站点信息结果
     */
    public synchronized SiteInfoUpdateResult initSiteInfo() {
        // Null here means the asset could not be opened or read, or the parser produced nothing.
        SiteInfo siteInfo = getDefaultSiteInfoFromLocal();
        if (siteInfo == null) {
            throw new IllegalStateException("Please make sure you have a valid shark site info json file!");
        }
        //app变化总会更新, 前提是已记录过旧版本
        String oldAppVersion = SiteSPUtil.getAppVersion(Shark.getContext());
        // An empty stored version skips this branch, so a first run falls through to the timestamp
        // or hash check. Within this method the version is written only here, after a successful
        // update.
        if (!TextUtils.isEmpty(oldAppVersion) && !oldAppVersion.equals(Shark.getConfiguration().getAppVersion())) {
            //app version got changed
            SiteInfoUpdateResult result = updateSiteInfo(siteInfo);
            // Leaving the old version stored on failure keeps the versions different, so the next
            // call takes this branch again.
            if (result.isSuccess()) {
                SiteSPUtil.setAppVersion(Shark.getContext(), Shark.getConfiguration().getAppVersion());
            }
            result.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.APP_VERSION);
            return result;
        }

        //app version unchanged. use siteinfo timestamp
        long newTimestamp = siteInfo.getTimestamp();
        // A timestamp of 0 or less counts as not configured, and the hash comparison below is used
        // instead.
        if (newTimestamp > 0) {
            //使用时间戳检测
            final long oldTimestamp = SiteSPUtil.getSiteInfoTimestamp(Shark.getContext());
            // -1 means no timestamp has been stored. For example, stored 100 and JSON 100 returns
            // the unchanged result without touching the database, while stored 90 runs the update
            // and then stores 100.
            if (oldTimestamp > -1 && oldTimestamp == newTimestamp) {
                return SiteInfoUpdateResult.Companion.getUnChangeTimestampResult();
            }

            SiteInfoUpdateResult siteInfoUpdateResult = updateSiteInfo(siteInfo);
            if (siteInfoUpdateResult.isSuccess()) {
                SiteSPUtil.setSiteInfoTimestamp(Shark.getContext(), newTimestamp);
            }

            siteInfoUpdateResult.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.TIMESTAMP);
            return siteInfoUpdateResult;
        }

        //无时间戳配置下则对比 hashcode
        final int newHashCode = LocalizationJsonUtil.toJson(siteInfo, true).hashCode();
        final int oldHashCode = SiteSPUtil.getSiteInfoHashCode(Shark.getContext());
        // -1 means no hash has been stored yet. Equal hashes skip the database write entirely.
        if (oldHashCode != -1 && oldHashCode == newHashCode) {
            return SiteInfoUpdateResult.Companion.getUnChangeHashCodeResult();
        }

        SiteInfoUpdateResult updateResult = updateSiteInfo(siteInfo);
        if (updateResult.isSuccess()) {
            SiteSPUtil.setSiteInfoHashCode(Shark.getContext(), newHashCode);
        }

        updateResult.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.HASHCODE);
        return updateResult;
    }

    /**
     * 通过 siteInfoJSON 更新站点信息。注:传入 json 不能为空
     *
     * @param siteInfoJSON 站点 JSON
     * @return 更新站点信息结果
     */
    public synchronized SiteInfoUpdateResult updateSiteInfo(String siteInfoJSON) {
        // Parse failure surfaces as IllegalArgumentException rather than a failed result.
        SiteInfo siteInfo = LocalizationJsonUtil.fromJson(siteInfoJSON, SiteInfo.class);
        if (siteInfo == null) {
            throw new IllegalArgumentException("Please make sure you have a valid shark site info json!");
        }

        return updateSiteInfo(siteInfo);
    }

    /**
     * 通过 SiteInfo 更新站点信息
     *
     * @param siteInfo 站点信息
     * @return 更新站点信息结果
     */
    public synchronized SiteInfoUpdateResult updateSiteInfo(SiteInfo siteInfo) {
        // Both flags start false, so a list that is absent or empty is reported as not updated.
        SiteInfoUpdateResult result = new SiteInfoUpdateResult();
        // 语言 List
        final List<IBULocale> latestSiteLocales = siteInfo.getLocaleList();
        // 货币 List
        final List<IBUCurrency> latestSiteCurrencies = siteInfo.getCurrencyList();
        boolean isLocaleUpdateSuccess = false;
        boolean isCurrencyUpdateSuccess = false;
        // A null or empty locale list leaves the stored locales as they are.
        if (latestSiteLocales != null && !latestSiteLocales.isEmpty()) {
            // 更新数据库中语言信息
            isLocaleUpdateSuccess = IBULocaleManager.getInstance().saveLocalesInDB(latestSiteLocales);
        }

        if (latestSiteCurrencies != null && !latestSiteCurrencies.isEmpty()) {
            // 更新数据库中货币信息
            isCurrencyUpdateSuccess = IBUCurrencyManager.getInstance().saveCurrencyListInDB(latestSiteCurrencies);
            // Listeners are told about currency changes only after the save succeeds, and they
            // receive the new list.
            if (isCurrencyUpdateSuccess) {
                // 通知货币数据变更
                IBUCurrencyManager.getInstance().onCurrencyDataChanged(latestSiteCurrencies);
            }
        }
        // 记录结果
        result.setLocaleUpdateResult(isLocaleUpdateSuccess);
        result.setCurrencyUpdateResult(isCurrencyUpdateSuccess);

        return result;
    }

    /**
     * Returns null instead of throwing when the asset is missing or cannot be read. The failure is
     * logged under the given key.
     */
    private static SiteInfo getDefaultSiteInfoFromLocal() {
        SiteInfo localSiteInfo = null;
        InputStream fis = null;
        BufferedReader br = null;
        try {
            fis = Shark.getContext().getAssets().open(SharkSiteInfoDefaultJSONPath);
            // The asset bytes are decoded as UTF-8 before JSON parsing.
            br = new BufferedReader(new InputStreamReader(fis, "utf-8"));
            localSiteInfo = LocalizationJsonUtil.fromJson(br, SiteInfo.class);
        } catch (IOException e) {
            Shark.getConfiguration().getLog().boom("ibu.l10n.cargo.local.site.json.failed", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (br != null) {
                    fis.close();
                }
            } catch (Exception e1) {
            }
        }

        return localSiteInfo;
    }
}
