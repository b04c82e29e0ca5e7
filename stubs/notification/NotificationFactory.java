// Stand-in for the host's ongoing-call notification factory (notification.NotificationFactory) used by
// the VoIP foreground service: one low-importance channel, one ongoing notification that reopens the app.
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Creates the low-importance channel on API 26 and up only when it is absent, then builds an
 * ongoing notification that opens the launch activity, if one exists.
 */
public class NotificationFactory {
    static final String CHANNEL_ID = "voip_ongoing_call";

    public static Notification createNotification(Context context, boolean connected) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "VoIP", NotificationManager.IMPORTANCE_LOW));
            }
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_call_outgoing)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(connected ? "In call" : "Calling…")
                .setOngoing(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
