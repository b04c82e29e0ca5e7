// Stand-in for the maker's white-screen detector (ctrip.android.whitescreen, native in the SDK):
// the same rule in Java: a page is white when at least 99% of the sampled pixels share one colour.
package ctrip.android.whitescreen;

import java.util.HashMap;
import java.util.Map;

public class WhiteScreenUtil {
    /** pixels: comma-separated ARGB ints of a w x h sample; the edge shares are already left out. */
    public static boolean isWhiteScreen(String pixels, int w, int h, float topPct, float bottomPct, float scale) {
        if (pixels == null || pixels.isEmpty()) {
            return true;
        }
        Map<String, Integer> counts = new HashMap<>();
        String[] all = pixels.split(",");
        int most = 0;
        for (String p : all) {
            int c = counts.merge(p, 1, Integer::sum);
            most = Math.max(most, c);
        }
        return most * 100L >= all.length * 99L;
    }
}
