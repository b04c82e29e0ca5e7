/*
 * Collects the characters of a number, an optional leading minus and then digits, and turns them
 * into text once the position of the decimal point is known. Callers append digits and set
 * decimalPoint, an index into chars that counts the sign. build then inserts the point, pads with
 * zeros or writes scientific notation, and returns the same text on later calls until reset.
 */
package dtoa;

import java.util.Arrays;

public class DecimalBuffer {
    static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    final char[] chars = new char[25];
    int length = 0;
    /**
     * Guards build so the point or exponent is inserted only once; without it a second call would
     * insert it again.
     */
    boolean formatted = false;

    int decimalPoint;

    private void addExponent(int firstDigitIndex, int decimalPoint1) {
        int dpi = firstDigitIndex + 1;

        // Only a multi-digit number gets a point: one digit gives e.g. 5e+30, while digits 12345
        // with decimalPoint1 25 give 1.2345e+24.
        if (length - firstDigitIndex > 1) {
            System.arraycopy(chars, dpi, chars, dpi + 1, length - dpi);
            chars[dpi] = '.';
            ++length;
        }

        int exp = decimalPoint1 - 1;
        int sign;
        if (exp < 0) {
            sign = '-';
            exp = -exp;
        } else {
            sign = '+';
        }

        chars[length++] = 'e';
        chars[length++] = (char) sign;

        // align: digits are written from the last position backwards
        int pos = length;
        // pos is the slot of the last exponent digit, so exponent 24 takes two slots and is
        // written 4 first, then 2.
        if (exp > 99) {
            pos = length + 2;
        } else if (exp > 9) {
            pos = length + 1;
        }
        length = pos + 1;

        do {
            int n = exp % 10;
            chars[pos--] = digits[n];
            exp /= 10;
        } while (exp != 0);
    }

    private void placeDecimalPoint(int firstDigitIndex, int decimalPoint1) {
        if (this.decimalPoint < length) { // decimal as normal notation
            if (decimalPoint1 > 0) {
                System.arraycopy(chars, this.decimalPoint, chars, this.decimalPoint + 1, length - this.decimalPoint);
                chars[this.decimalPoint] = '.';
                ++length;
            } else { // move digits
                // For a value below 1, digits 12 with decimalPoint1 -2 shift right by four and
                // become 0.0012.
                int j = firstDigitIndex + 2 - decimalPoint1;
                System.arraycopy(chars, firstDigitIndex, chars, j, length - firstDigitIndex);
                chars[firstDigitIndex] = '0';
                chars[firstDigitIndex + 1] = '.';
                if (decimalPoint1 < 0) {
                    Arrays.fill(chars, firstDigitIndex + 2, j, '0');
                }
                length += 2 - decimalPoint1;
            }
        } else if (this.decimalPoint > length) { // no decimal point
            Arrays.fill(chars, length, this.decimalPoint, '0');
            length += this.decimalPoint - length;
        }

    }

    void append(final char c) {
        chars[length++] = c;
    }

    void decrementLast() {
        chars[length - 1]--;
    }

    public String build() {
        if (!formatted) {
            final int firstDigitIndex = chars[0] == '-' ? 1 : 0;
            final int decimalPoint1 = this.decimalPoint - firstDigitIndex;
            if (decimalPoint1 >= -5 && decimalPoint1 <= 21) {
                placeDecimalPoint(firstDigitIndex, decimalPoint1);
            } else {
                addExponent(firstDigitIndex, decimalPoint1);
            }
            formatted = true;
        }
        return new String(chars, 0, length);
    }

    public void reset() {
        length = 0;
        formatted = false;
    }

    @Override
    public String toString() {
        return "[chars:" + new String(chars, 0, length) + ", point:" + decimalPoint + "]";
    }
}
