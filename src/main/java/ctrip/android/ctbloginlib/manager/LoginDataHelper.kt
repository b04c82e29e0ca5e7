/*
 * Normalises a nullable LoginData's ticket and uid to non-null strings, empty when missing;
 * isValidData requires both to be non-empty.
 */
package ctrip.android.ctbloginlib.manager

import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

inline val LoginData?.bticket: String
    get() = this?.ticket?.takeIf { it.isNotEmpty() } ?: ""

inline val LoginData?.buid: String
    get() = this?.uid?.takeIf { it.isNotEmpty() } ?: ""

fun LoginData?.isValidData(): Boolean {
    return this != null && this.bticket.isNotEmpty() && this.buid.isNotEmpty()
}
