/*
 * Describes the step a caller should take after login, as a type string plus a free-form info
 * string. ACTION_TYPE_NEW_REGISTER is a known type value to compare against actionType. Both
 * fields are non-null and default to empty strings. The equals, hashCode and toString overrides
 * use these two fields, and each checks the shared changeQuickRedirect patch slot first.
 */
package ctrip.android.loginbase.model.service.data.proguard

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.foundation.ProguardKeep

import kotlin.jvm.JvmOverloads

@ProguardKeep
data class LoginNextAction @JvmOverloads constructor(
    var actionType: String = "",
    var actionInfo: String = "",
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Compare this with actionType to detect the new-registration case, since the default
         * actionType is empty.
         */
        const val ACTION_TYPE_NEW_REGISTER: String = "newRegister"
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other), this,
            changeQuickRedirect, false, 17711, arrayOf<Class<*>>(Any::class.java)
        )
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }
        if (this === other) return true
        if (other !is LoginNextAction) return false

        if (actionType != other.actionType) return false
        if (actionInfo != other.actionInfo) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 17710, arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // For example, two actions with the same type and info give the same hash, matching
        // equals, which compares exactly these two fields.
        var result = actionType.hashCode()
        result = 31 * result + actionInfo.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 17709, arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "LoginNextAction(actionType=$actionType, actionInfo=$actionInfo)"
    }
}
