/*
 * TypeEvaluator that linearly interpolates between two PointF values, used by the entry animator
 * in PermsNotifyView.show.
 */
package com.lantalio.faceverify.permission.notify;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator {

    PointFEvaluator() {
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPointF = (PointF) startValue;
        PointF endPointF = (PointF) endValue;
        // Each axis is start + (end - start) * fraction; halfway from (0.25, 0.1) to (0.25, 1.0)
        // gives (0.25, 0.55), and a new PointF is returned for each frame.
        float currentX = startPointF.x +
                (endPointF.x - startPointF.x) * fraction;
        float currentY = startPointF.y +
                (endPointF.y - startPointF.y) * fraction;
        PointF currentPointF = new PointF(currentX, currentY);
        return currentPointF;
    }
}
