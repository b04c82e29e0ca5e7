/*
 * Carries the fields of a request that binds an account and logs in, as an immutable data class
 * where every field except accessCode has a default. The nested Builder collects the values one
 * setter at a time and turns each null argument into an empty string, an empty linked map or a
 * newly built FrontRiskInfo. build() then passes all collected values to the constructor by name.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect

data class BindAccountAndLoginReq @JvmOverloads constructor(
    val accessCode: String,
    val thirdToken: String = "",
    val frontRiskInfo: FrontRiskInfo = FrontRiskInfo.Builder().build(),
    val token: String = "",
    val thirdPartyAppId: String = "",
    val mobilePhone: String = "",
    val countryCode: String = "",
    val certificateCode: String = "",
    val verifyCodeConfigId: String = "",
    val scene: String = "",
    val context: Map<String, String> = linkedMapOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class Builder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Unlike the constructor, the builder gives accessCode a default, so calling build()
         * without setAccessCode yields a request whose accessCode is "".
         */
        private var accessCode: String = ""
        private var thirdToken: String = ""
        private var frontRiskInfo: FrontRiskInfo = FrontRiskInfo.Builder().build()
        private var token: String = ""
        private var thirdPartyAppId: String = ""
        private var mobilePhone: String = ""
        private var countryCode: String = ""
        private var certificateCode: String = ""
        private var verifyCodeConfigId: String = ""
        private var scene: String = ""
        private var context: Map<String, String> = linkedMapOf()

        /**
         * Each setter returns the same builder for chaining; setAccessCode(null) stores "" rather
         * than null.
         */
        fun setAccessCode(accessCode: String?): Builder {
            this.accessCode = accessCode ?: ""
            return this
        }

        fun setThirdToken(thirdToken: String?): Builder {
            this.thirdToken = thirdToken ?: ""
            return this
        }

        fun setFrontRiskInfo(frontRiskInfo: FrontRiskInfo?): Builder {
            this.frontRiskInfo = frontRiskInfo ?: FrontRiskInfo.Builder().build()
            return this
        }

        fun setToken(token: String?): Builder {
            this.token = token ?: ""
            return this
        }

        fun setThirdPartyAppId(thirdPartyAppId: String?): Builder {
            this.thirdPartyAppId = thirdPartyAppId ?: ""
            return this
        }

        fun setMobilePhone(mobilePhone: String?): Builder {
            this.mobilePhone = mobilePhone ?: ""
            return this
        }

        fun setCountryCode(countryCode: String?): Builder {
            this.countryCode = countryCode ?: ""
            return this
        }

        fun setCertificateCode(certificateCode: String?): Builder {
            this.certificateCode = certificateCode ?: ""
            return this
        }

        fun setVerifyCodeConfigId(verifyCodeConfigId: String?): Builder {
            this.verifyCodeConfigId = verifyCodeConfigId ?: ""
            return this
        }

        fun setScene(scene: String?): Builder {
            this.scene = scene ?: ""
            return this
        }

        /**
         * The map is stored by reference, so later changes to a mutable map passed here also show
         * in any request built from it.
         */
        fun setContext(context: Map<String, String>?): Builder {
            this.context = context ?: linkedMapOf()
            return this
        }

        /**
         * build() may be called more than once, and each call makes a new request from the current
         * state; those requests share the same frontRiskInfo and context objects.
         */
        fun build(): BindAccountAndLoginReq {
            return BindAccountAndLoginReq(
                accessCode = accessCode,
                thirdToken = thirdToken,
                frontRiskInfo = frontRiskInfo,
                token = token,
                thirdPartyAppId = thirdPartyAppId,
                mobilePhone = mobilePhone,
                countryCode = countryCode,
                certificateCode = certificateCode,
                verifyCodeConfigId = verifyCodeConfigId,
                scene = scene,
                context = context,
            )
        }
    }

}
