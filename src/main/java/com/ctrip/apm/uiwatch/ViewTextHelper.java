// Stand-in for the maker's com.ctrip.apm.uiwatch.ViewTextHelper (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Reads what a view shows (text, image, pixels) for the page-render scan. */
public class ViewTextHelper {

    public static boolean isTextContentView(View view) {
        return view instanceof TextContentView;
    }

    public static List<String> getTexts(TextContentView view) {
        return view == null ? null : view.getTextContents();
    }

    public static boolean isTextView(View view) {
        return view instanceof TextView;
    }

    public static String getText(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        CharSequence text = ((TextView) view).getText();
        return text == null ? null : text.toString();
    }

    /** True when a leaf view shows something: text, an image, or a class that always draws. */
    public static boolean hasContent(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (Watch.directShowViewClass.contains(view.getClass())) {
            return true;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text != null && text.toString().trim().length() > 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof TextContentView) {
            List<String> texts = ((TextContentView) view).getTextContents();
            return texts != null && !texts.isEmpty();
        }
        return false;
    }

    /**
     * Every (1/scale)-th pixel of every (1/scale)-th row between the ignored top and bottom shares,
     * as comma-separated ARGB ints (row by row).
     */
    public static String getScaledPixels(Bitmap bitmap, float topPct, float bottomPct, float scale) {
        int step = Math.max(1, (int) (1d / scale));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = (int) (height * topPct);
        int bottom = height - (int) (height * bottomPct);
        StringBuilder sb = new StringBuilder();
        for (int y = top; y < bottom; y += step) {
            for (int x = 0; x < width; x += step) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(bitmap.getPixel(x, y));
            }
        }
        return sb.toString();
    }

    /** True when the region between the ignored edges holds more than one colour worth noting. */
    public static boolean hasValidPixels(Bitmap bitmap, float topPct, float bottomPct, WatchEntry entry) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int height = bitmap.getHeight();
        int top = (int) (height * topPct);
        int bottom = height - (int) (height * bottomPct);
        int step = 3;
        int first = 0;
        boolean firstSet = false;
        int total = 0;
        int differ = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int p = bitmap.getPixel(x, y);
                if (!firstSet) {
                    first = p;
                    firstSet = true;
                }
                total++;
                if (p != first) {
                    differ++;
                }
            }
        }
        return total > 0 && differ * 100 > total;
    }
}
