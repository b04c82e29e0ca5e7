/*
 * Maps a number to a SharkPluralType for each locale. Each enum constant stores a lambda that
 * tests the values getI, getV and getF return for the number and picks a category. suffix sends
 * negative numbers to Default and passes every other number to the constant's lambda. default_
 * always yields Default.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.SharkPluralType.*

/**
 * The plural logic of specific locale.
 */
enum class SharkPluralLogic(private val logic: (Number) -> SharkPluralType) {
    // One only when getI is 1 and getV is 0, so 1 gives One and 2 gives Other.
    en({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    sv({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    fi({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    de({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    ru({ when {
        // Branches are tried in order and the first match wins. With getV 0 and getI 21, 21 % 10
        // is 1 and 21 % 100 is 21, so the result is One. With 11 this branch fails and the Many
        // branch catches it.
        it.getV() == 0 && it.getI() % 10 == 1 && it.getI() % 100 != 11 -> One
        // With 22 the result is Few. With 12 the % 100 test fails, so the Many branch applies.
        it.getV() == 0 && (it.getI() % 10 in 2..4) && (it.getI() % 100 !in 12..14) -> Few
        it.getV() == 0 && (it.getI() % 10 == 0 || it.getI() % 10 in 5..9 || it.getI() % 100 in 11..14) -> Many
        else -> Other
    }}),

    uk({ when {
        it.getV() == 0 && it.getI() % 10 == 1 && it.getI() % 100 != 11 -> One
        it.getV() == 0 && (it.getI() % 10 in 2..4) && (it.getI() % 100 !in 12..14) -> Few
        it.getV() == 0 && (it.getI() % 10 == 0 || it.getI() % 10 in 5..9 || it.getI() % 100 in 11..14) -> Many
        else -> Other
    }}),

    fr({ if (it.getI() in 0..1) One else Other }),

    es({ if (it.getI() == 1 && it.getF() == 0) One else Other }),

    tl({ when {
        // With getV 0 and getI 14, 14 % 10 is 4 and 14 is outside 1..3, so control falls to the
        // next branch, which gives Other.
        it.getV() == 0 && (it.getI() in 1..3 || it.getI() % 10 !in arrayOf(4, 6, 9)) -> One
        it.getV() == 0 || it.getF() % 10 in arrayOf(4, 6, 9) -> Other
        else -> One
    }}),

    da({ if (it.getI() == 1 && it.getF() == 0 || it.getF() != 0 && (it.getI() == 0 || it.getI() == 1)) One else Other }),

    it({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    tr({ if (it.getI() == 1) One else Other }),

    pt({ if (it.getI() in 0..1) One else Other }),

    nl({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    el({ if (it.getI() == 1 && it.getV() == 0) One else Other }),

    pl({ when {
        it.getI() == 1 && it.getV() == 0 -> One
        it.getV() == 0 && it.getI() % 10 in 2..4 && it.getI() % 100 !in 12..14 -> Few
        // With 12, 12 % 10 is 2 but 12 % 100 is in 12..14, so the Few branch above fails and the
        // result is Many.
        it.getV() == 0 && it.getI() != 1 && it.getI() % 10 in 0..1 || it.getV() == 0 && it.getI() % 10 in 5..9 || it.getV() == 0 && it.getI() % 100 in 12..14 -> Many
        else -> Other
    }}),

    ar({ when {
        it.getI() == 0 && it.getF() == 0 -> Zero
        it.getI() == 1 && it.getF() == 0 -> One
        it.getI() == 2 && it.getF() == 0 -> Two
        // These branches test getF, not getV. With 103, 103 % 100 is 3, giving Few. With 111, the
        // result is 11, which lands in Many.
        it.getI() % 100 in 3..10 && it.getF() == 0 -> Few
        it.getI() % 100 in 11..99 && it.getF() == 0 -> Many
        else -> Other
    }}),

    default_({ SharkPluralType.Default });

    /**
     * Returns the plural type for the given number; negative numbers map to [SharkPluralType.Default].
     */
    fun suffix(number: Number): SharkPluralType = if (number.toDouble() < 0) Default else logic(number)
}
