// Stand-in for the maker's SOTP sender base (ctrip.android.common.sotp, not in the first commit): keeps the
// local time at which the current login ticket was issued (null after logout).
package ctrip.android.common.sotp;

import java.util.Calendar;

public class LoadSender {
    private static volatile Calendar localTicketTime;

    public static void setLocalTicketTime(Calendar time) {
        localTicketTime = time == null ? null : (Calendar) time.clone();
    }
}
