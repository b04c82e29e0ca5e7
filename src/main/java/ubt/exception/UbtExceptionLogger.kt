/*
 * Implements Logger2 on top of UBTMobileAgent. Events and metrics are tagged with the Shark cache
 * state and traced on the RxJava computation scheduler. Exceptions are packed into a map with a
 * tag, the message and a JSON stack trace, and traced on the calling thread under one event name.
 * logWarning always logs, while logError either logs or throws depending on the Shark
 * configuration.
 */
package ubt.exception

import android.text.TextUtils

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.SharkCacheComponent
import com.ctrip.ubt.mobile.UBTMobileAgent

import io.reactivex.schedulers.Schedulers

import app.locale.pack.JsonParser

import localization.Logger2

open class UbtExceptionLogger : Logger2 {

    private val eventName = "ibu.exception"

    private val tagKey = "exception.tag"

    private val messageKey = "exception.message"

    private val stackTraceKey = "exception.stacktrace"

    private val defaultTag = "exception.default.tag"

    private fun traceInBackground(tag: String, data: MutableMap<String, Any?>?) {
        UBTMobileAgent.getInstance().trace(tag, data)
    }

    private fun debugTraceInBackground(tag: String, data: MutableMap<String, Any?>?) {
        UBTMobileAgent.getInstance().debugTrace(tag, data, null)
    }

    override fun logEvent(tag: String, data: MutableMap<String, Any?>?) {
        // This changes the caller's map. A null map is passed on without the flag.
        data?.put("isCacheSetup", SharkCacheComponent.isCacheSetup())
        Schedulers.computation().scheduleDirect { traceInBackground(tag, data) }
    }

    override fun logError(tag: String, t: Throwable?) {
        logExceptionOrRethrow(tag, t, null)
    }

    override fun logWarning(tag: String, t: Throwable?) {
        logExceptionWithData(tag, t, null)
    }

    override fun logMetrics(tag: String, data: MutableMap<String, Any?>?) {
        data?.put("isCacheSetup", SharkCacheComponent.isCacheSetup())
        Schedulers.computation().scheduleDirect { debugTraceInBackground(tag, data) }
    }

    override fun logExceptionWithData(tag: String, t: Throwable?, extraData: Map<String, Any?>?) {
        // Each stack frame becomes a string inside a JSON array. A null throwable gives an empty
        // trace, and its message becomes "null".
        val traces = t?.let { t.stackTrace?.let { toStackJson(it) } } ?: ""
        val message = t.toString()

        val data = HashMap<String, Any?>()
        if (!extraData.isNullOrEmpty()) {
            data.putAll(extraData)
        }
        // extraData is copied first, so these three fixed keys overwrite any entries with the same
        // names.
        data[tagKey] = if (TextUtils.isEmpty(tag)) defaultTag else tag
        data[messageKey] = message
        data[stackTraceKey] = traces

        UBTMobileAgent.getInstance().trace(eventName, data, 99.toShort())
    }

    private fun toStackJson(stackTrace: Array<StackTraceElement>): String {
        val list = ArrayList<String>()
        for (element in stackTrace) {
            list.add(element.toString())
        }
        return JsonParser.toJson(list)
    }

    /**
     * When throwing is enabled, a RuntimeException is rethrown unchanged. Any other throwable, or
     * null, is wrapped in a new RuntimeException.
     */
    open fun logExceptionOrRethrow(tag: String, throwable: Throwable?, extraData: Map<String, Any?>?) {
        if (Shark.getConfiguration().isThrowExceptionEnabled()) {
            if (throwable is RuntimeException) {
                throw throwable
            }
            throw RuntimeException(throwable)
        } else {
            logExceptionWithData(tag, throwable, extraData)
        }
    }
}
