/*
 * Carries every setting the calendar screen needs, through a mutable builder that is Serializable
 * so the whole configuration can ride in an intent's extras. Callers chain the builder's setters
 * and then call create(), which supplies a default CalendarTheme and wraps the builder in a
 * CalendarModel. The model keeps the builder by reference and each getter reads straight from the
 * builder's fields, so changes made to the builder after create() still show through the model.
 * Several getters first consult the Robust PatchProxy, so a hot patch can replace their value.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarModel implements Serializable {
    /**
     * Title bar colour codes. setTitleBarColor accepts only these two values, and the builder
     * starts at WHITE_TITLE_BAR (1).
     */
    public static final int BLUE_TITLE_BAR = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int WHITE_TITLE_BAR = 1;
    private static final long serialVersionUID = 1058939016253735152L;
    /**
     * Holds all state, and is never null once construction succeeds. setBuilder can swap it
     * afterwards without any null check.
     */
    private CalendarSelectExchangeModelBuilder builder;

    /**
     * Extends Serializable so an implementation can be stored in a Bundle, which is how
     * CalendarSelectActivity reads it back under KEY_CALLBACK.
     */
    public interface OnCalendarSelectCallBackListener extends Serializable {
        void onCalendarCallBack(List<Calendar> list);
    }

    public static final String TAG = "CalendarModel";

    public CalendarSelectExchangeModelBuilder getBuilder() {
        return this.builder;
    }

    public Class<?> getCalendarFragment() {
        return this.builder.mCalendarFragment;
    }

    /**
     * Package-private. create() guarantees a non-null theme unless the builder's field is cleared
     * later.
     */
    CalendarTheme getCalendarTheme() {
        return this.builder.mCalendarTheme;
    }

    public int getCalendarType() {
        return this.builder.calendarType;
    }

    public int getCityID() {
        return this.builder.nCityID;
    }

    public Calendar getCurrentDate() {
        return this.builder.mCurrentDate;
    }

    public String getId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3262, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.builder.getId();
    }

    public boolean getIsDefaultDisable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3259, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.builder.isDefaultDisable();
    }

    public boolean getIsInland() {
        return this.builder.mIsInland;
    }

    public boolean getIsMultiSelect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3258, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.builder.isMultiSelect();
    }

    public boolean getIsOpenCalendarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3263, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Backs the KEY_CALENDAR_OPEN_TYPE flag that CalendarManager writes into the launch
        // extras.
        return this.builder.getIsOpenViewCalendar();
    }

    public boolean getIsShowFourLines() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3257, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.builder.isFourLines();
    }

    public Calendar getMaxSelectableDate() {
        return this.builder.maxSelectableDate;
    }

    public Calendar getMinSelectableDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0]);
        if (result.isSupported) {
            return (Calendar) result.result;
        }
        return this.builder.minSelectableDate;
    }

    /**
     * Returns the List<String> set by the list overload of setSelectedDate, not the single
     * Calendar returned by getmSelectedDate.
     */
    public List<String> getSelectedDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3266, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.builder.selectedDate;
    }

    public boolean getShowHolidayBar() {
        return this.builder.mShowHolidayBar;
    }

    public boolean getShowToday() {
        return this.builder.mIsShowToday;
    }

    public boolean getShowVacationIcon() {
        return this.builder.mShowVacationIcon;
    }

    /**
     * The builder field is transient, so this is null on any copy produced by serialization.
     */
    public OnCalendarSelectCallBackListener getSingleCallBackListener() {
        return this.builder.mSingleCallBackListener;
    }

    public String getSubTitleText() {
        return this.builder.mSubTitleText;
    }

    public String getTag() {
        return this.builder.tag;
    }

    /**
     * Package-private. The result is always BLUE_TITLE_BAR or WHITE_TITLE_BAR, because
     * setTitleBarColor rejects any other value.
     */
    int getTitleBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3260, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.builder.mTitleBarColor;
    }

    public int getViewWidth() {
        return this.builder.viewWidth;
    }

    public String getmDepartText() {
        return this.builder.mDepartText;
    }

    public Calendar getmMaxDate() {
        return this.builder.mMaxDate;
    }

    public Calendar getmMinDate() {
        return this.builder.mMinDate;
    }

    public Calendar getmReturnSelectedDate() {
        return this.builder.mReturnSelectedDate;
    }

    public Calendar getmSelectedDate() {
        return this.builder.mSelectedDate;
    }

    public String getmTitleText() {
        return this.builder.mTitleText;
    }

    public int getnTotalMonth() {
        return this.builder.nTotalMonth;
    }

    /**
     * Boxed, and null unless setGMT08 was called, so callers must handle the null before unboxing.
     */
    public Boolean isGMT08() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.builder.isGMT08();
    }

    public boolean isUnScrollToDayAfterReload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.builder.isUnScrollToDayAfterReload;
    }

    /**
     * Replaces the backing builder outright, with no null check, unlike the constructor.
     */
    public void setBuilder(CalendarSelectExchangeModelBuilder builder) {
        this.builder = builder;
    }

    /**
     * Private, so create() is the only way to obtain a model. The null check fails fast with a
     * RuntimeException.
     */
    private CalendarModel(CalendarSelectExchangeModelBuilder builder) {
        this.builder = builder;
        if (this.builder == null) {
            throw new RuntimeException("CitySelectExchangeModelBuilder can't be null");
        }
    }

    /**
     * Mutable configuration holder that also serves as the model's storage. Most setters return
     * this so calls can be chained, but setGMT08 and setId return void and end a chain.
     */
    public static class CalendarSelectExchangeModelBuilder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Needed because the enclosing CalendarModel serializes this builder as its only instance
         * field.
         */
        private static final long serialVersionUID = 8590347222786379688L;
        public int calendarType;
        /**
         * Never assigned by any setter here; callers must write the public field directly.
         */
        public Map<String, String> dateColors;
        public String id;
        private boolean isMultiSelect;
        private boolean isUnScrollToDayAfterReload;
        public CalendarTheme mCalendarTheme;
        public Class<?> mCalendarFragment = null;
        public Calendar mCurrentDate;
        public String mDepartText;
        public boolean mIsFourLines;
        public boolean mIsInland = true;
        public boolean mIsOpenCalenderView = false;
        public boolean mIsShowToday = true;
        /**
         * Transient, so it is not serialized with the model. A receiver of a serialized copy sees
         * null here.
         */
        public transient OnCalendarSelectCallBackListener mSingleCallBackListener;
        public Calendar mMaxDate;
        public Calendar mMinDate;
        public Calendar mReturnSelectedDate;
        public Calendar mSelectedDate;
        public String mSubTitleText = "";
        public String mTitleText = "";
        public int maxNumber = 0;
        public Calendar maxSelectableDate;
        /**
         * Private with a setter, read through CalendarModel.getMinSelectableDate.
         */
        private Calendar minSelectableDate;
        public int nCityID;
        public int nTotalMonth;
        public String tag;
        private int mTitleBarColor;
        public boolean mShowVacationIcon = true;
        public boolean mShowHolidayBar = false;
        public boolean mIsDefaultDisable = false;
        /**
         * Tri-state: null means the caller never chose.
         */
        private Boolean isGMT08 = null;
        private List<String> selectedDate;
        public int viewWidth;

        /**
         * Fills in a default CalendarTheme only when none was set, then hands this same builder
         * object to the model. Calling create() twice therefore yields two models that share one
         * builder.
         */
        public CalendarModel create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3268, new Class[0]);
            if (result.isSupported) {
                return (CalendarModel) result.result;
            }
            if (this.mCalendarTheme == null) {
                this.mCalendarTheme = new CalendarTheme();
            }
            return new CalendarModel(this);
        }

        public Map<String, String> getDateColors() {
            return this.dateColors;
        }

        public String getId() {
            return this.id;
        }

        public boolean getIsOpenViewCalendar() {
            return this.mIsOpenCalenderView;
        }

        public int getMaxNumber() {
            return this.maxNumber;
        }

        public boolean isDefaultDisable() {
            return this.mIsDefaultDisable;
        }

        public boolean isFourLines() {
            return this.mIsFourLines;
        }

        public Boolean isGMT08() {
            return this.isGMT08;
        }

        public boolean isMultiSelect() {
            return this.isMultiSelect;
        }

        public CalendarSelectExchangeModelBuilder setCalendarFragment(Class<?> fragment) {
            this.mCalendarFragment = fragment;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setCalendarType(int type) {
            this.calendarType = type;
            return this;
        }

        /**
         * Returns void, unlike most setters, so it cannot appear in a call chain.
         */
        public void setGMT08(Boolean GMT08) {
            this.isGMT08 = GMT08;
        }

        public void setId(String id) {
            this.id = id;
        }

        public CalendarSelectExchangeModelBuilder setIsFourLines(boolean IsFourLines) {
            this.mIsFourLines = IsFourLines;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setIsInland(boolean mIsInland) {
            this.mIsInland = mIsInland;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setIsMultiSelect(boolean multiSelect) {
            this.isMultiSelect = multiSelect;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setIsOpenViewCalendar(boolean isOpen) {
            this.mIsOpenCalenderView = isOpen;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setMaxSelectableDate(Calendar date) {
            this.maxSelectableDate = date;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setMinSelectableDate(Calendar date) {
            this.minSelectableDate = date;
            return this;
        }

        /**
         * Ignores its argument, so mShowHolidayBar keeps its false default.
         */
        @Deprecated
        public CalendarSelectExchangeModelBuilder setShowHolidayBar(boolean showHolidayBar) {
            return this;
        }

        /**
         * Stores a single Calendar in mSelectedDate. The List<String> overload below writes a
         * different field, selectedDate.
         */
        public CalendarSelectExchangeModelBuilder setSelectedDate(Calendar selectedDate) {
            this.mSelectedDate = selectedDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setShowToday(boolean IsShowToday) {
            this.mIsShowToday = IsShowToday;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setShowVacationIcon(boolean mShowVacationIcon) {
            this.mShowVacationIcon = mShowVacationIcon;
            return this;
        }

        /**
         * The listener is held only in memory, because the field it fills is transient.
         */
        public CalendarSelectExchangeModelBuilder setSingleCallBackListener(OnCalendarSelectCallBackListener mSingleCallBackListener) {
            this.mSingleCallBackListener = mSingleCallBackListener;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Only 0 (BLUE_TITLE_BAR) and 1 (WHITE_TITLE_BAR) are accepted. For example, passing 2
         * throws IllegalStateException and leaves the current colour unchanged.
         */
        public CalendarSelectExchangeModelBuilder setTitleBarColor(int titleBarColor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(titleBarColor)}, this, changeQuickRedirect, false, 3267, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return (CalendarSelectExchangeModelBuilder) result.result;
            }
            if (titleBarColor == 0 || titleBarColor == 1) {
                this.mTitleBarColor = titleBarColor;
                return this;
            }
            throw new IllegalStateException("not support title bar color: " + titleBarColor);
        }

        public CalendarSelectExchangeModelBuilder setViewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmCurrentDate(Calendar mCurrentDate) {
            this.mCurrentDate = mCurrentDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmMaxDate(Calendar mMaxDate) {
            this.mMaxDate = mMaxDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmMinDate(Calendar mMinDate) {
            this.mMinDate = mMinDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setnTotalMonth(int nTotalMonth) {
            this.nTotalMonth = nTotalMonth;
            return this;
        }

        /**
         * Overload taking preformatted day strings. It fills selectedDate, which getSelectedDate
         * returns, not mSelectedDate.
         */
        public CalendarSelectExchangeModelBuilder setSelectedDate(List<String> selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        /**
         * Defaults: a 12-month span, view width -1, empty tag and depart text, city 0, white title
         * bar, and every date null. calendarType stays 0 unless the other constructor or
         * setCalendarType sets it.
         */
        public CalendarSelectExchangeModelBuilder() {
            this.viewWidth = -1;
            this.nTotalMonth = 12;
            this.tag = "";
            this.mSelectedDate = null;
            this.mReturnSelectedDate = null;
            this.mMinDate = null;
            this.mCurrentDate = null;
            this.mMaxDate = null;
            this.maxSelectableDate = null;
            this.minSelectableDate = null;
            this.mDepartText = "";
            this.nCityID = 0;
            this.mTitleBarColor = 1;
        }

        /**
         * Sets the same defaults as the no-argument constructor, plus the given calendar type.
         * Keep the two in step when adding a default.
         */
        public CalendarSelectExchangeModelBuilder(int calendarType) {
            this.viewWidth = -1;
            this.nTotalMonth = 12;
            this.tag = "";
            this.mSelectedDate = null;
            this.mReturnSelectedDate = null;
            this.mMinDate = null;
            this.mCurrentDate = null;
            this.mMaxDate = null;
            this.maxSelectableDate = null;
            this.minSelectableDate = null;
            this.mDepartText = "";
            this.nCityID = 0;
            this.mTitleBarColor = 1;
            this.calendarType = calendarType;
        }
    }
}
