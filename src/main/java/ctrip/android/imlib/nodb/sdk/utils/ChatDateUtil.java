// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.ChatDateUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import java.util.Calendar;
import java.util.TimeZone;

/** Times of the chat: the server keeps Beijing time (UTC+8). */
public class ChatDateUtil {

    private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance(BEIJING);
    }

    public static long getBeijingTimeStamp() {
        return getCurrentCalendar().getTimeInMillis();
    }
}
