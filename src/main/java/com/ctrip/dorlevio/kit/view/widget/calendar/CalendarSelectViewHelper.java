/*
 * Builds and caches a month-by-month grid of day cells for a calendar picker. initData formats the
 * given calendar into a date string kept in a static field. Only when that string changes does
 * calAllDates rebuild the month list, where each month is a list of CalendarModel cells covering
 * whole weeks, including spillover days from the neighbouring months. getAllDates returns the tail
 * of that list starting at a given date's month, and resetCalendarModel clears per-cell display
 * data in place so callers can refill it. The instance comes from getInstance, and initData must
 * have built the list before getAllDates reads it.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.graphics.Color;
import android.util.MonthDisplayHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日历选择控件
 */
public class CalendarSelectViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One inner list per month, in ascending month order, each holding that month's cells row by
     * row, seven per row; null until initData builds it.
     */
    private ArrayList<ArrayList<CalendarModel>> arrayList;
    // 当前日期
    private static String currentDate = "";

    /**
     * Month bound calAllDates uses when maxMonthNum is zero or negative.
     */
    private final int mMaxMouthNum = 32;

    private CalendarSelectViewHelper() {
    }

    //    单例
    public static CalendarSelectViewHelper calendarSelectViewHelper;

    public static synchronized CalendarSelectViewHelper getInstance() {
        // Lazily creates the one instance, and synchronized keeps concurrent first calls from
        // creating two. When the PatchProxy redirect reports the call handled, its result is
        // returned instead of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3276, new Class[0]);
        if (result.isSupported) {
            return (CalendarSelectViewHelper) result.result;
        }
        if (calendarSelectViewHelper == null) {
            calendarSelectViewHelper = new CalendarSelectViewHelper();
        }
        return calendarSelectViewHelper;
    }

    /**
     * 获取某个日期的allDate
     */
    public ArrayList<ArrayList<CalendarModel>> getAllDates(Calendar calendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 3278, new Class[]{Calendar.class});
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // A null argument falls back to the date last stored by initData.
        if (null == calendar) {
            calendar = DateUtils.getCalendarByDateStr(currentDate);
        }

        ArrayList<ArrayList<CalendarModel>> datesByCalendar = new ArrayList<>();
        // Cell 8 (second row, second column) is read as the first month's date because row 1
        // always lies inside the month: day 1 sits at offset 0 to 6, so cell 8 holds day 9 minus
        // the offset, between 3 and 9, whereas cell 0 may belong to the previous month.
        ArrayList<ArrayList<CalendarModel>> arr = this.arrayList;
        //-- 第一个月的日历
        Calendar startCal = arr != null && arr.size() > 0 ? arr.get(0).get(8).getCalendar() : null;
        //-- 指定日期所在月份在日历列表中的下标
        int calendarMonthDuration = getCalenderMonthDuration(startCal, calendar);
        // The month difference is the requested month's index in the list. An index before the
        // first month or past the end falls back to 0, so the whole list is returned, and an index
        // equal to the size gives an empty result.
        if (calendarMonthDuration < 0 || calendarMonthDuration > arrayList.size()) {
            calendarMonthDuration = 0;
        }
        // The result is a new outer list, but its month lists and cells are the cached ones.
        datesByCalendar.addAll(arrayList.subList(calendarMonthDuration, arrayList.size()));

        return datesByCalendar;
    }

    /**
     * 计算两个日历之间相差的月数
     */
    private static int getCalenderMonthDuration(Calendar startCalendar, Calendar endCalendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startCalendar, endCalendar}, null, changeQuickRedirect, true, 3279, new Class[]{Calendar.class, Calendar.class});
        if (result.isSupported) {
            return (int) result.result;
        }
        if (startCalendar == null || endCalendar == null)
            return 0;

        // Month fields are zero-based, so the year gap is scaled by 12 and the month gap added:
        // start month 10 of year Y and end month 1 of year Y+1 give 12 + 1 - 10 = 3. Days are
        // ignored, and the result is negative when end comes before start.
        return (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
    }

    /**
     * 获取日历数组
     */
    public ArrayList<ArrayList<CalendarModel>> getArrayList() {
        return arrayList;
    }

    /**
     * 初始化日历数据
     *
     * @param currentCalendar
     */
    public void initData(Calendar currentCalendar, int minpMonthNum, int maxMonthNum) {
        if (PatchProxy.proxy(new Object[]{currentCalendar, new Integer(minpMonthNum), new Integer(maxMonthNum)}, this, changeQuickRedirect, false, 3277, new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        TimeZone tz = currentCalendar != null ? currentCalendar.getTimeZone() : null;
        // The given calendar's time zone is used for formatting. The list is rebuilt only when the
        // formatted string differs from the stored one, so repeated calls for the same date reuse
        // the cache, and new month bounds alone do not trigger a rebuild.
        String currentStr = DateUtils.getCalendarStrBySimpleDateFormat(currentCalendar, tz, 6);
        // 如果产生变化，则重新计算日期
        if (!currentDate.equals(currentStr)) {
            currentDate = currentStr;
            this.arrayList = calAllDates(minpMonthNum, maxMonthNum);
        }
    }

    /**
     * 计算日期
     */
    private ArrayList<ArrayList<CalendarModel>> calAllDates(int minpMonthNum, int maxMonthNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(minpMonthNum), new Integer(maxMonthNum)}, this, changeQuickRedirect, false, 3281, new Class[]{Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        Calendar todayCalendar = DateUtils.getCalendarByDateStr(currentDate);     //  当前的日期
        //每个月公历应该显示的日期列表
        ArrayList<ArrayList<CalendarModel>> datesListOfArrays = new ArrayList<>();
        // A minimum of zero or above is replaced by 12 months back, and a maximum of zero or below
        // by mMaxMouthNum.
        if (minpMonthNum >= 0) {
            minpMonthNum = -12;
        }
        if (maxMonthNum <= 0) {
            maxMonthNum = mMaxMouthNum;
        }

        boolean foundToday = false;
        //从最小月份开始，开始计算
        for (int i = minpMonthNum; i < maxMonthNum - 1; i++) {
            //当前月公历显示日期列表
            ArrayList<CalendarModel> calendarModels = new ArrayList<>(42);
            // Each month is offset from the stored date. The loop runs from minpMonthNum to
            // maxMonthNum - 2, so with the defaults -12 and 32 it builds 43 months: twelve before
            // the current month, the current one and thirty after. Calendar.add keeps the month
            // right even when the day is clamped to a shorter month.
            Calendar dateCalendar = DateUtils.getCalendarByDateStr(currentDate);     //  当前的日期
            //计算所有日期
            //按照1个月来计算日历表
            dateCalendar.add(Calendar.MONTH, i);
            // 当前月的日历表
            MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH));

            // 获取前一月的日历表
            MonthDisplayHelper previousMonthDisplayHelper = new MonthDisplayHelper(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH));
            previousMonthDisplayHelper.previousMonth();
            // 获取后一月的日历表
            MonthDisplayHelper nextMonthDisplayHelper = new MonthDisplayHelper(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH));
            nextMonthDisplayHelper.nextMonth();

            // getRowOf gives the zero-based row of the last day, so adding one yields the number
            // of week rows actually needed, and the grid holds rows times seven cells, at most the
            // 42 reserved.
            int row = monthDisplayHelper.getRowOf(monthDisplayHelper.getNumberOfDaysInMonth()) + 1;
            //计算当前月份所有的日历对应的日期
            for (int day = 0; day < row * 7; day++) {
                CalendarModel calendarModel = new CalendarModel();
                int rowIndex = day / 7;
                int colIndex = day % 7;

                int _day = 0;
                int _month = 0;
                int _year = 0;
                //判断当前是否为当前月份，并设置为当前月份
                if (monthDisplayHelper.isWithinCurrentMonth(rowIndex, colIndex)) {
                    calendarModel.setWithinCurrentMonth(true);

                    _day = monthDisplayHelper.getDayAt(rowIndex, colIndex);
                    _month = monthDisplayHelper.getMonth();
                    _year = monthDisplayHelper.getYear();
                } else {
                    calendarModel.setWithinCurrentMonth(false);
                    // Leading spillover cells are the previous month's final week, which is the
                    // last row of that month's own grid at the same column. For example, a month
                    // starting at offset 3 fills cells 0 to 2 from columns 0 to 2 of the previous
                    // month's last row. Trailing cells take the next month's first row at the same
                    // column.
                    if (day < monthDisplayHelper.getOffset()) {
                        _day = previousMonthDisplayHelper.getDayAt(previousMonthDisplayHelper.getRowOf(previousMonthDisplayHelper.getNumberOfDaysInMonth()), colIndex);
                        _month = previousMonthDisplayHelper.getMonth();
                        _year = previousMonthDisplayHelper.getYear();
                    } else {
                        _day = nextMonthDisplayHelper.getDayAt(0, colIndex);
                        _month = nextMonthDisplayHelper.getMonth();
                        _year = nextMonthDisplayHelper.getYear();
                    }
                }
                // 重置数据
                Calendar calendar = DateUtils.getCalendarByDateStr(currentDate);
                // Each cell gets its own Calendar at midnight with milliseconds cleared, so day
                // comparisons do not depend on time of day.
                calendar.set(_year, _month, _day, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                calendarModel.setCalendar(calendar);
                // Spillover cells are excluded, so today's date showing in a neighbouring month's
                // grid is not marked, and foundToday limits the mark to one cell in the whole
                // range.
                if (!foundToday && monthDisplayHelper.isWithinCurrentMonth(rowIndex, colIndex)
                        && _year == todayCalendar.get(Calendar.YEAR)
                        && _month == todayCalendar.get(Calendar.MONTH)
                        && (_day == todayCalendar.get(Calendar.DAY_OF_MONTH))) {
                    calendarModel.setToday(true);
                    foundToday = true;
                }

                if (!monthDisplayHelper.isWithinCurrentMonth(rowIndex, colIndex))
                    calendarModel.setColorlessText("");
                calendarModels.add(calendarModel);
            }
            datesListOfArrays.add(calendarModels);
        }
        return datesListOfArrays;

    }

    /**
     * 把所有的数据模型置为空
     */
    public void resetCalendarModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3280, new Class[0]).isSupported) {
            return;
        }
        // Does nothing before the list is built.
        if (arrayList == null)
            return;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ArrayList<CalendarModel> monthList = arrayList.get(i);
            int dateSize = monthList.size();
            for (int j = 0; j < dateSize; j++) {
                CalendarModel calendarModel = monthList.get(j);
                // Restores the display fields to the values CalendarModel fields start with, in
                // place on every cell. Each cell keeps its date, today mark, month membership,
                // holiday flag, date type and colorless text.
                calendarModel.setDateColor(Color.WHITE);
                calendarModel.setPriceColor(0xffff3513);
                calendarModel.setPrice("");
                calendarModel.setLabelColor(0xff999999);
                calendarModel.setLabel("");
                calendarModel.setDisableFalse();
                calendarModel.setEnableFalse();
                calendarModel.extraData = null;
                calendarModel.setInfoIconType(0);
            }
        }
    }

    /**
     * 日历模型类
     */
    public static class CalendarModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The cell's day at midnight, assigned by calAllDates.
         */
        private Calendar calendar;

        private String price = "";
        private String label = "";
        private int dateColor = 0xffffffff;
        private int priceColor = 0xffff3513;
        private int labelColor = 0xff999999;
        private int dateType = -1;
        /**
         * isDisable and isEnable are separate flags, not opposites. Both start false, a reset sets
         * both false, and each is turned on only by disable() or enable().
         */
        private boolean isDisable = false;
        private boolean isEnable = false;
        //检查是不是假期
        private boolean isHoliday = false;
        //检查是不是今天
        private boolean isToday = false;
        //是否属于当前月的日期
        private boolean isWithinCurrentMonth = true;

        private String colorlessText = "";

        /**
         * 0 after a reset; SHOW_CELL_ICON below is the value 1.
         */
        private int infoIconType;

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelColor(int labelColor) {
            this.labelColor = labelColor;
        }

        public void setDisableFalse() {
            this.isDisable = false;
        }

        public void disable() {
            this.isDisable = true;
        }

        public void setEnableFalse() {
            this.isEnable = false;
        }

        public void enable() {
            this.isEnable = true;
        }

        public void setPriceColor(int priceColor) {
            this.priceColor = priceColor;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        public void setDateColor(int dateColor) {
            this.dateColor = dateColor;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public void setHoliday(boolean holiday) {
            isHoliday = holiday;
        }

        public void setWithinCurrentMonth(boolean withinCurrentMonth) {
            isWithinCurrentMonth = withinCurrentMonth;
        }

        public void setToday(boolean today) {
            isToday = today;
        }

        public void setColorlessText(String colorlessText) {
            this.colorlessText = colorlessText;
        }

        public boolean isHoliday() {
            return isHoliday;
        }

        public Calendar getCalendar() {
            return calendar;
        }

        public String getPrice() {
            return price;
        }

        public int getLabelColor() {
            return labelColor;
        }

        public boolean isDisable() {
            return isDisable;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public int getPriceColor() {
            return priceColor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * 显示单元格图标
         */
        public static final int SHOW_CELL_ICON = 1;

        /**
         * 标记图标类型
         */
        public int getInfoIconType() {
            return infoIconType;
        }

        public void setInfoIconType(int iconSymbol) {
            this.infoIconType = iconSymbol;
        }

        public int getDateColor() {
            return dateColor;
        }

        public int getDateType() {
            return dateType;
        }

        public boolean isWithinCurrentMonth() {
            return isWithinCurrentMonth;
        }

        public boolean isToday() {
            return isToday;
        }

        public String getColorlessText() {
            return colorlessText;
        }

        /**
         * Caller-attached data of any type; resetCalendarModel sets it back to null.
         */
        public Object extraData;
    }

}
