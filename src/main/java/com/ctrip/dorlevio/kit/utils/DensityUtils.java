/*
 * Converts between dp, sp and pixel units, reads dimension resources, measures the height of a
 * line of text, and reports screen and navigation-bar sizes. Every method first passes its
 * arguments to PatchProxy together with the shared static changeQuickRedirect. When the returned
 * result is supported, that value is returned and the body below is skipped. Methods without a
 * Context argument use ContextHolder.getContext(), so that holder must already hold a context when
 * they run. getNavigationBarHeight relies on checkDeviceHasNavigationBarNew, which can only find a
 * bar through an Activity context.
 */
package com.ctrip.dorlevio.kit.utils;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DimenRes;

import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value governs all
     * methods here at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dp2px(float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 1811, new Class[]{Float.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        Context context = ContextHolder.getContext();
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px, where a bare cast would give 27.
        // Negative input ends up truncated toward zero: -10 dp gives -27.5 + 0.5, cast to -27.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 1812, new Class[]{Context.class, Float.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Falls back to the application context when none is given
        Context target = context == null ? ContextHolder.getContext() : context;
        return (int) ((dp * target.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2dp(Context context, float pixels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(pixels)}, null, changeQuickRedirect, true, 1813, new Class[]{Context.class, Float.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Divides by density with the same 0.5f rounding: 100 px at density 3.0 gives 33.33 + 0.5,
        // cast to 33 dp. Here context must be non-null, as there is no ContextHolder fallback like
        // the one in dp2px.
        return (int) ((pixels / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, changeQuickRedirect, true, 1815, new Class[]{Context.class, Float.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Uses scaledDensity rather than density, so the result follows the user's font-size
        // setting: 14 sp at scaledDensity 3.3 gives 46.2 + 0.5, cast to 46 px.
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int getPxForRes(@DimenRes int res) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(res)}, null, changeQuickRedirect, true, 1814, new Class[]{Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // getDimensionPixelSize rounds the resource value to whole pixels, and an unknown id
        // throws Resources.NotFoundException.
        return ContextHolder.getContext().getResources().getDimensionPixelSize(res);
    }

    public static int getFontHeight(float fontSize) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(fontSize)}, null, changeQuickRedirect, true, 1816, new Class[]{Float.TYPE});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        Paint paint = new Paint();
        // setTextSize takes pixels, so fontSize is read as a pixel size with the default typeface.
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The span runs from top, which is negative above the baseline, down to descent, and is
        // rounded up with 2 extra pixels added: top -38.2 and descent 10.5 give ceil(48.7) = 49,
        // returned as 51.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public static int getScreenWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1817, new Class[0]);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Display.getWidth and getHeight report the size visible to the app, which may leave out
        // system decorations such as a navigation bar.
        return ((WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1818, new Class[0]);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        return ((WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }


    public static int getDisplayHeightPixels(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1819, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // getMetrics fills dm with the app-visible area of the default display, which may exclude
        // system bars.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getDisplayWidthPixels(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1820, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDisplayHeightPixelsNew(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1821, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical size including system decorations, so this can
        // exceed getDisplayHeightPixels on devices that show a navigation bar.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1822, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // A bar is reported only when an Activity's decor view has a navigationBarBackground
        // child, so a non-Activity context always yields 0 here.
        if (!checkDeviceHasNavigationBarNew(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // The platform's navigation_bar_height dimen is looked up by name in the "android" package
        // rather than through a compiled resource id.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        L.d("enter getNavigationBarHeight method, height = " + height);
        return height;
    }


    /**
     * Starts from the platform's config_showNavigationBar boolean resource, then lets a system
     * property override it.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1823, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when no such resource exists, so only a positive id is read and
        // otherwise the value stays false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // The qemu.hw.mainkeys system property overrides the resource setting
        try {
            // android.os.SystemProperties is reached by reflection; the Class object is passed as
            // the receiver, which a static method ignores.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemPropertiesClass.getMethod("get", new Class[]{String.class}).invoke(systemPropertiesClass, new Object[]{"qemu.hw.mainkeys"});
            // "1" forces false, "0" forces true, and any other value, including null, keeps the
            // resource-based result.
            if (!"1".equals(navBarOverride)) {
                if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } else {
                hasNavigationBar = false;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }


    /**
     * Searches the decor view's direct children for one whose resource entry name is
     * navigationBarBackground. Returns false when the context is not an Activity.
     */
    public static boolean checkDeviceHasNavigationBarNew(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1824, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        // Only an Activity gives access to a window and its decor view; for other contexts
        // rootView stays null and the method returns false.
        ViewGroup rootView = activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
        if (rootView != null) {
            // Only direct children of the decor view are examined, so a navigationBarBackground
            // view nested deeper is not found.
            for (int i = 0; i < rootView.getChildCount(); i++) {
                rootView.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped before getResourceEntryName is asked for a name.
                if (rootView.getChildAt(i).getId() != View.NO_ID
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
