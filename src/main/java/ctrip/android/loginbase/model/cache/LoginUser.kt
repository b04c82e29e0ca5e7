/*
 * Keeps the current login in a process-wide singleton backed by LoginStorage. Login data is cached
 * in memory and loaded from storage at most once, until clearCache resets that flag. Saving writes
 * memory and storage, refreshes login cookies and broadcasts a login event. clearLocal wipes the
 * cache and cookies and broadcasts a logout event carrying the ticket held before the wipe.
 */
package ctrip.android.loginbase.model.cache

import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.android.loginbase.model.cookie.LoginCookieManager
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData

import org.json.JSONObject

class LoginUser {


    companion object {
        private const val KV_STORAGE_USER_CACHE = "kv_storage_user_cache"
        const val ACCOUNT_SDK_LOGIN_EVENT = "accountSdkLoginEvent"
        const val ACCOUNT_SDK_LOGOUT_EVENT = "accountSdkLogoutEvent"
        @Volatile
        private var instance: LoginUser? = null

        /**
         * Double-checked locking on the companion; the volatile field lets the unsynchronized
         * first read see a fully built instance.
         */
        fun getInstance(): LoginUser = instance ?: synchronized(this) { instance ?: LoginUser().also { instance = it } }

    }

    private var mLoginData: LoginData? = null
    /**
     * Marks that storage was already read, so a missing or undecodable entry is not re-read on
     * every call.
     */
    private var isInited = false

    fun isLogin(): Boolean {
        // Logged in means a non-empty ticket; missing data or a null ticket gives 0, so the result
        // is false.
        return getUserModel()?.ticket?.length ?: 0 > 0
    }

    fun saveToStorage(loginData: LoginData?) {
        // Data without a non-empty ticket is ignored, leaving the previous memory and stored
        // copies in place; if encoding fails, an empty string is stored.
        if (loginData != null && loginData.ticket?.isNotEmpty() == true) {
            mLoginData = loginData
            LoginStorage.saveDataToStorage(KV_STORAGE_USER_CACHE, LoginStorage.encodeUserModel(loginData) ?: "")
        }
    }

    fun getTicket(): String {
        val userModel = getUserModel()
        return userModel?.ticket ?: ""
    }

    fun getDuid(): String {
        val userModel = getUserModel()
        return userModel?.duid ?: ""
    }

    fun getUdl(): String {
        val userModel = getUserModel()
        return userModel?.udl ?: ""
    }

    fun getUserModel(): LoginData? {
        if (mLoginData != null) return mLoginData
        if (!isInited) {
            mLoginData = LoginStorage.decodeUserModel(LoginStorage.getDataFromStorage(KV_STORAGE_USER_CACHE))
            isInited = true
        }
        return mLoginData
    }


    fun save(loginData: LoginData?) {
        saveToStorage(loginData)
        LoginCookieManager.getInstance().setLoginCookie()
        // The event is posted even when saveToStorage ignored the data; a null loginData sends a
        // null ticket.
        postEvent(ACCOUNT_SDK_LOGIN_EVENT, loginData?.let { loginData.ticket })
    }

    fun clearLocal() {
        // Read before clearing, otherwise the logout event would carry an empty ticket.
        val ticket = getTicket()
        clearCache()
        clearCookie()
        postEvent(ACCOUNT_SDK_LOGOUT_EVENT, ticket)
    }

    fun clearCookie() {
        LoginCookieManager.getInstance().clearCookie()
    }

    fun clearCache() {
        // Resetting the flag makes the next getUserModel read storage again, which by then holds
        // the empty value.
        isInited = false
        mLoginData = null
        LoginStorage.saveDataToStorage(KV_STORAGE_USER_CACHE, "")
    }

    fun postEvent(eventName: String?, ticket: String?) {
        val param = JSONObject()
        // With org.json, a null ticket removes the auth key instead of storing null.
        param.put("auth", ticket)
        CtripEventCenter.getInstance().sendMessage(eventName, param)
    }

}
