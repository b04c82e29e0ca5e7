/*
 * Error type for login that carries a message and an optional numeric code.
 */
package ctrip.android.account.login.internal.exception

internal class LoginException(
    message: String,
    val errorCode: Int? = null,
) : Throwable(message)
