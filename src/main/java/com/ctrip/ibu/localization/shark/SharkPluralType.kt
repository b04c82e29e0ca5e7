package com.ctrip.ibu.localization.shark

import java.math.BigDecimal

/** CLDR plural category of a number; its text is the suffix of the plural key ("" for Default). */
enum class SharkPluralType(private val suffix: String) {
    Zero("_zero"), One("_one"), Two("_two"), Few("_few"), Many("_many"), Other("_other"), Default("");

    override fun toString(): String = suffix
}

/** The plural rules of a language ("en", "ru" …); languages without rules use the default one. */
fun sharkPluralLogic(languageCode: String): SharkPluralLogic =
    SharkPluralLogic.values().firstOrNull { it.name.equals(languageCode, ignoreCase = true) } ?: SharkPluralLogic.default_

private fun Number.plainDecimal(): BigDecimal = BigDecimal(toString()).abs().stripTrailingZeros().let {
    if (it.scale() < 0) it.setScale(0) else it
}

/** CLDR operand i: the integer digits of the number. */
fun Number.getI(): Long = plainDecimal().toBigInteger().toLong()

/** CLDR operand v: the number of visible fraction digits. */
fun Number.getV(): Int = plainDecimal().scale()

/** CLDR operand f: the visible fraction digits, as an integer. */
fun Number.getF(): Long = plainDecimal().let { it.subtract(BigDecimal(it.toBigInteger())).movePointRight(it.scale()).toLong() }
