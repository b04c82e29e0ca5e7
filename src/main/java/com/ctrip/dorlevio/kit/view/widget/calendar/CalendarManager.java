/*
 * Opens CalendarSelectActivity from either a fragment or an activity, and reads back the dates the
 * user picked. Both launch methods pack the CalendarModel into the intent extras with two flags:
 * KEY_CALENDAR_OPEN_TYPE, taken from the model, and KEY_CALENDAR_JUMPFIRST, which is always false.
 * The activity later answers under KEY_SELECTED_DATE, and obtainPathResult reads that key. Each
 * method first asks the Robust PatchProxy whether a hot patch replaces it, and returns at once
 * when one does.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CalendarManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null fragment or null model makes this a silent no-op. The result comes back through the
     * fragment's own onActivityResult, tagged with requestCode.
     */
    public static void goCalendar(Fragment activity, CalendarModel calendarModel, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, calendarModel, new Integer(requestCode)}, null, changeQuickRedirect, true, 3254, new Class[]{Fragment.class, CalendarModel.class, Integer.TYPE}).isSupported || activity == null || calendarModel == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(CalendarSelectActivity.KEY_CALENDAR_MODEL, calendarModel);
        bundle.putBoolean(CalendarSelectActivity.KEY_CALENDAR_OPEN_TYPE, calendarModel.getIsOpenCalendarView());
        bundle.putBoolean(CalendarSelectActivity.KEY_CALENDAR_JUMPFIRST, false);
        // The intent is built from the application-wide context in ContextHolder, and the explicit
        // component class alone selects the target.
        Intent intent = new Intent(ContextHolder.getContext(), CalendarSelectActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // The slide-up transition needs the host activity, and getActivity returns null while the
        // fragment is detached, so the animation is skipped then.
        if (activity.getActivity() != null) {
            activity.getActivity().overridePendingTransition(R.anim.dorlevio_push_up_in, R.anim.dorlevio_push_down_out);
        }
    }

    /**
     * Behaves like goCalendar, except that the activity itself receives onActivityResult and
     * always applies the transition.
     */
    public static void goCalendarWithActivity(Activity activity, CalendarModel calendarModel, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, calendarModel, new Integer(requestCode)}, null, changeQuickRedirect, true, 3255, new Class[]{Activity.class, CalendarModel.class, Integer.TYPE}).isSupported || activity == null || calendarModel == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(CalendarSelectActivity.KEY_CALENDAR_MODEL, calendarModel);
        bundle.putBoolean(CalendarSelectActivity.KEY_CALENDAR_OPEN_TYPE, calendarModel.getIsOpenCalendarView());
        bundle.putBoolean(CalendarSelectActivity.KEY_CALENDAR_JUMPFIRST, false);
        Intent intent = new Intent(ContextHolder.getContext(), CalendarSelectActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dorlevio_push_up_in, R.anim.dorlevio_push_down_out);
    }

    /**
     * Returns the picked days as "yyyy-MM-dd" strings, sorted ascending by CalendarSelectActivity.
     * The activity attaches this extra only when it had no callback listener, so pass the intent
     * from that path.
     */
    public static List<String> obtainPathResult(Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3256, new Class[]{Intent.class});
        if (result.isSupported) {
            return (List) result.result;
        }
        return data.getStringArrayListExtra(CalendarSelectActivity.KEY_SELECTED_DATE);
    }
}
