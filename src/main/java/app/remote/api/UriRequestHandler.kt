/*
 * Handles a Uri request with JSON content, reporting through ResultCallback2.
 */
package app.remote.api

import android.net.Uri
import org.json.JSONObject

interface UriRequestHandler {
    fun handle(content: JSONObject, uri: Uri, callBack: ResultCallback2, ext: Map<String, String>)
}
