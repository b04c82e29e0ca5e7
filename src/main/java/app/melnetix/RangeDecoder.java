package app.melnetix;

import java.io.IOException;

/**
 * Base range decoder; subclasses supply the input bytes.
 */
public abstract class RangeDecoder extends MelneTixUtil {

    int range = 0;
    int code = 0;

    /**
     * Shifts in the next input byte when the range has become too small.
     */
    public abstract void normalize() throws IOException;

    /**
     * Decodes one bit.
     */
    public int decodeBit(short[] probs, int index) throws IOException {
        normalize();
        final short prob = probs[index];
        // Splits range in proportion to prob. For example, range 0xFFFFFFFF and prob 1024 give
        // 0x1FFFFF * 1024 = 0x7FFFFC00.
        final int bound = (range >>> BIT_MODEL_TOTAL_BITS) * prob;

        // Compare code and bound as if they were unsigned 32-bit integers.
        if ((code ^ 0x80000000) < (bound ^ 0x80000000)) {
            range = bound;
            // A 0 moves prob 1/32 of its distance toward 2048. A 1 (below) moves it 1/32 of the
            // way toward 0.
            probs[index] = (short) (prob + ((BIT_MODEL_TOTAL - prob) >>> MOVE_BITS));
            return 0;

        } else {
            range -= bound;
            code -= bound;
            probs[index] = (short) (prob - (prob >>> MOVE_BITS));
            return 1;
        }
    }

    /**
     * Decodes a symbol from a bit tree, most significant bit first.
     */
    public int decodeBitTree(short[] probs) throws IOException {
        int index = 1;
        do {
            // index doubles with each bit, so probs.length fixes the bit count. An 8-entry array
            // yields 3 bits, and 8 is subtracted at the end.
            index = (index << 1) | decodeBit(probs, index);
        } while (index < probs.length);
        return index - probs.length;
    }

    /**
     * Decodes the given number of bits with a fixed probability of one half.
     */
    public int decodeDirectBits(int bits) throws IOException {
        int result = 0;

        while (true) {
            normalize();

            range >>>= 1;

            // t is 1 when code is below the halved range, which gives bit 0 and leaves code
            // unchanged. Otherwise range is subtracted from code.
            final int t = (code - range) >>> 31;
            code -= range & (t - 1);
            result = (result << 1) | (1 - t);

            // bits must be at least 1. With 0, the counter is already past zero by the time it
            // reaches this check.
            if (--bits == 0) {
                return result;
            }

        }
    }

    /**
     * Decodes a symbol from a bit tree, least significant bit first.
     */
    public int decodeReverseBitTree(short[] probs) throws IOException {
        int result = 0;
        int index = 1;
        int shift = 0;
        int bit;

        do {
            bit = decodeBit(probs, index);
            index = (index << 1) | bit;
            // The first decoded bit becomes bit 0 of result.
            result |= bit << shift++;
        } while (index < probs.length);

        return result;
    }
}
