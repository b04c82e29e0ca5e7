/*
 * Opens a URL with extra parameters through CTRouter, unless a Robust hot patch registered in
 * changeQuickRedirect takes the call first.
 */
package ctrip.android.ctblogin.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.crouter.CTRouter;

/**
 * 全局业务处理帮助类
 */
public class LoginBizHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openUrl(Context context, String url, String params) {
        // When the patch reports isSupported, the patched code has already run, so the router call
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context, url, params}, null, changeQuickRedirect, true, 12360,
                new Class[]{Context.class, String.class, String.class}).isSupported) {
            return;
        }
        CTRouter.openUri(context, url, params);
    }
}
