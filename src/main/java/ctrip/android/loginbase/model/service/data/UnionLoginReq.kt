/*
 * Holds the access code and token of a union login request; the nested Builder chains its setters,
 * and build() passes their current values into a new request.
 */
package ctrip.android.loginbase.model.service.data

data class UnionLoginReq(
    val accessCode: String,
    val token: String
) {
    class Builder {
        private var accessCode: String = ""
        private var token: String = ""
        fun setAccessCode(accessCode: String): Builder {
            this.accessCode = accessCode
            return this
        }

        fun setToken(token: String): Builder {
            this.token = token
            return this
        }

        /**
         * Fields never set arrive as empty strings.
         */
        fun build(): UnionLoginReq {
            return UnionLoginReq(
                accessCode = accessCode,
                token = token
            )
        }

    }
}
