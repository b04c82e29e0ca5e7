/*
 * Creates Android notification channels and posts a single notification with a title, text and
 * small icon. The static createDefaultChannel pair sets up the fixed ctrip_public_channel at
 * default importance. An instance instead carries its own channel id, channel name and
 * notification id from the constructor. sendNotification chooses its path by SDK level: on O and
 * later it creates the instance channel at high importance and builds a channel-bound
 * Notification.Builder, and below O it uses NotificationCompat.Builder. Both paths post through a
 * NotificationManager that is fetched lazily and cached on the instance.
 */
package ctrip.android.pushsdkv2.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationUtils {

    /**
     * Channel name used by the one-argument createDefaultChannel; users see it in the system
     * channel settings.
     */
    public static final String DEFAULT_CHANNEL_NAME = "预订及服务消息";
    public static final String DEFAULT_CHANNEL_ID = "ctrip_public_channel";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private NotificationManager manager;
    private String id = "";
    private String name = "";
    /**
     * Passed to every notify call, so each new notification from one instance replaces the one
     * posted before it under the same id.
     */
    private int nofifyId = 1;

    public NotificationUtils(
            Context context,
            String id,
            String name,
            int nofifyId) {
        // No null checks are made here; a null context fails only later, when getManager or a
        // builder uses it.
        this.context = context;
        this.id = id;
        this.name = name;
        this.nofifyId = nofifyId;
    }

    /**
     * create the default push channel
     *
     * @param context Context
     * @param name    channel name
     */
    public static void createDefaultChannel(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 21613,
                new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        // Channels do not exist below Android O, so the method does nothing there; a null manager
        // is also skipped without error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Always uses DEFAULT_CHANNEL_ID, so calling again with another name targets the
                // same channel instead of adding a second one.
                NotificationChannel channel = new NotificationChannel(
                        DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }
    }

    private NotificationManager getManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21609, new Class[0]);
        if (result.isSupported) {
            return (NotificationManager) result.result;
        }
        // Cached after the first successful lookup; if getSystemService returns null, the lookup
        // is tried again on the next call.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Needs Android O or later because NotificationChannel is missing before it, and
     * sendNotification checks the SDK level before calling. Unlike the default channel, this
     * channel uses high importance.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21608, new Class[0]).isSupported) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, int smallIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, content, new Integer(smallIcon)}, this,
                changeQuickRedirect, false, 21610, new Class[]{String.class, String.class, int.class});
        if (result.isSupported) {
            return (Notification.Builder) result.result;
        }
        // Binds the notification to the instance channel id, so that channel must already exist;
        // sendNotification creates it first.
        return new Notification.Builder(context, id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon);
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, int smallIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, content, new Integer(smallIcon)}, this,
                changeQuickRedirect, false, 21611, new Class[]{String.class, String.class, int.class});
        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }
        // This builder takes no channel id and serves the pre-O path of sendNotification.
        return new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon);
    }

    public void sendNotification(String title, String content, int smallIcon) {
        if (PatchProxy.proxy(new Object[]{title, content, new Integer(smallIcon)}, this, changeQuickRedirect, false,
                21612, new Class[]{String.class, String.class, int.class}).isSupported) {
            return;
        }
        // On O and later the channel is created before the notification is built and posted, so
        // the channel-bound builder always finds its channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, smallIcon).build();
            getManager().notify(nofifyId, notification);
        } else {
            Notification notification = getNotification_25(title, content, smallIcon).build();
            getManager().notify(nofifyId, notification);
        }
    }

    /**
     * create defualt channel
     * @param context Context
     */
    public static void createDefaultChannel(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21614,
                new Class[]{Context.class}).isSupported) {
            return;
        }
        // Delegates with DEFAULT_CHANNEL_NAME while the channel id stays ctrip_public_channel.
        createDefaultChannel(context, DEFAULT_CHANNEL_NAME);
    }
}
