/*
 * Paints custom status-bar and navigation-bar backgrounds by drawing colored strips as the decor
 * view's foreground. Each setter records a color for its decor view in a weak map and installs an
 * insets listener. On every insets dispatch, that listener builds a LayerDrawable with one
 * FixedHeightColorDrawable per recorded color, sized from the current status-bar top inset or
 * navigation-bar bottom inset. fitBarTextColor separately switches the light or dark appearance of
 * the bar icons, and only on API 35 and above.
 */
package com.ctrip.dorlevio.kit.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BarColorUtil {

    /**
     * Weak keys let a decor view and its color entry be collected once the view is unreachable,
     * without any explicit removal.
     */
    private static final Map<View, Integer> STATUS_BAR_COLORS = new WeakHashMap<>();
    private static final Map<View, Integer> NAVIGATION_BAR_COLORS = new WeakHashMap<>();

    /**
     * A repeat call replaces the earlier listener on the view. This is harmless because the
     * listener reads both maps on every dispatch, so a view with both colors set gets both strips.
     */
    private static void installBarColorListener(View decorView) {
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> {
            List<Drawable> layers = new ArrayList<>();
            Integer statusBarColor = STATUS_BAR_COLORS.get(view);
            if (statusBarColor != null) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                layers.add(new FixedHeightColorDrawable(statusBarColor, statusBarInsets.top, true));
            }
            Integer navigationBarColor = NAVIGATION_BAR_COLORS.get(view);
            if (navigationBarColor != null) {
                Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                layers.add(new FixedHeightColorDrawable(
                        navigationBarColor, navigationBarInsets.bottom, false));
            }
            // The foreground is rebuilt on every insets pass, so strip heights follow changed
            // insets; when no color is recorded, an empty LayerDrawable is set.
            view.setForeground(new LayerDrawable(layers.toArray(new Drawable[0])));
            // The insets are returned unchanged, so child views still receive them.
            return insets;
        });
    }

    public static void setStatusBarColor35(Window window, @ColorInt int statusBarColor) {
        // peekDecorView returns null until the window has created its decor view, so a call made
        // earlier records nothing.
        if (window == null || window.peekDecorView() == null) return;
        View decorView = window.getDecorView();
        STATUS_BAR_COLORS.put(decorView, statusBarColor);
        installBarColorListener(decorView);
    }

    public static void setNavigationBarColor35(Window window, @ColorInt int navigationBarColor) {
        if (window == null || window.peekDecorView() == null) return;
        View decorView = window.getDecorView();
        NAVIGATION_BAR_COLORS.put(decorView, navigationBarColor);
        installBarColorListener(decorView);
    }

    /**
     * Fills a band heightPx tall at the top of its bounds for the status bar, or at the bottom for
     * the navigation bar, and leaves the rest undrawn.
     */
    public static class FixedHeightColorDrawable extends Drawable {

        private final Paint paint = new Paint();

        private final int heightPx;
        private boolean isStatusBar;

        /** Creates a FixedHeightColorDrawable with the passed in color and height. */
        public FixedHeightColorDrawable(int color, int heightPx, boolean isStatusBar) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            this.heightPx = heightPx;
            this.isStatusBar = isStatusBar;
        }


        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            if(isStatusBar){
                // Example: with bounds 0,0,1080,2400 and heightPx 96, the status strip fills y 0
                // to 96; a navigation strip of 48 fills y 2352 to 2400.
                canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + heightPx, paint);
            }else {
                canvas.drawRect(bounds.left, bounds.bottom - heightPx, bounds.right, bounds.bottom, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (paint != null) {
                paint.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Reports TRANSLUCENT because most of the bounds are left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * 设置系统状态栏和导航栏前景(文字或小图标）的颜色
     */
    public static void fitBarTextColor(Window window, boolean isDarkColor){
        // Below API 35, the method returns without changing anything.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (windowInsetsController != null) {
            // One flag drives both bars: true asks for light-bar appearance, meaning dark icons
            // over a light background.
            windowInsetsController.setAppearanceLightNavigationBars(isDarkColor);
            windowInsetsController.setAppearanceLightStatusBars(isDarkColor);
        }
    }

}
