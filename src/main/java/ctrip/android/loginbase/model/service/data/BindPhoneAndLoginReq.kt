/*
 * Holds the request fields for binding a phone number and logging in through a third-party
 * account, with a Builder that fills them in step by step. Every Builder setter turns a null
 * argument into the same default the constructor uses, so Java callers can pass nulls freely.
 * Setters return the Builder for chaining, and build() passes the collected values positionally
 * into the constructor. Two methods first ask the Robust PatchProxy whether a patch handles the
 * call, and return its result when it does.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.android.loginbase.util.ThirdPartyTypeEnum

data class BindPhoneAndLoginReq @JvmOverloads constructor(
    val accessCode: String = "",
    var thirdPartyType: ThirdPartyTypeEnum = ThirdPartyTypeEnum.WECHAT,
    val thirdToken: String = "",
    val frontRiskInfo: FrontRiskInfo = FrontRiskInfo.Builder().build(),
    val mobilePhone: String = "",
    val countryCode: String = "",
    val certificateCode: String = "",
    var verifyCodeConfigId: String = "",
    val thirdPartyAppId: String = "",
    val token: String = ""
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts from the same defaults as the constructor, so build() with no setters called equals
     * BindPhoneAndLoginReq().
     */
    class Builder {
        private var accessCode: String = ""
        private var thirdPartyType: ThirdPartyTypeEnum = ThirdPartyTypeEnum.WECHAT
        private var thirdToken: String = ""
        /**
         * Each Builder builds its own default FrontRiskInfo at creation time.
         */
        private var frontRiskInfo: FrontRiskInfo = FrontRiskInfo.Builder().build()
        private var mobilePhone: String = ""
        private var countryCode: String = ""
        private var certificateCode: String = ""
        private var verifyCodeConfigId: String = ""
        private var thirdPartyAppId: String = ""
        private var token: String = ""

        fun setAccessCode(accessCode: String?): Builder {
            this.accessCode = accessCode ?: ""
            return this
        }

        fun setThirdPartyType(thirdPartyType: ThirdPartyTypeEnum?): Builder {
            // Null falls back to WECHAT, matching the constructor default.
            this.thirdPartyType = thirdPartyType ?: ThirdPartyTypeEnum.WECHAT
            return this
        }

        fun setThirdToken(thirdToken: String?): Builder {
            this.thirdToken = thirdToken ?: ""
            return this
        }

        fun setFrontRiskInfo(frontRiskInfo: FrontRiskInfo?): Builder {
            // When the proxy reports isSupported, its result is cast to Builder and returned, and
            // the assignment below is skipped.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(frontRiskInfo),
                this,
                changeQuickRedirect,
                false,
                17570,
                arrayOf<Class<*>>(FrontRiskInfo::class.java)
            )
            if (result.isSupported) {
                return result.result as Builder
            }
            // A null argument gets a newly built default FrontRiskInfo.
            this.frontRiskInfo = frontRiskInfo ?: FrontRiskInfo.Builder().build()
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

        fun setThirdPartyAppId(thirdPartyAppId: String?): Builder {
            this.thirdPartyAppId = thirdPartyAppId ?: ""
            return this
        }

        fun setToken(token: String?): Builder {
            this.token = token ?: ""
            return this
        }

        fun build(): BindPhoneAndLoginReq {
            // Same patch check as setFrontRiskInfo; a supported result replaces the normal
            // construction.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17571,
                arrayOf<Class<*>>()
            )
            if (result.isSupported) {
                return result.result as BindPhoneAndLoginReq
            }
            // Arguments are positional and most are Strings, so reordering them would still
            // compile but fill the wrong fields, for example swapping mobilePhone and countryCode.
            return BindPhoneAndLoginReq(
                accessCode, thirdPartyType, thirdToken, frontRiskInfo, mobilePhone,
                countryCode, certificateCode, verifyCodeConfigId, thirdPartyAppId, token)
        }

        /**
         * This is the changeQuickRedirect that both Builder proxy calls pass, not the one on the
         * outer class.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
