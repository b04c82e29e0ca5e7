/*
 * Turns login data and persistence cookies into storable strings and back, and reads and writes
 * values under one KV storage domain. Each encoder serializes to JSON, passes the bytes through
 * EncodeUtil.Encode, then Base64-encodes them without line wrapping. Each decoder undoes those
 * steps in reverse order. Failures never propagate: they are reported as the
 * m_login_json_parse_exception metric tagged with the function name, and the method returns null,
 * an empty string or an empty list instead.
 */
package ctrip.android.loginbase.model.cache

import android.util.Base64

import com.alibaba.fastjson.JSON

import ctrip.android.basebusiness.env.Env
import ctrip.android.loginbase.model.service.data.proguard.PersistenceCookie
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.storage.CTKVStorage
import ctrip.foundation.util.EncodeUtil
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.UBTLogUtil

object LoginStorage {
    /**
     * Storage domain shared by every read and write here; the key passed in selects the entry
     * inside it.
     */
    private const val KEY_STORAGE_LOGIN = "ctrip.business.usersettings"

    /**
     * Returns null for null input or for any exception during serialization or encoding; unlike
     * the other three codec methods, it prints the stack trace in every environment.
     */
    fun encodeUserModel(loginData: LoginData?): String? {
        if (loginData == null) return null
        return try {
            val json = JsonUtils.toJson(loginData)
            Base64.encodeToString(EncodeUtil.Encode(json.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("func" to "encodeUserModel", "exception" to (e.message ?: "")))
            null
        }
    }

    fun decodeUserModel(viewModel: String?): LoginData? {
        // Null or empty input returns null without touching the codec; a corrupt or non-JSON
        // payload is caught as Throwable and also yields null.
        if (StringUtil.emptyOrNull(viewModel)) return null
        return try {
            val decodeData = EncodeUtil.Decode(Base64.decode(viewModel, Base64.NO_WRAP))
            JsonUtils.parse(String(decodeData), LoginData::class.java)
        } catch (t: Throwable) {
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("func" to "decodeUserModel", "exception" to (t.message ?: "")))
            null
        }
    }

    fun encodePersistenceCookies(cookies: Set<PersistenceCookie>?): String {
        // A null or empty set yields an empty string, which decodePersistenceCookies turns back
        // into an empty list, so emptiness survives the round trip.
        if (cookies == null || cookies.isNullOrEmpty()) return ""
        return try {
            val json = JsonUtils.toJson(cookies)
            Base64.encodeToString(EncodeUtil.Encode(json.encodeToByteArray()), Base64.NO_WRAP)
        } catch (t: Throwable) {
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("func" to "encodePersistenceCookies", "exception" to (t.message ?: "")))
            ""
        }
    }

    fun decodePersistenceCookies(encoded: String?): List<PersistenceCookie> {
        if (encoded.isNullOrBlank()) return emptyList()
        return try {
            val decodeData = EncodeUtil.Decode(Base64.decode(encoded, Base64.NO_WRAP))
            // Parsed as a JSON array, so the set written by the encoder comes back as a list.
            JSON.parseArray(String(decodeData), PersistenceCookie::class.java)
        } catch (t: Throwable) {
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            UBTLogUtil.logMetric("m_login_json_parse_exception", 0, mapOf("func" to "decodePersistenceCookies", "exception" to (t.message ?: "")))
            emptyList()
        }
    }


    fun getDataFromStorage(key: String): String? {
        // A missing key reads as an empty string, not null.
        return CTKVStorage.getInstance().getString(KEY_STORAGE_LOGIN, key, "")
    }

    fun saveDataToStorage(key: String, value: Any) {
        // An empty key is ignored, and a value whose type matches none of the five branches is
        // dropped without error.
        if (key.isNotEmpty()) {
            when (value) {
                is Boolean -> CTKVStorage.getInstance().setBoolean(KEY_STORAGE_LOGIN, key, value)
                is String -> CTKVStorage.getInstance().setString(KEY_STORAGE_LOGIN, key, value)
                is Float -> CTKVStorage.getInstance().setFloat(KEY_STORAGE_LOGIN, key, value)
                is Int -> CTKVStorage.getInstance().setInt(KEY_STORAGE_LOGIN, key, value)
                is Long -> CTKVStorage.getInstance().setLong(KEY_STORAGE_LOGIN, key, value)
            }
        }
    }
}
