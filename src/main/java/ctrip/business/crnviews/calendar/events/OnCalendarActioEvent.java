/*
 * Defines a React Native event for the view with id viewId that wraps a caller's map under the key
 * "param", is dispatched as topActionCallback, and is never merged with other events.
 */
package ctrip.business.crnviews.calendar.events;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnCalendarActioEvent extends Event<OnCalendarActioEvent> {
    public static final String EVENT_NAME = "onActionCallback";

    public static final String TOP_EVENT_NAME = "topActionCallback";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Made empty for each event, filled once by the constructor, and handed out as the same map by
     * getEventData.
     */
    private final WritableMap writableMap = Arguments.createMap();

    public OnCalendarActioEvent(int surfaceId, int viewId, WritableMap param) {
        super(surfaceId, viewId);
        this.writableMap.putMap("param", param);
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        return writableMap;
    }

    @Override
    public String getEventName() {
        return TOP_EVENT_NAME;
    }

    /**
     * Returning false makes each event reach JavaScript separately, so the coalescing key of zero
     * is not relied on for merging.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public short getCoalescingKey() {
        return 0;
    }
}
