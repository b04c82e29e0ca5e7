/*
 * Opens a URL through CTRouter under the given route key unless a PatchProxy redirect handles the
 * call first; the helper is static and keeps no state.
 */
package ctrip.android.login.lib.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.crouter.CTRouter;

public class LoginBizHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openUrl(Context context, String route_key, String url) {
        if (PatchProxy.proxy(new Object[]{context, route_key, url}, null, changeQuickRedirect, true, 16581,
                new Class[]{Context.class, String.class, String.class}).isSupported) {
            return;
        }
        CTRouter.openUri(context, route_key, url);
    }
}
