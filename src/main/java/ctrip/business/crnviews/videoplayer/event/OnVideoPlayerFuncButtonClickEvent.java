/*
 * Forwards a map built by the caller to JavaScript as the function-button click event, without
 * adding to it or changing it.
 */
package ctrip.business.crnviews.videoplayer.event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频播放器功能键点击事件，原样返回传入的数据
 */
public class OnVideoPlayerFuncButtonClickEvent extends Event<OnVideoPlayerFuncButtonClickEvent> {
    public static final String EVENT_NAME = "onFuncButtonClickCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    private WritableMap eventData;

    public OnVideoPlayerFuncButtonClickEvent(int surfaceId, int viewId, WritableMap eventData) {
        super(surfaceId, viewId);
        this.eventData = eventData;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        // Returns the exact map given to the constructor, with no patch check, so a null map gives
        // a null payload and edits made to it before dispatch are sent.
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
