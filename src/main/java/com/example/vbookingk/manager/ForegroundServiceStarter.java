/*
 * Turns a running Android service into a foreground service with an ongoing notification, and
 * starts services in the form each platform level accepts. One lazily created shared instance
 * serves both steps. startForeService launches the service from a caller's context. The service
 * then calls createForeService with a ServerEnum entry that supplies the channel name,
 * notification id and text. Each method first asks the patch proxy and returns at once when it
 * reports support.
 */
package com.example.vbookingk.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForegroundServiceStarter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static ForegroundServiceStarter instance;

    private ForegroundServiceStarter() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * class lock, stops two threads that both saw null from creating two objects.
     */
    public static ForegroundServiceStarter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 6973, new Class[]{});
        if (proxy.isSupported) {
            return (ForegroundServiceStarter) proxy.result;
        }
        //双重校验锁单例
        if (instance == null) {
            synchronized (ForegroundServiceStarter.class) {
                if (instance == null) {
                    instance = new ForegroundServiceStarter();
                }
            }
        }
        return instance;
    }

    /**
     * The channel id comes from serverEnum.getCname() and the notification id from getCid(). Any
     * exception is caught and logged, and the service is stopped when promotion fails.
     */
    public void createForeService(Service service, ServerEnum serverEnum) {
        if (PatchProxy.proxy(new Object[]{service, serverEnum}, this, changeQuickRedirect, false, 6974, new Class[]{Service.class, ServerEnum.class}).isSupported) {
            return;
        }
        //创建 Notification
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        //设置 Channel ID
        try {
            // Channels exist only from Android 8.0 (API 26). Creating a channel whose id already
            // exists does not fail, so this can run on every service start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(
                        serverEnum.getCname(), "前台消息", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, serverEnum.getCname());
            // On 8.0 and later the channel's low importance, not this high priority, decides how
            // the notification is shown.
            builder.setContentTitle(service.getString(R.string.app_name))
                    .setContentText(serverEnum.getDesc()) // 设置内容
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置该通知优先级
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId(serverEnum.getCname())
                    .setDefaults(64)
                    .setOngoing(true);

            Notification notification = builder.build();

            // Before 8.0 the notification is also posted directly under the same id that
            // startForeground uses below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                manager.notify(serverEnum.getCid(), notification);
            }
            // 把该服务设置为前台服务   此函数给 Android 赋予一个或多个通知，用于标识正在运行的任务，此方法运行后会创建一个状态栏通知
            service.startForeground(serverEnum.getCid(), notification);
        } catch (Exception e) {
            Log.e("ForegroundServiceStarter", "startForeground failed", e);
            service.stopSelf();
        }
    }

    public void startForeService(Intent intent, Context context) {
        if (PatchProxy.proxy(new Object[]{intent, context}, this, changeQuickRedirect, false, 6975, new Class[]{Intent.class, Context.class}).isSupported) {
            return;
        }
        // A null context makes the call a silent no-op, so the caller gets no sign that nothing
        // started.
        if (context == null) {
            return;
        }
        // From 8.0 the platform requires a service started this way to call startForeground within
        // a short time, and createForeService makes that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
