// Stand-in for the host's time formatter (common.FlipperConfig) used by the call-history list:
// today -> HH:mm, yesterday -> the given word, this year -> MM-dd, else yyyy-MM-dd.
package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlipperConfig {
    public static String formatTime(long timeMillis, String yesterday) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        boolean sameYear = now.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        String pattern;
        if (sameYear && dayDiff == 0) {
            pattern = "HH:mm";
        } else if (sameYear && dayDiff == 1) {
            return yesterday;
        } else if (sameYear) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(t.getTime());
    }
}
