// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.calendar.CalendarViewBase (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The date picker: the months from the first selectable month on, one below the other, each a
 * title and its week rows (WeekViewBase, made by the subclass). A tap on a selectable day reports
 * it to the listener. Subclasses read their settings in prepareData and set up each row in setValue.
 */
public abstract class CalendarViewBase extends Fragment {
    public interface OnCalendarSingleSelectListener {
        void onCalendarSingleSelected(List<Calendar> list);
    }

    protected CalendarTheme mCalendarTheme = new CalendarTheme();
    protected boolean mIsShowFourLines;
    protected boolean mIsDefaultDisable;
    protected CalendarModel mCalendarModel;
    /**
     * Month count passed on, plus one, to the helper; prepareData replaces it only with a positive
     * model value.
     */
    protected int nTotalMonth = 4;
    /**
     * Days before the start of this day cannot be picked, and a month earlier than the current one
     * moves the first shown month back.
     */
    protected Calendar mMinDate;
    /**
     * Days after this exact instant cannot be picked.
     */
    protected Calendar mMaxDate;
    protected boolean mIsOpenViewCalendar;
    protected OnCalendarSingleSelectListener mSingleSelectListener;
    private ScrollView scrollView;
    /**
     * monthViews and monthStarts are filled together in onCreateView, so index i of each refers to
     * the same month; scrollToDayInternal relies on this.
     */
    private final List<View> monthViews = new ArrayList<>();
    private final List<Calendar> monthStarts = new ArrayList<>();

    public abstract WeekViewBase getCtripWeekView();

    public abstract void setValue(WeekViewBase weekView);

    public void initView() {
    }

    /** Reads the calendar model from the arguments ("key_CtripCalendarModel"). */
    public void prepareData() {
        // The arguments are read only when no model is set yet, so a model assigned beforehand is
        // kept.
        if (mCalendarModel == null && getArguments() != null) {
            mCalendarModel = (CalendarModel) getArguments().getSerializable("key_CtripCalendarModel");
        }
        if (mCalendarModel != null) {
            mIsShowFourLines = mCalendarModel.getIsShowFourLines();
            mIsDefaultDisable = mCalendarModel.getIsDefaultDisable();
            if (mCalendarModel.getnTotalMonth() > 0) nTotalMonth = mCalendarModel.getnTotalMonth();
        }
    }

    public void setOpenViewCalendar(boolean open) {
        this.mIsOpenViewCalendar = open;
    }

    public void setCalendarSingleSelectListener(OnCalendarSingleSelectListener listener) {
        this.mSingleSelectListener = listener;
    }

    /** The picker has no running animation of its own to finish. */
    public void finishAnimation() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepareData runs first so that nTotalMonth and mIsDefaultDisable are set before the
        // months are built.
        prepareData();
        scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout months = new LinearLayout(getActivity());
        months.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(months);
        monthViews.clear();
        monthStarts.clear();
        Calendar now = DateUtils.getCurrentCalendar();
        int minOffset = 0;
        if (mMinDate != null) {
            // Number of months from now to mMinDate: in the same year, with now at month index 5
            // and mMinDate at index 3, this gives -2.
            minOffset = (mMinDate.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                    + mMinDate.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        }
        CalendarSelectViewHelper helper = CalendarSelectViewHelper.getInstance();
        // Math.min(0, ...) keeps the offset at or before the current month, so a later mMinDate
        // does not push the start forward.
        helper.initData(now, Math.min(0, minOffset), nTotalMonth + 1);
        SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        for (ArrayList<CalendarSelectViewHelper.CalendarModel> month : helper.getArrayList()) {
            if (month == null || month.size() < 7) continue;
            // The cell at index 8, or the last cell of a shorter list, supplies the year and month
            // used for the title and stored in monthStarts.
            Calendar first = month.get(Math.min(8, month.size() - 1)).getCalendar();
            String title = titleFormat.format(first.getTime());
            LinearLayout monthView = new LinearLayout(getActivity());
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            monthView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Cells are taken in rows of seven and a remainder of fewer than seven is not shown,
            // so 40 cells give five rows.
            for (int i = 0; i + 7 <= month.size(); i += 7) {
                WeekViewBase week = getCtripWeekView();
                if (week == null) continue;
                // Each row gets its own copy of its seven cells, and its owner, before setValue
                // lets the subclass set it up.
                week.init(0, new ArrayList<>(month.subList(i, i + 7)), 0, title);
                week.setCalendarViewBase(this);
                setValue(week);
                attachTouch(week);
                monthView.addView(week);
            }
            months.addView(monthView);
            monthViews.add(monthView);
            monthStarts.add(first);
        }
        // The subclass hook runs only once every month view exists.
        initView();
        return scrollView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouch(final WeekViewBase week) {
        // Returning true for every event, ACTION_DOWN included, keeps the row receiving the
        // gesture so that ACTION_UP reaches it.
        week.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                CalendarSelectViewHelper.CalendarModel day = week.getDateFromOffset(event.getX());
                // Only a day of the row's own month that passes isSelectable is reported, as a
                // one-element list.
                if (day != null && day.isWithinCurrentMonth() && isSelectable(day)) {
                    if (mSingleSelectListener != null) {
                        mSingleSelectListener.onCalendarSingleSelected(Collections.singletonList(day.getCalendar()));
                    }
                }
            }
            return true;
        });
    }

    private boolean isSelectable(CalendarSelectViewHelper.CalendarModel day) {
        Calendar c = day.getCalendar();
        // The minimum is compared against the start of its day, so any time on that day passes;
        // the maximum is compared as the exact instant.
        if (mMinDate != null && c.before(startOfDay(mMinDate))) return false;
        if (mMaxDate != null && c.after(mMaxDate)) return false;
        // With mIsDefaultDisable set, a day must be marked enabled; otherwise a day is open unless
        // it is marked disabled.
        return mIsDefaultDisable ? day.isEnable() : !day.isDisable();
    }

    private static Calendar startOfDay(Calendar c) {
        // Works on a clone so that mMinDate itself is left unchanged.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    /** Scrolls so that the month of day is at the top. */
    protected void scrollToDayInternal(final Calendar day) {
        // Does nothing before onCreateView has built the views, and also when no month matches.
        if (scrollView == null || day == null) return;
        for (int i = 0; i < monthStarts.size(); i++) {
            Calendar m = monthStarts.get(i);
            if (m.get(Calendar.YEAR) == day.get(Calendar.YEAR) && m.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                final View target = monthViews.get(i);
                // Posted so that the scroll runs after layout has given the month view its top
                // position.
                scrollView.post(() -> scrollView.scrollTo(0, target.getTop()));
                return;
            }
        }
    }
}
