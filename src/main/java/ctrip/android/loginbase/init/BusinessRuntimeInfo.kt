/*
 * Immutable per-business settings are made through Builder. The access code is required and
 * checked only at build time, while incognito mode defaults to false. Each setter returns the same
 * builder so calls can chain.
 */
package ctrip.android.loginbase.init

class BusinessRuntimeInfo private constructor(
    val accessCode: String,
    val incognitoMode: Boolean
) {

    class Builder {
        private var accessCode: String? = null
        private var incognitoMode: Boolean = false

        fun setAccessCode(accessCode: String): Builder {
            this.accessCode = accessCode
            return this
        }

        fun setIncognitoMode(incognitoMode: Boolean): Builder {
            this.incognitoMode = incognitoMode
            return this
        }

        fun build(): BusinessRuntimeInfo {
            return BusinessRuntimeInfo(
                accessCode = this.accessCode ?: throw IllegalArgumentException("accessCode is null"),
                incognitoMode = this.incognitoMode
            )
        }
    }

}
