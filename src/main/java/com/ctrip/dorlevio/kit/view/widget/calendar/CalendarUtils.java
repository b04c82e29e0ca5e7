/*
 * Static helpers for the calendar widgets: a same-day test for two Calendar values, a dp-to-pixel
 * conversion, a row height derived from screen width, and a scroll routine for list views.
 * smoothScrollToPositionFromTop uses getChildAtPosition to check whether the target row is already
 * at the top. If not, it posts a smooth scroll and installs a one-shot scroll listener that snaps
 * to the position once scrolling stops.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public final class CalendarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once when the class loads, in integer arithmetic: a 1080-pixel-wide screen gives
     * 1080 * 11 = 11880, then /10 = 1188, then /7 = 169.
     */
    private static int sCalendarLineHeight = DensityUtils.getScreenWidth()*11/10 / 7;

    CalendarUtils() {
    }

    /**
     * Determine this is the same date
     *
     * @param calendar1 a date
     * @param calendar2 b date
     * @return if it is same date ,return true
     */
    public static boolean calendarsIsSameDay(Calendar calendar1, Calendar calendar2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, 3284, new Class[]{Calendar.class, Calendar.class});
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Either calendar being null gives false. Year and day-of-year are read in each calendar's
        // own time zone, so the same two instants can compare differently when the zones differ.
        return (null != calendar1) && (null != calendar2) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    private static View getChildAtPosition(final AdapterView view, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position)}, null, changeQuickRedirect, true, 3283, new Class[]{AdapterView.class, Integer.TYPE});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Converts an adapter position to an index among visible children: first visible 10 and
        // position 12 give child 2. Rows scrolled off screen give null.
        final int index = position - view.getFirstVisiblePosition();
        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }

    static int getLineHeight() {
        return sCalendarLineHeight;
    }

    /**
     * convert Dp to  Pixel
     *
     * @param px value in dp
     * @return value in pixels
     */
    public static int getPixelFromDip(float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(px)}, null, changeQuickRedirect, true, 3285, new Class[]{Float.TYPE});
        if (result.isSupported) {
            return (int) result.result;
        }
        // Uses the display metrics of the ContextHolder context. Adding 0.5 before truncating
        // rounds positive results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        int  dipPX= (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, ContextHolder.getContext().getResources().getDisplayMetrics()) + 0.5f);
        return  dipPX;
    }

    static void smoothScrollToPositionFromTop(final AbsListView view, final int position, final int duration) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), new Integer(duration)}, null, changeQuickRedirect, true, 3282, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        final int bottomEdge = 0;

        final View child = getChildAtPosition(view, position);
        // -1 marks a target row that is not on screen, and that case always goes on to scroll.
        final int childPosition = child != null ? child.getTop() : -1;

        //  Don't scroll when child.top == 0, or when child.top > 0 and the list can't scroll down.
        if (child != null && (childPosition == bottomEdge || (childPosition > bottomEdge && !view.canScrollVertically(1)))) {
            return;
        }

        // When the scroll settles, the listener removes itself and posts setSelection, so the row
        // ends exactly at the top even if the smooth scroll stopped short. Because it is one-shot,
        // later user scrolls are not snapped.
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            public  static  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(final AbsListView listView, final int scrollState) {
                if (PatchProxy.proxy(new Object[]{listView, new Integer(scrollState)}, this, changeQuickRedirect, false, 3286, new Class[]{AbsListView.class, Integer.TYPE}).isSupported) {
                    return;
                }
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    listView.setOnScrollListener(null);

                    new Handler().post(new Runnable() {
                        public  static  ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3287, new Class[0]).isSupported) {
                                return;
                            }
                            // set the position again
                            listView.setSelection(position);
                        }
                    });
                }
            }

            public void onScroll(final AbsListView listView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            }
        };

        // The listener is attached before the scroll is posted so that the idle state ending this
        // scroll is seen. new Handler() binds to the calling thread's Looper, so this must run on
        // a thread that has one, such as the UI thread.
        view.setOnScrollListener(onScrollListener);
        new Handler().post(new Runnable() {
            public  static  ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0]).isSupported) {
                    return;
                }
                // scroll the from the top of position
                if (duration <= 0) {
                    // A duration of zero or less uses the overload without a duration, which keeps
                    // the platform's default.
                    view.smoothScrollToPositionFromTop(position, bottomEdge);
                } else {
                    view.smoothScrollToPositionFromTop(position, bottomEdge, duration);
                }
            }
        });
    }
}
