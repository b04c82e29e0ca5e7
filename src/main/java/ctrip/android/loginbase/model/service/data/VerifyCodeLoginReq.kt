/*
 * Models a verification-code login request made of an access code, a phone country code and
 * number, a certificate code, a verify-code config id, a scene and an extra string map. The
 * Builder keeps one mutable copy of each value. Its setters overwrite that copy and return the
 * same builder for chaining, and build passes every value to the data class constructor in
 * declaration order. Every builder method first offers the call to Robust's PatchProxy through the
 * builder's changeQuickRedirect; if the proxy reports the call as supported, its result is
 * returned and the normal body is skipped.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class VerifyCodeLoginReq @JvmOverloads constructor(
    val accessCode: String,//授权码
    val countryCode: String,//手机区号
    val mobilePhone: String,//手机号
    val certificateCode: String,
    val verifyCodeConfigId: String,
    val scene: String,//使用场景
    val context: Map<String, String> = linkedMapOf()
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    class Builder {
        /**
         * Every method in Builder reads this field, not the outer companion's field, when it asks
         * PatchProxy whether to redirect a call.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var accessCode: String = ""//授权码
        private var countryCode: String = ""//手机区号
        private var mobilePhone: String = ""//手机号
        private var certificateCode: String = ""
        private var verifyCodeConfigId: String = ""
        private var scene: String = ""//使用场景
        /**
         * Starts as an empty insertion-ordered map, so a request built without setContext still
         * has a non-null context; setContext replaces this map outright and does not merge entries
         * into it.
         */
        private var context: Map<String, String> = linkedMapOf()
        fun setAccessCode(accessCode: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(accessCode), this, changeQuickRedirect, false, 17686, arrayOf<Class<*>>(
              String::class.java)
            )
            // When a patch takes over the call, its result is cast to the builder and returned,
            // and the stored accessCode stays unchanged.
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.accessCode = accessCode
            return this
        }

        /**
         * 手机区号
         */
        fun setCountryCode(countryCode: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(countryCode), this, changeQuickRedirect, false, 17687, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.countryCode = countryCode
            return this
        }

        /**
         * 手机号
         */
        fun setMobilePhone(mobilePhone: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(mobilePhone), this, changeQuickRedirect, false, 17688, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.mobilePhone = mobilePhone
            return this
        }

        fun setCertificateCode(certificateCode: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(certificateCode), this, changeQuickRedirect, false, 17689, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.certificateCode = certificateCode
            return this
        }

        fun setVerifyCodeConfigId(verifyCodeConfigId: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(verifyCodeConfigId), this, changeQuickRedirect, false, 17690, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.verifyCodeConfigId = verifyCodeConfigId
            return this
        }

        fun setScene(scene: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(scene), this, changeQuickRedirect, false, 17691, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            this.scene = scene
            return this
        }

        /**
         * 扩展参数
         */
        fun setContext(context: Map<String, String>): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 17692, arrayOf<Class<*>>(
              Map::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq.Builder
            }
            // Keeps the caller's map reference rather than a copy, so later changes to a mutable
            // map passed here also appear in any request built from it.
            this.context = context
            return this
        }

        /**
         * Can be called more than once; each call creates a new request from the current values.
         * For example, setScene("a") then build, then setScene("b") then build gives two requests,
         * and the first one keeps scene "a".
         */
        fun build(): VerifyCodeLoginReq {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17693, arrayOf<Class<*>>())
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as VerifyCodeLoginReq
            }
            // Arguments follow the constructor's parameter order, and all of them except context
            // are Strings, so swapping two of them would still compile but would put, for example,
            // the phone number into countryCode.
            return VerifyCodeLoginReq(
                accessCode,
                countryCode,
                mobilePhone,
                certificateCode,
                verifyCodeConfigId,
                scene,
                context
            )
        }
    }
}
