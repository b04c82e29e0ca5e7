/*
 * Keeps login values in two key-value stores under one shared domain name. Typed string and
 * boolean get/set pairs go through CTKVStorage, while the saved login task user data goes through
 * CTStorage with its own options, so a value is read back only by the getter matching the store
 * its setter used.
 */
package ctrip.android.account.login.internal.common.util

import ctrip.android.basebusiness.db.CTStorage
import ctrip.foundation.storage.CTKVStorage

internal object LoginAppStorage {
    const val DOMAIN = "login_app_storage"

    fun get(key: String, default: String): String {
        return CTKVStorage.getInstance().getString(DOMAIN, key, default)
    }

    fun set(key: String, value: String): Boolean {
        return CTKVStorage.getInstance().setString(DOMAIN, key, value)
    }

    fun get(key: String, default: Boolean): Boolean {
        return CTKVStorage.getInstance().getBoolean(DOMAIN, key, default)
    }

    fun set(key: String, value: Boolean): Boolean {
        return CTKVStorage.getInstance().setBoolean(DOMAIN, key, value)
    }

    const val KEY_LOGIN_TASK_USER_DATA = "key_login_task_user_data"

    /**
     * 取上次授权的用户信息
     */
    fun getLoginTaskUserData(default: String = ""): String = CTStorage.getInstance()
        .get(DOMAIN, KEY_LOGIN_TASK_USER_DATA, default, false)

    /**
     * 存储授权用户的信息
     */
    fun setLoginTaskUserData(json: String) {
        // Written with expire time -1, no encoding and the corp domain flag set, as the argument
        // comments name them; the matching getter passes false as its last argument.
        CTStorage.getInstance()
            .set(
                DOMAIN, KEY_LOGIN_TASK_USER_DATA, json,
                /* expireTime = */
                -1,
                /* needEncode = */
                false,
                /* useCorpDomain = */
                true
            )
    }
}
