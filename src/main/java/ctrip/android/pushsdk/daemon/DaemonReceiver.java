/*
 * Broadcast receiver that checks on the push service whenever a broadcast arrives and no push
 * tokens are stored. It scans the running services for PushService. If it finds it, it sends that
 * service a connectivity-action intent. Otherwise it starts the service with a start action, but
 * only below Android O and only when PushConfig.API26 is false. Errors from starting the service
 * are swallowed.
 */
package ctrip.android.pushsdk.daemon;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushService;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class DaemonReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断服务是否存活，并重新拉取
     */
    private void checkServcieAlive(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21551, new Class[]{Context.class}).isSupported) {
            return;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 100 running services are checked, so a PushService beyond that count
        // would be treated as not running.
        List<ActivityManager.RunningServiceInfo> services = am
                .getRunningServices(100);

        boolean isServiceLive = false;
        for (ActivityManager.RunningServiceInfo service : services) {
            // Compares full class names, so only this exact PushService class counts as alive.
            if (PushService.class.getName().equals(service.service.getClassName())) {
                isServiceLive = true;
                PushLog.d("PushService", "PushService存活");
                break;
            }
        }

        if (isServiceLive) {
            try {
                Intent intent = new Intent(context, PushService.class);
                /**开启service 执行pushService.onstartCommond方法*/
                intent.setAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.startService(intent);
            } catch (Throwable e) {
            }

        } else {
            try {
                // Starting a service from the background is refused from Android O onward, so the
                // relaunch is skipped there; the catch also absorbs any other start failure.
                if (!PushConfig.API26 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    PushLog.d("PushService", "PushService重新启动");
                    Intent intent = new Intent(context, PushService.class);
                    intent.setAction("ctrip.android.pushsdk.push.start");
                    context.startService(intent);
                }
            } catch (Throwable e) {
            }

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 21550, new Class[]{Context.class, Intent.class}).isSupported) {
            if (intent != null) {
                PushLog.d("PushService", "PushReceiver收到系统消息：" + intent.getAction());
                // The check runs only while StorageUtil holds no tokens; once a vendor token is
                // saved, broadcasts here are just logged.
                if (!StorageUtil.hasTokens(context)) {
                    checkServcieAlive(context);
                }
            }
        }
    }
}
