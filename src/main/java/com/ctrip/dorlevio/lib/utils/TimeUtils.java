/*
 * Turns epoch milliseconds or a Date into text with SimpleDateFormat in the default locale.
 * Missing input falls back to defaults: negative milliseconds or a null Date mean the current
 * time, and an empty pattern means "yyyy-MM-dd HH:mm:ss SSS". If formatting throws, for example on
 * an invalid pattern, the Date overload retries with "yyyy-MM-dd HH:mm:ss".
 */
package com.ctrip.dorlevio.lib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getConnSyncDate(long timeMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, (Object) null, changeQuickRedirect, true, 5968, new Class[]{Long.TYPE});
        // Second precision with no milliseconds; negative input yields the current time through
        // the overload below.
        return proxy.isSupported ? (String) proxy.result : getFormatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatTime(long timeMillis, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeMillis), pattern}, (Object) null, changeQuickRedirect, true, 5969, new Class[]{Long.TYPE, String.class});
        // Only negative values become null and so the current time; 0 is kept and formats as the
        // epoch in the default time zone.
        return proxy.isSupported ? (String) proxy.result : getFormatTime(timeMillis < 0 ? null : new Date(timeMillis), pattern);
    }

    public static String getFormatTime(Date date, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, pattern}, (Object) null, changeQuickRedirect, true, 5970, new Class[]{Date.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (date == null) {
                date = new Date(System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd HH:mm:ss SSS";
            }
            // A new formatter on each call means no formatter state is shared between threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (Exception unused) {
            if (date == null) {
                date = new Date(System.currentTimeMillis());
            }
            // The fixed fallback pattern is valid, so this path returns text instead of letting
            // the exception escape.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        }
    }
}
