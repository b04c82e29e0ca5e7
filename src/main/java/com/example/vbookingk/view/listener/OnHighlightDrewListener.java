/*
 * Callback handed the Canvas and the highlight rectangle once a highlight has been drawn.
 */
package com.example.vbookingk.view.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
