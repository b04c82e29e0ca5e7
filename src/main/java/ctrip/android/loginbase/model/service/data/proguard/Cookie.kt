/*
 * Holds one cookie's attributes and turns them into a "name=value;domain=...;path=..." string.
 * getCookieStr relies on getFixedDomain and getFixedPath, which clean up the deprecated domain and
 * path fields. Each method first asks the Robust PatchProxy whether a patch in changeQuickRedirect
 * handles its method id; if so, the patch's result is returned in place of the body. equals and
 * hashCode use all seven raw fields.
 */
package ctrip.android.loginbase.model.service.data.proguard

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import ctrip.foundation.ProguardKeep

import kotlin.ReplaceWith

@ProguardKeep
class Cookie {
    var maxAge: Long? = null
    var secure: Boolean? = null
    var cookieName: String? = null
    var value: String? = null

    /**
     * Read through getFixedDomain, which adds the leading dot that getCookieStr needs.
     */
    @Deprecated("已废弃", ReplaceWith("fixedDomain"))
    var domain: String? = null

    @Deprecated("已废弃", ReplaceWith("fixedPath"))
    var path: String? = null
    var sameSite: String? = null

    /**
     * A null or blank domain gives null; otherwise a dot is added if missing, so "a.com" becomes
     * ".a.com" and ".a.com" stays as it is.
     */
    fun getFixedDomain(): String? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 17694,
            arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        var updateDomain = domain
        if ((updateDomain == null || updateDomain.isBlank())) {
            return null
        }
        if (updateDomain[0] != '.') {
            updateDomain = ".$domain"
        }
        return updateDomain
    }

    fun getFixedPath(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 17695,
            arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // A null or blank path falls back to "/", so this getter never returns null.
        return if ((path == null || path!!.isBlank())) "/" else path!!
    }

    /**
     * name=value;domain=fixedDomain;path=fixedPath
     */
    fun getCookieStr(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 17696,
            arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // For example, name "sid", value "1", domain "a.com" and a null path give
        // "sid=1;domain=.a.com;path=/". A null name, value or fixed domain is written as the text
        // null.
        return "${cookieName}=${value};domain=${getFixedDomain()};path=${getFixedPath()}"
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other), this,
            changeQuickRedirect, false, 17697, arrayOf<Class<*>>(Any::class.java)
        )
        if (proxyResult.isSupported) {
            return (proxyResult.result as Boolean)
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Cookie

        if (maxAge != other.maxAge) return false
        if (secure != other.secure) return false
        if (cookieName != other.cookieName) return false
        if (value != other.value) return false
        // The raw domain and path are compared, not the fixed ones, so cookies with domains
        // "a.com" and ".a.com" are not equal.
        if (domain != other.domain) return false
        if (path != other.path) return false
        if (sameSite != other.sameSite) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 17698, arrayOf<Class<*>>()
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Uses the same fields as equals, with 0 for null and 31 as the multiplier, so equal
        // cookies hash alike.
        var result = maxAge?.hashCode() ?: 0
        result = 31 * result + (secure?.hashCode() ?: 0)
        result = 31 * result + (cookieName?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (sameSite?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A single static slot shared by every Cookie; while it is null the proxy checks do not
         * replace any method bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
