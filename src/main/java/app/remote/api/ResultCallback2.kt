/*
 * Receives a request's outcome as a success flag plus a JSON result.
 */
package app.remote.api

import org.json.JSONObject

interface ResultCallback2 {
    fun onResult(isSuccess: Boolean, result: JSONObject)
}
