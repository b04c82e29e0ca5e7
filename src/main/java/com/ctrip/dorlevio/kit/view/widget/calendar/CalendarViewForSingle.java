/*
 * A single-date calendar view built on CalendarViewBase. prepareData reads a CalendarModel, taken
 * from the field or from the arguments, and fills the month count, selected date, selectable
 * bounds and texts. getCtripWeekView creates a WeekViewForSingle from the theme, flags and model,
 * and setValue hands that view the bounds and text. initView scrolls to today.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * 单选日历控件
 */
public class CalendarViewForSingle extends CalendarViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Calendar mSelectedDate = null;
    protected String mTitleStr;
    protected String mSubTitleStr;

    private String mText = "";

    // 复写getCtripWeekView
    @Override
    public WeekViewBase getCtripWeekView(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3334, new Class[0]);
        if (result.isSupported) {
            return (WeekViewBase) result.result;
        }
        WeekViewForSingle weekViewForSingle = null;
        // With no attached activity, no week view is built and null is returned.
        if(null != getActivity()){
            weekViewForSingle = new WeekViewForSingle(getActivity(),
                    mCalendarTheme, mIsShowFourLines, mIsDefaultDisable, mCalendarModel);
        }
        return weekViewForSingle;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333, new Class[0]).isSupported) {
            return;
        }
        // 滚动到当前日期
        scrollToDayInternal(DateUtils.getCurrentCalendar());
    }

    /**
     * 准备数据
     */
    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3336, new Class[0]).isSupported) {
            return;
        }
        super.prepareData();
        Calendar startCalendar = null;
        Calendar endCalendar = null;
        Calendar selectedCalendar = null;
        if (getArguments() != null) {
            // A CalendarModel already held in the field wins over the one stored under
            // key_CtripCalendarModel.
            CalendarModel calendarModel = mCalendarModel != null ? mCalendarModel : (CalendarModel) getArguments().getSerializable("key_CtripCalendarModel");
            if(null != calendarModel){
                nTotalMonth = calendarModel.getnTotalMonth();
                selectedCalendar = calendarModel.getmSelectedDate();
                // startCalendar receives the maximum selectable date and ends up in mMaxDate;
                // endCalendar receives the minimum and ends up in mMinDate.
                startCalendar = calendarModel.getMaxSelectableDate();
                endCalendar = calendarModel.getMinSelectableDate();
                mText = calendarModel.getmDepartText();
                mTitleStr = calendarModel.getmTitleText();
                mSubTitleStr = calendarModel.getSubTitleText();
            }
        }

        // 设置初始日期
        if (selectedCalendar != null) {
            // Copies only year, month and day into a fresh current calendar at midnight with
            // milliseconds cleared, so the input's time of day is dropped.
            mSelectedDate = DateUtils.getCurrentCalendar();
            mSelectedDate.set(selectedCalendar.get(Calendar.YEAR),
                    selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mSelectedDate.set(Calendar.MILLISECOND, 0);
        }

        // A missing bound leaves mMinDate or mMaxDate as it was.
        if (endCalendar != null) {
            this.mMinDate = endCalendar;
        }
        if (startCalendar != null) {
            this.mMaxDate = startCalendar;
        }
    }

    /**
     * 展示数据
     */
    @Override
    public void setValue(WeekViewBase weekView) {
        if (PatchProxy.proxy(new Object[]{weekView}, this, changeQuickRedirect, false, 3335, new Class[]{WeekViewBase.class}).isSupported) {
            return;
        }
        // With no selected date, a placeholder is made by setting a current calendar's year, month
        // and day to fixed values, keeping the current time of day. The view passed in is then
        // cast to WeekViewForSingle, the type getCtripWeekView builds.
        if (null == mSelectedDate) {
            mSelectedDate = DateUtils.getCurrentCalendar();
            mSelectedDate.set(1970, 0, 1);
        }
        ((WeekViewForSingle) weekView).initValue(mMinDate, mMaxDate, mText);
    }
}
