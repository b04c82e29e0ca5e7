// Stand-in for the maker's own TCP push service (ctrip.android.pushsdk.PushService): the long-lived
// connection to the push server is a device/back-end service that does not run here, so the
// service starts, keeps no connection, and stops when asked.
package ctrip.android.pushsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLog.d("PushService", "start: " + (intent != null ? intent.getAction() : null));
        return START_NOT_STICKY;
    }
}
