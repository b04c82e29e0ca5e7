/*
 * Defines a React Native event for a date selection: the caller's map is the event data as is,
 * dispatched as topDidSelectedDate, one event per selection with no merging.
 */
package ctrip.business.crnviews.calendar.events;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnDidSelectedDateEvent extends Event<OnDidSelectedDateEvent> {
    public static final String EVENT_NAME = "onDidSelectedDate";

    public static final String TOP_EVENT_NAME = "topDidSelectedDate";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unlike the action event, the map is not wrapped under "param", so its keys arrive at the top
     * level; it is kept by reference.
     */
    private final WritableMap writableMap;


    public OnDidSelectedDateEvent(int surfaceId, int viewId, WritableMap param) {
        super(surfaceId, viewId);
        this.writableMap = param;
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

    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public short getCoalescingKey() {
        return 0;
    }
}
