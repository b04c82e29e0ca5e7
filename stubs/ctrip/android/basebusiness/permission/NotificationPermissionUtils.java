// Stand-in for the maker's base-business SDK class: whether the app may post notifications.
package ctrip.android.basebusiness.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionUtils {
    public static boolean areNotificationsEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
