/*
 * Turns a task-finish event payload into a (state, LoginData?) pair. When needed, it first unwraps
 * the payload with the unZipActualData extension from CtripEventOnInvokeResponseCallback's
 * companion.
 */
package ctrip.android.account.login.internal.common.tasks.link

import ctrip.android.account.login.internal.common.util.CtripEventOnInvokeResponseCallback
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import org.json.JSONObject

internal object TaskFinishEventParser {
    private const val KEY_STATE = "state"
    private const val KEY_DATA = "data"

    const val STATE_SUCCESS = "success"
    const val STATE_CANCEL = "cancel"

    @JvmStatic
    fun parseFromParams(params: JSONObject?): Pair<String, LoginData?> {
        val unzipped = unZipActualData(params)
        return parseStateAndData(unzipped)
    }

    @JvmStatic
    fun parseStateAndData(unzipped: JSONObject?): Pair<String, LoginData?> {
        // A missing payload and a missing state key both resolve to cancel. Data is read as a
        // string, so an absent or blank data field yields null LoginData.
        if (unzipped == null) return STATE_CANCEL to null
        val state = unzipped.optString(KEY_STATE, STATE_CANCEL)
        val dataObj = unzipped.optString(KEY_DATA, "")
        val data = if (dataObj.isBlank()) null else LoginData.parseFromJson(dataObj)
        return state to data
    }

    @JvmStatic
    fun unZipActualData(params: JSONObject?): JSONObject? {
        return if (params == null) null else with(CtripEventOnInvokeResponseCallback) { params.unZipActualData() }
    }
}
