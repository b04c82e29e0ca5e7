/*
 * Shared constants for an adaptive bit-probability model with 11-bit precision, plus a helper that
 * resets probability arrays to one half.
 */
package app.melnetix;

import java.util.Arrays;

public abstract class MelneTixUtil {

    protected static final int BIT_MODEL_TOTAL_BITS = 11;
    static final int BIT_MODEL_TOTAL = 1 << BIT_MODEL_TOTAL_BITS;

    static final short PROB_INIT = BIT_MODEL_TOTAL / 2;
    static final int MOVE_BITS = 5;

    static final int TOP_MASK = 0xFF000000;

    public static final void initProbs(short[] probs) {
        Arrays.fill(probs, PROB_INIT);
    }
}
