/*
 * Defines a React Native event that reports a view height to JavaScript. The constructor stores
 * the height, and each getEventData call has serializeEventData build a new map holding it under
 * "viewHeight". The event is dispatched as topGetCurrentViewHeight and is never coalesced. Both
 * data methods first offer the call to the patch hook and return the hook's result when it handles
 * the call.
 */
package ctrip.business.crnviews.calendar.events;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnGetCurrentViewHeightEvent extends Event<OnGetCurrentViewHeightEvent> {
    public static final String EVENT_NAME = "onGetCurrentViewHeight";

    public static final String TOP_EVENT_NAME = "topGetCurrentViewHeight";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given: its unit is whatever the caller passes, and zero or negative values go out
     * unchanged.
     */
    private final int viewHeight;

    public OnGetCurrentViewHeightEvent(int surfaceId, int viewId, int viewHeight) {
        super(surfaceId, viewId);
        this.viewHeight = viewHeight;
    }

    private WritableMap serializeEventData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36913, new Class[0]);
        if (proxyResult.isSupported)
            return (WritableMap) proxyResult.result;
        // A fresh map is built on every call; for a height of 640, each call returns a new map
        // holding viewHeight 640.
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("viewHeight", viewHeight);
        return eventData;
    }

    @Nullable
    @Override
    public WritableMap getEventData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36912, new Class[0]);
        if (proxyResult.isSupported)
            return (WritableMap) proxyResult.result;
        return serializeEventData();
    }

    @Override
    public String getEventName() {
        return TOP_EVENT_NAME;
    }

    /**
     * Each height report is delivered on its own, even when several are sent in a row.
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
