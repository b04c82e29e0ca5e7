/*
 * Builds "Nephele" header strings, wraps simple file checks, asks Bus whether the LiveStream SDK
 * is loaded, and turns throwables into text. Both header builders share one four-part layout
 * separated by slashes: a dash-free random UUID, a minute-precision timestamp, the channel, and
 * Base64 of a prefixed credential. They differ only in where the credential comes from and which
 * prefix it gets. Every helper here returns a default (null, 0, false or an empty string) instead
 * of throwing.
 */
package app.support

import android.util.Base64

import ctrip.android.bus.Bus
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.UUID

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.Nullable

/**
 * Shared auth header, file and SDK utilities.
 */
object NepheleAuthUtil {

    // ---- Auth header builders ------------------------------------------------

    @JvmStatic
    @Nullable
    fun buildHeader(@Nullable channel: String?, @Nullable token: String?): String? {
        // A null or empty channel or token yields null. The request id is 32 hex characters, since
        // the 36-character UUID text loses its four dashes.
        if (channel.isNullOrEmpty() || token.isNullOrEmpty()) return null
        return "Nephele ${newRequestId()}/${formatTimestamp(System.currentTimeMillis())}/$channel/${encodeToken(token)}"
    }

    @JvmStatic
    @Nullable
    fun buildUserHeader(channel: String): String? {
        // The credential comes from AppInfoConfig's user auth; if it is missing or empty, no
        // header is built.
        val auth = AppInfoConfig.getUserAuth()
        if (auth.isNullOrEmpty()) return null
        return "Nephele ${newRequestId()}/${formatTimestamp(System.currentTimeMillis())}/$channel/${encodeAuth(auth)}"
    }

    private fun encodeAuth(auth: String): String {
        val credStr = "auth-example:$auth"
        // NO_WRAP keeps the encoded value on one line, so the header contains no line breaks;
        // toByteArray encodes the text as UTF-8.
        return Base64.encodeToString(credStr.toByteArray(), Base64.NO_WRAP)
    }

    private fun encodeToken(auth: String): String {
        val credStr = "token:$auth"
        return Base64.encodeToString(credStr.toByteArray(), Base64.NO_WRAP)
    }

    private fun newRequestId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    private fun formatTimestamp(ts: Long): String {
        // A new formatter is made on each call and uses the device's default time zone, giving 12
        // digits such as yyyyMMddHHmm.
        return SimpleDateFormat("yyyyMMddHHmm").format(ts)
    }

    // ---- File helpers ---------------------------------------------------------

    @JvmStatic
    fun getFileSize(@Nullable filePath: String?): Long {
        // A missing file also gives 0 from File.length, so it looks the same as an empty file.
        if (filePath.isNullOrEmpty()) return 0
        return try { File(filePath).length() } catch (e: Exception) { 0 }
    }

    @JvmStatic
    fun fileExists(@Nullable filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        return try { File(filePath).exists() } catch (e: Exception) { false }
    }

    // ---- LiveStream SDK availability check ------------------------------------

    @JvmStatic
    fun isLiveStreamSdkLoaded(): Boolean {
        // Without a context the Bus call is skipped and false is returned.
        if (FoundationContextHolder.getContext() == null) return false
        // A null result from callData counts as not loaded.
        val result = Bus.callData(
            FoundationContextHolder.getContext(), "ctdynamicload/checkSDKLoad", "LiveStream"
        ) as Boolean?
        return result ?: false
    }

    // ---- Exception to string --------------------------------------------------

    @JvmStatic
    fun describeThrowable(e: Throwable?): String {
        // The result has the form "<throwable>,<stack trace text>"; any exception while building
        // it gives an empty string.
        return try {
            "$e,${ThreadUtils.getStackTraceString(e?.stackTrace)}"
        } catch (ex: Exception) {
            ""
        }
    }
}
