// Stand-in for the account SDK's login cookie manager (ctrip.android.loginbase.model.cookie, not in
// the first commit): writes the cookies of the logged-in user into the WebView cookie store, and
// expires the ones it wrote on logout.
// (No file of this package is in the first commit; kept under src/main/java because it builds on the
// project's own classes, so the build drops it with them rather than stopping.)
package ctrip.android.loginbase.model.cookie

import android.webkit.CookieManager
import ctrip.android.loginbase.model.cache.LoginUser
import ctrip.android.loginbase.model.service.data.proguard.Cookie

class LoginCookieManager private constructor() {

    companion object {
        private val INSTANCE by lazy { LoginCookieManager() }

        @JvmStatic
        fun getInstance(): LoginCookieManager = INSTANCE
    }

    private var written: List<Cookie> = emptyList()

    fun setLoginCookie() {
        val cookies = LoginUser.getInstance().getUserModel()?.cookies ?: return
        val manager = runCatching { CookieManager.getInstance() }.getOrNull() ?: return
        cookies.forEach { cookie ->
            cookie.getFixedDomain()?.let { manager.setCookie(it, cookie.getCookieStr()) }
        }
        written = cookies
        manager.flush()
    }

    fun clearCookie() {
        val manager = runCatching { CookieManager.getInstance() }.getOrNull() ?: return
        written.forEach { cookie ->
            val domain = cookie.getFixedDomain() ?: return@forEach
            manager.setCookie(domain, "${cookie.cookieName}=;domain=$domain;path=${cookie.getFixedPath()};max-age=0")
        }
        written = emptyList()
        manager.flush()
    }
}
