/*
 * Holds the inputs of a ticket validation request in an immutable data class, with a Builder that
 * gathers them one call at a time. Each Builder method first asks the Robust PatchProxy whether a
 * patch in changeQuickRedirect takes over the call. Only when no patch does so does the method
 * store its value or create the request. Values that are never set stay empty strings, so build
 * never fails for a missing field.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class ValidateTicketReq @JvmOverloads constructor(
    val accessCode: String,

    val productType: String = "",
    val accountSource: String = ""
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    class Builder {
        /**
         * Builder methods resolve changeQuickRedirect to this field, not to the outer class's
         * field, so the builder is redirected only through this one.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var accessCode: String = ""//授权码
        private var productType: String = ""//业务类型
        private var accountSource: String = ""

        fun setAccessCode(accessCode: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(accessCode), this, changeQuickRedirect, false, 17677, arrayOf<Class<*>>(
              String::class.java)
            )
            // When a patch handles the call, its result is cast to the builder and returned, and
            // accessCode keeps its previous value.
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as ValidateTicketReq.Builder
            }
            this.accessCode = accessCode
            return this
        }

        fun productType(type: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(type), this, changeQuickRedirect, false, 17678, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as ValidateTicketReq.Builder
            }
            this.productType = type
            return this
        }

        fun accountSource(source: String): Builder {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOf<Any>(source), this, changeQuickRedirect, false, 17679, arrayOf<Class<*>>(
              String::class.java)
            )
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as ValidateTicketReq.Builder
            }
            this.accountSource = source
            return this
        }

        fun build(): ValidateTicketReq {
            val patchProxyResult: PatchProxyResult =
             PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17680, arrayOf<Class<*>>())
            if (patchProxyResult.isSupported) {
             return patchProxyResult.result as ValidateTicketReq
            }
            // Passes the current field values, so a setter that was never called leaves an empty
            // string; for example, only calling setAccessCode("x") builds ValidateTicketReq("x",
            // "", "").
            return ValidateTicketReq(accessCode, productType, accountSource)
        }
    }
}
