/*
 * Switches the status bar text of an activity between light and dark mode, and does nothing when
 * the activity is null or transparent status bars are not supported.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;

public class PicSelectStatusBarManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private constructor; the class is used only through its static method.
     */
    PicSelectStatusBarManager() {
    }

    static void setStatusBarTextColorMode(Activity activity, boolean lightMode) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(lightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39158, new Class[]{Activity.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (activity != null && CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarLightMode(activity, lightMode);
        }
    }
}
