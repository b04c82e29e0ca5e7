/*
 * Rejects clicks that come too soon after the last accepted one. The time of that click sits in
 * one static field shared by every caller in the process, and the no-argument form uses an 800 ms
 * window.
 */
package com.ctrip.dorlevio.kit.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FastClickChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static long lastClickTime;

    private static final long DEFAULT_DELAY_TIME = 800;

    public static boolean isClickValidate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1827, new Class[0],
                Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    1827, new Class[0], Boolean.TYPE);
        }
        return isClickValidate(DEFAULT_DELAY_TIME);
    }

    public static boolean isClickValidate(long delayTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayTime)}, null, changeQuickRedirect, true,
                1828, new Class[]{long.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Long(delayTime)}, null,
                    changeQuickRedirect, true, 1828, new Class[]{long.class}, Boolean.TYPE);
        }
        final long currentMillis = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. With it at 10000 and an 800 ms window, a click
        // at 10500 is rejected and one at 10900 is accepted. The first call passes because the
        // field starts at 0.
        if (Math.abs(currentMillis - lastClickTime) > delayTime) {
            lastClickTime = currentMillis;
            return true;
        } else {
            return false;
        }
    }

}
