/*
 * Reports the mute state after a mute-button tap to JavaScript. The boolean given at construction
 * is sent under the key muted. Each payload request builds a new map unless an installed patch
 * returns one instead.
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
 * 视频播放静音按钮点击事件
 */
public class OnVideoPlayerMuteButtonClickEvent extends Event<OnVideoPlayerMuteButtonClickEvent> {
    public static final String EVENT_NAME = "onMuteButtonClickCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean muted;

    public OnVideoPlayerMuteButtonClickEvent(int surfaceId, int viewId, boolean muted) {
        super(surfaceId, viewId);
        this.muted = muted;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // When a patch reports support, its result is cast to a map and returned as it is, and the
        // map below is never built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36977, new Class[0]);
        if (result.isSupported) {
            return (WritableMap) result.result;
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean("muted", this.muted);
        return params;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Returning false keeps every mute event separate, so two quick taps on the same view deliver
     * both states instead of only the last one.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
