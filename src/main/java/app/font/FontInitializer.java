/*
 * Static init entry point taking a Context; the body only passes the call through the patch proxy
 * and does no further work.
 */
package app.font;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        boolean isSupported = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43443,
                new Class[]{Context.class}).isSupported;
    }
}
