/*
 * Opens the wheel date dialog for selectDate. run reads the min and max display years, an initial
 * date in milliseconds and a title, then builds the three Calendar bounds. It attaches a
 * DateChangedListener, which replies to the page when a date is picked.
 */
package ctrip.common.hybird2;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.view.h5v2.plugin.H5URLCommand;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final JSONObject dateJson;
    final H5URLCommand command;

    DatePickerRunnable(H5BusinessPlugin plugin, JSONObject dateJson, H5URLCommand command) {
        this.plugin = plugin;
        this.dateJson = dateJson;
        this.command = command;
    }

    @Override
    public void run() {
        // Each field is read on its own. A missing or unparsable value keeps its default (year 0,
        // date -1, empty title) and only prints the stack trace.
        int minYear = 0;
        try {
            minYear = Integer.parseInt(dateJson.getString("minDisplayYear"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int maxYear = 0;
        try {
            maxYear = Integer.parseInt(dateJson.getString("maxDisplayYear"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long selectedDateMis = -1L;
        try {
            selectedDateMis = dateJson.getLong("date");//设置显示时间，默认为当前时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String title = "";
        try {
            title = dateJson.getString("title");//设置控件标题
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar minDate;
        Calendar maxDate;
        Calendar selectedDate;
        minDate = Calendar.getInstance();
        // Only the year changes, so the lower bound keeps today's month and day. With
        // minDisplayYear missing, the lower year becomes 0.
        minDate.set(Calendar.YEAR, minYear);

        maxDate = Calendar.getInstance();
        // The upper year applies only when it is positive and above the lower one. For example,
        // min 1950 with max 2000 caps at 2000, but max 1940 with min 1950 leaves the cap at today.
        if (maxYear > minYear && maxYear > 0) {
            maxDate.set(Calendar.YEAR, maxYear);
        }

        selectedDate = Calendar.getInstance();
        // -1 marks a missing date, so the dialog starts at the current time.
        if (selectedDateMis != -1L) {
            selectedDate.setTimeInMillis(selectedDateMis);
        }

        CtripWheelDatePickDialog picker = new CtripWheelDatePickDialog(plugin.h5Activity, selectedDate, minDate, maxDate, new DateChangedListener(this));
        picker.setTitle(title);
        picker.show();
    }

}
