// Stand-in for the maker's com.ctrip.ibu.localization.shark.SharkPluralType (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark

/** CLDR plural category of a number; its text is the suffix of the plural key ("" for Default). */
enum class SharkPluralType(private val suffix: String) {
    Zero("_zero"), One("_one"), Two("_two"), Few("_few"), Many("_many"), Other("_other"), Default("");

    override fun toString(): String = suffix
}

/** CLDR operand i (integer digits), as the plural rules call it. */
fun Number.getI(): Int = i

/** CLDR operand v (number of visible fraction digits). */
fun Number.getV(): Int = v

/** CLDR operand f (visible fraction digits as an integer). */
fun Number.getF(): Int = f
