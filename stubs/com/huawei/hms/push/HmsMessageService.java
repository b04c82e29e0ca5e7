// Stand-in for Huawei HMS's HmsMessageService (HMS push SDK, not served): the push service base
// class whose callbacks the app overrides; not bound to anything here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
        onNewToken(token);
    }

    public void onTokenError(Exception e) {
    }

    public void onTokenError(Exception e, Bundle bundle) {
        onTokenError(e);
    }
}
