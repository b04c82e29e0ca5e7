/*
 * Derives plural operands from a number's decimal string and picks the plural rule set for a
 * language.
 */
package com.ctrip.ibu.localization.shark

/**
 * The fraction digits read as an integer from toString: 1.5 gives 5, and an Int 3 gives 0.
 */
val Number.f
    get() = this.toString().split('.').run {
        when (this.size) {
            1 -> 0
            else -> {
                this.last().toInt()
            }
        }
    }

val Number.i
    get() = this.toInt()

/**
 * The count of fraction digits: 1.25 gives 2.
 */
val Number.v
    get() = this.toString().split('.').run {
        when (this.size) {
            1 -> 0
            else -> {
                this.last().length
            }
        }
    }

fun sharkPluralLogic(languageCode: String): SharkPluralLogic {
    return try {
        // An unknown language code falls back to default_.
        SharkPluralLogic.valueOf(languageCode)
    } catch (e: IllegalArgumentException) {
        SharkPluralLogic.default_
    }
}
