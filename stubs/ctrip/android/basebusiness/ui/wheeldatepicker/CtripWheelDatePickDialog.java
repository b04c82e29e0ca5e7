// Stand-in for the maker's wheel date dialog (ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog), not in the first commit.
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/** A date dialog bounded by min/max; reports the chosen date with a 1-based month. */
public class CtripWheelDatePickDialog extends DatePickerDialog {

    public interface OnDateChangedListener {
        void birthDateChanged(int year, int monthOfYear, int dayOfMonth);
    }

    public CtripWheelDatePickDialog(Context context, Calendar date, Calendar min, Calendar max, OnDateChangedListener listener) {
        super(context, (view, y, m, d) -> {
            if (listener != null) listener.birthDateChanged(y, m + 1, d);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (min != null) getDatePicker().setMinDate(min.getTimeInMillis());
        if (max != null) getDatePicker().setMaxDate(max.getTimeInMillis());
    }
}
