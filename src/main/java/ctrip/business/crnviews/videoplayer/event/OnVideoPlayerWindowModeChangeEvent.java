/*
 * Reports a change of the player window mode to JavaScript under the key videoPlayerWindowMode.
 * The mode string is fixed when the event is built. Each payload request copies it into a new map,
 * unless an installed patch supplies the map instead. No check limits which mode texts may be
 * sent.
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
 * 播放器窗口状态变化事件
 */
public class OnVideoPlayerWindowModeChangeEvent extends Event<OnVideoPlayerWindowModeChangeEvent> {
    public static final String EVENT_NAME = "onWindowModeChangedEvent";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String videoPlayerWindowMode;

    public OnVideoPlayerWindowModeChangeEvent(int surfaceId, int viewId, String videoPlayerWindowMode) {
        super(surfaceId, viewId);
        this.videoPlayerWindowMode = videoPlayerWindowMode;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // When a patch reports support, its map is returned and the mode string below is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36981, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        // The mode text is forwarded unchanged, and a null mode is sent as a null value.
        params.putString("videoPlayerWindowMode", this.videoPlayerWindowMode);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false stops mode changes on the same view from being merged, so each transition is
     * delivered.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
