/*
 * Debounces taps with one shared static timestamp. isFastDoubleClick returns true when it is
 * called again within 350 ms of the last accepted tap. Only accepted taps move the timestamp, so a
 * burst of rapid taps stays blocked until 350 ms after the first one.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageEditCheckDoubleClick {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 0, so the first call sees a huge gap and is accepted.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        // When PatchProxy reports isSupported, the boxed result it returns replaces the body
        // below; the same redirect check opens most methods in these utilities.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23893, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        long time = System.currentTimeMillis();
        long timeCha = time - lastClickTime;
        // A gap of 0 or less (same millisecond, or the clock moved back) is treated as a new
        // accepted tap and resets the timestamp.
        if (0 < timeCha && timeCha < 350) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
