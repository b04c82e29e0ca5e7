// Stand-in for the maker's app.locale.pack.SharkLogger (not in the first commit), written by this project.
package app.locale.pack

import android.util.Log

/** Logcat log of the localization library; on when the configuration asks for it. */
object SharkLogger {

    @JvmStatic
    var enabled = false

    @JvmStatic
    fun log(tag: String, msg: String?) {
        if (enabled) Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (enabled) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String?) = log(tag, msg)

    @JvmStatic
    fun logWarn(tag: String, msg: String?) {
        if (enabled) Log.w(tag, msg ?: "")
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String?, e: Throwable? = null) {
        Log.e(tag, msg ?: "", e)
    }

    @JvmStatic
    fun logError(tag: String, msg: String?) = error(tag, msg)

    @JvmStatic
    fun logException(tag: String, e: Throwable?) = error(tag, e?.message, e)

    @JvmStatic
    fun logException(tag: String, msg: String?, e: Throwable?) = error(tag, msg, e)

    /** Short names some callers use: a = log, b = debug. */
    @JvmStatic
    @JvmOverloads
    fun a(tag: String, msg: String?, e: Throwable? = null) {
        if (e == null) log(tag, msg) else error(tag, msg, e)
    }

    @JvmStatic
    fun b(tag: String, msg: String?) = d(tag, msg)
}
