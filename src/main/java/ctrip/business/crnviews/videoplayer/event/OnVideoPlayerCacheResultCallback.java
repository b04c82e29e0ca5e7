/*
 * Carries one cache-outcome flag from the native video player to JavaScript as a React Native view
 * event. The flag is fixed when the event is built. Each time the payload is requested, the flag
 * is copied into a new map under the key isCacheSuccess, unless an installed patch supplies the
 * map instead.
 */
package ctrip.business.crnviews.videoplayer.event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频播放缓存完成回调事件
 */
public class OnVideoPlayerCacheResultCallback extends Event<OnVideoPlayerCacheResultCallback> {
    public static final String EVENT_NAME = "onVideoPlayerCacheResultCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean cacheSuccess;

    public OnVideoPlayerCacheResultCallback(int surfaceId, int viewId, boolean cacheSuccess) {
        super(surfaceId, viewId);
        this.cacheSuccess = cacheSuccess;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // If a patch is installed for this method, its result becomes the whole payload and the
        // map-building code below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36975, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean("isCacheSuccess", this.cacheSuccess);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false stops the dispatcher from merging this event with a later one for the same
     * view, so each cache result reaches JavaScript.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
