/*
 * Serves as the one entry point of a localization library, holding the application and SharkConfig
 * in lateinit fields that preInit sets, so preInit must run before any other call here. doInit
 * then copies the bundled databases, may schedule the background lazy task, registers lifecycle
 * callbacks and sets isInit. String lookups put the app id, format arguments and an optional user
 * source into an attribute map and pass it to SharkCore. Batch lookups drop keys that are not
 * non-empty strings and send timing to the config's logger. A shared lock keeps doInit and
 * lazyTask from running at the same time.
 */
package com.ctrip.ibu.localization

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.ctrip.ibu.localization.site.IBULocaleManager as LocaleManager
import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.cfg.SharkUserSource
import com.ctrip.ibu.localization.dbcore.DatabaseFiles
import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.component.SharkCacheComponent
import com.ctrip.ibu.localization.shark.component.SilentDBDownloadComponent
import com.ctrip.ibu.localization.shark.component.UpdateComponent
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer
import com.ctrip.ibu.localization.shark.usage.UsageSender
import com.ctrip.ibu.localization.shark.util.SharkDataSourceMonitor
import com.ctrip.ibu.localization.site.SiteInfoManager
import com.ctrip.ibu.localization.site.SiteInfoUpdateResult
import com.ctrip.ibu.localization.site.model.SiteInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import localization.SharkConfig

@Suppress("unused", "SameParameterValue", "MemberVisibilityCanPrivate", "NewApi")
object Shark {
    const val SP_NAME_MAIN = "ctrip.store.main"

    /**
     * Set only by preInit; reading it earlier throws UninitializedPropertyAccessException, which
     * is why every getString overload depends on preInit having run.
     */
    private lateinit var cfg: SharkConfig
    private lateinit var application: Application
    /**
     * Site info result from preInit, reported later by lazyTask with the INIT tag.
     */
    private var updateResult: SiteInfoUpdateResult? = null
    /**
     * Becomes true only after every step of doInit has finished without throwing.
     */
    private var isInit = false
    /**
     * Shared monitor for doInit and lazyTask, so the lazy work never overlaps the database
     * transfers.
     */
    private val lock = Any()

    @Throws(IOException::class)
    private fun doInit() {
        SharkLogger.log("shark_log_init","Shark start init")
            synchronized(lock) {
                // One target version is used for both database transfers below.
                val latestVersion =
                        DBVersionConfig.getIncrementDbVersionConfig().latestVersion
                SharkLogger.log("shark_log_init","Shark start transfer increment db")
                val transferResult =
                        I18nDBTransfer.transfer(application, DatabaseFiles.getEnglishDbName(), latestVersion)
                // Only the English transfer result is logged; this call's result is not read.
                I18nDBTransfer.transfer(application, DatabaseFiles.getFullDbName(), latestVersion)
                SharkLogger.log("shark_log_init","Shark transfer increment db ${if (transferResult) "success" else "failed"}")

                val files = application.assets.list(DatabaseFiles.getStorageDir())
                files?.contains(DatabaseFiles.getCtzDbName())

                // With pinning enabled no lazy task is scheduled here, but the public
                // startLazyTask can still be called later.
                if (!getConfiguration().isPinningEnabled) {
                    SharkLogger.log("shark_log_init","Shark start lazy task")
                    // The task runs on another thread and takes the same lock, so it waits until
                    // this synchronized block ends.
                    Shark.startLazyTask()
                }
                application.registerActivityLifecycleCallbacks(SharkActivityLifecycleCallbacks())
                isInit = true
        }
    }

    /**
     * Runs while holding the lock, in this order: incremental update for the current locale, usage
     * dispatch, install of a database fetched by an earlier silent download, start of the next
     * silent download, then the site info trace.
     */
    private fun lazyTask() {
        SharkLogger.log("shark_log_init","shark build cache")

        SharkLogger.log("shark_log_init","shark update increment db")
        Shark.updateIncrement()

        UsageSender.getInstance().triggerDispatch()

        // The transfer comes before the new download, so the previous download is applied before
        // the next one begins.
        SilentDBDownloadComponent.transferSilentDownloadedDB(LocaleManager.getInstance().currentLocale)

        SilentDBDownloadComponent.silentDownload(LocaleManager.getInstance().currentLocale)

        if (updateResult != null) {
            updateResult?.infoType = SiteInfoUpdateResult.SiteInfoType.INIT
            traceSiteInfoUpdateResult(updateResult!!)
        }
    }

    @JvmStatic
    fun preInit(context: Application, cfg: SharkConfig, siteInfo: SiteInfo?) {
        // A null flag turns logging off.
        SharkLogger.enabled = cfg.numericEnabled ?: false
        SharkLogger.log("shark_log_init","Shark start init")
        application = context
        this.cfg = cfg

        // Fills in the caller's config object itself, so the caller will also see the package name
        // there afterwards.
        if (cfg.userAgent == null) {
            cfg.userAgent = application.packageName
        }
        SharkLogger.log("shark_log_init","Shark start init site info")
        // With no site info it initializes from what SiteInfoManager already has; otherwise it
        // applies the given model.
        updateResult =  if (siteInfo == null) {
            SiteInfoManager.getInstance().initSiteInfo()
        } else {
            SiteInfoManager.getInstance().updateSiteInfo(siteInfo)
        }
    }

    @JvmStatic
    fun isSharkInit(): Boolean {
        return isInit
    }

    /** The configuration, as a Kotlin property. */
    val configuration: SharkConfig
        /**
         * The JvmName keeps this getter from clashing with the getConfiguration() function on the
         * JVM.
         */
        @JvmName("configuration") get() = cfg

    @JvmStatic
    fun getConfiguration(): SharkConfig {
        return cfg
    }

    /** The component that builds the memory cache of the current locale. */
    @JvmStatic
    fun getSharkCacheComponent(): SharkCacheComponent = SharkCacheComponent

    @JvmStatic
    fun getContext(): Context {
        return application
    }

    /**
     * 按指定 appid 获取文案
     * */
    @JvmStatic
    fun getStringWithAppid(appid: String?, key: String?, vararg args: Any?): String {
        // This also fires through the getString overloads when cfg.defaultAppid is null.
        if (appid == null) throw RuntimeException("Shark not initialize or default appid do not set")
        // The capacity matches the three attributes these overloads can set at most.
        val attributes = HashMap<SharkAttributesKey, Any?>(3)
        attributes[SharkAttributesKey.AppID] = appid
        // The vararg array is stored as it is, and SharkCore does the formatting.
        attributes[SharkAttributesKey.Arguments] = args
        return SharkCore.getString(key, attributes)
    }

    /**
     * 按指定 appid 获取文案
     * */
    @JvmStatic
    fun getStringWithAppid(appid: String?, resId: Int, vararg args: Any?): String {
        // The Android string resource text becomes the lookup key; if resources is null, a null
        // key is passed on.
        return getStringWithAppid(appid, application.resources?.getString(resId), *args)
    }

    /**
     * 获取文案
     * */
    @JvmStatic
    fun getString(key: String?, vararg args: Any?): String {
        return getStringWithAppid(cfg.defaultAppid, key, *args)
    }

    /**
     * 获取文案
     * */
    @JvmStatic
    fun getString(resID: Int, vararg args: Any?): String {
        return getString(application.resources?.getString(resID), *args)
    }

    @JvmStatic
    fun getStringWithAppid(appid: String?, resId: Int, userSource: SharkUserSource, vararg args: Any?): String {
        // Same resolution of the resource id, but the user source is forwarded too.
        return getStringWithAppid(appid, application.resources?.getString(resId), userSource, *args)
    }

    @JvmStatic
    fun getStringWithAppid(appid: String?, key: String?, userSource: SharkUserSource, vararg args: Any?): String {
        if (appid == null) throw RuntimeException("Shark not initialize or default appid do not set")
        val attributes = HashMap<SharkAttributesKey, Any?>(3)
        attributes[SharkAttributesKey.AppID] = appid
        attributes[SharkAttributesKey.Arguments] = args
        // The enum name is stored, not the enum value.
        attributes[SharkAttributesKey.UserSource] = userSource.name
        return SharkCore.getString(key, attributes)
    }

    /**
     * 获取文案
     * */
    @JvmStatic
    fun getString(key: String?, userSource: SharkUserSource, vararg args: Any?): String {
        return getStringWithAppid(cfg.defaultAppid, key, userSource, *args)
    }

    /**
     * 获取文案
     * */
    @JvmStatic
    fun getString(resID: Int, userSource: SharkUserSource, vararg args: Any?): String {
        return getString(application.resources?.getString(resID), userSource, *args)
    }

    /**
     * 获取文案
     * */
    @JvmStatic
    fun getString(key: String, attributes: Map<SharkAttributesKey, Any?>): String {
        return SharkCore.getString(key, attributes)
    }

    /**
     * 批量获取文案
     *
     * Warning: If keyList only has one key, you may use getString()
     * */
    @JvmStatic
    fun getStrings(keyList: List<Any?>, attributes: Map<SharkAttributesKey, Any?>): Map<String, String> {
        // The persistent cache path removes duplicate keys first; the other path looks each key up
        // one at a time.
        return if (getConfiguration().isPersistentCache) {
            getBatchStrings(keyList, attributes)
        } else {
            val start = System.currentTimeMillis()
            if (keyList.isEmpty()) {
                return HashMap()
            }
            // Non-string and empty entries are skipped but still counted: for ["a", "", 5], count
            // is 3 and the result holds only "a". A repeated key just overwrites its entry.
            val batchResult = ConcurrentHashMap<String, String>()
            val count = keyList.size
            SharkDataSourceMonitor.initWithThreadName(Thread.currentThread().name)
            keyList.forEach {
                if (it is String && !TextUtils.isEmpty(it)) {
                    batchResult[it] = SharkCore.getString(it, attributes)
                }
            }
            val end = System.currentTimeMillis()
            // -1 marks the duplicate count as not computed on this path.
            traceBatchGetStrings(end - start, count, (end - start).toFloat() / count, -1, attributes)
            batchResult
        }
    }

    /**
     * 批量获取文案(用来替代以 key 为参数调用 getString 的场景)
     *
     * Warning: If keyList only has one key, you may use getString()
     * */
    @JvmStatic
    fun getBatchStrings(keyList: Collection<Any?>, attributes: Map<SharkAttributesKey, Any?>): Map<String, String> {
        val start = System.currentTimeMillis()
        val originTotalCount = keyList.size
        // For ["a", "a", "", null], originTotalCount is 4 and uniqueCount is 1, so 3 is reported
        // as duplicates, including the dropped empty and null entries.
        val filteredKeySet = HashSet<Any?>().apply {
            keyList.forEach {
                if (it is String && it.isNotEmpty()) {
                    add(it)
                }
            }
        }
        val uniqueCount = filteredKeySet.size
        // An empty filtered set returns without a trace.
        if (filteredKeySet.isEmpty()) return emptyMap()
        val filteredTotalCount = filteredKeySet.size
        // The monitor is set up for the calling thread before SharkCore reads any data.
        SharkDataSourceMonitor.initWithThreadName(Thread.currentThread().name)
        val result = SharkCore.getStrings(filteredKeySet, attributes)
        val end = System.currentTimeMillis()
        traceBatchGetStrings(end - start, filteredTotalCount, (end - start).toFloat() / filteredTotalCount, originTotalCount - uniqueCount, attributes)
        return result
    }

    /**
     * Pseudo language. Shark can use a double length string.
     */
    @JvmStatic
    fun enableDoubleLengthPseudolanguage(enable: Boolean) {
        cfg.cookieEnabled = enable
    }

    /**
     * 触发增量更新
     * @param localeList 增量语言列表
     */
    @JvmStatic
    fun updateIncrement(localeList: List<String>): List<String>? {
        val fixedLocaleList: MutableList<String> = ArrayList()
        // The download receives its own copy of the list; the caller gets back the list it passed
        // in.
        fixedLocaleList.addAll(localeList) // Copy
        UpdateComponent.downloadLocaleListTranslations(getConfiguration().defaultAppid, fixedLocaleList)
        return localeList
    }

    /**
     * 触发当前语言的增量更新
     */
    @JvmStatic
    fun updateIncrement(): List<String>? {
        // The current locale is trimmed and sent as a one-element list.
        val rawLocale: String = LocaleManager.getInstance().currentLocale.locale
        return Shark.updateIncrement(listOf<String>(rawLocale.trim()))
    }

    private fun traceBatchGetStrings(cost : Long,
                             count : Int,
                             avgCost : Float,
                             duplicateCount : Int,
                             attributes : Map<SharkAttributesKey, Any?>) {
        // Batches of zero or one key are not traced.
        if (count > 1) {
            getConfiguration().logger.trace("ibu.l10n.shark.batch.cost",
                    mutableMapOf(
                            "cost" to cost,
                            "count" to count,
                            "avgCost" to avgCost,
                            "duplicateCount" to duplicateCount,
                            "source" to attributes[SharkAttributesKey.TraceSource].toString(),
                            "appId" to attributes[SharkAttributesKey.AppID].toString(),
                            "locale" to attributes[SharkAttributesKey.Locale].toString()
                    )
            )
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun init(ctx: Application, cfg: SharkConfig) {
        // A null site info makes preInit call initSiteInfo.
        preInit(ctx, cfg, null)
        doInit()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun init() {
        // Needs an earlier preInit; otherwise the first read of application or cfg throws.
        doInit()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun init(ctx: Application, cfg: SharkConfig, siteInfo: SiteInfo) {
        preInit(ctx, cfg, siteInfo)
        doInit()
        LocaleManager.getInstance().currentLocale
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun startLazyTask() {
        // A configured executor is used first; without one, the task runs on the RxJava io
        // scheduler.
        if (getConfiguration().executor != null) {
            getConfiguration().executor!!.execute {
                synchronized(lock) {
                    lazyTask()
                }
            }
        } else {
            Observable.create<Any> { emitter ->
                synchronized(lock) {
                    lazyTask()
                }
                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).subscribe { SharkLogger.log("Shark", "start shark lazy init task") }
        }
    }

    private fun traceSiteInfoUpdateResult(updateResult: SiteInfoUpdateResult) {
        val extras = HashMap<String, Any>()
        extras["currencyUpdateResult"] = updateResult.isSiteInfoUpdated
        extras["localeUpdateResult"] = updateResult.isCheckPassed
        extras["isSuccess"] = updateResult.isComplete
        extras["siteInfoType"] = updateResult.infoType.name
        extras["updateCheckType"] = updateResult.checkType.name
        getConfiguration().logger.trace("key.site.update.result", extras)
    }

    @JvmStatic
    fun updateSiteInfo(siteInfoJson: String): SiteInfoUpdateResult {
        SharkLogger.log("shark_log_init","Shark update site info json")
        val updateResult = SiteInfoManager.getInstance().updateSiteInfo(siteInfoJson)
        // infoType records where the update came from: JSON here, MODEL for a model, and INIT when
        // lazyTask reports the result from preInit.
        updateResult.infoType = SiteInfoUpdateResult.SiteInfoType.JSON
        traceSiteInfoUpdateResult(updateResult)
        return updateResult
    }

    @JvmStatic
    fun updateSiteInfo(siteInfo: SiteInfo): SiteInfoUpdateResult {
        SharkLogger.log("shark_log_init","Shark update site info")
        val updateResult = SiteInfoManager.getInstance().updateSiteInfo(siteInfo)
        updateResult.infoType = SiteInfoUpdateResult.SiteInfoType.MODEL
        traceSiteInfoUpdateResult(updateResult)
        return updateResult
    }
}
