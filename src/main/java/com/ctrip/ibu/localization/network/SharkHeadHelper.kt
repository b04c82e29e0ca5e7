// Stand-in for the maker's com.ctrip.ibu.localization.network.SharkHeadHelper (not in the first commit), written by this project.
package com.ctrip.ibu.localization.network

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDelegation
import org.json.JSONObject

/** The "head" of the gateway requests of the localization code: client, app version, locale. */
object SharkHeadHelper {
    @JvmStatic
    fun getJsonHead(): JSONObject {
        val cfg = Shark.getConfiguration()
        return JSONObject()
            .put("cid", cfg.clientId ?: "")
            .put("cver", cfg.appVersion)
            .put("syscode", "32")
            .put("lang", "01")
            .put("locale", SharkDelegation.currentLocale)
            .put("extension", org.json.JSONArray())
    }
}
