/*
 * Receives Firebase Cloud Messaging callbacks, forwarding notification messages to the app as a
 * broadcast and storing each non-null new token.
 */
package ctrip.android.pushsdkv2.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class CtripFirebaseMessagingService extends FirebaseMessagingService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (PatchProxy.proxy(new Object[]{remoteMessage}, this, changeQuickRedirect, false, 21590,
                new Class[]{RemoteMessage.class}).isSupported) {
            return;
        }
        // Only messages with a notification payload are forwarded; data-only messages are dropped.
        // setPackage keeps the broadcast inside this app, and the RemoteMessage travels whole as
        // the GoogleMessage extra.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            //send remoteMessage
            Intent msgIntent = new Intent();
            msgIntent.setPackage(this.getPackageName());
            msgIntent.setAction("ctrip.android.push.google.MESSAGE");
            msgIntent.putExtra("GoogleMessage", remoteMessage);
            sendBroadcast(msgIntent);
        }
    }

    @Override
    public void onNewToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 21591, new Class[]{String.class}).isSupported) {
            return;
        }
        if (token != null) {
            // Unlike the other channels, the token is stored unprefixed, with "GL_" passed only as
            // the second argument.
            StorageUtil.savePushToken(getApplicationContext(), token, "GL_");
            Log.e("CtripFirebase", token);
        }
    }
}
