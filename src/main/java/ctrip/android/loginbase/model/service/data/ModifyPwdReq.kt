/*
 * Bundles an access code, a new password and a token for a password-change request in an immutable
 * data class. The nested Builder gathers the three strings through chained setters, and build
 * passes them to the constructor, with any unset field sent as an empty string. As in the other
 * request types, each Builder method first lets the Robust PatchProxy substitute a patched result
 * when changeQuickRedirect supports that method.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class ModifyPwdReq @JvmOverloads constructor(val accessCode: String, val newPassword: String, val token: String) {


    class Builder {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var accessCode: String = ""

        private var newPassword: String = ""

        private var token: String = ""

        /**
         * Declared ahead of the setters, but only the call order matters: build reads whatever
         * values have been set so far, so calling it before setNewPassword sends an empty
         * password.
         */
        fun build(): ModifyPwdReq {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17615, arrayOf())
            if (result.isSupported) {
                return result.result as ModifyPwdReq
            }
            return ModifyPwdReq(accessCode, newPassword, token)
        }

        fun setAccessCode(accessCode: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(accessCode), this, changeQuickRedirect, false, 17612, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.accessCode = accessCode
            return this
        }

        fun setNewPassword(newPassword: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(newPassword), this, changeQuickRedirect, false, 17613, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.newPassword = newPassword
            return this
        }

        fun setToken(token: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(token), this, changeQuickRedirect, false, 17614, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.token = token
            return this
        }

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
