/*
 * Turns the date picked in the wheel dialog into epoch milliseconds and returns it, as a Double,
 * to the H5 callback of the DatePickerRunnable that opened the dialog.
 */
package ctrip.common.hybrid;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;

import java.util.Calendar;

class DateChangedListener implements CtripWheelDatePickDialog.OnDateChangedListener {
    final DatePickerRunnable runnable;

    DateChangedListener(DatePickerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void birthDateChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedDate = Calendar.getInstance();
        // monthOfYear is shifted to Calendar's 0-based month, so 3 becomes 2 (MARCH). Hour, minute
        // and second keep the current time of day.
        selectedDate.set(year, monthOfYear - 1, dayOfMonth);
        this.runnable.plugin.callBackToH5(this.runnable.command.getCallbackTagName(), Double.valueOf(1.0 * selectedDate.getTimeInMillis()));
    }
}
