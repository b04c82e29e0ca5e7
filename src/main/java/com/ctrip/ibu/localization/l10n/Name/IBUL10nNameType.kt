// Stand-in for the maker's com.ctrip.ibu.localization.l10n.Name.IBUL10nNameType (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.Name

/** Part of a person's name. */
enum class IBUL10nNameType {
    FIRST_NAME, MIDDLE_NAME, LAST_NAME
}
