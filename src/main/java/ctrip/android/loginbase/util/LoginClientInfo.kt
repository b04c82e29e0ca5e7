/*
 * Gathers device and app details into a string map, and setupClientInfoByJson copies the same map
 * into a fastjson JSONObject. Each field that may throw is read in its own try block. A failure
 * therefore drops only that key and is reported through traceClientInfoException, and the
 * remaining fields are still filled.
 */
package ctrip.android.loginbase.util

import android.os.Build

import com.alibaba.fastjson.JSONObject

import ctrip.android.location.CTLocationUtil
import ctrip.android.loginbase.init.AccountSDKInit
import ctrip.android.service.clientinfo.ClientID
import ctrip.foundation.FoundationLibConfig
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.UBTLogUtil

object LoginClientInfo {
    private fun getDeviceName(): String {
        val model = Build.MODEL
        val brand = Build.BRAND
        // Avoids repeating the brand: brand HUAWEI with model HUAWEI P30 gives HUAWEI P30, while
        // brand google with model Pixel 7 gives google-Pixel 7. The contains check is
        // case-sensitive.
        return if (model != null && model.contains(brand)) model else "$brand-$model"
    }

    private fun traceClientInfoException(key: String, e: Exception) {
        val map = HashMap<String, String>()
        // Prefers the underlying cause's message, then falls back to the exception's own message
        // and then to a fixed text.
        map[key] = e.cause?.message ?: e.message ?: "Unknown error"
        UBTLogUtil.logDevTrace("o_login_client_info_exception", map)
    }

    fun setupClientInfoByJson(): JSONObject {
        val json = JSONObject()
        // If building the map throws, the empty object is still returned instead of the exception.
        try {
            for ((key, value) in setupClientInfoByMap()) {
                json[key] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    fun setupClientInfoByMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            this["osVersion"] = Build.VERSION.RELEASE
            try {
                this["clientId"] = StringUtil.getUnNullString(ClientID.getClientID())
            } catch (e: Exception) {
                traceClientInfoException("clientId", e)
                e.printStackTrace()
            }
            this["osType"] = "Android"
            this["version"] = AppInfoConfig.getAppVersionName()
            try {
                val cachedCoordinate = CTLocationUtil.getCachedCoordinate()
                // With no cached coordinate, both keys are set to empty strings rather than left
                // out.
                this["latitude"] =
                    if (cachedCoordinate != null) StringUtil.getUnNullString(cachedCoordinate.latitude.toString()) else ""
                this["longitude"] =
                    if (cachedCoordinate != null) StringUtil.getUnNullString(cachedCoordinate.longitude.toString()) else ""
            } catch (e: Exception) {
                traceClientInfoException("coordinate", e)
                e.printStackTrace()
            }
            val imei = DeviceUtil.getTelePhoneIMEI()
            // The imei key is added only when the value is non-empty, so it can be absent from the
            // map.
            if (!StringUtil.emptyOrNull(imei)) this["imei"] = imei
            this["deviceName"] = getDeviceName()
            this["deviceType"] = Build.MODEL
            try {
                this["androidId"] = DeviceUtil.getAndroidID()
            } catch (e: Exception) {
                traceClientInfoException("androidId", e)
                e.printStackTrace()
            }
            try {
                this["privacyRestrictedMode"] =
                    if (FoundationLibConfig.getBaseInfoProvider().privacyRestrictedMode) "1" else "0"
            } catch (e: Exception) {
                traceClientInfoException("privacyRestrictedMode", e)
                e.printStackTrace()
            }
            try {
                // A blank locale from the init provider falls back to zh-CN.
                this["locale"] = AccountSDKInit.accountInitProvider.getLocale().takeIf { it.isNotBlank() }?:"zh-CN"
            } catch (e: Exception) {
                traceClientInfoException("locale", e)
                e.printStackTrace()
            }
        }
    }
}
