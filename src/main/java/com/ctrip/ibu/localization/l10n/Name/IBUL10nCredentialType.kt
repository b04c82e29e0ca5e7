package com.ctrip.ibu.localization.l10n.Name

/** Kind of document a name is written for; its lower-case name is part of the translation keys. */
enum class IBUL10nCredentialType {
    Usual, UsualNoMidName, Passport
}
