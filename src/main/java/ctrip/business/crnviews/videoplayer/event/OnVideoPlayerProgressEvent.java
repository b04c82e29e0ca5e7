/*
 * Sends the player's current time and total time to JavaScript as two doubles, under currentTime
 * and totalTime. Both values are stored at construction and copied into a new map on each payload
 * request, unless an installed patch supplies the map.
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
 * 视频播放进度事件
 */
@Deprecated
public class OnVideoPlayerProgressEvent extends Event<OnVideoPlayerProgressEvent> {
    public static final String EVENT_NAME = "onPlayProgressClickCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private double currentTime;
    private double totalTime;

    public OnVideoPlayerProgressEvent(int surfaceId, int viewId, double currentTime, double totalTime) {
        super(surfaceId, viewId);
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // If a patch reports support, its map is returned and the two time values below are not
        // read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36979, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        // The values pass through with no conversion or check. For example, 12.5 and 60.0 arrive
        // as currentTime 12.5 and totalTime 60.0, and a current time above the total is sent as it
        // is.
        params.putDouble("currentTime", this.currentTime);
        params.putDouble("totalTime", this.totalTime);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false keeps each progress update as its own event, so none is dropped by merging.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
