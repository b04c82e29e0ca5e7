// Stand-in for the maker's push SDK v2 receiver base class (a push service; no push server runs here):
// hands a token intent to onToken and a message intent to onMessage (title/body extras, or the vendor's
// message: HMS's RemoteMessage under "message", whose data is JSON; Honor's data JSON under "data", its
// title and body among the data; FCM's RemoteMessage under "GoogleMessage").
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
        // A vendor message whose notification is null is not dropped here; it falls through to the
        // later checks.
        Object vendor = intent.getExtras() == null ? null : intent.getExtras().get("message");
        if (vendor instanceof com.huawei.hms.push.RemoteMessage && ((com.huawei.hms.push.RemoteMessage) vendor).getNotification() != null) {
            com.huawei.hms.push.RemoteMessage m = (com.huawei.hms.push.RemoteMessage) vendor;
            // The HMS data is a JSON string parsed by jsonData; its "jurl" becomes the message
            // link, while color, icon and sound stay null.
            HashMap<String, String> data = jsonData(m.getData());
            onMessage(context, new CtripPushMessage(m.getNotification().getTitle(), m.getNotification().getBody(),
                    data.get("jurl"), null, null, null, data));
            return;
        }
        Object google = intent.getExtras() == null ? null : intent.getExtras().get("GoogleMessage");
        if (google instanceof com.google.firebase.messaging.RemoteMessage && ((com.google.firebase.messaging.RemoteMessage) google).getNotification() != null) {
            com.google.firebase.messaging.RemoteMessage m = (com.google.firebase.messaging.RemoteMessage) google;
            // FCM data is already a map, and it is copied into a new HashMap that the message
            // holds.
            HashMap<String, String> data = new HashMap<>(m.getData());
            onMessage(context, new CtripPushMessage(m.getNotification().getTitle(), m.getNotification().getBody(),
                    data.get("jurl"), null, null, null, data));
            return;
        }
        // The brand must be exactly "honor". Title and body are removed from the data, so data
        // {"title":"A","body":"B","jurl":"u"} gives title A, body B and data {jurl=u}.
        if ("honor".equals(intent.getStringExtra("brand")) && intent.getStringExtra("data") != null) {
            HashMap<String, String> data = jsonData(intent.getStringExtra("data"));
            String title = data.remove("title");
            String body = data.remove("body");
            onMessage(context, new CtripPushMessage(title, body, data.get("jurl"), null, null, null, data));
            return;
        }
        // Either a title or a body is enough. Every other extra, "jurl" and "color" included, also
        // goes into data through String.valueOf, so a null extra is stored as "null".
        if (intent.hasExtra("body") || intent.hasExtra("title")) {
            HashMap<String, String> data = new HashMap<>(); // the message's data: its extras besides title and body
            for (String key : intent.getExtras().keySet()) {
                if (!"title".equals(key) && !"body".equals(key)) data.put(key, String.valueOf(intent.getExtras().get(key)));
            }
            onMessage(context, new CtripPushMessage(intent.getStringExtra("title"), intent.getStringExtra("body"),
                    intent.getStringExtra("jurl"), intent.getStringExtra("color"), intent.getStringExtra("icon"),
                    intent.getStringExtra("sound"), data));
        }
    }

    /**
     * Returns an empty map for null or empty input; otherwise each top-level value is turned into
     * text with String.valueOf.
     */
    private static HashMap<String, String> jsonData(String json) {
        HashMap<String, String> data = new HashMap<>();
        if (json != null && !json.isEmpty()) {
            for (java.util.Map.Entry<String, Object> e : com.alibaba.fastjson.JSON.parseObject(json).entrySet()) data.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return data;
    }

    /**
     * Default does nothing; source is the "source" extra and may be null.
     */
    public void onToken(Context context, String token, String source) {
    }

    /**
     * Default does nothing; subclasses override it to handle the decoded message.
     */
    public void onMessage(Context context, CtripPushMessage message) {
    }
}
