// Stand-in for the maker's launcher badge helper (ctrip.android.basebusiness.utils.BadgeUtil, not in the
// first commit). Stock Android shows no numeric app badge of its own (launchers derive it from the
// notifications), so clearing it removes this app's posted notifications.
package ctrip.android.basebusiness.utils;

import android.app.NotificationManager;
import android.content.Context;

public class BadgeUtil {
    public static void clearAppBadge(Context context) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
