// Stand-in for the maker's com.ctrip.ibu.localization.shark.SharkDescription (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

/** Identity of one translation: app id, locale and key. */
data class SharkDescription(val appId: String, val locale: String, val key: String)
