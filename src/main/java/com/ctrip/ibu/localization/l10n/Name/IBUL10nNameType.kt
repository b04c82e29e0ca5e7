package com.ctrip.ibu.localization.l10n.Name

/** Part of a person's name. */
enum class IBUL10nNameType {
    FIRST_NAME, MIDDLE_NAME, LAST_NAME
}
