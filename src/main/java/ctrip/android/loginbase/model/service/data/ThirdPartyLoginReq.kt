/*
 * Holds the fields of a third-party login request, where accessCode and code are fixed after
 * creation and the rest stay mutable. The nested Builder keeps its own defaulted copy of each
 * field. Its setters chain by returning the same Builder, and build() passes the current values
 * into a new request.
 */
package ctrip.android.loginbase.model.service.data

import ctrip.android.loginbase.util.ThirdPartyTypeEnum

data class ThirdPartyLoginReq @JvmOverloads constructor(
    val accessCode: String,
    val code: String,
    var thirdPartyAppId: String,
    var thirdPartyType: ThirdPartyTypeEnum,
    var sourceId: String = "",
    var redirectUrl: String = "",
    var useAccessToken: Boolean? = null,
) {
    class Builder {
        /**
         * Stays null unless setUseAccessToken is called; that setter takes a non-null Boolean, so
         * a Builder cannot set this back to null.
         */
        private var useAccessToken: Boolean? = null
        private var accessCode: String = ""
        private var code: String = ""
        private var thirdPartyAppId: String = ""
        /**
         * Without setThirdPartyType the built request is typed WECHAT.
         */
        private var thirdPartyType: ThirdPartyTypeEnum = ThirdPartyTypeEnum.WECHAT
        private var sourceId: String = ""
        private var redirectUrl: String = ""
        fun setAccessCode(accessCode: String): Builder {
            this.accessCode = accessCode
            return this
        }

        fun setCode(code: String): Builder {
            this.code = code
            return this
        }

        fun setRedirectUrl(redirectUrl: String): Builder {
            this.redirectUrl = redirectUrl
            return this
        }

        fun setSourceId(sourceId: String): Builder {
            this.sourceId = sourceId
            return this
        }

        fun setThirdPartyAppId(thirdPartyAppId: String): Builder {
            this.thirdPartyAppId = thirdPartyAppId
            return this
        }


        fun setThirdPartyType(thirdPartyType: ThirdPartyTypeEnum): Builder {
            this.thirdPartyType = thirdPartyType
            return this
        }

        fun setUseAccessToken(useAccessToken: Boolean): Builder {
            this.useAccessToken = useAccessToken
            return this
        }

        /**
         * Unset strings arrive as empty strings, whereas the constructor itself makes accessCode,
         * code, thirdPartyAppId and thirdPartyType required.
         */
        fun build(): ThirdPartyLoginReq {
            return ThirdPartyLoginReq(
                accessCode = accessCode,
                code = code,
                thirdPartyAppId = thirdPartyAppId,
                thirdPartyType = thirdPartyType,
                sourceId = sourceId,
                redirectUrl = redirectUrl,
                useAccessToken = useAccessToken
            )
        }

    }
}
