/*
 * Builds the list of time points that split one calendar day, as seen in the Asia/Shanghai time
 * zone, into equal steps of a given number of minutes. getDateByInterval snaps the input to that
 * day's midnight and takes the next midnight as an exclusive bound. It then walks forward with
 * addIntervalMinute until it reaches the bound. Each method first calls PatchProxy with
 * changeQuickRedirect, and when the result is supported it returns that result instead of running
 * its own body.
 */
package com.ctrip.dorlevio.kit.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static Date dayStartDate(Date date) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1810,
				new Class[]{Date.class});
		if (result.isSupported) {
			return (Date) result.result;
		}
		// Hour, minute, second and millisecond are all cleared, so the result is the exact
		// start of the day.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 00);
		c.set(Calendar.MINUTE, 00);
		c.set(Calendar.SECOND, 00);
		c.set(Calendar.MILLISECOND, 00);
		return c.getTime();
	}
	
	private static Date nextDay(Date date) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1809,
				new Class[]{Date.class});
		if (result.isSupported) {
			return (Date) result.result;
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		c.setTime(date);
		// Calendar.DATE moves one calendar day in the Shanghai zone, so a midnight input gives the
		// following midnight.
		c.add(Calendar.DATE, 1);
		return c.getTime();
	}
	
	private static Date addIntervalMinute(Date date, int intervalMinute) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{date, new Integer(intervalMinute)}, null,
				changeQuickRedirect, true, 1808, new Class[]{Date.class, int.class});
		if (result.isSupported) {
			return (Date) result.result;
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		c.setTime(date);
		c.add(Calendar.MINUTE, intervalMinute);
		return c.getTime();
	}
	
	/**
	 * @return 获取日期列表，从date指定的当天开始算，到第二天为止
	 */
	@SuppressWarnings("unchecked")
	public static List<Date> getDateByInterval(Date date, int intervalMinute) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{date, new Integer(intervalMinute)}, null,
				changeQuickRedirect, true, 1807, new Class[]{Date.class, int.class});
		if (result.isSupported) {
			return (List<Date>) result.result;
		}
		Date start = dayStartDate(date);
		Date end = nextDay(start);
		
		List<Date> dates = new ArrayList<>();
		
		Date target = start;
		// intervalMinute must be positive. With 30 the list holds 00:00, 00:30 up to 23:30, which
		// is 48 dates, and the next midnight is left out. With zero or a negative step, target
		// never reaches end.
		while (target.compareTo(end) < 0) {
			dates.add(target);
			target = addIntervalMinute(target, intervalMinute);
		}
		
		return dates;
	}
}
