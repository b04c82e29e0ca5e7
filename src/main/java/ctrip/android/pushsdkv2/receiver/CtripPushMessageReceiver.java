// Stand-in for the maker's push SDK v2 receiver base class (a push service; no push server runs here):
// hands a token intent to onToken and a message intent to onMessage.
package ctrip.android.pushsdkv2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import ctrip.android.pushsdkv2.CtripPushMessage;

public abstract class CtripPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra("token");
        if (token != null) {
            onToken(context, token, intent.getStringExtra("source"));
            return;
        }
        if (intent.hasExtra("body") || intent.hasExtra("title")) {
            onMessage(context, new CtripPushMessage(intent.getStringExtra("title"), intent.getStringExtra("body"),
                    intent.getStringExtra("jurl"), intent.getStringExtra("color"), intent.getStringExtra("icon"),
                    intent.getStringExtra("sound"), new HashMap<>()));
        }
    }

    public void onToken(Context context, String token, String source) {
    }

    public void onMessage(Context context, CtripPushMessage message) {
    }
}
