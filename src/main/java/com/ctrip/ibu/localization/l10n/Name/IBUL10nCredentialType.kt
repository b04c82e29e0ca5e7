// Stand-in for the maker's com.ctrip.ibu.localization.l10n.Name.IBUL10nCredentialType (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.Name

/** Kind of document a name is written for; its lower-case name is part of the translation keys. */
enum class IBUL10nCredentialType {
    Usual, UsualNoMidName, Passport
}
