package com.ctrip.ibu.localization.shark

/** The attributes a string request carries besides its key. */
enum class SharkAttributesKey {
    AppID, Arguments, LanguageCode, Locale, TraceSource, UserSource
}
