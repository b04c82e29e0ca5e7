/*
 * Opens a wheel date picker from the arguments of an H5 selectDate call, filling in defaults for
 * any missing field. The chosen date comes back through DateChangedListener, which reaches this
 * runnable's plugin and command.
 */
package ctrip.common.hybrid;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.view.h5.plugin.H5URLCommand;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class DatePickerRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final JSONObject argumentsDict;
    final H5URLCommand command;

    DatePickerRunnable(H5BusinessPlugin plugin, JSONObject argumentsDict, H5URLCommand command) {
        this.plugin = plugin;
        this.argumentsDict = argumentsDict;
        this.command = command;
    }

    @Override
    public void run() {
        // Each field is read in its own try, so one bad value leaves the others intact. A missing
        // or non-numeric year stays 0, a missing date stays -1 and a missing title stays empty.
        int minDisplayYear = 0;
        int maxDisplayYear = 0;

        try {
            minDisplayYear = Integer.parseInt(argumentsDict.getString("minDisplayYear"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            maxDisplayYear = Integer.parseInt(argumentsDict.getString("maxDisplayYear"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long date = -1L;
        try {
            date = argumentsDict.getLong("date");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String title = "";
        try {
            title = argumentsDict.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar minCalendar = Calendar.getInstance();
        // Only the year is replaced, so the lower bound keeps today's month, day and time of day.
        minCalendar.set(Calendar.YEAR, minDisplayYear);
        Calendar maxCalendar = Calendar.getInstance();
        // The upper bound moves only when it is positive and above the lower one. For example, a
        // min of 1900 with a max of 1800 leaves maxCalendar at the current time.
        if (maxDisplayYear > minDisplayYear && maxDisplayYear > 0) {
            maxCalendar.set(Calendar.YEAR, maxDisplayYear);
        }
        Calendar dateCalendar = Calendar.getInstance();
        // -1 marks an absent date; in that case the picker opens on now.
        if (date != -1L) {
            dateCalendar.setTimeInMillis(date);
        }
        CtripWheelDatePickDialog datePickDialog = new CtripWheelDatePickDialog(plugin.h5Activity, dateCalendar, minCalendar, maxCalendar, new DateChangedListener(this));
        datePickDialog.setTitle(title);
        datePickDialog.show();
    }
}
