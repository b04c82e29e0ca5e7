package com.ctrip.ibu.localization.cfg

/** Environment of the translation service. */
enum class SharkEnvType {
    PROD, UAT, FAT
}
