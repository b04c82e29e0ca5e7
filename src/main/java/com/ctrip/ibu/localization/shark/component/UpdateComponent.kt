/*
 * Fetches incremental translation changes for each locale from a remote endpoint and applies them
 * locally. downloadLocaleListTranslations moves to the RxJava computation scheduler and starts one
 * request per locale. Each request carries that locale's stored action version. A successful,
 * non-empty response is parsed into Translation entries and queued to updateLanguage, which writes
 * them to the in-memory cache, then the incremental database, and only then stores the new action
 * version. ActionVersionStore is the shared state linking the two halves: it is read before each
 * request and advanced only after both local writes finish. Each stage reports progress through
 * SharkLogger and the configured Shark logger.
 */
package com.ctrip.ibu.localization.shark.component

import android.annotation.SuppressLint
import android.net.Uri

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.network.SharkHeadHelper
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse
import com.ctrip.ibu.localization.shark.datasource.IncrementDbDataSource
import com.ctrip.ibu.localization.shark.util.SharkCoreThread

import io.reactivex.schedulers.Schedulers

import app.remote.api.ResultCallback2 as RequestResultCallback
import app.remote.api.SharkUrlProvider

import app.locale.db.ActionVersionStore

import app.locale.pack.JsonParser
import app.locale.pack.SharkLogger

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("LongLogTag")
object UpdateComponent {

    /**
     * Returns at once, because the work runs as a task on the computation scheduler. The start
     * metric is logged before any request. With an empty localeList, only that metric is sent.
     * Locales are handled one after another on that task, but each result arrives through its own
     * callback.
     */
    @JvmStatic
    fun downloadLocaleListTranslations(appId: String, localeList: List<String>) {
        Schedulers.computation().scheduleDirect {
            Shark.getConfiguration().logger.logMetrics(
                "ibu.shark.update.start",
                mutableMapOf<String, Any?>().apply {
                    put("appId", appId)
                    put("localeList", localeList)
                }
            )
            localeList.forEach { locale ->
                startUpdateTranslationTask(appId, locale)
            }
        }
    }

    /**
     * Writes a human-readable sample of the incoming delta to SharkLogger, framed by start and end
     * banner lines. It is used only for logging and has no effect on what gets stored.
     */
    @JvmStatic
    private fun printNewTranslates(newTranslates: List<Translation>) {
        SharkLogger.logInfo(
            "shark_log_update_increment",
            "------------------------------ 增量翻译内容开始 ------------------------------\n"
        )
        // Translations whose contentList is null are skipped, because return@forEach moves on to
        // the next entry like a continue.
        newTranslates.forEach { translate ->
            val contentList = translate.contentList ?: return@forEach
            val sb = StringBuilder().apply {
                append(">>>\n")
                append("      AppId ")
                append(translate.appid)
                append("(")
                append(contentList.size)
                append(")")
                append("\n")
            }
            for (index in 0 until contentList.size) {
                val content = contentList[index]
                sb.append("             ")
                    .append(content.translationContentKey)
                    .append("#")
                    .append(content.language)
                    .append(": [ \"")
                    .append(content.translationContentValue)
                    .append("\" ]\n")
                // The entry is appended before this check, so indices 0 through 6 are written
                // before the ellipsis. For example, a list of ten keys shows seven keys followed
                // by "...".
                if (index > 5) {
                    sb.append("             ...\n")
                    break
                }
            }
            SharkLogger.logInfo("shark_log_update_increment", sb.toString())
        }
        SharkLogger.logInfo(
            "shark_log_update_increment",
            "------------------------------ 增量翻译内容结束 ------------------------------"
        )
    }

    /**
     * Builds the incremental query for one locale and sends it through the configured
     * uriRequestHandler. The response is handled in the callback below. The only exception caught
     * here is a JSONException thrown while preparing or dispatching the request.
     */
    @JvmStatic
    private fun startUpdateTranslationTask(appId: String, locale: String) {
        try {
            // The stored action version tells the server which changes this device already has.
            // Because it is advanced only after a complete local update, a failed apply leads to
            // the same delta being requested again next time.
            val storeActionVersion = ActionVersionStore.getActionVersion(locale)
            SharkLogger.logInfo(
                "shark_log_update_increment",
                "request shark increment api, actionVersion: $storeActionVersion, appId: $appId, locale: $locale, env: ${Shark.getConfiguration().env}"
            )
            val input = mapOf(
                "appID" to appId,
                "actionVersion" to storeActionVersion,
                "locale" to locale,
                "head" to SharkHeadHelper.getJsonHead(),
                "needDefault" to true
            )

            val uri = Uri.parse(SharkUrlProvider.getIncrQueryTransUrl())
            val businessKey = HashMap<String, String>()
            // Routing metadata handed to the request handler separately from the JSON body.
            businessKey["serviceCode"] = "16250"
            businessKey["businessKey"] = "incrQueryTrans"
            Shark.getConfiguration().uriRequestHandler
                .handle(JSONObject(input), uri, object : RequestResultCallback {
                    override fun onResult(isSuccess: Boolean, result: JSONObject) {
                        val attribute = HashMap<String, Any?>()
                        val attributeCommon = HashMap<String, Any?>()
                        // Either branch ends with one ibu.l10n.shark.update.synchronous.rate
                        // event. On success with a null or empty translation list, both maps stay
                        // empty, so the event carries no attributes and nothing is applied.
                        if (isSuccess) {
                            val content =
                                JsonParser.parse(result.toString(), TranslationContentResponse::class.java)
                            SharkLogger.logInfo(
                                "shark_log_update_increment",
                                "请求增量成功, ${content?.translationList?.size}个appId需要更新..."
                            )
                            if (content != null && !content.translationList.isNullOrEmpty()) {
                                val newActionVersion = content.newActionVersion
                                // This only queues the local update and returns. The success
                                // attributes below describe the server response, not whether the
                                // cache and database writes succeed.
                                updateLanguage(content.translationList, locale, newActionVersion)

                                // 更新日志信息（聚合）
                                attribute["result"] = "success"
                                val versionInfo = HashMap<String, String>().apply {
                                    this[locale] = newActionVersion
                                }
                                // Each translation produces one map. A null appid or contentList
                                // simply leaves out that key. For example, two appIds with 3 and 5
                                // keys give [{appid, countOfKeys=3}, {appid, countOfKeys=5}].
                                val contentInfos = arrayListOf<Map<String, Any>>().apply {
                                    content.translationList.forEach {
                                        add(HashMap<String, Any>().apply {
                                            it.appid?.let { appId ->
                                                this["appid"] = appId
                                            }
                                            it.contentList?.let { contentList ->
                                                this["countOfKeys"] = contentList.size
                                            }
                                        })
                                    }
                                }
                                attribute["contentInfos"] = contentInfos
                                attribute["versionInfos"] = versionInfo

                                // 日志上报（离散）
                                attributeCommon.putAll(HashMap<String, Any>().apply {
                                    // currentTimestamp and newTimestamp record the version the
                                    // request was sent with and the version the server returned.
                                    this["currentTimestamp"] = storeActionVersion!!
                                    this["newTimestamp"] = newActionVersion
                                    this["resultCode"] = "success"
                                    this["locale"] = locale
                                })
                            }
                        } else {
                            attribute["result"] = "failed"
                            attributeCommon["resultCode"] = "failed"
                        }
                        // The aggregated fields are merged into the discrete ones, so a single
                        // event carries result, resultCode and the detail maps together.
                        attributeCommon.putAll(attribute)
                        Shark.getConfiguration().logger
                            .logEvent("ibu.l10n.shark.update.synchronous.rate", attributeCommon)
                    }
                }, businessKey)
        } catch (e: JSONException) {
            // The exception text is reported as a metric. No translations or version are changed
            // on this path.
            val attribute = HashMap<String, Any?>()
            attribute["exception"] = e.toString()
            Shark.getConfiguration().logger
                .logMetrics("dev_shark_updateLanguage_exception", attribute)
            e.printStackTrace()
        }
    }

    /**
     * Applies one locale's delta on SharkCoreThread.singleThread so that disk and cache work stays
     * off the caller's thread. Success and failure each produce their own start/success or failed
     * event.
     */
    @JvmStatic
    private fun updateLanguage(
        newTranslates: List<Translation>, locale: String, newVersion: String
    ) {
        // 异步执行
        SharkCoreThread.singleThread.execute {
            val attribute = HashMap<String, Any?>()
            try {
                SharkLogger.logInfo(
                    "shark_log_update_increment",
                    "增量翻译[locale: $locale, newVersion: $newVersion]开始更新到本地..."
                )
                Shark.getConfiguration().logger.logEvent(
                    "ibu.shark.update.to.local.start",
                    mutableMapOf<String, Any?>().apply {
                        put("locale", locale)
                        put("newVersion", newVersion)
                    }
                )
                printNewTranslates(newTranslates)

                // The cache is filled before the database, and the version is written after both.
                // If either write throws, the catch below runs and the stored version stays at its
                // old value.
                SharkCacheComponent.addIncrementToCacheSync(newTranslates.toMutableList(), locale)
                SharkLogger.logInfo("shark_log_update_increment", "增量翻译缓存构建完成")

                IncrementDbDataSource.addMultiLanguageSync(newTranslates)
                SharkLogger.logInfo("shark_log_update_increment", "增量翻译数据库插入完成")

                // 最后更新本地version
                ActionVersionStore.updateActionVersion(locale, newVersion)
                SharkLogger.logInfo("shark_log_update_increment", "增量翻译版本号更新完成，全部完成.")
                Shark.getConfiguration().logger.logEvent(
                    "ibu.shark.update.to.local.success",
                    mutableMapOf<String, Any?>().apply {
                        put("locale", locale)
                        put("newVersion", newVersion)
                    }
                )
            } catch (exception: Exception) {
                // The exception is recorded, not rethrown. The only trace of the failure is these
                // log events and the metric in finally.
                SharkLogger.logError("shark_log_update_increment", "增量翻译更新失败 $exception")
                Shark.getConfiguration().logger.logEvent(
                    "ibu.shark.update.to.local.failed",
                    mutableMapOf<String, Any?>().apply {
                        put("locale", locale)
                        put("newVersion", newVersion)
                        put("exception", exception.localizedMessage)
                    }
                )
                attribute["result"] = "failed"
                attribute["error"] = exception.toString()
            } finally {
                // This metric is always sent. After a successful run the map is still empty,
                // because only the catch block fills it, so a non-empty map marks a failure.
                Shark.getConfiguration().logger
                    .logMetrics("ibu.l10n.shark.batch.update", attribute)
            }
        }
    }
}
