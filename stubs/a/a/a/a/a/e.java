// Stand-in for the HarmonyOS local-ability SDK's obfuscated ability proxy (a.a.a.a.a.e, Huawei, not
// served). On Android an ability is an activity or a service, so the calls go to the platform's
// startActivity / startService / stopService / bindService.
package a.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class e {
    public static class a_5 {
        public static void a(Context context, Intent intent) {
            check(context, intent);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public static void a(Context context, Intent intent, int requestCode) {
            check(context, intent);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                a(context, intent);
            }
        }

        public static void b(Context context, Intent intent) {
            check(context, intent);
            context.startForegroundService(intent);
        }

        public static boolean c(Context context, Intent intent) {
            check(context, intent);
            return context.stopService(intent);
        }

        public static boolean a(Context context, Intent intent, ServiceConnection conn) {
            check(context, intent);
            return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }

        private static void check(Context context, Intent intent) {
            if (context == null || intent == null) {
                throw new IllegalArgumentException("context or intent is null");
            }
        }
    }
}
