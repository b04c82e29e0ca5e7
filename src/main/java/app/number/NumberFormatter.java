/*
 * Shared contract for number formatters: format returns styled text, and each setter returns N,
 * the implementing type, so settings can be chained.
 */
package app.number;

import android.text.Spanned;

import java.math.RoundingMode;

public interface NumberFormatter<N extends NumberFormatter> {
    /**
     * @param number 需要格式化的数字
     * @return 格式化后的数字字符串
     */
    Spanned format(Number number);

    N setMaximumFractionDigits(int digits);

    N setGroupingUsed(boolean isGrouped);

    N setMinimumFractionDigits(int digits);

    N setRoundingMode(RoundingMode mode);
}
