/*
 * Passes a player-state string to JavaScript under the key videoPlayerState. The string is stored
 * at construction and copied into a new map on each payload request, unless an installed patch
 * supplies that map. No check limits which state texts may be sent.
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
 * 视频播放器状态变化事件
 */
public class OnVideoPlayerStateChangedEvent extends Event<OnVideoPlayerStateChangedEvent> {
    public static final String EVENT_NAME = "onVideoPlayerStateChangedEvent";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String videoPlayerState;

    public OnVideoPlayerStateChangedEvent(int surfaceId, int viewId, String videoPlayerState) {
        super(surfaceId, viewId);
        this.videoPlayerState = videoPlayerState;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // A supported patch result is returned in place of the map built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36980, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        // The string is forwarded as it is, so a null state reaches JavaScript as a null value
        // rather than a missing key.
        params.putString("videoPlayerState", this.videoPlayerState);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false makes sure every state change is delivered, even quick successive ones on
     * the same view.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
