/*
 * Holds a cross-token and access code for a cross-platform login request, and because the
 * constructor is private, code outside the class can only obtain one through the nested Builder.
 * Callers chain setCrossToken and setAccessCode in any order, then call build; any field left
 * unset is passed on as an empty string. Each Builder method first offers the call to the Robust
 * PatchProxy and returns the patched result instead when changeQuickRedirect reports that method
 * as supported.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CrossPlatformLoginReq private constructor(val crossToken: String, val accessCode: String) {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     *  负责实现CrossPlatformLoginReq的构建
     */
    class Builder {


        companion object {
            /**
             * Lives in the companion, so one value governs all Builder instances; while it is
             * null, each setter and build run their own body.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var crossToken: String = ""

        private var accessCode: String = ""

        fun setCrossToken(crossToken: String): Builder {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(crossToken), this, changeQuickRedirect, false, 17572, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.crossToken = crossToken
            return this
        }

        fun setAccessCode(accessCode: String): Builder {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(accessCode), this, changeQuickRedirect, false, 17573, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.accessCode = accessCode
            return this
        }

        fun build(): CrossPlatformLoginReq {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17574, arrayOf())
            if (result.isSupported) {
                return result.result as CrossPlatformLoginReq
            }
            return CrossPlatformLoginReq(crossToken, accessCode)
        }

    }
}
