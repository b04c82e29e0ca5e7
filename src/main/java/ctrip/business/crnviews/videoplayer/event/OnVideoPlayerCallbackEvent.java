/*
 * Wraps a method name and its JSON data into one string-valued event for JavaScript. The event map
 * holds only the key params. Its value is the JSON text of an object with methodName and data, so
 * the JavaScript side must parse that string rather than read nested map fields. A supported patch
 * result replaces this whole payload.
 */
package ctrip.business.crnviews.videoplayer.event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放器向JS侧上抛的回调事件，携带方法名与数据
 */
public class OnVideoPlayerCallbackEvent extends Event<OnVideoPlayerCallbackEvent> {
    public static final String METHOD_NAME_ONPLAYPROGRESSCLICKCALLBACK = "onPlayBufferCallback";
    public static final String EVENT_NAME = "onCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String methodName;
    private final JSONObject data;

    public OnVideoPlayerCallbackEvent(int surfaceId, int viewId, String methodName, JSONObject data) {
        super(surfaceId, viewId);
        this.methodName = methodName;
        this.data = data;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36976, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap eventData = Arguments.createMap();
        JSONObject params = new JSONObject();
        try {
            params.put("methodName", methodName);
            // org.json removes a key when its value is null, so a null methodName or data is left
            // out of the text rather than sent as null.
            params.put("data", data);
        } catch (JSONException e) {
        }
        // For example, methodName onPlayBufferCallback with data {"pos":3} produces params text
        // holding both entries, such as {"methodName":"onPlayBufferCallback","data":{"pos":3}}.
        eventData.putString("params", params.toString());
        return eventData;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public boolean canCoalesce() {
        return false;
    }
}
