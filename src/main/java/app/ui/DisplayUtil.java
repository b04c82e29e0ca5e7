/*
 * Reports the screen size in pixels, converts dp to px and reads the device model. getScreenWidth
 * and getScreenHeight both use getDisplay, falling back to the app context from AppContextHolder
 * when the caller passes null. Both return 0 when no display can be found. Sizes come from
 * getRealMetrics, so they cover the full display rather than only the app window.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.plugin.AppContextHolder;

/**
 * <p>
 * 显示适配类
 * </p>
 */
public class DisplayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44026, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Context finalContext;
        if (context != null) {
            finalContext = context;
        } else {
            finalContext = AppContextHolder.appContext;
        }

        Display mDisplay = getDisplay(finalContext);
        if (mDisplay == null) {
            // 0 stands for unknown when no WindowManager is available.
            return 0;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills in the full display size, including areas used by system bars.
        mDisplay.getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    private static Display getDisplay(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44027, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Display) proxyResult.result;
        }
        Display mDisplay;
        WindowManager mWm;
        // An Activity supplies its own WindowManager. Any other context is asked for the
        // WINDOW_SERVICE system service, which may return null.
        if (context instanceof Activity) {
            mWm = ((Activity) context).getWindowManager();
        } else {
            mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mWm != null) {
            mDisplay = mWm.getDefaultDisplay();
        } else {
            mDisplay = null;
        }
        return mDisplay;
    }

    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        // A null Build.MODEL becomes an empty string, so callers never get null.
        if (deviceModel == null){
            deviceModel = "";
        }
        return deviceModel;
    }

    public static int dpToPx(DisplayMetrics displayMetrics, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayMetrics, Float.valueOf(dpValue)}, null, changeQuickRedirect, true, 44024, new Class[]{DisplayMetrics.class, Float.TYPE});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10 dp at density 2.75 is 27.5 px, which gives 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics) + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44025, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Context finalContext;
        if (context != null) {
            finalContext = context;
        } else {
            finalContext = AppContextHolder.appContext;
        }

        // Same lookup as getScreenWidth; only heightPixels is read instead.
        Display mDisplay = getDisplay(finalContext);
        if (mDisplay == null) {
            return 0;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
