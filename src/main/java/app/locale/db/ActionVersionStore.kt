// Stand-in for the maker's app.locale.db.ActionVersionStore (not in the first commit), written by this project.
package app.locale.db

import android.content.Context
import com.ctrip.ibu.localization.Shark

/** Version of the last incremental translation update per locale (SharedPreferences); "0" before the first. */
object ActionVersionStore {
    private const val SP_NAME = "shark_action_version"

    private fun sp() = Shark.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getActionVersion(locale: String): String = sp().getString(locale, null) ?: "0"

    @JvmStatic
    fun updateActionVersion(locale: String, version: String) {
        sp().edit().putString(locale, version).apply()
    }
}
