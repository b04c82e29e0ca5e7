/*
 * Reads a Serializable value from a Bundle: on Android 13 and later through the typed lookup, on
 * older versions through the untyped one.
 */
package ctrip.android.account.login.internal.common.util

import android.os.Build
import android.os.Bundle
import java.io.Serializable

fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return this.getSerializable(key, clazz)
    }
    // Below API 33, the value is cast to T without being checked against clazz.
    @Suppress("DEPRECATION")
    return this.getSerializable(key) as T
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? {
    return this.getSerializableCompat(key, T::class.java)
}
