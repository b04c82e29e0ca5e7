/*
 * Sends localization logs and exception reports to the UBT tracking agent. boom rethrows in debug
 * builds and reports otherwise. report packs the tag, message and JSON stack trace into one event
 * under a fixed key.
 */
package com.ctrip.ibu.localization.log

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.cfg.LogIntercepter
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import com.ctrip.ubt.mobile.UBTMobileAgent

class UbtLogger : LogIntercepter {
    private val EXCEPTION_KEY = "ibu.exception"
    private val EXCEPTION_TAG = "exception.tag"
    private val EXCEPTION_MSG = "exception.message"
    private val EXCEPTION_STACK = "exception.stacktrace"
    private val EXCEPTION_TAG_DEFAULT = "exception.default.tag"

    override fun trace(tag: String, data: Map<String, Any?>?) {
        UBTMobileAgent.getInstance().trace(tag, data)
    }

    override fun boom(tag: String, e: Throwable?) {
        boom(tag, e, null)
    }

    override fun boom(tag: String, e: Throwable?, extraData: Map<String, Any?>?) {
        if (Shark.getConfiguration().isDebug) {
            // Non-runtime throwables, and null, are wrapped in a RuntimeException before throwing.
            if (e is RuntimeException) {
                throw e
            } else {
                throw RuntimeException(e)
            }
        } else {
            report(tag, e, extraData)
        }
    }

    override fun report(tag: String, e: Throwable?) {
        report(tag, e, null)
    }

    override fun report(tag: String, e: Throwable?, extraData: Map<String, Any?>?) {
        // A null throwable gives an empty stack and the message "null".
        val stack = e?.stackTrace?.let { getStackTrace(it) } ?: ""
        val msg = e.toString()
        val data: MutableMap<String, Any?> = HashMap()
        if (extraData != null && extraData.isNotEmpty()) {
            data.putAll(extraData)
        }
        // These three keys are set after extraData is copied, so they overwrite any extra entries
        // with the same names.
        data[EXCEPTION_TAG] = if (TextUtils.isEmpty(tag)) EXCEPTION_TAG_DEFAULT else tag
        data[EXCEPTION_MSG] = msg
        data[EXCEPTION_STACK] = stack
        UBTMobileAgent.getInstance().trace(EXCEPTION_KEY, data, 99.toShort())
    }

    private fun getStackTrace(stackTraceElements: Array<StackTraceElement>): String {
        val stack: MutableList<String> = ArrayList()
        for (element in stackTraceElements) {
            stack.add(element.toString())
        }
        // Each frame becomes its toString text inside a JSON array.
        return LocalizationJsonUtil.toJson(stack)
    }
}
