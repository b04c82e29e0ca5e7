/*
 * Describes a logout request as an access code, a reason and a string-to-string context map, with
 * the map defaulting to a new empty mutable map when omitted. Because of @JvmOverloads, Java
 * callers also get a two-argument constructor that uses that default. The nested Builder gathers
 * the three values through chained setters, each guarded by a Robust PatchProxy check, and build
 * hands them to the constructor.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class LogoutReq @JvmOverloads constructor(val accessCode: String, val reason: String, val context: Map<String, String> = mutableMapOf()) {


    /**
     *  负责实现LogoutReq的builder设计模式的具体实现
     */
    class Builder {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var accessCode: String = ""

        private var reason: String = ""

        /**
         * Starts as a fresh empty map for each Builder, so a request built without setContext
         * carries an empty context rather than null.
         */
        private var context: Map<String, String> = mutableMapOf()

        fun setAccessCode(accessCode: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(accessCode), this, changeQuickRedirect, false, 17591, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.accessCode = accessCode
            return this
        }

        fun setReason(reason: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reason), this, changeQuickRedirect, false, 17592, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.reason = reason
            return this
        }

        fun setContext(context: Map<String, String>): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 17593, arrayOf(Map::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            // Stores the caller's map reference itself, so the built LogoutReq shares that map,
            // and later changes to a mutable original show up in the request.
            this.context = context
            return this
        }

        fun build(): LogoutReq {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17594, arrayOf())
            if (result.isSupported) {
                return result.result as LogoutReq
            }
            return LogoutReq(accessCode, reason, context)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
