/*
 * Wraps three SharedPreferences files. "site" holds the cached site-info app version, timestamp
 * and hash. "ctrip.store.main" holds the selected locale and currency, plus older locale and
 * currency entries stored as JSON. "UserLocale" holds the country code. A missing key gives an
 * empty string, 0, or null for the JSON entries; writes use apply, which updates the in-memory
 * copy at once and saves to disk later.
 */
package com.ctrip.ibu.localization.site.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.ctrip.ibu.localization.site.model.IBUCurrency
import com.ctrip.ibu.localization.site.model.IBULocale
import com.ctrip.ibu.localization.util.LocalizationJsonUtil

import kotlin.jvm.JvmStatic

/**
 * SP操作类
 */
object SiteSPUtil {

    /**
     * File used only by the app version, timestamp and hash methods; locale and currency live in
     * the main store file.
     */
    private const val SITE_SP_FILE_NAME = "site"

    //-----------------------------------读取缓存-----------------------------------
    //缓存相关的key
    private const val SITE_SP_SITE_INFO_APP_VERSION_KEY = "key.site.info.app.version"
    private const val SITE_SP_SITE_INFO_TIMESTAMP_KEY = "key.site.info.timestamp"
    private const val SITE_SP_SITE_INFO_HASH_KEY = "key.site.info.hash.code"
    private const val SITE_SP_SELECT_LOCALE_KEY = "K_Selected_Language"
    /**
     * Legacy key whose value is a JSON IBULocale; it is only read here.
     */
    private const val SITE_SP_OLD_LOCALE_KEY = "K_Language"
    /**
     * Legacy key holding a JSON IBUCurrency; it is separate from the plain code kept under
     * selected_currency.
     */
    private const val CACHE_KEY = "current_currency"
    private const val SELECTED_CURRENCY_KEY = "selected_currency"
    // 用户所在国家的Code SP key
    private const val USER_COUNTRY_CODE = "UserCountry"

    /**
     * 读取缓存的app版本号
     */
    @JvmStatic
    fun getAppVersion(context: Context): String {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        // The elvis turns a null platform result into "", so callers never get null.
        return sp.getString(SITE_SP_SITE_INFO_APP_VERSION_KEY, "") ?: ""
    }

    /**
     * 设置app版本号
     */
    @JvmStatic
    fun setAppVersion(context: Context, appVersion: String) {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putString(SITE_SP_SITE_INFO_APP_VERSION_KEY, appVersion).apply()
    }

    /**
     * 读取site信息的时间戳
     */
    @JvmStatic
    fun getSiteInfoTimestamp(context: Context): Long {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        // Returns 0 when no timestamp has been stored yet.
        return sp.getLong(SITE_SP_SITE_INFO_TIMESTAMP_KEY, 0)
    }

    /**
     * 设置site信息的时间戳
     */
    @JvmStatic
    fun setSiteInfoTimestamp(context: Context, timestamp: Long) {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putLong(SITE_SP_SITE_INFO_TIMESTAMP_KEY, timestamp).apply()
    }

    /**
     * 获取site信息的HashCode
     */
    @JvmStatic
    fun getSiteInfoHashCode(context: Context): Int {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        // The default is 0, so a stored hash of 0 cannot be told apart from no hash.
        return sp.getInt(SITE_SP_SITE_INFO_HASH_KEY, 0)
    }

    /**
     * 设置site信息的HashCode
     */
    @JvmStatic
    fun setSiteInfoHashCode(context: Context, siteInfoHash: Int) {
        val sp = context.getSharedPreferences(SITE_SP_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putInt(SITE_SP_SITE_INFO_HASH_KEY, siteInfoHash).apply()
    }

    /**
     * 设置用户选择的语言
     */
    @JvmStatic
    fun setLocale(context: Context, locale: String) {
        getMainStoreSP(context).edit().putString(SITE_SP_SELECT_LOCALE_KEY, locale).apply()
    }

    /**
     * 获取用户选择的语言
     */
    @JvmStatic
    fun getLocale(context: Context): String {
        // Read from the main store file, not from "site".
        return getMainStoreSP(context).getString(SITE_SP_SELECT_LOCALE_KEY, "") ?: ""
    }

    /**
     * 获取用户旧的IBULocale缓存
     */
    @JvmStatic
    fun getOldUserLocaleStore(context: Context): IBULocale? {
        val locale = getMainStoreSP(context).getString(SITE_SP_OLD_LOCALE_KEY, "")
        // isEmpty treats null and "" alike, so nothing is parsed; any other value is parsed as
        // IBULocale JSON.
        return if (TextUtils.isEmpty(locale)) {
            null
        } else LocalizationJsonUtil.fromJson(locale, IBULocale::class.java)
    }

    /**
     * 获取用户选择的货币类型
     */
    @JvmStatic
    fun getCurrency(context: Context): String {
        // A plain currency code string, unlike the JSON kept under CACHE_KEY.
        return getMainStoreSP(context).getString(SELECTED_CURRENCY_KEY, "") ?: ""
    }

    /**
     * 设置用户选择的货币类型
     */
    @JvmStatic
    fun setCurrency(context: Context,currency: String){
        getMainStoreSP(context).edit().putString(SELECTED_CURRENCY_KEY,currency).apply()
    }

    /**
     * 兼容老的store逻辑，读取之前store中缓存的货币
     */
    @JvmStatic
    fun getOldCurrency(context: Context): IBUCurrency? {
        val currencyStr = getMainStoreSP(context).getString(CACHE_KEY, "")
        // Same rule as the legacy locale: null or "" gives null, anything else is parsed as
        // IBUCurrency JSON.
        return if (TextUtils.isEmpty(currencyStr)) {
            null
        } else LocalizationJsonUtil.fromJson(currencyStr, IBUCurrency::class.java)
    }

    /**
     * 获取主SP文件
     */
    private fun getMainStoreSP(context: Context): SharedPreferences {
        return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
    }

    /**
     * 设置用户所在国家的Code
     */
    @JvmStatic
    fun setUserCountryCode(context: Context, countryCode: String) {
        getUserCountry(context).edit().putString(USER_COUNTRY_CODE, countryCode).apply()
    }


    /**
     * 获取用户所在国家的Code
     */
    @JvmStatic
    fun getUserCountryCode(context: Context): String {
        return getUserCountry(context).getString(USER_COUNTRY_CODE, "") ?: ""
    }

    /**
     * 获取存储用户Locale的SP
     */
    private fun getUserCountry(context: Context): SharedPreferences {
        // The country code sits in its own "UserLocale" file, apart from both other files.
        return context.getSharedPreferences("UserLocale", Context.MODE_PRIVATE)
    }
}
