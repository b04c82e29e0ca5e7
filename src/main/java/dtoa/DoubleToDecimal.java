/*
 * Produces the shortest decimal digits for a nonzero double, or reports that they could not be
 * proven. appendShortest decodes the value, computes the bounds of the interval that rounds to it,
 * and multiplies value and bounds by one cached power of ten. generateDigits peels digits off the
 * scaled upper bound until the remainder falls inside that interval and records the decimal point.
 * roundWeed then moves the last digit toward the value and rejects ambiguous results; on false,
 * formatting is left to another method.
 */
package dtoa;

public class DoubleToDecimal {

    /**
     * Find the biggest power of ten that is not greater than the number, limited by
     * the number of bits the number occupies. The power is returned in the upper
     * 32 bits and its exponent in the lower 32 bits.
     */
    static long digitCountInfo(int number, int numberBitCount) {
        int power = 1;
        int exponent = 0;

        // Example: number 12345 with bit count 14 enters case 14 and returns power 10000 and
        // exponent 4, packed as 10000 << 32 | 4, which generateDigits reads as divisor 10000 and
        // five digits. Each case tests the largest power its bit count allows, then falls through
        // to smaller ones.
        switch (numberBitCount) {
            case 0:
                // power 0, exponent -1
                return ((long) 0 << 32) | (-1 & 0xFFFFFFFFL);
            case 30:
            case 31:
            case 32:
                // Compared unsigned because a count of 32 bits allows values at or above 2^31,
                // which are negative as an int.
                if (Integer.compareUnsigned(1000000000, number) <= 0) {
                    power = 1000000000;
                    exponent = 9;
                    break;
                }
                // fall through
            case 27:
            case 28:
            case 29:
                if (100000000 <= number) {
                    power = 100000000;
                    exponent = 8;
                    break;
                }
                // fall through
            case 24:
            case 25:
            case 26:
                if (10000000 <= number) {
                    power = 10000000;
                    exponent = 7;
                    break;
                }
                // fall through
            case 20:
            case 21:
            case 22:
            case 23:
                if (1000000 <= number) {
                    power = 1000000;
                    exponent = 6;
                    break;
                }
                // fall through
            case 17:
            case 18:
            case 19:
                if (100000 <= number) {
                    power = 100000;
                    exponent = 5;
                    break;
                }
                // fall through
            case 14:
            case 15:
            case 16:
                if (10000 <= number) {
                    power = 10000;
                    exponent = 4;
                    break;
                }
                // fall through
            case 10:
            case 11:
            case 12:
            case 13:
                if (1000 <= number) {
                    power = 1000;
                    exponent = 3;
                    break;
                }
                // fall through
            case 7:
            case 8:
            case 9:
                if (100 <= number) {
                    power = 100;
                    exponent = 2;
                    break;
                }
                // fall through
            case 4:
            case 5:
            case 6:
                if (10 <= number) {
                    power = 10;
                    exponent = 1;
                    break;
                }
                // fall through
            case 1:
            case 2:
            case 3:
                // Only zero reaches here without a smaller power; like bit count 0 it gets power 0
                // and exponent -1, so no integral digits are written.
                if (1 > number) {
                    power = 0;
                    exponent = -1;
                }
                break;
            default:
                return 0L;
        }
        return ((long) power << 32) | (exponent & 0xFFFFFFFFL);
    }

    static boolean generateDigits(DiyFp low, DiyFp w, DiyFp high,
                                  DecimalBuffer buffer, int mk_exponent) {
        long unit = 1L;
        // Widening each bound by one unit of the last place accounts for the error of the rounded
        // multiplications.
        DiyFp tooLow = new DiyFp(low.getSignificand() - 1L, low.getExponent());
        DiyFp tooHigh = new DiyFp(high.getSignificand() + 1L, high.getExponent());
        DiyFp unsafeInterval = DiyFp.subtract(tooHigh, tooLow);
        DiyFp one = new DiyFp(1L << -w.getExponent(), w.getExponent());

        int integrals = (int) ((tooHigh.getSignificand() >>> -one.getExponent()) & 0xFFFFFFFFL);
        long fractionals = tooHigh.getSignificand() & (one.getSignificand() - 1L);
        // 64 + e bounds how many bits integrals holds, since tooHigh is a 64-bit significand with
        // e of its bits below the binary point.
        long digs = digitCountInfo(integrals, 64 - (-one.getExponent()));
        int divisor = (int) ((digs >>> 32) & 0xFFFFFFFFL);
        int kappa = (int) (digs & 0xFFFFFFFFL) + 1;

        // Integral digits
        while (kappa > 0) {
            buffer.append((char) ('0' + Integer.divideUnsigned(integrals, divisor)));
            integrals = Integer.remainderUnsigned(integrals, divisor);
            kappa--;
            // rest is what remains of tooHigh below the digits written so far; once it is smaller
            // than the unsafe interval, those digits already lie inside it and generation stops.
            long rest = ((long) integrals << -one.getExponent()) + fractionals;
            if (rest < unsafeInterval.getSignificand()) {
                // buffer.length counts a leading minus, so decimalPoint is an index into chars
                // including the sign, as DecimalBuffer.build expects.
                buffer.decimalPoint = buffer.length - mk_exponent + kappa;
                return roundWeed(buffer, DiyFp.subtract(tooHigh, w).getSignificand(), unsafeInterval.getSignificand(),
                        rest, (long) divisor << -one.getExponent(), 1L);
            }
            divisor /= 10;
        }

        // Fractional digits: multiply by 5 and move the binary point by one instead of multiplying by 10
        do {
            long scaled = fractionals * 5L;
            // unit grows at the same rate as the scaled values, so the one-unit error bound stays
            // in the same scale as rest and the interval.
            unit *= 5L;
            unsafeInterval.setSignificand(unsafeInterval.getSignificand() * 5L);
            unsafeInterval.setExponent(unsafeInterval.getExponent() + 1);
            one.setSignificand(one.getSignificand() >>> 1);
            one.setExponent(one.getExponent() + 1);
            buffer.append((char) ((int) ((scaled >>> -one.getExponent()) & 0xFFFFFFFFL) + '0'));
            fractionals = scaled & (one.getSignificand() - 1L);
            kappa--;
        } while (fractionals >= unsafeInterval.getSignificand());

        buffer.decimalPoint = buffer.length - mk_exponent + kappa;
        // The distance to w is scaled by unit as well, and one's significand is the weight of the
        // last digit at this scale.
        return roundWeed(buffer, DiyFp.subtract(tooHigh, w).getSignificand() * unit, unsafeInterval.getSignificand(),
                fractionals, one.getSignificand(), unit);
    }


    /**
     * Does not reset the buffer, so digits follow whatever it already holds; appendSigned resets
     * first.
     */
    public static boolean appendDouble(double v, DecimalBuffer buffer) {
        return appendShortest(v, buffer);
    }

    static boolean appendShortest(double value, DecimalBuffer buffer) {
        // Expects a finite value; the sign bit is ignored by the decoders. Zero has no digits to
        // find here, so it is left to the caller's other way to format.
        if (value == 0) {
            return false;
        }
        final long bits = Double.doubleToLongBits(value);
        final DiyFp v = DoubleBits.decodeNormalized(bits);
        final DiyFp mm = new DiyFp();
        final DiyFp mp = new DiyFp();

        DoubleBits.computeBoundaries(bits, mm, mp);

        final DiyFp c_mk = new DiyFp();
        // Scale into the target exponent range [-60, -32]
        final int mk_exponent = CachedPowers.getCachedPower(
                v.getExponent() + 64,
                -60,
                -32,
                c_mk);

        final DiyFp w = DiyFp.multiply(v, c_mk);

        return generateDigits(DiyFp.multiply(mm, c_mk), w, DiyFp.multiply(mp, c_mk), buffer, mk_exponent);
    }

    public static boolean appendSigned(double value, DecimalBuffer buffer) {
        buffer.reset();
        // -0.0 is not below zero, so it gets no minus sign and then fails as zero.
        if (value < 0) {
            buffer.append('-');
            value = -value;
        }
        return appendDouble(value, buffer);
    }

    public static String format(double v) {
        DecimalBuffer b = new DecimalBuffer();
        if (appendSigned(v, b)) {
            return b.build();
        }
        // Null means zero, or digits that could not be proven the shortest correct ones; callers
        // need another way to format.
        return null;
    }

    static boolean roundWeed(DecimalBuffer buffer,
                             long distance_too_high_w,
                             long unsafe_interval,
                             long rest,
                             long ten_kappa,
                             long unit) {
        // rest is the distance from tooHigh down to the digits, and each decrement of the last
        // digit adds ten_kappa to it. Example: rest 3, ten_kappa 10, distance 21 and unit 1 give
        // small 20 and big 22. Two decrements take rest to 13 and then 23, because 3 past 20 is
        // closer than 7 short. 23 is not below 22, so the result is not ambiguous, and with an
        // unsafe interval of 100 the check 2 <= 23 <= 96 returns true.
        long small_distance = distance_too_high_w - unit;
        long big_distance = distance_too_high_w + unit;
        // Decrement the last digit while that moves the result closer to small_distance
        while ((rest < small_distance) &&
                (unsafe_interval - rest >= ten_kappa) &&
                ((rest + ten_kappa < small_distance) ||
                        ((small_distance - rest >= rest + ten_kappa - small_distance)))) {
            buffer.decrementLast();
            rest += ten_kappa;
        }

        // Another digit would also be closer to big_distance: the result is ambiguous
        if ((rest < big_distance) &&
                (unsafe_interval - rest >= ten_kappa) &&
                ((rest + ten_kappa < big_distance) ||
                        ((big_distance - rest > rest + ten_kappa - big_distance)))) {
            return false;
        }
        // The result must lie at least two units inside tooHigh and four inside tooLow, margins
        // for the error in the scaled bounds.
        return (2L * unit <= rest)
                && (rest <= unsafe_interval - 4L * unit);
    }

}
