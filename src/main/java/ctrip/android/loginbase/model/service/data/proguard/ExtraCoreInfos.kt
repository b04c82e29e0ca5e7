/*
 * Carries extra account data: a super-VIP flag, order and asset amounts, and a free-form string
 * map. Every property is nullable and has a non-null default, so callers using the @JvmOverloads
 * constructors from Java can leave out trailing values. isSuperVip() turns the nullable flag into
 * a plain boolean. The equals, hashCode and toString overrides cover the four constructor
 * properties and can each be replaced through the shared changeQuickRedirect patch slot.
 */
package ctrip.android.loginbase.model.service.data.proguard

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.foundation.ProguardKeep

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

@ProguardKeep
data class ExtraCoreInfos @JvmOverloads constructor(
    @JvmField
    var isSuperVip: Boolean? = false,
    var orderAmount: Int? = 0,
    var assetsAmount: Long? = 0,
    var otherInfos: Map<String, String>? = mutableMapOf(),
) {
    fun isSuperVip(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 17699,
            arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Both null and false give false; only an explicit true counts.
        return isSuperVip == true
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other), this,
            changeQuickRedirect, false, 17704, arrayOf<Class<*>>(Any::class.java)
        )
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }
        if (this === other) return true
        if (other !is ExtraCoreInfos) return false

        if (isSuperVip != other.isSuperVip) return false
        if (orderAmount != other.orderAmount) return false
        if (assetsAmount != other.assetsAmount) return false
        // Map equality compares entries, so two different map instances with the same pairs are
        // equal.
        if (otherInfos != other.otherInfos) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 17703, arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Each nullable property adds 0 when it is null, matching the null-safe comparisons in
        // equals.
        var result = isSuperVip?.hashCode() ?: 0
        result = 31 * result + (orderAmount?.hashCode() ?: 0)
        result = 31 * result + (assetsAmount?.hashCode() ?: 0)
        result = 31 * result + (otherInfos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 17702, arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Prints the raw nullable values, so an unset flag shows as null rather than false.
        return "ExtraCoreInfos(isSuperVip=$isSuperVip, orderAmount=$orderAmount, assetsAmount=$assetsAmount, otherInfos=$otherInfos)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
