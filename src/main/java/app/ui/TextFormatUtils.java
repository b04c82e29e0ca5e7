/*
 * Formats values for display: it masks the middle digits of a phone number and turns a count of
 * seconds into a clock string. Both methods are static and keep no state beyond the PatchProxy
 * check.
 */
package app.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class TextFormatUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String maskPhoneNumber(String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber},null,changeQuickRedirect,true,44049,new Class[]{String.class});
        if(result.isSupported) {
            return (String) result.result;
        } else if(TextUtils.isEmpty(phoneNumber)) {
            // Null or empty input yields null rather than an empty string; numbers shorter than 7
            // characters come back unmasked.
            return null;
        } else if(phoneNumber.length() < 7) {
            return phoneNumber;
        } else {
            int originLen = phoneNumber.length();
            // Numbers starting with 111 or 222 are returned whole only at length 15 or 20; other
            // lengths with those prefixes fall through to masking.
            if(phoneNumber.startsWith("111") || phoneNumber.startsWith("222")) {
                if(phoneNumber.length() == 15 || phoneNumber.length() == 20) {
                    return phoneNumber;
                }
            }

            // Under 11 characters, 3 characters are masked, keeping the last 2: 12345678 becomes
            // 123***78. Otherwise the 4 before the last 4 are masked: 13812345678 becomes
            // 138****5678.
            if(phoneNumber.length() < 11) {
                return phoneNumber.substring(0, originLen - 5) + "***" + phoneNumber.substring(originLen - 2);
            } else {
                return phoneNumber.substring(0, originLen - 8) + "****" + phoneNumber.substring(originLen - 4);
            }
        }
    }

    public static String formatDuration(int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration)},null,changeQuickRedirect,true,44048,new Class[]{int.class});
        if(result.isSupported) {
            return (String) result.result;
        } else {
            // Example: 3725 seconds gives hour 1, minute 2, second 5 and prints 01:02:05; 125 has
            // no hours and prints 02:05. Locale.ENGLISH keeps the digits ASCII.
            int hour = duration / 3600;
            int minuteLeft = (duration % 3600) / 60;
            int secondLeft = duration % 60;
            return hour == 0?String.format(Locale.ENGLISH,"%02d:%02d",new Object[]{Integer.valueOf(minuteLeft),Integer.valueOf(secondLeft)}):String.format(Locale.ENGLISH,"%02d:%02d:%02d",new Object[]{Integer.valueOf(hour),Integer.valueOf(minuteLeft),Integer.valueOf(secondLeft)});
        }
    }
}
