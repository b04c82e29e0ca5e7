/*
 * Draws one week row of a calendar that allows single-date selection, on top of what the base
 * class draws first. Each in-month day is checked against the min and max limits, then its
 * disabled flag, then the selected list, and drawn with the matching status. Selected days also
 * get a rounded background behind them. initValue sets the limits and redraws, while
 * setSelectedDate only stores the list. getPaintDateColor switches the text to the choose color
 * for selected dates.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;

public class WeekViewForSingle extends WeekViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selected days, held by reference; matched by year and day of year in drawDays.
     */
    protected List<Calendar> mSelectedDate;
    /**
     * Lower limit, exclusive: days at or before it are drawn disabled; null means no lower limit.
     */
    protected Calendar mMinDate;
    /**
     * Upper limit, exclusive: days at or after it are drawn disabled; null means no upper limit.
     */
    protected Calendar mMaxDate;

    public WeekViewForSingle(Context context, CalendarTheme calendarTheme, boolean isChineseCalendar, boolean isSupportLunar, CalendarModel calendarModel) {
        super(context, calendarTheme, isChineseCalendar, isSupportLunar, calendarModel);
    }

    @Override
    public void drawDays(Canvas canvas) {
        // When PatchProxy reports the call as supported, the body is skipped; getPaintDateColor
        // and initValue open with the same guard.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3364, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.drawDays(canvas);
        float dayNumTextSize = mDayNumPaint.getTextSize();
        float circleDayTextSize = mDayTextPaint.getTextSize();
        int dayNumberTextY;
        int dayTextY;
        // Four-line mode centres the text, then lifts it by 2dp plus the rounded-up label text
        // size so the label fits below it.
        if (mIsShowFourLines) {
            dayNumberTextY = (int) (((float) this.mHeight + dayNumTextSize) / 2f) - CalendarUtils.getPixelFromDip(2) - (int) ((float) Math.ceil(mLabelPaint.getTextSize()));// 正中间
            dayTextY = (int) (((float) this.mHeight + circleDayTextSize) / 2f) - CalendarUtils.getPixelFromDip(2) - (int) ((float) Math.ceil(mLabelPaint.getTextSize()));// 正中间
        } else {
            // Otherwise both baselines sit at the cell centre shifted by the number text size,
            // then 10px up; e.g. height 120 and size 40 give 70.
            dayTextY = (int) (((float) this.mHeight + dayNumTextSize) / 2f) - 10;
            dayNumberTextY = (int) (((float) this.mHeight + dayNumTextSize) / 2f) - 10;
        }
        // At most seven columns are drawn, fewer if the list is shorter, and null slots are left
        // empty.
        for (int i = 0; i < 7 && i < mDayNumbers.size(); i++) {
            if (mDayNumbers.get(i) == null) {
                continue;
            }
            // Centre of column i out of seven: with width 700, i=0 gives 50 and i=6 gives 650.
            int dayX = (2 * i + 1) * mWidth / 14;
            CalendarSelectViewHelper.CalendarModel day = mDayNumbers.get(i);
            // Days outside the current month get nothing from this loop.
            if (day.isWithinCurrentMonth()) {
                //where judge greater than minDate and less than maxDate
                if ((mMaxDate != null && !day.getCalendar().before(mMaxDate))
                        || (mMinDate != null && !day.getCalendar().after(mMinDate))) {
                    // before/after compare exact instants, so a day equal to either limit also
                    // lands here. STATUS_DISABLE draws it as out of range.
                    drawSingleDay(day, i, canvas, dayX, dayTextY, dayNumberTextY, STATUS_DISABLE);
                } else {
                    // With mIsDefaultDisable set, days count as disabled unless they are marked
                    // enabled.
                    boolean isDisable = day.isDisable();
                    if (mIsDefaultDisable) {
                        isDisable = !day.isEnable();
                    }
                    if (isDisable) {// 禁用日期
                        drawSingleDay(day, i, canvas, dayX, dayTextY, dayNumberTextY, STATUS_NORMAL);
                    } else {
                        if (mSelectedDate != null && mSelectedDate.size() > 0) {
                            boolean isSelected = false;
                            for (Calendar c : mSelectedDate) {
                                // Matching on year and day of year ignores time of day, so a
                                // selection at 08:00 still marks the same date shown at midnight.
                                if (c.get(Calendar.YEAR) == day.getCalendar().get(Calendar.YEAR)
                                        && c.get(Calendar.DAY_OF_YEAR) == day.getCalendar().get(Calendar.DAY_OF_YEAR)) {
                                    isSelected = true;
                                    break;
                                }
                            }
                            if (isSelected) {
                                // The background spans the whole column cell, from itemWidth*i to
                                // the next column and over the full row height.
                                mDayBgRectF.left = itemWidth * i;
                                mDayBgRectF.right = itemWidth * i + itemWidth;
                                mDayBgRectF.bottom = mHeight;
                                mDayBgRectF.top = 0;
                                // Draw a round rect making background circle
                                canvas.drawRoundRect(mDayBgRectF, mDp2, mDp2, mBgPaint);
                                drawSingleDay(day, i, canvas, dayX, dayTextY, dayNumberTextY, STATUS_CHOOSE);
                            } else {
                                drawSingleDay(day, i, canvas, dayX, dayTextY, dayNumberTextY, STATUS_NORMAL);
                            }
                        } else {
                            drawSingleDay(day, i, canvas, dayX, dayTextY, dayNumberTextY, STATUS_NORMAL);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getPaintDateColor(CalendarSelectViewHelper.CalendarModel calendarModel, int column, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendarModel, new Integer(column), new Integer(type)}, this, changeQuickRedirect, false, 3365, new Class[]{CalendarSelectViewHelper.CalendarModel.class, int.class, int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (null != mSelectedDate && mSelectedDate.contains(calendarModel.getCalendar()) && type != STATUS_DISABLE) {
            return mCalendarTheme.getChooseTextColor();
        }

        return super.getPaintDateColor(calendarModel, column, type);
    }

    /**
     * limitWarn is accepted but not stored; invalidate makes the next draw apply the new limits.
     */
    public void initValue(Calendar mMinDate, Calendar mMaxDate, String limitWarn) {
        if (PatchProxy.proxy(new Object[]{mMinDate, mMaxDate, limitWarn}, this, changeQuickRedirect, false, 3366, new Class[]{Calendar.class, Calendar.class, String.class}).isSupported) {
            return;
        }
        this.mMinDate = mMinDate;
        this.mMaxDate = mMaxDate;
        invalidate();
    }

    /**
     * Does not redraw; the caller must invalidate after changing the selection.
     */
    public void setSelectedDate(List<Calendar> mSelectedDate) {
        this.mSelectedDate = mSelectedDate;
    }
}
