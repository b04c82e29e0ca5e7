// Stand-in for the maker's CRN business modules (ctrip.business.plugin.crn.calendar), not in the first commit: its native feature does not run here.
package ctrip.business.plugin.crn.calendar;

import com.facebook.fbreact.specs.NativeCalendarSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** CRN module "Calendar". The feature behind it needs the device or an SDK that is not here, so each call answers that it is not available. */
public class NativeCalendarModule extends NativeCalendarSpec {
    /** An event to put into (or find in, or remove from) the system calendar. Times are epoch milliseconds. */
    public static class AddCalendarEventParams {
        public String title;
        public String desc;
        public String location;
        public long start;
        public long end;
        public boolean hasAlarm;
        public int remindMinutes;
    }

    public NativeCalendarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void showCalendar(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "showCalendar is not available on this device"));
    }

    @Override
    public void abroadHolidaysRequest(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "abroadHolidaysRequest is not available on this device"));
    }

    @Override
    public void addEvent(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "addEvent is not available on this device"));
    }

    @Override
    public void addEventByURL(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "addEventByURL is not available on this device"));
    }

    @Override
    public void showSelectTips(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "showSelectTips is not available on this device"));
    }

    @Override
    public void updateConfirmTopInfo(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "updateConfirmTopInfo is not available on this device"));
    }

    @Override
    public void updateConfirmDescribeInfo(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "updateConfirmDescribeInfo is not available on this device"));
    }

    @Override
    public void updateTimeSelectInfo(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "updateTimeSelectInfo is not available on this device"));
    }

    @Override
    public void updateConfirmButtonText(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "updateConfirmButtonText is not available on this device"));
    }

    @Override
    public void refreshCalendarWithParas(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "refreshCalendarWithParas is not available on this device"));
    }

    @Override
    public void removeEventByURL(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "removeEventByURL is not available on this device"));
    }

    @Override
    public void coverCalendarPageAction(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "coverCalendarPageAction is not available on this device"));
    }

    @Override
    public void updateEvent(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "updateEvent is not available on this device"));
    }

    @Override
    public void removeEvent(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "removeEvent is not available on this device"));
    }

    @Override
    public void dismissCalendar(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "dismissCalendar is not available on this device"));
    }

    @Override
    public void isEventExist(ReadableMap key, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "isEventExist is not available on this device"));
    }

    @Override
    public void setTab(ReadableMap key) {
    }
}
