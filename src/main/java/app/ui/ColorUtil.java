/*
 * Resolves a color resource to a ColorStateList, using the app-wide context from AppContextHolder
 * when the caller passes none.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.ColorRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.plugin.AppContextHolder;

/**
 * <p>
 * 颜色资源适配类
 * </p>
 */
public class ColorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ColorStateList getColorStateList2(Context context, @ColorRes int colorResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(colorResId)}, null, changeQuickRedirect, true, 44047, new Class[]{Context.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (ColorStateList) proxyResult.result;
        }
        Context ctx;
        if (context == null) {
            // A null context falls back to the application context of the stored app context.
            ctx = AppContextHolder.appContext.getApplicationContext();
        } else {
            ctx = context;
        }

        // The theme is passed as null, so the list is resolved without theme attributes.
        return ctx.getResources().getColorStateList(colorResId, null);
    }
}
