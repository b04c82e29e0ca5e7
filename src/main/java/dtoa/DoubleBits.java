package dtoa;

/**
 * A double is composed of three elements:
 * <ul>
 *     <li>sign s</li>
 *     <li>exponent ex</li>
 *     <li>significand f</li>
 * </ul>
 */
public class DoubleBits {
    /**
     * Field layout: significand in bits 0-51, exponent in bits 52-62; the sign bit 63 is never
     * read by these decoders.
     */
    private static final long DOUBLE_SIGNIFICAND_MASK = 0xFFFFFFFFFFFFFL;
    private static final long DOUBLE_EXPONENT_MASK = 0x7FF0000000000000L;
    private static final long DOUBLE_SIGNIFICAND_HIDDEN_BIT = 0x10000000000000L;
    private static final int DOUBLE_SIGNIFICAND_SIZE = 52;
    private static final int DOUBLE_EXPONENT_BIAS = 1023;
    /**
     * Equals 1 - 1023 - 52; subnormals and the smallest normal binade both use this exponent.
     */
    private static final int DOUBLE_DENORMAL_MIN_EXP = -1074;

    /**
     * Decode a double into significand and exponent.
     */
    static DiyFp decode(long bits) {
        return new DiyFp(significandOf(bits), exponentOf(bits));
    }

    /**
     * Decode a double into a fully normalized diy fp number (bit 63 set to 1).
     */
    static DiyFp decodeNormalized(long bits) {
        // Precondition: bits must not encode zero, since a zero significand never gains the hidden
        // bit and the loop below would not end.
        long f = significandOf(bits);
        int ex = exponentOf(bits);

        // Shift until the hidden bit is set
        while ((f & DOUBLE_SIGNIFICAND_HIDDEN_BIT) == 0L) {
            f <<= 1;
            ex--;
        }

        // Move the hidden bit up to bit 63
        f <<= (63 - DOUBLE_SIGNIFICAND_SIZE);
        ex -= 63 - DOUBLE_SIGNIFICAND_SIZE;

        return new DiyFp(f, ex);
    }

    /**
     * Compute the exponent of a double.
     */
    static int exponentOf(long bits) {
        if (hasZeroExponent(bits)) {
            // Subnormal
            return 0 - DOUBLE_EXPONENT_BIAS - DOUBLE_SIGNIFICAND_SIZE + 1;
        } else {
            // Normal
            final int exponent = (int) ((bits & DOUBLE_EXPONENT_MASK) >>> DOUBLE_SIGNIFICAND_SIZE);
            // Example: 1.0 has field 1023, so this gives -52 and the value is 2^52 * 2^-52.
            return exponent - DOUBLE_EXPONENT_BIAS - DOUBLE_SIGNIFICAND_SIZE;
        }
    }

    /**
     * Indicates that whether the double has zero exponent.
     */
    static boolean hasZeroExponent(long bits) {
        return (bits & DOUBLE_EXPONENT_MASK) == 0L;
    }

    /**
     * Compute m- and m+, the boundaries of the double in the diy fp format.
     */
    static void computeBoundaries(long bits, DiyFp minus, DiyFp plus) {
        DiyFp v = decode(bits);

        // Tight when the value is the lowest of its binade, where the gap to the next lower double
        // is half the gap above.
        final boolean significandIsTight = (v.getSignificand() == DOUBLE_SIGNIFICAND_HIDDEN_BIT);

        // Upper boundary is the midpoint to the next double: (2f + 1) * 2^(e-1).
        plus.setSignificand((v.getSignificand() << 1) + 1L);
        plus.setExponent(v.getExponent() - 1);
        plus.normalize();

        // Lower boundary is closer?
        if (significandIsTight && (v.getExponent() != DOUBLE_DENORMAL_MIN_EXP)) {
            minus.setSignificand((v.getSignificand() << 2) - 1L);
            minus.setExponent(v.getExponent() - 2);
        } else {
            minus.setSignificand((v.getSignificand() << 1) - 1L);
            minus.setExponent(v.getExponent() - 1);
        }

        // Minus is brought to the exponent of the normalized plus so both share one scale; the
        // shift count is their exponent difference.
        minus.setSignificand(minus.getSignificand() << minus.getExponent() - plus.getExponent());
        minus.setExponent(plus.getExponent());
    }

    /**
     * Decode the significand value of a double, including the hidden bit for normal numbers.
     */
    static long significandOf(long bits) {
        long s = bits & DOUBLE_SIGNIFICAND_MASK;
        if (hasZeroExponent(bits)) {
            // Subnormal
            return s;
        } else {
            // Normal
            return s + DOUBLE_SIGNIFICAND_HIDDEN_BIT;
        }
    }
}
