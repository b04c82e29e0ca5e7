/*
 * Sends the result of a play/pause click to JavaScript as the single boolean isPlay, which is
 * fixed when the event is built. Unless an installed patch returns its own map, each payload
 * request creates a new one-entry map.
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
 * 视频播放/暂停事件
 */
public class OnVideoPlayerPlayOrPauseEvent extends Event<OnVideoPlayerPlayOrPauseEvent> {
    public static final String EVENT_NAME = "onPlayOrPauseClickCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isPlay;

    public OnVideoPlayerPlayOrPauseEvent(int surfaceId, int viewId, boolean isPlay) {
        super(surfaceId, viewId);
        this.isPlay = isPlay;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // A supported patch result overrides the payload entirely, and the isPlay map below is
        // then never created.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36978, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean("isPlay", this.isPlay);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false means consecutive play/pause events for the same view are each delivered,
     * rather than merged into the latest.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
