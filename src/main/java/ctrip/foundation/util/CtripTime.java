// Stand-in for the maker's ctrip.foundation.util.CtripTime (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.util.Calendar;
import java.util.TimeZone;

/** Current time in the device's zone. */
public class CtripTime {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** True when the device's zone is China's (UTC+8 without daylight saving). */
    public static boolean isCurrentTimeZoneInChian() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset() == 8 * 3600 * 1000 && !tz.useDaylightTime();
    }
}
