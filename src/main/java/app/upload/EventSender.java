/*
 * Stamps upload-related fields onto a JSON payload and posts it as a named message on the app-wide
 * event center.
 */
package app.upload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONObject;

public class EventSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendEvent(
            String platform,
            String eventName,
            JSONObject params,
            String bizType,
            String channel,
            String filePath) {
        if (PatchProxy.proxy(new Object[]{platform, eventName, params, bizType, channel, filePath}, null, changeQuickRedirect, true, 41565,
                new Class[]{String.class, String.class, JSONObject.class, String.class, String.class, String.class}).isSupported) {
            return;
        }
        // Nothing is sent when the event name is null or empty, or when there is no payload to
        // carry the fields.
        if (TextUtils.isEmpty(eventName) || params == null) return;
        try {
            // Writes into the caller's JSONObject, replacing any keys with the same name; a null
            // value removes that key instead of storing it.
            params.put("platform", platform)
                    .put("bizType", bizType)
                    .put("channel", channel)
                    .put("filePath", filePath);

            CtripEventCenter.getInstance().sendMessage(eventName, params);
        } catch (Exception e) {
        }
    }
}
