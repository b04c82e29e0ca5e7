/*
 * Builds, posts and removes the single incoming-call notification and its high-importance ringtone
 * channel, and answers small questions about notification state and device maker.
 * showCallNotification is the entry point: it calls buildCallNotification, which first makes sure
 * the channel exists, then posts the result under one fixed tag and ID and starts a main-thread
 * timer that calls cancelCallNotification after cancelDelayMs. cancelCallNotification stops that
 * timer, removes the tagged notification and also removes other notifications whose title and text
 * match. Two static flags, set through setFullScreenEnabled and setNotificationsSuppressed, decide
 * whether a full-screen intent is attached and whether anything is posted at all.
 */
package ctrip.voip.callkit.plugin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ctrip.voip.callkit.util.CallConfig;
import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.ui.VoipReceiveActivity;

import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.voip.VoipCallManager;

/**
 * Utility class for posting incoming call notifications.
 */
public class NotificationUtils {

    /**
     * Push type for the notification.
     */
    public enum PushType {
        OP("OP"),
        CP("CP"),
        CP2("CP2"),
        GG("GG"),
        SP("SP"),
        Other("Other");

        /**
         * Key that fromString compares against; each key is spelled like its constant, so lookup
         * goes by that spelling with case ignored.
         */
        String name;

        PushType(String name) {
            this.name = name;
        }

        /**
         * Compares the text against each key ignoring case, so "cp2" gives CP2; null, empty or
         * unknown text gives Other rather than null or an exception.
         */
        public static PushType fromString(String text) {
            if (TextUtils.isEmpty(text)) {
                return Other;
            }
            for (PushType type : PushType.values()) {
                if (type.name.equalsIgnoreCase(text)) {
                    return type;
                }
            }
            return Other;
        }
    }

    /**
     * Build the incoming call notification.
     *
     * @param context context
     * @return Notification
     */
    public static Notification buildCallNotification(Context context, String callerPhoneNumber, String callDirection, String bt) {
        // Runs on every build so the channel exists before the builder uses channelId; on Android
        // 8+ a notification posted to a missing channel is not shown.
        createChannel(context);

        // Default small icon depends on which app SystemHelper reports.
        int smallIcon = SystemHelper.isTripApp() ?
                R.drawable.uikit_trip_voip_avatar : R.drawable.uikit_ctrip_voip_avatar;
        // Any value from CallConfig.getRetryCount other than -1 is used directly as the small-icon
        // resource ID and replaces the default.
        if (CallConfig.getRetryCount() != -1) {
            smallIcon = CallConfig.getRetryCount();
        }
        String appName;
        // The configured app name is preferred, with the app label as fallback; the same value is
        // also passed into the activity intent.
        if (!TextUtils.isEmpty(CallConfig.getAppName())) {
            appName = CallConfig.getAppName();
        } else {
            appName = CallConfig.getAppLabel(context);
        }
        // Base of the content text comes from CallConfig.getDeviceModel; when that is empty, the
        // bundled invite title is loaded and given to StringResolver2 as the fallback for its key.
        String da = CallConfig.getDeviceModel();
        if (TextUtils.isEmpty(da)) {
            da = context.getString(ctrip.voip.callkit.R.string.uikit_incall_invite_title);
            da = StringResolver2.resolve(ctrip.voip.callkit.R.string.uikit_key_voip_incall_invite_title, da);
        }
        // Appends an ellipsis, so a base of "abc" becomes "abc...".
        String text = String.format("%s...", da);

        // One intent backs both the tap action and the full-screen intent, and carries a source
        // value marking it as opened from the notification.
        Intent intent = VoipReceiveActivity.getIntent(context, callerPhoneNumber, callDirection, appName, "from_notification");
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are replaced with this call's, so a tap opens the current caller;
        // FLAG_IMMUTABLE is required for apps targeting Android 12+.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Priority and vibration set here apply below Android 8; from 8 on the channel's
        // importance and pattern take effect. Auto-cancel removes the notification when it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(appName)
                .setContentText(text)
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(vibratePattern)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        // On OPPO, vivo and realme devices the notification is not marked ongoing; on all other
        // makers it is.
        if (!isVivoDevice() && !isOppoDevice() && !isRealmeDevice()) {
            builder.setOngoing(true);
        }

        // Starts as allowed; only the Android 14+ check can make it false, and a missing
        // NotificationManager also counts as allowed.
        boolean havePermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14+ full-screen intents may not be allowed.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            if (null != notificationManager) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null == nm || nm.canUseFullScreenIntent()) {
                    havePermission = true;
                } else {
                    havePermission = false;
                }
            }
        }

        // Needs both the runtime switch, off by default, and the Android 14+ grant; if either is
        // missing the call shows only as a normal high-priority notification.
        if (fullScreenEnabled && havePermission) {
            // Same request code and Intent as the content PendingIntent; the second argument asks
            // for high-priority display.
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
            // set full-screen intent
            builder.setFullScreenIntent(fullScreenPendingIntent, true);
        }
        // CATEGORY_CALL lets the system treat this as a call, for example when applying Do Not
        // Disturb rules.
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setSmallIcon(smallIcon);
        builder.setColor(context.getResources().getColor(R.color.uikit_trip_feed_back_commit_button_background_enable));

        Notification note = builder.build();
        // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the user
        // opens the shade; it is OR-ed into the built Notification's flags.
        if (insistent) {
            note.flags = note.flags | Notification.FLAG_INSISTENT;
        }
        return note;
    }

    /**
     * Post build notification to Android Notification manager
     *
     * @param context context
     */
    public static void showCallNotification(Context context, String callerPhoneNumber, String callDirection, String bt) {
        // While suppressed, nothing is posted, no timer is started and no flags are reported.
        if (suppressed) return;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (null != notificationManager) {
            // The fixed tag and ID make a new call replace the previous call notification instead
            // of adding a second one.
            notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, buildCallNotification(context, callerPhoneNumber, callDirection, bt));
            // Restarts the auto-cancel window from this post; any earlier pending cancel is
            // removed first.
            scheduleAutoCancel();
            // A wake lock is taken only when the screen is off, so the device wakes to show the
            // call.
            if (!SystemHelper.isScreenInteractive(context)) {
                SystemHelper.acquireWakeLock(context);
            }

            // Repeats the Android 14+ full-screen check from buildCallNotification so the reported
            // permission matches what the builder saw.
            boolean havePermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14+ full-screen intents may not be allowed.
                NotificationManagerCompat notificationManager1 = NotificationManagerCompat.from(context);
                if (null != notificationManager1) {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (null == nm || nm.canUseFullScreenIntent()) {
                        havePermission = true;
                    } else {
                        havePermission = false;
                    }
                }
            }
            // Reports the switch and the OS permission separately; a full-screen intent was
            // attached only if both are true.
            VoipCallManager.getInstance().sendCallFlags(fullScreenEnabled, havePermission);
        }
    }

    /**
     * Create a Notification channel for calls.
     *
     * @param context context
     */
    public static void createChannel(Context context) {
        // Channels exist only from Android 8; on earlier versions the builder settings alone
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // Create channel to show notifications.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibratePattern);
            // Default ringtone with ringtone usage, so it plays on the ring stream and follows
            // ringer volume rather than notification volume.
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setLegacyStreamType(AudioManager.STREAM_RING)
                            .build());
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Always returns false.
     *
     * @return boolean
     */
    public static boolean isOverlayAllowed() {
        return false;
    }

    /**
     * Remove incoming call notification from tray.
     */
    public static void cancelCallNotification() {
        // Stops the auto-cancel timer first so a manual cancel leaves no later cancel pending; the
        // timer itself also ends up here.
        cancelScheduledCancel();
        // Without an application context nothing is removed, though the timer has already been
        // stopped.
        if (null != AppContextHolder.appContext) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.appContext);
            if (null != notificationManager) {
                // Tag and ID are the same pair used when posting.
                notificationManager.cancel(NotificationUtils.NOTIFICATION_TAG, NotificationUtils.NOTIFICATION_ID);
                // cancel other notifications
                cancelMatchingNotifications(CallConfig.getAppName(), CallConfig.getDeviceModel());
            }
        }
    }

    /**
     * Cancels each active notification whose title equals callerPhoneAppName and whose text equals
     * callerPhoneNumber, compared exactly and case-sensitively; with "App" and "123", only
     * notifications titled "App" whose text is exactly "123" go. An empty argument returns early,
     * and any exception is printed and ignored.
     */
    public static void cancelMatchingNotifications(String callerPhoneAppName, String callerPhoneNumber) {
        if (null != AppContextHolder.appContext) {
            try {
                StatusBarNotification[] activeNotifications = null;
                if (TextUtils.isEmpty(callerPhoneAppName) || TextUtils.isEmpty(callerPhoneNumber)) {
                    return;
                }
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.appContext);
                // Null below Android 6, in which case nothing is cancelled.
                activeNotifications = getActiveStatusNotifications(AppContextHolder.appContext);
                if (activeNotifications != null && activeNotifications.length > 0) {
                    for (StatusBarNotification statusBarNotification : activeNotifications) {
                        // match notifications by their title and text extras
                        String title = statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TITLE);
                        String subtitle = statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TEXT);
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle)) {
                            if ((title.equals(callerPhoneAppName)) && (subtitle.equals(callerPhoneNumber))) {
                                // Uses each notification's own tag and ID, so this app's
                                // notifications posted under other IDs can be removed as well.
                                notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Return the active status bar notifications.
     */
    public static StatusBarNotification[] getActiveStatusNotifications(Context context) {
        // getActiveNotifications exists from Android 6; null is returned on older versions, when
        // the manager is missing, or when the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                try {
                    return notificationManager.getActiveNotifications();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static CallPlugin getPlugin() {
        // Always null here, so callers must handle a missing plugin.
        return null;
    }

    /**
     * Check whether do not disturb is turned on in the notification manager.
     *
     * @return boolean
     */
    public static boolean isDoNotDisturbOn(Context context) {
        // A null context is reported as Do Not Disturb off.
        if (null == context) {
            return false;
        }
        boolean flag = false;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            int filterLevel = notificationManager.getCurrentInterruptionFilter();
            // Alarms-only, total silence and priority-only all count as on;
            // INTERRUPTION_FILTER_ALL and UNKNOWN count as off.
            if (filterLevel == NotificationManager.INTERRUPTION_FILTER_ALARMS ||
                    filterLevel == NotificationManager.INTERRUPTION_FILTER_NONE ||
                    filterLevel == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Check whether this app is allowed to post notifications.  If not,
     * the user might have disabled its notifications in the system settings.
     *
     * @return boolean
     */
    public static boolean areAppNotificationsEnabled(Context context) {
        // A null context or manager is reported as enabled, so callers go ahead and post instead
        // of warning.
        if (null == context) {
            return true;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            return notificationManager.areNotificationsEnabled();
        }
        return true;
    }

    /**
     * Check if this is a Samsung device based on the manufacturer.
     *
     * @return boolean
     */
    public static boolean isSamsungDevice() {
        final String manufacturer = android.os.Build.MANUFACTURER;
        // Exact match with case ignored, so "Samsung" and "SAMSUNG" match but a longer maker
        // string containing it does not; the other maker checks below work the same way.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("samsung"))
            return true;
        return false;
    }

    /**
     * Check if this is a Xiaomi device based on the manufacturer.
     *
     * @return boolean
     */
    public static boolean isXiaomiDevice() {
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("xiaomi"))
            return true;
        return false;
    }

    /**
     * Check if this is a Oppo device based on the manufacturer.
     *
     * @return boolean
     */
    public static boolean isOppoDevice() {
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("oppo"))
            return true;
        return false;
    }

    /**
     * Check if this is a Vivo device based on the manufacturer.
     *
     * @return boolean
     */
    public static boolean isVivoDevice() {
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("vivo"))
            return true;
        return false;
    }

    /**
     * Check if this is a Realme device based on the manufacturer.
     *
     * @return boolean
     */
    public static boolean isRealmeDevice() {
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("realme"))
            return true;
        return false;
    }

    /**
     * Set the enabled flag.
     *
     * @param enabled boolean
     */
    public static void setFullScreenEnabled(boolean enabled) {
        // Read when a notification is built and when flags are reported, so it affects only
        // notifications built after the change.
        NotificationUtils.fullScreenEnabled = enabled;
    }

    /**
     * Suppress call notifications
     *
     * @param suppressed boolean
     */
    public static void setNotificationsSuppressed(boolean suppressed) {
        // Blocks showCallNotification only; a notification already on screen stays.
        NotificationUtils.suppressed = suppressed;
    }

    /**
     * The Handler is created on the main looper, so the timer fires there whatever thread calls
     * this.
     */
    private static void scheduleAutoCancel() {
        // Clears any earlier timer so at most one cancel is pending.
        cancelScheduledCancel();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (null != mainHandler) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires after cancelDelayMs and removes the notification the same way a manual
                    // cancel does.
                    cancelCallNotification();
                }
            }, cancelDelayMs);
        }
    }

    private static void cancelScheduledCancel() {
        if (mainHandler != null) {
            // A null token removes every pending post on this Handler; in this class only the
            // auto-cancel runnable is posted to it.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shared by createChannel and the builder; the two must use the same ID.
     */
    private static String channelId = "trip_voip_incl";
    private static String channelName = "Voip InCall";
    private static final String NOTIFICATION_TAG = "VOIP_IN_CALL_TAG";
    private static final int NOTIFICATION_ID = 100;
    /**
     * Starts at once, then vibrates 250 ms, pauses 250 ms and vibrates 250 ms.
     */
    private static final long[] vibratePattern = { 0, 250L, 250L, 250L };
    private static Handler mainHandler;
    private static boolean suppressed;
    private static boolean insistent = false;
    /**
     * 60000 ms, so the notification is removed one minute after it is posted.
     */
    private static int cancelDelayMs = 60000;
    /**
     * Evaluates to false, so full-screen intents stay off until setFullScreenEnabled(true) is
     * called.
     */
    private static boolean fullScreenEnabled = !true;
}
