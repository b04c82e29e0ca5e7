// Stand-in for the maker's com.ctrip.ibu.localization.shark.util.VersionUtil (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.util

/** Version numbers of the app as the translation service writes them. */
object VersionUtil {
    /**
     * "8.52.1" as "852.1": the major number and the two-digit minor number, then the patch after the point
     * (a number, as language pack versions are compared as floats).
     */
    @JvmStatic
    fun versionCodeString(appVersion: String?): String {
        val parts = (appVersion ?: "").split('.').map { it.filter(Char::isDigit) }.filter { it.isNotEmpty() }
        if (parts.isEmpty()) return "0"
        val major = parts[0].toInt()
        val minor = if (parts.size > 1) parts[1].toInt() else 0
        val patch = if (parts.size > 2) parts[2] else "0"
        return "${major * 100 + minor}.$patch"
    }
}
