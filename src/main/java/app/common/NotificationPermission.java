/*
 * Asks for the notification-posting runtime permission from an activity, but only where the
 * platform has that permission and it is still denied; CTPermissionHelper makes the actual
 * request.
 */
package app.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

public class NotificationPermission {
    public static void requestNotificationPermission(Activity activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so
        // granted users see no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && 
            ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
            // A single-element array is passed, so this call asks for the notification permission
            // alone.
            CTPermissionHelper.requestPermissions(
                activity, 
                new String[]{"android.permission.POST_NOTIFICATIONS"}, 
                false, 
                null
            );
        }
    }
}
