/*
 * Keeps a call alive as a foreground service with notification id 5. Each start command picks the
 * incoming or connected notification from the intent's action, and a null intent counts as
 * connected. Clients in the same process can bind to it through LocalBinder to reach the instance.
 */
package ctrip.voip.uikit.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import notification.NotificationFactory;

public class VoIPNotificationService extends Service {
    public static String ACTION_RECEIVE_CALL = "ACTION_RECEIVE_CALL";//接到呼叫
    public static String CALL_CONNECTED = "CALL_CONNECTED";//接起呼叫
    private final LocalBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the exact CALL_CONNECTED action gives the connected variant; ACTION_RECEIVE_CALL or
        // any other action gives false.
        String action = CALL_CONNECTED;
        if (intent != null) {
            action = intent.getAction();
        }
        Notification notification = NotificationFactory.createNotification(this, CALL_CONNECTED.equals(action));
        // From API 30 the microphone foreground type is passed, and older versions use the untyped
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(5, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        }else {
            startForeground(5, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId) {
        // The system calls this when a time-limited foreground service runs out of time, so the
        // notification is removed and the service stops itself.
        stopForeground(true);
        this.stopSelf();
        super.onTimeout(startId);
    }

    public class LocalBinder extends Binder {
        public VoIPNotificationService getService() {
            return VoIPNotificationService.this;
        }
    }
}
