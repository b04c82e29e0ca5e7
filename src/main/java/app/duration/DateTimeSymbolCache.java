// Stand-in for the maker's app.duration.DateTimeSymbolCache (not in the first commit), written by this project.
package app.duration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Month, weekday and AM/PM names per language, and date patterns per key, once read from Shark.
 */
public class DateTimeSymbolCache {

    public static final Map<String, SymbolEntry> symbols = new ConcurrentHashMap<>();

    public static final Map<String, String> patterns = new ConcurrentHashMap<>();

    public static class SymbolEntry {
        public String[] months;
        public String[] shortMonths;
        public String[] weekdays;
        public String[] shortWeekdays;
        public String[] amPm;
    }
}
