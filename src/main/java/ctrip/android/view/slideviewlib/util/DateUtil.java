/*
 * Builds two labelled text forms of the current moment: one from Date.toLocaleString and one from
 * a SimpleDateFormat pattern with Chinese unit markers and the weekday name. Both are taken from
 * the same Date, so they describe one instant.
 */
package ctrip.android.view.slideviewlib.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void printCurrentTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26949, new Class[0]).isSupported) {
            return;
        }
        Date date = new Date();
        String localeTime = date.toLocaleString();
        StringBuilder localeBuilder = new StringBuilder();
        localeBuilder.append("时间time为： ");
        localeBuilder.append(localeTime);
        String formattedTime = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒 E").format(date);
        StringBuilder formattedBuilder = new StringBuilder();
        formattedBuilder.append("时间sim为： ");
        formattedBuilder.append(formattedTime);
    }
}
