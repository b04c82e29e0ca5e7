/*
 * Controls how an activity's or dialog's status bar looks: its colour, full transparency, a
 * coloured overlay view drawn under it, and whether its icons are dark. Dark icons are set through
 * the standard system UI flag and also, by reflection, through MIUI and Flyme window fields; the
 * ROM is detected once and cached in static fields. Every method except calculateStatusColor first
 * calls PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body. Several methods overwrite the system UI visibility with a fixed value, so
 * the order in which callers apply colour and light mode decides the final look.
 */
package com.ctrip.dorlevio.kit.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏工具类
 */

public class CtripStatusBarUtil {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with the method's arguments and
     * their parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 默认的状态栏透明度
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * Id given to the overlay view under android.R.id.content; adding, recolouring and removing
     * the overlay all find it by this id.
     */
    private static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.ctrip_status_bar_view;
    /**
     * Tag key that marks a view whose top margin has already been pushed down by the status bar
     * height, so the offset is applied only once.
     */
    private static final int OFFSET_TAG = -123;
    /**
     * System property read through getprop; a non-empty value is taken as the sign of a MIUI ROM.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_FLYME = "FLYME";

    /**
     * ROM name cached by the first call to check; every later call compares against it without
     * running getprop again.
     */
    private static String sName;
    private static String sVersion;
    private static final String TAG = "CtripStatusBarUtil";

    /**
     * 判断是否支持沉浸式状态栏
     */
    public static boolean isTransparentStatusBarSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1774, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unless the proxy supplies a result, this always reports support.
        return true;
    }

    /**
     * 判断是否是MIUI系统
     */
    private static boolean isMiui() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1775, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both ROM checks go through check, so the shell command runs at most once per process for
        // a successful detection.
        return check(ROM_MIUI);
    }

    private static boolean isFlyme() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1776, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return check(ROM_FLYME);
    }

    public static boolean check(String rom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rom}, null, changeQuickRedirect, true, 1777,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Once sName is set, detection is skipped and only the comparison runs.
        if (sName != null) {
            return sName.equals(rom);
        }
        // Detection order: MIUI by property, then Flyme by the build display string, else the
        // upper-cased manufacturer. For example, an empty getprop result with a display string
        // that contains no FLYME leaves sName as the manufacturer name, so check(ROM_MIUI) and
        // check(ROM_FLYME) both return false.
        sVersion = getProp(KEY_VERSION_MIUI);
        if (!TextUtils.isEmpty(sVersion)) {
            sName = ROM_MIUI;
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    private static String getProp(String property) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{property}, null, changeQuickRedirect, true, 1778,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; an
            // IOException yields null, and TextUtils.isEmpty in check treats null and empty alike.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true, 1783,
                new Class[]{Activity.class, int.class}).isSupported) {
            return;
        }
        setStatusBarColor(activity, color, 0);
    }

    /**
     * 设置默认的黑色状态栏
     */
    public static void setDefaultStatusBarColor(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1779,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        setStatusBarColor(activity, Color.BLACK, 0);
    }

    /**
     * 设置白色状态栏
     */
    public static void setStatusBarForWhiteTitleBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1780,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        // The same add-flag, clear-flag, set-colour sequence opens transparentStatusBar,
        // setTransparentForWindow and setStatusBarColor, so the window itself paints the status
        // bar colour set afterwards.
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(67108864);
        // Dark icons on the white bar. This replaces all other visibility bits, including any
        // layout-fullscreen bits.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Both ROM calls run without checking the ROM; on other systems their reflection fails and
        // each quietly returns false.
        miuiSetStatusBarLightMode(activity.getWindow(), true);
        flymeSetStatusBarLightMode(activity.getWindow(), true);
    }

    /**
     * 灰色态状态栏
     */
    public static void setStatusBarForGrayTitleBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1781,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        setStatusBarColor(activity, Color.GRAY, 0);
    }

    /**
     * 自定义蓝色状态栏
     */
    public static void setStatusBarForBlueTitleBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1782,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        setStatusBarColor(activity, Color.parseColor("#19A0F0"), 0);
    }

    /**
     * 透明状态栏
     */
    public static void setTransparent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1791,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        // The window is made transparent first; setRootView then asks the content's child layouts
        // to fit system windows.
        transparentStatusBar(activity);
        setRootView(activity);
    }

    private static void setRootView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1792,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        // Only direct children of the content view are changed, and only those that are
        // ViewGroups; plain views are skipped.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // Fitting system windows lets the framework pad the layout by the window insets,
                // and clipping to padding keeps children out of that padded strip.
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void transparentStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1786,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(67108864);
        // Unlike setTransparentForWindow, this leaves the system UI visibility bits untouched.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 浅色状态栏
     */
    public static void setLightStatuBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1789,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        setStatusBarLightMode(activity, true);
    }

    /**
     * 设置状态栏浅色模式（深色图标）
     *
     * @param activity
     * @param isLight  true 开启浅色模式，否则关闭
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLight) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                1790, new Class[]{Activity.class, boolean.class}).isSupported) {
            return;
        }
        // The ROM-specific calls run only on the detected ROM, whereas
        // setStatusBarForWhiteTitleBar calls both unconditionally.
        if (isMiui()) {
            miuiSetStatusBarLightMode(activity.getWindow(), isLight);
        }
        if (isFlyme()) {
            flymeSetStatusBarLightMode(activity.getWindow(), isLight);
        }
        final View decorView = activity.getWindow().getDecorView();
        final int systemVisibility = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled and the other visibility bits are preserved.
        // setStatusBarColor later resets all bits to 0, so light mode must be applied after any
        // colour call.
        decorView.setSystemUiVisibility(isLight ? systemVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static boolean miuiSetStatusBarLightMode(Window window, boolean isLight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Byte(isLight ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1804, new Class[]{Window.class, boolean.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Result stays false for a null window or when any reflective step throws, so true means
        // the MIUI flag was really written.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value is read from a static field, so the object passed to getInt is
                // not used for the lookup.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isLight) {
                    // setExtraFlags takes a value and a mask: light mode sets the dark-mode bit
                    // under that mask, and passing 0 with the same mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                // 非MIUI系统时忽略
            }
        }
        return result;
    }

    public static boolean flymeSetStatusBarLightMode(Window window, boolean isLight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, new Byte(isLight ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1803, new Class[]{Window.class, boolean.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same contract as the MIUI method: false for a null window or on any reflection failure,
        // true once the flag is written.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null receiver; the current flags
                // are read from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLight) {
                    value |= bit;
                } else {
                    // For example, flags 0b0100 with bit 0b0001 become 0b0101 in light mode and
                    // return to 0b0100 when light mode is turned off.
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes object must be handed back through setAttributes for the
                // window to apply the change.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 非Flyme系统时忽略
            }
        }
        return result;
    }


    /**
     * 状态栏颜色处理
     *
     * @param activity
     * @param statusColor 状态栏颜色值
     * @param alpha       叠加的透明度
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, int alpha) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusColor), new Integer(alpha)}, null, changeQuickRedirect, true,
                1784, new Class[]{Activity.class, int.class, int.class}).isSupported) {
            return;
        }
        // Only this method and a few others check for a null activity; most public methods here
        // dereference it directly.
        if (activity == null) {
            return;
        }

        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(67108864);
        // Resetting visibility to 0 clears any light-status-bar and layout-fullscreen bits set
        // earlier, which turns icons light again and puts content back below the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        // The colour is darkened by alpha before use; the one-argument overloads pass alpha 0, so
        // their colour is kept but made fully opaque.
        activity.getWindow().setStatusBarColor(calculateStatusColor(statusColor, alpha));
    }

    /**
     * 添加半透明状态栏视图
     *
     * @param activity
     * @param statusBarAlpha
     */
    public static void addTranslucentView(Activity activity, int statusBarAlpha) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusBarAlpha)}, null, changeQuickRedirect, true, 1795,
                new Class[]{Activity.class, int.class}).isSupported) {
            return;
        }
        // The overlay is black with the given alpha; for example, the default alpha of 112 gives
        // argb(112, 0, 0, 0).
        addTranslucentViewWithColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static void addTranslucentViewWithColor(Activity activity, int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true, 1796,
                new Class[]{Activity.class, int.class}).isSupported) {
            return;
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // findViewById searches all descendants, so an overlay anywhere under the content view is
        // reused rather than a second one being added.
        View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeTranslucentView != null) {
            if (fakeTranslucentView.getVisibility() == View.GONE) {
                fakeTranslucentView.setVisibility(View.VISIBLE);
            }
            fakeTranslucentView.setBackgroundColor(color);
        } else {
            // A new overlay is appended as the last child of the content view and is sized to the
            // status bar height by createTranslucentStatusBarViewWithColor.
            contentView.addView(createTranslucentStatusBarViewWithColor(activity, color));
        }
    }

    public static void setTransparentForWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1788,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(67108864);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Replaces every visibility bit with these two, so content is laid out under the bar and
        // any light-status-bar bit is dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 设置状态栏background半透明
     *
     * @param activity
     */
    public static void setTranslucent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1793,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置状态栏的透明度
     *
     * @param activity
     * @param statusBarAlpha
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusBarAlpha)}, null, changeQuickRedirect, true, 1794,
                new Class[]{Activity.class, int.class}).isSupported) {
            return;
        }
        // Makes the window transparent first, then adds or recolours the black overlay that gives
        // the translucent look.
        setTransparent(activity);
        addTranslucentView(activity, statusBarAlpha);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        if (PatchProxy.proxy(new Object[]{activity, needOffsetView}, null, changeQuickRedirect, true, 1800,
                new Class[]{Activity.class, View.class}).isSupported) {
            return;
        }
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    public static void setTranslucentForImageViewWithColor(Activity activity, @ColorInt int color, View needOffsetView) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color), needOffsetView}, null, changeQuickRedirect, true, 1802,
                new Class[]{Activity.class, int.class, View.class}).isSupported) {
            return;
        }
        //设置透明布局适应
        setTransparentForWindow(activity);
        addTranslucentViewWithColor(activity, color);
        if (needOffsetView != null) {
            // A true tag under OFFSET_TAG means the margin was already pushed, so repeated calls
            // do not keep moving the view down.
            Object haveSetOffset = needOffsetView.getTag(OFFSET_TAG);
            if (haveSetOffset != null && ((Boolean) haveSetOffset).booleanValue()) {
                return;
            }
            // The view's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // For example, a top margin of 20 px with a 63 px status bar becomes 83 px; a second
            // call finds the tag and leaves it at 83.
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin + getStatusBarHeight(activity),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            needOffsetView.setTag(OFFSET_TAG, true);
        }
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusBarAlpha), needOffsetView}, null, changeQuickRedirect, true, 1801,
                new Class[]{Activity.class, int.class, View.class}).isSupported) {
            return;
        }
        //设置透明布局适应
        setTransparentForWindow(activity);
        // Same steps as the colour variant, except the overlay is black with statusBarAlpha.
        addTranslucentView(activity, statusBarAlpha);
        if (needOffsetView != null) {
            Object haveSetOffset = needOffsetView.getTag(OFFSET_TAG);
            if (haveSetOffset != null && ((Boolean) haveSetOffset).booleanValue()) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin + getStatusBarHeight(activity),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            needOffsetView.setTag(OFFSET_TAG, true);
        }
    }

    /**
     * 计算状态栏颜色
     *
     * @param color color值
     * @param alpha alpha值
     * @return 最终的状态栏颜色
     */
    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // Scales each channel by 1 - alpha/255 and rounds. For example, colour 0x19A0F0 with alpha
        // 112 gives a of about 0.5608, so red 25→14, green 160→90, blue 240→135, giving
        // 0xFF0E5A87. Alpha 0 keeps the colour and alpha 255 gives opaque black.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The input colour's own alpha is discarded, so the result is always fully opaque.
        return 255 << 24 | (red << 16) | (green << 8) | blue;
    }


    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1799,
                new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    private static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(color), new Integer(alpha)}, null,
                changeQuickRedirect, true, 1785, new Class[]{Activity.class, int.class, int.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)
        );
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.BLUE);
        statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
        return statusBarView;
    }

    private static View createTranslucentStatusBarView(Activity activity, int alpha) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(alpha)}, null, changeQuickRedirect,
                true, 1797, new Class[]{Activity.class, int.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return createTranslucentStatusBarViewWithColor(activity, Color.argb(alpha, 0, 0, 0));
    }

    private static View createTranslucentStatusBarViewWithColor(Activity activity, @ColorInt int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect,
                true, 1798, new Class[]{Activity.class, int.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Builds the overlay: full width, status bar height, filled with the given colour and
        // tagged with FAKE_TRANSLUCENT_VIEW_ID so later calls can find it.
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)
        );
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
        return statusBarView;
    }

    /**
     * 为使用Dialog 确保Dialog状态栏 透明
     * @param dialog
     */
    public static void setTranslucentStatusForDialog(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 1805,
                new Class[]{Dialog.class}).isSupported) {
            return;
        }
        // A null dialog or a dialog with no window leaves everything unchanged.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        // Lays the dialog's content out under the status bar and has the window paint the bar
        // transparent, as setTransparentForWindow does for activities.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public  static  boolean isStatusBarTransparent(Activity activity){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1787,
                new Class[]{Activity.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reports transparency in two ways: the bar-background flag is set and the colour is
        // transparent, or, failing that, the visibility bits match the layout-fullscreen pattern.
        if(activity == null) {
            return  false;
        }
        //FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS  只能设置状态栏透明
        boolean isOnlyStatusTranslate = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                && activity.getWindow().getStatusBarColor() == Color.TRANSPARENT;
        if (!isOnlyStatusTranslate){
            int  mSystemUiVis = activity.getWindow().getDecorView().getSystemUiVisibility();
            //状态栏透明布局
            int  systemUiTranslateState = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // This is an exact comparison, so any extra bit, such as the light-status-bar bit,
            // makes the result false.
            return mSystemUiVis == systemUiTranslateState;
        }
        return true;
    }

    public static void removeStatusBarView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1806,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        // Undoes the overlay added by addTranslucentView; a later add then builds a fresh view
        // because none is found.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeTranslucentView != null) {
            contentView.removeView(fakeTranslucentView);
        }
    }
}
