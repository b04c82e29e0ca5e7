// Stand-in for the maker's system calendar helper (ctrip.android.basebusiness.component.systemcalendar.CtripCalendarEventHelper), not in the first commit.
package ctrip.android.basebusiness.component.systemcalendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Adds, updates, finds and removes events of the device calendar through CalendarContract. An event is known by
 * its title, start and end. Every call answers {"result": true|false, "message": ...}; the caller must hold the
 * calendar permissions.
 */
public class CtripCalendarEventHelper {
    private final Context context;

    public CtripCalendarEventHelper(Context context, boolean unused, String source) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static JSONObject answer(boolean ok, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("result", ok);
            o.put("message", message);
        } catch (Exception ignored) {
        }
        return o;
    }

    private long calendarId() {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + "=1", null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    private long findEvent(String title, long start, long end) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?",
                new String[]{title == null ? "" : title, String.valueOf(start), String.valueOf(end)}, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    private ContentValues values(long calendarId, String title, String desc, String location, long start, long end, boolean hasAlarm) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        v.put(CalendarContract.Events.TITLE, title);
        v.put(CalendarContract.Events.DESCRIPTION, desc);
        v.put(CalendarContract.Events.EVENT_LOCATION, location);
        v.put(CalendarContract.Events.DTSTART, start);
        v.put(CalendarContract.Events.DTEND, end);
        v.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
        v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return v;
    }

    private void setReminder(ContentResolver resolver, long eventId, boolean hasAlarm, int remindMinutes) {
        resolver.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)});
        if (hasAlarm) {
            ContentValues r = new ContentValues();
            r.put(CalendarContract.Reminders.EVENT_ID, eventId);
            r.put(CalendarContract.Reminders.MINUTES, Math.max(0, remindMinutes));
            r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, r);
        }
    }

    public JSONObject addEvent(String title, String desc, String location, long start, long end, boolean hasAlarm, int remindMinutes) {
        try {
            long calendarId = calendarId();
            if (calendarId < 0) {
                return answer(false, "no calendar account");
            }
            if (findEvent(title, start, end) >= 0) {
                return answer(true, "event exists");
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values(calendarId, title, desc, location, start, end, hasAlarm));
            if (uri == null) {
                return answer(false, "insert failed");
            }
            setReminder(resolver, Long.parseLong(uri.getLastPathSegment()), hasAlarm, remindMinutes);
            return answer(true, "success");
        } catch (Exception e) {
            return answer(false, String.valueOf(e.getMessage()));
        }
    }

    public JSONObject updateEvent(String title, String desc, String location, long start, long end, boolean hasAlarm, int remindMinutes) {
        try {
            long eventId = findEvent(title, start, end);
            if (eventId < 0) {
                return addEvent(title, desc, location, start, end, hasAlarm, remindMinutes);
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues v = values(calendarId(), title, desc, location, start, end, hasAlarm);
            v.remove(CalendarContract.Events.CALENDAR_ID);
            resolver.update(CalendarContract.Events.CONTENT_URI, v, CalendarContract.Events._ID + "=?", new String[]{String.valueOf(eventId)});
            setReminder(resolver, eventId, hasAlarm, remindMinutes);
            return answer(true, "success");
        } catch (Exception e) {
            return answer(false, String.valueOf(e.getMessage()));
        }
    }

    public JSONObject removeEvent(String title, long start, long end) {
        try {
            long eventId = findEvent(title, start, end);
            if (eventId < 0) {
                return answer(false, "event not found");
            }
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=?", new String[]{String.valueOf(eventId)});
            return answer(true, "success");
        } catch (Exception e) {
            return answer(false, String.valueOf(e.getMessage()));
        }
    }

    public JSONObject isCalendarEventExist(String title, long start, long end) {
        return answer(findEvent(title, start, end) >= 0, "");
    }
}
