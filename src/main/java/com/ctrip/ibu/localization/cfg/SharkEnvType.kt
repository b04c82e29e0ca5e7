// Stand-in for the maker's com.ctrip.ibu.localization.cfg.SharkEnvType (not in the first commit), written by this project.
package com.ctrip.ibu.localization.cfg

/** Environment of the translation service. */
enum class SharkEnvType {
    PROD, UAT, FAT
}
