// Stand-in for the maker's SDK class ctrip.android.basebusiness.utils.CtripStatusBarUtil: status bar
// colour, light/dark icons and transparency through the Android window APIs.
package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CtripStatusBarUtil {
    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 255);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha, false);
    }

    /** alpha is 0..255; keepFullScreen lays the content out under the status bar. */
    public static void setStatusBarColor(Activity activity, int color, int alpha, boolean keepFullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int a = Math.max(0, Math.min(255, alpha));
        window.setStatusBarColor(Color.argb(a * Color.alpha(color) / 255, Color.red(color), Color.green(color), Color.blue(color)));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (keepFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        setStatusBarColor(activity, Color.BLACK);
        setStatusBarLightMode(activity, false);
    }

    /** White title bar: white status bar with dark icons. */
    public static void setStatusBarForWhiteTitleBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarLightMode(activity, true);
    }

    /** lightMode true gives dark status bar icons (for light backgrounds). */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        setLightMode(activity.getWindow(), lightMode);
    }

    private static java.lang.ref.WeakReference<Activity> resumed = new java.lang.ref.WeakReference<>(null);

    /** CtripBaseActivity reports itself here when it resumes; the one-argument setters act on it. */
    public static void onActivityResumed(Activity activity) {
        resumed = new java.lang.ref.WeakReference<>(activity);
    }

    /** Dark icons (true) or light icons on the resumed activity's status bar. */
    public static void setStatusBarTextColorIsDark(boolean dark) {
        setStatusBarLightMode(resumed.get(), dark);
    }

    private static void setLightMode(Window window, boolean lightMode) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static void transparent(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTransparentForWindow(Activity activity) {
        if (activity != null) {
            transparent(activity.getWindow());
        }
    }

    public static void setTransparent(Activity activity) {
        setTransparentForWindow(activity);
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTransparentForWindow(activity);
        if (needOffsetView != null) {
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    public static void setTranslucentStatusForDialog(Dialog dialog) {
        if (dialog != null) {
            transparent(dialog.getWindow());
        }
    }
}
