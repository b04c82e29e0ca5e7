/*
 * Turns a push-message broadcast into a status-bar notification. onReceive reads the message
 * extras, logs them and passes the title and body to showNotification. Tapping the notification
 * starts MainActivity with the message's EXT string as an extra. The static requestCode counter is
 * shared by every call and gives each PendingIntent its own code.
 */
package quavanix.link.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import ctrip.quavanix.link.R;

import quavanix.link.activity.MainActivity;
import quavanix.link.util.StringUtil;

public class PushReceiver extends BroadcastReceiver {

	private static final String tag = "PushReceiver";
	/**
	 * Shared by all notifications and incremented once per showNotification call. It wraps around
	 * on int overflow.
	 */
	private static int requestCode = (int) System.currentTimeMillis();

	@Override
	public void onReceive(Context context, Intent intent) {

		// A null intent produces neither logs nor a notification.
		if (null != intent) {
			String acid = intent.getStringExtra("PARAM_PUSH_MSG_ACID");
			String mid = intent.getStringExtra("PARAM_PUSH_MSG_MID");
			String expire = intent.getStringExtra("PARAM_PUSH_MSG_EXPIRED");
			String title = intent.getStringExtra("PARAM_PUSH_MSG_TITLE");
			String body = intent.getStringExtra("PARAM_PUSH_MSG_BODY");
			String ext = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
			
			// The ticker text is fixed; only the title and body change per message.
			String tickerText = "提示信息V-Booking";

			Log.d(tag, "PARAM_PUSH_MSG_ACID = " + acid);
			Log.d(tag, "PARAM_PUSH_MSG_MID = " + mid);
			Log.d(tag, "PARAM_PUSH_MSG_EXPIRED = " + expire);
			Log.d(tag, "PARAM_PUSH_MSG_TITLE = " + title);
			Log.d(tag, "PARAM_PUSH_MSG_BODY = " + body);

			Log.d(tag, "PARAM_PUSH_MSG_EXT = " + ext);
			

			// Missing extras arrive as null title or body. The whole intent is passed so
			// showNotification can read EXT itself.
			showNotification(R.drawable.ic_launcher,tickerText,title,body, context, intent);

			

		}
	}
	
	/**
	 * build() needs API 16. The annotation only silences lint and adds no runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showNotification(int iconId, String tickerText,
			String contentTitle, String contentText, Context context, Intent rawIntent) {
		String param = rawIntent.getStringExtra("PARAM_PUSH_MSG_EXT");
		Intent launchIntent = new Intent(context, MainActivity.class);
		launchIntent.putExtra("PARAM_PUSH_MSG_EXT", param);
		// NEW_TASK is required because the launch comes from a receiver context rather than an
		// activity.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is seeded from the clock, so it stays unique across process runs. PendingIntent matching ignores extras, so a
		// reused code with flags 0 would return an earlier intent carrying an older EXT value.
		PendingIntent intent = PendingIntent.getActivity(context,
				PushReceiver.requestCode++, launchIntent, 0);

		// Auto-cancel dismisses the notification once it is tapped.
		Notification notification = (new Notification.Builder(context))
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setTicker(tickerText)
				.setSmallIcon(iconId).setAutoCancel(true)
				.setContentIntent(intent).build();

		 NotificationManager notificationManager =
				 (NotificationManager)
				 context.getSystemService(Context.NOTIFICATION_SERVICE);
         
		 // A random id gives each push its own entry instead of replacing the previous one. Only a
		 // repeated id would overwrite an earlier notification.
		 notificationManager.notify(StringUtil.getRandomNumber(),
		 notification);

	}

}
