// Stand-in for the maker's ctrip.base.ui.mediatools.util.CTMediaToolsDrawableUtil (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.util;

import android.graphics.drawable.GradientDrawable;

/** Plain shapes drawn in code: ovals and rounded rectangles. */
public class CTMediaToolsDrawableUtil {
    public static GradientDrawable createOvalDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    public static GradientDrawable createRectangleDrawable(float radius, int color) {
        return createRectangleDrawable(radius, new int[]{color});
    }

    /** One colour fills; two or more make a left-to-right gradient. */
    public static GradientDrawable createRectangleDrawable(float radius, int[] colors) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        if (colors.length == 1) {
            d.setColor(colors[0]);
        } else {
            d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            d.setColors(colors);
        }
        return d;
    }

    /** Corners given one by one: top-left, top-right, bottom-right, bottom-left. */
    public static GradientDrawable createRectangleDrawable(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(color);
        d.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return d;
    }

    public static GradientDrawable createRectangleDrawableWithStroke(float radius, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable d = createRectangleDrawable(radius, fillColor);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }
}
