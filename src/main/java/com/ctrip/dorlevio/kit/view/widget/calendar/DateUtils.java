package com.ctrip.dorlevio.kit.view.widget.calendar;

public class DateUtils {
}
