/*
 * Debounces taps: isFastDoubleClick compares the current time with the last accepted click, which
 * is kept in one static field shared by every caller, and returns true for a click that lands
 * within 500 ms of it.
 */
package ctrip.android.ctblogin.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CheckDoubleClick {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastClickTime = 0L;

    /**
     * 如果与上次的点击时间小于500ms，就判定是快速双击
     */
    public static boolean isFastDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12359, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long now = System.currentTimeMillis();
        long maxTime = now - lastClickTime;
        // A gap of 0 ms, or a negative gap when the clock is set back, does not count as a double
        // click; e.g. with last=1000, now=1300 gives 300 and returns true, while now=1600 gives
        // 600 and returns false.
        if (0 < maxTime && maxTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so rejected taps do not extend the window: for
        // clicks at 1000, 1300 and 1600, the third is measured from 1000.
        lastClickTime = now;
        return false;
    }
}
