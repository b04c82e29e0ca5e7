/*
 * Describes a highlight area: optional options, a rectangle computed from a target View, one of
 * four shapes, and radius and round values.
 */
package com.example.vbookingk.view.model;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public interface HighLight {
    /**
     * May return null, so callers must check before reading options.
     */
    @Nullable
    HighlightOptions getOptions();

    RectF getRectF(View targetView);

    Shape getShape();

    float getRadius();

    int getRound();

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


}
