// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.usage.SharkUsage (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.usage

/** One use of a translation key, reported to the translation service (reportRecentUsedKey). */
data class SharkUsage(val appId: String, val locale: String, val key: String)
