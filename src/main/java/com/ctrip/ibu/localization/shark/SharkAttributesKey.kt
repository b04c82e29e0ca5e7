// Stand-in for the maker's com.ctrip.ibu.localization.shark.SharkAttributesKey (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

/** The attributes a string request carries besides its key. */
enum class SharkAttributesKey {
    AppID, Arguments, LanguageCode, Locale, TraceSource, UserSource
}
