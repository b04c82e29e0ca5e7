/*
 * Holds one name field's type, title and samples; by default it is an empty first-name entry.
 */
package com.ctrip.ibu.localization.l10n.Name

data class IBUL10nNameModel(
    val type: IBUL10nNameType = IBUL10nNameType.FIRST_NAME,
    val title: String = "",
    val sample: String = "",
    val sampleForEn: String = ""
) {}
