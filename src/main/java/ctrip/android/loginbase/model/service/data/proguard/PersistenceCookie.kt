/*
 * Keeps a cookie's name, domain and path so it can be stored and later cleared. The companion
 * extension builds one from a Cookie, and resetCookieStr turns it back into a cookie string with
 * an empty value and max-age=0. A null name or domain is written into that string as the text
 * null.
 */
package ctrip.android.loginbase.model.service.data.proguard

import ctrip.foundation.ProguardKeep
import kotlin.jvm.JvmField

/**
 * 持久化的cookie信息
 */
@ProguardKeep
data class PersistenceCookie(
    @JvmField val cookieName: String? = null,
    @JvmField val domain: String? = null,
    @JvmField val path: String
) {
    companion object {

        /**
         * Takes cookieName as it is, but domain and path from getFixedDomain and getFixedPath.
         */
        fun Cookie.toPersistenceCookie(): PersistenceCookie {
            return PersistenceCookie(cookieName, getFixedDomain(), getFixedPath())
        }
    }

    /**
     * 重置cookie的string格式
     */
    val resetCookieStr
        get() = "${cookieName}=;domain=${domain};path=$path;httpOnly=true;secure=true;max-age=0"

    /**
     * Identity is name, domain and path together, so two entries that differ only in path stay
     * distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersistenceCookie) return false

        if (cookieName != other.cookieName) return false
        if (domain != other.domain) return false
        if (path != other.path) return false

        return true
    }

    /**
     * A null name or domain contributes 0, while the non-null path is always hashed, with each
     * step multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = cookieName?.hashCode() ?: 0
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result +  path.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersistenceCookie(cookieName=$cookieName, domain=$domain, path=$path)"
    }
}
