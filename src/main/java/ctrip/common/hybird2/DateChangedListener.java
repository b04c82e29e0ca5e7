/*
 * Sends a date chosen in the wheel dialog back to the page as epoch milliseconds, under the
 * callback name of the command that opened the picker.
 */
package ctrip.common.hybird2;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;

import java.util.Calendar;

public class DateChangedListener implements CtripWheelDatePickDialog.OnDateChangedListener {
    final DatePickerRunnable runnable;

    DateChangedListener(DatePickerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void birthDateChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // The month arrives 1-based, so 3 becomes Calendar index 2. The time of day stays at the
        // current moment because only the date fields are set.
        date.set(year, monthOfYear - 1, dayOfMonth);
        runnable.plugin.callBackToH5(runnable.command.getCallbackTagName(), Double.valueOf(date.getTimeInMillis() * 1.0d));
    }
}
