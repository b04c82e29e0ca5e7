/*
 * Animates ViewPager pages so that a page moving away from the centre shrinks toward 85% size and
 * fades toward 50% opacity, while pages more than one width away are made invisible. position is
 * the page's offset from the current page in page widths: 0 is centred, -1 is one page to the
 * left, and 1 is one page to the right.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * MIN_ALPHA and MIN_SCALE are static and not final, so changing them affects every instance.
     */
    private static float MIN_ALPHA = 0.5f;
    private static float MIN_SCALE = 0.85f;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void transformPage(View view, float position) {
        if (PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 3081, new Class[]{View.class, Float.TYPE}).isSupported) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (position < -1.0f) {
            // Pages beyond one width to either side are only made fully transparent; their scale
            // and translation keep whatever was last set.
            view.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // Scale falls linearly with distance but never below MIN_SCALE: position 0.1 gives
            // 0.9, and 0.5 gives max(0.85, 0.5) = 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
            float vertMargin = (((float) height) * (1.0f - scaleFactor)) / 2.0f;
            float horzMargin = (((float) width) * (1.0f - scaleFactor)) / 2.0f;
            if (position < 0.0f) {
                // The shift moves the shrunk page back toward the centre: width 1080, height 1920
                // and scale 0.9 give horzMargin 54 and vertMargin 96, so a left page moves 54 - 48
                // = 6 px and a right page moves -6 px.
                view.setTranslationX(horzMargin - (vertMargin / 2.0f));
            } else {
                view.setTranslationX((-horzMargin) + (vertMargin / 2.0f));
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85 to 1 onto alpha 0.5 to 1: scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5
            // ≈ 0.667.
            view.setAlpha(MIN_ALPHA + ((scaleFactor - MIN_SCALE) / (1.0f - MIN_SCALE)) * (1.0f - MIN_ALPHA));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
