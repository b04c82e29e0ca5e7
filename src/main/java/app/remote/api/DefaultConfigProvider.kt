// Stand-in for the maker's app.remote.api.DefaultConfigProvider (not in the first commit), written by this project.
package app.remote.api

import android.net.Uri
import ctrip.android.http.CtripHTTPClientV2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** Sends the localization requests (JSON POST to the gateway) with OkHttp. */
class DefaultConfigProvider : UriRequestHandler {

    /**
     * Posts the JSON to the URI asynchronously; callBack runs once, on OkHttp's callback thread,
     * with a success flag and a JSON object.
     */
    override fun handle(content: JSONObject, uri: Uri, callBack: ResultCallback2, ext: Map<String, String>) {
        val request = Request.Builder()
            .url(uri.toString())
            .post(content.toString().toRequestBody(JSON))
            .build()
        getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure reports false with {"error": the exception text}.
                callBack.onResult(false, JSONObject().put("error", e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even if the callback throws.
                response.use {
                    val body = it.body?.string()
                    val json = try {
                        // A missing body becomes "{}", so an HTTP 200 with no body counts as
                        // success.
                        JSONObject(body ?: "{}")
                    } catch (e: Exception) {
                        // A body that isn't JSON becomes an error object, so the result is false.
                        JSONObject().put("error", "not JSON")
                    }
                    // Success needs a 2xx status and no "error" key: HTTP 200 with {"error":"x"}
                    // reports false.
                    callBack.onResult(it.isSuccessful && !json.has("error"), json)
                }
            }
        })
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        @JvmStatic // the shared client: every URL goes through CtripHTTPClientV2.resolveUrl
        fun getOkHttpClient(): OkHttpClient = CtripHTTPClientV2.getInstance().okHttpClient
    }
}
