/*
 * Fills everything outside a centered circle with a plain Paint and outlines the circle in white,
 * leaving the inside undrawn so whatever lies behind shows through. Every onDraw recomputes the
 * center and radius from the current size, stores them for the getters, and then notifies the
 * single completion listener. This lets callers read the circle geometry as soon as a draw has
 * finished.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleMaskView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint            paint       = new Paint();
    private Paint            borderPaint = new Paint();
    private DrawCompleteListener listener;
    private float            circleCenterPX;
    private float            circleCenterPY;
    private float            radius;
    /**
     * Stroke width in pixels of the white outline.
     */
    float clipBorderWidth = 2;

    public CircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawCompleteListener {
        void onDrawComplete();
    }



    public void addDrawCompleteListener(DrawCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Clears whichever listener is set, whatever argument is passed.
     */
    public void removeDrawCompleteListener(DrawCompleteListener listener) {
        this.listener = null;
    }

    public float getCircleCenterPX() {
        return circleCenterPX;
    }

    public float getCircleCenterPY() {
        return circleCenterPY;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3094, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.clipRect(0, 0, width, height);

        // The radius is half the shorter side; a 300 by 200 view gives a radius of 100 centered at
        // (150, 100).
        if (width < height) {
            radius = width / 2f;
        } else {
            radius = height / 2f;
        }
        Path circlePath = new Path();
        circleCenterPX = width / 2f;
        circleCenterPY = height / 2f;
        circlePath.addCircle(circleCenterPX, circleCenterPY, radius, Path.Direction.CCW);

        // everything outside the circle is masked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, clipPath accepts only intersect and difference ops, so rectangle
            // XOR circle is built as a path; for a circle inside the view, this equals the view
            // minus the circle.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            path.op(circlePath, Path.Op.XOR);
            canvas.clipPath(path);
        } else {
            canvas.clipPath(circlePath, Region.Op.XOR);
        }
        // Fills only the clipped region, which is the area outside the circle.
        canvas.drawRect(0, 0, width, height, paint);
        canvas.save();
        canvas.restore();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(clipBorderWidth);
        // The clip is still active here, so only the outer half of the stroke shows, about 1 pixel
        // of the 2.
        canvas.drawCircle(circleCenterPX, circleCenterPY, radius, borderPaint);

        // Called after every draw, not only the first one.
        if (listener != null) {
            listener.onDrawComplete();
        }
    }
}
