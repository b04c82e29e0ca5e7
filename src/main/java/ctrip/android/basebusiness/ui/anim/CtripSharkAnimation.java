/*
 * Rocks a view back and forth about its center as an Android Animation. The constructor sets
 * duration, repeat count and a default 20-degree amplitude, which setRotateDegree can change. On
 * each frame, applyTransformation turns the interpolated time into a rotation angle and writes it
 * into the transformation matrix, pivoting on the view's measured size.
 */
package ctrip.android.basebusiness.ui.anim;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CtripSharkAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Peak swing angle in degrees; the angle reaches minus this value at a quarter of each cycle
     * and plus it at three quarters.
     */
    private float mRotateDegree;
    /**
     * Only its measured width and height are read, on every frame, to place the pivot.
     */
    private View view;

    public CtripSharkAnimation(View view, int duration, int repeatCount) {
        AppMethodBeat.i(32402);
        this.mRotateDegree = 20.0f;
        setDuration(duration);
        setRepeatCount(repeatCount);
        this.view = view;
        AppMethodBeat.o(32402);
    }

    @Override // android.view.animation.Animation
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, 9116, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(32406);
        // Adds nothing to the superclass; the pivot comes from the view on each frame rather than
        // from these sizes.
        super.initialize(width, height, parentWidth, parentHeight);
        AppMethodBeat.o(32406);
    }

    /**
     * Takes effect on the next frame, because applyTransformation reads the field each time.
     */
    public void setRotateDegree(float rotateDegree) {
        this.mRotateDegree = rotateDegree;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), transformation}, this, changeQuickRedirect, false, 9117, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(32438);
        super.applyTransformation(interpolatedTime, transformation);
        Matrix matrix = transformation.getMatrix();
        // Swing 0 -> -degree, then -degree -> +degree, then +degree -> 0
        float degree;
        // With the default 20 degrees: t=0 gives 0, t=0.25 gives -20, t=0.5 gives -20 + 0.5*40 =
        // 0, t=0.75 gives 20, and t=1 gives 20 - 20 = 0, so each phase starts where the previous
        // one ended.
        if (interpolatedTime <= 0.25f) {
            degree = -(1.0f - ((0.25f - interpolatedTime) / 0.25f)) * this.mRotateDegree;
        } else if (interpolatedTime <= 0.75f) {
            float rotateDegree = this.mRotateDegree;
            degree = -rotateDegree + (1.0f - ((0.75f - interpolatedTime) / 0.5f)) * (rotateDegree * 2.0f);
        } else {
            float rotateDegree = this.mRotateDegree;
            degree = rotateDegree - (1.0f - ((1.0f - interpolatedTime) / 0.25f)) * rotateDegree;
        }
        // setRotate replaces the whole matrix, so the translations must be added after it.
        matrix.setRotate(degree);
        // Moving the center to the origin before the rotation and back after it makes the view
        // turn about its middle; the halves use integer division, so a width of 101 pivots at 50.
        matrix.preTranslate(-(this.view.getMeasuredWidth() / 2), -(this.view.getMeasuredHeight() / 2));
        matrix.postTranslate(this.view.getMeasuredWidth() / 2, this.view.getMeasuredHeight() / 2);
        AppMethodBeat.o(32438);
    }
}
