// Stand-in for the maker's com.ctrip.ibu.localization.cfg.SharkUserSource (not in the first commit), written by this project.
package com.ctrip.ibu.localization.cfg

/** Which layer of the app asked for a string; traced with the request. */
enum class SharkUserSource {
    Native, ReactNative, Hybrid
}
