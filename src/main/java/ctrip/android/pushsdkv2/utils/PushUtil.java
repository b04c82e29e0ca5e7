/*
 * Turns an incoming Intent from a push click into a CtripPushMessage and reports the click for
 * analytics. getPushMessage checks payload sources in a fixed order and stops at the first one
 * present. First comes an ext extra, then a push_payload_key query parameter or vivo source on the
 * data URI, then a push_payload_key or DeepLink extra. Each payload it finds becomes a JSONObject,
 * which jsonToMap flattens into a string map. tracePushAnalysis then sends the message's __xyz__
 * value and deep link to UBTHelper.traceUBT, and the class keeps no state between calls.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pushsdk.UBTHelper;
import ctrip.android.pushsdkv2.CtripPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PushUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * get the notification message carried by the intent
     *
     * @param intent Intent
     * @return CtripPushMessage
     */
    public static CtripPushMessage getPushMessage(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 21615,
                new Class[]{Intent.class});
        if (result.isSupported) {
            return (CtripPushMessage) result.result;
        }
        // Stays null when the intent is null, when no branch matches, or when any step throws,
        // since the catch below swallows every Throwable, malformed JSON included.
        CtripPushMessage message = null;
        if (intent != null) {
            try {
                String ext = intent.getStringExtra("ext");
                // A non-empty ext settles the result: if its JSON lacks both jurl and DeepLink,
                // the result is null and neither the URI nor the other extras are checked.
                if (!TextUtils.isEmpty(ext)) {
                    JSONObject jsonObject = new JSONObject(ext);
                    if (jsonObject.has("jurl") || jsonObject.has("DeepLink")) {
                        // The deep-link argument comes from DeepLink only. For ext = {"jurl":"a"},
                        // optString yields an empty string there, while the map still holds
                        // jurl=a.
                        message = new CtripPushMessage("", "", jsonObject.optString("DeepLink"), "", "",
                                "", jsonToMap(jsonObject));
                    }
                } else {
                    Uri data = intent.getData();
                    if (data != null) {
                        String ext_1 = data.getQueryParameter("push_payload_key");
                        if (!TextUtils.isEmpty(ext_1)) {
                            JSONObject jsonObject = new JSONObject(ext_1);
                            message = new CtripPushMessage("", "", jsonObject.optString("DeepLink"), "",
                                    "", "", jsonToMap(jsonObject));
                        } else {
                            String source = data.getQueryParameter("source");
                            // Only a data URI with source=vivo, in any case, is handled here;
                            // other URIs without push_payload_key give null, and the extras are
                            // not consulted.
                            if (source != null && "vivo".equalsIgnoreCase(source)) {
                                String jurl = intent.getStringExtra("jurl");
                                JSONObject json = new JSONObject();
                                // The jurl extra is preferred, and DeepLink is used instead when
                                // jurl is null or empty.
                                json.put("jurl", TextUtils.isEmpty(jurl) ? intent.getStringExtra("DeepLink") : jurl);
                                // When this extra is absent its value is null, and put then drops
                                // the key, so the map has no __xyz__ entry.
                                json.put("__xyz__", intent.getStringExtra("__xyz__"));
                                message = new CtripPushMessage("", "", json.optString("jurl"), "",
                                        "", "", jsonToMap(json));
                            }
                        }

                    } else {
                        // Reached only when the intent has no data URI and no non-empty ext.
                        String ext_2 = intent.getStringExtra("push_payload_key");
                        if (!TextUtils.isEmpty(ext_2)) {
                            JSONObject jsonObject = new JSONObject(ext_2);
                            message = new CtripPushMessage("", "", jsonObject.optString("DeepLink"), "",
                                    "", "", jsonToMap(jsonObject));
                        } else if (intent.hasExtra("DeepLink")) {
                            String url = intent.getStringExtra("DeepLink");
                            JSONObject jsonObject = new JSONObject();
                            // An empty DeepLink extra gives no message, even though the extra
                            // exists.
                            if (!TextUtils.isEmpty(url)) {
                                jsonObject.put("jurl", url);
                                jsonObject.put("__xyz__", intent.getStringExtra("__xyz__"));
                                message = new CtripPushMessage("", "", jsonObject.optString("jurl"), "",
                                        "", "", jsonToMap(jsonObject));
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
            }
        }
        return message;
    }

    private static Map<String, String> jsonToMap(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 21617,
                new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns each value into its string form, so nested objects or arrays are
            // stored as JSON text and numbers as their decimal text.
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    public static void tracePushAnalysis(CtripPushMessage ctripPushMessage) {
        if (PatchProxy.proxy(new Object[]{ctripPushMessage}, null, changeQuickRedirect, true, 21616,
                new Class[]{CtripPushMessage.class}).isSupported) {
            return;
        }
        // A null message traces nothing; a message with null data still sends the url, with no
        // __xyz__ key in the map.
        if (ctripPushMessage != null) {
            Map<String, String> map = new HashMap<>();
            if (ctripPushMessage.getData() != null) {
                map.put("__xyz__", ctripPushMessage.getData().get("__xyz__"));
            }
            map.put("url", ctripPushMessage.getDeepLink());
            UBTHelper.traceUBT("o_push_notification_jump", map);
        }
    }
}
